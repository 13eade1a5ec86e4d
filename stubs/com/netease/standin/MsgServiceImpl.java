// Stand-in for the NetEase IM SDK (not served in a form that runs here): the message service of the in-process IM service.
package com.netease.standin;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class MsgServiceImpl implements MsgService {
    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        return ImCore.send(message);
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        return ImCore.saveLocal(message, notify, 0);
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        return ImCore.saveLocal(message, notify, time);
    }

    @Override
    public void updateIMMessageStatus(IMMessage message) {
        ImCore.update(message);
    }

    @Override
    public void updateIMMessage(IMMessage message) {
        ImCore.update(message);
    }

    @Override
    public InvocationFuture<Void> revokeMessage(IMMessage message) {
        if (ImCore.account() == null) return Call.failed(ResponseCode.RES_EXCEPTION);
        ImCore.delete(message);
        return Call.succeeded(null);
    }

    @Override
    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        if (ImCore.account() == null
                || !ImCore.handedOver(notification.getSessionId(), notification.getSessionType(), notification.getContent())) {
            return Call.failed(ResponseCode.RES_EXCEPTION);
        }
        ImCore.sent(notification);
        return Call.succeeded(null);
    }

    @Override
    public InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message) {
        return Call.succeeded(null);
    }

    /** Fetches a file attachment from its url into the path the attachment names for saving. */
    @Override
    public AbortableFuture<Void> downloadAttachment(final IMMessage message, boolean thumb) {
        final Call<Void> call = new Call<>();
        if (!(message.getAttachment() instanceof FileAttachment)) {
            call.fail(ResponseCode.RES_ENONEXIST);
            return call;
        }
        final FileAttachment attachment = (FileAttachment) message.getAttachment();
        if (attachment.getPath() != null) {
            message.setAttachStatus(AttachStatusEnum.transferred);
            call.succeed(null);
            return call;
        }
        if (attachment.getUrl() == null) {
            call.fail(ResponseCode.RES_ENONEXIST);
            return call;
        }
        message.setAttachStatus(AttachStatusEnum.transferring);
        new Thread(() -> {
            try {
                String save = attachment.getPathForSave();
                File file = save != null ? new File(save) : File.createTempFile("att", "." + attachment.getExtension());
                file.getParentFile().mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(attachment.getUrl()).openConnection();
                long total = connection.getContentLengthLong();
                long done = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                    }
                }
                attachment.setPath(file.getAbsolutePath());
                attachment.setSize(file.length());
                ImCore.fire(ImCore.ATTACH_PROGRESS, new AttachmentProgress(message.getUuid(), done, total < 0 ? done : total));
                message.setAttachStatus(AttachStatusEnum.transferred);
                ImCore.update(message);
                ImCore.fire(ImCore.MSG_STATUS, message);
                call.succeed(null);
            } catch (Exception e) {
                message.setAttachStatus(AttachStatusEnum.fail);
                ImCore.fire(ImCore.MSG_STATUS, message);
                call.fail(ResponseCode.RES_ETIMEOUT);
            }
        }, "im-download").start();
        return call;
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        ImCore.setParser(parser);
    }

    @Override
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        ImCore.setChatting(account, sessionType);
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        return Call.succeeded(ImCore.query(anchor, direction, limit, asc));
    }

    /** History from the server: the messages before the anchor, newest first. */
    @Override
    public InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist) {
        return Call.succeeded(ImCore.query(anchor, QueryDirectionEnum.QUERY_OLD, limit, false));
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return Call.succeeded(ImCore.recents());
    }

    @Override
    public RecentContact queryRecentContact(String account, SessionTypeEnum sessionType) {
        return ImCore.recent(account, sessionType);
    }

    @Override
    public int getTotalUnreadCount() {
        return ImCore.totalUnread();
    }

    @Override
    public void updateRecent(RecentContact recent) {
        ImCore.updateRecent(recent);
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        ImCore.clearUnread(account, sessionType);
    }

    @Override
    public void deleteRecentContact(RecentContact recent) {
        ImCore.deleteRecent(recent);
    }

    @Override
    public void deleteChattingHistory(IMMessage message) {
        ImCore.delete(message);
    }

    @Override
    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        ImCore.clearHistory(account, sessionType);
    }
}
