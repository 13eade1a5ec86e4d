/*
 * Asks the server to open the random box named by a link and, on success, shows the prize page.
 * The box id is read once at construction; run subscribes to UserBiz.openRandomBox and routes the
 * result either to ActivityJumper or to an error toast.
 */
package com.gallarex.heartapp.tag.action;

import android.app.Activity;
import android.net.Uri;

import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.ActivityJumper;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.RandomBoxPrizeResult;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

/**
 * description：开启随机宝箱
 *
 */
public class OpenBoxAction extends Action {

    private String boxId;

    public static OpenBoxAction newInstance(Activity context, Uri uri) {
        return new OpenBoxAction(context, uri);
    }

    public OpenBoxAction(Activity context, Uri uri) {
        super(context);
        // A link without a boxid parameter leaves boxId null, because getQueryParameter returns
        // null for a missing key.
        boxId = uri.getQueryParameter("boxid");
    }

    @Override
    public void run() {
        UserBiz.openRandomBox(boxId).subscribeWith(new BaseRequestObserver<RandomBoxPrizeResult>() {
            @Override
            public void onSafeNext(RandomBoxPrizeResult redPacketInfo) {
                super.onSafeNext(redPacketInfo);
                // The reply arrives later, when the Activity may already be closing; skipping the
                // jump keeps a screen from being started from a dead context.
                if (context == null || context.isFinishing()) {
                    return;
                }
                ActivityJumper.jumpToRandomBoxPrize(context, redPacketInfo);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                ToastUtils.toastMsg(msg);
            }
        });
    }
}
