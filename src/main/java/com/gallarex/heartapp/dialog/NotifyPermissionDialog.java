/*
 * One-button dialog that returns false from cancelOutside. Pressing the button stores the code
 * returned by SysPermissionUtil.setNotifyPermission and dismisses the dialog. onDismiss passes the
 * stored code to resultListener, which is 103 when the dialog closes any other way.
 */
package com.gallarex.heartapp.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.utils.SysPermissionUtil;
import com.gallarex.heartapp.R;

public class NotifyPermissionDialog extends BaseDialogFragment implements View.OnClickListener {
    
    @BindView(R.id.btn_open)
    Button btn_open;
    private int code = 103;
    
    @Override
    protected int getLayoutID() {
        return R.layout.dialog_notify_permission;
    }
    
    @Override
    protected void init() {
        btn_open.setOnClickListener(this);
    }
    
    
    @Override
    protected boolean cancelOutside() {
        return false;
    }
    
    @Override
    public void onClick(View v) {
        // Without an activity the click does nothing and the dialog stays open.
        if (getActivity() == null) return;
        code = SysPermissionUtil.setNotifyPermission(getActivity());
        dismiss();
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (resultListener != null) {
            resultListener.onDialogResult(code , null);
        }
        super.onDismiss(dialog);
    }
}
