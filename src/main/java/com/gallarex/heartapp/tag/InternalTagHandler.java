package com.gallarex.heartapp.tag;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.gallarex.heartapp.tag.action.Action;
import com.gallarex.heartapp.tag.action.ActivityCloseAction;
import com.gallarex.heartapp.tag.action.BeautyAction;
import com.gallarex.heartapp.tag.action.BlogAction;
import com.gallarex.heartapp.tag.action.ChatRoomAction;
import com.gallarex.heartapp.tag.action.CheckoutAction;
import com.gallarex.heartapp.tag.action.ClubAction;
import com.gallarex.heartapp.tag.action.ClubApplyAction;
import com.gallarex.heartapp.tag.action.ClubInviteAction;
import com.gallarex.heartapp.tag.action.ClubInviteOptionAction;
import com.gallarex.heartapp.tag.action.ClubListAction;
import com.gallarex.heartapp.tag.action.CustomPayAction;
import com.gallarex.heartapp.tag.action.EditMEAction;
import com.gallarex.heartapp.tag.action.FastAvAction;
import com.gallarex.heartapp.tag.action.FeedbackAction;
import com.gallarex.heartapp.tag.action.FishGameAction;
import com.gallarex.heartapp.tag.action.FriendVideo;
import com.gallarex.heartapp.tag.action.GotoAction;
import com.gallarex.heartapp.tag.action.GuardAction;
import com.gallarex.heartapp.tag.action.LiveJoinAction;
import com.gallarex.heartapp.tag.action.LogoutAction;
import com.gallarex.heartapp.tag.action.NimLogUploadAction;
import com.gallarex.heartapp.tag.action.NoBilityAction;
import com.gallarex.heartapp.tag.action.NoticeSysAction;
import com.gallarex.heartapp.tag.action.OpenBoxAction;
import com.gallarex.heartapp.tag.action.OpenClubInvitationAction;
import com.gallarex.heartapp.tag.action.PaymentAction;
import com.gallarex.heartapp.tag.action.PhotoAction;
import com.gallarex.heartapp.tag.action.PostDynamicAction;
import com.gallarex.heartapp.tag.action.RedPacketDetailAction;
import com.gallarex.heartapp.tag.action.SendMsgAction;
import com.gallarex.heartapp.tag.action.SetInfoAction;
import com.gallarex.heartapp.tag.action.SettingAction;
import com.gallarex.heartapp.tag.action.ShareAction;
import com.gallarex.heartapp.tag.action.SupeiAction;
import com.gallarex.heartapp.tag.action.UserInfoAction;
import com.gallarex.heartapp.tag.action.VideoCallAction;
import com.gallarex.heartapp.tag.action.VideoVerifyAction;
import com.gallarex.heartapp.tag.action.WebviewAction;

/**
 * 内部的协议请求;
 *
 */
public class InternalTagHandler {
//内部的跳转协议都以这个开头 
    public static final String SCHEME_MIMILIVE = "mimilive";


    public static boolean handle(Activity activity, String uriString) {
        if (TextUtils.isEmpty(uriString)) {
            return false;
        }
        // Uri.parse does not validate. A string with no scheme yields a null scheme, which fails
        // the equals check below.
        Uri uri = Uri.parse(uriString);
        //非内部协议，直接返回false；
        if (!SCHEME_MIMILIVE.equals(uri.getScheme())) {
            return false;
        }
        // A link with no host, such as "mimilive:close", gives null here; no branch matches, so
        // action stays null and the method still returns true.
        String host = uri.getHost();
        Action action = null;
        if ("userinfo".equals(host)) {
            action = UserInfoAction.newInstance(activity, uri);
        } else if ("checkout".equals(host)) {
            action = CheckoutAction.newInstance(activity, uri);
        } else if ("feedback".equals(host)) {
            action = FeedbackAction.newInstance(activity);
        } else if ("goto".equals(host)) {
            action = GotoAction.newInstance(activity, uri);
        } else if ("guard".equals(host)) {
            action = GuardAction.newInstance(activity, uri);
        } else if ("payment".equals(host)) {
            action = PaymentAction.newInstance(activity);
        } else if ("sendmsg".equals(host)) {
            action = SendMsgAction.newInstance(activity, uri);
        } else if ("setinfo".equals(host)) {
            action = SetInfoAction.newInstance(activity);
        } else if ("setting".equals(host)) {
            action = SettingAction.newInstance(activity, uri);
        } else if ("videocall".equals(host)) {
            action = VideoCallAction.newInstance(activity, uri);
        } else if ("videoplayer".equals(host)) {
            action = FriendVideo.newInstance(activity, uri);
        } else if ("videoverify".equals(host)) {
            action = VideoVerifyAction.newInstance(activity);
        } else if ("webview".equals(host)) {
            action = WebviewAction.newInstance(activity, uri);
        } else if ("share".equals(host)) {
            action = ShareAction.newInstance(activity, uri);
        } else if ("close".equals(host)) {
            action = ActivityCloseAction.newInstance(activity);
        } else if ("addblog".equals(host)) {
            action = PostDynamicAction.newInstance(activity);
        } else if ("sendgroupmsg".equals(host)) {
            action = ChatRoomAction.newInstance(activity, uri);
        } else if ("livejoinroom".equals(host)) {
            action = LiveJoinAction.newInstance(activity, uri);
        } else if ("makepayment".equals(host)) {
            // Both "makepayment" and "payment" lead to payment-related actions. Only this one
            // receives the uri.
            action = CustomPayAction.newInstance(activity, uri);
        } else if ("nim_log_upload".equals(host)) {
            action = NimLogUploadAction.newInstance(activity);
        } else if ("getpacketdetails".equals(host)) {
            action = RedPacketDetailAction.newInstance(activity, uri);
        } else if ("club_list".equals(host)) {
            // "club_list" and "club" are separate exact hosts. Because equals is used instead of a
            // prefix check, their order does not matter.
            action = ClubListAction.newInstance(activity);
        } else if ("club".equals(host)) {
            action = ClubAction.newInstance(activity, uri);
        } else if ("view_invite".equals(host)) {
            action = OpenClubInvitationAction.newInstance(activity, uri);
        } else if ("choose_club".equals(host)) {
            action = ClubInviteOptionAction.newInstance(activity, uri);
        } else if ("club_apply_list".equals(host)) {
            action = ClubApplyAction.newInstance(activity, uri);
        } else if ("fast_av".equals(host)) {
            action = FastAvAction.newInstance(activity, uri);
        } else if ("club_invite".equals(host)) {
            action = ClubInviteAction.newInstance(activity, uri);
        } else if ("open_box".equals(host)) {
            action = OpenBoxAction.newInstance(activity, uri);
        } else if ("fish_game".equals(host)) {
            action = FishGameAction.newInstance(activity);
        } else if ("nobility".equals(host)) {
            action = NoBilityAction.newInstance(activity);
        } else if ("sysnotice".equals(host)) {
            action = NoticeSysAction.newInstance(activity);
        } else if ("setskin".equals(host)) {
            action = BeautyAction.newInstance(activity);
        } else if ("myphotos".equals(host)) {
            action = PhotoAction.newInstance(activity);
        } else if ("myblog".equals(host)) {
            action = BlogAction.newInstance(activity);
        } else if ("meedit".equals(host)) {
            action = EditMEAction.newInstance(activity);
        } else if ("logout".equals(host)) {
            action = LogoutAction.newInstance(activity);
        } else if ("supei".equals(host)) {
            action = SupeiAction.newInstance(activity);
        }
        // Only action.run() is guarded; an exception thrown while building the action inside the
        // chain above propagates to the caller.
        if (null != action) {
            try {
                action.run();
            } catch (Exception e) {
                // A failing action is logged and swallowed, so the method still returns true to
                // its caller.
                e.printStackTrace();
            }
        }
        // every internal scheme counts as handled, even an unknown host;
        return true;
    }
}
