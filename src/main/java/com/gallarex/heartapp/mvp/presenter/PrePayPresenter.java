/*
 * Payment runs in two steps. First the Wx pay page is fetched through WxPayGenerator with an
 * OkHttp callback. Then the request headers, response headers, response body and pay mode go to
 * PayBiz.prePay, whose result url reaches the view. Each failure point calls requestFail and posts
 * a caught exception to Bugly's CrashReport with a tag naming the method and the case. The two
 * requestWxApi overloads differ only in whether subject, body and mchId are forwarded.
 */
package com.gallarex.heartapp.mvp.presenter;

import android.text.TextUtils;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.zenrilin.baselibs.utils.GsonUtils;
import com.gallarex.heartapp.mvp.mvpview.PrePayMvpView;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.data.model.PrePayResult;
import com.dalretec.modellib.net.WxPayGenerator;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PrePayPresenter extends RequestPresenter<PrePayMvpView> {

    public PrePayPresenter() {

    }

    public void requestWxApi(String appId, String amount, String payMode, String subject, String body, String mchId) {
        // OkHttp calls these methods on its own worker thread, not the Android main thread, and
        // the view methods are called from there.
        WxPayGenerator.getInstance().getWxPayPage(appId, amount, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //请求支付接口失败
                CrashReport.postCatchedException(new Throwable(String.format("PrePayPresenter.requestWxApi.onFailure:%s", e.getMessage())));
                mView.requestFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.body() != null) {
                        // The body is read once into jsonStr, and that string is what is
                        // forwarded.
                        String jsonStr = response.body().string();
                        if (!TextUtils.isEmpty(jsonStr)) {
                            //请求支付接口成功
                            String responseHeaders = response.headers().toString();
                            // The headers of both the response and the request that produced it
                            // are turned into text and passed through GsonUtils.gson2String before
                            // prePay.
                            String requestHeaders = response.request().headers().toString();
                            requestPrePay(GsonUtils.gson2String(requestHeaders), GsonUtils.gson2String(responseHeaders), jsonStr, payMode);
                        } else {
                            mView.requestFail();//请求支付接口成功，但是没有数据返回
                            CrashReport.postCatchedException(new Throwable(String.format("PrePayPresenter.requestWxApi.onResponse:%s", "TextUtils.isEmpty(jsonStr)")));
                        }
                    } else {
                        mView.requestFail();
                        CrashReport.postCatchedException(new Throwable(String.format("PrePayPresenter.requestWxApi.onResponse:%s", "response.body()==null")));
                    }
                } catch (Exception e) {
                    mView.requestFail();
                    CrashReport.postCatchedException(new Throwable(String.format("PrePayPresenter.requestWxApi.onResponse:%s", e.getMessage())));
                }
            }
        }, subject, body, mchId);
    }


    /**
     * Same flow as the overload above, but without subject, body or mchId.
     */
    public void requestWxApi(String appId, String amount, String payMode) {
        WxPayGenerator.getInstance().getWxPayPage(appId, amount, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //请求支付接口失败
                CrashReport.postCatchedException(new Throwable(String.format("PrePayPresenter.requestWxApi.onFailure:%s", e.getMessage())));
                mView.requestFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.body() != null) {
                        String jsonStr = response.body().string();
                        if (!TextUtils.isEmpty(jsonStr)) {
                            //请求支付接口成功
                            String responseHeaders = response.headers().toString();
                            String requestHeaders = response.request().headers().toString();
                            requestPrePay(GsonUtils.gson2String(requestHeaders), GsonUtils.gson2String(responseHeaders), jsonStr, payMode);
                        } else {
                            mView.requestFail();//请求支付接口成功，但是没有数据返回
                            CrashReport.postCatchedException(new Throwable(String.format("PrePayPresenter.requestWxApi.onResponse:%s", "TextUtils.isEmpty(jsonStr)")));
                        }
                    } else {
                        mView.requestFail();
                        CrashReport.postCatchedException(new Throwable(String.format("PrePayPresenter.requestWxApi.onResponse:%s", "response.body()==null")));
                    }
                } catch (Exception e) {
                    mView.requestFail();
                    CrashReport.postCatchedException(new Throwable(String.format("PrePayPresenter.requestWxApi.onResponse:%s", e.getMessage())));
                }
            }
        });
    }


    /**
     * 预下单接口
     *
     * @param requestHeaders
     * @param responseHeaders
     * @param responseBody
     * @param payMode
     */
    public void requestPrePay(String requestHeaders, String responseHeaders, String responseBody, String payMode) {
        PayBiz.prePay(requestHeaders, responseHeaders, responseBody, payMode)
                .subscribe(new BaseRespObserver<PrePayResult>() {
                    @Override
                    protected void onSuccess(PrePayResult prePayResult) {
                        // A null result counts as failure and is reported like the other failure
                        // cases.
                        if (prePayResult != null) {
                            mView.onWxRequestSuccess(prePayResult.url);
                        } else {
                            mView.requestFail();
                            CrashReport.postCatchedException(new Throwable(String.format("PrePayPresenter.requestPrePay.onSuccess:%s", "prePayResult == null")));
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // An error makes two view calls: the message as a tip, then requestFail.
                        CrashReport.postCatchedException(new Throwable(String.format("PrePayPresenter.requestPrePay.onError:%s", msg)));
                        mView.onTipMsg(msg);
                        mView.requestFail();
                    }
                });
    }
}
