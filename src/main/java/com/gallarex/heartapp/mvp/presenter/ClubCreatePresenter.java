/*
 * Creates a club room and then initialises it, giving the view the init result as a JSON string.
 * createClub sends the create request and chains initClub with the new room id only when that
 * request returns data. createClubSuccess is reached only after both requests succeed, and a
 * failure in either ends at onTipMsg.
 */
package com.gallarex.heartapp.mvp.presenter;

import android.text.TextUtils;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.zenrilin.baselibs.utils.GsonUtils;
import com.gallarex.heartapp.mvp.mvpview.ClubCreateMvpView;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.club.ClubCreateInfo;
import com.dalretec.modellib.data.model.club.ClubInitInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

public class ClubCreatePresenter extends RequestPresenter<ClubCreateMvpView> {
    public ClubCreatePresenter(ClubCreateMvpView mView) {
        super(mView);
    }

    public void createClub(String name, String img) {
        // An empty or null image selects the name-only overload, so no empty image value is sent.
        addSubscribe((TextUtils.isEmpty(img) ? NearbyBiz.createClub(name) : NearbyBiz.createClub(name, img)).toFlowable()
                .subscribeWith(new BaseRequestObserver<ClubCreateInfo>() {
            @Override
            public void onSafeNext(ClubCreateInfo data) {
                super.onSafeNext(data);
                if (null != data) {
                    initClub(data.roomid);
                } else {
                    // A successful reply with no body still ends the flow here, with an empty tip
                    // message and no init request.
                    mView.onTipMsg("");
                }
            }

            @Override
            public void onError(String code) {
                super.onError(code);
                mView.onTipMsg(code);
            }
        }));
    }


    private void initClub(String roomId) {
        addSubscribe(NearbyBiz.initClub(roomId).toFlowable()
                .subscribeWith(new BaseRequestObserver<ClubInitInfo>() {
                    @Override
                    public void onSafeNext(ClubInitInfo data) {
                        super.onSafeNext(data);
                        // A null body is replaced by an empty ClubInitInfo so the view still
                        // receives JSON. roomId is always set from the requested id; for example,
                        // initClub("42") with no body gives an object whose roomId is "42".
                        if (null == data) {
                            data = new ClubInitInfo();
                        }
                        data.roomId = roomId;
                        mView.createClubSuccess(GsonUtils.gson2String(data));
                    }

                    @Override
                    public void onError(String code) {
                        super.onError(code);
                        mView.onTipMsg(code);
                    }
                }));
    }
}
