package com.netease.nim.demo.notification;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.dalretec.modellib.util.MsgNotificationUtil;
import com.netease.nim.demo.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * The status bar notifications about one other account: the ongoing call (while the call screen
 * is in the background), a missed call and a new message.
 */
public class NimNotification {

    private static final String CHANNEL_ID = "nim_notification";
    private static final int CALLING_NOTIFY_ID = 111;
    private static final int MISS_CALL_NOTIFY_ID = 112;
    private static final int MSG_NOTIFY_ID = 113;

    private final Context context;
    private final NotificationManager notificationManager;
    private String account;
    private String displayName;

    public NimNotification(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.nim_notify_channel), NotificationManager.IMPORTANCE_HIGH));
        }
    }

    /**
     * The other account the notifications are about.
     */
    public void init(String account) {
        this.account = account;
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
        displayName = userInfo != null && !TextUtils.isEmpty(userInfo.getName()) ? userInfo.getName() : account;
    }

    /**
     * Shows (or removes) the ongoing-call notification; a tap brings the call screen back.
     *
     * @param content the text to show, or null for the default one
     */
    public void activeCallingNotification(boolean active, String content) {
        if (!active) {
            notificationManager.cancel(CALLING_NOTIFY_ID);
            return;
        }
        Intent intent = context instanceof Activity ? new Intent(context, context.getClass()) : launchIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationManager.notify(CALLING_NOTIFY_ID, builder(displayName,
                content != null ? content : context.getString(R.string.nim_notify_calling), intent)
                .setOngoing(true).build());
    }

    public void activeMissCallNotification(boolean active) {
        if (!active) {
            notificationManager.cancel(MISS_CALL_NOTIFY_ID);
            return;
        }
        notificationManager.notify(MISS_CALL_NOTIFY_ID, builder(displayName, context.getString(R.string.nim_notify_miss_call), launchIntent())
                .setAutoCancel(true).build());
    }

    public void activeMsgNotification(IMMessage message, boolean active) {
        if (active && MsgNotificationUtil.getInstance().isChattingWith(account)) {
            return; // the chat with the account is in front
        }
        if (!active) {
            notificationManager.cancel(account, MSG_NOTIFY_ID);
            return;
        }
        String title = !TextUtils.isEmpty(message.getFromNick()) ? message.getFromNick() : displayName;
        String text = !TextUtils.isEmpty(message.getPushContent()) ? message.getPushContent()
                : !TextUtils.isEmpty(message.getContent()) ? message.getContent()
                : context.getString(R.string.nim_notify_new_msg);
        // One notification per account: the newest message replaces the one before.
        notificationManager.notify(account, MSG_NOTIFY_ID, builder(title, text, launchIntent()).setAutoCancel(true).build());
    }

    private NotificationCompat.Builder builder(String title, String text, Intent intent) {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.sym_call_incoming)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(text)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, flags));
    }

    private Intent launchIntent() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return intent != null ? intent : new Intent(Intent.ACTION_MAIN).setPackage(context.getPackageName());
    }
}
