package com.netease.nim.uikit.business.recent;

import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Marks team conversations in which this account was mentioned. A message lists its mentioned
 * accounts in its remote extension under KEY_AIT; the conversation keeps the mark in its
 * extension until it is read.
 */
public class TeamMemberAitHelper {

    public static final String KEY_AIT = "ait_users";

    /**
     * Whether a received team message mentions this account.
     */
    public static boolean isAitMessage(IMMessage message) {
        if (message == null || message.getSessionType() != SessionTypeEnum.Team || message.getRemoteExtension() == null) {
            return false;
        }
        Object accounts = message.getRemoteExtension().get(KEY_AIT);
        return accounts instanceof List && ((List<?>) accounts).contains(NimUIKitImpl.getAccount());
    }

    public static void setRecentContactAited(RecentContact recent) {
        Map<String, Object> extension = recent.getExtension();
        if (extension == null) {
            extension = new HashMap<>();
        }
        extension.put(KEY_AIT, true);
        recent.setExtension(extension);
        NIMClient.getService(MsgService.class).updateRecent(recent);
    }

    public static boolean hasAitExtension(RecentContact recent) {
        return recent != null && recent.getExtension() != null && Boolean.TRUE.equals(recent.getExtension().get(KEY_AIT));
    }

    public static void clearRecentContactAited(RecentContact recent) {
        if (!hasAitExtension(recent)) {
            return;
        }
        Map<String, Object> extension = new HashMap<>(recent.getExtension());
        extension.remove(KEY_AIT);
        recent.setExtension(extension);
        NIMClient.getService(MsgService.class).updateRecent(recent);
    }

    /**
     * The digest with the mention alert in front, e.g. "[有人@你] nick: hi".
     */
    public static String getAitAlertString(String content) {
        return "[有人@你] " + content;
    }
}
