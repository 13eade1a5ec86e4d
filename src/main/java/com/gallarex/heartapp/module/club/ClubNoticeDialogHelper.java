/*
 * A process-wide singleton that tracks one ClubNoticeDialog on the current activity. showNotice
 * refreshes an open dialog or shows a new one, and a null notice dismisses it. In auto mode, a
 * chain of Handler messages counts seconds and dismisses the notice after about ten; otherwise the
 * chain is stopped and the notice stays. release stops the chain and closes the dialog for good.
 */
package com.gallarex.heartapp.module.club;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.zenrilin.baselibs.base.CActivityManager;
import com.dalretec.modellib.data.model.avclub.ClubNoticeInfo;

public class ClubNoticeDialogHelper implements Handler.Callback {
    private static ClubNoticeDialogHelper helper;
    private ClubNoticeDialog noticeDialog;
    private static final int SHOW_TIME = 10;


    public static ClubNoticeDialogHelper getInstance() {
        if (helper == null) {
            synchronized (ClubNoticeDialogHelper.class) {
                if (helper == null) {
                    helper = new ClubNoticeDialogHelper();
                }
            }
        }
        return helper;
    }

    private int              count;
    private Handler          handler = new Handler(this);

    public void showNotice(ClubNoticeInfo info, boolean isAuto) {
        if (handler == null) {
            //已销毁
            return;
        }
        // The current activity must be a FragmentActivity for the cast below; with no live
        // activity, the reference is dropped without dismissing.
        Activity activity = CActivityManager.getInstance().currentActivity();
        if (activity == null || activity.isFinishing()) {
            noticeDialog = null;
            return;
        }
        if (info == null) {
            dismissNotice();
            return;
        }
        if (noticeDialog != null && noticeDialog.isVisible() && !noticeDialog.isDismiss()) {
            //刷新数据
            noticeDialog.notifyUI(info);
        } else {    //show
            noticeDialog = null;
            noticeDialog = new ClubNoticeDialog();
            noticeDialog.setData(info);
            noticeDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), null);
        }
        if (isAuto) {
            // Restarts the countdown: pending ticks are removed, a fresh tick is only queued, and
            // count is zeroed before that tick is handled on the handler's thread.
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
            count = 0;
        } else {
            handler.removeMessages(0);
        }
    }

    private void dismissNotice() {
        if (noticeDialog != null && !noticeDialog.isDismiss()) {
            noticeDialog.dismiss();
            noticeDialog = null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The ticks at count 0 through 9 each schedule the next one a second later, so the
        // eleventh tick, about ten seconds after the first, dismisses the notice.
        if (count < SHOW_TIME) {
            handler.sendEmptyMessageDelayed(0, 1000);
            count++;

        } else {
            dismissNotice();
            count = 0;
        }
        return false;
    }

    public void release() {
        if (handler != null) {
            handler.removeMessages(0);
            // With handler null, every later showNotice returns at its first check, so a released
            // helper shows nothing more.
            handler = null;
        }
        if (noticeDialog != null) {
            dismissNotice();
            noticeDialog = null;
        }

    }
}
