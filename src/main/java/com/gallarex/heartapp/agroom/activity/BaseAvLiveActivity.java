/*
 * Base screen for a live room. onCreate makes the status bar translucent, inflates the subclass
 * layout, keeps the screen on, binds views and runs initView. It then fetches the init config and
 * calls init only once the config arrives. Subclasses supply the layout id, initView and init.
 * They may override destroyUI, which runs during teardown after the loading dialog is dismissed.
 * The loading dialog is created on first use and is never shown once the activity is marked
 * destroyed.
 */
package com.gallarex.heartapp.agroom.activity;

import android.os.Bundle;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.zenrilin.baselibs.base.RootActivity;
import com.zenrilin.baselibs.utils.PropertiesUtil;
import com.zenrilin.baselibs.utils.StatusBarUtils;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.agroom.view.BaseAvLiveView;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.net.resp.BaseRespObserver;

public abstract class BaseAvLiveActivity extends RootActivity {
    protected InitConfig initConfig;
    /**
     * Set at the start of onDestroy; showLoading checks it so no dialog is shown on a torn-down
     * activity.
     */
    protected boolean destroyed = false;
    protected BaseAvLiveView avLiveView;
    protected LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(this);
        setContentView(getContentViewId());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The stored last-combo-gift key is removed here and again after destroy, so each room
        // starts and ends without it.
        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.LAST_COMBO_GIFT);
        ButterKnife.bind(this);
        // initView runs before the config request is made, so it must not read initConfig, which
        // is still null at this point.
        initView();
        // The room cannot start without the config: on error the reason shows and the screen
        // closes.
        GlobalBiz.getInitConfig().subscribe(new BaseRespObserver<InitConfig>() {
            @Override
            public void onSuccess(InitConfig data) {
                super.onSuccess(data);
                initConfig = data;
                init();
            }

            @Override
            public void onError(String error) {
                ToastUtils.toastMsg(error);
                finish();
            }
        });
    }

    protected abstract int getContentViewId();

    protected abstract void initView();

    protected abstract void init();

    /**
     * One dialog is created lazily and reused; the call does nothing after destroy or while the
     * dialog is already showing.
     */
    protected void showLoading() {
        if (destroyed) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    protected void cancelLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Set before anything else so showLoading calls made during teardown are ignored.
        destroyed = true;
        cancelLoading();
        destroyUI();
        super.onDestroy();
        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.LAST_COMBO_GIFT);
    }

    /**
     * Empty hook for subclasses to release their views; it runs before super.onDestroy.
     */
    protected void destroyUI() {

    }
}
