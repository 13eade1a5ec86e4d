/*
 * Opens BeautySetActivity from the stored Activity with an explicit Intent; the constructor is
 * private, so instances come only from newInstance.
 */
package com.gallarex.heartapp.tag.action;

import android.app.Activity;
import android.content.Intent;

import com.gallarex.heartapp.module.mine.BeautySetActivity;

public class BeautyAction extends Action {
    private BeautyAction(Activity activity) {
        super(activity);
    }

    public static BeautyAction newInstance(Activity activity) {
        return new BeautyAction(activity);
    }
    @Override
    public void run() {
        context.startActivity(new Intent(context, BeautySetActivity.class));
    }
}
