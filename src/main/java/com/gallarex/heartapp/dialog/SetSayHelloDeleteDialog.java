/*
 * Confirmation dialog with cancel and save buttons that forwards each press to
 * OnDialogActionListener as doCancelAction or doOkAction. Neither button dismisses the dialog, so
 * the listener must close it.
 */
package com.gallarex.heartapp.dialog;

import android.view.View;

import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.gallarex.heartapp.R;

public class SetSayHelloDeleteDialog extends BaseDialogFragment {

    private OnDialogActionListener mOnDialogActionListener;

    @Override
    protected int getDialogWidth() {
        return ScreenUtil.screenWidth - ScreenUtil.dip2px(43);
    }
    
    @Override
    protected int getLayoutID() {
        return R.layout.dialog_set_say_hello_delete;
    }

    /**
     * Empty, because the layout and the click bindings supply everything the dialog needs.
     */
    @Override
    protected void init() {

    }



    @OnClick({R.id.btn_cancel, R.id.btn_save})
    public void click(View view) {
        // A click that DoubleUtils reports as a fast repeat is ignored, so a quick double tap
        // calls the listener once.
        if (DoubleUtils.isFastDoubleClick()) return;

        switch (view.getId()) {
            case R.id.btn_cancel:
                if (mOnDialogActionListener != null) {
                    mOnDialogActionListener.doCancelAction();
                }
                break;
            case R.id.btn_save:
                if (mOnDialogActionListener != null) {
                    mOnDialogActionListener.doOkAction();
                }
                break;
        }
    }


    public void setOnDialogActionListener(OnDialogActionListener l) {
        this.mOnDialogActionListener = l;
    }

    @Override
    public void onDestroy() {
        // Listener cleared so no callback runs after the fragment is destroyed.
        this.mOnDialogActionListener = null;
        super.onDestroy();
    }


    public interface OnDialogActionListener {

        void doCancelAction();
        void doOkAction();
    }
}
