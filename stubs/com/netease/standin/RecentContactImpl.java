// Stand-in for the NetEase IM SDK (not served in a form that runs here): one conversation of the recent list, kept up to date from its messages.
package com.netease.standin;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Map;

public class RecentContactImpl implements RecentContact {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private IMMessage last;
    int unreadCount;
    private long tag;
    private Map<String, Object> extension;

    RecentContactImpl(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    /** A copy with the values of now, as handed to the app. */
    RecentContactImpl copy() {
        RecentContactImpl copy = new RecentContactImpl(contactId, sessionType);
        copy.last = last;
        copy.unreadCount = unreadCount;
        copy.tag = tag;
        copy.extension = extension;
        return copy;
    }

    IMMessage last() {
        return last;
    }

    void setLast(IMMessage message) {
        last = message;
    }

    @Override
    public String getContactId() {
        return contactId;
    }

    @Override
    public String getFromAccount() {
        return last != null ? last.getFromAccount() : null;
    }

    @Override
    public String getFromNick() {
        NimUserInfo info = ImCore.user(getFromAccount());
        return info != null ? info.getName() : getFromAccount();
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getRecentMessageId() {
        return last != null ? last.getUuid() : null;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return last != null ? last.getMsgType() : MsgTypeEnum.undef;
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return last != null ? last.getStatus() : MsgStatusEnum.success;
    }

    @Override
    public void setMsgStatus(MsgStatusEnum status) {
        if (last != null) last.setStatus(status);
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public String getContent() {
        return last != null ? last.getContent() : null;
    }

    @Override
    public long getTime() {
        return last != null ? last.getTime() : 0;
    }

    @Override
    public MsgAttachment getAttachment() {
        return last != null ? last.getAttachment() : null;
    }

    @Override
    public long getTag() {
        return tag;
    }

    @Override
    public void setTag(long tag) {
        this.tag = tag;
    }

    @Override
    public Map<String, Object> getExtension() {
        return extension;
    }

    @Override
    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }
}
