/*
 * Declares club apply callbacks for the loaded list and for afterOption, which reports a name and
 * club id.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;
import com.dalretec.modellib.data.model.club.ClubApplyInfo;

import java.util.List;

public interface ClubApplyMvpView extends BaseTipsMvpView {
    void getApplyListSuccess(List<ClubApplyInfo> list);

    void afterOption(String name, int clubId);
}
