/*
 * Bottom-anchored, screen-wide dialog showing a tip message, an optional action button and an
 * optional countdown. showDialog packs its arguments into a Bundle, and parseBundle reads them
 * back into the fields that init uses to fill the views, start the timer and wire up the buttons.
 * When the countdown ends the result listener gets code 1 and the dialog closes. Dismissal or
 * destruction cancels the timer. The action button either passes a tag to the main module bridge
 * or, when there is no tag, just dismisses.
 */
package com.gallarex.publicmodule;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.gallarex.publicmodule.modulebridge.MainModuleBridge;
import com.gallarex.publicmodule.modulebridge.MainModuleBridgeManager;
import com.dalretec.modellib.data.model.ButtonInfo;

public class AvCountDownDialog extends BaseDialogFragment {

    @BindView(R2.id.tv_tips)
    TextView tv_tips;
    @BindView(R2.id.btn_tips)
    Button btn_tips;
    @BindView(R2.id.btn_close)
    Button btn_close;
    @BindView(R2.id.tv_count)
    TextView tv_count;

    /**
     * Stays null when the countdown length is 0, hence the null checks before cancel.
     */
    private CountDownTimer timer;
    /**
     * Decremented on each tick; the displayed text comes from the timer's remaining milliseconds
     * instead.
     */
    private int count;//秒数
    private String msg;
    private ButtonInfo buttonInfo;
    /**
     * Argument keys shared by showDialog and parseBundle.
     */
    private interface DATA {
        String TIP_MSG = "TIP_MSG";
        String TIP_TIME = "TIP_TIME";
        String TIP_BTN = "TIP_BTN";
    }

    /**
     * Does nothing when the activity is null or finishing. The activity must be a
     * FragmentActivity, or the cast below throws ClassCastException.
     */
    public static void showDialog(Activity activity, String msg, int time, ButtonInfo buttonInfo, BaseDialogFragment.DialogResultListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(DATA.TIP_MSG, msg);
        bundle.putInt(DATA.TIP_TIME, time);
        bundle.putSerializable(DATA.TIP_BTN, buttonInfo);
        AvCountDownDialog countDownDialog = new AvCountDownDialog();
        countDownDialog.setArguments(bundle);
        countDownDialog.setResultListener(listener);
        countDownDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), null);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_av_count_layout;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.ActionSheetDialogStyle;
    }

    @Override
    protected int getDialogWidth() {
        return ScreenUtil.screenWidth;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cancelling here and in onDestroy stops further ticks and the finishing callback from
        // touching views or sending a result once the dialog is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void parseBundle(Bundle bundle) {
        super.parseBundle(bundle);
        // A missing key reads as 0, which means no countdown.
        count = bundle.getInt(DATA.TIP_TIME);
        msg = bundle.getString(DATA.TIP_MSG);
        buttonInfo = (ButtonInfo) bundle.getSerializable(DATA.TIP_BTN);
    }

    @Override
    protected void init() {
        // INVISIBLE rather than GONE, so the count view keeps its space in the layout.
        if (count == 0) {
            tv_count.setVisibility(View.INVISIBLE);
        } else {
            tv_count.setVisibility(View.VISIBLE);
            // The total runs count seconds at one tick per second; for example, count 90 gives a
            // 90000 ms countdown.
            timer = new CountDownTimer(count * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    count--;
                    tv_count.setText(formatMillisecWithoutHours(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    // The countdown has run out, so result 1 is sent whatever ticks were skipped.
                    if (resultListener != null) {
                        resultListener.onDialogResult(1, null);
                    }
                    dismiss();
                }
            };
            timer.start();
        }
        // An empty message leaves whatever text the layout already gives tv_tips.
        if (!TextUtils.isEmpty(msg)) {
            tv_tips.setText(msg);
        }

        // Without buttonInfo the button keeps its layout text; with buttonInfo but empty text it
        // falls back to "确定".
        if (buttonInfo != null) {
            btn_tips.setText(
                    TextUtils.isEmpty(buttonInfo.text) ?
                            "确定"
                            : buttonInfo.text
            );
        }

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a tag the bridge handles it and the dialog stays open; only the no-tag case
                // dismisses.
                if (buttonInfo != null && !TextUtils.isEmpty(buttonInfo.tag)) {
                    MainModuleBridge bridge = MainModuleBridgeManager.getBridge();
                    if (bridge != null) {
                        bridge.setInternalTag(getActivity(), buttonInfo.tag);
                    }
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * Formats as mm:ss with zero padding. For example, 125000 ms gives second 125, minu 2 and sec
     * 5, so "02:05". Minutes are not capped, so 6000000 ms gives "100:00".
     */
    public static String formatMillisecWithoutHours(long millisec) {
        long second = millisec / 1000;
        long minu = second / 60;
        long sec = second % 60;
        String result = "";
        if (minu >= 10) {
            result = result + minu + ":";
        } else {
            result = result + "0" + minu + ":";
        }
        if (sec >= 10) {
            result = result + sec;
        } else {
            result = result + "0" + sec;
        }
        return result;
    }
}
