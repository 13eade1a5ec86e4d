/*
 * Declares callbacks for a friend list result, or for a failed search that hands back the search
 * key.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;
import com.dalretec.modellib.data.model.Friend;

import java.util.List;

public interface ClubInviteMvpView extends BaseTipsMvpView {
    void getFriendResult(List<Friend> data);

    void searchFail(String key);
}
