/*
 * Builds the club room list by joining server data with the local NIM recent-contact records.
 * getClubList fetches the rooms, and requestRecentMsg queries recent contacts and passes them,
 * with the rooms, to filterRecentClubContact on the UI thread. filterRecentClubContact copies
 * unread count and time onto each matching ClubListInfo, plus a formatted last-message digest when
 * the room has no subtitle. The room objects are changed in place and handed back to the view
 * through afterDealNimList.
 */
package com.gallarex.heartapp.mvp.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.gallarex.heartapp.mvp.mvpview.ClubListMvpView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.recent.TeamMemberAitHelper;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.club.ClubListInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import java.util.ArrayList;
import java.util.List;

public class ClubListPresenter extends RequestPresenter<ClubListMvpView> {
    public ClubListPresenter(ClubListMvpView mView) {
        super(mView);
    }

    /**
     * 获取房间列表
     */
    public void getClubList() {
        // The list reaches the view as received; failures only reach the base handler.
        addSubscribe(NearbyBiz.getCLubList().toFlowable()
                .subscribeWith(new BaseRequestObserver<List<ClubListInfo>>() {
                    @Override
                    public void onSafeNext(List<ClubListInfo> data) {
                        super.onSafeNext(data);
                        mView.getClubListSuccess(data);
                    }

                    @Override
                    public void onError(String code) {
                        super.onError(code);
                    }
                }));
    }

    /**
     * 获取本地聊天记录
     */
    public void requestRecentMsg(final List<ClubListInfo> topRecent) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one. The query runs on a later turn of that loop.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(
                        new RequestCallbackWrapper<List<RecentContact>>() {
                            @Override
                            public void onResult(int code, List<RecentContact> recents, Throwable e) {
                                if (null != mView) {
                                    // 200 表示查询成功
                                    if (code == 200 && recents != null) {
                                        // The callback switches to the main activity's UI thread
                                        // before changing the room list and calling the view.
                                        // needNotify is true here, so the matched contacts are
                                        // reported as well.
                                        mView.getMain().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                filterRecentClubContact(recents, topRecent, true);
                                            }
                                        });
                                    }
                                }
                            }
                        });
            }
        });
    }


    /**
     * 将本地聊天记录匹配到房间列表

     * @param localRecents
     * @param clubList
     * @param needNotify
     */
    public void filterRecentClubContact(List<RecentContact> localRecents, List<ClubListInfo> clubList, boolean needNotify) {
        // A null contact list returns without any view call. clubList must be non-null, since it
        // is iterated for every contact.
        if (null == localRecents) {
            return;
        }
        List<RecentContact> localContacts = new ArrayList<RecentContact>();
        // Each contact is compared with every room, so the cost is contacts × rooms. A contact
        // that matches several rooms sharing a roomid is added once per match.
        for (RecentContact recent : localRecents) {
            for (ClubListInfo nimInfo : clubList) {
                if (recent.getContactId().equals(nimInfo.roomid)) {
                    localContacts.add(recent);

                    // A server subtitle takes priority: the NIM digest is written only when the
                    // subtitle is empty, while unread count and time are always copied.
                    if (TextUtils.isEmpty(nimInfo.subtitle)) {
                        nimInfo.nimContent = dealSubtitle(recent, nimInfo.headcount);
                    }
                    nimInfo.nimUnread = recent.getUnreadCount();
                    nimInfo.time = recent.getTime();
                }
            }
        }

        // getLocalContactResult is optional, but afterDealNimList is always called with the
        // updated list.
        if (needNotify) {
            mView.getLocalContactResult(localContacts);
        }
        mView.afterDealNimList(clubList);

    }

    private String dealSubtitle(RecentContact recent, String headcount) {
        // Starts from the default digest that NIM UIKit's recent customization gives for the last
        // message.
        String content = NimUIKitImpl.getRecentCustomization().getDefaultDigest(recent);
        String roomId = recent.getContactId();
        String fromAccount = recent.getFromAccount();
        // The sender's display name is added in front only for messages from another account that
        // are neither notifications nor tip messages.
        if (!TextUtils.isEmpty(fromAccount) && !fromAccount.equals(NimUIKit.getAccount())
                && !(recent.getAttachment() instanceof NotificationAttachment)
                && !(recent.getAttachment() instanceof TipsTextMsg)) {
            String nickname = TeamHelper.getTeamMemberDisplayName(roomId, fromAccount);
            content = nickname + ": " + content;
            // If the message carries an @ mention, a contact with no unread messages has the
            // mention mark cleared; otherwise the content is wrapped in the alert string.
            if (TeamMemberAitHelper.hasAitExtension(recent)) {
                if (recent.getUnreadCount() == 0) {
                    TeamMemberAitHelper.clearRecentContactAited(recent);
                } else {
                    content = TeamMemberAitHelper.getAitAlertString(content);
                }
            }
        }
        // Joins headcount and content with two spaces. For example, headcount "12", nickname "Ann"
        // and digest "hi" give "12  Ann: hi".
        return String.format("%s  %s", headcount, content);
    }


}
