/*
 * Looks up a club by the roomid query parameter and opens either the public-club screen or the
 * ordinary club screen. run() shows a loading dialog and requests NearbyBiz.initClub. On success
 * the observer stamps roomId onto the result, serialises it with GsonUtils and passes that JSON
 * string to ActivityJumper; both success and error dismiss the dialog.
 */
package com.gallarex.heartapp.tag.action;

import android.app.Activity;
import android.net.Uri;

import com.zenrilin.baselibs.utils.GsonUtils;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.club.ClubInitInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

/**
 * 跳转到对应的club
 */
public class ClubAction extends Action {

    private String roomId;

    private LoadingDialog loadingDialog;

    public ClubAction(Activity activity,String roomId) {
        super(activity);
        this.roomId = roomId;
        // The dialog is built from context here, so the Activity must be usable at construction
        // time, not only in run().
        loadingDialog = new LoadingDialog(context);
    }

    public static ClubAction newInstance(Activity activity, Uri uri) {
        String parameter = uri.getQueryParameter("roomid");
        return new ClubAction(activity,parameter);
    }

    @Override
    public void run() {
        try {
            loadingDialog.show();
            NearbyBiz.initClub(roomId).toFlowable()
                    .subscribeWith(new BaseRequestObserver<ClubInitInfo>() {
                        @Override
                        public void onSafeNext(ClubInitInfo clubInitInfo) {
                            super.onSafeNext(clubInitInfo);
                            // A null reply is swapped for an empty ClubInitInfo, so the jump still
                            // happens and carries at least the roomId.
                            if (clubInitInfo == null) clubInitInfo = new ClubInitInfo();
                            clubInitInfo.roomId = roomId;
                            // Only club_type "1" picks the public club; any other value, null
                            // included, goes to the ordinary club.
                            if ("1".equals(clubInitInfo.club_type)){
                                ActivityJumper.jumpToPublicClub(context,GsonUtils.gson2String(clubInitInfo));
                            }else {
                                ActivityJumper.jumpToClub(context,GsonUtils.gson2String(clubInitInfo));
                            }
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onError(String s) {
                            super.onError(s);
                            ToastUtils.toastMsg(s);
                            loadingDialog.dismiss();
                        }
                    });
        }catch (Exception e){
            // This catch only covers exceptions thrown while showing the dialog or starting the
            // request; later failures arrive in onError.
            e.printStackTrace();
        }
    }
}
