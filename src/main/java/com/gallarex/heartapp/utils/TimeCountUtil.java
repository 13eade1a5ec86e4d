/*
 * Countdown for a resend button. While the count runs, the given TextView cannot be clicked and
 * shows the whole seconds left. When the count ends it reads "重新发送", becomes clickable again, and
 * notifies an optional listener.
 */
package com.gallarex.heartapp.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.gallarex.heartapp.R;

public class TimeCountUtil extends CountDownTimer {
    private Activity mActivity;
    private TextView btn;
    private TimeCountListener onTimeCountListener;

    /**
     * millisInFuture为总时长,countDownInterval为计时的时间间隔
     */
    public TimeCountUtil(Activity activity, long millisInFuture, long countDownInterval, TextView btn) {
        super(millisInFuture, countDownInterval);
        this.mActivity = activity;
        this.btn = btn;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        btn.setClickable(false);
        // Uses integer division, so 59500 ms left shows as 59.
        btn.setText(millisUntilFinished / 1000 + "秒后重新获取");
        btn.setTextColor(mActivity.getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public void onFinish() {
        btn.setText("重新发送");
        btn.setTextColor(mActivity.getResources().getColor(R.color.pink));
        btn.setClickable(true);
        // This overrides the pink set two lines earlier, so the finished button appears black.
        btn.setTextColor(mActivity.getResources().getColor(R.color.black));
        // The listener is optional and is called after the button has been restored.
        if (onTimeCountListener != null) {
            onTimeCountListener.onFinish();
        }
    }
    public void setOnTimeCountListener(TimeCountListener l) {
        this.onTimeCountListener = l;
    }

    public interface TimeCountListener {
        void onFinish();
    }


}
