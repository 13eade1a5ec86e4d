/*
 * Shows the cached list of contacts who sent a greeting and lets the user answer them all at once
 * with one reply chosen from a server-supplied list. onCreate binds the adapter to the list shared
 * with NimHelloRecentCache, installs a cache listener that refreshes it, and requests the reply
 * texts. The reply button opens a wheel popup, and its send button posts the selected text to the
 * server for every contact that still needs a reply. On success, a local P2P message is saved and
 * unread counts are cleared for each account the server returns. Tapping a row opens the chat or
 * an internal route. A long press offers deletion unless the contact's data forbids it. finish
 * removes the cache listener.
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zenrilin.baselibs.utils.GsonUtils;
import com.zenrilin.baselibs.utils.PropertiesUtil;
import com.zenrilin.baselibs.utils.StatusBarUtils;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.utils.ViewUtils;
import com.zenrilin.baselibs.widget.CustomPopWindow;
import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;
import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.google.gson.Gson;
import com.gallarex.publicmodule.modulebridge.MainModuleBridge;
import com.gallarex.publicmodule.modulebridge.MainModuleBridgeManager;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.recent.adapter.RecentContactAdapter;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.common.ui.recyclerview.listener.SimpleClickListener;
import com.netease.nim.uikit.impl.cache.NimHelloRecentCache;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.GreetHelloResult;
import com.dalretec.modellib.data.model.msg.NimMsgUserInfo;
import com.dalretec.modellib.util.UMengAgentUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 打招呼回复消息页
 *
 */
public class GreetChatActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private RecentContactAdapter adapter;
    private WheelView wheelView;


    /**
     * onCreate replaces this with the cache's list object itself, so changes the cache makes are
     * what the adapter shows when the listener fires.
     */
    private List<RecentContact> contacts = new ArrayList<>();
    /**
     * Empty until a request succeeds. The reply button uses this emptiness to decide between
     * requesting again and opening the picker.
     */
    private List<String> greetList = new ArrayList<>();

    /**
     * No extras are passed. All data comes from the shared cache and the server.
     */
    public static void startByGreetData(Context context) {
        context.startActivity(new Intent(context, GreetChatActivity.class));
    }


    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setColor(this, Color.WHITE, 0);
        StatusBarUtils.setStatusDarkMode(true, this);
        setContentView(R.layout.act_reply_greet_chat);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // A reference assignment, not a copy: the adapter, this activity and the cache share one
        // list.
        contacts = NimHelloRecentCache.helloContacts;
        adapter = new RecentContactAdapter(recyclerView, contacts);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnItemTouchListener(touchListener);
        adapter.setCallback(null);
        findViewById(R.id.reply_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no reply texts yet, the tap only starts a new request and shows a toast.
                // The user must tap again after the list arrives.
                if (greetList == null || greetList.size() == 0) {
                    getGreetChatList();
                    ToastUtils.toastMsg("数据加载中,请稍后...");
                    return;
                }
                showGreetPicker();
            }
        });
        findViewById(R.id.tv_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        registerObservers(true);
        getGreetChatList();
        dialog = new LoadingDialog(this);
    }


    @Override
    public void finish() {
        super.finish();
        registerObservers(false);
    }

    private SimpleClickListener<RecentContactAdapter> touchListener = new SimpleClickListener<RecentContactAdapter>() {
        @Override
        public void onItemClick(RecentContactAdapter adapter, View view, int position) {
            final RecentContact item = adapter.getItem(position);
            GreetChatActivity.this.onItemClick(item);
        }

        @Override
        public void onItemLongClick(RecentContactAdapter adapter, View view, int position) {
            RecentContact item = adapter.getItem(position);
            if (item == null) {
                return;
            }
            // Deletion is blocked if either the user-info extension JSON or the remark saved in
            // PropertiesUtil under the contact id parses with delete_disabled equal to 1. The
            // extension is checked first.
            NimUserInfo contactInfo = (NimUserInfo) NimUIKit.getUserInfoProvider().getUserInfo(item.getContactId());
            if (contactInfo != null) {
                if (interceptDelete(contactInfo.getExtension())) {
                    return;
                }
            }
            String remark = PropertiesUtil.getInstance().getString(item.getContactId(), "");
            if (interceptDelete(remark)) {
                return;
            }
            showLongClickMenu(adapter.getItem(position), position);
        }

        @Override
        public void onItemChildClick(RecentContactAdapter adapter, View view, int position) {
            // Only the avatar reacts. Team sessions and empty ids are ignored. User info is
            // fetched in the background, and the friend page opens and the analytics event is
            // recorded only when a bridge exists.
            if (view.getId() == R.id.img_head) {
                RecentContact recent = adapter.getItem(position);
                if (recent != null) {
                    if (recent.getSessionType() != SessionTypeEnum.Team && !TextUtils.isEmpty(recent.getContactId())) {
                        NimUIKit.getUserInfoProvider().getUserInfoAsync(recent.getContactId(), null);

                        MainModuleBridge mainModuleBridge = MainModuleBridgeManager.getBridge();
                        if (mainModuleBridge != null) {
                            mainModuleBridge.jumpToFriendDetail(GreetChatActivity.this, recent.getContactId());
                            UMengAgentUtil.addMobileClickAgent(GreetChatActivity.this, "MessagesList_Head_Click");
                        }
                    }
                }
            }
        }

        @Override
        public void onItemChildLongClick(RecentContactAdapter adapter, View view, int position) {

        }
    };

    private int mSelectedIndex;

    private void onItemClick(RecentContact recent) {

        if (recent == null) {
            return;
        }
        // The async call refreshes the cache, while getUserInfo returns only what is already
        // cached. When that is null, the click falls through to opening the chat.
        NimUIKit.getUserInfoProvider().getUserInfoAsync(recent.getContactId(), null);
        NimUserInfo contactInfo = (NimUserInfo) NimUIKit.getUserInfoProvider().getUserInfo(recent.getContactId());

        if (contactInfo != null && !TextUtils.isEmpty(contactInfo.getExtension())) {
            // A non-empty target in the parsed extension routes through the bridge instead of
            // opening the chat.
            NimMsgUserInfo msgUserInfo = GsonUtils.gson2T(contactInfo.getExtension(), NimMsgUserInfo.class);
            if (msgUserInfo != null) {
                boolean hasJump = jumpTag(recent, msgUserInfo.target);
                if (hasJump) {
                    return;
                }
            }
        }

        // 点击进入会话界面
        NimUIKit.startP2PSession(this, recent.getContactId());
    }

    /**
     * Returns true only when the target is non-empty and a bridge exists. Unread messages are
     * cleared then, because the chat screen that would normally clear them is not opened.
     */
    private boolean jumpTag(RecentContact recent, String target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        }

        MainModuleBridge bridge = MainModuleBridgeManager.getBridge();
        if (bridge != null) {
            bridge.setInternalTag(GreetChatActivity.this, target);
            if (recent.getUnreadCount() > 0) {
                NIMClient.getService(MsgService.class).clearUnreadCount(recent.getContactId(), recent.getSessionType());
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true only when the JSON parses to an object whose delete_disabled is 1. A null
     * result lets deletion go ahead.
     */
    private boolean interceptDelete(String remark) {
        NimMsgUserInfo msgUserInfo = new Gson().fromJson(remark, NimMsgUserInfo.class);
        if (msgUserInfo != null) {
            if(msgUserInfo.delete_disabled == 1){
                return true;
            }
        }

        return false;
    }

    private void showLongClickMenu(final RecentContact recent, final int position) {
        if (recent == null) {
            return;
        }

        CustomAlertDialog alertDialog = new CustomAlertDialog(this);
        alertDialog.setTitle(UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType()));
        alertDialog.addItem(getString(R.string.main_msg_list_delete_chatting), new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                // Deletes the recent-contact entry and the stored chat history through the SDK,
                // then drops the row at the position captured when the menu opened.
                NIMClient.getService(MsgService.class).deleteRecentContact(recent);
                NIMClient.getService(MsgService.class).clearChattingHistory(recent.getContactId(), recent.getSessionType());
                adapter.remove(position);
                // The full refresh is posted so it runs after the current layout pass, following
                // the single-row removal.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        });
        alertDialog.show();
    }


    private View greetView;
    private CustomPopWindow popGreetView;

    public void showGreetPicker() {
        // The popup view is inflated and the wheel styled once. Later calls only reload the data
        // and pick a new start.
        if (greetView == null) {
            greetView = getLayoutInflater().inflate(R.layout.pop_greet_chat, null, false);
            wheelView = (WheelView) greetView.findViewById(R.id.wheelview_single);
            // The starting item is random in [0, size). For example, 5 replies give an index from
            // 0 to 4. The reply button guarantees the list is not empty here.
            mSelectedIndex = new Random().nextInt(greetList.size());
            wheelView.setData(greetList, mSelectedIndex);
            wheelView.setTextColor(Color.parseColor("#333333"));
            wheelView.setTextSize(16);
            wheelView.setIndicatorEnabled(true);
            wheelView.setIndicatorColor(Color.LTGRAY);
            wheelView.setIndicatorSize(ViewUtils.dp2px(this, 1));
            wheelView.setItemSpace(3);
            wheelView.setOnWheelChangedListener(new OnWheelChangedListener() {
                @Override
                public void onWheelScrolled(WheelView view, int offset) {

                }

                @Override
                public void onWheelScrollStateChanged(WheelView view, int state) {

                }

                @Override
                public void onWheelSelected(WheelView view, int position) {
                    // The send button indexes greetList with this value, which is set with the
                    // starting index and on wheel selection events.
                    mSelectedIndex = position;
                }

                @Override
                public void onWheelLoopFinished(WheelView view) {

                }
            });
            greetView.findViewById(R.id.send_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = mSelectedIndex;
                    // Sends whichever text the wheel last reported, or the random start if the
                    // user never scrolled.
                    String text = greetList.get(position);
                    sendMsg(text);

                }
            });
            greetView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popGreetView.dissmiss();
                }
            });
        } else {
            wheelView = (WheelView) greetView.findViewById(R.id.wheelview_single);
            mSelectedIndex = new Random().nextInt(greetList.size());
            wheelView.setData(greetList, mSelectedIndex);
        }
        TextView replyTxt = (TextView) greetView.findViewById(R.id.reply_tv);
        // The count shows only contacts that still need a reply. For example, 10 cached contacts
        // of which 3 last sent an incoming "say_hello" give "共回复3位用户". With no contacts, the text
        // is left as it was.
        if (contacts != null && contacts.size() > 0) {
            replyTxt.setText(String.format("共回复%d位用户", getNeedReply().size()));
        }
        if (greetView != null) {
            // The same view is reused for each new popup, and a view that still has a parent
            // cannot be attached again.
            if (greetView.getParent() instanceof ViewGroup) {
                ((ViewGroup) greetView.getParent()).removeView(greetView);
            }
        }

        // A new popup is built on every call, as wide as the window minus 30dp, with the
        // background dimmed to half.
        popGreetView = new CustomPopWindow.PopupWindowBuilder(this)
                .enableBackgroundDark(true).setBgDarkAlpha(0.5f).setView(greetView)
                .size(ViewUtils.getWindowWidth(this) - ViewUtils.dp2px(this, 30), ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();
        popGreetView.setFullWidthScreen();

        // showAtLocation needs an attached anchor. The popup is shown only when the activity is
        // alive and the list has a window token.
        if (!isDestroyed() && !isFinishing()) {
            if (recyclerView != null && recyclerView.getWindowToken() != null) {
                popGreetView.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    public void sendMsg(String text) {
        // With no contacts, the popup just closes and no request is made.
        if (contacts != null && contacts.size() > 0) {
            // The loading dialog is closed in the request's success and error callbacks.
            dialog.show();
            sendReplyMsgArray(text);
            if (popGreetView.isShowing()) {
                popGreetView.dissmiss();
            }
        } else {
            if (popGreetView.isShowing()) {
                popGreetView.dissmiss();
            }
        }
    }

    /**
     * Builds an SDK custom message carrying the attachment. At the call site text and config are
     * null.
     */
    private static IMMessage createMessage(String account, MsgAttachment attachment, final SessionTypeEnum sessionType,
                                           String text, CustomMessageConfig config) {
        return MessageBuilder.createCustomMessage(account, sessionType, text, attachment, config);
    }

    public void getGreetChatList() {
        // Asynchronous. The reply button can open the picker only after onSuccess has stored the
        // list.
        NearbyBiz.getGreetReplyList().subscribe(new SingleObserver<List<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<String> list) {
                // The list is replaced as a whole on success. After an error the list stays
                // empty and the reply button requests it again.
                greetList = list;
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    private void registerObservers(boolean register) {
        if (register) {
            // The static listener holds this activity's adapter until finish clears it. Any change
            // signalled by the cache redraws the whole list.
            NimHelloRecentCache.helloContactsListener = new NimHelloRecentCache.HelloContactsListener() {
                @Override
                public void notifyChange() {
                    adapter.notifyDataSetChanged();
                }
            };
        } else {
            contacts = null;
            NimHelloRecentCache.helloContactsListener = null;
        }
    }

    /**
     * Contact ids must be numeric strings, because Long.parseLong throws otherwise. Ids "101" and
     * "202" become the JSON array [101,202].
     */
    public void sendReplyMsgArray(final String message) {
        List<Long> usersIds = new ArrayList<>();
        List<RecentContact> needReplyList = getNeedReply();
        for (RecentContact contact : needReplyList) {
            usersIds.add(Long.parseLong(contact.getContactId()));
        }
        String users_id_array = JSON.toJSONString(usersIds);
        String msg = message;
        // The id is whole seconds since the epoch, so 12345 ms gives "12". Two sends within one
        // second share an id.
        String client_msg_id = String.valueOf(System.currentTimeMillis() / 1000);
        String flag = "1";
        NearbyBiz.sendReplyMsg(users_id_array, msg, client_msg_id, flag).subscribe(new SingleObserver<GreetHelloResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(GreetHelloResult greetHelloResult) {

                // Only accounts the server reports as sent get a local copy. Each copy is marked
                // successful and tagged "reply_hello" so it appears in the chat as already
                // delivered.
                List<String> sendSuccessList = greetHelloResult.data;
                MsgService msgService = NIMClient.getService(MsgService.class);
                for(int i = 0; i < sendSuccessList.size(); i++) {
                    CommonTextMsg commonTextMsg = new CommonTextMsg();
                    commonTextMsg.text_ext = "reply_hello";
                    commonTextMsg.msg = message;
                    IMMessage imMessage = createMessage(sendSuccessList.get(i), commonTextMsg, SessionTypeEnum.P2P, null, null);
                    imMessage.setStatus(MsgStatusEnum.success);
                    msgService.saveMessageToLocal(imMessage, false);
                    msgService.clearUnreadCount(sendSuccessList.get(i), SessionTypeEnum.P2P);
                }
                dialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                dialog.dismiss();
                ToastUtils.toastMsg("发送失败,请重试");
            }
        });
    }

    /**
     * Keeps contacts whose latest message is a CommonTextMsg tagged "say_hello" and was sent by
     * the contact (fromAccount equals contactId). A contact whose last message was our own reply,
     * or was not a greeting, is skipped.
     */
    public List<RecentContact> getNeedReply() {
        List<RecentContact> needReplyContacts = new ArrayList<>();
        for (RecentContact contact : contacts) {
            MsgAttachment attachmentObj =  contact.getAttachment();
            if (attachmentObj instanceof CommonTextMsg) {
                CommonTextMsg attachment = (CommonTextMsg) attachmentObj;
                String flag = "say_hello";
                if (flag.equals(attachment.text_ext)
                        && contact.getContactId().equals(contact.getFromAccount())) {
                    needReplyContacts.add(contact);
                }
            }
        }
        return needReplyContacts;
    }
}
