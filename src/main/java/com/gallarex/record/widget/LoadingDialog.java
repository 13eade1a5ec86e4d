package com.gallarex.record.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.gallarex.record.R;

/**
 * The record module's waiting indicator: a spinner with a tip.
 */
public class LoadingDialog extends AppCompatDialog {

    public LoadingDialog(Context context, String tips, boolean cancelable) {
        super(context, R.style.LoadingDialogStyle);
        setContentView(R.layout.record_dialog_loading);
        TextView tvTips = findViewById(R.id.tv_record_loading_tips);
        tvTips.setText(tips);
        tvTips.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception ignored) {
            // The window of a finishing screen is gone.
        }
    }
}
