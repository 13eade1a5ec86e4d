/*
 * Shows a dialog that cannot be cancelled, with a title, scrollable content and two buttons. All
 * its text comes from the fragment arguments. Either button calls the ActionListener, if one is
 * set, and then dismisses the dialog. The confirm callback receives the clicked view. With
 * setCancelable(false) and cancelOutside returning false, the buttons are the only way to close
 * it.
 */
package com.zenrilin.baselibs.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.zenrilin.baselibs.R;
import com.zenrilin.baselibs.R2;
import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.utils.ScreenUtil;

public class CommonPermissionDialog2 extends BaseDialogFragment {

    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String BUTTON_TEXT = "button_text";

    @BindView(R2.id.title_tv)
    TextView title_tv;

    @BindView(R2.id.content_tv)
    TextView content_tv;

    @BindView(R2.id.btn_tv)
    Button btn_tv;

    @BindView(R2.id.cancel_tv)
    Button cancel_tv;

    private ActionListener mListener;

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_common_permission;
    }

    @Override
    protected int getDialogWidth() {
        // The 80dp is taken off the screen width as a whole; if dip2px returns 240 on a 1080px
        // screen, the dialog is 840px wide.
        return ScreenUtil.screenWidth - ScreenUtil.dip2px(getContext(), 80);
    }

    @Override
    protected int getDiaLogHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.easy_dialog_style;
    }

    @Override
    protected void init() {
        setCancelable(false);
        Bundle bundle = getArguments();
        if(bundle != null) {
            // Title and button text replace the layout's text only when non-empty.
            String titleStr = bundle.getString(TITLE, "");
            if (!TextUtils.isEmpty(titleStr)) {
                title_tv.setText(titleStr);
            }
            String content = bundle.getString(CONTENT, "");
            // Unlike the title and button text, content is set even when empty, so a missing
            // CONTENT argument clears whatever the layout showed.
            content_tv.setText(content);
            content_tv.setMovementMethod(new ScrollingMovementMethod());
            content_tv.setScrollbarFadingEnabled(false);

            String btnText = bundle.getString(BUTTON_TEXT, "");
            if (!TextUtils.isEmpty(btnText)) {
                btn_tv.setText(btnText);
            }
        }

        btn_tv.setOnClickListener(v -> {
            if(mListener != null){
                // v is btn_tv itself, passed on so the listener can use the view that was tapped.
                mListener.onClick(v);
            }
            dismiss();
        });

        // Cancel reports onCancel and then dismisses, the same order as the confirm button.
        cancel_tv.setOnClickListener(v -> {
            if(mListener != null){
                mListener.onCancel();
            }
            dismiss();
        });
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public interface ActionListener{
        void onClick(View view);

        void onCancel();
    }

    public void setActionListener(ActionListener listener){
        this.mListener = listener;
    }

    @Override
    protected boolean cancelOutside() {
        return false;
    }
}
