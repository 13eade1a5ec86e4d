package com.netease.nim.uikit.business;

import static com.gallarex.heartapp.StartFlowTest.follow;
import static com.gallarex.heartapp.StartFlowTest.followController;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.gallarex.backend.BackendRequest;
import com.gallarex.backend.BackendStandIn;
import com.gallarex.backend.MsgsEndpoints;
import com.gallarex.backend.PayMoreEndpoints;
import com.gallarex.heartapp.biz.AppPlusIMBiz;
import com.gallarex.heartapp.module.MainActivity;
import com.gallarex.heartapp.module.home.FriendDetailsActivity;
import com.gallarex.heartapp.module.msg.MsgFragment;
import com.gallarex.heartapp.nim.NimManager;
import com.google.android.material.tabs.TabLayout;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.GreetChatActivity;
import com.netease.nim.uikit.business.session.activity.PersonalInfoDialog;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nim.uikit.rabbit.common_words.AddFulLangugeActivity;
import com.netease.nim.uikit.rabbit.common_words.LookMeActivity;
import com.netease.nim.uikit.rabbit.common_words.UsefulLanguageActivity;
import com.netease.nim.uikit.rabbit.custommsg.CustomMsgParser;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.zenrilin.baselibs.utils.AnimUtil;

import io.reactivex.Single;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The messages tab beyond plain chat: greetings inbox, visitors, phrases, the hall and the user card. */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobsTest {
    private static final String ME = "13800000001";
    private static final String PEER = "13800000002";
    private final Application app = RuntimeEnvironment.getApplication();
    private String peer;
    private String me;

    @Before
    public void servers() {
        BackendStandIn.install();
        BackendStandIn.reset();
        NimStandIn.reset();
        NimManager.privacyInit(app);
        // the app registers its message parser once per process; the IM stand-in's reset forgot it
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomMsgParser());
        me = BackendStandIn.state().createUser(ME, "Lily", 2, "1998-01-01").userid();
        peer = BackendStandIn.state().createUser(PEER, "Tom", 1, "1995-05-05").userid();
    }

    /** The greeting inbox and its one-click reply: a greeting lands in the header's greeting entry, which opens the inbox; "reply" answers it in one go. */
    @Test
    public void greetingEntryOpensInboxAndOneClickReplyAnswersIt() throws Exception {
        logIn(ME);
        await(UserBiz.addfulllanguge("很高兴认识你", UsefulLanguageActivity.SHOUYE_TEXT, null, 0));
        CommonTextMsg<Object> hello = new CommonTextMsg<>();
        hello.text_ext = "say_hello";
        hello.msg = "hi";
        NimStandIn.receiveCustom(peer, SessionTypeEnum.P2P, peer, hello);

        View tab = msgTab(Robolectric.buildActivity(MainActivity.class).setup().get()).getView();
        assertEquals(0, ((RecyclerView) tab.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        View entry = row(tab.findViewById(R.id.rv_header), 0);
        assertEquals(app.getString(R.string.msg_hello_title), text(entry, R.id.tv_head_title));
        assertEquals("1", text(entry, R.id.tv_head_unread));

        tap(entry);
        Activity inbox = follow(GreetChatActivity.class);
        assertEquals("Tom", text(row(inbox.findViewById(R.id.recycler_view), 0), R.id.tv_nickname));
        // the phrases have reached the screen (its greetList), not only the server's log
        waitUntil("reply phrases", () -> org.robolectric.util.ReflectionHelpers.getField(inbox, "greetList") != null);
        tap(inbox.findViewById(R.id.reply_btn));
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        tap(pop.findViewById(R.id.send_btn));
        waitUntil("reply saved", () -> lastCommonText(peer) != null && "reply_hello".equals(lastCommonText(peer).text_ext));
        BackendRequest reply = BackendStandIn.requestsTo("/nearby/chatrequest/one_click_reply").get(0);
        assertEquals("[" + peer + "]", reply.field("userids"));
        assertEquals("很高兴认识你", reply.field("content"));
        assertEquals("很高兴认识你", lastCommonText(peer).msg);
        // the open inbox hears of the reply: the answered greeting leaves its list
        RecyclerView greetings = inbox.findViewById(R.id.recycler_view);
        waitUntil("the greeting off the open inbox", () -> laidOut(greetings).getChildCount() == 0);
    }

    /** Recent visitors: who opened my profile shows in the recent visitors; a tap opens their profile. */
    @Test
    public void recentVisitorsListWhoOpenedMyProfile() throws Exception {
        logIn(PEER);
        await(UserBiz.requestUserInfo(me));
        logIn(ME);
        Activity visitors = Robolectric.buildActivity(
                LookMeActivity.class).setup().get();
        View visitor = row(visitors.findViewById(R.id.recycler_view), 0);
        assertEquals("Tom", text(visitor, R.id.tv_name));
        assertEquals("刚刚", text(visitor, R.id.time_tv));
        tap(visitor);
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(peer, profile.getStringExtra(FriendDetailsActivity.KEY_FRIEND_ID));
    }

    /** Common phrases: a text phrase added on the phrases screen is listed and, picked, goes back to the chat. */
    @Test
    public void commonPhraseAddedIsListedAndPicked() throws Exception {
        logIn(ME);
        // nothing in the app opens the phrases screen but its own opener: from the main screen here
        UsefulLanguageActivity.startToAddWords(Robolectric.buildActivity(MainActivity.class).setup().get());
        ActivityController<UsefulLanguageActivity> screen = followController(UsefulLanguageActivity.class);
        Activity phrases = screen.get();
        tap(phrases.findViewById(R.id.tv_title_right));
        tap(phrases.findViewById(R.id.word_add_ll));
        Activity add = follow(AddFulLangugeActivity.class);
        ((EditText) add.findViewById(R.id.editText_description)).setText("晚上好");
        tap(add.findViewById(R.id.right_title_tv));
        waitUntil("phrase added", add::isFinishing);
        screen.pause().resume();
        idle();
        View phrase = row(phrases.findViewById(R.id.pull_recycler_view), 0);
        assertEquals("晚上好", text(phrase, R.id.tv_content));
        tap(phrase.findViewById(R.id.greet_ll));
        assertEquals(Activity.RESULT_OK, shadowOf(phrases).getResultCode());
        assertEquals("晚上好", ((CommonTextMsg<?>) shadowOf(phrases).getResultIntent()
                .getSerializableExtra("result_msg")).msg);
    }

    /** Texting in the hall: the hall loads its room info, and a text passes the server's check, goes out and shows in the list. */
    @Test
    public void hallTextPassesServerAndShows() throws Exception {
        TeamMessageActivity hall = openHall();
        waitUntil("the hall's name as title", () -> "大厅".equals(String.valueOf(
                ((androidx.appcompat.widget.Toolbar) hall.findViewById(R.id.toolbar)).getTitle())));
        ((EditText) hall.findViewById(R.id.editTextMessage)).setText("hello all");
        tap(hall.findViewById(R.id.buttonSendMessage));
        waitUntil("sent", () -> MsgsEndpoints.hallMessages(BackendStandIn.state(), "2001").contains("hello all"));
        RecyclerView list = hall.findViewById(R.id.messageListView);
        waitUntil("sent to the team", () -> last("2001", SessionTypeEnum.Team) != null
                && "hello all".equals(last("2001", SessionTypeEnum.Team).getContent()));
        assertEquals("hello all", text(row(list, list.getAdapter().getItemCount() - 1), R.id.nim_message_item_text_body));
    }

    /** The hall's dice: a tap on 骰子 has the server roll and post the roll to the hall; the list shows the rolled face. */
    @Test
    public void hallDiceShowsTheServersRoll() throws Exception {
        TeamMessageActivity hall = openHall();
        tap(hall.findViewById(R.id.iv_dice));
        waitUntil("the roll", () -> PayMoreEndpoints.diceRolls(BackendStandIn.state(), "2001").size() == 1);
        int points = PayMoreEndpoints.diceRolls(BackendStandIn.state(), "2001").get(0);
        RecyclerView list = hall.findViewById(R.id.messageListView);
        waitUntil("the rolled face", () -> {
            ImageView dice = laidOut(list).findViewById(R.id.diceView);
            return dice != null && dice.getDrawable() != null
                    && shadowOf(dice.getDrawable()).getCreatedFromResId() == AnimUtil.getDiceResult(points);
        });
    }

    /** The hall's user card: the user card from the hall shows the member, follows them and, as the hall's owner, mutes them. */
    @Test
    public void userCardShowsMemberAndFollows() throws Exception {
        TeamMessageActivity hall = openHall();
        hall.showPersonalInfoDialog(peer);
        idle();
        View card = dialog(hall, PersonalInfoDialog.class).getDialog().getWindow().getDecorView();
        waitUntil("profile", () -> "Tom".equals(text(card, R.id.tv_nick)));
        tap(card.findViewById(R.id.btn_focus));
        waitUntil("followed", () -> BackendStandIn.state().isFollowing(me, peer));
        tap(card.findViewById(R.id.btn_forbid_msg)); // the hall is mine: I mute Tom in it
        waitUntil("muted", () -> "解除禁言".equals(text(card, R.id.btn_forbid_msg)));
    }

    /** Entering the hall as a rich man: a gender 1 user at wealth level 6, whose profile has no charm, enters and is welcomed. */
    @Test
    public void richManWithoutCharmEntersHall() throws Exception {
        BackendStandIn.state().user(me).put("gender", 1);
        BackendStandIn.state().user(me).put("tuhao", Map.of("level", 6, "icon", ""));
        TeamMessageActivity hall = openHall();
        RecyclerView list = hall.findViewById(R.id.messageListView);
        waitUntil("the welcome, after the delayed join", () -> list.getAdapter().getItemCount() > 0);
        assertFalse(hall.isFinishing());
        assertEquals("欢迎来到大厅", text(row(list, 0), R.id.message_item_notification_label));
    }

    // ------------------------------------------------------------------ helpers

    private TeamMessageActivity openHall() throws Exception {
        MsgsEndpoints.openHall(BackendStandIn.state(), "2001", "大厅", me);
        logIn(ME);
        NimUIKit.startTeamSession(app, "2001");
        TeamMessageActivity hall = follow(TeamMessageActivity.class);
        waitUntil("room info", () -> !BackendStandIn.requestsTo("/nearby/chatroom/init.php").isEmpty()
                && ((RecyclerView) hall.findViewById(R.id.messageListView)).getAdapter() != null); // joined: its list is set up
        idle();
        return hall;
    }

    /** Logs in as the app's start does: init config, SMS-code login with the IM login. */
    private void logIn(String mobile) throws Exception {
        await(GlobalBiz.init());
        await(UserBiz.verifycode(4, mobile));
        await(AppPlusIMBiz.codeLogin(mobile, BackendStandIn.smsCodeFor(mobile), "86"));
        await(UserBiz.getMyUserInfo(UserBiz.getLoginInfo().realmGet$userid())); // as the main screen does
    }

    /** The newest message of a conversation, as the IM service's recent contacts hold it. */
    private static RecentContact last(String account, SessionTypeEnum type) {
        return NIMClient.getService(MsgService.class).queryRecentContact(account, type);
    }

    private static CommonTextMsg<?> lastCommonText(String account) {
        RecentContact r = last(account, SessionTypeEnum.P2P);
        return r != null && r.getAttachment() instanceof CommonTextMsg ? (CommonTextMsg<?>) r.getAttachment() : null;
    }

    /** The main screen's message tab, selected as a user does. */
    private static MsgFragment msgTab(MainActivity main) {
        idle();
        TabLayout tabs = main.findViewById(com.gallarex.heartapp.R.id.main_bottom_navigation);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(com.gallarex.heartapp.R.id.tv_main_tab_title);
            if (main.getString(com.gallarex.heartapp.R.string.msg).contentEquals(title.getText())) {
                tabs.getTabAt(i).select();
            }
        }
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MsgFragment && f.getView() != null) {
                return (MsgFragment) f;
            }
        }
        throw new AssertionError("no message tab");
    }

    private static <D extends DialogFragment> D dialog(AppCompatActivity a, Class<D> cls) {
        idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    /** The view of one row of a list, laid out on a phone-sized screen. */
    private static View row(RecyclerView list, int position) {
        waitUntil("row " + position, () -> laidOut(list).findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list, laid out on a phone-sized screen. */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    private static String text(View root, int id) {
        TextView t = root.findViewById(id);
        assertNotNull(t);
        return String.valueOf(t.getText());
    }

    /** A tap after the pause a user takes (the app drops taps closer than 600 ms). */
    private static void tap(View v) {
        assertNotNull(v);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        try {
            Thread.sleep(650);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertTrue(v.performClick());
        idle();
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
        waitUntil("answer", () -> out[1] != null);
        assertEquals("done", out[1]);
        @SuppressWarnings("unchecked") T t = (T) out[0];
        return t;
    }

    private static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + 15_000_000_000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
