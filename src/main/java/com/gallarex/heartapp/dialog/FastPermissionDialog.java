/*
 * Shows a notification-permission prompt whose button stores the result of
 * SysPermissionUtil.setNotifyPermission and then dismisses. Every dismissal reports the stored
 * code to resultListener.
 */
package com.gallarex.heartapp.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.utils.SysPermissionUtil;
import com.gallarex.heartapp.R;

/**
 * 快捷通知权限 弱提示框
 */
public class FastPermissionDialog extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.btn_open)
    Button btn_open;

    /**
     * onDismiss reports this value to the listener; it stays 103 unless the open button sets it.
     */
    private int code = 103;

    @Override
    protected boolean cancelOutside() {
        return false;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_fast_permission;
    }

    @Override
    protected int getDialogWidth() {
        // Keeps the base class width unchanged.
        return super.getDialogWidth();
    }

    @Override
    protected void init() {
        btn_open.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without an activity the click does nothing, and the dialog stays open.
        if (getActivity() == null) return;
        // The value returned by setNotifyPermission replaces 103 and is what onDismiss reports.
        this.code = SysPermissionUtil.setNotifyPermission(getActivity());
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The report is made before super.onDismiss; when no listener is set, nothing is reported.
        if(resultListener!=null){
            resultListener.onDialogResult(code, null);
        }
        super.onDismiss(dialog);
    }
}
