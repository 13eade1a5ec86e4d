/*
 * Callbacks through which a presenter reports live-list results, errors and completion, and a
 * joined live room together with its token, to a view that can show tips.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;
import com.dalretec.modellib.data.model.live.LiveListResult;
import com.dalretec.modellib.data.model.live.LiveRoomResult;

public interface LiveListMvpView extends BaseTipsMvpView {
    void getLiveListSuccess(LiveListResult result);

    void getLiveListError(String msg);

    void getLiveListComplete();

    void joinLiveRoomSuccess(LiveRoomResult result, String getToken);


}
