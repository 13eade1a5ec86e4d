package com.netease.nim.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.gallarex.heartapp.StartFlowTest.follow;
import static com.gallarex.heartapp.StartFlowTest.waitUntil;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.gift.GiftInMsg;
import com.dalretec.modellib.data.model.gift.GiftInfo;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.gallarex.backend.BackendStandIn;
import com.gallarex.backend.BackendUser;
import com.gallarex.backend.ClubRoomEndpoints;
import com.gallarex.backend.ExtraEndpoints;
import com.gallarex.backend.MsgsEndpoints;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.biz.AppPlusIMBiz;
import com.gallarex.heartapp.dialog.ErrorCode207Dialog;
import com.gallarex.heartapp.dialog.gift.GiftShopDialog;
import com.gallarex.heartapp.module.MainActivity;
import com.gallarex.heartapp.module.club.ClubInvitationDialog;
import com.gallarex.heartapp.module.home.FriendDetailsActivity;
import com.gallarex.heartapp.nim.NimManager;
import com.gallarex.heartapp.ui.activity.RandomBoxActivity;
import com.google.android.material.tabs.TabLayout;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

import io.reactivex.Single;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The chat parts that join the app: the P2P chat's gift entry and server-checked texts, the hall's
 * gift, the message tab's server rows, the chat cards, the quiet open chat and the message badge;
 * each from the main screen as the app opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJoinJobsTest {
    private static final String MOBILE = "13800000031";
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendUser me;
    private BackendUser tom;

    @Before
    public void servers() {
        BackendStandIn.install();
        BackendStandIn.reset();
        NimStandIn.reset();
        // the IM stand-in's reset forgot the app's observers: the agreement step sets them up again, as in a new process
        ReflectionHelpers.setStaticField(NimManager.class, "uiReady", false);
        NimManager.privacyInit(app);
        me = BackendStandIn.state().createUser(MOBILE, "Lily", 2, "1998-01-01");
        tom = BackendStandIn.state().createUser("13800000032", "Tom", 1, "1995-05-05");
        NimStandIn.putUserInfo("1000", "系统消息", null, GenderEnum.UNKNOWN);
    }

    // ---- the chat's gift entry

    @Test
    public void giftFromTheChatsGiftEntryReachesTomAndCostsGold() {
        me.setGold(520);
        P2PMessageActivity chat = chatFromTheProfile(main());
        View entry = chat.findViewById(R.id.btn_input_gift);
        assertEquals(View.VISIBLE, entry.getVisibility());
        tap(entry);
        GiftShopDialog shop = dialog(chat, GiftShopDialog.class);
        waitUntil("the balance", () -> "余额：520金币".equals(text(shop.getView(), R.id.tv_balance)));
        assertEquals("Tom", text(shop.getView(), R.id.tv_nick));
        tap(giftRow(shop, "棒棒糖"));
        tap(shop.getView().findViewById(R.id.btn_send));
        waitUntil("the payment", () -> me.gold() == 470);
        assertEquals(Collections.singletonMap("棒棒糖", 1), tom.get("gifts_received"));
        RecyclerView list = chat.findViewById(R.id.messageListView);
        waitUntil("the gift in the chat", () -> texts(laidOut(list)).contains("送给 Tom"));
        // a gift Tom sends while the chat is in front plays there
        NimStandIn.receiveCustom(tom.userid(), SessionTypeEnum.P2P, tom.userid(), gift(tom, me, "玫瑰"));
        View anim = chat.findViewById(R.id.v_glob_anim);
        waitUntil("Tom's gift playing", () -> texts(anim).contains("Tom"));
    }

    // ---- a text passes the server's chat-fee check, or is refused with its hint

    @Test
    public void textPaysTheChatFeeAndOneBeyondTheGoldIsRefusedWithTheServersHint() {
        BackendStandIn.state().settings(tom.userid()).put("chatfee", "3"); // 10 gold a text
        me.setGold(15);
        P2PMessageActivity chat = chatFromTheProfile(main());
        EditText input = chat.findViewById(R.id.editTextMessage);
        waitUntil("the price", () -> "每条消息10金币".equals(String.valueOf(input.getHint())));
        input.setText("hello Tom");
        tap(chat.findViewById(R.id.buttonSendMessage));
        waitUntil("the text sent", () -> last(tom.userid()) != null && "hello Tom".equals(last(tom.userid()).getContent()));
        assertEquals(5, me.gold());

        input.setText("still there?");
        tap(chat.findViewById(R.id.buttonSendMessage));
        ErrorCode207Dialog hint = dialog(chat, ErrorCode207Dialog.class);
        assertEquals("金币不足，每条消息需要10金币，你还有5金币", text(hint.getView(), R.id.tv_content));
        assertEquals("hello Tom", last(tom.userid()).getContent());
        assertEquals(Collections.singletonList("hello Tom"), MsgsEndpoints.chatMessages(BackendStandIn.state(), me.userid(), tom.userid()));
        assertFalse(texts(laidOut(chat.findViewById(R.id.messageListView))).contains("still there?"));
        assertEquals(5, me.gold());
    }

    // ---- the message tab's hall row from the server opens the hall, whose gift button opens the gift sheet

    @Test
    public void hallsGiftButtonOpensTheGiftSheet() {
        TeamMessageActivity hall = hallFromTheMessageTab();
        assertEquals("2001", hall.getIntent().getStringExtra("account"));
        tap(hall.findViewById(R.id.btn_send_gift));
        GiftShopDialog shop = dialog(hall, GiftShopDialog.class);
        assertEquals("选择送礼对象", text(shop.getView(), R.id.tv_nick));
    }

    // ---- the badge from the start, the cards in the chats, no alert from the open chat

    @Test
    public void badgeFromTheStartCardsInTheChatsAndNoAlertFromTheOpenChat() {
        MainActivity main = main();
        NimStandIn.receiveText(tom.userid(), SessionTypeEnum.P2P, tom.userid(), "hi Lily");
        TextView badge = tab(main, R.string.msg).findViewById(R.id.tv_main_tab_unread);
        waitUntil("the badge", () -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));
        // a blind box from the system: its screen opens, and the user leaves the box shut
        NimStandIn.receiveCustom("1000", SessionTypeEnum.P2P, "1000", ExtraEndpoints.randomBox(me.userid(), "2"), null);
        assertEquals(RandomBoxActivity.class.getName(), next().getComponent().getClassName());

        RecyclerView recents = messageTab(main);
        touch(recents, "Tom");
        P2PMessageActivity chat = follow(P2PMessageActivity.class);
        waitUntil("the name as title", () -> "Tom".equals(String.valueOf(chat.getToolBar().getTitle())));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.cancelAll();
        String club = ClubRoomEndpoints.openClub(BackendStandIn.state(), "夜跑团", tom.userid());
        ClubRoomEndpoints.invite(BackendStandIn.state(), club, tom.userid(), me.userid());
        NimStandIn.receiveText(tom.userid(), SessionTypeEnum.P2P, tom.userid(), "see you there");
        idle();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        View card = row(chat.findViewById(R.id.messageListView), "Tom邀请你加入夜跑团");
        tap(card.findViewById(R.id.rl_body));
        assertNotNull(dialog(chat, ClubInvitationDialog.class));

        chat.finish();
        touch(recents, "系统消息");
        P2PMessageActivity system = follow(P2PMessageActivity.class);
        tap(row(system.findViewById(R.id.messageListView), "恭喜你，获得一个稀有盲盒").findViewById(R.id.rl_body));
        assertEquals(RandomBoxActivity.class.getName(), next().getComponent().getClassName());
    }

    // ------------------------------------------------------------ helpers

    /** Logs in by SMS code, as the login screen does, and opens the main screen. */
    private MainActivity main() {
        await(UserBiz.verifycode(4, MOBILE));
        await(AppPlusIMBiz.codeLogin(MOBILE, BackendStandIn.smsCodeFor(MOBILE), "86"));
        await(UserBiz.getMyUserInfo(me.userid()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Tom's profile from the main screen, then its chat button. */
    private P2PMessageActivity chatFromTheProfile(MainActivity main) {
        ActivityJumper.jumpToFriendDetailsActivity(main, tom.userid());
        FriendDetailsActivity details = follow(FriendDetailsActivity.class);
        waitUntil("the profile", () -> !BackendStandIn.requestsTo("gift/usergift.php").isEmpty());
        tap(details.findViewById(R.id.btn_chat));
        return follow(P2PMessageActivity.class);
    }

    /** A hall on the server; its row in the message tab opens it. */
    private TeamMessageActivity hallFromTheMessageTab() {
        MsgsEndpoints.openHall(BackendStandIn.state(), "2001", "大厅", null);
        MainActivity main = main();
        messageTab(main);
        View hallRow = row(main.findViewById(R.id.rv_header), "大厅");
        assertTrue(texts(hallRow).contains("欢迎来到大厅"));
        tap(hallRow);
        TeamMessageActivity hall = follow(TeamMessageActivity.class);
        waitUntil("joined", () -> ((RecyclerView) hall.findViewById(R.id.messageListView)).getAdapter() != null);
        return hall;
    }

    private static View tab(MainActivity main, int title) {
        TabLayout tabs = main.findViewById(R.id.main_bottom_navigation);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View v = tabs.getTabAt(i).getCustomView();
            if (main.getString(title).equals(text(v, R.id.tv_main_tab_title))) {
                return v;
            }
        }
        throw new AssertionError("no tab " + main.getString(title));
    }

    /** Taps the message tab; gives its conversation list. */
    private static RecyclerView messageTab(MainActivity main) {
        tap((View) tab(main, R.string.msg).getParent());
        RecyclerView recents = main.findViewById(R.id.recycler_view);
        assertNotNull(recents);
        return recents;
    }

    /** A gift as the sender's phone sends it. */
    private static GiftChatMsg gift(BackendUser from, BackendUser to, String name) {
        GiftInMsg gift = new GiftInMsg();
        gift.realmSet$id("1");
        gift.realmSet$name(name);
        gift.realmSet$price(10);
        gift.realmSet$animType("multi");
        GiftInfo info = new GiftInfo();
        info.forward = to.userid();
        info.from = from.userid();
        info.to = Collections.singletonList(to.userid());
        info.number = 1;
        info.gift = gift;
        info.msgUserInfo = new MsgUserInfo();
        info.msgUserInfo.userid = from.userid();
        info.msgUserInfo.nickname = from.nickname();
        info.toUserInfo = new MsgUserInfo();
        info.toUserInfo.userid = to.userid();
        info.toUserInfo.nickname = to.nickname();
        GiftChatMsg msg = new GiftChatMsg();
        msg.info = info;
        msg.type = 100;
        return msg;
    }

    private static RecentContact last(String account) {
        return NIMClient.getService(MsgService.class).queryRecentContact(account, SessionTypeEnum.P2P);
    }

    /** The row of a list that shows this text, laid out on a phone-sized screen. */
    private static View row(RecyclerView list, String shown) {
        View[] found = new View[1];
        waitUntil("a row with " + shown, () -> {
            laidOut(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(shown)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** A finger's tap on the row that shows this text (the list reads touches, not clicks). */
    private static void touch(RecyclerView list, String shown) {
        View r = row(list, shown);
        float x = r.getLeft() + r.getWidth() / 2f;
        float y = r.getTop() + r.getHeight() / 2f;
        within(() -> false, 650);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The row of the gift in the shop's pages. */
    private static View giftRow(GiftShopDialog shop, String name) {
        View[] found = new View[1];
        waitUntil("the gift " + name, () -> {
            ArrayList<View> views = new ArrayList<>();
            laidOut(shop.getView()).findViewsWithText(views, name, View.FIND_VIEWS_WITH_TEXT);
            for (View v : views) {
                if (v.isShown() && v.getParent() != null && ((View) v.getParent()).getParent() instanceof RecyclerView) {
                    found[0] = (View) v.getParent();
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static <D extends DialogFragment> D dialog(FragmentActivity a, Class<D> cls) {
        Object[] found = new Object[1];
        waitUntil(cls.getSimpleName(), () -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (cls.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return cls.cast(found[0]);
    }

    private static <T extends View> T laidOut(T v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
        return v;
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    private static String text(View root, int id) {
        TextView t = root.findViewById(id);
        assertNotNull(t);
        return t.getText().toString();
    }

    /** A tap, after the pause a user takes between taps (the app drops taps closer than 600 ms). */
    private static void tap(View v) {
        within(() -> false, 650);
        assertNotNull(v);
        assertTrue(v.performClick());
        idle();
    }

    private static Intent next() {
        Intent[] next = new Intent[1];
        waitUntil("a started screen", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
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
        waitUntil("an answer", () -> out[1] != null);
        assertEquals("done", out[1]);
        @SuppressWarnings("unchecked") T t = (T) out[0];
        return t;
    }
}
