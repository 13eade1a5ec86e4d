/*
 * Implements MainModuleBridge so that code holding only that interface can open this app's
 * screens, dialogs and browser views, post bus events and read recent chats. Most methods forward
 * straight to ActivityJumper, TextWithTagHandler, InternalTagHandler, SessionHelper or a dialog; a
 * few first consult the activity stack kept by CActivityManager. RabbitApplication installs one
 * instance with MainModuleBridgeManager.setBridge in the main process only. The class has no
 * fields, so one instance can serve every caller.
 */
package com.gallarex.heartapp;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.zenrilin.baselibs.base.CActivityManager;
import com.zenrilin.baselibs.utils.GsonUtils;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.rxbus2.RxBus;
import com.zenrilin.baselibs.web.GoBackCustomAction;
import com.gallarex.heartapp.dialog.ChargePop207Dialog;
import com.gallarex.heartapp.dialog.ErrorCode207Dialog;
import com.gallarex.heartapp.dialog.gift.SendGiftDialog;
import com.gallarex.heartapp.module.MainActivity;
import com.gallarex.heartapp.module.live.view.RoleManagerMenuDialog;
import com.gallarex.heartapp.module.mine.ManagePhotoActivity;
import com.gallarex.heartapp.tag.InternalTagHandler;
import com.gallarex.heartapp.tag.TextWithTagHandler;
import com.gallarex.heartapp.web.BrowserActivity;
import com.gallarex.heartapp.web.BrowserView;
import com.gallarex.publicmodule.modulebridge.MainModuleBridge;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.modellib.data.model.ManagerMenuItemInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.gift.Gift;

import java.util.List;

public class MyMainModuleBridge implements MainModuleBridge {

    @Override
    public Class getEntrance() {
        return MainActivity.class;
    }

    @Override
    public void goBrowser(Context context, String url, String title, boolean isSpecial, GoBackCustomAction goBackCustomAction) {
        ActivityJumper.jumpToBrowser(context,url,title,isSpecial,goBackCustomAction,false);
    }

    @Override
    public boolean setInternalTag(Activity context, String tag) {
        // Returns whatever InternalTagHandler reports; RabbitApplication's error dialog calls this
        // with the tag of its option button.
        return InternalTagHandler.handle(context,tag);
    }

    @Override
    public CharSequence makeSpannableString(String tag, int start, String jumpUrl) {
        return TextWithTagHandler.makeSpannableString(tag,start,jumpUrl);
    }

    @Override
    public SpannableString makeSpannableString(Context context, String source, boolean enableNick, int nameColor) {
        return TextWithTagHandler.makeSpannableStringTags(context,source,enableNick,nameColor);
    }

    @Override
    public void jumpToFriendDetail(Activity activity, String uid) {
        ActivityJumper.jumpToFriendDetailsActivity(activity,uid);
    }

    @Override
    public void jumpToClubCreate(Activity activity) {
        ActivityJumper.jumpToClubCreate(activity);
    }

    @Override
    public void showError207Dialog(FragmentActivity fragmentActivity, ErrorDialogInfo info) {
        // A null info shows nothing. Any exception while building or showing the dialog, including
        // one from a null fragmentActivity, is printed and swallowed, so the caller never sees it.
        if (info != null) {
            try {
                new ErrorCode207Dialog().setErrorInfo((info)).show(fragmentActivity.getSupportFragmentManager(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showManagerDialog(Activity activity, UserInfo targetUser,List<ManagerMenuItemInfo> listInfo) {
        new RoleManagerMenuDialog(activity).builder(targetUser,listInfo).show();
    }

    @Override
    public void avFinish(Activity activity) {
        // If a MainActivity is already in the stack, nothing more is done here; otherwise
        // MainActivity is started from activity, so finishing does not leave the task without it.
        if (CActivityManager.getInstance().isContains(MainActivity.class)) {
            return;
        }
        ActivityJumper.jumpToMainActivity(activity);
    }

    @Override
    public View getBrowView(Activity activity, String url) {
        // Returns null unless activity is live and url is non-empty. The view is full width and 32
        // dp tall with a 15 dp bottom margin, both converted to pixels for this activity, and it
        // starts loading url before it is returned.
        if ((activity != null) && !activity.isFinishing() && !TextUtils.isEmpty(url)) {
            BrowserView browserView = new BrowserView(activity);
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(activity, 32.0F));
            lp.bottomMargin = ScreenUtil.dip2px(activity, 15.0F);
            browserView.setLayoutParams(lp);
            browserView.load(url);
            browserView.setFocusableInTouchMode(false);
            return browserView;
        }
        return null;
    }

    @Override
    public void showCharge207Dialog(Context activity) {
        new ChargePop207Dialog().init(activity);
    }

    /**
     * Same dialog as the overload above, but v is also passed, through initWithParentView.
     */
    @Override
    public void showCharge207Dialog(View v, Context activity) {
        new ChargePop207Dialog().initWithParentView(v,activity);
    }

    @Override
    public boolean isBrowserActivity(Context activity) {
        return activity instanceof BrowserActivity;
    }

    @Override
    public boolean getBrowserSpecialActivity(Context activity) {
        // Casts without a check, so callers must first get true from isBrowserActivity; any other
        // context throws ClassCastException.
        return ((BrowserActivity) activity).isSpecial();
    }

    @Override
    public void closeBrowActivity() {
        // Finishes at most one BrowserActivity, the one CActivityManager returns; nothing happens
        // when none is tracked.
        Activity baseActivity = CActivityManager.getInstance().getActivity(BrowserActivity.class);
        if (null != baseActivity) {
            baseActivity.finish();
        }
    }

    @Override
    public void sendRxEvent(Object event) {
        RxBus.getDefault().post(event);
    }

    /**
     * Not an interface override. fragmentActivity must be a FragmentActivity and toUser non-null,
     * since its userid is read for setForward; the dialog starts with combo count 0 and
     * giftChatMsg as the last combo gift.
     */
    public void addGiftDialog(Context fragmentActivity, Gift gift, MsgUserInfo toUser,GiftChatMsg giftChatMsg,GiftShopListener listener) {
        new SendGiftDialog().setGift(gift).setChoseUser(toUser).setLastComboGift(giftChatMsg).setCombo(0).setForward(toUser.userid).setGiftShopListener(listener)
                .show(((FragmentActivity) fragmentActivity).getSupportFragmentManager(), null);
    }

    @Override
    public List<RecentContact> getRecentContactItems() {
        // Any exception yields null: if no MainActivity is tracked, the cast gives null and the
        // dereference throws, and a null message fragment ends the same way, so callers must
        // handle null as well as a list.
        try {
            MainActivity mainActivity = (MainActivity) CActivityManager.getInstance().getActivity(MainActivity.class);
            return mainActivity.getMainMsgFrag().getRecentContactItem();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void startP2PSession(Context activity, String uid) {
        SessionHelper.startP2PSession(activity, uid);
    }

    @Override
    public void jumpToEditMainActivity(Activity activity) {
        ActivityJumper.jumpToEditMainActivity(activity);
    }

    @Override
    public void jumpToEditMain2Activity(Activity activity) {
        ActivityJumper.jumpToEditMain2Activity(activity);
    }

    @Override
    public void jumpToMediaRecorderActivity(Activity activity) {
        ActivityJumper.jumpToMediaRecorderActivity(activity);
    }

    @Override
    public void jumpToWithData(Activity activity, String data) {
        // data is passed through GsonUtils.gson2String and sent to ManagePhotoActivity under the
        // extra key album_photo.
        ActivityJumper.jumpToWithData(activity, ManagePhotoActivity.class, "album_photo", GsonUtils.gson2String(data));
    }

    @Override
    public void jumpToPostImgActivity(Activity activity) {
        ActivityJumper.jumpToPostImgActivity(activity, 2);
    }

    @Override
    public void jumpToLoginPhoneActivity(Activity activity) {
        ActivityJumper.jumpToLoginPhoneActivity(activity);
    }
}
