/*
 * Opens the profile editing screen through ActivityJumper.jumpToEditMainActivity; no input is
 * read, so each run behaves the same.
 */
package com.gallarex.heartapp.tag.action;

import android.app.Activity;

import com.gallarex.heartapp.ActivityJumper;

/**
 * 设置/修改资料
 *
 */

public class SetInfoAction extends Action {

    public static SetInfoAction newInstance(Activity context) {
        return new SetInfoAction(context);
    }

    private SetInfoAction(Activity context) {
        super(context);
    }

    @Override
    public void run() {
        ActivityJumper.jumpToEditMainActivity(context);
    }
}
