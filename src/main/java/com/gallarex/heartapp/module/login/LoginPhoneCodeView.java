/*
 * Provides the verification-code login form shown inside LoginPhoneActivity's container, and acts
 * as the view side of LoginPhonePresenter. Taps go through onClick, which validates input and
 * calls the presenter to request a code or to log in. The presenter reports back through
 * getCodeSuccess, loginSuccess, goCompleteInfo or onTipMsg. A loading dialog is shown before each
 * request and closed by those callbacks or by getJunior's error path. After login, getJunior
 * fetches settings to pick the next screen, and login stays blocked until the agreement checkbox
 * is ticked.
 */
package com.gallarex.heartapp.module.login;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.gallarex.heartapp.utils.TimeCountUtil;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.dalretec.modellib.biz.SettingBiz;
import com.dalretec.modellib.data.model.SystemSettings;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.util.UMengAgentUtil;

public class LoginPhoneCodeView extends BaseFrameView implements LoginPhoneMvpView {

    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_reset_pwd)
    TextView tvResetPwd;
    @BindView(R.id.tv_change_login)
    TextView tvChangeLogin;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_verify)
    EditText etVerify;
    @BindView(R.id.user_agreement)
    TextView userAgreement;
    @BindView(R.id.privacy_policy)
    TextView privacyPolicy;
    @BindView(R.id.agreement_ll)
    View agreement_ll;
    @BindView(R.id.agreement_check_n)
    ImageView agreementCheck_n;
    @BindView(R.id.agreement_check_p)
    ImageView agreementCheck_p;
    /**
     * Drives the resend countdown on tvGetCode, and starts only after the presenter confirms the
     * code was sent.
     */
    private TimeCountUtil countUtil;
    private LoginPhoneCallback callBack;
    private String registerId;
    private LoginPhonePresenter presenter;
    private LoadingDialog mLoadingDialog;
    /**
     * Agreement consent stays false until the user taps agree_flag. loginCheck refuses to log in
     * while it is false, and setAgreementCheck mirrors it onto the two check images.
     */
    private boolean agree = false;

    @Override
    protected int getViewId() {
        return R.layout.fragment_phone_login;
    }

    public LoginPhoneCodeView(Context context) {
        super(context);
    }

    public LoginPhoneCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginPhoneCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the token string that codeLogin sends along with the phone and the code.
     */
    public void setCurrentType(String registerId){
        this.registerId = registerId;
    }

    public void setCallBack(LoginPhoneCallback callBack){
        this.callBack = callBack;
    }


    /**
     * Puts the fragment_phone_login layout into code mode: it hides reset-password, relabels the
     * button and the switch link, and limits the second field to digits.
     */
    @Override
    public void init() {
        tvResetPwd.setVisibility(GONE);
        tvGetCode.setText(R.string.get_vert_code);
        etVerify.setInputType(InputType.TYPE_CLASS_NUMBER);
        tvChangeLogin.setText(R.string.login_by_pwd);
        etVerify.setHint(R.string.please_input_vert_code);

        userAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mLoadingDialog = new LoadingDialog(getContext());
        presenter = new LoginPhonePresenter(this);
        // The countdown runs 60000 ms and ticks every 1000 ms, giving 60 one-second ticks on
        // tvGetCode. It casts the context, so the view must be hosted by an Activity.
        countUtil = new TimeCountUtil((Activity)getContext(), 60000, 1000, tvGetCode);
    }

    /**
     * Checks in order and stops at the first failure. A trimmed phone shorter than 11 characters
     * (for example 10 digits) gets a toast, an empty trimmed code gets a toast, and missing
     * consent shakes the agreement row. Only length is checked, so any 11 or more characters pass.
     */
    private boolean loginCheck() {
        if (mEtPhone.getText().toString().trim().length() < 11) {
            ToastUtils.toastMsg(R.string.input_correct_phone_please);
            return false;
        }
        if (TextUtils.isEmpty(etVerify.getText().toString().trim())) {
            ToastUtils.toastMsg(R.string.input_correct_verifycode_please);
            return false;
        }
        if (!agree) {
            shakeAgreement();
            return false;
        }
        return true;
    }

    @OnClick({R.id.tv_get_code, R.id.tv_reset_pwd, R.id.btn_login, R.id.tv_change_login, R.id.goto_register, R.id.user_agreement, R.id.privacy_policy, R.id.ic_back, R.id.agree_flag})
    public void onClick(View view) {
        // Drops a tap that follows another too quickly, on top of the binding's debounced
        // listener.
        if (DoubleUtils.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.tv_reset_pwd:
                //重置密码
                if(getContext() != null){
                    ActivityJumper.jumpTo(getContext(), SetPasswordActivity.class);
                    ((Activity)getContext()).finish();
                }
                break;
            case R.id.ic_back://返回登录
                if(getContext() != null){
                    ActivityJumper.jumpToTPLoginActivity(getContext());
                    ((Activity)getContext()).finish();
                }
                break;
            // Needs only the phone length. The dialog shown here is closed by getCodeSuccess or
            // onTipMsg(String).
            case R.id.tv_get_code://获取验证码
                String phone = mEtPhone.getText().toString().trim();
                if (phone.length() < 11) {
                    ToastUtils.toastMsg(R.string.input_correct_phone_please);
                    return;
                }
                mLoadingDialog.show();
                presenter.getCode(phone);
                break;

            case R.id.btn_login://验证码登录
                // If loginCheck fails it has already shown feedback, so nothing is sent and no
                // dialog opens.
                if (!loginCheck()) return;
                UMengAgentUtil.addMobileClickAgent(getContext(), "CODE_LOGIN_Click");
                mLoadingDialog.show();
                presenter.codeLogin(mEtPhone.getText().toString(), etVerify.getText().toString(), registerId);
                break;
            case R.id.tv_change_login://切换登录方式
                if(callBack != null){
                    callBack.changeType(LoginPhoneCallback.BY_PWD);
                }
                break;

            case R.id.goto_register://去注册
                if(getContext() != null){
                    ActivityJumper.jumpTo(getContext(), RegisterActivity.class);
                    ((Activity)getContext()).finish();
                }
                break;

            case R.id.user_agreement://用户协议
                if (getContext() != null)
                    ActivityJumper.jumpToBrowser(getContext(), "https://app.example/help/policy.html", null, false);
                break;
            case R.id.privacy_policy://隐私政策
                if (getContext() != null)
                    ActivityJumper.jumpToBrowser(getContext(), "https://app.example/help/privacy.php", null, false);
                break;

            // Flips consent and redraws the two check images right away.
            case R.id.agree_flag:
                if (agree) {
                    agree = false;
                } else {
                    agree = true;
                }
                setAgreementCheck();
                break;
        }

    }

    /**
     * The userId is not used. getJunior(0) picks the main-screen route, and the loading dialog
     * stays open unless loading the settings fails.
     */
    @Override
    public void loginSuccess(String userId) {
           getJunior(0);
    }


    @Override
    public void getCodeSuccess() {
        // The countdown starts only on success, so a failed request leaves it unstarted.
        countUtil.start();
        if(mLoadingDialog != null){
            mLoadingDialog.dismiss();
        }
        ToastUtils.toastMsg(R.string.send_success);
    }

    @Override
    public void onTipMsg(int msgId) {

    }

    /**
     * The server needs more profile data, so the dialog closes and getJunior(1) routes to the
     * completion screen or the teenager-mode screen.
     */
    @Override
    public void goCompleteInfo() {
        if(mLoadingDialog != null){
            mLoadingDialog.dismiss();
        }
        getJunior( 1 );
    }

    @Override
    public void onTipMsg(String msg) {
        if(mLoadingDialog != null){
            mLoadingDialog.dismiss();
        }
        ToastUtils.toastMsg(msg);
    }

    /**
     * Runs when the activity clears its container to switch forms. Nulling callBack stops a
     * detached form from asking for another switch, and dismissing the dialog keeps it from
     * outliving the view before destroyView runs.
     */
    @Override
    protected void onDetachedFromWindow() {
        callBack = null;
        if(mLoadingDialog != null){
            mLoadingDialog.dismiss();
        }
        destroyView();
        super.onDetachedFromWindow();
    }

    /**
     * Exactly one of the unchecked and checked images is visible at a time.
     */
    public void setAgreementCheck() {
        agreementCheck_n.setVisibility(agree ? GONE : VISIBLE);
        agreementCheck_p.setVisibility(agree ? VISIBLE : GONE);
    }


    /**
     * 抖动协议
     */
    public void shakeAgreement() {
        // Thirteen keyframes swing the row 100 px left and right three times while tilting it 10
        // degrees about the Y axis, and the row ends at rest.
        PropertyValuesHolder pvhTranslateX = PropertyValuesHolder.ofFloat( "translationX",
                0, -100, 0, 100, 0, -100,
                0, 100, 0, -100, 0, 100,
                0 );

        PropertyValuesHolder pvhRotationY = PropertyValuesHolder.ofFloat( "rotationY",
                0, -10, 0, 10, 0, -10,
                0, 10, 0, -10, 0, 10,
                0 );
        // Over 600 ms the 12 steps take 50 ms each before interpolation. DecelerateInterpolator
        // with factor 1 slows the swings toward the end.
        ObjectAnimator objectAnimator =
                ObjectAnimator.ofPropertyValuesHolder( agreement_ll, pvhTranslateX, pvhRotationY
                ).setDuration( 600 );
        objectAnimator.setInterpolator( new DecelerateInterpolator( 1 ) );
        objectAnimator.start();
        ToastUtils.toastMsg( "请勾选同意再进行登录" );
    }


    /**
     * Reads the junior setting before navigating. When junior is 1, the teenager-mode screen comes
     * first, with 1 for the profile route and 2 for the main route. On error the loading dialog
     * closes and a message is shown, so the user stays on this form.
     */
    private void getJunior( final int type){
        SettingBiz.get(false).subscribe(new BaseRequestObserver<SystemSettings>() {
            @Override
            public void onSafeNext(SystemSettings systemSettings) {
                // A junior value of 1 sends the user to the teenager-mode screen, and any other
                // value goes straight to the route for type.
                int junior = systemSettings.realmGet$junior();
                if (type == 1){
                    // If getContext returns null, the settings result is ignored and no screen
                    // opens.
                    if (getContext() != null){
                        if (junior == 1){
                            ActivityJumper.jumpToTeenagerModeClose(getContext(), 1 , null);
                        } else {
                            ActivityJumper.jumpToCompleteInfoActivity(getContext(),null);
                        }
                    }
                } else {
                    if (getContext() != null) {
                        if (junior == 1){
                            ActivityJumper.jumpToTeenagerModeClose(getContext(), 2 , null);
                        } else {
                            ActivityJumper.jumpToMainActivity(getContext());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if(mLoadingDialog != null){
                    mLoadingDialog.dismiss();
                }
                ToastUtils.toastMsg( "获取设置失败，请重试" );
            }
        });
    }
}
