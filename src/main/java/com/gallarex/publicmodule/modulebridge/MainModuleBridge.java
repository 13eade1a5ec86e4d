/*
 * Interface through which this module asks for behaviour implemented elsewhere: opening browser
 * views and activities, showing dialogs, moving to other screens, starting chat sessions, building
 * spannable text, posting events and fetching recent contacts. An implementation is stored in and
 * read from MainModuleBridgeManager. Three small nested callback interfaces let callers receive a
 * string, boolean or activity-style result.
 */
package com.gallarex.publicmodule.modulebridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zenrilin.baselibs.web.GoBackCustomAction;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.modellib.data.model.ManagerMenuItemInfo;
import com.dalretec.modellib.data.model.UserInfo;

import java.util.List;

public interface MainModuleBridge {
    public View getBrowView(final Activity activity, String url);
    public void goBrowser(final Context context, String url, String referer, boolean showTitle, GoBackCustomAction goBackCustomAction);
    public void avFinish(Activity activity);
    void showCharge207Dialog(Context context);
    void showCharge207Dialog(View btnKtv, Context context);
    public interface StringCallback {
        void onCallBack(String result);
    }
    public interface BooleanCallback {
        void onCallBack(boolean result);
    }
    public void closeBrowActivity();
    boolean setInternalTag(Activity activity, String str);
    /**
     * One of two overloads with this name; this one takes a context, message, flag and level and
     * returns a SpannableString, while the other takes a comment, command type and title and
     * returns a CharSequence.
     */
    public SpannableString makeSpannableString(final Context context, final String message,
                                               boolean worldLogin, int level);
    public void jumpToPostImgActivity(final Activity mContext);
    public void jumpToLoginPhoneActivity(final Activity mContext);

    public List<RecentContact> getRecentContactItems();
    public void showManagerDialog(final Activity activity, UserInfo userInfo, List<ManagerMenuItemInfo> menuInfos);

    public void jumpToEditMain2Activity(final Activity activity);

    public void showError207Dialog(FragmentActivity context, ErrorDialogInfo errorInfo);

    public void jumpToEditMainActivity(final Activity activity);

    public CharSequence makeSpannableString(String comment, int commandType, String title);

    void jumpToClubCreate(Activity activity);
    public void startP2PSession(Context context, String account);

    void jumpToFriendDetail(Activity activity, String uid);

    public void jumpToMediaRecorderActivity(final Activity mContext);

    public boolean isBrowserActivity(Context context);

    public boolean getBrowserSpecialActivity(Context context);

    public void sendRxEvent(Object event);

    void jumpToWithData(Activity activity, String data);

    /**
     * Returns a raw Class, so callers get no compile-time type for it.
     */
    Class getEntrance();

    /**
     * Shape of an activity result: a request code paired with the returned Intent.
     */
    public interface ResultCallback{
        void onCallBack(int requestCode, Intent intent);
    }
}
