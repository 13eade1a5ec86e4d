/*
 * Drives the registration screen: the user enters a phone number, a verification code and a
 * password, and must tick an agreement toggle. The send-code button requests a code through
 * UserBiz.verifycode and starts a countdown only on success. onRegisterClicked validates the
 * fields in order, then registers through AppPlusIMBiz.register and records the new user id
 * locally. It then either opens the complete-info screen or loads the user's info to choose
 * between that screen and the main activity. mLoadingDialog is shown before each network call and
 * dismissed on the result paths.
 */
package com.gallarex.heartapp.ui.login;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.zenrilin.baselibs.utils.PropertiesUtil;
import com.zenrilin.baselibs.utils.StatusBarUtils;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.base.BaseActivity;
import com.gallarex.heartapp.biz.AppPlusIMBiz;
import com.gallarex.heartapp.utils.TimeCountUtil;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;
import com.dalretec.modellib.util.UMengAgentUtil;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_vert_code)
    EditText etVertCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.goto_login)
    TextView goto_login;
    @BindView(R.id.agreement_ll)
    View agreement_ll;
    @BindView(R.id.user_agreement)
    TextView userAgreement;
    @BindView(R.id.privacy_policy)
    TextView privacyPolicy;
    @BindView(R.id.ic_back)
    ImageView ic_back;
    @BindView(R.id.agreement_check_n)
    ImageView agreementCheck_n;
    @BindView(R.id.agreement_check_p)
    ImageView agreementCheck_p;
    @BindView(R.id.agree_flag)
    RelativeLayout agree_flag;

    private LoadingDialog mLoadingDialog;
    private TimeCountUtil mTimeUitl;
    /**
     * Agreement state; it starts unticked, is flipped by agree_flag and gates the register
     * request.
     */
    private boolean agree = false;
    String registerId;
    @Override
    public int getContentViewId() {
        // The translucent, dark-mode status bar is set before the layout id is returned; initView
        // sets dark mode again.
        isStatusBarTextBlack = false;
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setStatusDarkMode(true, this);
        return R.layout.activity_register;
    }


    @Override
    public void initView() {
        setBackGroup(R.drawable.start_bg);
        StatusBarUtils.setStatusDarkMode(true,this);
        UMengAgentUtil.addMobileClickAgent(getMContext(),"REGISTER_INDEX_ENTER");
        mLoadingDialog = new LoadingDialog(this);
        // An empty string is used when no token is stored, and the value is passed to register
        // unchanged.
        registerId = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.USER_LOGIN_TOKEN, "");

        // setFlags replaces the paint's existing flags with the underline flag rather than adding
        // it to them.
        userAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        userAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumper.jumpToBrowser(RegisterActivity.this, "https://service.example/help/policy.html", null,false);
            }
        });
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumper.jumpToBrowser(RegisterActivity.this, "https://service.example/help/privacy.php", null,false);
            }
        });
        goto_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both navigation buttons finish this activity after opening their target, so
                // registration is not left on the back stack.
                ActivityJumper.jumpToLoginPhoneActivity(RegisterActivity.this);
                finish();
            }
        });
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumper.jumpToTPLoginActivity(RegisterActivity.this);
                finish();
            }
        });
        agree_flag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the state, then setAgreementCheck redraws the two icons to match.
                if (agree){
                    agree = false;
                }else {
                    agree = true;
                }
                setAgreementCheck();
            }
        });
    }

    @Override
    public void init() {
        // 60000 ms in total with a 1000 ms tick gives 60 ticks, attached to tvSendCode.
        mTimeUitl = new TimeCountUtil(this, 60000, 1000, tvSendCode);
    }

    @Override
    public void onBackPressed() {
        // The phone login screen is opened first, then the default back handling runs.
        ActivityJumper.jumpToLoginPhoneActivity(this);
        super.onBackPressed();
    }

    public void setAgreementCheck(){
        // Exactly one icon is visible: _n while unticked and _p once ticked.
        agreementCheck_n.setVisibility(agree ? View.GONE :View.VISIBLE);
        agreementCheck_p.setVisibility(agree ? View.VISIBLE : View.GONE);
    }

    public void shakeAgreement(){
        // The row swings along translationX and around rotationY through 13 keyframes that begin
        // and end at 0, so it comes back to its place after 600 ms.
        PropertyValuesHolder shake = PropertyValuesHolder.ofFloat("translationX", 0, -100, 0, 100, 0, -100, 0, 100, 0,-100, 0, 100,0);
        PropertyValuesHolder shakesmall = PropertyValuesHolder.ofFloat("rotationY", 0, -10, 0, 10, 0, -10, 0, 10, 0,-10, 0, 10,0);
        // With a decelerating interpolator the early swings pass quickly and the last ones slow
        // toward rest.
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(agreement_ll, shake,shakesmall).setDuration(600L);
        anim.setInterpolator(new DecelerateInterpolator(1));
        anim.start();
        ToastUtils.toastMsg("请勾选同意再进行登录");
    }

    @Override
    public void onClick(View v) {
        // Any click delivered to this override is treated as a back press.
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // mTimeUitl is assigned only in init, so init must have run before the activity is
        // destroyed.
        mTimeUitl.onFinish();
        super.onDestroy();
    }


    @OnClick(R.id.tv_send_code)
    public void onViewClicked() {
        String phone = etPhone.getText().toString().trim();
        // Only the trimmed length is checked, so any 11 or more characters pass, for example
        // "12345678901" and longer strings alike.
        if (phone.length() < 11) {
            ToastUtils.toastMsg(R.string.input_correct_phone_please);
            return;
        }

        // The dialog stays up until one of the two callbacks below dismisses it.
        mLoadingDialog.show();
        UserBiz.verifycode(1,phone).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onError(String  msg) {
                ToastUtils.toastMsg(msg);
                mLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(VoidObject obj) {
                // The countdown starts only after the server accepts the request, so a failed send
                // leaves it idle.
                mTimeUitl.start();
                ToastUtils.toastMsg(R.string.send_success);
                mLoadingDialog.dismiss();
            }
        });


    }

    /**
     * Checks run in order: phone, code, password, then agreement. The first failure toasts or
     * shakes and returns before any network call is made.
     */
    public void onRegisterClicked(View view) {
        String phone = etPhone.getText().toString().trim();
        if (phone.length() < 11) {
            ToastUtils.toastMsg(R.string.input_correct_phone_please);
            return;
        }
        String vertCode = etVertCode.getText().toString().trim();
        // Any non-empty code is accepted here.
        if (vertCode.length() < 1) {
            ToastUtils.toastMsg(R.string.input_correct_verifycode_please);
            return;
        }
        // The password is not trimmed, so spaces count toward the 6-character minimum; "12345"
        // fails and "123456" passes.
        String password = etPassword.getText().toString();
        if (password.length() < 6) {
            ToastUtils.toastMsg(R.string.input_correct_password_please);
            return;
        }
        // Checked last, so field errors are reported before the agreement shake.
        if (!agree){
            shakeAgreement();
            return;
        }
        mLoadingDialog.show();
        UMengAgentUtil.addMobileClickAgent(getMContext(),"REGISTER_Click");
        // register emits a LoginInfo, and flatMapMaybe turns it into either an empty Maybe or the
        // user's info, which the two consumers below receive.
        AppPlusIMBiz.register(phone, vertCode, password,registerId)
                .flatMapMaybe(new Function<LoginInfo, MaybeSource<UserInfo>>() {
                    @Override
                    public MaybeSource<UserInfo> apply(LoginInfo loignInfo) throws Exception {
                        // 第一次注册登录未填写个人信息返回个人资料填写页面
                        saveRegisterList(loignInfo.realmGet$userid());

                        // saveRegisterList has already run at this point, so the id is recorded in
                        // both branches. An empty Maybe reaches neither consumer, because no
                        // completion handler is passed, so the dialog is dismissed here and this
                        // activity is not finished.
                        if(loignInfo.realmGet$setinfo()==1){
                            ActivityJumper.jumpToCompleteInfoActivity(RegisterActivity.this);
                            mLoadingDialog.dismiss();
                            return Maybe.empty();
                        }
                        // Otherwise the user's info is loaded and converted to a Maybe to fit
                        // flatMapMaybe.
                        return UserBiz.getMyUserInfo(loignInfo.realmGet$userid()).toMaybe();
                    }
                })
                .subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) throws Exception {
                        // Only the main-activity branch finishes this activity; both branches
                        // dismiss the dialog.
                        if(userInfo.realmGet$setinfo() == 1){
                            ActivityJumper.jumpToCompleteInfoActivity(RegisterActivity.this);
                            mLoadingDialog.dismiss();
                        }else{
                            ActivityJumper.jumpToMainActivity(RegisterActivity.this);
                            finish();
                            mLoadingDialog.dismiss();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors from register, from loading user info or thrown in the mapping
                        // step all end here and show the throwable's message.
                        ToastUtils.toastMsg(throwable.getMessage());
                        mLoadingDialog.dismiss();
                    }
                });
    }

    /**
     * Appends userId to the JSON string array stored under REGISTER_IN_LIST and writes it back.
     * Duplicates are kept, so a stored ["a"] plus "a" becomes ["a","a"].
     */
    public void saveRegisterList(String userId){
        String lists = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.REGISTER_IN_LIST,null);
        List<String> registerIdList = null;
        // null means the key was never written, so a fresh list is started.
        if (lists == null){
            registerIdList = new ArrayList<>();
        }
        else
            registerIdList = JSONObject.parseArray(lists,String.class);
        registerIdList.add(userId);
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.REGISTER_IN_LIST, JSONObject.toJSONString(registerIdList));
    }

}
