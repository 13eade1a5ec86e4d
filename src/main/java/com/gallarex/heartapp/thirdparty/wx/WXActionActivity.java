/*
 * Runs WeChat login or sharing through the WeChat open SDK and also receives the SDK's responses
 * as its event handler. onCreate reads the extras, creates and registers IWXAPI, and when the
 * launching intent already carries an SDK response it hands it to onResp instead of starting a new
 * request; onNewIntent does the same for later intents. Login sends an auth request, and on
 * success onResp passes the code to requestWXUserInfo, which exchanges it for a token and then
 * fetches the user info returned as the result. Share builds a WXMediaMessage from ShareInfo and
 * sends it to chat or timeline.
 */
package com.gallarex.heartapp.thirdparty.wx;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.elvishew.xlog.XLog;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.WXAccessTokenInfo;
import com.dalretec.modellib.data.model.WXUserInfo;
import com.dalretec.modellib.net.ApiError;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.api.GlobalApi;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;

/**
 * 微信登录分享
 */

public class WXActionActivity extends BaseActivity implements IWXAPIEventHandler {

    private int action = Action.LOGIN;
    private String appId = "YOUR_WX_APP_ID";
    private ShareInfo shareInfo;

    private IWXAPI api;
    /**
     * req, msg and bitmap are filled only by share(); msg stays null for content types other than
     * IMAGE and LINK.
     */
    private SendMessageToWX.Req req;
    private WXMediaMessage msg = null;
    private Bitmap bitmap;

    private static final String SCOPE = "snsapi_userinfo";
    /**
     * Longest side of the thumbnail, in pixels.
     */
    private static final int THUMB_SIZE = 150;

    public static final String KEY_ACTION = "action";
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_SHARE_INFO = "shareInfo";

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
            action = intent.getIntExtra(KEY_ACTION, Action.LOGIN);
            appId = intent.getStringExtra(KEY_APP_ID);
            shareInfo = (ShareInfo) intent.getSerializableExtra(KEY_SHARE_INFO);
        }
        if (TextUtils.isEmpty(appId)) {
            appId = "YOUR_WX_APP_ID";
        }
        api = WXAPIFactory.createWXAPI(this, appId, true);
        api.registerApp(appId);
        // handleIntent is true when the intent holds SDK data, and returning here keeps the
        // response from starting another login or share.
        if (api.handleIntent(getIntent(), this)) {
            return;
        }
        if (action == Action.LOGIN) {
            setTitle(R.string.login_wenxin);
            login();
        } else {
            setTitle(R.string.share_weixin);
            // Chat sharing needs an image path, while timeline sharing can go ahead without one
            // and then sends no thumbnail.
            if (shareInfo == null || (shareInfo.shareType == ShareInfo.ShareType.WX && TextUtils.isEmpty(shareInfo.imgUrl))) {
                ToastUtils.toastMsg(R.string.param_error);
                finish();
                return;
            }
            share();
        }
    }

    private void share() {
        req = new SendMessageToWX.Req();
        // decodeFile gives null for a missing or unreadable file, and then no thumbnail or image
        // object is built.
        bitmap = BitmapFactory.decodeFile(shareInfo.imgUrl);
        Bitmap thumb = null;
        if (bitmap != null) {
            int maxSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
            // Scales so the longer side becomes 150 while keeping the aspect ratio: for 600x300,
            // maxSide is 600, width 600*150/600 = 150 and height 300*150/600 = 75; for 3000x10 the
            // height would be 0, so Math.max lifts it to 1.
            thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() * THUMB_SIZE / maxSide), Math.max(1, bitmap.getHeight() * THUMB_SIZE / maxSide), true);
        }
        if (shareInfo.type == ShareInfo.Type.IMAGE) {
            msg = new WXMediaMessage();
            // The image object is attached only when the file decoded.
            if (thumb != null) {
                msg.setThumbImage(thumb);
                msg.mediaObject = new WXImageObject(bitmap);
            }
            msg.title = getString(R.string.share);
            msg.description = getString(R.string.share);
            req.transaction = buildTransaction("img");
        } else if (shareInfo.type == ShareInfo.Type.LINK) {
            WXWebpageObject link = new WXWebpageObject();
            link.webpageUrl = shareInfo.targetUrl;
            byte[] thumbData = null;
            if (thumb != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Link thumbnails travel as JPEG bytes at quality 100 rather than as a Bitmap.
                thumb.compress(Bitmap.CompressFormat.JPEG,100,baos);
                thumbData = baos.toByteArray();
            }
            msg = new WXMediaMessage(link);
            if (thumbData != null) {
                msg.thumbData = thumbData;
            }
            msg.title = shareInfo.title;
            msg.description = shareInfo.content;
            req.transaction = buildTransaction("webpage");
        }
        // Reached with msg null for TEXT or any unknown type.
        if (msg == null) {
            ToastUtils.toastMsg(R.string.share_failed);
            finish();
            return;
        }
        req.message = msg;
        // WXC goes to the timeline; every other shareType goes to a chat session.
        req.scene = shareInfo.shareType == ShareInfo.ShareType.WXC ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (api.sendReq(req)) {

        } else {
            ToastUtils.toastMsg(R.string.share_failed);
            finish();
        }

    }

    private String buildTransaction(final String type) {
        // Tags the request with a type prefix plus the current time in milliseconds, so "img" at
        // time 123 gives "img123"; a null type gives only the time.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void login() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = SCOPE;
        if (api.sendReq(req)) {

        } else {
            ToastUtils.toastMsg(R.string.login_failed);
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests coming from WeChat are only logged.
        XLog.e(baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only a successful login clears this, because the user info request finishes the activity
        // itself later.
        boolean shouldFinish = true;
        int result = baseResp.errCode;
        if(baseResp.getType() == 19){
            //小程序消息
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) baseResp;
            String extraData =launchMiniProResp.extMsg; //对应JsApi navigateBackApplication中的extraData字段数据
        } else {
            switch (result) {
                case BaseResp.ErrCode.ERR_OK:
                    if (Action.LOGIN == action) {
                        // In login mode the only request sent is SendAuth, so the response can be
                        // cast to SendAuth.Resp to read the code.
                        requestWXUserInfo(((SendAuth.Resp) baseResp).code);
                        shouldFinish = false;
                    } else {
                        ToastUtils.toastMsg(R.string.share_success);
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    if (Action.LOGIN == action) {
                        ToastUtils.toastMsg(R.string.auth_cancel);
                    } else {
                        ToastUtils.toastMsg(R.string.cancel_share);
                    }
                    break;
                // In share mode a denied response shows no toast but still finishes.
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    if (Action.LOGIN == action) {
                        ToastUtils.toastMsg(R.string.auth_denied);
                    }
                    break;
                default:
                    if (Action.LOGIN == action) {
                        ToastUtils.toastMsg(R.string.login_failed);
                    } else {
                        ToastUtils.toastMsg(R.string.share_failed);
                    }
                    break;
            }
        }
        if (shouldFinish) {
            finish();
        }
    }

    /**
     * The token call runs first and flatMap starts the user info call only after it; a nonzero
     * errcode is turned into ApiError, which skips the second call and reaches onError. Both calls
     * run on the io scheduler and the results arrive on the main thread, where setResult and
     * finish are called.
     */
    private void requestWXUserInfo(String code) {
        final GlobalApi globalApi = ApiGenerator.createApi(GlobalApi.class);
        globalApi.wxaccesstoken("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET", code, "authorization_code")
                .flatMap(new Function<WXAccessTokenInfo, SingleSource<WXUserInfo>>() {
                    @Override
                    public SingleSource<WXUserInfo> apply(WXAccessTokenInfo accessTokenInfo) throws Exception {
                        if (accessTokenInfo.errcode != 0) {
                            throw new ApiError(accessTokenInfo.errcode, accessTokenInfo.errmsg);
                        }
                        return globalApi.wxuserinfo(accessTokenInfo.accessToken, accessTokenInfo.openid);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<WXUserInfo>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(WXUserInfo wxUserInfo) {
                        // Only errcode 0 sets RESULT_OK with the WXUserInfo under "userInfo"; the
                        // activity finishes either way.
                        if (wxUserInfo.errcode == 0) {
                            setResult(RESULT_OK, new Intent().putExtra("userInfo", wxUserInfo));
                        } else {
                            XLog.e("wx auth error, errorCode: %s, msg: %s", wxUserInfo.errcode, wxUserInfo.errmsg);
                            ToastUtils.toastMsg(R.string.auth_failed);
                        }
                        finish();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtils.toastMsg(R.string.auth_failed);
                        finish();
                    }
                });
    }

    /**
     * Same values as QQActionActivity.Action; LOGIN is the default when the extra is absent.
     */
    public interface Action{
        int SHARE = 0;
        int LOGIN = 1;
    }

}
