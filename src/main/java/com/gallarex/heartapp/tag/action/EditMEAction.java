/*
 * Opens UserEditInfoActivity from the stored Activity with an explicit Intent; the constructor is
 * private, so instances come only from newInstance.
 */
package com.gallarex.heartapp.tag.action;

import android.app.Activity;
import android.content.Intent;

import com.gallarex.heartapp.ui.activity.UserEditInfoActivity;

/**
 * open edit me .
 */
public class EditMEAction extends Action {
    public static EditMEAction newInstance(Activity activity) {
        return new EditMEAction(activity);
    }

    private EditMEAction(Activity activity) {
        super(activity);
    }

    @Override
    public void run() {
        context.startActivity(new Intent(context, UserEditInfoActivity.class));
    }
}
