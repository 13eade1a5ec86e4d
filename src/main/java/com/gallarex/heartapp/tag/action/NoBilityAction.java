/*
 * Sends the user to VipCenterActivity with an explicit Intent started from the stored Activity;
 * the action carries no data and reads no link parameters.
 */
package com.gallarex.heartapp.tag.action;

import android.app.Activity;
import android.content.Intent;

import com.gallarex.heartapp.module.mine.VipCenterActivity;

/**
 * description：没有权限时跳转会员中心，通知用户升级
 */

public class NoBilityAction extends Action {

    private NoBilityAction(Activity context) {
        super(context);
    }

    public static NoBilityAction newInstance(Activity context) {
        return new NoBilityAction(context);
    }

    @Override
    public void run() {
        Intent inent = new Intent(context, VipCenterActivity.class);
        context.startActivity(inent);
    }
}
