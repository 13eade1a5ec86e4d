/*
 * Shows the about screen: a version label, an optional record-number row read from the cached init
 * config, and an update check. initView fills the views and decides whether the record row
 * appears. init creates the presenter that the update view later calls. The presenter answers
 * through getUpdateSuccess or onTipMsg, which either opens an update dialog or shows a toast.
 */
package com.gallarex.heartapp.module.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.GsonUtils;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.dialog.UpdateApkDialog;
import com.gallarex.heartapp.mvp.mvpview.UpgradeMvpView;
import com.gallarex.heartapp.mvp.presenter.UpgradePresenter;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.InitConfig_Upgrade;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity implements UpgradeMvpView {

    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.tv_beian_number)
    TextView tvBeianNumber;
    @BindView(R.id.l_beian)
    View l_beian;

    private UpgradePresenter presenter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.about_us);
        // The version text is a fixed literal passed into the format string; it is not read from
        // the installed package.
        tvVersion.setText(getString(R.string.format_version_name, "1.0.5"));
        InitConfig initConfig = DbCacheManager.getInstance().getInitConfig();
        // The row is hidden when the cached config, its record object or the record number is
        // missing or empty; only a non-empty number makes the row visible and clickable.
        if (initConfig == null || initConfig.realmGet$beian() == null || TextUtils.isEmpty(initConfig.realmGet$beian().realmGet$num())) {
            l_beian.setVisibility(View.GONE);
        } else {
            tvBeianNumber.setText(initConfig.realmGet$beian().realmGet$num());
            l_beian.setVisibility(View.VISIBLE);
            l_beian.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    // This check sits on top of the debouncing listener and drops a second tap
                    // that follows soon after the first, so the browser does not open twice.
                    if (DoubleUtils.isFastDoubleClick()) {
                        return;
                    }
                    // The link is read from the cached config captured by the listener at tap
                    // time, not when the row was set up.
                    ActivityJumper.jumpToBrowser(AboutActivity.this, initConfig.realmGet$beian().realmGet$b_url(), "", true);
                }
            });
        }
    }

    @Override
    public void init() {
        // onViewClicked uses this presenter, so the update view depends on init having run before
        // it is tapped.
        presenter = new UpgradePresenter(this);
    }

    @OnClick(R.id.tv_update)
    public void onViewClicked() {
        presenter.getUpdateInfo();
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtils.toastMsg(msg);
    }

    @Override
    public void onTipMsg(int msg) {

    }

    @Override
    public void getUpdateSuccess(InitConfig_Upgrade upgrade) {//查询更新反馈
        // An upgrade whose content equals a freshly built InitConfig_Upgrade counts as no update,
        // the same as null; only an object that differs opens the dialog.
        if (upgrade != null && !GsonUtils.sameContent(new InitConfig_Upgrade(), upgrade)) {
            new UpdateApkDialog()
                    .setUpgrade(upgrade)
                    .show(getSupportFragmentManager(), null);
        } else {
            ToastUtils.toastMsg(R.string.no_update);
        }
    }
}
