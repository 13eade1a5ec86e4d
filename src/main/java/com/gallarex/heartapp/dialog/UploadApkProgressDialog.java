/*
 * Starts downloading the update APK as soon as its view is initialised and shows the progress
 * reported back through OutSideProgressListener. setDownLoadData must be called before show,
 * because init reads the stored upgrade without a null check. For a forced upgrade (value 2) the
 * cancel button and its divider view are hidden and the dialog can't be cancelled. Once progress
 * reaches 100 the confirm button installs the APK; before that it sends the user to the home
 * screen while the download goes on. Every dismissal reports result 104 to the inherited
 * resultListener.
 */
package com.gallarex.heartapp.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.zenrilin.baselibs.ApplicationManager;
import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.download.DownFileService;
import com.gallarex.heartapp.download.utils.DownLoadUtil;
import com.dalretec.modellib.data.model.InitConfig_Upgrade;

public class UploadApkProgressDialog extends BaseDialogFragment implements DownFileService.OutSideProgressListener {

    @BindView(R.id.cancel_tv)
    TextView cancel_tv;
    @BindView(R.id.sure_tv)
    TextView sure_tv;
    @BindView(R.id.cancel_view)
    View cancel_view;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.progress_tv)
    TextView progress_tv;

    private boolean force = false;

    private boolean isDownLoadFinish = false;

    private InitConfig_Upgrade upgrade;


    @Override
    protected int getLayoutID() {
        return R.layout.dialog_upload_progress_layout;
    }

    @Override
    protected void init() {
        // Registers this dialog as the listener before the download starts, so onProgress receives
        // updates for it.
        DownLoadUtil.instance.setOutSideProgressListener(this).startInstall(ApplicationManager.getContext(), upgrade.realmGet$download());
        force = upgrade.realmGet$upgrade() == 2;
        setCancelable(!force);
        cancel_tv.setVisibility(force ? View.GONE : View.VISIBLE);
        cancel_view.setVisibility(force ? View.GONE : View.VISIBLE);
        // Progress values are treated as percentages, which matches the 100 threshold in
        // onProgress.
        progress_bar.setMax(100);
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isDownLoadFinish is set only in onProgress, once progress reaches 100.
                if (isDownLoadFinish) {
                    DownLoadUtil.instance.installAPK(getContext());
                } else {
                    // Send the app to the background while the download continues
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startActivity(startMain);
                }
            }
        });
    }

    @Override
    protected boolean cancelOutside() {
        return !force;
    }

    public UploadApkProgressDialog setDownLoadData(InitConfig_Upgrade upgrade) {
        this.upgrade = upgrade;
        return this;
    }

    @Override
    public void onProgress(int progress) {
        // The bar is set directly, while the label changes are posted to progress_tv's message
        // queue.
        progress_bar.setProgress(progress);
        progress_tv.post(new Runnable() {
            @Override
            public void run() {
                progress_tv.setText(progress + "%");
                // At 100 or more, the percentage label is replaced by the completion text, the
                // confirm label by the install prompt, and the flag switches the confirm button
                // from going home to installing.
                if (progress >= 100) {
                    progress_tv.setText("下载完成");
                    sure_tv.setText("点击安装");
                    isDownLoadFinish = true;
                }
            }
        });

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (resultListener != null) {
            // No flag gates this, unlike in UpdateApkDialog, so cancelling or any other dismissal
            // reports 104.
            resultListener.onDialogResult(104, null);
        }
        super.onDismiss(dialog);
    }
}
