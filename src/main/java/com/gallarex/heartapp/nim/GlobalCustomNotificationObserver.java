/*
 * Handles custom (non-chat) notifications: the content is parsed into a custom message, then
 * dispatched on its class or its cmd string. Branches update cached account or user data (gold,
 * vip, video verification, luck draw flag), show dialogs or an ad on the current activity, forward
 * system prompts to SpecialRespCodeHandler, start face verification, or open a browser link. The
 * checks run top to bottom, so an instanceof branch placed earlier wins over a later cmd match.
 * The cmd branches cast msg to a specific class and rely on the parser producing that class for
 * that cmd. The boolean result is not used by onEvent.
 */
package com.gallarex.heartapp.nim;

import android.app.Activity;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.zenrilin.baselibs.base.CActivityManager;
import com.zenrilin.baselibs.utils.PropertiesUtil;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.dialog.ErrorCode207Dialog;
import com.gallarex.heartapp.module.MainActivity;
import com.gallarex.heartapp.module.blogs.BlogNewsManager;
import com.gallarex.heartapp.module.face.FaceVerifyManager;
import com.gallarex.heartapp.module.fastav.FastFloatViewHelper;
import com.gallarex.heartapp.module.login.RedPacketDialog;
import com.gallarex.heartapp.web.BrowserActivity;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nim.uikit.rabbit.custommsg.CustomMsgParser;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.FullScreenMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GlobalTipsMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GuardMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.PaymentMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.PaymentVIPMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.RedPacketMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.ToolTipsMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.UpdateExtMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.UserCardVerifyMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.VideoVerifyMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.WebLinkMsg;
import com.netease.nim.uikit.rabbit.guard.GuardUtils;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.ErrorButtonInfo;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.resp.SpecialRespCodeHandler;

/**
 * 自定义通知消息拦截
 * 1.支付成功
 * 2.充值成功享受vip
 * 3.视频认证状态改变
 */
public class GlobalCustomNotificationObserver implements Observer<CustomNotification> {
    @Override
    public void onEvent(CustomNotification customNotification) {
        // The handled/unhandled flag returned here is discarded.
        handleRabbitCustomNotification(customNotification);
    }

    /**
     * 来自Rabbit的自定义通知消息解析和处理
     */
    private boolean handleRabbitCustomNotification(CustomNotification customNotification) {
        String content = customNotification.getContent();
        // Null or empty content is ignored and ends in the final return false.
        if (!TextUtils.isEmpty(content)) {
            BaseCustomMsg msg = CustomMsgParser.parseMsg(content);
            // Content the parser cannot turn into a known message is dropped.
            if (msg == null) {
                return false;
            }
            if (msg instanceof PaymentMsg) {
                PaymentMsg paymentMsg = (PaymentMsg) msg;
                Activity activity = CActivityManager.getInstance().currentActivity();
                if (activity != null) {
                    //充值成功，跳转到成功页面并关闭当前界面
                    ActivityJumper.jumpCoinChargeSsActivity(activity, String.valueOf(paymentMsg.recharge));
                    activity.finish();

                }
                //刷新账号信息
                MyAccount myAccount = PayBiz.getMyAccount();
                if (myAccount != null) {
                    // Gold is overwritten with the value carried by the notification, not
                    // incremented; with no cached account nothing is stored.
                    myAccount.realmSet$gold(paymentMsg.goldcoin);
                    PayBiz.setMyAccount(myAccount);
                }
                return true;
            } else if (msg instanceof PaymentVIPMsg) {
                PaymentVIPMsg vipMsg = (PaymentVIPMsg) msg;
                UserInfo userInfo = UserBiz.getUserInfo();
                if (userInfo != null) {
                    userInfo.realmSet$vip(vipMsg.vip);
                    UserBiz.setUserInfo(userInfo);
                }
                return true;
            } else if (msg instanceof VideoVerifyMsg) {
                VideoVerifyMsg videoVerifyMsg = (VideoVerifyMsg) msg;
                UserInfo userInfo = UserBiz.getUserInfo();
                if (userInfo != null) {
                    // A status of exactly 1 becomes verified (1); any other value, such as 2, is
                    // stored as 0.
                    userInfo.realmSet$videoVerified(videoVerifyMsg.status == 1 ? 1 : 0);
                    UserBiz.setUserInfo(userInfo);
                }
                return true;
            } else if (msg instanceof RedPacketMsg) {

                RedPacketMsg redPacketMsg = (RedPacketMsg) msg;
                Activity activity = CActivityManager.getInstance().currentActivity();
                if (activity != null && !activity.isFinishing()) {
                    // The cast requires the top activity to be a FragmentActivity; any other
                    // activity type throws ClassCastException here.
                    new RedPacketDialog().setOpened(false).setRedpacket(redPacketMsg.toRedpacket()).show(((FragmentActivity) activity).getSupportFragmentManager(), null);

                }
                return true;



            } else if (msg instanceof GuardMsg) {
                // This branch and the following ones fall through to the final return false.
                GuardUtils.showGuardSuccessDialog((GuardMsg) msg);

            } else if (msg instanceof UpdateExtMsg) {
                UpdateExtMsg updateExtMsg = (UpdateExtMsg) msg;
                // Stores the message's JSON under the user id key in the shared properties.
                PropertiesUtil.getInstance().setString(updateExtMsg.userid, msg.toJson(false));

            } else if ("FULLSCREEN".equals(msg.cmd)) {
                //全屏广告弹框
                FullScreenMsg fullScreenMsg = (FullScreenMsg) msg;
                Activity activity = CActivityManager.getInstance().currentActivity();
                // The full-screen ad is shown only when MainActivity is on top and target is
                // non-empty; otherwise the message is dropped.
                if (activity != null && !activity.isFinishing()) {
                    if (activity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity)activity;
                        if (!TextUtils.isEmpty(fullScreenMsg.target)) {
                            mainActivity.showWebAd(fullScreenMsg.target);
                        }
                    }
                }
            } else if ("CUSTOM_BOX".equals(msg.cmd)) {
                CommonTextMsg customMsg = (CommonTextMsg) msg;
                // Without error info, nothing is shown.
                if (customMsg.errorDialogInfo == null) return true;
                // Codes "207" and "208" go to MainActivity even if it is not on top; any other
                // code shows ErrorCode207Dialog on the top activity.
                if (String.valueOf(207).equals(customMsg.code) ||
                        String.valueOf(208).equals(customMsg.code)) {
                    MainActivity mainActivity = (MainActivity) CActivityManager.getInstance().getActivity(MainActivity.class);
                    if (mainActivity != null && !mainActivity.isFinishing()) {
                        mainActivity.setCustomDialog(customMsg);
                    }
                } else {
                    Activity activity = CActivityManager.getInstance().currentActivity();
                    if (activity != null && !activity.isFinishing()) {
                        new ErrorCode207Dialog().setErrorInfo(customMsg.errorDialogInfo).show(((FragmentActivity) activity).getSupportFragmentManager(), null);
                    }
                }
            } else if ("video_joinroom_invite".equals(msg.cmd)) {
                //收到加入视频通知
                if (!AVChatProfile.getInstance().isAVChatting()) {
                    // Invites that arrive during an AV chat are dropped, not queued.
                    FastFloatViewHelper.getInstance().show((FastVideoInviteMsg) msg);
                }
            } else if ("SYSTEM_PROMPT".equals(msg.cmd)) {
                //全局弹窗
                GlobalTipsMsg globalTipsMsg = (GlobalTipsMsg) msg;
                    Message message = new Message();
                    // what carries the prompt code; obj is set to an ErrorButtonInfo for 202, to
                    // data_err for 207 and to content for 200 or 201, and stays null for any other
                    // code.
                    message.what = globalTipsMsg.code;
                if (globalTipsMsg.code == 202) {
                    ErrorButtonInfo errorButtonInfo = new ErrorButtonInfo();
                    errorButtonInfo.content = globalTipsMsg.content;
                    errorButtonInfo.button = globalTipsMsg.button;
                    message.obj = errorButtonInfo;
                } else if(globalTipsMsg.code ==207 ) {
                    message.obj = globalTipsMsg.data_err;
                } else if (globalTipsMsg.code ==200 || globalTipsMsg.code == 201) {
                    message.obj = globalTipsMsg.content;
                }
                // If no handler is registered, the prompt is dropped.
                if (SpecialRespCodeHandler.getHandler() != null) {
                    SpecialRespCodeHandler.sendMsg(message);
                }
            } else if ("TOOLTIP_DOT".equals(msg.cmd)) {
                //动态msg显示
                ToolTipsMsg toolTipsMsg = (ToolTipsMsg) msg;
               BlogNewsManager.getInstance().updateBlogUnreadMsg(toolTipsMsg);

            } else if ("show_luck_draw".equals(msg.cmd) || "hidden_luck_draw".equals(msg.cmd)) {
                //抽奖
                InitConfig config = DbCacheManager.getInstance().getInitConfig();
                // show_luck_draw stores "1" and hidden_luck_draw stores "0" in the cached init
                // config, which is then written back.
                if ( "show_luck_draw".equals(msg.cmd)) {
                    config.realmSet$is_frist_pay("1");
                } else {
                    config.realmSet$is_frist_pay("0");
                }
                DbCacheManager.getInstance().setInitConfig(config);
            } else if ("check_id_card".equals(msg.cmd)) {
                UserCardVerifyMsg userCardVerifyMsg = (UserCardVerifyMsg) msg;

                Activity activity = CActivityManager.getInstance().currentActivity();
                LoadingDialog mLoadingDialog = new LoadingDialog(activity);
                // The loading dialog and the verify manager are both bound to the current
                // activity, and the dialog is attached before getSignAndStart begins the flow.
                FaceVerifyManager faceVerifyManager = FaceVerifyManager.getInstance(activity, userCardVerifyMsg.name, userCardVerifyMsg.id_card);
                faceVerifyManager.setmLoadingDialog(mLoadingDialog);
                faceVerifyManager.getSignAndStart();
            } else if (msg instanceof WebLinkMsg) {
                WebLinkMsg webLinkMsg  = (WebLinkMsg) msg;

                Uri uri = Uri.parse(webLinkMsg.href);
                String str = uri.getQueryParameter("isused");
                // Example: an href ending in ?isused=1 first finishes any open BrowserActivity, so
                // the new page replaces it instead of stacking on top.
                if ("1".equals(str)) {
                    Activity browserActivity = CActivityManager.getInstance().getActivity(BrowserActivity.class);
                    if (browserActivity != null) {
                        browserActivity.finish();
                    }
                }
                // The browser is opened from the MainActivity instance held by the activity
                // manager, not from the top activity.
                ActivityJumper.jumpToBrowser(CActivityManager.getInstance().getActivity(MainActivity.class), webLinkMsg.href, null,true);
            }  else if (msg instanceof CommonTextMsg) {
                CommonTextMsg textMsg = (CommonTextMsg) msg;
                if ("custom_sayhello".equals(textMsg.text_ext)) {
                }
            }
        }
        // Reached by every branch except the ones that return true early.
        return false;
    }
}
