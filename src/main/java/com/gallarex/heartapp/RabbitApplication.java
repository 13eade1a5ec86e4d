/*
 * Sets up the app process: every process initializes BaseLibs, the database, NimManager and
 * JVerificationInterface, while the rest runs only in the main process, recognised by a process
 * name equal to the package name or not found. There it installs the module bridge, a main-looper
 * handler given to SpecialRespCodeHandler that turns response codes into toasts, dialogs or a
 * logout, the Sonic engine, an HTTP response cache and a screen-state receiver feeding
 * MsgNotificationUtil. initLater adds WXApiManager and QQApiManager setup and, on some device
 * brands, push registration.
 */
package com.gallarex.heartapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.zenrilin.baselibs.BaseLibs;
import com.zenrilin.baselibs.base.BaseApplication;
import com.zenrilin.baselibs.base.CActivityManager;
import com.zenrilin.baselibs.utils.AppUtils;
import com.zenrilin.baselibs.utils.PropertiesUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.elvishew.xlog.XLog;
import com.gallarex.heartapp.biz.AppPlusIMBiz;
import com.gallarex.heartapp.dialog.ChargePop207Dialog;
import com.gallarex.heartapp.dialog.ErrorCode207Dialog;
import com.gallarex.heartapp.nim.AppParam;
import com.gallarex.heartapp.nim.NimManager;
import com.gallarex.heartapp.thirdparty.qq.QQApiManager;
import com.gallarex.heartapp.thirdparty.wx.WXApiManager;
import com.gallarex.heartapp.web.SonicRuntimeImpl;
import com.gallarex.publicmodule.modulebridge.MainModuleBridge;
import com.gallarex.publicmodule.modulebridge.MainModuleBridgeManager;
import com.gallarex.publicmodule.widget.HintDialog;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.dalretec.modellib.data.db.DBManager;
import com.dalretec.modellib.data.model.ErrorButtonInfo;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.modellib.net.resp.SpecialRespCodeHandler;
import com.dalretec.modellib.util.MsgNotificationUtil;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;

import java.io.File;
import java.io.IOException;

public class RabbitApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        BaseLibs.init(this);
        DBManager.init(this);
        NimManager.init(this);
        JVerificationInterface.init(this);
        String packageName = getPackageName();
        String processName = AppUtils.getProcessName(android.os.Process.myPid());
        // A null process name is treated as the main process, so main-only setup still runs when
        // the name cannot be read.
        if (processName == null || processName.equals(packageName)){
            MainModuleBridgeManager.setBridge(new MyMainModuleBridge());
            // Built on the main looper so toasts and dialogs run on the UI thread whatever thread
            // sends the message.
            SpecialRespCodeHandler.setHandler(new Handler(Looper.getMainLooper()){
                @Override
                public void handleMessage(Message msg) {
                    // msg.what selects the action and msg.obj carries its payload. The payload
                    // type depends on the code: String for 200 and 201, ErrorDialogInfo for 207,
                    // ErrorButtonInfo for 202; RespTransformer gives 303 the server's message,
                    // which it never reads. The message is dropped if obj is null, if there is no
                    // current activity, or if it is finishing. Codes not listed are ignored.
                    if (msg == null) return;
                    //处理207相关逻辑
                    int code = msg.what;
                    // The message acts on the activity CActivityManager reports as current when it
                    // is handled, not on the one that made the request.
                    Activity activity = CActivityManager.getInstance().currentActivity();
                    if (msg.obj == null || activity == null) return;
                    if (activity.isFinishing()) {
                        return;
                    }
                    switch (code) {
                        case 200:
                            ToastUtils.toastMsg((String) msg.obj);
                            break;
                        case 303:
                            AppPlusIMBiz.logout(0);
                            break;
                        case 207:
                            // Status new_open_goods picks the charge pop-up instead of the error
                            // dialog; the other branch needs the current activity to be a
                            // FragmentActivity for its fragment manager.
                            if ("new_open_goods".equals(((ErrorDialogInfo) msg.obj).status)) {
                                new ChargePop207Dialog().init(activity);
                            } else {
                                new ErrorCode207Dialog().setErrorInfo((((ErrorDialogInfo) msg.obj))).show(((FragmentActivity) activity).getSupportFragmentManager(), null);
                            }
                            break;
                        case 201:
                            ToastUtils.imgToast((String) msg.obj);
                            break;
                        case 202:
                            showErrorDialog(activity, msg);
                            break;
                    }
                }
            });

            // Creates the Sonic engine only when getInstance is not yet allowed, that is when no
            // instance exists, so onCreate never builds a second one.
            if (!SonicEngine.isGetInstanceAllowed()) {
                SonicEngine.createInstance(new SonicRuntimeImpl(this), new SonicConfig.Builder().build());
            }

            //启用web缓存
            try {
                File cacheDir = getCacheDir();
                // Installs a 128 MiB cache (1024 × 1024 × 128 = 134,217,728 bytes) in the http
                // folder under the app cache dir; if install throws IOException the app simply
                // runs without the cache.
                HttpResponseCache.install(new File(cacheDir, "http"), 1024 * 1024 * 128);
            } catch (IOException e) {
            }
            registerListener();
        }
    }

    @Override
    public void initLater() {
        super.initLater();
        WXApiManager.init(this);
        QQApiManager.init(this);

        String brand = android.os.Build.BRAND;
        // The brand is lower-cased before matching, so either of two brand names in any letter
        // case selects the push setup.
        if (brand.toLowerCase().contains("oppo")||brand.toLowerCase().contains("oneplus")){
            initOppoPush();
        }
    }

    private void registerListener() {
        // The current state is read first because the receiver only hears changes; registration is
        // done in code since screen on and off broadcasts reach only receivers registered at
        // runtime.
        getScreenState();
        mScreenReceiver = new ScreenBroadcastReceiver();
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(mScreenReceiver, screenFilter);
    }

    /**
     * 屏幕状态广播接收者
     */
    private ScreenBroadcastReceiver mScreenReceiver;

    /**
     * 监听锁屏广播
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // True only for ACTION_USER_PRESENT, which comes after the keyguard is dismissed;
            // SCREEN_ON and SCREEN_OFF both store false, so a lit but locked screen counts as off
            // until unlock.
            boolean isLocked = Intent.ACTION_USER_PRESENT.equals(intent.getAction());
            MsgNotificationUtil.getInstance().setScreenOn(isLocked);
        }
    }

    /**
     * 得到屏幕状态
     */
    private void getScreenState() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Seeds the flag with whether the screen is on at startup, before any unlock is seen.
        MsgNotificationUtil.getInstance().setScreenOn(pm.isScreenOn());
    }

    private void showErrorDialog(Activity activity, Message msg) {
        ErrorButtonInfo errorButtonInfo = (ErrorButtonInfo) msg.obj;
        // A null info or a missing button shows nothing, since the option button needs the
        // button's text and tag.
        if (errorButtonInfo == null || errorButtonInfo == new ErrorButtonInfo() || errorButtonInfo.button == null) {
            return;
        }
        try {
            HintDialog hintDialog = new HintDialog(activity);
            // The option button, labelled with the button's text, hands its tag to the bridge's
            // setInternalTag, skipped if no bridge is installed, then closes; the cancel button
            // only closes.
            hintDialog.setContent(errorButtonInfo.content).setOption(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainModuleBridge moduleBridge = MainModuleBridgeManager.getBridge();
                    if (moduleBridge != null) {
                        moduleBridge.setInternalTag(activity, errorButtonInfo.button.realmGet$tag());
                    }
                    hintDialog.disMiss();
                }
            }, errorButtonInfo.button.realmGet$text()).setCancel(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hintDialog.disMiss();
                }
            }, "确定").show();
        } catch (Exception ignore) {
            // Failures while building or showing the dialog are logged, not rethrown, so they do
            // not propagate out of handleMessage.
            Log.e("showErrorDialog", "RabbitApplication showErrorDialog fail");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
    }

    public void initOppoPush() {
        HeytapPushManager.init(this, false);
        if (HeytapPushManager.isSupportPush(this)){
            HeytapPushManager.register(this, AppParam.appKey, AppParam.appSecret, new ICallBackResultService() {
                @Override
                public void onRegister(int i, String token, String s1, String s2) {
                    // Result code 0 is taken as success and the token is saved under
                    // USER_LOGIN_TOKEN; any other code is only logged, and the remaining callbacks
                    // do nothing.
                    if(i == 0) {
                        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.USER_LOGIN_TOKEN,token);
                    } else {
                        XLog.e("注册失败 code="+i);
                    }
                }

                @Override
                public void onUnRegister(int i, String s, String s1) {

                }

                @Override
                public void onSetPushTime(int i, String s) {

                }

                @Override
                public void onGetPushStatus(int i, int i1) {

                }

                @Override
                public void onGetNotificationStatus(int i, int i1) {

                }

                @Override
                public void onError(int i, String s, String s1, String s2) {

                }
            });
        }
    }

}
