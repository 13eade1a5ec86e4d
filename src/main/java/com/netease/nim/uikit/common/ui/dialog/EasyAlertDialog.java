package com.netease.nim.uikit.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.R;

/**
 * A small alert: an optional title, a message, and one or two buttons. A button closes the dialog
 * after its listener has run.
 */
public class EasyAlertDialog extends Dialog {

    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private boolean showNegative;

    public EasyAlertDialog(Context context) {
        super(context, R.style.nim_easy_alert_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_easy_alert_dialog_layout);
        TextView titleView = findViewById(R.id.easy_dialog_title_text_view);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleView.setText(title);
        TextView messageView = findViewById(R.id.easy_dialog_message_text_view);
        messageView.setText(message);
        bindButton((TextView) findViewById(R.id.easy_dialog_positive_btn), positiveText, positiveListener, true);
        bindButton((TextView) findViewById(R.id.easy_dialog_negative_btn), negativeText, negativeListener, showNegative);
    }

    private void bindButton(TextView button, CharSequence text, final View.OnClickListener listener, boolean shown) {
        button.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(text)) {
            button.setText(text);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void addPositiveButton(CharSequence text, View.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
    }

    public void addNegativeButton(CharSequence text, View.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        this.showNegative = true;
    }
}
