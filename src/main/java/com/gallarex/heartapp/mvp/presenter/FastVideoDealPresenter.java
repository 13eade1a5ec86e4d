/*
 * Sends the user's answer to a fast video match invitation and reports an accepted result to the
 * view.
 */
package com.gallarex.heartapp.mvp.presenter;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.gallarex.heartapp.mvp.mvpview.FastVideoDealMvpView;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import java.util.Map;

public class FastVideoDealPresenter extends RequestPresenter<FastVideoDealMvpView> {
    public FastVideoDealPresenter(FastVideoDealMvpView mvpView) {
        super(mvpView);
    }

    /**
     * Sends inviteState with the fixed type video_joinroom_invite. If the server returns a map,
     * dealSuccess receives its to_audio_edition entry, which may be null, whatever the state. If
     * the map is null, dealSuccess("1.0") runs only when inviteState is "1". Other states and
     * errors produce no view callback.
     */
    public void dealInvite(String inviteId, String inviteState){

        addSubscribe(
                UserBiz.dealFastAvMatch(inviteId,"video_joinroom_invite",inviteState)
                        .subscribeWith(new BaseRequestObserver<Map<String, String>>() {
                            @Override
                            public void onSafeNext(Map<String, String> stringStringMap) {
                                super.onSafeNext(stringStringMap);

                                if (stringStringMap != null) {
                                    String to_audio_edition = stringStringMap.get("to_audio_edition");
                                    mView.dealSuccess(to_audio_edition);
                                }else {
                                    if("1".equals(inviteState)){
                                        mView.dealSuccess("1.0");
                                    }
                                }

                            }

                            @Override
                            public void onError(String msg) {
                                super.onError(msg);

                            }
                        })
        );

    }
}
