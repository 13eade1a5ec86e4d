package com.gallarex.heartapp.nim;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.gallarex.heartapp.biz.AppPlusIMBiz;
import com.gallarex.heartapp.dialog.gift.GiftShopDialog;
import com.gallarex.heartapp.nim.custommsg.msgviewholder.MsgViewHolderClubInvite;
import com.gallarex.heartapp.nim.custommsg.msgviewholder.MsgViewHolderCommonText;
import com.gallarex.heartapp.nim.custommsg.msgviewholder.MsgViewHolderDice;
import com.gallarex.heartapp.nim.custommsg.msgviewholder.MsgViewHolderGift;
import com.gallarex.heartapp.nim.custommsg.msgviewholder.MsgViewHolderRandomPrizeBox;
import com.gallarex.heartapp.nim.custommsg.msgviewholder.MsgViewHolderRichText;
import com.gallarex.heartapp.nim.custommsg.msgviewholder.MsgViewHolderTeamRedPacket;
import com.gallarex.heartapp.nim.custommsg.msgviewholder.MsgViewHolderTipsText;
import com.gallarex.heartapp.nim.custommsg.msgviewholder.MsgViewHolderUserInfo;
import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.helper.SVGAMsgCacheHelper;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.custommsg.CustomMsgParser;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveDiceMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.NimUserInfoMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.RedPacketMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.RichTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.zenrilin.baselibs.ApplicationManager;
import com.zenrilin.baselibs.utils.FileUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * The app's side of NetEase IM: the SDK is configured at start with the stored login (so the
 * account comes back online by itself); once the user has accepted the agreement the UI kit, the
 * app's custom messages and their chat cells, the gift button of the chats and the app-wide
 * message, notification and kick-out observers are set up. Logging in and out of IM follows the
 * app login.
 */
public class NimManager {

    private static boolean uiReady;

    /**
     * Configures the SDK; runs in every process of the app.
     */
    public static void init(Context context) {
        uiReady = false; // a new process: the agreement step sets the UI up again
        SDKOptions options = new SDKOptions();
        options.sdkStorageRootPath = FileUtils.getBasePath(context) + "/nim";
        NIMClient.config(context, storedLogin(), options);
    }

    private static LoginInfo storedLogin() {
        try {
            com.dalretec.modellib.data.model.LoginInfo login = UserBiz.getLoginInfo();
            if (login != null && !TextUtils.isEmpty(login.realmGet$userid()) && !TextUtils.isEmpty(login.realmGet$imtoken())) {
                return new LoginInfo(login.realmGet$userid(), login.realmGet$imtoken());
            }
        } catch (Exception ignored) {
            // No stored login yet.
        }
        return null;
    }

    /**
     * Starts the SDK and the app's IM parts once the agreement has been accepted; later calls do
     * nothing.
     */
    public static synchronized void privacyInit(Context context) {
        if (uiReady) {
            return;
        }
        uiReady = true;
        NIMClient.initSDK();
        NimUIKit.init(context.getApplicationContext());
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomMsgParser());
        registerViewHolders();
        SessionHelper.getP2pCustomization().onSendGiftButtonClickListener = new GiftButton("user");
        SessionHelper.getAvChatCustomization().onSendGiftButtonClickListener = new GiftButton("call");
        NimUIKit.setCommonP2PSessionCustomization(SessionHelper.getP2pCustomization());
        SessionCustomization team = new SessionCustomization();
        team.onSendGiftButtonClickListener = new GiftButton("room");
        NimUIKit.setCommonTeamSessionCustomization(team);
        MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
        observe.observeReceiveMessage(new GlobalCustomMsgObserver(), true);
        observe.observeCustomNotification(new GlobalCustomNotificationObserver(), true);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode status) {
                // Kicked out or refused by the server: the app login ends too.
                if (status.wontAutoLogin() && UserBiz.getLoginInfo() != null) {
                    AppPlusIMBiz.logout(status.getValue());
                }
            }
        }, true);
    }

    private static void registerViewHolders() {
        NimUIKit.registerMsgItemViewHolder(CommonTextMsg.class, MsgViewHolderCommonText.class);
        NimUIKit.registerMsgItemViewHolder(GiftChatMsg.class, MsgViewHolderGift.class);
        NimUIKit.registerMsgItemViewHolder(RichTextMsg.class, MsgViewHolderRichText.class);
        NimUIKit.registerMsgItemViewHolder(TipsTextMsg.class, MsgViewHolderTipsText.class);
        NimUIKit.registerMsgItemViewHolder(RedPacketMsg.class, MsgViewHolderTeamRedPacket.class);
        NimUIKit.registerMsgItemViewHolder(NimUserInfoMsg.class, MsgViewHolderUserInfo.class);
        NimUIKit.registerMsgItemViewHolder(LiveDiceMsg.class, MsgViewHolderDice.class);
        MsgViewHolderFactory.registerCommonText("club_invite", MsgViewHolderClubInvite.class);
        MsgViewHolderFactory.registerCommonText("random_box", MsgViewHolderRandomPrizeBox.class);
    }

    /**
     * Logs the account in to IM; emits the IM login on success, fails with the SDK's code.
     */
    public static Single<LoginInfo> login(final String account, final String token) {
        return Single.create(new SingleOnSubscribe<LoginInfo>() {
            @Override
            public void subscribe(final SingleEmitter<LoginInfo> emitter) {
                NIMClient.getService(AuthService.class).login(new LoginInfo(account, token))
                        .setCallback(new RequestCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo result) {
                                NimUIKit.setAccount(account);
                                AVChatProfile.getInstance().observeIncomingCalls(ApplicationManager.getContext());
                                emitter.onSuccess(result);
                            }

                            @Override
                            public void onFailed(int code) {
                                emitter.tryOnError(new IllegalStateException("IM login failed: " + code));
                            }

                            @Override
                            public void onException(Throwable exception) {
                                emitter.tryOnError(exception);
                            }
                        });
            }
        });
    }

    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
        NimUIKit.setAccount(null);
        SVGAMsgCacheHelper.getInstance().saveAndDestroy(); // the next account reads its own gifts
    }

    /**
     * The gift button of a chat or call screen: opens the gift shop for the other user.
     */
    private static class GiftButton implements SessionCustomization.OnSendGiftButtonClickListener {
        private final String scene;

        GiftButton(String scene) {
            this.scene = scene;
        }

        @Override
        public void onClick(Context context, String sessionId, GiftChatMsg lastComboGift, MsgUserInfo toUser,
                            GiftShopListener listener) {
            if (!(context instanceof FragmentActivity)) {
                return;
            }
            new GiftShopDialog()
                    .setForward(sessionId)
                    .setScene(scene)
                    .setLastComboGift(lastComboGift)
                    .setReceiveUser(toUser)
                    .setGiftShopListener(listener)
                    .show(((FragmentActivity) context).getSupportFragmentManager(), null);
        }
    }
}
