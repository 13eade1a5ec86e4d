/*
 * Declares the callbacks a blog news screen gets for loading its news list or failing with a
 * message, and for a detail fetch tied to an int position.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;
import com.dalretec.modellib.data.model.dynamic.BlogNewsInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;

import java.util.List;

public interface BlogNewsMvpView extends BaseTipsMvpView {
    void getBlogNewsSuccess(List<BlogNewsInfo> list);

    void getBlogNewsFail(String msg);

    void getDetailSuccess(DynamicDetailModel data, int position);
}
