/*
 * Shows a dialog with a title, scrollable content and confirm/cancel buttons, in one of two modes
 * chosen by setIsPermission. In the normal mode the dialog is centred with a 40dp margin on each
 * side and cannot be cancelled. Its buttons report to the ActionListener and then dismiss the
 * dialog. In permission mode it uses another layout, sits at the top with a 10dp margin on each
 * side, can be closed by an outside touch and hides both buttons. In that mode it reports onClick
 * as soon as init runs. The mode, content and listener are plain fields that the overridden hooks
 * read, so they count only if set before those hooks run.
 */
package com.zenrilin.baselibs.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.zenrilin.baselibs.R;
import com.zenrilin.baselibs.R2;
import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.utils.ScreenUtil;

public class CommonPermissionDialog extends BaseDialogFragment {

    /**
     * Argument key for the title; an empty or absent value keeps the title text from the layout.
     */
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    /**
     * Argument key for the confirm button label; an empty or absent value keeps the label from the
     * layout.
     */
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

    /**
     * Chooses the presentation; getLayoutID, getDialogWidth, getGravity, cancelOutside and init
     * all branch on it.
     */
    private boolean mIsPermission;

    /**
     * Content comes only from setContent, not from the arguments; null or empty leaves the
     * layout's text in place.
     */
    private SpannableStringBuilder mContentSpannableStringBuilder;

    @Override
    protected int getLayoutID() {
        if (mIsPermission) {
            return R.layout.dialog_common_permission_2;
        } else {
            return R.layout.dialog_common_permission;
        }
    }

    @Override
    protected int getDialogWidth() {
        if (mIsPermission) {
            // Width is the screen width less the margin on both sides; if dip2px returns 30 for
            // 10dp on a 1080px screen, the width is 1080 - 60 = 1020.
            return ScreenUtil.screenWidth - ScreenUtil.dip2px(getContext(), 10) * 2;
        } else {
            return ScreenUtil.screenWidth - ScreenUtil.dip2px(getContext(), 40) * 2;
        }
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
    protected int getGravity() {
        if (mIsPermission) {
            return Gravity.TOP;
        } else {
            return Gravity.CENTER;
        }
    }

    @Override
    protected boolean cancelOutside() {
        return mIsPermission;
    }

    @Override
    protected void init() {
        // setCancelable(false) stops the back key and outside touches from cancelling, so in this
        // mode only the two buttons close the dialog.
        if (!mIsPermission) {
            setCancelable(false);
        }
        Bundle bundle = getArguments();
        if(bundle != null) {
            String titleStr = bundle.getString(TITLE, "");
            if (!TextUtils.isEmpty(titleStr)) {
                title_tv.setText(titleStr);
            }
            String btnText = bundle.getString(BUTTON_TEXT, "");
            if (!TextUtils.isEmpty(btnText)) {
                btn_tv.setText(btnText);
            }
        }
        // TextUtils.isEmpty takes the builder as a CharSequence, so spans set by the caller are
        // kept when the text is applied.
        if (!TextUtils.isEmpty(mContentSpannableStringBuilder)) {
            content_tv.setText(mContentSpannableStringBuilder);
        }
        // Long content scrolls inside the TextView, and turning off fading keeps the scrollbar
        // visible so the user can see there is more text.
        content_tv.setMovementMethod(new ScrollingMovementMethod());
        content_tv.setScrollbarFadingEnabled(false);


        btn_tv.setVisibility(mIsPermission ? View.GONE : View.VISIBLE);
        cancel_tv.setVisibility(mIsPermission ? View.GONE : View.VISIBLE);

        // Each button calls the listener before dismissing; with no listener the button still
        // closes the dialog.
        btn_tv.setOnClickListener(v -> {
            if(mListener != null){
                mListener.onClick();
            }
            dismiss();
        });

        cancel_tv.setOnClickListener(v -> {
            if(mListener != null){
                mListener.onCancel();
            }
            dismiss();
        });
        // In permission mode both buttons are gone, so this is the only place onClick is reported,
        // once each time init runs.
        if(mListener != null && mIsPermission) {
            mListener.onClick();
        }
    }

    public void setContent(SpannableStringBuilder spannableStringBuilder) {
        mContentSpannableStringBuilder = spannableStringBuilder;
    }

    public void setIsPermission(boolean isPermission) {
        this.mIsPermission = isPermission;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public interface ActionListener{
        void onClick();

        void onCancel();
    }

    public void setActionListener(ActionListener listener){
        this.mListener = listener;
    }

}
