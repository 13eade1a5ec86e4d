/*
 * Opens the coin recharge screen. Any live FastChargeActivity that CActivityManager still tracks
 * is finished first, so it does not stay open beneath the recharge page.
 */
package com.gallarex.heartapp.tag.action;

import android.app.Activity;

import com.zenrilin.baselibs.base.CActivityManager;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.publicmodule.FastChargeActivity;

/**
 * description：跳充值金币页面
 *
 */

public class PaymentAction extends Action {

    public static PaymentAction newInstance(Activity context) {
        return new PaymentAction(context);
    }

    private PaymentAction(Activity context) {
        super(context);
    }

    @Override
    public void run() {
        //打开充值页面前，先关闭闪付页面
        Activity activity = CActivityManager.getInstance().getActivity(FastChargeActivity.class);
        // The isFinishing check skips an instance that is already closing, so finish is not
        // requested twice.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        ActivityJumper.jumpToChargeCoinActivity(context);
    }
}
