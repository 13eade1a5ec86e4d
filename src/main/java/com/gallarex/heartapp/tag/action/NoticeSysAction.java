/*
 * Delegates entirely to SysPermissionUtil.setNotifyPermission with the stored Activity; nothing is
 * read from a link, so each run does the same thing.
 */
package com.gallarex.heartapp.tag.action;

import android.app.Activity;

import com.zenrilin.baselibs.utils.SysPermissionUtil;

/**
 * description：跳转到系统通知权限设置界面。
 *
 */

public class NoticeSysAction extends Action {

    private NoticeSysAction(Activity context) {
        super(context);
    }

    public static NoticeSysAction newInstance(Activity context) {
        return new NoticeSysAction(context);
    }

    @Override
    public void run() {
        SysPermissionUtil.setNotifyPermission(context);
    }
}
