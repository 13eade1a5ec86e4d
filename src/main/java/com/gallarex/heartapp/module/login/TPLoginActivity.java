/*
 * Runs the login screen, which gates every login button behind an agreement checkbox kept in
 * preferences. Only after agreement does it initialize the SDKs and check for a saved session,
 * which can send the user straight to the main or profile-completion screen. Third-party results
 * arrive as a TPUserInfo extra through the starting intent, onNewIntent or onActivityResult, and
 * handle3rdPartyUserInfo passes them to TpLoginPresenter.openIdLogin; one-tap verification goes
 * through JVerifyUtil and presenter.quickLogin. The presenter answers through the TpLoginMvpView
 * callbacks, and loginResult then reads system settings to choose the next screen. The isInit flag
 * limits initDataAndSDK to one run per activity instance.
 */
package com.gallarex.heartapp.module.login;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.zenrilin.baselibs.ApplicationManager;
import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.utils.AppUtils;
import com.zenrilin.baselibs.utils.DPUtils;
import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.PropertiesUtil;
import com.zenrilin.baselibs.utils.StatusBarUtils;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.RabbitApplication;
import com.gallarex.heartapp.base.BaseActivity;
import com.gallarex.heartapp.dialog.AgreementTipsDialog;
import com.gallarex.heartapp.mvp.mvpview.TpLoginMvpView;
import com.gallarex.heartapp.mvp.presenter.TpLoginPresenter;
import com.gallarex.heartapp.nim.NimManager;
import com.gallarex.heartapp.thirdparty.qq.QQActionActivity;
import com.gallarex.heartapp.thirdparty.wx.WXActionActivity;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.jverifylib.JVerifyUtil;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nimlib.sdk.StatusCode;
import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.biz.SettingBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.QQUserInfo;
import com.dalretec.modellib.data.model.SystemSettings;
import com.dalretec.modellib.data.model.TPUserInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.WXUserInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.util.CommonUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tauth.Tencent;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

/**
 * Serves as the one-tap verification callback, the presenter's view and the result listener for
 * AgreementTipsDialog, so all three call back into this activity.
 */
public class TPLoginActivity extends BaseActivity implements JVerifyUtil.JVerifyCallBack, TpLoginMvpView, BaseDialogFragment.DialogResultListener{
    /**
     * Extra keys read by handle3rdPartyUserInfo: the logout key holds an int status code and the
     * user-info key a serialized TPUserInfo.
     */
    public static final String KEY_TAG_LOGOUT = "logout";
    public static final String KEY_USER_INFO = "userInfo";

    /**
     * State values shared by permissionState and newState and persisted under PERMISSION_STATE;
     * onResume also compares errorCode against INIT_SUCCESS.
     */
    public static final int INIT_DEF = 0;
    public static final int INIT_SUCCESS = 1;
    public static final int INIT_FAILED = 2;

    private TpLoginPresenter presenter;
    private String registerId;
    /**
     * Nonzero after an intent carries a logout extra; startInitData then stays on this screen, and
     * it shows a dialog only when the value equals StatusCode.KICKOUT's value.
     */
    private int logoutTag = 0;
    private boolean firstInLogin;
    /**
     * In-memory copy of the persisted AGREE_AGREEMENT flag; every login button checks it, and the
     * checkbox icon follows it.
     */
    private boolean agree;
    @BindView(R.id.tv_agreement_check)
    TextView tvAgreementCheck;
    @BindView(R.id.agreement_ll)
    View agreement_ll;
    private int permissionState; //0 初始 1成功 2失败
    private int errorCode;

    /**
     * When true, permissionSuccess calls deviceInfoInit whatever the earlier state was, then
     * clears the flag.
     */
    private boolean needInit;

    /**
     * Chooses the response to a login tap made without agreement: true shakes the agreement row,
     * false reopens AgreementTipsDialog. onDialogResult acts only when it is false.
     */
    private boolean isHw = true;
    /**
     * Guards initDataAndSDK and its paired startInitData call; cleared after the first run from
     * either the checkbox or the dialog.
     */
    private boolean isInit = true;
    /**
     * Computed by permissionFail or permissionSuccess, but committed to permissionState and
     * preferences only in deviceInfoInitSuccess.
     */
    private int newState;


    @Override
    public int getContentViewId() {
        isStatusBarTextBlack = false;
        StatusBarUtils.setTranslucent(this);
        return R.layout.activity_tplogin_layout;
    }

    private LoadingDialog loadingDialog;

    @Override
    public void initView() {
        // Withholds collection authorization through JCollectionAuth before any SDK setup runs.
        JCollectionAuth.setAuth(this, false);

        loadingDialog = new LoadingDialog(this, R.string.str_requesting);
        TextView tv = findViewById(R.id.tv_agreement);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Opaque black, used as the text color of both link spans.
        int prvColor = 0xff000000;
        appendAgreementTips(builder, prvColor);
        tv.setText(builder);
        // LinkMovementMethod makes the ClickableSpans respond to taps, and the transparent
        // highlight stops a tapped link from flashing a background.
        tv.setHighlightColor(Color.TRANSPARENT);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        //region 三方登陆回调需要
        presenter = new TpLoginPresenter(this);


        // The stored login token, empty if none, later passed to both openIdLogin and quickLogin.
        registerId = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.USER_LOGIN_TOKEN,"");

        // The first-visit flag is cleared right after it is read, so AgreementTipsDialog opens by
        // itself only on the first visit.
        firstInLogin=PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.FIRST_IN_LOGIN,true);
        if (firstInLogin){
            PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.FIRST_IN_LOGIN,false);
        }

        agree = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.AGREE_AGREEMENT, false);
        if (firstInLogin){
            new AgreementTipsDialog().setResultListener(this).show(getSupportFragmentManager(), null);
        }
        // A saved agreement with no saved UserInfo is discarded, so a user who is not logged in
        // must tick the box again each time this screen is created.
        if (UserBiz.getUserInfo()==null&&agree){
            PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.AGREE_AGREEMENT,false);
            agree=false;
        }

        // With a kept agreement the session check runs at once, but initDataAndSDK is not called
        // on this path.
        if (agree){
            startInitData();
        }
        setAgreeButton();
        //endregion
    }

    private void setAgreeButton() {
        tvAgreementCheck.setText("请阅读并同意");
        // The checked or unchecked icon is drawn at the start side of the text.
        tvAgreementCheck.setCompoundDrawablesRelativeWithIntrinsicBounds(agree ? R.drawable.ic_agreement_black_p : R.drawable.ic_agreement_black_n, 0, 0, 0);
    }

    /**
     * 同意协议后初始化数据与各 SDK
     *
     * */
    private void initDataAndSDK() {
        // Errors from the initial config request are ignored.
        GlobalBiz.init().subscribe(new BaseRespObserver<InitConfig>() {
            @Override
            public void onError(String msg) {
            }
        });
        AppUtils.CallFromReflect(this);
        JVerifyUtil.init(this);
        Tencent.setIsPermissionGranted(true);
        NimManager.privacyInit(getMContext());
        initBugly(ApplicationManager.getApplication());
        RabbitApplication.getInstance().initLater();
    }

    @Override
    public void onDialogResult(int requestCode, Intent data) {
        // Request code 100 marks the agreement dialog's result; while isHw is true the result
        // changes nothing.
        if (requestCode == 100){
            if (!isHw){
                agree = true;
                PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.AGREE_AGREEMENT, agree);
                setAgreeButton();
                if (isInit){
                    initDataAndSDK();
                    startInitData();
                    isInit = false;
                }
            }
        }
    }

    /**
     * Crash upload is enabled only when the process name equals the package name, or when the name
     * cannot be read. For example, a process named after the package plus ":remote" gets uploads
     * turned off.
     */
    private static void initBugly(Application application) {
        String packageName = application.getPackageName();
        String processName = AppUtils.getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // The false argument turns off debug mode for crash reporting.
        CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    /**
     * Appends both link words inside title brackets. Each span covers its whole word, and
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted next to a span out of it.
     */
    public void appendAgreementTips(SpannableStringBuilder builder, int prvAgreementTipsColor) {
        SpannableString agreement = new SpannableString("用户协议");
        SpannableString prvPolicy = new SpannableString("隐私权政策");
        agreement.setSpan(getAgreeClickSpan(prvAgreementTipsColor), 0, agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        prvPolicy.setSpan(getPrivacyClickSpan(prvAgreementTipsColor), 0, prvPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("《").append(agreement).append("》与《").append(prvPolicy).append("》");
    }

    private ClickableSpan getAgreeClickSpan(final int prvBgColor) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = "https://app.example/help/policy.html";
                ActivityJumper.jumpToBrowser(TPLoginActivity.this, url, null, true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The default link styling, including its underline, is applied first and then the
                // text color is replaced with the passed value.
                super.updateDrawState(ds);
                ds.setColor(prvBgColor);
            }
        };
    }

    private ClickableSpan getPrivacyClickSpan(final int prvBgColor) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    String url = "https://app.example/help/privacy.php";
                    // base64 first holds the package name and is then reused for the full URL.
                    String base64 = TPLoginActivity.this.getPackageName();
                    // The _t query value is the package name, Base64-encoded without line breaks
                    // and then URL-encoded so that '+', '/' and '=' survive in the query string.
                    base64 = String.format("%s?_t=%s", url, URLEncoder.encode(Base64.encodeToString(base64.getBytes(), Base64.NO_WRAP), "UTF-8"));
                    ActivityJumper.jumpToBrowser(TPLoginActivity.this, base64, null, true);
                } catch (Exception e) {
                    String msg = e.getMessage();
                    Log.e(TPLoginActivity.class.getName(), msg);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(prvBgColor);
            }
        };
    }


    @Override
    public void init() {

    }

    /**
     * Decides whether this screen can be skipped. A third-party result in the launching intent
     * comes first and starts openIdLogin. Otherwise a logout extra keeps the user here, a saved
     * UserInfo leads to profile completion or the main screen, and a saved LoginInfo with setinfo
     * 1 leads to profile completion.
     */
    private void startInitData() {
        //region 三方登陆回调需要
        if (!handle3rdPartyUserInfo(getIntent())) {
            UserInfo userInfo = UserBiz.getUserInfo();
            if (logoutTag != 0) {
                if (logoutTag == StatusCode.KICKOUT.getValue()) {
                    String title = getString(R.string.kickout_notify);
                    String content = String.format(getString(R.string.kickout_content), "");
                    EasyAlertDialogHelper.showOneButtonDiolag(this, title, content, getString(R.string.ok), true, null);
                }
                // Any nonzero logout tag stops automatic entry, not only kickout, and this return
                // also skips loading the permission state below.
                return;
            }

            if (userInfo != null) {
                if (userInfo.realmGet$setinfo() == 1) {
                    // Unlike the main-screen branch, this branch does not finish the activity, so
                    // it stays on the back stack.
                    ActivityJumper.jumpToCompleteInfoActivity(this, null);
                    return;
                } else {
                    ActivityJumper.jumpToMainActivity(this);
                    this.finish();
                }
            } else {
                LoginInfo loginInfo = UserBiz.getLoginInfo();
                if (loginInfo != null && loginInfo.realmGet$setinfo() == 1) {
                    ActivityJumper.jumpToCompleteInfoActivity(this, null);
                    return;
                }
            }
        }
        //endregion
        permissionState = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.PERMISSION_STATE, INIT_DEF);
        errorCode = 0;
    }


    /**
     * Marks the new state as failed and asks the presenter to report device info. The report is
     * skipped when failure is already the committed state.
     */
    private void permissionFail() {
        newState = INIT_FAILED;
        if (permissionState == INIT_FAILED)
            return;
        presenter.deviceInfoInit();
    }

    /**
     * Success here depends only on getting a non-empty device id. deviceInfoInit runs when
     * needInit is set or when the state moves from committed failure to success. For example,
     * permissionState 2 with a readable id gives newState 1 and a call, while permissionState 0
     * with a readable id gives no call.
     */
    private void permissionSuccess() {
        /** 如果取得手机设备ID失败，设置newState为失败 */
        String deviceId = DPUtils.getDeviceId(ApplicationManager.getContext());
        if (!TextUtils.isEmpty(deviceId)){
            newState = INIT_SUCCESS;
        }else {
            newState = INIT_FAILED;
        }
        if (needInit || ((permissionState == INIT_FAILED) && (newState == INIT_SUCCESS))) {
            needInit = false;
            presenter.deviceInfoInit();
        }
    }

    //region 三方登陆回调需要
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles results delivered to an already running instance; the returned flag is not used
        // here.
        handle3rdPartyUserInfo(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with data shows the loading dialog, whatever the request or result code;
        // handle3rdPartyUserInfo dismisses it again if the data holds no user info.
        if (data != null) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            handle3rdPartyUserInfo(data);
        }
    }


    /**
     * Returns true once a login request has been sent. It always overwrites logoutTag and resets
     * it to 0 when the extra is absent, so a later intent without the extra clears an earlier
     * logout mark.
     */
    private boolean handle3rdPartyUserInfo(Intent data) {
        TPUserInfo tpUserInfo = (TPUserInfo) data.getSerializableExtra(KEY_USER_INFO);
        logoutTag = data.getIntExtra(KEY_TAG_LOGOUT, 0);
        if (tpUserInfo == null) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            return false;
        }
        String id = "";
        String unid = "";
        String name = "";
        String pic = "";
        String flag;
        // Anything other than WXUserInfo is read as a QQ result, and the flag sent to the
        // presenter follows that choice.
        if (tpUserInfo instanceof WXUserInfo) {
            WXUserInfo wx = (WXUserInfo) tpUserInfo;
            id = CommonUtils.null2empty(wx.openid);
            unid = CommonUtils.null2empty(wx.unionid);
            name = CommonUtils.null2empty(wx.nickname);
            pic = CommonUtils.null2empty(wx.headimgurl);
            flag = "wx";
        } else {
            QQUserInfo qq = (QQUserInfo) tpUserInfo;
            id = CommonUtils.null2empty(qq.openid);
            unid = CommonUtils.null2empty(qq.unionid);
            name = CommonUtils.null2empty(qq.nickname);
            pic = CommonUtils.null2empty(qq.figureurlQq2);
            flag = "qq";
        }
        // Sex is always sent as 0, whatever the provider profile holds.
        Integer sex = 0;
        presenter.openIdLogin(tpUserInfo, flag, id, unid, name, sex, pic, registerId);
        return true;
    }
    //endregion

    @OnClick({R.id.tv_login_or_regist, R.id.fr_wenxin, R.id.fr_qq,R.id.agreement_ll})
    public void click(View v) {
        // The agreement row is handled before the double-click guard, so fast taps on it are never
        // dropped. Unticking clears the stored flag but does not undo SDK setup.
        if (v.getId()==R.id.agreement_ll){
            agree = !agree;
            setAgreeButton();
            PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.AGREE_AGREEMENT, agree);
            if (agree){
                if (isInit){
                    initDataAndSDK();
                    startInitData();
                    isInit = false;
                }
            }
            return;
        }
        // The three login buttons share one fast-double-click guard.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        if (!agree) {
            if (isHw){
                shakeAgreement();
            }else {
                new AgreementTipsDialog().setResultListener(this).show(getSupportFragmentManager(), null);
            }
            return;
        }
        switch (v.getId()) {
            case R.id.fr_wenxin:
                // Both providers use request code 10; onActivityResult tells them apart by the
                // user-info type, not by the code.
                startActivityForResult(new Intent(this, WXActionActivity.class), 10);
                break;
            case R.id.fr_qq:
                startActivityForResult(new Intent(this, QQActionActivity.class), 10);
                break;
            case R.id.tv_login_or_regist:
//账号验证SDK
                if (JVerificationInterface.checkVerifyEnable(this)) {
                    errorCode = 0;
                    permissionFail();
                    loadingDialog.show();
                    JVerifyUtil.login(new WeakReference<>(this), this);
                }else {
                    ActivityJumper.jumpToLoginPhoneActivity(this);
                    this.finish();
                }
                break;
        }
    }

    public void shakeAgreement() {
        // Thirteen keyframes alternate 0 with a 100 px shift and a 10 degree Y rotation. Over 600
        // ms that is 12 segments of 50 ms each before easing, and the decelerate interpolator
        // slows the shake toward its end.
        PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("translationX", 0, -100, 0, 100, 0, -100, 0, 100, 0, -100, 0, 100, 0);
        PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("rotationY", 0, -10, 0, 10, 0, -10, 0, 10, 0, -10, 0, 10, 0);

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(agreement_ll, holder1, holder2).setDuration(600);
        objectAnimator.setInterpolator(new DecelerateInterpolator(1));
        objectAnimator.start();
        ToastUtils.toastMsg("请勾选同意再进行登录");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 当用户取得权限且失败过时，重新初始化
        if (errorCode == INIT_SUCCESS) {
            errorCode = 0;
            permissionSuccess();
        }
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }


    @Override
    protected void onDestroy() {
        // The presenter is detached first so its callbacks stop reaching this view, and the dialog
        // is dismissed before the activity is destroyed.
        if (presenter != null) {
            presenter.detachView();
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onTipMsg(int res) {
    }

    @Override
    public void onTipMsg(String msg) {
        // Any presenter message ends the loading state before the toast appears.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils.toastMsg(msg);
    }

    @Override
    public void goPhoneLogin() {
        // Dismissing the dialog and starting the next screen are done on the UI thread, whichever
        // thread calls this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                ActivityJumper.jumpToLoginPhoneActivity(TPLoginActivity.this);
                TPLoginActivity.this.finish();
            }
        });
    }

    @Override
    public void jVerifySuccess(String breakMsg) {
        // Records the card agreement as accepted, then hands breakMsg and the stored token to
        // quickLogin.
        PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.CARD_AGREEMENT, true);
        presenter.quickLogin(breakMsg, registerId);
    }

    @Override
    public void jVerifyCancel() {
        // A cancelled verification only dismisses the dialog and leaves the user on this screen.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void deviceInfoInitSuccess() {
        // The only place newState is committed, in memory and in preferences, so the next
        // startInitData reads it.
        permissionState = newState;
        PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.PERMISSION_STATE, newState);
    }

    /**
     * 完善信息和进入app
     *
     * @param setInfo  为1时需要完善信息
     * @param userInfo 用户信息，用于完善信息界面展示
     */
    @Override
    public void loginResult(final int setInfo, final TPUserInfo userInfo) {
        loadingDialog.dismiss();
        getJunior(setInfo, userInfo);
    }

    /**
     * Routes by setinfo and the settings' junior flag. setinfo 1 with junior 1 opens the teenager
     * screen with mode 1 and the user info, and setinfo 1 otherwise opens profile completion. Any
     * other setinfo with junior 1 opens the teenager screen with mode 2 and no info, and otherwise
     * the main screen. Only the non-teenager branches finish this activity.
     */
    private void getJunior(final int setInfo, TPUserInfo tpUserInfo) {
        SettingBiz.get(false).subscribe(new BaseRequestObserver<SystemSettings>(){
            @Override
            public void onSafeNext(SystemSettings systemSettings) {
                int junior=systemSettings.realmGet$junior();
                if (setInfo == 1) {
                    if (junior==1){
                        ActivityJumper.jumpToTeenagerModeClose(TPLoginActivity.this,1, tpUserInfo);
                    }else {
                        ActivityJumper.jumpToCompleteInfoActivity(TPLoginActivity.this, tpUserInfo);
                        TPLoginActivity.this.finish();
                    }
                } else {
                    if (junior==1){
                        ActivityJumper.jumpToTeenagerModeClose(TPLoginActivity.this,2, null);
                    }else {
                        ActivityJumper.jumpToMainActivity(TPLoginActivity.this);
                        TPLoginActivity.this.finish();
                    }
                }
            }

            // A settings error leaves the user on this screen, with the loading dialog already
            // dismissed.
            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
