package com.netease.nim.uikit.business.recent;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.recent.adapter.RecentContactAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.listener.SimpleClickListener;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/**
 * Header list of recent contacts shown above the main list. Tapping an item opens a one-to-one
 * session with that contact.
 */
public class RecContactsCustomHeaderView extends FrameLayout {

    public RecContactsCustomHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public RecContactsCustomHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecContactsCustomHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private RecyclerView rv_header;
    private RecentContactAdapter headAdapter;

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_rec_contacts_header, this);
        rv_header = view.findViewById(R.id.rv_header);
        rv_header.setFocusableInTouchMode(false);
        ((SimpleItemAnimator)rv_header.getItemAnimator()).setSupportsChangeAnimations(false);
        rv_header.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Change animations are off and the change duration is 0, so notifyItemChanged redraws a
        // row in place without a cross-fade.
        rv_header.getItemAnimator().setChangeDuration(0);
        ((SimpleItemAnimator)rv_header.getItemAnimator()).setSupportsChangeAnimations(false);
        // Nested scrolling is off so the enclosing scroll container drives scrolling.
        rv_header.setNestedScrollingEnabled(false);

    }

    /**
     * This view never intercepts, so touches always reach the inner list's rows.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Whatever the child asks, false is passed up, so ancestors can still intercept and
        // scroll.
        super.requestDisallowInterceptTouchEvent(false);
    }

    public void setNewData(List<RecentContact> recentContacts) {
        if (null == rv_header)
            return;
        // A null or empty list leaves the current adapter and its data unchanged.
        if (null != recentContacts && recentContacts.size() > 0) {
            headAdapter = new RecentContactAdapter(rv_header, recentContacts);
            rv_header.setAdapter(headAdapter);
        }
        rv_header.addOnItemTouchListener(new SimpleClickListener<RecentContactAdapter>() {
            @Override
            public void onItemChildClick(RecentContactAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(RecentContactAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(RecentContactAdapter adapter, View view, int position) {
                RecentContact recentContact = adapter.getItem(position);
                // The item's contact id is used as the session target.
                NimUIKit.startP2PSession(getContext(), recentContact.getContactId());
            }

            @Override
            public void onItemLongClick(RecentContactAdapter adapter, View view, int position) {

            }
        });
    }

    /**
     * Sum of unread counts over all header items; 0 before an adapter exists. For example, items
     * with 2 and 5 unread give 7.
     */
    public int getUnReadNum() {
        int num = 0;
        if (headAdapter == null)
            return num;
        List<RecentContact> list = headAdapter.getData();
        for (RecentContact item : list) {
            num = item.getUnreadCount() + num;
        }
        return num;
    }

    /**
     * 更新 头部数据源  数据新老替换
     */
    public void upDataHeaderData(List<RecentContact> recentHeaderList) {
        // Existing items keep their order, and each is swapped for the incoming item with the same
        // contact id. Incoming contacts not already present are not added. For example, current
        // [A, B] and new [B', C] give [A, B'].
        if (headAdapter != null && recentHeaderList.size() > 0) {
            List<RecentContact> dataS = headAdapter.getData();
            List<RecentContact> currentH = new ArrayList<>();

            for (RecentContact dataH : dataS) {//遍历已经存在的数据源
                boolean isfind = false;
                for (RecentContact item : recentHeaderList) {//遍历新传进来的数据源 做替换
                    if (item.getContactId().equals(dataH.getContactId())) {
                        isfind = true;
                        currentH.add(item);
                        break;
                    }
                }
                if (!isfind) {
                    currentH.add(dataH);
                }
            }

            headAdapter.setNewData(currentH);
        }
    }

    public void upHeader(IMMessage imMessage) {
        // Requires setNewData to have created the adapter with a non-empty list.
        List<RecentContact> recentContacts = headAdapter.getData();
        int index = -1;
        // No break, so when several items match, the last matching index wins.
        for (int i = 0; i < recentContacts.size(); i++) {
            if (TextUtils.equals(recentContacts.get(i).getRecentMessageId(), imMessage.getUuid())){
                index = i;
            }
        }
        if (index >= 0) {
            RecentContact recentContact = recentContacts.get(index);
            // Only the message status changes, and only that row is redrawn.
            recentContact.setMsgStatus(imMessage.getStatus());
            headAdapter.notifyItemChanged(index);
        }
    }
}
