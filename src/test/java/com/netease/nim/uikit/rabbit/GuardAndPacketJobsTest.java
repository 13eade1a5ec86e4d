package com.netease.nim.uikit.rabbit;

import static com.gallarex.heartapp.StartFlowTest.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.gallarex.backend.BackendStandIn;
import com.gallarex.backend.BackendState;
import com.gallarex.backend.BackendUser;
import com.gallarex.backend.ClubRoomEndpoints;
import com.gallarex.backend.GuardEndpoints;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.biz.AppPlusIMBiz;
import com.gallarex.heartapp.dialog.ErrorCode207Dialog;
import com.gallarex.heartapp.module.MainActivity;
import com.gallarex.heartapp.module.club.activity.ClubAvActivity;
import com.gallarex.heartapp.module.club.activity.ClubListActivity;
import com.gallarex.heartapp.module.home.FriendDetailsActivity;
import com.gallarex.heartapp.module.login.RedPacketDetailActivity;
import com.gallarex.heartapp.module.login.RedPacketDialog;
import com.gallarex.heartapp.nim.NimManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.guard.GuardDialog;
import com.netease.nim.uikit.rabbit.guard.GuardSuccessDialogActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import io.reactivex.Single;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Guarding a user, red packets in a club, the overlay banners over a room and the server's popups,
 * as a logged-in user meets them.
 */
@RunWith(RobolectricTestRunner.class)
public class GuardAndPacketJobsTest {
    private static final String PHONE = "13800000031";
    private BackendState s;
    private BackendUser me;
    private BackendUser mia;

    @Before
    public void logIn() throws Exception {
        BackendStandIn.install();
        BackendStandIn.reset();
        NimStandIn.reset();
        // as in a new process: the IM stand-in was reset, so the app registers its observers again
        java.lang.reflect.Field ready = NimManager.class.getDeclaredField("uiReady");
        ready.setAccessible(true);
        ready.setBoolean(null, false);
        NimManager.privacyInit(app());
        s = BackendStandIn.state();
        me = s.createUser(PHONE, "Leo", 1, "1995-05-05");
        mia = s.createUser("13800000032", "Mia", 2, "1997-05-01");
        await(GlobalBiz.init());
        await(UserBiz.verifycode(4, PHONE));
        await(AppPlusIMBiz.codeLogin(PHONE, BackendStandIn.smsCodeFor(PHONE), "86"));
        await(UserBiz.getMyUserInfo(me.userid()));
    }

    // ------------------------------------------------------------ guard

    @Test
    public void guardBoughtOnAProfileSendsTheGiftsAndTheServerShowsTheSuccessBanner() {
        BackendUser anna = s.createUser("13800000033", "Anna", 2, "1998-02-02");
        mia.setGold(200);
        GuardEndpoints.guardGiftsGiven(s, mia.userid(), anna.userid(), 2); // Mia guards Anna with 104
        me.setGold(1000);
        await(PayBiz.myaccountFromNet());
        ActivityJumper.jumpToFriendDetailsActivity(app(), anna.userid());
        FriendDetailsActivity profile = follow(FriendDetailsActivity.class);
        waitUntil("the profile", () -> profile.findViewById(R.id.guard_bar).hasOnClickListeners()); // set from the answer
        idle();

        click(profile.findViewById(R.id.guard_bar));
        waitUntil("the guard dialog", () -> dialog(profile, GuardDialog.class) != null);
        View form = dialog(profile, GuardDialog.class).getView();
        assertEquals("守护之心 X 3", text(form, R.id.tv_gift_name)); // 3 × 52 passes Mia's 104
        assertEquals("104", text(form, R.id.tv_guard_score));
        click(form.findViewById(R.id.btn_send));
        waitUntil("the gifts sent to Anna", () -> sentTo(anna.userid()) != null);
        GiftChatMsg gifts = sentTo(anna.userid());
        assertEquals(3, gifts.info.number);
        assertEquals(me.userid(), gifts.info.from);

        // the IM server passes the gifts on; the server charges Leo, makes him Anna's guard and says so
        GuardSuccessDialogActivity banner = follow(GuardSuccessDialogActivity.class);
        View shown = banner.getWindow().getDecorView();
        assertEquals("Leo成为了Anna的守护", text(shown, R.id.tv_msg));
        assertEquals("156", text(shown, R.id.tv_guard_score_user1));
        assertEquals(1000 - 156, me.gold());

        click(form.findViewById(R.id.btn_close));
        click(profile.findViewById(R.id.guard_bar)); // the profile now names Leo as Anna's guard
        waitUntil("the guard dialog again", () -> dialog(profile, GuardDialog.class) != null
                && "当前守护：Leo".equals(text(dialog(profile, GuardDialog.class).getView(), R.id.tv_sub_title)));
        assertEquals("156", text(dialog(profile, GuardDialog.class).getView(), R.id.tv_guard_score));
    }

    // ------------------------------------------------------------ red packets

    @Test
    public void redPacketInTheClubChatIsOpenedAndItsSharesListed() {
        String roomid = await(NearbyBiz.createClub("Lucky club")).roomid;
        ClubRoomEndpoints.join(s, roomid, mia.userid());
        mia.setGold(100);
        ClubAvActivity room = enter();
        NimStandIn.receiveCustom(roomid, SessionTypeEnum.Team, mia.userid(),
                GuardEndpoints.putRedPacket(s, roomid, mia.userid(), 30, 2, "for you"), null);
        View chat = room.findViewById(R.id.messageListView);
        waitUntil("the red packet in the chat", () -> find(chat, R.id.rl_red_packet_up) != null);
        assertTrue(texts(chat).contains("俱乐部红包"));

        click(find(chat, R.id.rl_red_packet_up));
        waitUntil("the opened red packet", () -> dialog(room, RedPacketDialog.class) != null);
        View opened = dialog(room, RedPacketDialog.class).getView();
        assertEquals("15", text(opened, R.id.tv_opened));
        assertEquals(15, me.gold());
        assertEquals(70, mia.gold());

        click(opened.findViewById(R.id.tv_detail_tips));
        RedPacketDetailActivity details = follow(RedPacketDetailActivity.class);
        waitUntil("the shares", () -> texts(details.getWindow().getDecorView()).contains("Leo"));
        assertTrue(texts(details.getWindow().getDecorView()).toString(),
                texts(details.getWindow().getDecorView()).contains("已领取1/2个，共15/30金币"));
    }

    // ------------------------------------------------------------ overlay animations

    @Test
    public void memberEnteringTheClubShowsAJoinBannerOverTheRoom() {
        String roomid = await(NearbyBiz.createClub("Lucky club")).roomid;
        ClubRoomEndpoints.join(s, roomid, mia.userid());
        ClubAvActivity room = enter();
        ViewGroup overlay = room.findViewById(R.id.joinAnimView);
        List<String> shown = new ArrayList<>(); // what each banner said as it came onto the room
        overlay.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                shown.addAll(texts(child));
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        NimStandIn.receiveCustomNotification(roomid, mia.userid(), "{\"cmd\":\"CHATROOM_JOIN\",\"userinfo\":{\"userid\":\""
                + mia.userid() + "\",\"nickname\":\"Mia\",\"gender\":2,\"charm\":\"12\"}}");
        waitUntil("the join banner", () -> !shown.isEmpty());
        assertEquals(java.util.Arrays.asList("Mia", "进入俱乐部"), shown);
    }

    // ------------------------------------------------------------ server popups

    @Test
    public void serverPopupShowsItsTextAndClosesOnlyAfterTheButtonsCountdown() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        NimStandIn.receiveCustomNotification("admin", "{\"cmd\":\"CUSTOM_BOX\",\"code\":\"300\",\"data_err\":"
                + "{\"title\":\"活动提醒\",\"content\":\"今晚八点开播\",\"button\":[{\"text\":\"知道了\",\"tag\":\"closepopup\",\"delay\":2}]}}");
        waitUntil("the popup", () -> dialog(main, ErrorCode207Dialog.class) != null);
        ErrorCode207Dialog popup = dialog(main, ErrorCode207Dialog.class);
        assertTrue(texts(popup.getView()).containsAll(java.util.Arrays.asList("活动提醒", "今晚八点开播")));
        Button ok = (Button) ((ViewGroup) popup.getView().findViewById(R.id.ll_option)).getChildAt(0);
        waitUntil("the countdown", () -> ok.getText().toString().startsWith("知道了 （"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700)); // a second tap, still in the countdown
        ok.performClick();
        idle();
        assertNotNull("closed during the countdown", dialog(main, ErrorCode207Dialog.class));
        waitUntil("the countdown's end", () -> "知道了".equals(ok.getText().toString()));
        click(ok);
        waitUntil("the popup closed", () -> dialog(main, ErrorCode207Dialog.class) == null);
    }

    // ------------------------------------------------------------ helpers

    private GiftChatMsg sentTo(String account) {
        RecentContact recent = NIMClient.getService(MsgService.class).queryRecentContact(account, SessionTypeEnum.P2P);
        return recent != null && recent.getAttachment() instanceof GiftChatMsg ? (GiftChatMsg) recent.getAttachment() : null;
    }

    /** Opens my only club from the club list, as the app does. */
    private static ClubAvActivity enter() {
        ActivityJumper.jumpToClubList(app());
        ClubListActivity list = follow(ClubListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_club_list);
        waitUntil("my clubs", () -> rows.getAdapter().getItemCount() == 1);
        layOut(rows);
        click(rows.getChildAt(0));
        ClubAvActivity room = follow(ClubAvActivity.class);
        waitUntil("the room", () -> !BackendStandIn.requestsTo("nearby/club.php").isEmpty());
        within(() -> false, 1000);
        return room;
    }

    @SuppressWarnings("unchecked")
    private static <T extends DialogFragment> T dialog(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return (T) f;
            }
        }
        return null;
    }

    /** A tap, after the pause a user takes between taps (the app drops taps closer than 600 ms). */
    private static void click(View v) {
        assertNotNull(v);
        within(() -> false, 650);
        v.performClick();
        idle();
    }

    private static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
    }

    private static View find(View root, int id) {
        layOut(root);
        View v = root.findViewById(id);
        return v != null && v.isShown() ? v : null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        layOut(v);
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitUntil(String what, BooleanSupplier condition) {
        assertTrue("timed out waiting for " + what, within(condition, 15000));
    }

    private static boolean within(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }

    private static <T> T await(Single<T> single) {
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
        waitUntil("the answer", () -> out[1] != null);
        assertEquals("done", out[1]);
        @SuppressWarnings("unchecked") T t = (T) out[0];
        return t;
    }
}
