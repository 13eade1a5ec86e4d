/*
 * Starts a WeChat Pay payment and receives its result in the same activity. On a fresh launch it
 * either creates a wxpay order on the server for a product and uses the returned arguments, or
 * uses payment arguments passed in the intent. Either way it builds a PayReq and sends it through
 * an IWXAPI kept in a static field. When WeChat calls back, init or onNewIntent hands the intent
 * to that api, which calls onResp; onResp shows the outcome, may open a follow-up page, and
 * finishes. onDestroy unregisters and clears the static api.
 */
package com.gallarex.publicmodule.thirdparty.wx;

import android.content.Intent;
import android.net.Uri;

import com.zenrilin.baselibs.ApplicationManager;
import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.elvishew.xlog.XLog;
import com.gallarex.publicmodule.R;
import com.gallarex.publicmodule.module.mine.ChargeCoinActivity;
import com.gallarex.publicmodule.modulebridge.MainModuleBridgeManager;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.data.model.Order;
import com.dalretec.modellib.data.model.Product;
import com.dalretec.modellib.data.model.WxpayArgs;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    public static final String KEY_PRODUCT = "product";
    public static final String KEY_PAY_ARGS = "payargs";
    public static final String KEY_PAY_GOCOIN = "gocoin";

    /**
     * Static so that an instance started for the WeChat callback can reuse the api registered by
     * the instance that sent the request; set in pay and cleared in onDestroy.
     */
    private static IWXAPI api;

    private LoadingDialog loadingDialog;

    /**
     * Optional page address read from the launch intent; on success it decides between opening
     * that page and returning to the charge screen.
     */
    private String gocoin;

    @Override
    public int getContentViewId() {
        // Returns 0 as the content view id; the only UI this class creates is the loading dialog.
        return 0;
    }

    @Override
    public void initView() {
    }

    @Override
    public void init() {
        loadingDialog = new LoadingDialog(this);
        // When a registered api recognises the intent as a WeChat callback, it dispatches to
        // onResp and nothing more happens here; any other intent is treated as a new payment
        // request.
        if (api != null && api.handleIntent(getIntent(), this)) {
        } else {
            pay();
        }
    }

    private void pay() {
        Intent intent = getIntent();
        Product product = (Product) intent.getSerializableExtra(KEY_PRODUCT);
        WxpayArgs wxpayArgs = (WxpayArgs) intent.getSerializableExtra(KEY_PAY_ARGS);
        gocoin = intent.getStringExtra(KEY_PAY_GOCOIN);
        // With neither a product nor ready-made arguments there is nothing to pay, so the activity
        // closes at once.
        if (product == null && wxpayArgs == null) {
            finish();
            return;
        }
        loadingDialog.show();
        if (product != null) {
            // The product path first creates an order on the server, which supplies the arguments
            // WeChat needs; the loading dialog stays up until onResp or onError.
            PayBiz.order(product.id, "wxpay", 1, null, null).subscribe(new BaseRespObserver<Order>() {
                @Override
                public void onSuccess(Order order) {
                    // The api is created and registered with the order's appid, and each PayReq
                    // field is then copied one-to-one from the server's arguments.
                    api = WXAPIFactory.createWXAPI(ApplicationManager.getContext(), order.wxpayArgs.appid, true);
                    api.registerApp(order.wxpayArgs.appid);
                    PayReq req = new PayReq();
                    req.appId = order.wxpayArgs.appid;
                    req.partnerId = order.wxpayArgs.partnerid;
                    req.prepayId = order.wxpayArgs.prepayid;
                    req.packageValue = order.wxpayArgs.packageX;
                    req.nonceStr = order.wxpayArgs.noncestr;
                    req.timeStamp = order.wxpayArgs.timestamp;
                    req.sign = order.wxpayArgs.sign;
                    api.sendReq(req);
                }

                @Override
                public void onError(String errorMsg) {
                    loadingDialog.dismiss();
                    ToastUtils.toastMsg(R.string.pay_failed);
                    finish();
                }
            });
        } else {
            // Ready-made arguments skip the server order and build the same PayReq directly.
            api = WXAPIFactory.createWXAPI(ApplicationManager.getContext(), wxpayArgs.appid, true);
            api.registerApp(wxpayArgs.appid);
            PayReq req = new PayReq();
            req.appId = wxpayArgs.appid;
            req.partnerId = wxpayArgs.partnerid;
            req.prepayId = wxpayArgs.prepayid;
            req.packageValue = wxpayArgs.packageX;
            req.nonceStr = wxpayArgs.noncestr;
            req.timeStamp = wxpayArgs.timestamp;
            req.sign = wxpayArgs.sign;
            api.sendReq(req);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A callback sent to the running instance goes to onResp; with no api there is no pending
        // payment to match, so the activity just closes.
        if (api != null) {
            api.handleIntent(intent, this);
        } else {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        int errorCode = resp.errCode;
        XLog.d("onPayFinish, errCode = %s", errorCode);
        // Only pay responses are acted on; a response of any type still dismisses the dialog and
        // finishes below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (errorCode) {
                case BaseResp.ErrCode.ERR_OK:
                    if (gocoin != null) {
                        Uri uri = Uri.parse(gocoin);
                        // For example, if gocoin carries isused=1, the open browser page is closed
                        // before gocoin is opened; with any other value, or none, gocoin opens on
                        // top.
                        if ("1".equals(uri.getQueryParameter("isused"))) {
                            MainModuleBridgeManager.getBridge().closeBrowActivity();
                        }
                        MainModuleBridgeManager.getBridge().goBrowser(getMContext(), gocoin, null, true, null);
                    } else {
                        ToastUtils.toastMsg(R.string.pay_success);
                        // CLEAR_TOP returns to an existing ChargeCoinActivity in the task and
                        // removes the activities above it.
                        startActivity(new Intent(this, ChargeCoinActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtils.toastMsg(R.string.pay_cancel);
                    break;
                default:
                    ToastUtils.toastMsg(R.string.pay_failed);
            }
        }
        loadingDialog.dismiss();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static api here means a later instance falls through to pay() in init
        // instead of reusing this flow's api.
        if (api != null) {
            api.unregisterApp();
            api.detach();
            api = null;
        }
    }
}
