/*
 * Opens FishActivity and then records a GAME_POP_UP click event through UMengAgentUtil; the event
 * is sent on every run, right after the screen is started.
 */
package com.gallarex.heartapp.tag.action;

import android.app.Activity;
import android.content.Intent;

import com.gallarex.heartapp.web.FishActivity;
import com.dalretec.modellib.util.UMengAgentUtil;

public class FishGameAction extends Action {
    private FishGameAction(Activity activity) {
        super(activity);
    }

    public static FishGameAction newInstance(Activity activity) {
        return new FishGameAction(activity);
    }

    @Override
    public void run() {
        context.startActivity(new Intent(context, FishActivity.class));
        UMengAgentUtil.addMobileClickAgent(context, "GAME_POP_UP");
    }
}
