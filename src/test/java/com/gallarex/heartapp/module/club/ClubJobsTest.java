package com.gallarex.heartapp.module.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.msg.ClubInviteData;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.gallarex.backend.BackendStandIn;
import com.gallarex.backend.BackendState;
import com.gallarex.backend.BackendUser;
import com.gallarex.backend.LiveEndpoints;
import com.gallarex.backend.ClubMicEndpoints;
import com.gallarex.backend.ClubRoomEndpoints;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.biz.AppPlusIMBiz;
import com.gallarex.heartapp.module.club.ClubLinkApplyDialog;
import com.gallarex.heartapp.module.MainActivity;
import com.gallarex.heartapp.module.club.activity.ClubApplyListActivity;
import com.gallarex.heartapp.module.club.activity.ClubAvActivity;
import com.gallarex.heartapp.module.club.activity.ClubAvPublicActivity;
import com.gallarex.heartapp.module.club.activity.ClubCreateActivity;
import com.gallarex.heartapp.module.club.activity.ClubInfoActivity;
import com.gallarex.heartapp.module.club.activity.ClubInviteActivity;
import com.gallarex.heartapp.module.club.activity.ClubMemberActivity;
import com.gallarex.heartapp.module.club.activity.ClubTextEditActivity;
import com.gallarex.heartapp.module.club.activity.ClubListActivity;
import com.gallarex.heartapp.mvp.presenter.ClubAvActivityPresenter;
import com.gallarex.heartapp.nim.NimManager;
import com.gallarex.heartapp.tag.InternalTagHandler;
import com.google.android.material.tabs.TabLayout;
import com.netease.nim.uikit.rabbit.custommsg.CustomMsgParser;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;

import io.reactivex.Single;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Clubs and live rooms as a logged-in user goes through them. */
@RunWith(RobolectricTestRunner.class)
public class ClubJobsTest {
    private static final String MOBILE = "13800000011";

    @Before
    public void logIn() throws Exception {
        BackendStandIn.install();
        BackendStandIn.reset();
        NimStandIn.reset();
        NimManager.privacyInit(app()); // what the start screen does once the agreement is accepted
        // the app registers its message parser once per process; the IM stand-in's reset forgot it
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomMsgParser());
        await(GlobalBiz.init()); // the start screen's init config
        await(UserBiz.verifycode(4, MOBILE));
        await(AppPlusIMBiz.codeLogin(MOBILE, BackendStandIn.smsCodeFor(MOBILE), "86"));
        await(UserBiz.getMyUserInfo(UserBiz.getLoginInfo().userid)); // what the main screen loads
    }

    @Test
    public void clubCreatedFromTheListOpensItsRoomTakesTextsAndIsListed() throws Exception {
        ActivityJumper.jumpToClubList(app());
        ActivityController<ClubListActivity> list = followController(ClubListActivity.class);
        click(list.get(), R.id.tv_title_right);
        ClubCreateActivity create = follow(ClubCreateActivity.class);
        ((EditText) create.findViewById(R.id.et_name)).setText("Night owls");
        java.io.File picture = new java.io.File(app().getCacheDir(), "owl.png");
        android.graphics.Bitmap owl = android.graphics.Bitmap.createBitmap(48, 48, android.graphics.Bitmap.Config.ARGB_8888);
        owl.eraseColor(0xff663399);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            owl.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(app()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_AUDIO, android.Manifest.permission.READ_MEDIA_VIDEO);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // a phone with its storage in
        click(create, R.id.iv_head);
        android.widget.ListView sources = ShadowDialog.getLatestDialog().findViewById(R.id.lv_avatar);
        sources.performItemClick(null, 0, 0); // 从相册选择
        idle();
        Intent album = startedForResult(create, i -> Intent.ACTION_GET_CONTENT.equals(i.getAction()) || Intent.ACTION_PICK.equals(i.getAction()));
        shadowOf(create).receiveResult(album, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        Intent crop = startedForResult(create, i -> i.getComponent() != null
                && com.yalantis.ucrop.UCropActivity.class.getName().equals(i.getComponent().getClassName()));
        Activity cropper = Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity.class, crop).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(create).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        waitUntil("the picture taken", () -> shadowOf(app()).getBroadcastIntents().stream()
                .anyMatch(i -> "android.intent.action.MEDIA_SCANNER_SCAN_FILE".equals(i.getAction())));
        click(create, R.id.btn_create);
        ClubAvActivity room = follow(ClubAvActivity.class);
        String roomid = ClubRoomEndpoints.clubIdsByName(BackendStandIn.state()).get("Night owls");
        assertEquals(Collections.singletonList(me()), ClubRoomEndpoints.members(BackendStandIn.state(), roomid));
        assertTrue(BackendStandIn.requestsTo("nearby/club/create_club.php").get(0).files().get("image").bytes.length > 0);

        click(room, R.id.iv_edit_hint);
        ((EditText) room.findViewById(R.id.et_message)).setText("hello owls");
        click(room, R.id.btn_send);
        waitUntil("the text in the chat", () -> texts(room.findViewById(R.id.messageListView)).contains("hello owls"));
        assertTrue(texts(room.findViewById(R.id.messageListView)).toString(),
                texts(room.findViewById(R.id.messageListView)).stream().anyMatch(t -> t.contains("欢迎来到Night owls")));
        assertEquals(Collections.singletonList("hello owls"), ClubRoomEndpoints.messages(BackendStandIn.state(), roomid));

        list.pause().resume();
        waitUntil("the club in my list", () -> texts(list.get().findViewById(R.id.rv_club_list)).contains("Night owls"));
        assertTrue(BackendStandIn.unhandledPaths().toString(), BackendStandIn.unhandledPaths().isEmpty());
    }

    @Test
    public void acceptingAnInvitationJoinsTheClubAndEntersItsRoom() {
        String owner = BackendStandIn.state().createUser("13800000012", "Mia", 2, "1997-05-01").userid();
        String roomid = ClubRoomEndpoints.openClub(BackendStandIn.state(), "Tea house", owner);
        ClubRoomEndpoints.invite(BackendStandIn.state(), roomid, owner, me());
        ActivityJumper.jumpToClubList(app());
        ClubListActivity list = follow(ClubListActivity.class);

        // the invitation card that came over IM from Mia opens the invitation
        waitUntil("the card", () -> NIMClient.getService(MsgService.class).queryRecentContact(owner, SessionTypeEnum.P2P) != null);
        ClubInviteData card = (ClubInviteData) ((CommonTextMsg<?>) NIMClient.getService(MsgService.class)
                .queryRecentContact(owner, SessionTypeEnum.P2P).getAttachment()).datas;
        InternalTagHandler.handle(list, card.target);
        waitUntil("the invitation", () -> dialog(list) != null);
        assertEquals("Mia邀请你加入Tea house", text(dialog(list).getView(), R.id.tv_title));
        click(dialog(list).getView(), R.id.btn_option);
        ClubAvActivity room = follow(ClubAvActivity.class);
        assertEquals(Arrays.asList(owner, me()), ClubRoomEndpoints.members(BackendStandIn.state(), roomid));
        waitUntil("the room's welcome", () -> texts(room.findViewById(R.id.messageListView)).stream().anyMatch(t -> t.contains("欢迎来到Tea house")));
    }

    @Test
    public void ownerAcceptsAJoinRequest() {
        String roomid = await(NearbyBiz.createClub("Chess club")).roomid;
        String asker = BackendStandIn.state().createUser("13800000013", "Leo", 1, "1995-03-02").userid();
        ClubRoomEndpoints.apply(BackendStandIn.state(), roomid, asker);
        ActivityJumper.jumpToClubList(app());
        ClubListActivity list = follow(ClubListActivity.class);

        InternalTagHandler.handle(list, "mimilive://club_apply_list?roomid=" + roomid);
        ClubApplyListActivity applies = follow(ClubApplyListActivity.class);
        RecyclerView rows = find(applies.getWindow().getDecorView(), RecyclerView.class);
        waitUntil("the request", () -> texts(rows).contains("Leo"));
        click(row(rows, "Leo"), R.id.tv_accept);
        waitUntil("the request agreed", () -> texts(rows).contains("已同意"));
        assertEquals(Arrays.asList(me(), asker), ClubRoomEndpoints.members(BackendStandIn.state(), roomid));
    }

    @Test
    public void typingAtPicksAMemberWhoIsMentionedInTheText() {
        String roomid = await(NearbyBiz.createClub("Choir")).roomid;
        String mia = BackendStandIn.state().createUser("13800000012", "Mia", 2, "1997-05-01").userid();
        ClubRoomEndpoints.join(BackendStandIn.state(), roomid, mia);
        ClubAvActivity room = enter(roomid);

        click(room, R.id.iv_edit_hint);
        EditText input = room.findViewById(R.id.et_message);
        input.append("@");
        Intent pick = shadowOf(app()).peekNextStartedActivity();
        ClubMemberActivity members = follow(ClubMemberActivity.class);
        RecyclerView rows = members.findViewById(R.id.rv_list);
        waitUntil("the members", () -> texts(rows).contains("Mia"));
        tap(row(rows, "Mia"));
        assertTrue(members.isFinishing());
        shadowOf(room).receiveResult(pick, Activity.RESULT_OK, shadowOf(members).getResultIntent());
        idle();
        assertEquals("@Mia ", input.getText().toString());
        input.append("sing with me");
        click(room, R.id.btn_send);
        waitUntil("the text sent", () -> !BackendStandIn.requestsTo("/nearby/club/club_send.php").isEmpty());
        assertTrue(BackendStandIn.requestsTo("/nearby/club/club_send.php").get(0).field("forcepushlist").contains(mia));
    }

    @Test
    public void memberLeavesTheClubFromItsInfoScreen() {
        String mia = BackendStandIn.state().createUser("13800000012", "Mia", 2, "1997-05-01").userid();
        String roomid = ClubRoomEndpoints.openClub(BackendStandIn.state(), "Tea house", mia);
        ClubRoomEndpoints.join(BackendStandIn.state(), roomid, me());
        ClubAvActivity room = enter(roomid);

        click(room, R.id.tv_host);
        ClubInfoActivity info = follow(ClubInfoActivity.class);
        waitUntil("the info", () -> "退出当前俱乐部".equals(text(info.getWindow().getDecorView(), R.id.btn_dissolve)));
        click(info, R.id.btn_dissolve);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.easy_dialog_positive_btn);
        waitUntil("the club closed", () -> info.isFinishing() && room.isFinishing());
        assertEquals(Collections.singletonList(mia), ClubRoomEndpoints.members(BackendStandIn.state(), roomid));
    }

    @Test
    public void ownerInvitesSomeoneTheyFollowFromTheInfoScreen() {
        String roomid = await(NearbyBiz.createClub("Book club")).roomid;
        String zoe = BackendStandIn.state().createUser("13800000014", "Zoe", 2, "1999-09-09").userid();
        BackendStandIn.state().follow(me(), zoe);
        String tim = BackendStandIn.state().createUser("13800000015", "Tim", 1, "1996-06-06").userid();
        BackendStandIn.state().follow(tim, me());
        ActivityJumper.jumpToClubInfo(app(), roomid);
        ClubInfoActivity info = follow(ClubInfoActivity.class);
        RecyclerView tiles = info.findViewById(R.id.rv_member);
        waitUntil("the member tiles", () -> tiles.getAdapter().getItemCount() == 3);
        texts(tiles);
        tap(tiles.getChildAt(1)); // the invite tile after the one member
        ClubInviteActivity invite = follow(ClubInviteActivity.class);
        RecyclerView follows = find(invite.findViewById(R.id.fl_content), RecyclerView.class);
        waitUntil("the people I follow", () -> texts(follows).contains("Zoe"));
        click(row(follows, "Zoe"), R.id.tv_invite);
        waitUntil("the invitation", () -> ClubRoomEndpoints.invitationsTo(BackendStandIn.state(), zoe).containsValue(roomid));

        tap(((TabLayout) invite.findViewById(R.id.tabLayout)).getTabAt(1).view); // my fans
        ViewPager pager = invite.findViewById(R.id.pager);
        RecyclerView fans = find(pager.getChildAt(1), RecyclerView.class);
        waitUntil("my fans", () -> texts(fans).contains("Tim"));
        assertFalse(texts(fans).contains("Zoe"));
    }

    @Test
    public void ownerRenamesTheClubFromItsInfoScreen() {
        String roomid = await(NearbyBiz.createClub("Book club")).roomid;
        ActivityJumper.jumpToClubInfo(app(), roomid);
        ActivityController<ClubInfoActivity> info = followController(ClubInfoActivity.class);
        waitUntil("the owner's info", () -> "解散当前俱乐部".equals(text(info.get().getWindow().getDecorView(), R.id.btn_dissolve)));
        click(info.get(), R.id.rl_club_name);
        ClubTextEditActivity edit = follow(ClubTextEditActivity.class);
        assertEquals("Book club", text(edit.getWindow().getDecorView(), R.id.et_content));
        ((EditText) edit.findViewById(R.id.et_content)).setText("Poetry club");
        click(edit, R.id.tv_title_right);
        waitUntil("saved", edit::isFinishing);
        info.pause().resume();
        waitUntil("the new name", () -> "Poetry club".equals(text(info.get().getWindow().getDecorView(), R.id.tv_club_name)));
        assertEquals("Poetry club", NIMClient.getService(TeamService.class).queryTeamBlock(roomid).getName());
    }

    /** My club room with Mia in it and my coins at gold, its red packet form open. */
    private ClubAvActivity redPacketFormIn(String roomid, int gold) {
        ClubRoomEndpoints.join(BackendStandIn.state(), roomid,
                BackendStandIn.state().createUser("13800000012", "Mia", 2, "1997-05-01").userid());
        BackendStandIn.state().user(me()).setGold(gold);
        ClubAvActivity room = enter(roomid);
        click(room, R.id.iv_redpacket);
        waitUntil("the red packet form", () -> dialog(room) != null);
        return room;
    }

    @Test
    public void redPacketPutIntoTheClubShowsInItsChatAndCostsCoins() {
        String roomid = await(NearbyBiz.createClub("Lucky club")).roomid;
        ClubAvActivity room = redPacketFormIn(roomid, 100);
        View form = dialog(room).getView();
        ((EditText) form.findViewById(R.id.et_gold)).setText("30");
        ((EditText) form.findViewById(R.id.et_num)).setText("2");
        ((EditText) form.findViewById(R.id.et_remark)).setText("for you");
        click(form, R.id.btn_send);
        waitUntil("the red packet in the chat", () -> texts(room.findViewById(R.id.messageListView)).contains("俱乐部红包"));
        assertEquals(Collections.singletonList(30), ClubRoomEndpoints.redPacketGold(BackendStandIn.state(), roomid));
        assertEquals(70, BackendStandIn.state().user(me()).gold());
    }

    @Test
    public void redPacketRefusedForShortCoinsAfterItsFormClosedShowsTheReason() {
        String roomid = await(NearbyBiz.createClub("Lucky club")).roomid;
        ClubAvActivity room = redPacketFormIn(roomid, 10);
        DialogFragment form = dialog(room);
        ((EditText) form.getView().findViewById(R.id.et_gold)).setText("30");
        ((EditText) form.getView().findViewById(R.id.et_num)).setText("2");
        List<Throwable> crashes = new ArrayList<>(); // what would end the app on the main thread
        Thread.UncaughtExceptionHandler plain = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // a user's pause before the tap
            sleep(1050);
            assertTrue(form.getView().findViewById(R.id.btn_send).performClick());
            synchronized (Looper.getMainLooper().getQueue()) { // the answer reaches the main thread only after this
                form.getDialog().onBackPressed(); // the user closes the form while the request is out
                idle();
                assertNull(form.getView());
            }
            waitUntil("the answer", () -> !crashes.isEmpty() || ShadowToast.getLatestToast() != null);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(plain);
        }
        assertEquals(Collections.emptyList(), crashes);
        assertEquals("余额不足", text(ShadowToast.getLatestToast().getView(), com.zenrilin.baselibs.R.id.toast_text));
        assertNull(dialog(room));
        assertEquals(10, BackendStandIn.state().user(me()).gold());
    }

    @Test
    public void rankingListsMembersByTheCoinsTheyPutIntoTheClub() {
        String roomid = await(NearbyBiz.createClub("Lucky club")).roomid;
        BackendUser mia = BackendStandIn.state().createUser("13800000012", "Mia", 2, "1997-05-01");
        ClubRoomEndpoints.join(BackendStandIn.state(), roomid, mia.userid());
        BackendStandIn.state().user(me()).setGold(100);
        await(UserBiz.sendTeamRedPacket(roomid, "40", "2", "hi"));
        ClubAvActivity room = enter(roomid);

        click(room, R.id.rl_level);
        waitUntil("the ranking", () -> dialog(room) != null);
        RecyclerView rows = find(dialog(room).getView(), RecyclerView.class);
        waitUntil("my contribution", () -> texts(rows).contains("贡献值：40"));
        assertFalse(texts(rows).contains("Mia")); // no coins put in, no place in the ranking
    }

    @Test
    public void ownerWritesTheNoticeOfAPublicClubAndItShows() {
        String roomid = ClubRoomEndpoints.openPublicClub(BackendStandIn.state(), "Open stage", me());
        ClubAvPublicActivity room = enterPublic(roomid);

        click(room, R.id.tv_add_notice);
        waitUntil("the notice form", () -> dialog(room) != null);
        View form = dialog(room).getView();
        ((EditText) form.findViewById(R.id.et_title)).setText("Tonight");
        ((EditText) form.findViewById(R.id.et_desc)).setText("Open mic at nine");
        click(form, R.id.btn_save);
        waitUntil("the form closed", () -> dialog(room) == null);
        click(room, R.id.tv_notice);
        waitUntil("the notice", () -> dialog(room) != null);
        assertEquals("Tonight", text(dialog(room).getView(), R.id.tv_title));
        assertEquals("Open mic at nine", text(dialog(room).getView(), R.id.tv_desc));
    }

    @Test
    public void ownerAcceptsAMicRequestInThePublicRoomThenLeavesTheRoom() throws Exception {
        BackendState s = BackendStandIn.state();
        String roomid = ClubRoomEndpoints.openPublicClub(s, "Open stage", me());
        String mia = s.createUser("13800000012", "Mia", 2, "1997-05-01").userid();
        ActivityJumper.jumpToClubList(app());
        InternalTagHandler.handle(follow(ClubListActivity.class), "mimilive://club?roomid=" + roomid);
        ActivityController<ClubAvPublicActivity> screen = followController(ClubAvPublicActivity.class);
        ClubAvPublicActivity room = screen.get();
        waitUntil("the owner's controls", () -> room.findViewById(R.id.tv_add_notice).getVisibility() == View.VISIBLE);
        ClubMicEndpoints.askForMic(s, roomid, mia, "audio", "2");

        // the room asks for the mic requests and shows them, as its presenter's answer does
        Field f = ClubAvPublicActivity.class.getDeclaredField("presenter");
        f.setAccessible(true);
        ((ClubAvActivityPresenter) f.get(room)).clubConnectApplies();
        waitUntil("the mic requests", () -> dialog(room) instanceof ClubLinkApplyDialog);
        RecyclerView asks = dialog(room).getView().findViewById(R.id.rv_list);
        assertEquals(Arrays.asList("Mia", "语音连麦", "同意", "座位号：2"), texts(asks));
        click(row(asks, "Mia"), R.id.btn_del);
        waitUntil("Mia on the mic", () -> "2".equals(ClubMicEndpoints.onMic(s, roomid).get(mia)));

        room.onBackPressed(); // leave the room
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.easy_dialog_positive_btn);
        assertTrue(room.isFinishing());
        screen.pause().stop().destroy();
        waitUntil("out of the room", () -> !ClubMicEndpoints.inRoom(s, roomid).contains(me()));
    }

    @Test
    public void liveTabListsTheRoomsOnAirFullestFirst() {
        BackendState s = BackendStandIn.state();
        String mia = s.createUser("13800000012", "Mia", 2, "1997-05-01").userid();
        String leo = s.createUser("13800000013", "Leo", 1, "1995-03-02").userid();
        LiveEndpoints.goLive(s, mia, "Mia sings", "voice");
        LiveEndpoints.watch(s, LiveEndpoints.goLive(s, leo, "Leo plays", "video"), mia);
        // the main screen's live tab, shown once the start config turns it on
        s.startSwitches().put("liveshow", 1);
        await(GlobalBiz.init()); // the start screen's init config, now with the live tab
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.main_bottom_navigation);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_main_tab_title);
            if (main.getString(R.string.live).contentEquals(title.getText())) {
                tabs.getTabAt(i).select();
            }
        }
        idle();
        RecyclerView rooms = main.findViewById(R.id.rv_live);
        waitUntil("the rooms", () -> texts(rooms).containsAll(Arrays.asList("Leo plays", "Mia sings")));
        assertEquals(Arrays.asList("Leo plays", "1人在线", "Mia sings", "0人在线"), filter(texts(rooms), "Leo plays", "1人在线", "Mia sings", "0人在线"));
    }

    // ------------------------------------------------------------ helpers

    /** The texts of every row the list shows. */
    static List<String> texts(RecyclerView list) {
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), out);
        }
        return out;
    }

    static List<String> filter(List<String> texts, String... keep) {
        List<String> out = new ArrayList<>(texts);
        out.retainAll(Arrays.asList(keep));
        return out;
    }

    /** The row of the list that shows this text. */
    static View row(RecyclerView list, String text) {
        texts(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> shown = new ArrayList<>();
            collect(list.getChildAt(i), shown);
            if (shown.contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static void collect(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static String me() {
        return UserBiz.getUserInfo().realmGet$userid();
    }

    static <T extends Activity> T follow(Class<T> cls) {
        return followController(cls).get();
    }

    /** Waits for the app to start its next activity, checks its class and starts it from the app's intent. */
    static <T extends Activity> ActivityController<T> followController(Class<T> cls) {
        Intent[] next = new Intent[1];
        assertTrue(cls.getSimpleName() + " not started", within(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null));
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        ActivityController<T> a = Robolectric.buildActivity(cls, next[0]).setup();
        idle();
        return a;
    }

    /** The screen's latest start for a result that matches (as the system would run it). */
    static Intent startedForResult(Activity a, java.util.function.Predicate<Intent> which) {
        org.robolectric.shadows.ShadowActivity.IntentForResult started;
        while ((started = shadowOf(a).getNextStartedActivityForResult()) != null) {
            if (which.test(started.intent)) {
                Intent next;
                do { // the same start in the list of started screens
                    next = shadowOf(app()).getNextStartedActivity();
                } while (next != null && !next.filterEquals(started.intent));
                return started.intent;
            }
        }
        throw new AssertionError("no such screen started for a result");
    }

    /** The dialog fragment the screen shows, or null. */
    static DialogFragment dialog(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /** The first view of this type under root (for screens built in code, without ids). */
    static <V extends View> V find(View root, Class<V> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V v = find(((ViewGroup) root).getChildAt(i), cls);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A tap, after the pause a user takes between taps (the app drops fast double taps). */
    static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    static void click(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull("no view " + id + " in " + root, v);
        tap(v);
    }

    static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        sleep(1050);
        assertTrue(v.performClick());
        idle();
    }

    /** Enters a public club by its tag (as a room link or invitation card gives it). */
    static ClubAvPublicActivity enterPublic(String roomid) {
        ActivityJumper.jumpToClubList(app());
        InternalTagHandler.handle(follow(ClubListActivity.class), "mimilive://club?roomid=" + roomid);
        return follow(ClubAvPublicActivity.class);
    }

    /** Enters a club from my club list, as a tap on its row does. */
    static ClubAvActivity enter(String roomid) {
        ActivityJumper.jumpToClubList(app());
        ClubListActivity list = follow(ClubListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_club_list);
        waitUntil("my clubs", () -> rows.getAdapter().getItemCount() == 1);
        texts(rows);
        tap(rows.getChildAt(0));
        return follow(ClubAvActivity.class);
    }

    static void waitUntil(String what, BooleanSupplier condition) {
        assertTrue("timed out waiting for " + what, within(condition));
    }

    static boolean within(BooleanSupplier condition) {
        long end = System.nanoTime() + 15_000_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep(10);
        }
        return false;
    }

    static <T> T await(Single<T> single) {
        final Object[] out = new Object[2];
        single.subscribe(new BaseRespObserver<T>() {
            @Override
            protected void onSuccess(T data) {
                out[0] = data;
                out[1] = "done";
            }

            @Override
            public void onError(String msg) {
                out[1] = msg;
            }
        });
        waitUntil("an answer", () -> out[1] != null);
        assertEquals("done", out[1]);
        @SuppressWarnings("unchecked") T t = (T) out[0];
        return t;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
