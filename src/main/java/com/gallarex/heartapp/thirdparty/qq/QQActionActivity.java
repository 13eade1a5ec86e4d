/*
 * Runs QQ login or sharing to QQ chat or Qzone through the Tencent SDK, chosen by launch extras,
 * and finishes itself when the flow ends. onCreate reads the action, app id and ShareInfo, builds
 * the Tencent instance and all four listeners, then calls login or share. Login is a chain of
 * three requests: the login listener stores openid and token on the shared Tencent instance and
 * asks for user info, the user-info listener asks for the union id, and the union-id listener
 * returns a QQUserInfo as the activity result. Each listener holds the activity weakly and reads
 * its api, gson and listener fields, so these must be set before login or share starts.
 */
package com.gallarex.heartapp.thirdparty.qq;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zenrilin.baselibs.ApplicationManager;
import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.thirdparty.wx.ShareInfo;
import com.dalretec.modellib.data.model.QQAccessTokenInfo;
import com.dalretec.modellib.data.model.QQUserInfo;
import com.tencent.connect.UnionInfo;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * qq登录分享
 */
public class QQActionActivity extends BaseActivity {

    /**
     * Defaults to LOGIN; onActivityResult also uses it to pick which listener receives the SDK
     * result.
     */
    private int action = Action.LOGIN;
    /**
     * Replaced by the intent extra, and restored from the literal again in onCreate when the extra
     * is absent or empty.
     */
    private String appId = "YOUR_QQ_APP_ID";
    private ShareInfo shareInfo;

    public static final String KEY_ACTION = "action";
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_SHARE_INFO = "shareInfo";

    private Tencent api;

    private IUiListener loginListener;
    private IUiListener userInfoListener;
    private IUiListener uuidListener;
    private IUiListener qqShareListener;

    /**
     * Copied from shareInfo.imgUrl; QQ chat sharing sends it as the local image path for IMAGE and
     * as the image URL for LINK.
     */
    private String imageFilePath;
    private Gson gson = new Gson();

    /**
     * Scope string passed to api.login.
     */
    private static final String SCOPE = "all";

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initView() {
        setBack();
    }

    @Override
    public void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to LOGIN when the extra is absent.
            action = intent.getIntExtra(KEY_ACTION, Action.LOGIN);
            // getStringExtra gives null when the extra is absent, which is why the empty check
            // follows.
            appId = intent.getStringExtra(KEY_APP_ID);
            shareInfo = (ShareInfo) intent.getSerializableExtra(KEY_SHARE_INFO);
        }
        if (TextUtils.isEmpty(appId)) {
            appId = "YOUR_QQ_APP_ID";
        }
        // The third argument is a file-provider authority derived from the package name, so a
        // package p gives p.fileprovider.
        api = Tencent.createInstance(appId, this, getApplicationContext().getPackageName() + ".fileprovider");
        // All listeners are created before login or share runs, because the login chain reaches
        // userInfoListener and uuidListener through the activity.
        qqShareListener = new QQShareListener(this);
        loginListener = new LoginListener(this);
        userInfoListener = new UserInfoListener(this);
        uuidListener = new UuidListener(this);
        if (action == Action.LOGIN) {
            setTitle(R.string.login_qq);
            login();
        } else {
            setTitle(R.string.share_qq);
            // Share mode cannot proceed without ShareInfo; the return keeps share() from
            // dereferencing null after finish.
            if (shareInfo == null) {
                ToastUtils.toastMsg(R.string.param_error);
                finish();
                return;
            }
            imageFilePath = shareInfo.imgUrl;
            share();
        }
    }

    /**
     * Only QZONE goes to Qzone; every other shareType value, including the WeChat ones, is sent as
     * a QQ chat share.
     */
    private void share() {
        if (shareInfo.shareType == ShareInfo.ShareType.QZONE) {
            doShareToQQZone();
        } else {
            doShareToQQ();
        }
    }

    /**
     * IMAGE sends only the local image path, LINK sends title, summary, target URL and image; TEXT
     * and any other type are reported as a failed share and the activity finishes.
     */
    private void doShareToQQ() {
        Bundle params = new Bundle();
        if (shareInfo.type == ShareInfo.Type.IMAGE) {
            params.putInt("req_type", 5);
            params.putString("imageLocalUrl", imageFilePath);
        } else if (shareInfo.type == ShareInfo.Type.LINK) {
            params.putInt("req_type", 1);
            params.putString("imageUrl", imageFilePath);
            params.putString("targetUrl", shareInfo.targetUrl);
            params.putString("title", shareInfo.title);
            params.putString("summary", shareInfo.content);
        } else {
            XLog.e("Unsupported content, finish.");
            ToastUtils.toastMsg(R.string.share_failed);
            finish();
            return;
        }
        api.shareToQQ(this, params, qqShareListener);
    }

    private void doShareToQQZone() {
        Bundle params = new Bundle();
        // Qzone takes its image as a list, so the single imgUrl is wrapped in one.
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(shareInfo.imgUrl);
        if (shareInfo.type == ShareInfo.Type.IMAGE) {
            params.putInt("req_type", 3);
            params.putStringArrayList("imageUrl", imageUrls);
            api.publishToQzone(this, params, qqShareListener);
        } else if (shareInfo.type == ShareInfo.Type.LINK) {
            params.putInt("req_type", 1);
            params.putString("title", shareInfo.title);
            params.putString("summary", shareInfo.content);
            params.putString("targetUrl", shareInfo.targetUrl);
            params.putStringArrayList("imageUrl", imageUrls);
            api.shareToQzone(this, params, qqShareListener);
        }
    }

    private void login() {
        api.login(this, SCOPE, loginListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // In share mode the result goes to qqShareListener, otherwise to loginListener, which
        // starts the rest of the login chain.
        Tencent.onActivityResultData(requestCode, resultCode, data, action == Action.LOGIN ? loginListener : qqShareListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (api != null) {
            api = null;
        }
    }

    /**
     * Last step of login: combines the union-id reply with the openid stored on api and, only when
     * ret is 0, sets RESULT_OK with the QQUserInfo under the "userInfo" extra.
     */
    static class UuidListener implements IUiListener {

        private final WeakReference<QQActionActivity> reference;

        public UuidListener(QQActionActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void onComplete(Object o) {
            if (o == null) {
                return;
            }
            // getString throws when the reply has no "unionid", which lands in the catch below,
            // where a toast is shown and the activity finishes without a result.
            JSONObject jsonObject = (JSONObject) o;
            try {
                String unionid = jsonObject.getString("unionid");
                // The whole reply is parsed into QQUserInfo, then openid and unionid are filled in
                // from the api and the reply.
                QQUserInfo userInfo = reference.get().gson.fromJson(o.toString(), QQUserInfo.class);
                if (userInfo.ret == 0) {
                    userInfo.openid = reference.get().api.getOpenId();
                    userInfo.unionid = unionid;
                    reference.get().setResult(RESULT_OK, new Intent().putExtra("userInfo", userInfo));
                } else {
                    XLog.e("qq auth error, errorCode: %s, msg: %s", userInfo.ret, userInfo.msg);
                    ToastUtils.toastMsg(R.string.auth_failed);
                }
                // Finishes in both branches; the caller receives a result only on success.
                reference.get().finish();
            } catch (Exception e) {
                XLog.e("qq auth error, parse unionid failed: %s", e.getMessage());
                QQActionActivity activity = reference.get();
                if (activity != null) {
                    ToastUtils.toastMsg(R.string.auth_failed);
                    activity.finish();
                }
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (reference.get() == null) {
                return;
            }
            XLog.e("qq auth error, errorCode: %s, msg: %s, detail: %s", uiError.errorCode, uiError.errorMessage, uiError.errorDetail);
            ToastUtils.toastMsg(R.string.auth_failed);
            reference.get().finish();
        }

        @Override
        public void onCancel() {
            if (reference.get() == null) {
                return;
            }
            ToastUtils.toastMsg(R.string.auth_cancel);
            reference.get().finish();
        }

        @Override
        public void onWarning(int i) {

        }
    }

    /**
     * Second step of login: ignores the user-info payload and uses the token stored on api to
     * request the union id, whose reply goes to uuidListener.
     */
    static class UserInfoListener implements IUiListener {

        private final WeakReference<QQActionActivity> reference;

        public UserInfoListener(QQActionActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void onComplete(Object o) {
            if (reference.get() == null) {
                return;
            }
            QQToken qqToken = reference.get().api.getQQToken();
            UnionInfo unionInfo = new UnionInfo(ApplicationManager.getContext(), qqToken);
            unionInfo.getUnionId(reference.get().uuidListener);
        }

        @Override
        public void onError(UiError uiError) {
            if (reference.get() == null) {
                return;
            }
            XLog.e("qq auth error, errorCode: %s, msg: %s, detail: %s", uiError.errorCode, uiError.errorMessage, uiError.errorDetail);
            ToastUtils.toastMsg(R.string.auth_failed);
            reference.get().finish();
        }

        @Override
        public void onCancel() {
            if (reference.get() == null) {
                return;
            }
            ToastUtils.toastMsg(R.string.auth_cancel);
            reference.get().finish();
        }

        @Override
        public void onWarning(int i) {

        }
    }

    /**
     * First step of login: parses the token reply, stores openid and access token on the shared
     * Tencent instance so the following UserInfo and UnionInfo requests carry them, then requests
     * user info.
     */
    static class LoginListener implements IUiListener {

        private final WeakReference<QQActionActivity> reference;

        public LoginListener(QQActionActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void onComplete(Object o) {
            if (reference.get() == null) {
                return;
            }
            QQAccessTokenInfo tokenInfo = reference.get().gson.fromJson(o.toString(), QQAccessTokenInfo.class);
            if (tokenInfo.ret == 0) {
                reference.get().api.setOpenId(tokenInfo.openid);
                // expiresIn is turned into a String because setAccessToken takes the expiry as
                // text.
                reference.get().api.setAccessToken(tokenInfo.accessToken, String.valueOf(tokenInfo.expiresIn));
                QQToken qqToken = reference.get().api.getQQToken();
                UserInfo userInfo = new UserInfo(ApplicationManager.getContext(), qqToken);
                userInfo.getUserInfo(reference.get().userInfoListener);
            } else {
                XLog.e("qq auth error, errorCode: %s, msg: %s", tokenInfo.ret, tokenInfo.msg);
                ToastUtils.toastMsg(R.string.auth_failed);
                reference.get().finish();
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (reference.get() == null) {
                return;
            }
            XLog.e("qq auth error, errorCode: %s, msg: %s, detail: %s", uiError.errorCode, uiError.errorMessage, uiError.errorDetail);
            ToastUtils.toastMsg(R.string.auth_failed);
            reference.get().finish();
        }

        @Override
        public void onCancel() {
            if (reference.get() == null) {
                return;
            }
            ToastUtils.toastMsg(R.string.auth_cancel);
            reference.get().finish();
        }

        @Override
        public void onWarning(int i) {

        }
    }

    /**
     * Reports the share outcome with a toast and finishes; it never calls setResult, so the caller
     * receives the default canceled result.
     */
    static class QQShareListener implements IUiListener {

        private final WeakReference<QQActionActivity> reference;

        public QQShareListener(QQActionActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void onCancel() {
            if (reference.get() == null) {
                return;
            }
            ToastUtils.toastMsg(R.string.cancel_share);
            reference.get().finish();
        }

        @Override
        public void onComplete(Object o) {
            if (reference.get() == null) {
                return;
            }
            ToastUtils.toastMsg(R.string.share_success);
            reference.get().finish();
        }

        @Override
        public void onError(UiError uiError) {
            if (reference.get() == null) {
                return;
            }
            ToastUtils.toastMsg(R.string.share_failed);
            reference.get().finish();
        }

        @Override
        public void onWarning(int i) {

        }
    }


    /**
     * LOGIN is the default both for the field and for a missing extra.
     */
    public interface Action{
        int SHARE = 0;
        int LOGIN = 1;
    }
}
