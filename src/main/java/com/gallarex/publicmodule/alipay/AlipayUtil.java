/*
 * Launches an Alipay payment from an order string on a background thread and reports the outcome
 * on the handler's thread. start passes the string to PayTask.payV2, which blocks until the
 * payment UI returns, then wraps the result map in a message tagged SDK_PAY_FLAG. AlipayHandler
 * unpacks that message into a PayResult and shows a toast chosen by its status. On success it also
 * posts a CloseChargeEvent through the bridge and, for some activities, finishes or reroutes the
 * current screen.
 */
package com.gallarex.publicmodule.alipay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.publicmodule.R;
import com.gallarex.publicmodule.module.mine.ChargeCoinActivity;
import com.gallarex.publicmodule.modulebridge.MainModuleBridgeManager;

import java.util.Map;

public class AlipayUtil {
    private Activity context;
    /**
     * Created in the constructor with the no-argument Handler constructor, so it binds to the
     * Looper of the thread that builds this object. Build AlipayUtil on the UI thread so the
     * toasts and activity calls in AlipayHandler run there.
     */
    private Handler mHandler;
    public static final int SDK_PAY_FLAG = 1;

    public AlipayUtil(Activity context){
        this.context=context;
        mHandler=new AlipayHandler();
    }

    public void start(final String requestUrl){
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(context);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(requestUrl, true);

                // The result map reaches the handler as msg.obj, and the handler casts it back
                // unchecked, so obj must stay a Map<String, String>.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    class AlipayHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.toastMsg(R.string.pay_success);
                        MainModuleBridgeManager.getBridge().sendRxEvent(new CloseChargeEvent());
                        // Navigation changes only when the bridge reports the context as a browser
                        // activity; otherwise the success path ends after the toast and the event.
                        // getBrowserSpecialActivity then picks between finishing this activity and
                        // launching ChargeCoinActivity.
                        if(MainModuleBridgeManager.getBridge().isBrowserActivity(context)){
                            if(MainModuleBridgeManager.getBridge().getBrowserSpecialActivity(context)){
                                context.finish();
                            }else {
                                Intent intent=new Intent(context, ChargeCoinActivity.class);
                                // With FLAG_ACTIVITY_CLEAR_TOP, if a ChargeCoinActivity is already
                                // in the task, the activities above it are finished rather than a
                                // new one being stacked on top.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent);
                            }
                        }

                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.toastMsg(context.getString(R.string.pay_waiting));
                        } else {
                            ToastUtils.toastMsg(R.string.pay_failed);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

}
