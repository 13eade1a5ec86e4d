package com.netease.nim.uikit.business.session.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.ButtonInfo;
import com.dalretec.modellib.data.model.ChatRequest;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.gift.GiftModel;
import com.dalretec.modellib.data.model.msg.SendMsgInfo;
import com.dalretec.modellib.data.model.msg.SendMsgResult;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.gallarex.publicmodule.modulebridge.MainModuleBridge;
import com.gallarex.publicmodule.modulebridge.MainModuleBridgeManager;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.ait.AitUserInfo;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.ImageAction;
import com.netease.nim.uikit.business.session.actions.VideoAction;
import com.netease.nim.uikit.business.session.helper.SVGAMsgCacheHelper;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.input.InputPanel;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.zenrilin.baselibs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat of a P2P session: its message list and input bar. Messages go out through the IM
 * service and show at the bottom; a typed text shows at once but goes out only once the server
 * allows it (the other user's chat fee against the gold), a refusal takes it off and shows the
 * server's hint. Received ones of the session are added as they come; a gift received while the
 * chat is in front plays here, and those received while it was away play when it comes back. The
 * customization's gift listener gets a gift button in the input bar.
 * Arguments: "account", "type" (SessionTypeEnum), "customization", "anchor".
 */
public class MessageFragment extends TFragment implements ModuleProxy {

    protected String sessionId;
    protected SessionTypeEnum sessionType;
    private SessionCustomization customization;
    private View rootView;
    protected InputPanel inputPanel;
    protected MessageListPanelEx messageListPanel;
    private GlobalAnimView globalAnimView;
    /**
     * The combo gift still running when the gift panel closed; handed back when it opens again.
     */
    private GiftChatMsg lastComboGift;
    /**
     * Coins spent on gifts since the gift panel opened; the panel takes them off the balance it
     * read when it opened.
     */
    private int spend;

    private final GiftShopListener giftShopListener = new GiftShopListener() {
        @Override
        public void onSendGiftMsg(GiftChatMsg giftChatMsg) {
            if (giftChatMsg == null) {
                return;
            }
            lastComboGift = giftChatMsg;
            if (!"backpack".equals(giftChatMsg.info.gift.realmGet$gift_type())) {
                spend += giftChatMsg.info.gift.realmGet$price() * giftChatMsg.info.number;
            }
            globalAnimView.showGiftAnim(giftChatMsg);
        }

        @Override
        public int getSpend() {
            return spend;
        }

        @Override
        public void onGiftDismiss(GiftChatMsg giftChatMsg) {
            lastComboGift = giftChatMsg;
            spend = 0;
        }
    };

    /**
     * A gift this account sent into the session from the gift panel joins the list once sent.
     */
    private final Observer<IMMessage> sentGiftObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            if (messageListPanel != null && messageListPanel.isMyMessage(message)
                    && message.getDirect() == MsgDirectionEnum.Out && message.getAttachment() instanceof GiftChatMsg
                    && message.getStatus() == MsgStatusEnum.success) {
                messageListPanel.onMsgSend(message);
            }
        }
    };

    private final Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (messageListPanel == null || messages == null) {
                return;
            }
            List<IMMessage> mine = new ArrayList<>();
            for (IMMessage message : messages) {
                if (messageListPanel.isMyMessage(message)) {
                    mine.add(message);
                    if (message.getAttachment() instanceof GiftChatMsg && isResumed()) {
                        globalAnimView.showGiftAnim((GiftChatMsg) message.getAttachment());
                    }
                }
            }
            if (!mine.isEmpty()) {
                messageListPanel.onIncomingMessage(mine, true);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.nim_message_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        sessionId = args.getString("account");
        sessionType = (SessionTypeEnum) args.getSerializable("type");
        if (sessionType == null) {
            sessionType = SessionTypeEnum.P2P;
        }
        customization = (SessionCustomization) args.getSerializable("customization");
        IMMessage anchor = (IMMessage) args.getSerializable("anchor");

        Container container = new Container(getActivity(), sessionId, sessionType, this);
        messageListPanel = new MessageListPanelEx(container, rootView, anchor, false, false);
        inputPanel = new InputPanel(container, rootView, getActionList());
        inputPanel.setCustomization(customization);
        if (customization != null) {
            messageListPanel.setChattingBackground(customization.backgroundUri, customization.backgroundColor);
        }
        globalAnimView = rootView.findViewById(R.id.v_glob_anim);
        if (customization != null && customization.onSendGiftButtonClickListener != null) {
            View giftButton = rootView.findViewById(R.id.btn_input_gift);
            giftButton.setVisibility(View.VISIBLE);
            giftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showGiftDialog();
                }
            });
        }
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(sentGiftObserver, true);
        requestChatInfo();
    }

    /**
     * The gift panel for the other user, as the customization opens it.
     */
    private void showGiftDialog() {
        MsgUserInfo toUser = new MsgUserInfo();
        toUser.userid = sessionId;
        toUser.nickname = UserInfoHelper.getUserTitleName(sessionId, sessionType);
        UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(sessionId);
        toUser.avatar = info != null ? info.getAvatar() : null;
        customization.onSendGiftButtonClickListener.onClick(getActivity(), sessionId, lastComboGift, toUser, giftShopListener);
    }

    /**
     * What the server says of this chat before the first text: the input's hint (e.g. the price
     * of a text).
     */
    private void requestChatInfo() {
        NearbyBiz.chatrequestFromNet(sessionId).subscribe(new BaseRespObserver<ChatRequest>() {
            @Override
            protected void onSuccess(ChatRequest chatRequest) {
                if (!isDestroyed() && chatRequest != null && !TextUtils.isEmpty(chatRequest.chat_placeholder)) {
                    ((EditText) rootView.findViewById(R.id.editTextMessage)).setHint(chatRequest.chat_placeholder);
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    private List<BaseAction> getActionList() {
        List<BaseAction> actions = new ArrayList<>();
        actions.add(new ImageAction());
        actions.add(new VideoAction());
        if (customization != null && customization.actions != null) {
            actions.addAll(customization.actions);
        }
        return actions;
    }

    @Override
    public void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
        if (messageListPanel != null) {
            messageListPanel.onResume();
        }
        // the gifts that came while the chat was away play now
        List<GiftModel> gifts = SVGAMsgCacheHelper.getInstance().getSVGAMsgCache(sessionId);
        if (globalAnimView != null && gifts != null && !gifts.isEmpty()) {
            globalAnimView.showGiftAnim(gifts);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        if (inputPanel != null) {
            inputPanel.onPause();
        }
        if (messageListPanel != null) {
            messageListPanel.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(sentGiftObserver, false);
        if (globalAnimView != null) {
            globalAnimView.destroy();
        }
        if (messageListPanel != null) {
            messageListPanel.onDestroy();
        }
        if (inputPanel != null) {
            inputPanel.onDestroy();
        }
    }

    @Override
    public boolean onBackPressed() {
        return (inputPanel != null && inputPanel.collapse(true))
                || (messageListPanel != null && messageListPanel.onBackPressed());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (inputPanel != null) {
            inputPanel.onActivityResult(requestCode, resultCode, data);
        }
        if (messageListPanel != null) {
            messageListPanel.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean sendMessage(IMMessage message) {
        messageListPanel.onMsgSend(message);
        if (message.getMsgType() == MsgTypeEnum.text && sessionType == SessionTypeEnum.P2P) {
            sendTextRequest(message);
        } else {
            NIMClient.getService(MsgService.class).sendMessage(message, false);
        }
        return true;
    }

    /**
     * Asks the server to let the text through (it charges the chat fee); once allowed, the IM
     * service sends it as the server passed it, else it leaves the list and the hint shows.
     */
    private void sendTextRequest(final IMMessage message) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        NearbyBiz.sendChatMsg(sessionId, message.getContent(), timestamp, "text").subscribe(new BaseRespObserver<SendMsgResult>() {
            @Override
            protected void onSuccess(SendMsgResult result) {
                if (result != null && result.sendMsg != null && result.sendMsg.allowed == 0) {
                    refused(message);
                    if (!isDestroyed()) {
                        showChatHintDialog(result.sendMsg);
                    }
                    return;
                }
                if (result != null && !TextUtils.isEmpty(result.content)) {
                    message.setContent(result.content);
                }
                NIMClient.getService(MsgService.class).sendMessage(message, false);
            }

            @Override
            public void onError(String msg) {
                refused(message);
                ToastUtils.toastMsg(msg);
            }
        });
    }

    private void refused(IMMessage message) {
        if (messageListPanel != null) {
            messageListPanel.onMsgRemoved(message);
        }
    }

    /**
     * The server's hint for a refused text, with its buttons (e.g. to charge).
     */
    private void showChatHintDialog(SendMsgInfo sendMsgInfo) {
        ErrorDialogInfo errorMsgInfo = new ErrorDialogInfo();
        errorMsgInfo.content = sendMsgInfo.content;
        errorMsgInfo.status = sendMsgInfo.status;
        if (sendMsgInfo.buttons != null && !sendMsgInfo.buttons.isEmpty()) {
            errorMsgInfo.button = sendMsgInfo.buttons;
        } else if (sendMsgInfo.button != null) {
            List<ButtonInfo> buttons = new ArrayList<>();
            buttons.add(sendMsgInfo.button);
            errorMsgInfo.button = buttons;
        }
        MainModuleBridge mainModuleBridge = MainModuleBridgeManager.getBridge();
        if (mainModuleBridge != null) {
            mainModuleBridge.showError207Dialog(getActivity(), errorMsgInfo);
        }
    }

    @Override
    public boolean sendRedPacketMessage(IMMessage message, List<AitUserInfo> aitUserInfos) {
        return sendMessage(message);
    }

    @Override
    public void onInputPanelExpand() {
        messageListPanel.scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse(false);
    }

    @Override
    public boolean isLongClickEnabled() {
        return !inputPanel.isRecording();
    }

    @Override
    public void onItemFooterClick(IMMessage message) {
    }
}
