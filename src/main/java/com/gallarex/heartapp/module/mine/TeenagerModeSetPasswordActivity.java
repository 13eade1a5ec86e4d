/*
 * Collects a four-digit guardian password twice and, if both entries match, saves it for the
 * logged-in user with SettingBiz.juniorMode. init installs a listener on the code box that stores
 * each complete entry in mPassword or mConfirmPassword, depending on mTwiceConfirm. viewClick sets
 * that flag on the first press and clears the box, then calls setJunior on the second press. After
 * a successful save the open flag is written to PropertiesUtil and TeenagerModeCloseActivity is
 * started.
 */
package com.gallarex.heartapp.module.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.PropertiesUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.widget.CodeEditText;
import com.zenrilin.baselibs.widget.TitleLayout;
import com.gallarex.heartapp.R;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.dalretec.modellib.biz.SettingBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;

import java.util.Objects;

public class TeenagerModeSetPasswordActivity extends BaseActivity{

    /**
     * Intent extra key carrying the string resource id for the title bar.
     */
    public static final String TITLE_CONTENT = "title_content";
    @BindView(R.id.title_teenagermode_set_password)
    TextView title_teenagermode_set_password;
    @BindView(R.id.code_et_teenagermode_set_password)
    CodeEditText code_et_teenagermode_set_password;
    @BindView(R.id.btn_teenagermode_set_password)
    View btn_teenagermode_set_password;

    private int mTitleContent;
    private String mPassword;
    private String mConfirmPassword;
    /**
     * False while the first entry is taken and true after the first button press; nothing sets it
     * back to false, so every later press goes to setJunior.
     */
    private boolean mTwiceConfirm;
    private LoadingDialog mLoadingDialog;

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0 when the extra is absent, and that value is still passed to setTitle
            // as a resource id.
            mTitleContent = intent.getIntExtra(TITLE_CONTENT, 0);
        }
        TitleLayout mTitleLayout = getTitleBar();
        if (mTitleLayout != null) {
            mTitleLayout.setLeftTextAndClick(0, R.mipmap.ic_back_black_1, this);
            mTitleLayout.setTitle(mTitleContent);
            mTitleLayout.setTitleTextColor(R.color.black_1A1A1A);
        }
    }

    @Override
    public void init() {
        mLoadingDialog = new LoadingDialog(this);
        code_et_teenagermode_set_password.setOnTextFinishListener(new CodeEditText.OnTextFinishListener() {
            @Override
            public void onTextFinish(CharSequence code, int length) {
                // Only a complete four-character entry enables the button and is stored; any other
                // length disables it, so a press always follows a full entry. Example: typing 1234
                // stores mPassword as 1234; after the first press, typing 5678 stores
                // mConfirmPassword as 5678.
                if (length == 4) {
                    btn_teenagermode_set_password.setEnabled(true);
                    if (!mTwiceConfirm) {
                        mPassword = code.toString();
                    } else {
                        mConfirmPassword = code.toString();
                    }
                } else {
                    btn_teenagermode_set_password.setEnabled(false);
                }
            }
        });
    }

    @OnClick(R.id.btn_teenagermode_set_password)
    public void viewClick(View view){
        switch (view.getId()) {
            case R.id.btn_teenagermode_set_password:
                if (!mTwiceConfirm) {
                    mTwiceConfirm = true;
                    setTitleTeenagerModeSetPassword(true);
                    // The box is emptied for the second entry, and the button stays disabled until
                    // four more characters arrive.
                    code_et_teenagermode_set_password.setText("");
                    btn_teenagermode_set_password.setEnabled(false);
                } else {
                    setJunior();
                }
                break;
        }
    }

    private void setTitleTeenagerModeSetPassword(boolean confirm) {
        String title = confirm ? "确认监护密码" : "设置监护密码";
        title_teenagermode_set_password.setText(title);
    }

    private void setJunior() {
        // If either entry is missing, the save ends without any message.
        if (TextUtils.isEmpty(mPassword) || TextUtils.isEmpty(mConfirmPassword)) return;
        // Objects.equals compares the two texts by value; with 1234 and 5678 the user sees a
        // mismatch toast and stays on the confirm step, where retyping overwrites
        // mConfirmPassword.
        if (!Objects.equals(mPassword, mConfirmPassword)) {
            ToastUtils.toastMsg("两次输入的密码不一致");
            return;
        }
        if (mLoadingDialog != null) mLoadingDialog.show();
        LoginInfo loginInfo = UserBiz.getLoginInfo();
        if (loginInfo == null) return;

        // The password is sent with the user id and the action "save"; both callbacks dismiss the
        // loading dialog shown above.
        SettingBiz.juniorMode(loginInfo.realmGet$userid(), mPassword, "save").subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onSuccess(VoidObject voidObject) {
                ToastUtils.toastMsg(R.string.set_success);
                if (null != mLoadingDialog) mLoadingDialog.dismiss();
                // The open state is stored locally only after the server accepts the password.
                PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.TEENAGER_MODE_OPEN, true);
                Intent intent = new Intent(TeenagerModeSetPasswordActivity.this, TeenagerModeCloseActivity.class);
                startActivity(intent);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.toastMsg(R.string.set_failed);
                if (null != mLoadingDialog) mLoadingDialog.dismiss();
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_teenagermode_set_password;
    }
}
