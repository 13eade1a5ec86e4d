/*
 * Shows the teenager-mode notice from dialog_teenagermode and returns false from cancelOutside.
 * One button only closes the notice; the other opens TeenagerModeSetPasswordActivity and then
 * closes it.
 */
package com.gallarex.heartapp.dialog.gift;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.module.mine.TeenagerModeSetPasswordActivity;

public class TeenagerModeDialog extends BaseDialogFragment {

    @Override
    protected void init() {
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_teenagermode;
    }

    @Override
    protected boolean cancelOutside() {
        return false;
    }

    @OnClick({R.id.btn_known, R.id.btn_teenagermode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_known:
                dismiss();
                break;
            case R.id.btn_teenagermode:
                Intent intent = new Intent(getContext(), TeenagerModeSetPasswordActivity.class);
                // The extra holds the int resource id of the title, not the resolved text.
                intent.putExtra("title_content", R.string.teenagermode_open_title);
                startActivity(intent);
                dismiss();
                break;
        }
    }

}
