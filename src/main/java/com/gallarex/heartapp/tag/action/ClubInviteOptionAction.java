/*
 * Sends an answer to a club invitation and follows the link the server sends back. newInstance
 * reads inviteid and status from the Uri. run() posts them with NearbyBiz.clubInviteOption, and on
 * success hands the returned target string back to InternalTagHandler.handle with the same
 * Activity.
 */
package com.gallarex.heartapp.tag.action;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.tag.InternalTagHandler;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.avclub.ClubInviteOptionInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

/**
 * 邀请
 */
public class ClubInviteOptionAction extends Action {

    private String inviteid;

    private String status;


    public ClubInviteOptionAction(Activity activity, String inviteid, String status) {
        super(activity);
        this.inviteid = inviteid;
        this.status = status;
    }

    public static ClubInviteOptionAction newInstance(Activity activity, Uri uri) {
        String inviteid = uri.getQueryParameter("inviteid");
        String status = uri.getQueryParameter("status");

        return new ClubInviteOptionAction(activity, inviteid, status);
    }

    @Override
    public void run() {
        // Unlike ClubAction, this shows no loading dialog and is not wrapped in a try/catch.
        NearbyBiz.clubInviteOption(inviteid, status).subscribeWith(new BaseRequestObserver<ClubInviteOptionInfo>() {
            @Override
            public void onSafeNext(ClubInviteOptionInfo clubInviteOptionInfo) {
                super.onSafeNext(clubInviteOptionInfo);
                // A null reply or an empty target ends the flow quietly; only a non-empty target
                // is followed.
                if (clubInviteOptionInfo == null || TextUtils.isEmpty(clubInviteOptionInfo.target)){
                    //ignore
                }else {
                    InternalTagHandler.handle(context, clubInviteOptionInfo.target);
                }
            }

            @Override
            public void onError(String s) {
                super.onError(s);
                // An error only shows the observer's message as a toast.
                ToastUtils.toastMsg(s);
            }
        });
    }
}
