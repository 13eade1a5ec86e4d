package com.gallarex.heartapp.module.fastav;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;

/**
 * A fast-video invitation shown in a window over every app, at the top of the screen. Accepting
 * opens the match screen, which takes the invitation from FastFloatViewHelper; refusing tells the
 * server.
 */
public class FastVideoFloatWindow {

    private final Context context;
    private final WindowManager windowManager;
    private final View view;
    private final TextView tvText;
    private final View btnAccept;
    private FastVideoInviteMsg inviteMsg;
    private boolean init;

    public FastVideoFloatWindow(Context context) {
        this.context = context.getApplicationContext();
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        view = LayoutInflater.from(this.context).inflate(R.layout.view_fast_video_invite, null);
        tvText = view.findViewById(R.id.tv_fast_invite_text);
        btnAccept = view.findViewById(R.id.btn_fast_invite_accept);
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inviteMsg != null) {
                    ActivityJumper.jumpToFastVideo(FastVideoFloatWindow.this.context, inviteMsg.channelid, null);
                }
            }
        });
        view.findViewById(R.id.btn_fast_invite_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FastVideoFloatDialog.refuse(inviteMsg);
                dismiss();
            }
        });
    }

    public void show(FastVideoInviteMsg inviteMsg) {
        this.inviteMsg = inviteMsg;
        boolean valid = "video_supei_valid".equals(inviteMsg.type);
        tvText.setText(valid ? R.string.fast_video_invite_text : R.string.fast_video_invite_gone);
        btnAccept.setEnabled(valid);
        if (!init) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            lp.gravity = Gravity.TOP;
            windowManager.addView(view, lp);
            init = true;
        }
    }

    public FastVideoInviteMsg getInviteMsg() {
        return inviteMsg;
    }

    /**
     * Whether the window is on the screen.
     */
    public boolean isInit() {
        return init;
    }

    /**
     * Takes the window away; its invitation is not handed out again.
     */
    public void dismiss() {
        inviteMsg = null;
        if (init) {
            windowManager.removeView(view);
            init = false;
        }
    }
}
