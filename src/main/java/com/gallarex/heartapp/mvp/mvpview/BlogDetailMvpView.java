/*
 * Declares the callbacks a blog detail screen gets for its comment list loading, a failure
 * message, and a successful new comment.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;
import com.dalretec.modellib.data.model.dynamic.BlogCommentInfo;

import java.util.List;

public interface BlogDetailMvpView extends BaseTipsMvpView {
    void getBlogListSuccess(List<BlogCommentInfo> list);

    void getBlogListFail(String msg);

    void addCommentSuccess();
}
