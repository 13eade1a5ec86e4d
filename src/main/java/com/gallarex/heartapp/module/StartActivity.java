/*
 * Launch screen that decides where the app goes next and, for signed-in users who accepted the
 * agreement, starts the global config request and third-party SDKs. onCreate exits early when the
 * activity is not the task root, then initStart reads the agreement flag and the stored login and
 * user info to set start_type. A two-second countdown then calls startsInitEnd, which maps
 * start_type 0, 1 or 2 to the login, complete-info or main screen, or to the teenager-mode screen
 * when that mode is on. onDestroy cancels the countdown so no jump happens after the screen is
 * gone.
 */
package com.gallarex.heartapp.module;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import cn.jiguang.api.utils.JCollectionAuth;

import com.zenrilin.baselibs.ApplicationManager;
import com.zenrilin.baselibs.base.CActivityManager;
import com.zenrilin.baselibs.utils.AppUtils;
import com.zenrilin.baselibs.utils.PropertiesUtil;
import com.zenrilin.baselibs.utils.StatusBarUtils;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.RabbitApplication;
import com.gallarex.heartapp.nim.NimManager;
import com.jverifylib.JVerifyUtil;
import com.netease.nim.rabbit.AvCallActivity;
import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.UrlManager;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tauth.Tencent;

public class StartActivity extends AppCompatActivity {
    private long  start;
    /**
     * 0 goes to login, 1 to the complete-info screen, 2 to the main screen; set by initStart and
     * read once by startsInitEnd.
     */
    private int   start_type = 0;
    /**
     * Fires onFinish once after 2000 ms; the 1000 ms ticks do nothing.
     */
    CountDownTimer timer     = new CountDownTimer(2000, 1000) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            startsInitEnd();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.GuardColor(this, R.color.transparent);
        StatusBarUtils.setStatusDarkMode(false, this);
        // When another activity already sits below this one in the task, this screen closes
        // without any further setup.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        initStart();
        // initStart may finish the activity when a call screen is on top, in which case neither
        // layout nor timer is started.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.activity_start);
        start = System.currentTimeMillis();
        timer.start();
    }

    public void initStart() {
        StatusBarUtils.setStatusDarkMode(true, this);
        boolean agreeAgreement = false;
        JCollectionAuth.setAuth(this, false);
        UrlManager.URL_DM = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.URL_DM, UrlManager.URL_DM);
        UserInfo userInfo = UserBiz.getUserInfo();
        LoginInfo loginInfo = UserBiz.getLoginInfo();
        //同意协议
        agreeAgreement = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.AGREE_AGREEMENT, false);
        // Without the accepted agreement no SDK is initialized and the user is sent to login.
        if (!agreeAgreement) { //如果没有阅读协议
            start_type = 0;
            return;
        } else {
            if (loginInfo == null) {
                //跳转登录
                start_type = 0;
                // A user record without login info is logged out before going to login.
                if (userInfo != null) { //无授权信息，当前账号退出
                    UserBiz.logout();
                }
                return;
            } else {
                if (userInfo != null) {
                    if (userInfo.realmGet$setinfo() == 1) {
                        start_type = 1;
                    } else {
                        Activity top = CActivityManager.getInstance().currentActivity();
                        // When a call activity is the non-finishing current activity, this launch
                        // is dropped so the call stays in front.
                        if (top != null && !top.isFinishing() && top instanceof AvCallActivity) {  //如果当前界面是通话界面
                            finish();
                            return;
                        } else {
                            start_type = 2;
                        }
                    }
                } else {
                    if (loginInfo.realmGet$setinfo() == 1) {
                        start_type = 1;
                    } else {
                        start_type = 0;
                        // Clears the agreement flag so the next launch also stops at the agreement
                        // check: login info present, no user info and setinfo 0 gives start_type 0
                        // and the flag false.
                        PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.AGREE_AGREEMENT, false);
                        return;
                    }
                }
            }
        }
        // Reached only when start_type is 1 or 2, since every other path returns above.
        if (agreeAgreement) {  //已登录，同意协议，进行对应操作。
            initDataAndSDK();
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    /**
     * 初始化业务数据和第三方
     */
    private void initDataAndSDK() {
        // Errors from the global config request are ignored, so startup continues regardless.
        GlobalBiz.init().subscribe(new BaseRespObserver<InitConfig>() {
            @Override
            public void onError(String error) {
            }

        });
        AppUtils.CallFromReflect(this);
        //极光认证SDK初始化
        JVerifyUtil.init(this);
        //Bugly初始化
        initBugly(ApplicationManager.getApplication());
        Tencent.setIsPermissionGranted(true);
        //云信SDK初始化
        NimManager.privacyInit(this);
        RabbitApplication.getInstance().initLater();
        DeviceIdentifier.register(ApplicationManager.getApplication());
    }

    private static void initBugly(Application application) {

        String packageName = application.getPackageName();
        String processName = AppUtils.getProcessName(android.os.Process.myPid());

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);

        // Crash reports are uploaded from the main process, whose name equals the package name, or
        // when the process name cannot be read.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));

        // 第三个参数:是否开启debug模式，true表示打开debug模式，false表示关闭debug模式。
        CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    public void startsInitEnd() {
        boolean teenagerModeOpen = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.TEENAGER_MODE_OPEN, false);
        switch (start_type) {
            case 0:
                ActivityJumper.jumpToTPLoginActivity(StartActivity.this);
                break;
            case 1:
                // With teenager mode on, the teenager-mode screen receives the start type and this
                // screen returns without calling finish.
                if (teenagerModeOpen) {
                    ActivityJumper.jumpToTeenagerModeClose(StartActivity.this, 1, null);
                    return;
                } else {
                    ActivityJumper.jumpToCompleteInfoActivity(this, null);
                }
                break;
            case 2:
                if (teenagerModeOpen) {
                    ActivityJumper.jumpToTeenagerModeClose(StartActivity.this, 2, null);
                    return;
                } else {
                    ActivityJumper.jumpToMainActivity(StartActivity.this);
                }
                break;
            default:
                break;
        }
        finish();
    }

}
