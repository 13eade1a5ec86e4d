/*
 * Dialog fragment with two buttons. Cancel only dismisses; jump reports result code 1 with null
 * data to resultListener, when one is set, and then dismisses.
 */
package com.gallarex.heartapp.module.login;

import android.view.View;

import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.gallarex.heartapp.R;

public class InviteCodeDialog extends BaseDialogFragment {

    @OnClick({R.id.btn_cancel, R.id.btn_jump})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_jump:
                if (null != resultListener) {
                    resultListener.onDialogResult(1, null);
                }
                dismiss();
                break;
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_invite_code;
    }


    @Override
    public void init() {

    }
}
