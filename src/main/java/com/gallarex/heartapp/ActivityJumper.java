package com.gallarex.heartapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.gallarex.heartapp.module.MainActivity;
import com.gallarex.heartapp.module.blogs.BlogDetailActivity;
import com.gallarex.heartapp.module.blogs.BlogVideoPreviewActivity;
import com.gallarex.heartapp.module.club.activity.ClubApplyListActivity;
import com.gallarex.heartapp.module.club.activity.ClubAvActivity;
import com.gallarex.heartapp.module.club.activity.ClubAvPublicActivity;
import com.gallarex.heartapp.module.club.activity.ClubCreateActivity;
import com.gallarex.heartapp.module.club.activity.ClubInfoActivity;
import com.gallarex.heartapp.module.club.activity.ClubInviteActivity;
import com.gallarex.heartapp.module.club.activity.ClubListActivity;
import com.gallarex.heartapp.module.club.activity.ClubMemberRemoveActivity;
import com.gallarex.heartapp.module.club.activity.ClubTextEditActivity;
import com.gallarex.heartapp.module.dynamic.PostImgDynamicActivity;
import com.gallarex.heartapp.module.fastav.FastVideoActivity;
import com.gallarex.heartapp.module.home.FriendDetailsActivity;
import com.gallarex.heartapp.module.home.FriendVideoActivity;
import com.gallarex.heartapp.module.home.SearchActivity;
import com.gallarex.heartapp.module.live.activity.NameAuthActivity;
import com.gallarex.heartapp.module.login.CompleteInfoActivity;
import com.gallarex.heartapp.module.login.LoginPhoneActivity;
import com.gallarex.heartapp.module.login.RedPacketDetailActivity;
import com.gallarex.heartapp.module.login.TPLoginActivity;
import com.gallarex.heartapp.module.mine.FeedbackActivity;
import com.gallarex.heartapp.module.mine.ImageVideoActivity;
import com.gallarex.heartapp.module.mine.SetSayHelloActivity;
import com.gallarex.heartapp.module.mine.SettingsActivity;
import com.gallarex.heartapp.module.mine.TeenagerModeCloseActivity;
import com.gallarex.heartapp.module.mine.recordvideo.VideoAuthPlayActivity;
import com.gallarex.heartapp.module.mine.recordvideo.VideoRecordActivity;
import com.gallarex.heartapp.thirdparty.qq.QQActionActivity;
import com.gallarex.heartapp.thirdparty.wx.ShareInfo;
import com.gallarex.heartapp.thirdparty.wx.WXActionActivity;
import com.gallarex.heartapp.ui.activity.CoinChargeSsActivity;
import com.gallarex.heartapp.ui.activity.EditMainActivity;
import com.gallarex.heartapp.ui.activity.PriceItemActivity;
import com.gallarex.heartapp.ui.activity.PriceSettingActivity;
import com.gallarex.heartapp.ui.activity.RandomBoxActivity;
import com.gallarex.heartapp.ui.activity.RandomBoxPrizeActivity;
import com.gallarex.heartapp.ui.activity.UserEditInfoActivity;
import com.gallarex.heartapp.web.BrowserActivity;
import com.gallarex.publicmodule.module.mine.ChargeCoinActivity;
import com.gallarex.publicmodule.module.mine.SelectChargeWayActivity;
import com.gallarex.publicmodule.thirdparty.wx.WXPayEntryActivity;
import com.netease.nim.uikit.business.session.activity.GreetChatActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dalretec.modellib.data.model.Product;
import com.dalretec.modellib.data.model.RandomBoxPrizeResult;
import com.dalretec.modellib.data.model.TPUserInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.data.model.WxpayArgs;
import com.zenrilin.baselibs.web.GoBackCustomAction;

/**
 * Opens the app's screens with the extras each of them reads. A context that is not an activity
 * gets FLAG_ACTIVITY_NEW_TASK.
 */
public class ActivityJumper {

    /** Request code of the blog detail screen; its result refreshes or removes the post. */
    public static final int REQUEST_BLOG_DETAIL = 101;

    private static void start(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void jumpTo(Context context, Class<?> cls) {
        start(context, new Intent(context, cls));
    }

    public static void jumpToWithData(Context context, Class<?> cls, String key, String data) {
        start(context, new Intent(context, cls).putExtra(key, data));
    }

    // ---------------------------------------------------------------- start, login and main

    public static void jumpToMainActivity(Context context) {
        jumpToMainActivity(context, null);
    }

    /**
     * Opens the main screen on top of a cleared task; a new user's red packet is shown there.
     */
    public static void jumpToMainActivity(Context context, UserUpdateResp.Redpacket redpacket) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (redpacket != null) {
            intent.putExtra(MainActivity.KEY_REDPACKET, redpacket);
        }
        context.startActivity(intent);
    }

    public static void jumpToTPLoginActivity(Context context) {
        jumpToTPLoginActivity(context, 0);
    }

    /**
     * type is the logout reason the login screen shows (e.g. kicked out), 0 for none.
     */
    public static void jumpToTPLoginActivity(Context context, int type) {
        Intent intent = new Intent(context, TPLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(TPLoginActivity.KEY_TAG_LOGOUT, type);
        context.startActivity(intent);
    }

    public static void jumpToLoginPhoneActivity(Context context) {
        jumpTo(context, LoginPhoneActivity.class);
    }

    public static void jumpToCompleteInfoActivity(Context context) {
        jumpToCompleteInfoActivity(context, null);
    }

    public static void jumpToCompleteInfoActivity(Context context, TPUserInfo userInfo) {
        Intent intent = new Intent(context, CompleteInfoActivity.class);
        if (userInfo != null) {
            intent.putExtra(CompleteInfoActivity.KEY_USER_INFO, userInfo);
        }
        start(context, intent);
    }

    /**
     * The teenager-mode lock screen. type says where to go once it is unlocked: 1 completes the
     * profile (with the third-party user), 2 opens the main screen, 0 only closes the lock.
     */
    public static void jumpToTeenagerModeClose(Context context, int type, TPUserInfo userInfo) {
        Intent intent = new Intent(context, TeenagerModeCloseActivity.class);
        intent.putExtra(TeenagerModeCloseActivity.KEY_TYPE, type);
        if (userInfo != null) {
            intent.putExtra(CompleteInfoActivity.KEY_USER_INFO, userInfo);
        }
        start(context, intent);
    }

    // ---------------------------------------------------------------- browser

    public static void jumpToBrowser(Context context, String url, String title, boolean isSpecial) {
        jumpToBrowser(context, url, title, isSpecial, null, false);
    }

    /**
     * Opens url in the in-app browser. isSpecial marks a page that is closed when a payment made
     * from it succeeds; fullScreen hides the title bar.
     */
    public static void jumpToBrowser(Context context, String url, String title, boolean isSpecial,
                                     GoBackCustomAction goBackCustomAction, boolean fullScreen) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(BrowserActivity.KEY_URL, url);
        intent.putExtra(BrowserActivity.KEY_TITLE, title);
        intent.putExtra(BrowserActivity.KEY_SPECIAL, isSpecial);
        intent.putExtra(BrowserActivity.KEY_FULL_SCREEN, fullScreen);
        if (goBackCustomAction != null) {
            intent.putExtra(BrowserActivity.KEY_GO_BACK, goBackCustomAction);
        }
        start(context, intent);
    }

    public static void jumpToSystemBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception ignored) {
            // No browser on the device.
        }
    }

    // ---------------------------------------------------------------- users and home

    public static void jumpToFriendDetailsActivity(Context context, String userid) {
        jumpToFriendDetailsActivity(context, userid, false);
    }

    /**
     * isP2P marks a profile opened from a one-to-one chat; its chat button then goes back.
     */
    public static void jumpToFriendDetailsActivity(Context context, String userid, boolean isP2P) {
        if (TextUtils.isEmpty(userid)) {
            return;
        }
        Intent intent = new Intent(context, FriendDetailsActivity.class);
        intent.putExtra(FriendDetailsActivity.KEY_FRIEND_ID, userid);
        intent.putExtra(FriendDetailsActivity.ISP2P_JUMP, isP2P);
        start(context, intent);
    }

    /**
     * The profile opened from the full-screen video, fading in.
     */
    public static void jumpToFriendDetailsanimActivity(Activity activity, String userid) {
        jumpToFriendDetailsActivity(activity, userid);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void jumpToFriendVideoActivity(Context context, String userid) {
        start(context, new Intent(context, FriendVideoActivity.class).putExtra(FriendVideoActivity.KEY_FRIEND_ID, userid));
    }

    public static void jumpToSearchActivity(Context context) {
        jumpTo(context, SearchActivity.class);
    }

    public static void jumpToEditMainActivity(Context context) {
        jumpTo(context, EditMainActivity.class);
    }

    public static void jumpToEditMain2Activity(Context context) {
        jumpTo(context, UserEditInfoActivity.class);
    }

    // ---------------------------------------------------------------- recording and dynamics

    /**
     * The camera for the verification video.
     */
    public static void jumpToMediaRecorderActivity(Context context) {
        jumpTo(context, VideoRecordActivity.class);
    }

    /**
     * jumpTag says what the recording is for (VideoRecordActivity.TO_DYNAMIC, TO_PREVIEW_AUTH,
     * Image_TO_DYNAMIC); type which media it takes: 0 video, 1 picture, other both.
     */
    public static void jumpToMediaRecorderActivity(Context context, int jumpTag, int type) {
        Intent intent = new Intent(context, VideoRecordActivity.class);
        intent.putExtra(VideoRecordActivity.JUMP_TAG, jumpTag);
        intent.putExtra("type", type);
        start(context, intent);
    }

    public static void jumpToAuthVideoActivity(Context context, String videoPath, boolean nameAuth) {
        Intent intent = new Intent(context, VideoAuthPlayActivity.class);
        intent.putExtra("video_path", videoPath);
        intent.putExtra("name_auth", nameAuth);
        intent.putExtra("from_tag", VideoAuthPlayActivity.AuthTag);
        start(context, intent);
    }

    public static void jumpImageVideoActivity(Context context, String videoPath, int fromTag) {
        Intent intent = new Intent(context, ImageVideoActivity.class);
        intent.putExtra("video_path", videoPath);
        intent.putExtra("from_tag", fromTag);
        start(context, intent);
    }

    public static void jumpToNameAuthActivity(Context context) {
        jumpTo(context, NameAuthActivity.class);
    }

    public static void jumpToPostImgActivity(Context context, int type) {
        start(context, new Intent(context, PostImgDynamicActivity.class).putExtra("type", type));
    }

    /**
     * Opens a post's detail for a result; position comes back under "from_tag".
     */
    public static void jumpToBlogDetail(Activity activity, String blogJson, int position) {
        activity.startActivityForResult(blogDetailIntent(activity, blogJson, position), REQUEST_BLOG_DETAIL);
    }

    public static void jumpToBlogDetail(Fragment fragment, String blogJson, int position) {
        fragment.startActivityForResult(blogDetailIntent(fragment.getContext(), blogJson, position), REQUEST_BLOG_DETAIL);
    }

    private static Intent blogDetailIntent(Context context, String blogJson, int position) {
        Intent intent = new Intent(context, BlogDetailActivity.class);
        intent.putExtra("data", blogJson);
        intent.putExtra("from_tag", position);
        return intent;
    }

    public static void jumpToBlogVideoPreview(Context context, String videoUrl) {
        start(context, new Intent(context, BlogVideoPreviewActivity.class).putExtra("data", videoUrl));
    }

    // ---------------------------------------------------------------- pay and prices

    public static void jumpToChargeCoinActivity(Context context) {
        jumpTo(context, ChargeCoinActivity.class);
    }

    public static void jumpToSelectChargeWayActivity(Context context, Product product) {
        start(context, new Intent(context, SelectChargeWayActivity.class).putExtra(SelectChargeWayActivity.KEY_PRODUCT, product));
    }

    public static void jumpToWXPayEntryActivity(Context context, WxpayArgs wxpayArgs, String gocoin) {
        Intent intent = new Intent(context, WXPayEntryActivity.class);
        intent.putExtra(WXPayEntryActivity.KEY_PAY_ARGS, wxpayArgs);
        intent.putExtra(WXPayEntryActivity.KEY_PAY_GOCOIN, gocoin);
        start(context, intent);
    }

    public static void jumpCoinChargeSsActivity(Context context, String successTip) {
        start(context, new Intent(context, CoinChargeSsActivity.class).putExtra(CoinChargeSsActivity.SUCCESS_TIP, successTip));
    }

    public static void jumpToPriceSettingActivity(Context context) {
        jumpTo(context, PriceSettingActivity.class);
    }

    /**
     * type 0 video, 1 voice, 2 message price.
     */
    public static void jumpToPriceItemActivity(Context context, int type) {
        start(context, new Intent(context, PriceItemActivity.class).putExtra(PriceItemActivity.KEY_TYPE, type));
    }

    // ---------------------------------------------------------------- mine

    public static void jumpToSettingsActivity(Context context) {
        jumpTo(context, SettingsActivity.class);
    }

    public static void jumpToFeedbackActivity(Context context) {
        jumpTo(context, FeedbackActivity.class);
    }

    public static void jumpToSetSayHelloActivity(Context context) {
        jumpTo(context, SetSayHelloActivity.class);
    }

    /**
     * "My greetings": the inbox of the users who greeted me, with one-tap reply.
     */
    public static void jumpToHelloListActivity(Context context) {
        GreetChatActivity.startByGreetData(context);
    }

    // ---------------------------------------------------------------- fast video

    /**
     * Opens random video matching. roomName is the room of a match the server reports (fast_av
     * tag) or the channel of an accepted invitation; both are null when opened from a button.
     */
    public static void jumpToFastVideo(Context context, String roomName, String state) {
        Intent intent = new Intent(context, FastVideoActivity.class);
        intent.putExtra(FastVideoActivity.KEY_ROOM_NAME, roomName);
        intent.putExtra(FastVideoActivity.KEY_STATE, state);
        start(context, intent);
    }

    // ---------------------------------------------------------------- club

    /**
     * clubJson is the ClubInitInfo of the room.
     */
    public static void jumpToClub(Context context, String clubJson) {
        start(context, new Intent(context, ClubAvActivity.class).putExtra("data", clubJson));
    }

    public static void jumpToPublicClub(Context context, String clubJson) {
        start(context, new Intent(context, ClubAvPublicActivity.class).putExtra("data", clubJson));
    }

    public static void jumpToClubList(Context context) {
        jumpTo(context, ClubListActivity.class);
    }

    public static void jumpToClubCreate(Context context) {
        jumpTo(context, ClubCreateActivity.class);
    }

    public static void jumpToClubInfo(Context context, String roomId) {
        start(context, new Intent(context, ClubInfoActivity.class).putExtra("data", roomId));
    }

    /**
     * type 1 edits the club's name, 2 its notice; content is the current text.
     */
    public static void jumpToClubInfoEdit(Context context, String roomId, String content, int type) {
        Intent intent = new Intent(context, ClubTextEditActivity.class);
        intent.putExtra("PARTY_ID", roomId);
        intent.putExtra("data", content);
        intent.putExtra("type", type);
        start(context, intent);
    }

    public static void jumpToClubInvite(Context context, String roomId) {
        start(context, new Intent(context, ClubInviteActivity.class).putExtra("data", roomId));
    }

    public static void jumpToClubApply(Context context, String roomId) {
        start(context, new Intent(context, ClubApplyListActivity.class).putExtra("data", roomId));
    }

    /**
     * membersJson is the member list the owner picks from.
     */
    public static void jumpToClubMemberRemove(Context context, String membersJson) {
        start(context, new Intent(context, ClubMemberRemoveActivity.class).putExtra("data", membersJson));
    }

    // ---------------------------------------------------------------- red packets and boxes

    public static void jumpToRedPacketDetailActivity(Context context, String packetId) {
        start(context, new Intent(context, RedPacketDetailActivity.class).putExtra("data", packetId));
    }

    /**
     * The unopened prize box of a chat message.
     */
    public static void jumpToRandomBox(Context context, IMMessage message) {
        start(context, new Intent(context, RandomBoxActivity.class).putExtra(RandomBoxActivity.KEY_MESSAGE, message));
    }

    public static void jumpToRandomBoxPrize(Context context, RandomBoxPrizeResult result) {
        start(context, new Intent(context, RandomBoxPrizeActivity.class).putExtra(RandomBoxPrizeActivity.KEY_PRIZE, result));
    }

    // ---------------------------------------------------------------- share

    public static void jumpToWXShareActivity(Context context, ShareInfo shareInfo, int action) {
        jumpToWXShareActivity(context, null, shareInfo, action);
    }

    public static void jumpToWXShareActivity(Context context, String appId, ShareInfo shareInfo, int action) {
        Intent intent = new Intent(context, WXActionActivity.class);
        intent.putExtra(WXActionActivity.KEY_ACTION, action);
        intent.putExtra(WXActionActivity.KEY_APP_ID, appId);
        intent.putExtra(WXActionActivity.KEY_SHARE_INFO, shareInfo);
        start(context, intent);
    }

    public static void jumpToQQShareActivity(Context context, ShareInfo shareInfo, int action) {
        jumpToQQShareActivity(context, null, shareInfo, action);
    }

    public static void jumpToQQShareActivity(Context context, String appId, ShareInfo shareInfo, int action) {
        Intent intent = new Intent(context, QQActionActivity.class);
        intent.putExtra(QQActionActivity.KEY_ACTION, action);
        intent.putExtra(QQActionActivity.KEY_APP_ID, appId);
        intent.putExtra(QQActionActivity.KEY_SHARE_INFO, shareInfo);
        start(context, intent);
    }
}
