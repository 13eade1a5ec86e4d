// Stand-in for the NetEase IM SDK (not served in a form that runs here): the observer registrations of the in-process IM service (messages, login, teams, profiles).
package com.netease.standin;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public class ObserveImpl implements MsgServiceObserve, AuthServiceObserver, TeamServiceObserver, UserServiceObserve {
    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        ImCore.observe(ImCore.RECEIVE, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        ImCore.observe(ImCore.MSG_STATUS, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        ImCore.observe(ImCore.RECENT, observer, register);
    }

    @Override
    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        ImCore.observe(ImCore.RECENT_DELETED, observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        ImCore.observe(ImCore.CUSTOM_NOTIFICATION, observer, register);
    }

    @Override
    public void observeAttachmentProgress(Observer<AttachmentProgress> observer, boolean register) {
        ImCore.observe(ImCore.ATTACH_PROGRESS, observer, register);
    }

    @Override
    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
        ImCore.observe(ImCore.RECEIPT, observer, register);
    }

    @Override
    public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
        ImCore.observe(ImCore.REVOKE, observer, register);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        ImCore.observe(ImCore.ONLINE_STATUS, observer, register);
    }

    @Override
    public void observeTeamUpdate(Observer<List<Team>> observer, boolean register) {
        ImCore.observe(ImCore.TEAM_UPDATE, observer, register);
    }

    @Override
    public void observeTeamRemove(Observer<Team> observer, boolean register) {
        ImCore.observe(ImCore.TEAM_REMOVE, observer, register);
    }

    @Override
    public void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register) {
        ImCore.observe(ImCore.USER_UPDATE, observer, register);
    }
}
