/*
 * Gathers the server endpoint addresses the app calls into one place as public static strings,
 * plus one mutable host field and a debug flag. Nearly every endpoint is a literal with the main
 * service host written into it; three point at an external OAuth2 service and two are built from a
 * numeric host. The constants carry no behaviour: callers read a field and make the request
 * themselves. Only URL_DM and the private debug flag can change at run time, and no other field in
 * the class is derived from either, so changing them leaves every endpoint string as it was.
 */
package com.dalretec.modellib.net;

/**
 * All members are static, so the class is used by name. The final String fields are constant
 * expressions, which Java copies into the code that references them, so after a value is edited
 * every module that reads it must be recompiled to see the change.
 */
public class UrlManager {

    /**
     * url management
     */
    public static final String URL_WX_ACCESS_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token";
    /**
     * The refresh and user-info endpoints, with the access-token one above, go to an external host
     * rather than the app's own service. They are complete addresses, so nothing that switches
     * hosts in this class touches them.
     */
    public static final String URL_WX_REFRESH_TOKEN = "https://api.weixin.qq.com/sns/oauth2/refresh_token";
    public static final String URL_WX_USER_INFO = "https://api.weixin.qq.com/sns/userinfo";
    /**
     * Like the other endpoints, this is a literal with the host written in, not built from URL_DM,
     * so a host change made through URL_DM does not reach it.
     */
    public static final String HOME_VIDEO_CHAT_LIST = "https://service.example/nearby/video_review"; // home page video chat list
    /**
     * Holds a bare host name with no scheme or path, unlike the full addresses around it. Any code
     * that builds a request from it, or from URL_DM, has to supply both.
     */
    public static final String URL_DEF_DM = "service.example";
    /**
     * The only non-final public field: it starts as the default host and may be reassigned at run
     * time. No constant here is derived from it, so reassigning it changes only what later readers
     * of URL_DM itself get.
     */
    public static String URL_DM = URL_DEF_DM;
    /**
     * A numeric address rather than a domain name. In this class it is used only to build the two
     * endpoints below, so those two can be reached without resolving the main domain.
     */
    public static final String URL_HOST = "203.0.113.2";
    /**
     * Concatenating constants still gives a compile-time constant, so this value is fixed at build
     * time. It uses plain http, unlike the https endpoints elsewhere, and a change to URL_HOST
     * changes both this and the switch endpoint below.
     */
    public static final String URL_BKDM = "http://" + URL_HOST + "/sys/bkdm.php";  // 更新域名的接口
    /**
     * Differs from the update endpoint above only in its path, which lacks the /sys segment, so
     * the two are easy to confuse when editing.
     */
    public static final String URL_SWITCH_DOMAIN = "http://" + URL_HOST + "/bkdm.php";    // 切换域名的接口
    /**
     * The two init endpoints share the /sys/init path, with the second nesting one further segment
     * under it. Each string is used whole and nothing here adds or strips the .php suffix, so it
     * must stay exactly as written.
     */
    public static final String URL_SYS_INIT = "https://service.example/sys/init.php";
    public static final String URL_SYS_INIT_ABC = "https://service.example/sys/init/abc.php";
    public static final String URL_SYS_UPDATE_INFO = "https://service.example/sys/ext/get_new.php";
    /**
     * The five fast video entries share the /user/supei path. Three end in .php and two do not,
     * and each must keep exactly that form, because the string is the whole address a caller
     * receives.
     */
    public static final String UR_FAST_AV = "https://service.example/user/supei/supei.php";//fast live video
    public static final String UR_FAST_DATA_AV = "https://service.example/user/supei/get_new_index"; // fast live data
    public static final String URL_START_FAST_AV = "https://service.example/user/supei/start_supei.php";//fast live video request
    public static final String URL_QUIT_FAST_AV = "https://service.example/user/supei/quit_supei.php";//Log out
    public static final String URL_DEAL_FAST_AV = "https://service.example/user/supei/deal_supei";//fast video call process with callback

    /**
     * Account endpoints: login, quick login, register and the verification code request all sit
     * under /user. The code login and password reset variants appear further down under their own
     * paths.
     */
    public static final String URL_USER_LOGIN = "https://service.example/user/login.php";
    public static final String URL_USER_QUICK_LOGIN = "https://service.example/user/quicklogin.php";
    public static final String URL_USER_REGISTER = "https://service.example/user/register.php";
    public static final String URL_USER_VERIFYCODE = "https://service.example/user/verifycode.php";
    public static final String URL_USER_UPLOAD = "https://service.example/user/upload.php";
    public static final String URL_USER_UPLOADHEARD = "https://service.example/user/dating_upload.php";
    public static final String URL_USER_VIEWINFO = "https://service.example/user/viewinfo.php";
    public static final String URL_USER_UPDATE = "https://service.example/user/update.php";
    public static final String URL_USER_BANNER = "https://service.example/user/banner.php";
    public static final String URL_USER_VIDEO = "https://service.example/user/upload/image_video.php";
    /**
     * Has no .php suffix, unlike the profile view endpoint it nests under, so the two differ in
     * more than the trailing segment.
     */
    public static final String URL_USER_EXT_INFO = "https://service.example/user/viewinfo/menu_extension";
    /**
     * The privacy entry is a .php script, while the policy entry after it is a static .html page;
     * both are under /help.
     */
    public static final String URL_USER_PRIVACY = "https://service.example/help/privacy.php";
    public static final String URL_AGREEMENT = "https://service.example/help/policy.html";
    public static final String URL_USER_OPENID_LOGIN = "https://service.example/user/openid_login.php";  // third party login
    public static final String URL_WRITE_OFF = "https://service.example/user/logout.php";
    public static final String URL_LOG_UPLOAD = "https://service.example/user/upload/err_log.php";
    public static final String URL_TASK_CENTER = "https://service.example/user/task_center.php";

    /**
     * Payment endpoints: income, account, shop and quick list share the /pay path. Order creation
     * and its notify endpoint follow, then the web order pair.
     */
    public static final String URL_INCOME = "https://service.example/pay/income.php";
    public static final String URL_PAY_MYACCOUNT = "https://service.example/pay/myaccount.php";
    public static final String URL_PAY_SHOP = "https://service.example/pay/shop.php";
    public static final String URL_PAY_QUICK = "https://service.example/pay/quicklist.php";

    public static final String URL_PAY_ORDER = "https://service.example/pay/order.php";
    public static final String URL_PAY_NOTIFY = "https://service.example/pay/notify.php";
    /**
     * The prepay request entry below nests under this one's path without the .php, so the two
     * differ by a whole segment, not only by a suffix.
     */
    public static final String CHARGE_PAY_URL = "https://service.example/pay/web_order.php";
    public static final String URL_PREPAY_REQUEST = "https://service.example/pay/web_order/prepay_request.php";

    /**
     * Share, withdrawal, history and VIP shop endpoints sit under /pay, while the two
     * privacy-share entries after them are under /help/privacy.
     */
    public static final String URL_SHARE_DESCRIPTION = "https://service.example/pay/share/description.php";
    public static final String URL_SHARE = "https://service.example/pay/share.php";
    public static final String URL_PAY_WITHDRAW = "https://service.example/pay/withdraw.php";
    public static final String URL_PAY_HISTORY = "https://service.example/pay/history.php";
    public static final String URL_VIP_SHOP = "https://service.example/pay/vipshop.php";
    /**
     * The lower-case parts of this name and the next are kept exactly as they are, because code
     * refers to them by these identifiers.
     */
    public static final String URL_PRESONAL_information = "https://service.example/help/privacy/get_shareuserinfo.php";
    public static final String URL_THIRD_personal = "https://service.example/help/privacy/get_shareinfo.php";

    /**
     * Video call endpoints under /video. The session-end and session-verify entries nest under
     * different sub-paths, cdr and session, so each must be copied whole rather than assembled
     * from a shared prefix.
     */
    public static final String URL_VIDEO_JOIN = "https://service.example/video/join.php";
    public static final String URL_VIDEO_SESSION = "https://service.example/video/session.php";
    public static final String URL_VIDEO_SESSION_END = "https://service.example/video/cdr/talk_clone.php";
    public static final String URL_VIDEO_SESSION_VERIFY = "https://service.example/video/session/cdr_verify.php";// Video dial
    public static final String URL_VIDEO_VIDEOVERIFY = "https://service.example/video/videoverify.php";
    public static final String URL_VIDEO_STREAM = "https://service.example/video/stream.php";
    public static final String URL_VIDEO_CDR = "https://service.example/video/cdr.php";  // Get rights. Video personal page.

    /**
     * The audio join endpoint is under the /video path, not a separate audio one.
     */
    public static final String URL_AUDIO_JOIN = "https://service.example/video/joinaudio.php";

    public static final String URL_NEARBY_SEARCH_TOP = "https://service.example/nearby/search/index_top.php"; // Nearby search top

    /**
     * Face detection interface start
     */
    public static final String FACE_GET_SIGN = "https://service.example/user/face_detection/sign"; // Get sign

    /**
     * The face-check endpoints share /user/face_detection with the sign entry above, and none of
     * them has a .php suffix, unlike most of the class.
     */
    public static final String FACE_COMPARE_VERIFY = "https://service.example/user/face_detection/compare_face";
    public static final String FACE_LOGIN_VERIFY = "https://service.example/user/face_detection/login_face_verify";  // login verification
    public static final String FACE_POP_CALL_VERIFY = "https://service.example/user/face_detection/analyze";// analyze the video conversation to pop
    public static final String FACE_UP_IMG = "https://service.example/user/face_detection/update_img";// update profile picture
    /**
     * Face detection interface end
     */

    public static final String URL_FRIEND_LIST = "https://service.example/user/followlist/json.php";
    /**
     * There are two gift-list endpoints: the older shop page, and the newer getGifts one nested
     * under it, both ending in .php. Sending a gift uses its own script.
     */
    public static final String URL_GIFT_GIFTSHOP = "https://service.example/gift/giftshop.php"; // Small payment. Gift page shows.
    public static final String URL_GIFT_USERGIFT = "https://service.example/gift/usergift.php";//Invoke interface and send gifts
    public static final String URL_GIFT_NEW_GIFTSHOP = "https://service.example/gift/giftshop/getGifts.php"; // new gift list

    /**
     * Greeting phrase endpoints for listing, adding and deleting, followed by the recording save
     * and the upload, all under /user/accost.
     */
    public static final String URL_FULL_LANGUGE = "https://service.example/user/accost/sayhello_list.php";
    public static final String URL_FULL_ADDLANGUGE = "https://service.example/user/accost/sayhello_add.php";
    public static final String URL_FULL_DELLANGUGE = "https://service.example/user/accost/sayhello_delete.php";
    public static final String URL_READ_AUDIO_WORD = "https://service.example/user/accost/read_save.php";
    public static final String UPLOAD_AUDIO = "https://service.example/user/accost/update_video.php";

    /**
     * The automatic greeting set mirrors the manual list, add and delete above but uses paths
     * without a suffix; the image and video updates share its prefix.
     */
    public static final String SET_SAY_HELLO_GET_LIST = "https://service.example/user/accost/autosayhello_list";
    public static final String SET_SAY_HELLO_ADD = "https://service.example/user/accost/autosayhello_add";
    public static final String SET_SAY_HELLO_DELETE = "https://service.example/user/accost/autosayhello_delete";
    public static final String SET_SAY_HELLO_UPDATE_IMG = "https://service.example/user/accost/update_img";// Update greeting image
    public static final String SET_SAY_HELLO_UPDATE_VIDEO = "https://service.example/user/accost/update_video";// Update greeting video
    /**
     * The token and dice endpoints nest under /video/cdr without a suffix, next to the call-end
     * entry defined earlier.
     */
    public static final String CALL_TOKEN = "https://service.example/video/cdr/get_token";// call token acquisition
    public static final String CALL_GET_DICE = "https://service.example/video/cdr/get_touzi";// get dice

    public static final String FAST_INDEX_DATA = "https://service.example/user/supei/supei_index_text"; // Fast date interface. Text data requires (two people to discuss the topic).

    /**
     * Nearby feature endpoints: report, search, blogs and the live list, followed by live room
     * data and permission calls under /nearby/live.
     */
    public static final String URL_NEARBY_REPORT = "https://service.example/nearby/report.php";
    public static final String URL_NEARBY_SEARCH = "https://service.example/nearby/search.php";
    public static final String URL_NEARBY_DYNAMIC = "https://service.example/nearby/blogs.php"; // Nearby dynamic
    public static final String URL_NEARBY_LIVE_LIST = "https://service.example/nearby/livelist.php";
    public static final String URL_NEARBY_ROOM_USER_ONLINE = "https://service.example/nearby/live/onlineusers.php";
    public static final String URL_NEARBY_ROOM_RANK = "https://service.example/nearby/live/roomrank.php";
    public static final String URL_NEARBY_SESSION_DATA = "https://service.example/nearby/live/sessiondata.php";
    public static final String URL_NEARBY_NAME_AUTH = "https://service.example/nearby/live/realnameauth.php";
    public static final String URL_NEARBY_AG_LIVE_TOGGLE = "https://service.example/nearby/live/toggle.php";
    /**
     * The live link group spans two sub-paths. Most entries are under /nearby/live, but the
     * kick-out entry sits under /nearby/securitystaff with the other moderation calls.
     */
    public static final String URL_NEARBY_LIVE_LINK_PERMISSION = "https://service.example/nearby/live/video_room.php"; // The live video link authority
    public static final String URL_NEARBY_LIVE_LINK_LIST = "https://service.example/nearby/live/connect.php"; // Show live video link list
    public static final String URL_NEARBY_LIVE_LINK_CANCEL = "https://service.example/nearby/live/cancel_video.php"; // Cancel the live video link
    public static final String URL_NEARBY_LIVE_LINK_ADD = "https://service.example/nearby/live/add_voice.php"; // Set up live video link.
    public static final String URL_NEARBY_LIVE_LINK_KICKOUT = "https://service.example/nearby/securitystaff/kickout_voice.php"; // Kick off the audience in the voice chatting
    public static final String URL_NEARBY_LIVE_LINK_BROKEN = "https://service.example/nearby/live/save_voice.php"; // Broken the audience on the microphone

    /**
     * Full-screen popup endpoints and chat request endpoints; the send entry nests under the chat
     * request path.
     */
    public static final String URL_NEARBY_AVATAR_STATE = "https://service.example/nearby/fullscreen/avatar_not.php";
    public static final String URL_NEARBY_GREET = "https://service.example/nearby/fullscreen/say_hello.php";
    public static final String URL_NEARBY_CHATREQUEST = "https://service.example/nearby/chatrequest.php";
    public static final String URL_NEARBY_CHATREQUEST_SEND = "https://service.example/nearby/chatrequest/send.php";
    public static final String URL_NEARBY_FOLLOWLIST = "https://service.example/nearby/followlist.php"; // Nearby I focused on

    public static final String URL_NEARBY_FANS = "https://service.example/nearby/funs.php"; // Nearby fans
    /**
     * Nearby follow endpoints. User-level follow endpoints with matching add and del names appear
     * further down under /user, so the prefix in the constant name is what selects the path.
     */
    public static final String URL_NEARBY_ADDFOLLOW = "https://service.example/nearby/addfollow.php"; // Float concerned
    public static final String URL_NEARBY_DELFANS = "https://service.example/nearby/delfuns.php"; // Remove fans
    public static final String URL_NEARBY_DELFOLLOW = "https://service.example/nearby/delfollow.php"; // Cancel attention

    public static final String URL_NEARBY_BLOCKED = "https://service.example/nearby/blocked.php"; // Set up shielding
    public static final String URL_NEARBY_UNBLOCKED = "https://service.example/nearby/unblock.php"; // Remove shielding

    /**
     * Chat room endpoints under /nearby/chatroom; team messages and live messages go to different
     * send scripts.
     */
    public static final String URL_GET_MSG_HEADER = "https://service.example/nearby/chatroom/rooms.php"; // Get messages list
    public static final String URL_GET_CHAT_ROOM_INFO = "https://service.example/nearby/chatroom/init.php"; // Get group chat room information
    public static final String URL_SEND_TEAM_MSG = "https://service.example/nearby/chatroom/send.php"; // Send chat messages
    public static final String URL_SEND_LIVE_MSG = "https://service.example/nearby/chatroom/live_send.php"; // Send live chat messages

    /**
     * Begin live room interface
     */
    public static final String GET_VIP_BUY_NO_INFO = "https://service.example/pay/nobility/index_v2";
    /**
     * Live room lifecycle: init check, moderation actions, link, start and end, then join. The
     * forbid, warn and close entries sit under /nearby/securitystaff, not /nearby/live.
     */
    public static final String URL_NEARBY_LIVE_INIT = "https://service.example/nearby/live/initcheck.php";//join
    public static final String URL_NEARBY_LIVE_FORBID = "https://service.example/nearby/securitystaff/disabled.php";
    public static final String URL_NEARBY_LIVE_LIVE_SPEAK = "https://service.example/nearby/live/ban_speak.php";
    public static final String URL_NEARBY_LIVE_WARN = "https://service.example/nearby/securitystaff/warning.php";
    public static final String URL_NEARBY_LIVE_VOICE_LOCK = "https://service.example/nearby/live/location_lock.php";
    public static final String URL_NEARBY_LIVE_CLOSE = "https://service.example/nearby/securitystaff/shut_down.php";
    public static final String URL_NEARBY_LIVE_LINK = "https://service.example/nearby/live/live_voice_room.php";
    public static final String URL_NEARBY_LIVE_START = "https://service.example/nearby/live/start.php";
    public static final String URL_NEARBY_LIVE_END = "https://service.example/nearby/live/endbroadcast.php";
    public static final String URL_POPUPWINDOW = "https://service.example/nearby/fullscreen.php";
    public static final String URL_NEARBY_LIVE_RECOMMEND_AD = "https://service.example/nearby/liveroomrecommend.php";//recommend ad
    public static final String URL_NEARBY_LIVE_JOIN_ROOM = "https://service.example/nearby/live/joinroom.php";
    /**
     * The channel join differs from the room join above only by an up prefix on the script name,
     * so the two are easy to swap when editing.
     */
    public static final String URL_NEARBY_LIVE_JOIN_CHANNEL = "https://service.example/nearby/live/upjoinroom.php";

    /**
     * Begin  nearby club
     */
    public static final String URL_CLUB_INIT = "https://service.example/nearby/club.php";
    /**
     * Club endpoints under /nearby/club. Every entry in the group ends in .php except the
     * cancel-apply one.
     */
    public static final String URL_CLUB_LIVE = "https://service.example/nearby/club/get_party.php";
    public static final String URL_CLUB_CREATE = "https://service.example/nearby/club/create_club.php";
    public static final String URL_CLUB_LIST = "https://service.example/nearby/club/club_list.php";
    public static final String URL_CLUB_INFO = "https://service.example/nearby/club/get_club_info.php";
    public static final String URL_CLUB_QUIT = "https://service.example/nearby/club/quit_club.php";
    /**
     * A second quit script with a 2 suffix, separate from the quit entry just above.
     */
    public static final String URL_CLUB_PUBLIC_QUIT = "https://service.example/nearby/club/quit_club2.php";
    public static final String URL_CLUB_SESSION_DATA = "https://service.example/nearby/club/club_session_data.php";
    public static final String URL_CLUB_CONNECT = "https://service.example/nearby/club/club_connect.php";
    public static final String URL_CLUB_DISCONECT = "https://service.example/nearby/club/club_disconnect.php";
    public static final String URL_CLUB_AV_TOGGLE = "https://service.example/nearby/club/av_on_off.php";
    public static final String URL_CLUB_INVITE_OPTION = "https://service.example/nearby/club/choose_club.php";
    public static final String URL_CLUB_OPEN_INVITATION = "https://service.example/nearby/club/view_invite.php";
    public static final String URL_CLUB_APPLY = "https://service.example/nearby/club/invite_list.php";
    public static final String URL_CLUB_MEMBER = "https://service.example/nearby/club/get_member_list.php";
    public static final String URL_CLUB_KICK_OUT = "https://service.example/nearby/club/kick_club.php";
    public static final String URL_CLUB_MEMBER_MUTE = "https://service.example/nearby/club/club_member_ban.php";
    public static final String URL_CLUB_MEMBER_UNMUTE = "https://service.example/nearby/club/club_member_unbind.php";
    public static final String URL_CLUB_DISSOLVE = "https://service.example/nearby/club/disband_club.php";
    public static final String URL_CLUB_INVITE = "https://service.example/nearby/club/invite_club.php";
    public static final String URL_CLUB_SEND = "https://service.example/nearby/club/club_send.php";
    public static final String URL_CLUB_RANK = "https://service.example/nearby/club/club_rank.php";
    public static final String URL_CLUB_UPDATE = "https://service.example/nearby/club/update_club.php";
    public static final String URL_NEARBY_CLUB_NOTICE = "https://service.example/nearby/club/view_notice.php";
    public static final String URL_ACTIVE_CLUB_MEMBER = "https://service.example/nearby/club/active_users.php";
    public static final String URL_NEARBY_CLUB_LINK_REQUEST = "https://service.example/nearby/club/connect_ask.php";
    public static final String URL_NEARBY_CLUB_LINK_APPLIES = "https://service.example/nearby/club/connect_applys.php";
    /**
     * The only club entry without .php, so copying the suffix from its neighbours would change the
     * address.
     */
    public static final String URL_NEARBY_CLUB_LINK_APPLY_CANCEL = "https://service.example/nearby/club/cancel_ask";
    public static final String URL_NEARBY_CLUB_UPDATE_NOTICE = "https://service.example/nearby/club/update_notice.php";
    public static final String URL_NEARBY_CLUB_VOICE_LOCK = "https://service.example/nearby/club/location_lock.php";
    public static final String URL_NEARBY_CLUB_LINK_APPLY_DEAL = "https://service.example/nearby/club/deal_ask.php";

    /**
     * Team red packet interface
     */
    public static final String URL_GET_RED_PACKET = "https://service.example/user/getredpacket.php"; // Grab a red envelope in the team
    /**
     * Red packet endpoints: grabbing and sending use top-level /user scripts, while details and
     * opening nest under /user/getredpacket.
     */
    public static final String URL_RED_PACKET_DETAIL = "https://service.example/user/getredpacket/getpacketdetails.php";
    public static final String URL_SEND_TEAM_RED_PACKET = "https://service.example/user/putpackets.php"; // Send a red envelope in the team
    public static final String URL_OPEN_TEAM_RED_PACKET = "https://service.example/user/getredpacket/openpacket.php";


    /**
     * Swipe dynamic page interface
     */
    public static final String URL_DYNAMIC_UNLOCK = "https://service.example/nearby/blogs/unlock.php"; // Unlock some dynamic
    /**
     * Blog endpoints under /nearby/blogs: unlock, upload, add, delete, praise and detail all end
     * in .php, as do the comment entries after them.
     */
    public static final String URL_DYNAMIC_UPLOAD = "https://service.example/nearby/blogs/upload.php"; // Upload file to obtain image codes
    public static final String URL_DYNAMIC_ADD = "https://service.example/nearby/blogs/add.php"; // Release of the message interface
    public static final String URL_DYNAMIC_DELETE = "https://service.example/nearby/blogs/delete.php"; // Delete message
    public static final String URL_DYNAMIC_PRAISE = "https://service.example/nearby/blogs/praise.php"; // Praise
    public static final String URL_DYNAMIC_DETAIL = "https://service.example/nearby/blogs/detail.php"; // Dynamic details page
    public static final String URL_BLOG_COMMENTS = "https://service.example/nearby/blogs/comments.php";
    public static final String URL_BLOG_ADD_COMMENTS = "https://service.example/nearby/blogs/add_comments.php";
    public static final String URL_BLOG_NEWS = "https://service.example/nearby/blogs/new_comments.php";

    /**
     * The tag, focus and banner blog endpoints have no .php suffix, unlike the blog group above.
     */
    public static final String BLOG_HOME_TAGS = "https://service.example/nearby/blogs/custom_tab";
    public static final String BLOG_MORE_TAGS = "https://service.example/nearby/blogs/more_custom_tab";
    public static final String URL_BLOG_NEW_FOCUS = "https://service.example/nearby/blogs/new_blogs";
    public static final String BLOG_BANNER = "https://service.example/nearby/blogs/blogs_banner";

    /**
     * Holds the same value as URL_RANK below. The two are separate constants, so editing one does
     * not update the other.
     */
    public static final String URL_TREND = "https://service.example/user/topusers.php";
    public static final String URL_ADD_FOLLOW = "https://service.example/user/addfollow.php"; // Free concerned
    public static final String URL_DEL_FOLLOW = "https://service.example/user/delfollow.php"; //Cancel attention
    public static final String URL_FOLLOW_LIST = "https://service.example/user/followlist.php"; // Attention
    public static final String URL_FANS_LIST = "https://service.example/user/funslist.php"; // fans
    public static final String URL_BLACKLIST = "https://service.example/user/blacklist.php"; // blacklist
    /**
     * Same value as URL_TREND above.
     */
    public static final String URL_RANK = "https://service.example/user/topusers.php"; // rank

    public static final String URL_GUARD_QUERY = "https://service.example/user/guardquery.php"; // query guardian grade
    public static final String URL_GUARD_HELP = "https://service.example/user/guardhelp.php"; // protection
    /**
     * Ends in an open userid query parameter, so unlike the other entries it is not a complete
     * address. A value has to be concatenated onto the end before use, and any further parameter
     * must be joined with an ampersand.
     */
    public static final String URL_GUARD_DETAIL = "https://service.example/user/guarddetail.php?userid="; // protection detail
    public static final String URL_GUARDLIST = "https://service.example/user/guardlist.php"; // protection list
    public static final String URL_MEDAL = "https://service.example/user/medals.php"; // Medal
    public static final String URL_MYGUARDIAN = "https://service.example/user/myguardian.php"; // My guardian

    public static final String MINE_MENU_DATA = "https://service.example/sys/ext/getAndroidMenu";
    public static final String URL_CALL_RECORD = "https://service.example/user/call_logs.php";


    public static final String URL_GET_CODE = "https://service.example/user/dating_sendcode.php"; // Get verification code

    /**
     * Its path differs from URL_SETTING_PASSWORD further down: this one is under
     * /user/dating_login, and that one is under /user/login.
     */
    public static final String URL_RESET_PASSWORD = "https://service.example/user/dating_login/reset_passwd.php"; //reset password
    public static final String URL_CODE_LOGIN = "https://service.example/user/login/codelogin.php"; // code login

    public static final String URL_MEILI_DESC = "https://service.example/user/meili_desc.php"; // charm value instructions
    public static final String URL_CAIFU_DESC = "https://service.example/user/caifu_desc.php"; // Caifu: Income Explanation

    /**Set url */
    public static final String URL_SETTING_GET = "https://service.example/setting/get.php"; //The initialization of the set information
    public static final String URL_SETTING_SET = "https://service.example/setting/set.php"; // set page
    public static final String URL_SETTING_PASSWORD = "https://service.example/user/login/reset_passwd.php"; // The password set to date
    /**
     * Fee-rate reads and the matching set calls come in pairs for chat, video and audio:
     * chatfeerate with setchatfee, videofeerate with setvideofee, and audiofeerate with
     * setaudiofee.
     */
    public static final String URL_SETTING_CHATFEERATE = "https://service.example/setting/chatfeerate.php"; // Chat fee rate
    public static final String URL_SETTING_VIDEOFEERATE = "https://service.example/setting/videofeerate.php"; // Video fee rate
    public static final String URL_SETTING_AUDIOFEERATE = "https://service.example/setting/audiofeerate.php"; // Audio fee rate
    public static final String URL_SETTING_FEEDBACK = "https://service.example/setting/feedback.php"; // feedback and suggestions
    public static final String URL_SETTING_SETAUDIOFEE = "https://service.example/setting/setaudiofee.php"; // Set call fees
    public static final String URL_SETTING_SETVIDEOFEE = "https://service.example/setting/setvideofee.php"; // Set video fees
    public static final String URL_SETTING_SETCHATFEE = "https://service.example/setting/setchatfee.php"; // Set chat fees
    public static final String URL_PRIVATE_SETTING = "https://service.example/setting/setprivacy.php"; // Set privacy

    /**User url */
    public static final String USER_SEND_HELLO = "https://service.example/user/accost.php"; // say hello
    /**
     * User profile helpers with no .php suffix: random nickname, profession list, label example
     * and save, the viewer list, and the qingmi list with its delete.
     */
    public static final String USER_GET_RAND_NAME = "https://service.example/user/register/rand_nickname";
    public static final String USER_JOB_LIST = "https://service.example/user/viewinfo/get_profession"; // Information editing interface
    public static final String USER_LABEL_EXA = "https://service.example/user/viewinfo/get_label"; // Label example
    public static final String USER_LABEL_SAVE = "https://service.example/user/viewinfo/add_lebel"; // Save the label list
    public static final String USER_LOOK_ME = "https://service.example/user/followlist/viewlist";
    public static final String USER_NEARLY_LIST = "https://service.example/user/qingmi";
    public static final String USER_NEARLY_DELETE = "https://service.example/user/qingmi/delete";

    /**
     * Moderation endpoints under /nearby/securitystaff, paired as freeze and unfreeze for accounts
     * and for speech. The list, add and delete entries follow.
     */
    public static final String URL_NEARBY_FORBIDDEN_ACCOUNT = "https://service.example/nearby/securitystaff/freeze_user.php"; // Account forbidden
    public static final String URL_NEARBY_UN_FORBIDDEN_ACCOUNT = "https://service.example/nearby/securitystaff/unfreeze_user.php"; // The account is no longer banned
    public static final String URL_NEARBY_FORBIDDEN_MSG = "https://service.example/nearby/securitystaff/freeze_action.php"; // Forbidden Words Speech
    public static final String URL_NEARBY_UN_FORBIDDEN_MSG = "https://service.example/nearby/securitystaff/unfreeze_action.php"; // Allow Speaking
    public static final String URL_NEARBY_SECURITY_LIST = "https://service.example/nearby/securitystaff.php"; // Team Management Interface
    public static final String URL_NEARBY_SECURITY_ADD = "https://service.example/nearby/securitystaff/add.php"; // Team Management Interface
    public static final String URL_NEARBY_SECURITY_DEL = "https://service.example/nearby/securitystaff/del.php"; // Team Management Interface
    public static final String URL_NEARBY_TEAM_MANAGER_MENU = "https://service.example/nearby/securitymenu.php"; // Team Management Menu

    public static final String URL_NOTICE_TASK = "https://service.example/user/user_call_log/notice_task";
    public static final String URL_NEARBY_SECURITY_OUT = "https://service.example/nearby/securitystaff/kickout.php"; // Kick off the room. Security staff kick out
    /**
     * The box endpoints use camel-case script names with no suffix, unlike the lower-case paths
     * elsewhere.
     */
    public static final String URL_OPEN_RANDOM_BOX = "https://service.example/user/box/openBoxApi"; // turn on the box
    public static final String URL_OPEN_RANDOM_BOX_CHECK = "https://service.example/user/box/boxIsOpen"; // Check whether the box is open

    public static final String GET_FISH_TOKEN = "https://service.example/user/viewinfo/fishing_token"; // Salted Fish Token Acquisition
    /**
     * The recharge popup entry ends in _v2 with no suffix, as does the VIP info entry in the live
     * room section.
     */
    public static final String CHARGE_POP = "https://service.example/pay/shop/open_goods_v2"; // recharge
    public static final String GET_ACTION_AD = "https://service.example/pay/shop/shop_ad.php"; // Ad placement
    /**
     * Holds the same value as GET_ACTION_AD just above. They are separate constants, so changing
     * one leaves the other as it is.
     */
    public static final String FISH_TIME_COUNT = "https://service.example/pay/shop/shop_ad.php"; // salted fish timing
    /**
     * Call-related notice endpoints: two under /video/session ending in .php, and one under
     * /video/cdr without the suffix.
     */
    public static final String FACE_CALL_OUT = "https://service.example/video/session/call_no_income.php";
    public static final String FACE_CALL_POP_WOMAN = "https://service.example/video/cdr/call_no_face_tip";
    public static final String LEAVE_GET_RECOMMEND = "https://service.example/user/viewinfo/leave_app_recommend"; // Leave Recommendation Interface
    public static final String FACE_CALL_TIP_MAN = "https://service.example/video/session/send_notice.php";
    public static final String USER_VIDEO_CHAT_RECORD = "https://service.example/user/user_call_log/get_call"; // video chat record list
    /**
     * The identity check, lookup and apply entries share one /user sub-path and all end in .php.
     */
    public static final String UP_CARD_INFO = "https://service.example/user/we_chat/check_id_card.php";// Upload information
    public static final String USER_WATCH_WXCODE = "https://service.example/user/we_chat/look_up.php";
    public static final String WECHAT_UP_INFO = "https://service.example/user/we_chat/apply.php";
    public static final String SEND_FLOWER = "https://service.example/nearby/blogs/send_flowers";// Send flowers
    public static final String ALBUM_PHOTO_SET = "https://service.example/user/dating_album_photo/set.php";// 相册图包设置
    /**
     * private message notice controls
     */
    public static final String SET_GREET_DIALOG_SHOW = "https://service.example/setting/setprivacy/set_say_hello";
    /**
     * The private message notice read and close calls share /nearby/chatrequest. The greeting
     * dialog setting above uses /setting/setprivacy instead.
     */
    public static final String GET_P2P_MSG_NOTIFY = "https://service.example/nearby/chatrequest/get_notice.php";
    public static final String CLOSE_P2P_MSG_NOTIFY = "https://service.example/nearby/chatrequest/del_notice.php";
    /**
     * Remark names and instant replies
     */
    public static final String SET_REMARK_NAME = "https://service.example/nearby/chatrequest/update_remark";
    /**
     * Greeting reply endpoints without .php under /nearby/chatrequest, next to the remark name
     * update.
     */
    public static final String GREET_REPLY = "https://service.example/nearby/chatrequest/auto_send_msg";
    public static final String GREET_REPLY_SEND = "https://service.example/nearby/chatrequest/one_click_reply";
    /**
     * Junior mode
     */
    public static final String JUNIOR_MODE = "https://service.example/user/login/junior";

    /**
     * Returns the value last passed to setDebug, or false if setDebug was never called. Nothing
     * else in this class reads the flag, so it does not switch any endpoint.
     */
    public static boolean isDebug() {
        return debug;
    }

    /**
     * Writes the class-wide flag seen by every caller of isDebug. It has no effect on URL_DM or on
     * any endpoint constant.
     */
    public static void setDebug(boolean debug) {
        UrlManager.debug = debug;
    }

    /**
     * Declared after the methods that use it. Static fields are initialized before any static
     * method of the class runs, so isDebug returns false, not an unset value, until setDebug is
     * called.
     */
    private static boolean debug = false;
}
