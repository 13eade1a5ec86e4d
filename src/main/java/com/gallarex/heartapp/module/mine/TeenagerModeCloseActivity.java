package com.gallarex.heartapp.module.mine;

import android.view.View;

import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.module.login.CompleteInfoActivity;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.PropertiesUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.widget.CodeEditText;
import com.dalretec.modellib.biz.SettingBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.TPUserInfo;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;

/**
 * The lock of teenager mode: while the mode is on the app stays here until the guardian's 4-digit
 * password turns the mode off. Then the app goes on where it was headed (KEY_TYPE): 1 completes
 * the profile, 2 opens the main screen, 0 goes back.
 */
public class TeenagerModeCloseActivity extends BaseActivity {

    public static final String KEY_TYPE = "type";

    private CodeEditText codeEditText;
    private View btnClose;
    private String password;
    private LoadingDialog loadingDialog;

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_teenagermode_close;
    }

    @Override
    public void initView() {
        codeEditText = findViewById(R.id.code_et_teenagermode_close);
        btnClose = findViewById(R.id.btn_teenagermode_close);
        btnClose.setEnabled(false);
        codeEditText.setOnTextFinishListener(new CodeEditText.OnTextFinishListener() {
            @Override
            public void onTextFinish(CharSequence code, int length) {
                password = length == 4 ? code.toString() : null;
                btnClose.setEnabled(password != null);
            }
        });
        btnClose.setOnClickListener(this);
    }

    @Override
    public void init() {
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btn_teenagermode_close || password == null) {
            return;
        }
        LoginInfo loginInfo = UserBiz.getLoginInfo();
        if (loginInfo == null) {
            return;
        }
        loadingDialog.show();
        SettingBiz.juniorMode(loginInfo.realmGet$userid(), password, "close").subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            protected void onSuccess(VoidObject data) {
                loadingDialog.dismiss();
                PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.TEENAGER_MODE_OPEN, false);
                ToastUtils.toastMsg(R.string.teenagermode_closed);
                goOn();
            }

            @Override
            public void onError(String msg) {
                loadingDialog.dismiss();
                ToastUtils.toastMsg(msg);
            }
        });
    }

    private void goOn() {
        int type = getIntent().getIntExtra(KEY_TYPE, 0);
        if (type == 1) {
            ActivityJumper.jumpToCompleteInfoActivity(this,
                    (TPUserInfo) getIntent().getSerializableExtra(CompleteInfoActivity.KEY_USER_INFO));
        } else if (type == 2) {
            ActivityJumper.jumpToMainActivity(this);
        }
        finish();
    }

    /**
     * The lock cannot be left while the mode is on; back puts the app in the background.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }
}
