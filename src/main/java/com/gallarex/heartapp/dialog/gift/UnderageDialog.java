/*
 * Shows the underage notice from dialog_underage, with setCancelable(false) so neither back nor an
 * outside tap cancels it, and forwards its two buttons to an OnDialogActionListener that the
 * caller sets. Its own code never calls dismiss, so the caller decides in doOkAction or
 * doCancelAction what happens next, and release drops the listener.
 */
package com.gallarex.heartapp.dialog.gift;

import android.view.View;

import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.gallarex.heartapp.R;

public class UnderageDialog extends BaseDialogFragment {
    private OnDialogActionListener mOnDialogActionListener;

    @Override
    protected int getDialogWidth() {
        // Leaves a 43 dp margin on each side: on a 1080 px screen where dip2px(43.0f) is 129, the
        // width is 1080 - 258 = 822 px.
        return ScreenUtil.screenWidth - ScreenUtil.dip2px(43.0f) * 2;
    }

    @Override
    protected void init() {
        setCancelable(false);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_underage;
    }

    @Override
    protected boolean cancelOutside() {
        return false;
    }

    @OnClick({R.id.btn_cancel, R.id.btn_save})
    public void click(View v) {
        // Taps that DoubleUtils judges to be fast repeats are dropped, so an action does not fire
        // twice.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_cancel:
                //取消
                if (mOnDialogActionListener != null) {
                    mOnDialogActionListener.doCancelAction();
                }
                break;
            case R.id.btn_save:
                //保存
                if (mOnDialogActionListener != null) {
                    mOnDialogActionListener.doOkAction();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 对话框事件用到的监听器
     */
    public interface OnDialogActionListener {

        void doOkAction();

        void doCancelAction();

    }

    public void setOnDialogActionListener(
            OnDialogActionListener onDialogActionListener) {
        mOnDialogActionListener = onDialogActionListener;
    }

    public void release() {
        mOnDialogActionListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
