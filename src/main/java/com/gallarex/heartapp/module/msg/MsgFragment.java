/*
 * Shows the recent-conversation list inside this fragment's container layout and relays its events
 * to the rest of the app. init creates a RecentContactsFragment child, and its callback pushes
 * unread counts to ReminderManager and opens team or P2P chats on click. The hidden flag recorded
 * in onHiddenChanged is replayed to the child in onResume, while onPause marks the child hidden.
 * getRecentContactItem and getUnReadNear return null until init has created the child.
 */
package com.gallarex.heartapp.module.msg;

import android.view.View;

import com.zenrilin.baselibs.Unread.ReminderManager;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.base.BaseMainFragment;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.impl.cache.NimHelloRecentCache;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * 功能描述：消息会话列表页面
 */
public class MsgFragment extends BaseMainFragment {

    /****************** 会话列表 *******************/
    private RecentContactsFragment fragment;
    /**
     * Last value received in onHiddenChanged; onResume hands it back to the child, and onPause
     * marks the child hidden only when this fragment is not already hidden.
     */
    private boolean isHidden;

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.framelayout_container;
    }

    @Override
    public void initView() {

    }

    @Override
    public void init() {
        // 会话列表
        addRecentContactsFragment();

    }

    /**
     * Null before init has run, otherwise whatever list the child reports.
     */
    public List<RecentContact> getRecentContactItem() {
        List<RecentContact> recentContacts = null;
        if (fragment != null) {
            recentContacts = fragment.getRecentContactItem();
        }
        return recentContacts;
    }

    /**
     * 会话列表
     */
    private void addRecentContactsFragment() {
        fragment = new RecentContactsFragment();
        // The child replaces whatever is in R.id.container; commitAllowingStateLoss lets the
        // commit go through even if the host state was already saved.
        getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
        fragment.setCallback(new RecentContactsCallback() {
            // Last count forwarded, starting at 0, so an initial 0 is not sent; counts 3, 3, 5
            // send updates for 3 and 5 only.
            int tmpCount;

            @Override
            public void onRecentContactsLoaded() {
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
                if (unreadCount != tmpCount)
                    ReminderManager.getInstance().updateSessionUnreadNum(unreadCount);
                tmpCount = unreadCount;
            }

            @Override
            public void onUnreadHeaderCountChange(int headerCount) {
                ReminderManager.getInstance().setTop_unread(headerCount);
            }

            @Override
            public void onUnreadCountWatch(String unreadCountWatch) {

            }

            @Override
            public void onItemClick(RecentContact recent) {
                // Only team and P2P sessions open a chat; clicks on other session types do
                // nothing.
                if (recent.getSessionType() == SessionTypeEnum.Team) {
                    // 直接启动会话
                    NimUIKit.startTeamSession(getActivity(), recent.getContactId());

                } else if (recent.getSessionType() == SessionTypeEnum.P2P) {
                    // 直接启动会话
                    NimUIKit.startP2PSession(getActivity(), recent.getContactId());
                }
            }

            @Override
            public String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment) {
                // The digest is the same default for every attachment type; the attachment
                // argument is not consulted.
                return NimUIKitImpl.getRecentCustomization().getDefaultDigest(recent);
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                return null;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden && fragment != null) {
            fragment.setHiddenType(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fragment != null) fragment.setHiddenType(isHidden);
        // The static flag is consumed once: it is reset before the child is told, so later resumes
        // skip this unless something sets it again.
        if (NimHelloRecentCache.isClean) {
            NimHelloRecentCache.isClean = false;
            if (fragment != null) fragment.onReplyHelloResult();

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        isHidden = hidden;
        if (fragment != null) fragment.setHiddenType(hidden);

    }


    /**
     * Null until init has created the child.
     */
    public String getUnReadNear() {
        if (fragment == null) {
            return null;
        }
        return fragment.getUnReadNear();
    }

}
