/*
 * Resets a password by phone number: the user requests a verification code, then submits that code
 * with a new password entered twice. Both buttons share the commit handler. It checks the phone
 * for either button, checks the other fields only for submit, then shows a loading dialog and
 * calls SetPwdPresenter. The presenter answers through the SetPwdMvpView callbacks, which close
 * the dialog. A successful code request starts the timer on the send-code view. A successful reset
 * either calls AppPlusIMBiz.logout when MainActivity is in the activity stack or returns to the
 * phone login screen.
 */
package com.gallarex.heartapp.module.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.CActivityManager;
import com.zenrilin.baselibs.utils.StatusBarUtils;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.base.BaseActivity;
import com.gallarex.heartapp.biz.AppPlusIMBiz;
import com.gallarex.heartapp.module.MainActivity;
import com.gallarex.heartapp.module.login.LoginPhoneActivity;
import com.gallarex.heartapp.mvp.mvpview.SetPwdMvpView;
import com.gallarex.heartapp.mvp.presenter.SetPwdPresenter;
import com.gallarex.heartapp.utils.TimeCountUtil;
import com.gallarex.publicmodule.widget.LoadingDialog;

public class SetPasswordActivity extends BaseActivity implements SetPwdMvpView {

    @BindView(R.id.ic_back)
    ImageView icBack;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_pwd_new)
    EditText et_pwd_new;
    @BindView(R.id.et_pwd_sure)
    EditText et_pwd_sure;
    @BindView(R.id.tv_send_code)
    TextView tv_send_code;
    private LoadingDialog loadingDialog;
    private SetPwdPresenter presenter;
    /**
     * Timer driving tv_send_code, created in init with a 60 000 ms total and 1 000 ms steps.
     */
    private TimeCountUtil mTimeUitl;

    @Override
    public int getContentViewId() {
        isStatusBarTextBlack = false;
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setStatusDarkMode(true, this);
        return R.layout.activity_set_password;
    }

    @Override
    public void initView() {
        setBackGroup(R.drawable.start_bg);
        // The top-left icon opens the phone login screen through ActivityJumper and finishes this
        // activity, matching what onBackPressed does.
        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumper.jumpToLoginPhoneActivity(SetPasswordActivity.this);
                finish();
            }
        });
    }

    @Override
    public void init() {
        loadingDialog = new LoadingDialog(this, R.string.str_requesting);
        presenter = new SetPwdPresenter(this);
        mTimeUitl = new TimeCountUtil(SetPasswordActivity.this,60 * 1000,1000,tv_send_code);
    }

    @OnClick({R.id.btn_commit,R.id.tv_send_code})
    public void commit(View view) {
        String phone = et_phone.getText().toString().trim();
        // The phone check runs for both buttons, so even sending a code needs at least 11
        // characters after trimming; a 10-character entry is rejected and the digits themselves
        // are not checked.
        if (phone.length() < 11) {
            ToastUtils.toastMsg(R.string.input_correct_phone_please);
            return;
        }

        switch (view.getId()) {
            case R.id.btn_commit:
                String code = et_code.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.toastMsg(R.string.input_correct_verifycode_please);
                    return;
                }
                String pwd = et_pwd_new.getText().toString();
                // The new password needs at least six characters and, unlike the phone, is not
                // trimmed, so spaces count toward the length.
                if (pwd.length() < 6) {
                    ToastUtils.toastMsg(R.string.input_correct_password_please);
                    return;
                }
                String pwdAgain = et_pwd_sure.getText().toString();
                // The two entries must match exactly, including case and whitespace.
                if (!pwd.equals(pwdAgain)) {
                    ToastUtils.toastMsg(R.string.input_password_not_same);
                    return;
                }
                // The dialog stays up until the presenter calls onTipMsg(String), getCodeSuccess
                // or setPasswordSuccess.
                loadingDialog.show();
                presenter.setPassword(phone,code,pwd);
                break;
            case R.id.tv_send_code:
                loadingDialog.show();
                presenter.getCode(phone);
                break;
        }
    }

    @Override
    public void onTipMsg(String msg) {
        loadingDialog.dismiss();
        ToastUtils.toastMsg(msg);
    }

    @Override
    public void onTipMsg(int res) {

    }

    @Override
    public void getCodeSuccess() {
        loadingDialog.dismiss();
        // The timer starts only after the presenter reports that the code was sent, not when the
        // view is tapped.
        mTimeUitl.start();
        ToastUtils.toastMsg(R.string.send_success);
    }

    @Override
    public void onBackPressed() {
        ActivityJumper.jumpTo(this, LoginPhoneActivity.class);
        finish();
    }

    @Override
    public void setPasswordSuccess() {
        if (loadingDialog != null)loadingDialog.dismiss();
        ToastUtils.toastMsg(R.string.str_pwd_reset_success);
        // If CActivityManager holds MainActivity, AppPlusIMBiz.logout(0) runs; otherwise the same
        // path as back leads to the login screen.
        if (CActivityManager.getInstance().isContains(MainActivity.class)){
            AppPlusIMBiz.logout(0);
        }else {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer and the dialog are wound down on destroy; the null checks cover a destroy that
        // happens before init has created them.
        if (mTimeUitl != null)mTimeUitl.onFinish();
        if (loadingDialog != null)loadingDialog.dismiss();
    }
}
