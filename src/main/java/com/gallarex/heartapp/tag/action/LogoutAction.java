/*
 * Logs out through AppPlusIMBiz.logout with argument 0, then finishes the stored Activity, in that
 * order.
 */
package com.gallarex.heartapp.tag.action;

import android.app.Activity;

import com.gallarex.heartapp.biz.AppPlusIMBiz;

public class LogoutAction extends Action {

    public static LogoutAction newInstance(Activity activity) {
        return new LogoutAction(activity);
    }

    private LogoutAction(Activity activity) {
        super(activity);
    }

    @Override
    public void run() {
        AppPlusIMBiz.logout(0);
        context.finish();
    }
}
