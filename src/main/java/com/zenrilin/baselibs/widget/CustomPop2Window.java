/*
 * Wraps an Android PopupWindow that is configured through the nested PopupWindowBuilder. The
 * builder writes its settings into the fields of one CustomPop2Window. create() then runs build(),
 * which inflates or takes the content view and may dim the host Activity window. build() then
 * makes the PopupWindow, applies the options, measures the size and registers this object as the
 * dismiss listener. The show methods and getPopupWindow depend on create() having run first.
 * Closing goes through dissmiss(): dismissing a showing popup triggers onDismiss, which calls
 * dissmiss() again to run the caller's listener and undo the dimming.
 */
package com.zenrilin.baselibs.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * desc   : 自定义PopupWindow
 */
public class CustomPop2Window implements PopupWindow.OnDismissListener{

    /**
     * Fallback dim alpha, used when the value from setBgDarkAlpha is not strictly between 0 and 1.
     */
    private static final float DEFAULT_ALPHA = 0.7f;
    private static final String TAG = "CustomPopWindow";
    // 上下文对象
    private Context mContext;
    // PopupWindow 对象
    private PopupWindow mPopupWindow;
    // 布局View
    private View mContentView;
    // 布局id
    private int mResLayoutId = -1;
    // 宽高
    private int mWidth;
    private int mHeight;
    // 是否需要点击外部关闭PopupWindow
    private boolean mIsOutside = true;
    private boolean mIsFocusable = true;
    /**
     * Resolves to PopupWindow.OnDismissListener, inherited through the implemented interface; it
     * is called from dissmiss(), not attached to the final popup.
     */
    private OnDismissListener mOnDismissListener;

    // 动画效果
    private int mAnimationStyle = -1;
    // 是否裁剪到屏幕范围内
    private boolean mClippEnable = true;
    // 是否忽略遮盖的View
    private boolean mIgnoreCheekPress = false;
    /**
     * -1 means the builder never set a mode, so apply leaves the PopupWindow default alone; the
     * same holds for mSoftInputMode.
     */
    private int mInputMode = -1;
    private int mSoftInputMode = -1;
    private boolean mTouchable = true;
    private boolean mIsBackgroundDark = false;
    /**
     * Read only when mIsBackgroundDark is true; see build for the range check.
     */
    private float mBackgroundDrakValue = 0f;
    private android.view.View.OnTouchListener mOnTouchListener;
    /**
     * Set only when build dims an Activity window; dissmiss restores alpha on it only when it is
     * non-null.
     */
    private Window mWindow;
    /**
     * When false, build ignores mIsFocusable and mIsOutside and blocks both outside dismissal and
     * the back key.
     */
    private boolean enableOutsideTouchDisMiss = true;

    /**
     * Returns the size passed to size() until build runs; if either dimension was zero, build
     * overwrites both with the measured content size.
     */
    public int getWidth() {
        return this.mWidth;
    }

    public int getHeight() {
        return this.mHeight;
    }
    public CustomPop2Window(Context context){
        this.mContext = context;
    }

    /**
     *  相对某个控件的位置（正左下方），有偏移;
     * @param view
     * @param offX
     * @param offY
     * @return
     */
    public CustomPop2Window showAsDropDown(View view, int offX, int offY){
        // Each show method does nothing before create() has built the popup, and returns this so
        // calls can be chained.
        if(mPopupWindow != null){
            mPopupWindow.showAsDropDown(view,offX,offY);
        }
        return this;
    }

    /**
     * 相对某个控件的位置（正左下方), 无偏移
     * @param view
     * @return
     */
    public CustomPop2Window showAsDropDown(View view){
        if(mPopupWindow != null){
            mPopupWindow.showAsDropDown(view);
        }
        return this;
    }

    /**
     * 相对某个控件的位置，有偏移
     * @param view
     * @param offX
     * @param offY
     * @param gravity
     * @return
     */
    public CustomPop2Window showAsDropDown(View view, int offX, int offY,int gravity){
        if(mPopupWindow != null){
            mPopupWindow.showAsDropDown(view,offX,offY,gravity);
        }
        return this;
    }

    /**
     * 是否显示
     * @return
     */
    public boolean isShowing() {
        // Reads mPopupWindow directly, so it may only be called after create().
        return mPopupWindow.isShowing();
    }

    /**
     * 相对于父控件的位置（通过 Gravity 设置Pop 显示的位置，
     * 例如 child.showAtLocation(parent, Gravity.BOTTOM, 0, 100)）
     * @param parent 父控件
     * @param gravity 位置
     * @param x X 轴的偏移
     * @param y Y 轴的偏移
     * @return 返回CustomPopWindow
     */
    public CustomPop2Window showAtLocation(View parent, int gravity, int x, int y){
        // Places the popup within the window of parent using the given gravity and offsets, for
        // example Gravity.BOTTOM with y = 100.
        if(mPopupWindow != null){
            mPopupWindow.showAtLocation(parent,gravity,x,y);
        }
        return this;
    }

    /**
     *  设置全屏显示
     */
    public void setFullWidthScreen(){
        // Needs a built popup; it resizes the existing PopupWindow rather than the stored mWidth
        // and mHeight.
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Runs before build registers this object at the end, so the dismiss listener set here is then
     * replaced; the caller's listener is reached through dissmiss instead.
     */
    private void apply(PopupWindow popupWindow) {
        // 设置Clip 是否允许超出边界
        popupWindow.setClippingEnabled(this.mClippEnable);
        // 开启后，允许密接,事件交给当前的popupwindow, 后面的view不会收到事件
        if(this.mIgnoreCheekPress){
            popupWindow.setIgnoreCheekPress();
        }
        // 设置模式
        if(mInputMode != -1){
            popupWindow.setInputMethodMode(mInputMode);
        }
        // 设置软键盘模式
        if(mSoftInputMode != -1){
            popupWindow.setSoftInputMode(mSoftInputMode);
        }
        // 设置消失的监听事件
        if(mOnDismissListener != null){
            popupWindow.setOnDismissListener(mOnDismissListener);
        }
        // 设置PopupWindow 的触摸事件的监听
        if(mOnTouchListener != null){
            popupWindow.setTouchInterceptor(mOnTouchListener);
        }
        // 设置是否可触摸
        popupWindow.setTouchable(mTouchable);
    }

    /**
     * 建造对象，真真执行的地方
     */
    private PopupWindow build(){
        // A view from setView(View) wins; otherwise the layout id from setView(int) is inflated
        // without a parent.
        if(mContentView == null){
            mContentView = LayoutInflater.from(mContext).inflate(mResLayoutId,null);
        }

        // Dimming only applies when an Activity stands behind the content view's context.
        Activity activity = CustomPopWindow.findActivity(mContentView.getContext());
        if(activity != null && mIsBackgroundDark){
            // Example: 0.5 is used as given, while 0, 1 or 1.2 all fall back to 0.7.
            float alpha = (mBackgroundDrakValue > 0f && mBackgroundDrakValue < 1f) ?
                    mBackgroundDrakValue : DEFAULT_ALPHA;
            mWindow = activity.getWindow();
            WindowManager.LayoutParams params = mWindow.getAttributes();
            params.alpha = alpha;
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mWindow.setAttributes(params);
        }
        // 设置内容布局
        if(mWidth != 0 && mHeight != 0){
            mPopupWindow = new PopupWindow(mContentView,mWidth,mHeight);
        }else{
            // 设置默认的宽高
            mPopupWindow = new PopupWindow(mContentView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // 设置动画效果
        if(mAnimationStyle != -1){
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        apply(mPopupWindow);
        // When a size was missing, the content is measured with no constraint, so mWidth and
        // mHeight then report its natural size while the popup itself stays MATCH_PARENT.
        if(mWidth == 0 || mHeight == 0){
            mPopupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // 如果外层没有设置宽高的情况下，
            mWidth = mPopupWindow.getContentView().getMeasuredWidth();
            mHeight = mPopupWindow.getContentView().getMeasuredHeight();
        }
        // Any dismissal path, such as an outside touch, the back key or dismiss(), now ends in
        // onDismiss below.
        mPopupWindow.setOnDismissListener(this);

        // With outside dismissal off, the popup is made unfocusable with no background, and the
        // content view takes focus so its key listener can swallow BACK.
        if(!enableOutsideTouchDisMiss){
            mPopupWindow.setFocusable(false);
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.setBackgroundDrawable(null);
            mPopupWindow.getContentView().setFocusable(true);
            mPopupWindow.getContentView().requestFocus();
            mPopupWindow.getContentView().setFocusableInTouchMode(true);
            // 拦截返回键，使弹窗不能通过返回键关闭
            mPopupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    // Keys other than BACK are not consumed and pass on as usual.
                    return false;
                }
            });
        }else{
            // 设置是否获得焦点
            mPopupWindow.setFocusable(mIsFocusable);
            // 设置背景色
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            // 设置点击外部是否关闭PopupWindow
            mPopupWindow.setOutsideTouchable(mIsOutside);
        }
        // update() applies the settings changed after construction to the popup.
        mPopupWindow.update();
        return mPopupWindow;
    }

    /**
     * Registered in build, so it runs after the popup has closed, whatever closed it.
     */
    @Override
    public void onDismiss() {
        dissmiss();
    }

    /**
     * Example: calling this while showing makes the popup close and call onDismiss, which
     * re-enters here with isShowing false. That second pass runs the caller's listener and
     * restores the window. If the popup is not showing, those steps run at once, on every call.
     */
    public void dissmiss() {
        // A showing popup is closed first; its onDismiss callback then runs the rest once.
        if(mPopupWindow != null && mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
            return;
        }

        if(mOnDismissListener != null){
            mOnDismissListener.onDismiss();
        }
        if (mWindow != null) {
            WindowManager.LayoutParams params = mWindow.getAttributes();
            // Undoes both parts of the dimming from build: alpha goes back to fully opaque and the
            // dim flag is cleared.
            params.alpha = 1f;
            mWindow.setAttributes(params);
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /**
     * Holds one CustomPop2Window from its constructor on; every setter writes straight into that
     * instance, and create() builds it and returns that same object.
     */
    public static class PopupWindowBuilder{

        private CustomPop2Window mCustomPopWindow;

        public PopupWindowBuilder(Context context){
            mCustomPopWindow = new CustomPop2Window(context);
        }

        /**
         * 设置宽高
         * @param width
         * @param height
         * @return
         */
        public PopupWindowBuilder size(int width, int height) {
            // A zero in either dimension makes build use MATCH_PARENT for the popup and then
            // measure the content.
            mCustomPopWindow.mWidth = width;
            mCustomPopWindow.mHeight = height;
            return this;
        }

        /**
         * 设置是否获取焦点，默认是true
         * @param isFocusable
         * @return
         */
        public PopupWindowBuilder setFocusable(boolean isFocusable){
            // Only used when outside dismissal stays enabled.
            mCustomPopWindow.mIsFocusable = isFocusable;
            return this;
        }

        /**
         * 设置布局
         * @param resLayoutId
         * @return
         */
        public PopupWindowBuilder setView(int resLayoutId){
            mCustomPopWindow.mResLayoutId = resLayoutId;
            // 和 setView(View)的互斥
            mCustomPopWindow.mContentView = null;
            return this;
        }

        /**
         * 设置显示的view
         * @param view
         * @return
         */
        public PopupWindowBuilder setView(View view){
            mCustomPopWindow.mContentView = view;
            // 和 setView(int)的互斥
            mCustomPopWindow.mResLayoutId = -1;
            return this;
        }

        /**
         * 设置外部是否可以点击
         * @param isOutsideTouch
         * @return
         */
        public PopupWindowBuilder setOutsideTouchable(boolean isOutsideTouch){
            // Only used when outside dismissal stays enabled.
            mCustomPopWindow.mIsOutside = isOutsideTouch;
            return this;
        }

        /**
         * 设置弹窗动画
         * @param animationStyle
         * @return
         */
        public PopupWindowBuilder setAnimationStyle(int animationStyle){
            mCustomPopWindow.mAnimationStyle = animationStyle;
            return this;
        }

        /**
         * 设置popWindow的clip 属性，默认 true
         */
        public PopupWindowBuilder setClippingEnable(boolean enable){
            mCustomPopWindow.mClippEnable = enable;
            return this;
        }

        /**
         * 设置事件开启的情况下，将会把事件传给当前的popupWindow
         * 如果其他的View也需要响应这些事件，不能设置为true,只能默认false
         * default false
         * @param ignoreCheek
         * @return
         */
        public PopupWindowBuilder setIgnoreCheekPress(boolean ignoreCheek){
            mCustomPopWindow.mIgnoreCheekPress = ignoreCheek;
            return this;
        }

        /**
         * 设置输入法模式
         * @param mode
         * @return
         */
        public PopupWindowBuilder setInputMethodMode(int mode){
            // Any value other than -1 is passed on to setInputMethodMode in apply.
            mCustomPopWindow.mInputMode = mode;
            return this;
        }

        /**
         * 设置popupwindow消失的时候的监听事件
         * @param listener
         * @return
         */
        public PopupWindowBuilder setOnDissmissListener(OnDismissListener listener){
            // Called from dissmiss after the popup has closed, before the window dimming is
            // undone.
            mCustomPopWindow.mOnDismissListener = listener;
            return this;
        }

        /**
         * 设置 软键盘模式
         * @param mode
         * @return
         */
        public PopupWindowBuilder setSoftInputMode(int mode){
            mCustomPopWindow.mSoftInputMode = mode;
            return this;
        }

        /**
         * 设置PopupWindow 可触摸
         */
        public PopupWindowBuilder setTouchable(boolean touchable){
            mCustomPopWindow.mTouchable = touchable;
            return this;
        }

        /**
         * 设置触摸监听
         * @param touchListener
         * @return
         */
        public PopupWindowBuilder setTouchIntercepter(View.OnTouchListener touchListener){
            // Passed to setTouchInterceptor in apply, so it sees touch events sent to the popup
            // window.
            mCustomPopWindow.mOnTouchListener = touchListener;
            return this;
        }


        /**
         * Dimming also needs the content view's context to lead to an Activity; without one
         * nothing is dimmed.
         */
        public PopupWindowBuilder enableBackgroundDark(boolean dark){
            mCustomPopWindow.mIsBackgroundDark = dark;
            return this;
        }

        /**
         * Values not strictly between 0 and 1 are replaced by 0.7 in build.
         */
        public PopupWindowBuilder setBgDarkAlpha(float alpha){
            mCustomPopWindow.mBackgroundDrakValue = alpha;
            return this;
        }

        /**
         * Passing false makes the popup closable only by code, since build blocks outside touches
         * and the back key.
         */
        public PopupWindowBuilder enableOutsideTouchableDissmiss(boolean disMiss){
            mCustomPopWindow.enableOutsideTouchDisMiss = disMiss;
            return this;
        }

        /**
         * Each call runs build again, making a new PopupWindow on the same object.
         */
        public CustomPop2Window create(){
            mCustomPopWindow.build();
            return mCustomPopWindow;
        }
    }

    /**
     * Returns null until create() has run.
     */
    public PopupWindow getPopupWindow(){
        return mPopupWindow;
    }
}
