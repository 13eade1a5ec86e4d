/*
 * Opens the settings screen. The factory accepts a Uri but reads nothing from it, so every link
 * that maps here opens the same page.
 */
package com.gallarex.heartapp.tag.action;

import android.app.Activity;
import android.net.Uri;

import com.gallarex.heartapp.ActivityJumper;

/**
 * description：打开设置页面
 *
 */

public class SettingAction extends Action {


    public static SettingAction newInstance(Activity context, Uri uri) {
        return new SettingAction(context);
    }

    private SettingAction(Activity context) {
        super(context);
    }

    @Override
    public void run() {
        ActivityJumper.jumpToSettingsActivity(context);
    }
}
