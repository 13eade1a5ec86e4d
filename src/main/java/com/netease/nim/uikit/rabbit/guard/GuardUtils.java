/*
 * Entry points for the guard flow. requestGuardCondition runs the guard query and the user info
 * request for the same target together, shows a loading dialog meanwhile, and opens GuardDialog
 * once both results have arrived. showGuardSuccessDialog starts GuardSuccessDialogActivity from
 * the application context with a GuardMsg.
 */
package com.netease.nim.uikit.rabbit.guard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.zenrilin.baselibs.ApplicationManager;
import com.zenrilin.baselibs.utils.GsonUtils;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.netease.nim.uikit.rabbit.custommsg.msg.GuardMsg;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.GuardCondition;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import io.reactivex.Flowable;

public class GuardUtils {
    public static void requestGuardCondition(Activity activity, String target) {
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        // One-element arrays let the anonymous observer store results across the two emissions,
        // since captured locals must be effectively final.
        final GuardCondition[] condition = new GuardCondition[1];
        final UserInfo[] userInfo = new UserInfo[1];
        // merge emits results in arrival order, so either may come first; each onSafeNext stores
        // its value by type.
        Flowable.merge(UserBiz.guardquery(target).toFlowable(), UserBiz.requestUserInfo(target).toFlowable())
                .subscribeWith(new BaseRequestObserver<Object>() {
                    @Override
                    public void onSafeNext(Object o) {
                        if (o == null) {
                            return;
                        }
                        if (o instanceof GuardCondition) {
                            condition[0] = (GuardCondition) o;
                        } else if (o instanceof UserInfo) {
                            userInfo[0] = (UserInfo) o;
                        }
                        // 守护信息和用户信息都接收到的才显示礼物条件弹框
                        if (condition[0] != null && userInfo[0] != null) {
                            // The activity is cast, so callers must pass a FragmentActivity; the
                            // user is passed as JSON, which GuardDialog decodes when sending.
                            GuardDialog.show((FragmentActivity) activity, condition[0], GsonUtils.gson2String(userInfo[0]));
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // merge stops at the first error from either request; its message is shown
                        // and the loading dialog closed.
                        ToastUtils.toastMsg(msg);
                        loadingDialog.dismiss();
                    }
                });
    }

    public static void showGuardSuccessDialog(GuardMsg guardMsg) {
        // The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to start
        // an activity from it.
        Context context = ApplicationManager.getContext();
        context.startActivity(new Intent(context, GuardSuccessDialogActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(GuardSuccessDialogActivity.KEY_GUARD_MSG, guardMsg));
    }
}
