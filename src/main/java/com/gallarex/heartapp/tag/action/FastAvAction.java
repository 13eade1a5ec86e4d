/*
 * Starts a fast video match when the Uri's type parameter is "video"; any other type, or none,
 * makes run() do nothing. It asks UserBiz.checkFastAv for a result and, if the Activity is still
 * alive, opens the fast video screen with the returned roomName and state.
 */
package com.gallarex.heartapp.tag.action;

import android.app.Activity;
import android.net.Uri;

import com.gallarex.heartapp.ActivityJumper;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.FastCheckResult;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

public class FastAvAction extends Action {

    private String type;

    private FastAvAction(Activity activity, String type) {
        super(activity);
        this.type = type;
    }

    public static FastAvAction newInstance(Activity activity, Uri uri) {
        String type = uri.getQueryParameter("type");
        return new FastAvAction(activity, type);
    }

    @Override
    public void run() {
        if ("video".equals(type)) {
            UserBiz.checkFastAv(null).subscribe(new BaseRequestObserver<FastCheckResult>() {
                @Override
                public void onError(String s) {
                    // Errors get only the base observer handling, with no toast and no jump.
                    super.onError(s);
                }

                @Override
                public void onSafeNext(FastCheckResult fastCheckResult) {
                    super.onSafeNext(fastCheckResult);
                    // The reply comes after run() has returned, so the Activity may already be
                    // closed; a null result is also dropped.
                    if (context != null && !context.isFinishing()) {
                        if (fastCheckResult == null) return;
                        ActivityJumper.jumpToFastVideo(context, fastCheckResult.roomName, fastCheckResult.state);
                    }
                }
            });
        }
    }
}
