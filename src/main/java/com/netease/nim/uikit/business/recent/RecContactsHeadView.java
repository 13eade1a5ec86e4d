/*
 * Shows a vertical list of header entries. For users whose gender is not 1, it keeps a greeting
 * entry of item type 1 at the top, with a subtitle and unread total computed from
 * NimHelloRecentCache.helloContacts. setNewData replaces the list and inserts that entry when
 * needed. notifyHelloRecenter recomputes the entry in place after the greeting contacts change.
 * Tapping an entry that has a route reports it, hands the route to the main module bridge and
 * clears its unread count. Otherwise, tapping the greeting entry opens the greeting chat screen.
 */
package com.netease.nim.uikit.business.recent;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallarex.publicmodule.modulebridge.MainModuleBridge;
import com.gallarex.publicmodule.modulebridge.MainModuleBridgeManager;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.recent.adapter.RecentHeadAdapter;
import com.netease.nim.uikit.business.session.activity.GreetChatActivity;
import com.netease.nim.uikit.impl.cache.NimHelloRecentCache;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.RecentHeaderInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.util.UMengAgentUtil;

import java.util.ArrayList;
import java.util.List;

public class RecContactsHeadView extends FrameLayout {

    public RecContactsHeadView(Context context) {
        super(context);
        initView(context);
    }

    public RecContactsHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecContactsHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private RecyclerView rv_header;
    private RecentHeadAdapter headAdapter;
    /**
     * Read once at construction, so every later gender check uses this snapshot.
     */
    private UserInfo userInfo;

    private void initView(Context context) {
        userInfo = UserBiz.getUserInfo();
        View view = LayoutInflater.from(context).inflate(R.layout.view_rec_contacts_header, this);
        rv_header = view.findViewById(R.id.rv_header);
        // Change animations are turned off and change duration is set to zero, so
        // notifyItemChanged and notifyDataSetChanged redraw rows without a fade.
        rv_header.setFocusableInTouchMode(false);
        ((SimpleItemAnimator)rv_header.getItemAnimator()).setSupportsChangeAnimations(false);
        rv_header.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rv_header.getItemAnimator().setChangeDuration(0);
        ((SimpleItemAnimator)rv_header.getItemAnimator()).setSupportsChangeAnimations(false);
        // This list takes no part in nested scrolling with its parent.
        rv_header.setNestedScrollingEnabled(false);
        headAdapter = new RecentHeadAdapter();
        headAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RecentHeaderInfo recentHeaderInfo = (RecentHeaderInfo)adapter.getItem(position);
                MainModuleBridge moduleBridge = MainModuleBridgeManager.getBridge();
                // The route branch needs a bridge, an Activity context and a non-empty target. An
                // entry without a target falls through to the greeting check.
                if (null != moduleBridge && getContext() instanceof Activity
                        && null != recentHeaderInfo && !TextUtils.isEmpty(recentHeaderInfo.target)) {
                    addEvent(recentHeaderInfo.target);
                    moduleBridge.setInternalTag((Activity)getContext(), recentHeaderInfo.target);
                    // The unread count is cleared only locally, and just this row is redrawn.
                    recentHeaderInfo.unread = 0;
                    headAdapter.notifyItemChanged(position);
                } else if (recentHeaderInfo != null && recentHeaderInfo.getItemType() == 1){
                    GreetChatActivity.startByGreetData(getContext());
                }
            }
        });
        rv_header.setAdapter(headAdapter);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so touches always reach the child rows.
        return false;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Children's requests to block interception are ignored because false is always passed up.
        // Ancestors may therefore still intercept gestures that start here.
        super.requestDisallowInterceptTouchEvent(false);
    }

    public void setNewData(List<RecentHeaderInfo> recentHeaderInfoList) {
        if (null == rv_header || headAdapter == null)
            return;
        // Users with gender 1 get no greeting entry.
        if (userInfo.gender != 1) {
            if (recentHeaderInfoList == null) {
                recentHeaderInfoList = new ArrayList<>();
            }
            // Only index 0 is checked for an existing greeting entry. A new entry is inserted into
            // the list the caller passed, or into a fresh list when that was null.
            if (recentHeaderInfoList.size() == 0 || recentHeaderInfoList.get(0).getItemType() != 1) {
                RecentHeaderInfo recentHeaderInfo = new RecentHeaderInfo();
                recentHeaderInfo.setItem_type(1);
                // Counts contacts that have any unread messages. For unread counts 2, 0 and 3, the
                // subtitle shows 2, while setUnRedNum sums them to 5.
                int greetSize = 0;
                for (RecentContact recentContact : NimHelloRecentCache.helloContacts) {
                    if (recentContact.getUnreadCount() > 0)
                        greetSize ++;
                }
                recentHeaderInfo.subtitle_new = getContext().getString(R.string.msg_hello_num, greetSize);
                setUnRedNum(recentHeaderInfo);
                recentHeaderInfoList.add(0, recentHeaderInfo);
            }
        }
        headAdapter.setNewData(recentHeaderInfoList);
    }

    public void notifyHelloRecenter() {
        if (userInfo.gender == 1)
            return;
        List<RecentHeaderInfo> recentHeaderInfoList = headAdapter.getData();
        if (recentHeaderInfoList.size() > 0 && recentHeaderInfoList.get(0).getItemType() == 1) {
            int greetSize = 0;
            for (RecentContact recentContact : NimHelloRecentCache.helloContacts) {
                if (recentContact.getUnreadCount() > 0)
                    greetSize ++;
            }
            recentHeaderInfoList.get(0).subtitle_new = getContext().getString(R.string.msg_hello_num, greetSize);
            setUnRedNum(recentHeaderInfoList.get(0));
        }
        // Runs even when there is no greeting entry, redrawing every row.
        headAdapter.notifyDataSetChanged();
    }

    /**
     * Sums unread counts across all greeting contacts into nimUnread, and an empty cache gives 0.
     */
    public void setUnRedNum(RecentHeaderInfo recentHeaderInfo) {
        int unreadCount = 0;
        for (RecentContact contact : NimHelloRecentCache.helloContacts) {
            unreadCount += contact.getUnreadCount();
        }
        recentHeaderInfo.nimUnread = unreadCount;
    }

    public void addEvent(String route) {
        // Only the route's host matters. A host of sendgroupmsg records the chat room click event,
        // and any other route records nothing.
        String host = Uri.parse(route).getHost();
        if ("sendgroupmsg".equals(host)) {
            UMengAgentUtil.addMobileClickAgent(getContext(),
                    "MessagesList_ChatRoom_Click");
        }
    }
}
