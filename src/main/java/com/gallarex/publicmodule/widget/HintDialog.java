/*
 * Wraps an Android Dialog around an inflated hint layout, with title, content, option and dismiss
 * text views bound by ButterKnife. The constructor inflates and binds at once, sizes the window to
 * three quarters of the screen width, and makes the dismiss view close the dialog. Each setter
 * returns this so that calls can be chained before show. disMiss clears the stored context, after
 * which show does nothing.
 */
package com.gallarex.publicmodule.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrilin.baselibs.utils.ScreenUtil;
import com.gallarex.publicmodule.R;
import com.gallarex.publicmodule.R2;

public class HintDialog {

    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.tv_option)
    TextView tvOption;
    @BindView(R2.id.tv_dismiss)
    TextView tvDismiss;

    private Dialog dialog;
    private Context context;

    public HintDialog(Context context) {
        this.context = context;
        initView();
    }

    protected void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_limit_hint_layout, null);
        ButterKnife.bind(this, view);
        dialog = new Dialog(context);
        dialog.setContentView(view);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Integer arithmetic: a screenWidth of 1080 gives 1080 * 3 / 4 = 810.
        layoutParams.width = ScreenUtil.screenWidth * 3 / 4;
        dialog.getWindow().setAttributes(layoutParams);
        tvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disMiss();
            }
        });
    }

    public HintDialog setTitle(String title) {
        tvTitle.setText(title);
        // The title is made visible only here, so a dialog without setTitle keeps whatever
        // visibility the layout gives it.
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public HintDialog setContent(String content) {
        tvContent.setText(content);
        return this;
    }

    public HintDialog setOption(View.OnClickListener onClickListener, String option) {
        // A null listener keeps the option view's earlier listener, if it has one.
        if (onClickListener != null) {
            tvOption.setOnClickListener(onClickListener);
        }
        // Null or empty text falls back to the built-in default label.
        tvOption.setText(TextUtils.isEmpty(option) ? "确定" : option);
        return this;
    }

    public HintDialog setCancel(View.OnClickListener onClickListener, String cancel) {
        // A new listener replaces the built-in close action, so it must dismiss the dialog itself
        // if that is wanted.
        if (onClickListener != null) {
            tvDismiss.setOnClickListener(onClickListener);
        }
        if (!TextUtils.isEmpty(cancel)) {
            tvDismiss.setText(cancel);
        }
        tvDismiss.setVisibility(View.VISIBLE);
        return this;
    }

    public HintDialog showDismiss() {
        tvDismiss.setVisibility(View.VISIBLE);
        return this;
    }

    public void show() {
        if (dialog != null && context != null) {
            dialog.show();
        }
    }

    public void disMiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Without a context, later show calls do nothing, so a dismissed instance cannot be shown
        // again.
        context = null;
    }
}
