/*
 * Shows the title and description of an upgrade offer and lets the user either start the download
 * or close the offer. setUpgrade must run before the view is created, because init fills the views
 * from the stored upgrade and returns early when it is null. An upgrade value of 2 makes the offer
 * forced: the dialog can't be cancelled and the dismiss button is hidden. The option button passes
 * the same upgrade and the inherited resultListener to an UploadApkProgressDialog. A flag keeps
 * this dialog from reporting result 104 during that handoff.
 */
package com.gallarex.heartapp.dialog;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.InitConfig_Upgrade;

public class UpdateApkDialog extends BaseDialogFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_dismiss)
    Button tvDismiss;

    private boolean force = false;

    private String mNewVersion = "1.0.0";

    private ProgressDialog pBar;

    private boolean isDismissListen;

    private InitConfig_Upgrade upgrade;

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_update_layout;
    }

    public UpdateApkDialog setUpgrade(InitConfig_Upgrade upgrade) {
        this.upgrade = upgrade;
        // For example, upgrade 2 gives force true and setCancelable(false), while upgrade 1 leaves
        // the dialog cancelable.
        force = upgrade.realmGet$upgrade() == 2;
        setCancelable(!force);
        return this;
    }

    @Override
    protected void init() {
        if (upgrade == null) return;
        tvTitle.setText(upgrade.realmGet$title());
        tvContent.setText(upgrade.realmGet$description());
        mNewVersion = upgrade.realmGet$version();
        tvDismiss.setVisibility(force ? View.GONE : View.VISIBLE);
    }

    @Override
    protected boolean cancelOutside() {
        // Reports !force to the base class, so this is false only for a forced upgrade.
        return !force;
    }

    @OnClick({R.id.tv_option, R.id.tv_dismiss})
    public void onClick(View view) {
        if (upgrade == null) return;
        switch (view.getId()) {
            case R.id.tv_option:
                // Set before dismiss() because dismissing runs onDismiss, which checks this flag.
                // Without it the listener would receive 104 here and again when the progress
                // dialog closes.
                isDismissListen = true;
                dismiss();
                new UploadApkProgressDialog().setDownLoadData(upgrade).setResultListener(resultListener).show(getFragmentManager(), null);
                break;
            case R.id.tv_dismiss:
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (resultListener != null && !isDismissListen) {
            // Reached only when the user closes the offer without choosing the download.
            resultListener.onDialogResult(104, null);
        }
        super.onDismiss(dialog);
    }
}
