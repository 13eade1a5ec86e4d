package com.gallarex.heartapp.module.fastav;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.FastCheckResult;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import java.util.Map;

/**
 * A fast-video invitation shown as a dialog over the current screen (when the app may not draw
 * over other apps). Accepting opens the match screen, which takes the invitation from
 * FastFloatViewHelper; refusing tells the server.
 */
public class FastVideoFloatDialog extends BaseDialogFragment {

    private FastVideoInviteMsg inviteMsg;
    private TextView tvText;
    private View btnAccept;

    public FastVideoFloatDialog setInviteMsg(FastVideoInviteMsg inviteMsg) {
        this.inviteMsg = inviteMsg;
        return this;
    }

    public FastVideoInviteMsg getInviteMsg() {
        return inviteMsg;
    }

    public boolean isDismissed() {
        return dismissed;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.view_fast_video_invite;
    }

    @Override
    protected boolean cancelOutside() {
        return false;
    }

    @Override
    protected void init() {
        View view = getView();
        tvText = view.findViewById(R.id.tv_fast_invite_text);
        btnAccept = view.findViewById(R.id.btn_fast_invite_accept);
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inviteMsg != null) {
                    ActivityJumper.jumpToFastVideo(getActivity(), inviteMsg.channelid, null);
                }
            }
        });
        view.findViewById(R.id.btn_fast_invite_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refuse(inviteMsg);
                dismiss();
            }
        });
        refreshUi();
    }

    /**
     * A closed invitation is not handed out again.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        inviteMsg = null;
        super.onDismiss(dialog);
    }

    /**
     * Shows whether the invited channel can still be joined.
     */
    public void refreshUi() {
        if (tvText == null || inviteMsg == null) {
            return;
        }
        boolean valid = "video_supei_valid".equals(inviteMsg.type);
        tvText.setText(valid ? R.string.fast_video_invite_text : R.string.fast_video_invite_gone);
        btnAccept.setEnabled(valid);
    }

    /**
     * Tells the server the invitation was refused.
     */
    static void refuse(FastVideoInviteMsg inviteMsg) {
        if (inviteMsg == null) {
            return;
        }
        UserBiz.dealFastAvMatch(inviteMsg.channelid, "video_joinroom_invite", "0")
                .subscribe(new BaseRequestObserver<Map<String, String>>());
    }
}
