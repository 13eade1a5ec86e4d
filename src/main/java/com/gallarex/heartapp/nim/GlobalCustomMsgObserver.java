/*
 * Receives batches of IM messages and, for each incoming non-team message, runs side effects for
 * custom attachments, then decides whether to alert the user. dealGlobAttachment queues gift
 * animations for SVGA playback, sends CUSTOM_BOX 207/208 messages to MainActivity's dialog, opens
 * the random box screen or starts face verification, and returns false when a message is consumed
 * this way so that no alert is raised. onEvent then drops messages from session "1000", tips
 * messages and muted P2P contacts. Each remaining message shows either the shared floating banner
 * or a system notification. After the loop, at most one sound plays per batch, throttled to once
 * per 800 ms. The banner instance and the last play time persist across batches.
 */
package com.gallarex.heartapp.nim;

import android.app.Activity;
import android.text.TextUtils;

import com.zenrilin.baselibs.ApplicationManager;
import com.zenrilin.baselibs.base.CActivityManager;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.module.MainActivity;
import com.netease.nim.demo.avchat.AVChatSoundPlayer;
import com.netease.nim.demo.notification.NimNotification;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.helper.SVGAMsgCacheHelper;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dalretec.modellib.data.model.gift.GiftInMsg;
import com.dalretec.modellib.util.MsgNotificationUtil;

import java.util.List;

/**
 * 自定义消息拦截
 * 1.礼物消息
 */
public class GlobalCustomMsgObserver implements Observer<List<IMMessage>> {

    /**
     * Created lazily on the first message that may float, then reused, so a single banner window
     * shows the latest message.
     */
    private MsgFloatView floatView;
    /**
     * Epoch millis of the last sound played; starting at 0 means the first alerting batch always
     * passes the 800 ms check.
     */
    private long lastPlay = 0;
    @Override
    public void onEvent(List<IMMessage> messages) {
        //-----------------------处理自定义消息--------------------------
        try {
            // A null batch returns at once; an empty list leaves notify false, so no sound plays.
            if (messages == null) return;
            // Read once per batch and may be null, in which case gift animations are not cached.
            Activity activity = CActivityManager.getInstance().currentActivity();
            boolean notify = false;
            for (IMMessage message : messages) {
                //只拦截收到且不来自群聊的点对点消息
                if (message.getDirect() == MsgDirectionEnum.Out || message.getSessionType() == SessionTypeEnum.Team) {
                    continue;
                }
                //处理svg消息
                boolean result = dealGlobAttachment(activity, message);
                boolean isSystem = "1000".equals(message.getSessionId());
                boolean isTips = (message.getAttachment() != null && message.getAttachment() instanceof TipsTextMsg);
                // 判断是否需要本地消息通知，过滤掉不需要通知的消息类型 黑名单
                List<String> muteList = NIMClient.getService(FriendService.class).getMuteList();
                if (muteList.contains(message.getSessionId()) && message.getSessionType() == SessionTypeEnum.P2P) {
                    //屏蔽消息免打扰
                    continue;
                }
                // Direction and session type were already filtered at the top, so the outcome here
                // depends on result, isSystem and isTips.
                boolean msgNotify = result && !isSystem && !isTips && message.getSessionType() != SessionTypeEnum.Team && message.getDirect() == MsgDirectionEnum.In;
                // Accumulated so that one alerting message anywhere in the batch is enough to play
                // the sound once after the loop.
                notify = notify || msgNotify;
                if (msgNotify) {
                    // canFloat decides, per sender, between the in-app banner and a system
                    // notification.
                    boolean showFloat= MsgNotificationUtil.getInstance().canFloat(message.getFromAccount());
                    if (showFloat) {
                        if (floatView == null) {
                            floatView = new MsgFloatView(ApplicationManager.getContext());
                        }
                        floatView.show(message);
                    } else {
                        // A fresh notification helper is built for each message that is not
                        // floated.
                        NimNotification nimNotification = new NimNotification(ApplicationManager.getContext());
                        nimNotification.init(message.getFromAccount());
                        nimNotification.activeMsgNotification(message, true);
                    }
                }
            }
            // Example: with the last sound at 10000 ms, a batch at 10500 gives 500, which is not
            // above 800, so it stays silent; a batch at 10900 gives 900 and plays.
            if (notify && System.currentTimeMillis() - lastPlay > 800) {
                //不是音视响铃状态
                if (!MsgNotificationUtil.getInstance().isAvOrTeam()) {
                    AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.NEW_MSG);
                    // Updated only when the sound actually plays, so a batch skipped by isAvOrTeam
                    // does not extend the quiet window.
                    lastPlay= System.currentTimeMillis();
                }
            }
        } catch (Exception e) {
            // An exception anywhere ends the batch: later messages are not processed and the sound
            // step is skipped.
            e.printStackTrace();
        }
    }
    /**
     * Returns true when the message should still alert the user and false when an in-app action
     * has consumed it; plain and non-custom messages, gifts and unmatched custom texts all return
     * true.
     */
    private boolean dealGlobAttachment(Activity activity, IMMessage message) {
        if (message.getAttachment() == null) return true;
        BaseCustomMsg msg = null;
        try {
            if (message.getAttachment() != null && message.getAttachment() instanceof BaseCustomMsg) {
                msg = (BaseCustomMsg) message.getAttachment();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Attachments that are not BaseCustomMsg are treated like plain messages.
        if (msg == null) return true;
        {
            // The gift branch only caches the animation and always ends in the final return true.
            if (msg instanceof GiftChatMsg) {
                //礼物消息，缓存svg动画
                if (activity != null) {
                    GiftChatMsg giftMsg = (GiftChatMsg) message.getAttachment();
                    if (giftMsg.info != null) {
                        if (giftMsg.info.gift != null) {
                            GiftInMsg gift = giftMsg.info.gift;
                            // Neither zip hash is present, so there is no animation to cache.
                            if (TextUtils.isEmpty(gift.realmGet$special_zip_md5()) && TextUtils.isEmpty(gift.realmGet$frame_zip_md5())) {
                                return true;
                            }
                            // If the open chat is this message's session, caching depends on
                            // isNeedAddLocal; chats with other sessions and all other screens
                            // always cache under the sender's session id.
                            if (activity instanceof P2PMessageActivity) {
                                P2PMessageActivity p2pActivity = (P2PMessageActivity) activity;
                                if (!message.getSessionId().equals(p2pActivity.getSessionId()) || p2pActivity.isNeedAddLocal()) {
                                    SVGAMsgCacheHelper.getInstance().addNewSvgAnimMsg(message.getSessionId(), GiftChatMsg.toGiftModel(giftMsg));
                                }
                            } else {
                                SVGAMsgCacheHelper.getInstance().addNewSvgAnimMsg(message.getSessionId(), GiftChatMsg.toGiftModel(giftMsg));
                            }
                        }
                    }

                }
            } else if (msg instanceof CommonTextMsg) {
                CommonTextMsg customMsg = (CommonTextMsg) msg;
                if (TextUtils.isEmpty(customMsg.text_ext)) return true;
                // Only a CUSTOM_BOX with error info and a code string of exactly "207" or "208"
                // goes here; if MainActivity is missing or finishing, the method falls through to
                // true and the message alerts as usual.
                if (customMsg.errorDialogInfo != null && "CUSTOM_BOX".equals(customMsg.text_ext)
                        && (String.valueOf(207).equals(customMsg.code) ||
                        String.valueOf(208).equals(customMsg.code))) {
                    MainActivity mainActivity = (MainActivity) CActivityManager.getInstance().getActivity(MainActivity.class);
                    if (mainActivity != null && !mainActivity.isFinishing()) {
                        mainActivity.setCustomDialog(customMsg);
                        return false;
                    }
                } else {
                    //随机箱子
                    if ("random_box".equals(customMsg.text_ext)) {
                        //弹窗开宝箱
                        if (customMsg.datas != null) {
                            // Without datas, a random_box message is not consumed and still
                            // alerts.
                            ActivityJumper.jumpToRandomBox(ApplicationManager.getApplication().getApplicationContext(), message);
                            return false;
                        }
                    } else if ("face_detection".equals(customMsg.text_ext)) {
                        //人脸检测
                        MainActivity mainActivity = (MainActivity) CActivityManager.getInstance().getActivity(MainActivity.class);
                        if (mainActivity != null && !mainActivity.isFinishing()) {
                            mainActivity.showLoginFaceVerify();
                        }
                        // Face detection is consumed even when MainActivity is unavailable and
                        // nothing is shown.
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
