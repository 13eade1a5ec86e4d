package com.gallarex.publicmodule.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.gallarex.publicmodule.R;

/**
 * The waiting indicator of the app: a spinner with an optional tip, shown over the screen while a
 * request runs. showAfterTime shows it only if the work is still going on after a short delay.
 */
public class LoadingDialog extends AppCompatDialog {

    private static final long SHOW_DELAY_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView tvTips;
    private String tips;
    /** Whether a delayed show (showAfterTime) may still happen. */
    private boolean show;

    public LoadingDialog(Context context) {
        this(context, null, false);
    }

    public LoadingDialog(Context context, int tipsRes) {
        this(context, context.getString(tipsRes), false);
    }

    public LoadingDialog(Context context, String tips, boolean cancelable) {
        super(context, R.style.LoadingDialogStyle);
        setContentView(R.layout.public_dialog_loading);
        tvTips = findViewById(R.id.tv_loading_tips);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
        setTips(tips);
    }

    public void setTips(String tips) {
        this.tips = tips;
        if (tvTips != null) {
            tvTips.setText(tips);
            tvTips.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Shows the dialog after a short delay, unless setShow(false) or dismiss came first.
     */
    public void showAfterTime() {
        show = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (show && !isShowing()) {
                    show();
                }
            }
        }, SHOW_DELAY_MS);
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception ignored) {
            // The window of a finishing screen is gone.
        }
    }

    @Override
    public void dismiss() {
        show = false;
        handler.removeCallbacksAndMessages(null);
        try {
            super.dismiss();
        } catch (Exception ignored) {
        }
    }
}
