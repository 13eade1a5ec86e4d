/*
 * Fetches the details of a club invitation named by a link's invite_id and shows them in a
 * ClubInvitationDialog. Server errors become a toast carrying their message.
 */
package com.gallarex.heartapp.tag.action;

import android.app.Activity;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.module.club.ClubInvitationDialog;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.club.ClubInviteDetailInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

/**
 * description：打开群邀请
 */
public class OpenClubInvitationAction extends Action {

    private String inviteId;

    public OpenClubInvitationAction(Activity context, String inviteId) {
        super(context);
        this.inviteId = inviteId;
    }

    public static OpenClubInvitationAction newInstance(Activity context, Uri uri) {
        // A missing invite_id yields null, which is handed to NearbyBiz.openCLubInvite as is.
        return new OpenClubInvitationAction(context, uri.getQueryParameter("invite_id"));
    }

    @Override
    public void run() {
        NearbyBiz.openCLubInvite(inviteId).subscribeWith(new BaseRequestObserver<ClubInviteDetailInfo>() {
            @Override
            public void onSafeNext(ClubInviteDetailInfo info) {
                super.onSafeNext(info);
                // A null detail shows nothing. The dialog is shown through the support
                // FragmentManager, so context must be a FragmentActivity here, or the cast throws
                // ClassCastException.
                if (null != info) {
                    new ClubInvitationDialog().setDetailInfo(info).show(((FragmentActivity) context).getSupportFragmentManager(), null);
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                ToastUtils.toastMsg(msg);
            }
        });
    }
}
