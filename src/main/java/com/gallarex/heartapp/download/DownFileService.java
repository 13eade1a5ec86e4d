/*
 * Downloads the app's update package in an IntentService, shows its progress in a notification and
 * then offers installation. onCreate prepares the channel and a shared notification builder;
 * onHandleIntent posts the first notification, registers DownloadCompleteReceiver through
 * DownLoadUtil, takes the outside progress listener and starts download. Progress callbacks update
 * the same notification id and the outside listener. On completion a local "message_progress"
 * broadcast carries progress 100, and a separate notification opens the install intent. The
 * receiver shows the result, installs when the sizes match and stops the service.
 */
package com.gallarex.heartapp.download;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gallarex.heartapp.R;
import com.gallarex.heartapp.download.net.DownLoadOperate;
import com.gallarex.heartapp.download.utils.DownLoadUtil;
import com.gallarex.heartapp.download.utils.StringUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

public class DownFileService extends IntentService {

    private final static String TAG = "DownloadApi";
    private static final String CHANNEL_ID = "nim_avchat_tip_channel_001";
    private static final CharSequence CHANNEL_NAME = "私信聊天通知";
    private static final int NOTIFY_ID = 0;
    private NotificationCompat.Builder mBuilder;
    private NotificationManager notificationManager;
    private DownloadCompleteReceiver receiver;
    private OutSideProgressListener outSideProgressListener;
    /**
     * Holds the last whole-percent value reported; update acts only when the new percentage
     * differs from it. It starts at 0, so a 0% callback is ignored.
     */
    int downloadCount = 0;

    public DownFileService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only on Android O and later, and an existing channel is reused rather
        // than created again.
        if (notificationManager != null &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel channel = buildDownloadChannel();
            notificationManager.createNotificationChannel(channel);
        }
        mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("下载")
                .setContentText("正在下载应用")
                .setOngoing(true)
                .setAutoCancel(true);
    }

    /**
     * Low importance keeps progress updates silent; vibration and lights are off as well.
     */
    private NotificationChannel buildDownloadChannel() {
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                NotificationManager.IMPORTANCE_LOW);

        channel.setBypassDnd(true);
        channel.canBypassDnd();
        channel.enableVibration(false);
        channel.enableLights(false);
        return channel;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        receiver = new DownloadCompleteReceiver();
        Notification notification = mBuilder.build();
        // Assigning flags replaces the flags the builder set, such as the ongoing flag;
        // FLAG_ONLY_ALERT_ONCE keeps later updates under NOTIFY_ID from alerting again.
        notification.flags = Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(NOTIFY_ID, notification);
        DownLoadUtil.instance.registerReceiver(this, receiver);
        // This overwrites any listener passed to setOutSideProgressListener before the intent is
        // handled.
        outSideProgressListener = DownLoadUtil.instance.getOutSideProgressListener();
        download();
    }

    private void download() {
        DownProgressListener progressListener = new DownProgressListener() {
            @Override
            public void update(long bytesRead, long contentLength, boolean done) {
                // Truncates to whole percent: 2,500,000 of 10,000,000 bytes gives 25, and
                // 2,599,999 still gives 25, so nothing is posted until 26 is reached.
                int progress = (int) (bytesRead * 100 / contentLength);
                if (downloadCount != progress) {
                    if (DownFileService.this.outSideProgressListener != null) {
                        DownFileService.this.outSideProgressListener.onProgress(progress);
                    }
                    // The notification only moves forward: with downloadCount at 40, a callback of
                    // 30 still reaches the outside listener and resets downloadCount to 30, but
                    // nothing is posted.
                    if (downloadCount == 0 || progress > downloadCount) {
                        DownLoadBean message = new DownLoadBean();
                        message.setTotalFileSize(contentLength);
                        message.setCurrentFileSize(bytesRead);
                        message.setProgress(progress);
                        sendNotification(message);
                    }
                    downloadCount = progress;
                }
            }
        };
        File file = new File(DownLoadUtil.instance.getApkPath(this), "heart.apk");
        // A leftover heart.apk is removed first so the download writes a fresh file.
        if (file.exists()) {
            file.delete();
        }
        String apkUrl = DownLoadUtil.instance.getApkUrl();
        // With no URL, the method returns without downloading.
        if (TextUtils.isEmpty(apkUrl)) {
            return;
        }
        // The operate object is built from the value getHostName derives, while downloadAPK is
        // given the full URL.
        String apkurl = StringUtils.getHostName(apkUrl);
        DownLoadOperate load = new DownLoadOperate(apkurl, progressListener);
        load.downloadAPK(DownLoadUtil.instance.getApkUrl(), file, new Observer() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object file) {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // The progress notification is cancelled and then posted again from the same
                // builder, with the bar removed and ongoing cleared, so it shows the error and can
                // be dismissed.
                notificationManager.cancel(NOTIFY_ID);
                mBuilder.setProgress(0, 0, false);
                mBuilder.setContentText("下载出错");
                mBuilder.setOngoing(false);
                notificationManager.notify(NOTIFY_ID, mBuilder.build());
                Log.e(TAG, "onSVGAError: " + e.getMessage());
            }

            @Override
            public void onComplete() {
                downloadCompleted("下载完成");
            }
        });
    }


    /**
     * Sends progress 100 as a local broadcast, then replaces the progress notification with a new
     * builder under id 100, whose tap opens DownLoadUtil's open-file intent.
     */
    private void downloadCompleted(String tips) {
        DownLoadBean message = new DownLoadBean();
        message.setProgress(100);
        sendIntent(message);
        notificationManager.cancel(NOTIFY_ID);
        PendingIntent intent;
        intent = PendingIntent.getActivity(this, 0, DownLoadUtil.instance.getOpenFileIntent(this), 0);
        mBuilder = new NotificationCompat.Builder(DownFileService.this, CHANNEL_ID)
                .setContentIntent(intent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("更新")
                .setContentText("更新成功,点击安装APP")
                .setOngoing(false)
                .setAutoCancel(true);
        // Id 100 differs from NOTIFY_ID, so the cancel in onTaskRemoved leaves this notification
        // in place.
        notificationManager.notify(100, mBuilder.build());
    }

    /**
     * 发送通知
     */
    private void sendNotification(DownLoadBean apkInfo) {
        mBuilder.setProgress(100, apkInfo.getProgress(), false);
        // The content text shows the current and total sizes as formatted by
        // StringUtils.getDataSize.
        mBuilder.setContentText(StringUtils.getDataSize(apkInfo.getCurrentFileSize()) + "/"
                + StringUtils.getDataSize(apkInfo.getTotalFileSize()));
        Notification notification = mBuilder.build();
        notification.flags = Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(NOTIFY_ID, notification);
    }

    private void sendIntent(DownLoadBean messageEvent) {
        // This action string must match the one DownloadCompleteReceiver checks.
        Intent intent = new Intent("message_progress");
        intent.putExtra("download", messageEvent);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        notificationManager.cancel(NOTIFY_ID);
    }

    class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("message_progress")) {
                DownLoadBean messageEvent = intent.getParcelableExtra("download");
                // A download counts as successful only when the current byte count equals the
                // total; in either case the service is stopped afterwards.
                if (messageEvent.getCurrentFileSize() == messageEvent.getTotalFileSize()) {
                    Toast.makeText(context, "下载完成", Toast.LENGTH_SHORT).show();
                    DownLoadUtil.instance.installAPK(context);
                } else {
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                }
                stopSelf();
            }
        }
    }

    public void setOutSideProgressListener(OutSideProgressListener outSideProgressListener) {
        this.outSideProgressListener = outSideProgressListener;
    }

    public interface OutSideProgressListener {
        void onProgress(int progress);
    }
}
