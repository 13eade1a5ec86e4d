/*
 * Shows a phone-and-password sign-in form and passes a checked login to LoginPhonePresenter, which
 * answers through the LoginPhoneMvpView callbacks. Clicks reach onClick. The login branch runs
 * loginCheck, shows the loading dialog and calls pwdLogin with the phone, the password and
 * registerId. After loginSuccess or goCompleteInfo, the dialog is dismissed and getJunior loads
 * the system settings to pick the next screen. The agree flag is shared by the toggle click,
 * setAgreementCheck and loginCheck, so login stays blocked until the user turns it on.
 */
package com.gallarex.heartapp.module.login;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseFrameView;
import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.module.mine.SetPasswordActivity;
import com.gallarex.heartapp.mvp.mvpview.LoginPhoneMvpView;
import com.gallarex.heartapp.mvp.presenter.LoginPhonePresenter;
import com.gallarex.heartapp.ui.login.RegisterActivity;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.dalretec.modellib.biz.SettingBiz;
import com.dalretec.modellib.data.model.SystemSettings;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.util.UMengAgentUtil;

public class LoginPhonePwdView extends BaseFrameView implements LoginPhoneMvpView {


    @BindView(R.id.et_phone)
    EditText mEtPhone;

    @BindView(R.id.et_verify)
    EditText etVerify;
    @BindView(R.id.tv_change_login)
    TextView tvChangeLogin;
    @BindView(R.id.user_agreement)
    TextView userAgreement;

    @BindView(R.id.privacy_policy)
    TextView privacyPolicy;
    /**
     * Created in init along with mLoadingDialog, so the login branch relies on init having run
     * first.
     */
    private LoginPhonePresenter presenter;
    private LoadingDialog mLoadingDialog;
    private LoginPhoneCallback callBack;
    /**
     * Only used as the third pwdLogin argument; it stays null if setCurrentType was never called.
     */
    private String registerId;
    @BindView(R.id.agreement_ll)
    View agreement_ll;
    @BindView(R.id.agreement_check_n)
    ImageView agreementCheck_n;
    @BindView(R.id.agreement_check_p)
    ImageView agreementCheck_p;
    /**
     * Starts false, so the agreement has to be toggled once before loginCheck lets a login
     * through.
     */
    private boolean agree = false;

    public void setCurrentType(String type) {
        registerId = type;
    }

    public void setCallBack(LoginPhoneCallback call) {
        this.callBack = call;
    }


    public LoginPhonePwdView(@NonNull Context context) {
        super(context);
    }

    public LoginPhonePwdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginPhonePwdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_phone_login;
    }

    @Override
    public void init() {
        // Labels the switch link for code login and gives the second field a password hint,
        // because this view reuses the phone-login layout.
        tvChangeLogin.setText(R.string.login_by_code);
        etVerify.setHint(R.string.input_correct_password_please);
        // Underlines the two texts that open the policy and privacy pages in onClick.
        userAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mLoadingDialog = new LoadingDialog(getContext());
        presenter = new LoginPhonePresenter(this);
    }

    /**
     * 密码登录前的输入校验
     */
    private boolean loginCheck(){
        // The trimmed phone text must have at least 11 characters. For example, " 1381234567 "
        // trims to 10 and is rejected. Longer input and non-digits are not checked here.
        if (mEtPhone.getText().toString().trim().length() < 11){
            ToastUtils.toastMsg(R.string.input_correct_phone_please);
            return false;
        }
        // The password is not trimmed, so any six characters pass, spaces included. The checks run
        // in the order phone, password, agreement, and only the first one that fails shows its
        // message.
        if (etVerify.getText().toString().length() < 6){
            ToastUtils.toastMsg(R.string.input_correct_password_please);
            return false;
        }
        if (!agree){
            shakeAgreement();
            return false;
        }
        return true;
    }


    @OnClick({R.id.tv_change_login,R.id.user_agreement, R.id.privacy_policy,R.id.btn_login, R.id.tv_reset_pwd, R.id.goto_register, R.id.ic_back,R.id.agree_flag})
    public void onClick(View view) {
        // A click that DoubleUtils reports as coming too soon after the last one is dropped before
        // any branch runs.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_change_login:
                if (callBack != null) {
                    // Asks the host to switch type with the value 1. Nothing happens if no
                    // callback was set or it was cleared on detach.
                    callBack.changeType(1);
                }
                break;
            case R.id.user_agreement:
                if (getContext() != null) {
                    ActivityJumper.jumpToBrowser(getContext(), "https://app-host.example/help/policy.html", null,false);
                }
                break;
            case R.id.privacy_policy:
                if (getContext() != null) {
                    ActivityJumper.jumpToBrowser(getContext(), "https://app-host.example/help/privacy.php", null,false);
                }
                break;
            case R.id.btn_login:
                // loginCheck has already shown its own toast or shake, so this line only stops the
                // click.
                if (!loginCheck()) return;
                UMengAgentUtil.addMobileClickAgent(getContext(),"LOGIN_Click");
                // Shown before the request. Dismissed by onTipMsg(String) or once login succeeds.
                mLoadingDialog.show();
                // The phone is sent as typed, without the trim used in loginCheck.
                presenter.pwdLogin(mEtPhone.getText().toString(), etVerify.getText().toString(),registerId);
                break;
            case R.id.tv_reset_pwd:
                if (getContext() != null) {
                    // The host is finished right after the jump. The cast needs the view's context
                    // to be an Activity, otherwise it throws.
                    ActivityJumper.jumpTo(getContext(), SetPasswordActivity.class);
                    ((Activity) getContext()).finish();
                }
                break;
            case R.id.goto_register:
                if (getContext() != null) {
                    ActivityJumper.jumpTo(getContext(), RegisterActivity.class);
                    ((Activity) getContext()).finish();
                }
                break;
            case R.id.ic_back:
                if (getContext() != null) {
                    ActivityJumper.jumpToTPLoginActivity(getContext());
                    ((Activity) getContext()).finish();
                }
                break;
            case R.id.agree_flag:
                // Flips agree, then redraws the two check icons so they match the new value.
                if (agree){
                    agree = false;
                }else {
                    agree = true;
                }
                setAgreementCheck();
                break;
        }
    }

    @Override
    public void getCodeSuccess() {

    }

    @Override
    public void loginSuccess(String token) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        // Passes 0, which makes getJunior open either the main screen or teenager mode with mode
        // value 2.
        getJunior(0);
    }

    @Override
    public void goCompleteInfo() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        // Passes 1, which makes getJunior open either the profile-completion screen or teenager
        // mode with mode value 1.
        getJunior(1);

    }


    @Override
    public void onTipMsg(String msg) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        ToastUtils.toastMsg(msg);
    }

    @Override
    public void onTipMsg(@StringRes int msg) {

    }

    @Override
    protected void onDetachedFromWindow() {
        // The callback is cleared before teardown so that no later click can call into the host
        // after detach.
        callBack = null;
        destroyView();
        super.onDetachedFromWindow();
    }

    public void setAgreementCheck(){
        // Exactly one of the two icons is visible: agreementCheck_n while agree is false,
        // agreementCheck_p while it is true.
        agreementCheck_n.setVisibility(agree?GONE:VISIBLE);
        agreementCheck_p.setVisibility(agree?VISIBLE:GONE);
    }

    public void shakeAgreement(){
        // agreement_ll swings by 100 px along translationX and by 10 degrees around rotationY.
        // Each list starts and ends at 0, so the row returns to its place.
        PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("translationX", 0, -100, 0, 100, 0, -100, 0, 100, 0, -100, 0, 100, 0);
        PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("rotationY", 0, - (10), 0, 10, 0, -(10), 0, 10, 0, -(10), 0, 10, 0);
        // 13 keyframes over 600 ms make 12 segments of about 50 ms each. DecelerateInterpolator(1)
        // squeezes the early swings and stretches the last ones.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(agreement_ll,holder1,holder2).setDuration(600);
        objectAnimator.setInterpolator(new DecelerateInterpolator(1));
        objectAnimator.start();
        ToastUtils.toastMsg("请勾选同意再进行登录");
    }

    private void getJunior(int i){
        SettingBiz.get(false)
                .subscribe(new BaseRequestObserver<SystemSettings>() {
                    @Override
                    public void onSafeNext(SystemSettings data) {
                        // A junior value of 1 sends the user to teenager mode, with 1 on the
                        // completion path and 2 on the normal path. Any other value continues
                        // normally. For example, i = 1 with junior = 0 opens CompleteInfoActivity.
                        int junior = data.realmGet$junior();
                        if (i == 1) {
                            if (getContext() != null) {
                                if (junior == 1){
                                    ActivityJumper.jumpToTeenagerModeClose(getContext(), 1, null);
                                }else {
                                    ActivityJumper.jumpToCompleteInfoActivity(getContext(), null);
                                }
                            }
                        } else {
                            if (getContext() != null) {
                                if (junior == 1){
                                    ActivityJumper.jumpToTeenagerModeClose(getContext(), 2, null);
                                }else {
                                    ActivityJumper.jumpToMainActivity(getContext());
                                }
                            }
                        }
                    }

                    // On error no navigation happens; a tip is shown and the user stays on this screen.
                    @Override
                    public void onError(Throwable e) {
                        // Going through onTipMsg(String) also runs its dismiss on mLoadingDialog,
                        // which the success callbacks have already dismissed.
                        LoginPhonePwdView.this.onTipMsg("获取设置失败，请重试");
                    }
                });
    }
}
