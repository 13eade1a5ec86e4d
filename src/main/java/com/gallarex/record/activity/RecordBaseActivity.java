package com.gallarex.record.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.gallarex.record.widget.LoadingDialog;

/**
 * Base of the recording screens: a waiting indicator while a clip is made or handed on.
 */
public class RecordBaseActivity extends AppCompatActivity {

    private LoadingDialog loadingDialog;

    public void showLoading(String tips) {
        if (isFinishing()) {
            return;
        }
        endLoading();
        loadingDialog = new LoadingDialog(this, tips, false);
        loadingDialog.show();
    }

    public void endLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Whether the waiting indicator is up.
     */
    public boolean isLoading() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    @Override
    protected void onDestroy() {
        endLoading();
        super.onDestroy();
    }
}
