/*
 * Declares two callbacks for club members, one for the full list and one for active members, both
 * as MsgUserInfo lists.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;
import com.dalretec.modellib.data.model.MsgUserInfo;

import java.util.List;

public interface ClubMemberListMvpView extends BaseTipsMvpView {
    void getMemberListSuccess(List<MsgUserInfo> data);

    void getActiveMemberListSuccess(List<MsgUserInfo> data);
}
