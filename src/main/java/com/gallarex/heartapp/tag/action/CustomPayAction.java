/*
 * Starts a payment described by Uri query parameters, by one of three routes chosen from paymode.
 * In wxpay mode with wxpay_args set, it pays in-app through the WeChat pay entry screen. In alipay
 * mode, it hands alipay_sign to AlipayUtil. Anything else asks PrePayPresenter for a payment URL,
 * which comes back through the PrePayMvpView callbacks below. onWxRequestSuccess then either
 * launches a WeChat mini program when xcxid is set, or opens the URL with an ACTION_VIEW intent.
 * The alipay route, onWxRequestSuccess and requestFail post an OnPauseEvent through the module
 * bridge.
 */
package com.gallarex.heartapp.tag.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zenrilin.baselibs.utils.GsonUtils;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.mvp.mvpview.PrePayMvpView;
import com.gallarex.heartapp.mvp.presenter.PrePayPresenter;
import com.gallarex.publicmodule.alipay.AlipayUtil;
import com.gallarex.publicmodule.alipay.OnPauseEvent;
import com.gallarex.publicmodule.modulebridge.MainModuleBridgeManager;
import com.dalretec.modellib.data.model.WxpayArgs;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class CustomPayAction extends Action implements PrePayMvpView {

    /**
     * All eleven fields hold raw query-parameter values, each null when its parameter is absent.
     */
    private String url;
    private String refer;
    private String paymode;
    private String alipay_sign;
    private String body;
    private String method;
    private String head;
    private String xcxid;
    private String xcxpath;
    private String wxpay_args;
    private String gocoin;

    /**
     * Created and attached in the constructor, so its results reach the PrePayMvpView methods of
     * this instance.
     */
    private PrePayPresenter presenter;

    private static final String PAY_WX = "wxpay";
    private static final String PAY_ALI = "alipay";

    public static CustomPayAction newInstance(Activity activity, Uri uri) {
        String url = uri.getQueryParameter("url");
        // The query key is referer, while the field is named refer.
        String refer = uri.getQueryParameter("referer");
        String paymode = uri.getQueryParameter("paymode");
        String alipay_sign = uri.getQueryParameter("alipay_sign");
        String body = uri.getQueryParameter("body");
        String method = uri.getQueryParameter("method");
        String head = uri.getQueryParameter("head");
        String xcxid = uri.getQueryParameter("xcxid");
        String xcxpath = uri.getQueryParameter("xcxpath");
        String wxpay_args = uri.getQueryParameter("wxpay_args");
        String gocoin = uri.getQueryParameter("gocoin");

        return new CustomPayAction(activity, url, refer, paymode, alipay_sign, body, method, head, xcxid, xcxpath, wxpay_args, gocoin);
    }

    public CustomPayAction(Activity activity,
                           String url,
                           String refer,
                           String paymode,
                           String alipay_sign,
                           String body,
                           String method,
                           String head, String xcxid, String xcxpath, String wxpay_args, String gocoin) {
        super(activity);
        this.url = url;
        this.refer = refer;
        this.paymode = paymode;
        this.alipay_sign = alipay_sign;
        this.body = body;
        this.method = method;
        this.head = head;
        this.xcxid = xcxid;
        this.xcxpath = xcxpath;
        this.wxpay_args = wxpay_args;
        this.gocoin = gocoin;

        presenter = new PrePayPresenter();
        presenter.attachView(this);
    }

    @Override
    public void run() {
        // Checked first: wxpay with args skips the network request, while wxpay without args falls
        // through to the presenter below.
        if (PAY_WX.equals(paymode) && !TextUtils.isEmpty(wxpay_args)){//本地微信支付
            // wxpay_args is JSON, parsed into WxpayArgs and passed along with gocoin to the pay
            // entry screen.
            WxpayArgs wxpayArgs = GsonUtils.gson2T(wxpay_args, WxpayArgs.class);
            ActivityJumper.jumpToWXPayEntryActivity(context,wxpayArgs, gocoin);
            return;
        }

        if (PAY_ALI.equals(paymode)){//本地支付宝
            new AlipayUtil(context).start(alipay_sign);
            // Posted right after AlipayUtil.start returns.
            MainModuleBridgeManager.getBridge().sendRxEvent(new OnPauseEvent());
            return;
        }

        // wxpay without args uses the three-argument request; every other mode, including null or
        // unknown ones, also sends head, body and method.
        if (PAY_WX.equals(paymode)){
            presenter.requestWxApi(url, refer, paymode);
        }else{
            presenter.requestWxApi(url, refer, paymode, head, body, method);
        }
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtils.toastMsg(msg);
    }

    @Override
    public void onTipMsg(int msgId) {
        ToastUtils.toastMsg(msgId);
    }

    @Override
    public void onWxRequestSuccess(final String url) {
        // An empty URL, or a null or finishing Activity, drops the result, and no OnPauseEvent is
        // sent in that case.
        if (!TextUtils.isEmpty(url) && context != null && !context.isFinishing()) {
            // runOnUiThread puts the launch and any alert on the main thread, whichever thread
            // delivers this callback.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A non-empty xcxid means a mini-program launch with xcxid as userName and
                    // xcxpath as path; url is not opened in that case.
                    if (!TextUtils.isEmpty(xcxid)){
                        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
                        api.registerApp("YOUR_WX_APP_ID");
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = xcxid;
                        req.path = xcxpath;
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                        // A false return from sendReq only shows a toast.
                        if (!api.sendReq(req)){
                            ToastUtils.toastMsg("启动微信失败");
                        }
                    }else {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            context.startActivity(intent);
                        } catch (Exception e) {
                            // 未安装对应客户端时提示
                            String alertMsg = "无法启动支付";
                            if (url.startsWith("weixin://")) {
                                alertMsg = "无法打开微信客户端，请检查是否已安装微信";
                            } else if (url.startsWith("alipays://")) {
                                alertMsg = "无法打开支付宝客户端，请检查是否已安装支付宝";
                            }
                            showAlert(context, alertMsg);
                        }
                    }
                    // Sent after either branch, even when the launch failed and an alert or toast
                    // was shown.
                    MainModuleBridgeManager.getBridge().sendRxEvent(new OnPauseEvent());
                }
            });
        }
    }

    @Override
    public void requestFail() {
        // A failed request posts the same event with no message to the user.
        MainModuleBridgeManager.getBridge().sendRxEvent(new OnPauseEvent());
    }

    /**
     * A single-button dialog whose button only dismisses it.
     */
    private void showAlert(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
