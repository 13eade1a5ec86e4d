package com.zenrilin.baselibs.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * desc   : 自定义PopupWindow
 * Built with PopupWindowBuilder; the same builder as CustomPop2Window, with a plain
 * PopupWindow.OnDismissListener.
 */
public class CustomPopWindow implements PopupWindow.OnDismissListener {

    /**
     * Dim alpha used when setBgDarkAlpha gives a value outside the open range (0, 1).
     */
    private static final float DEFAULT_ALPHA = 0.7f;
    // PopupWindow 对象
    private PopupWindow mPopupWindow;
    // 布局View
    private View mContentView;
    // 宽高
    private int mWidth;
    private int mHeight;
    private PopupWindow.OnDismissListener mOnDismissListener;
    private boolean mIsBackgroundDark = false;
    private float mBackgroundDrakValue = 0f;
    private Window mWindow;

    private final Context mContext;

    private CustomPopWindow(Context context) {
        this.mContext = context;
    }

    /**
     * 是否显示
     */
    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    /**
     * 相对于父控件的位置（通过 Gravity 设置Pop 显示的位置）
     */
    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        if (mPopupWindow != null) {
            if (mWindow != null) {
                float alpha = (mBackgroundDrakValue > 0f && mBackgroundDrakValue < 1f) ?
                        mBackgroundDrakValue : DEFAULT_ALPHA;
                WindowManager.LayoutParams params = mWindow.getAttributes();
                params.alpha = alpha;
                mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                mWindow.setAttributes(params);
            }
            mPopupWindow.showAtLocation(parent, gravity, x, y);
        }
        return this;
    }

    /**
     * 设置全屏显示. Requires create() first; overrides the size and background chosen in build.
     */
    public void setFullWidthScreen() {
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * 建造对象
     */
    private PopupWindow build() {
        // Dimming changes the whole activity window when shown; onDismiss restores it.
        Activity activity = findActivity(mContentView.getContext());
        if (activity == null) {
            activity = findActivity(mContext);
        }
        if (activity != null && mIsBackgroundDark) {
            mWindow = activity.getWindow();
        }
        // 设置内容布局
        if (mWidth != 0 && mHeight != 0) {
            mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight);
        } else {
            // 设置默认的宽高
            mPopupWindow = new PopupWindow(mContentView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (mWidth == 0 || mHeight == 0) {
            mPopupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            mWidth = mPopupWindow.getContentView().getMeasuredWidth();
            mHeight = mPopupWindow.getContentView().getMeasuredHeight();
        }
        // The user listener is called through onDismiss.
        mPopupWindow.setOnDismissListener(this);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
        return mPopupWindow;
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void onDismiss() {
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
        if (mWindow != null) {
            WindowManager.LayoutParams params = mWindow.getAttributes();
            params.alpha = 1f;
            mWindow.setAttributes(params);
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public void dissmiss() {
        // Dismissing triggers onDismiss, which restores the window and calls the listener.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public static class PopupWindowBuilder {

        private final CustomPopWindow mCustomPopWindow;

        public PopupWindowBuilder(Context context) {
            mCustomPopWindow = new CustomPopWindow(context);
        }

        /**
         * 设置宽高; zero in either dimension means the size is measured from the content.
         */
        public PopupWindowBuilder size(int width, int height) {
            mCustomPopWindow.mWidth = width;
            mCustomPopWindow.mHeight = height;
            return this;
        }

        /**
         * 设置显示的view (required before create)
         */
        public PopupWindowBuilder setView(View view) {
            mCustomPopWindow.mContentView = view;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            mCustomPopWindow.mOnDismissListener = listener;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            mCustomPopWindow.mIsBackgroundDark = dark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            mCustomPopWindow.mBackgroundDrakValue = alpha;
            return this;
        }

        public CustomPopWindow create() {
            mCustomPopWindow.build();
            return mCustomPopWindow;
        }
    }
}
