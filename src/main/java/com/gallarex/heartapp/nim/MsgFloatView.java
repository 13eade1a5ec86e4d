/*
 * Shows an incoming message as an overlay banner near the top of the screen through WindowManager,
 * then dismisses it after about five seconds using a Handler countdown. Calling show again while
 * the banner is visible updates its text and resets the countdown. A touch release dismisses the
 * banner; if the finger did not move up, it also opens the P2P chat with the sender. On API 23 and
 * above, show does nothing without overlay permission. dismiss drops the view, so the next show
 * inflates it again.
 */
package com.gallarex.heartapp.nim;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.gallarex.heartapp.R;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.helper.MessageHelper;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * 消息悬浮框
 */

public class MsgFloatView implements View.OnTouchListener {
    private Context context;
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    /**
     * True while the view is attached to the window manager; it decides whether show adds the view
     * or only updates its layout.
     */
    private boolean init;
    private View view;
    /**
     * Y coordinate at touch down, compared with the release point in onTouch.
     */
    private float startY=0f;
    private IMMessage imMessage;
    /**
     * Remaining display time in ms, reset to countTotal on every show.
     */
    private int countTime=0;
    private static final int countTotal =5*1000;
    private static final int countDownInterval =1000;
    /**
     * Each tick with time left schedules the next one 1 s later and subtracts 1000: 5000 becomes
     * 4000, 3000, 2000, 1000 and 0 over four seconds, and the tick at five seconds dismisses.
     */
    private Handler mHander = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (countTime > 0) {
                sendEmptyMessageDelayed(0, countDownInterval);
                countTime-= countDownInterval;
            } else {
                dismiss();
            }
        }
    };

    public MsgFloatView(Context context) {
        this.context = context;
    }


    public void show(IMMessage message) {
        // Without overlay permission on API 23 and above, nothing is shown and no timer starts.
        if (Build.VERSION.SDK_INT>=23&&!Settings.canDrawOverlays(context)) return;
        // After dismiss the view is null, so the view and its window params are rebuilt.
        if (view == null || windowManager == null) createFloatView();
        // On the update path the tick chain that is already running reads this reset value, so the
        // banner stays up another five seconds.
        countTime =countTotal;
        if (init) {
            windowManager.updateViewLayout(view, windowParams);
        } else {
            windowManager.addView(view, windowParams);
            init = true;
            // Clears any pending tick before starting a new chain, so only one countdown runs at a
            // time.
            mHander.removeMessages(0);
            mHander.sendEmptyMessage(0);
        }
        setMsg(message);
    }

    public void dismiss() {
        if (view != null && view.getParent() != null) {
            windowManager.removeView(view);
            windowManager.removeViewImmediate(view);
            // Nulling the view forces a re-inflate and clearing init makes the next show add the
            // view again; a tick still pending after a touch dismiss later finds the view null and
            // does nothing.
            view = null;
            init=false;
        }
    }

    private void createFloatView() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) return;
        windowParams = new WindowManager.LayoutParams();
        windowParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN //全屏
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN //布局占满整个屏幕
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL //非模态框，点击范围外，事件穿透
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; //不获取焦点
        // Above N_MR1 (API 26 and later) overlays must use TYPE_APPLICATION_OVERLAY; older
        // versions use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // Offsets the banner below the status bar.
        windowParams.y = ScreenUtil.getStatusBarHeight(context);
        windowParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        windowParams.format = PixelFormat.TRANSLUCENT;
        view = LayoutInflater.from(context).inflate(R.layout.view_msg_float, null);
        windowParams.windowAnimations = R.style.msg_float_animation;
        // Measuring with unspecified specs gives the layout's natural height, which becomes the
        // window height.
        view.measure(0, 0);
        view.setOnTouchListener(this);
        // 注意，这里的width和height均使用px而非dp.
        windowParams.height = view.getMeasuredHeight();
        // Leaves a 15dp margin in total across the screen width.
        windowParams.width = ScreenUtil.screenWidth - ScreenUtil.dip2px(15);
    }

    /**
     * Requires the view to exist, so it is called only after show has created it.
     */
    public void setMsg(IMMessage message) {
        imMessage = message;
        ImageView ivHead = view.findViewById(R.id.iv_head);
        TextView tvNick = view.findViewById(R.id.tv_nick);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvNick.setText(message.getFromNick());
        tvContent.setText(MessageHelper.getInstance().getDefaultDigest(message, context));
        tvName.setText(String.format("%s • 刚刚", context.getString(R.string.app_name)));
        UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(message.getFromAccount());
        // Falls back to the default avatar when no user info is cached for the sender.
        GlideImageUtil.load(info != null ? info.getAvatar() : R.drawable.nim_avatar_default, ivHead);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Positive means the finger moved up; for example, down at 40 and up at 10 gives
                // 30, so the banner is dismissed without opening the chat.
                float y = startY - event.getY();
                if (y <= 0) {
                    if (imMessage != null) {
                        SessionHelper.startP2PSession(context, imMessage.getFromAccount());
                    }
                }
                dismiss();
                break;
            default:
                break;
        }
        // Consumes every touch so that none passes through the banner.
        return true;
    }


}
