package com.gallarex.heartapp.module.fastav;

import static com.gallarex.heartapp.StartFlowTest.followController;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.gallarex.backend.BackendStandIn;
import com.gallarex.backend.BackendUser;
import com.gallarex.backend.FastVideoEndpoints;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.biz.AppPlusIMBiz;
import com.gallarex.heartapp.module.MainActivity;
import com.gallarex.heartapp.module.blogs.BlogMineActivity;
import com.gallarex.heartapp.module.home.FriendDetailsActivity;
import com.gallarex.heartapp.module.mine.FeedbackActivity;
import com.gallarex.heartapp.module.mine.VipCenterActivity;
import com.gallarex.heartapp.ui.activity.EditMainActivity;
import com.gallarex.heartapp.module.video.VideoChatItemView;
import com.gallarex.heartapp.nim.NimManager;
import com.gallarex.heartapp.tag.InternalTagHandler;
import com.google.android.material.tabs.TabLayout;
import com.netease.nimlib.sdk.NimStandIn;

import io.reactivex.Single;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The video chat tab, fast video matching (start, invitations) and the tag router. */
@RunWith(RobolectricTestRunner.class)
public class FastVideoJobsTest {
    private static final String ME = "13800000001";
    private BackendUser me;
    private BackendUser lily;
    private MainActivity main;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void logInAndOpenMain() throws Exception {
        BackendStandIn.install();
        BackendStandIn.reset();
        NimStandIn.reset();
        me = BackendStandIn.state().createUser(ME, "Tom", 1, "1995-05-05");
        me.put("city", "杭州");
        lily = BackendStandIn.state().createUser("13800000002", "Lily", 2, "1998-01-01");
        lily.put("city", "杭州");
        lily.put("image_video_url", "http://media.example/lily.mp4");
        lily.put("video_pictures_url", "http://media.example/lily.jpg");
        BackendStandIn.state().createUser("13800000003", "Ann", 2, "1999-02-02").put("image_video_url", "http://media.example/ann.mp4");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        freshProcess();
        NimManager.privacyInit(app); // what the start screen does once the agreement is accepted
        await(UserBiz.verifycode(4, ME));
        await(AppPlusIMBiz.codeLogin(ME, BackendStandIn.smsCodeFor(ME), "86"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    /** The video tab shows the hosts' videos of the same city; following one reaches the server. */
    @Test
    public void videoTabShowsSameCityHostAndFollowsHer() {
        TabLayout tabs = main.findViewById(R.id.main_bottom_navigation);
        tabs.getTabAt(1).view.performClick();
        waitUntil("hot feed", () -> !BackendStandIn.requestsTo("/nearby/video_review").isEmpty());
        click(main.getWindow().getDecorView(), R.id.nearly_ll);
        waitUntil("same-city feed", () -> shownHost("tongcheng") != null);
        VideoChatItemView page = shownHost("tongcheng");
        assertEquals("Lily", text(page, R.id.nick_name_tv));
        assertEquals("杭州", text(page, R.id.city_tv));
        click(page, R.id.attention_iv);
        waitUntil("follow button gone", () -> page.findViewById(R.id.attention_iv).getVisibility() == View.GONE);
        assertTrue(BackendStandIn.state().isFollowing(me.userid(), lily.userid()));
    }

    /** Fast match: start a match from the tag, wait in its room; the invited user comes in and the call shows. */
    @Test
    public void fastMatchStartsWaitsAndShowsTheCallWhenThePeerJoins() {
        InternalTagHandler.handle(main, "mimilive://supei");
        ActivityController<FastVideoActivity> first = followController(FastVideoActivity.class);
        opened.add(first);
        FastVideoActivity left = first.get();
        waitUntil("match page texts", () -> "开始匹配".equals(text(left.getWindow().getDecorView(), R.id.normal_tv)));
        assertFalse(left.findViewById(R.id.type_ll).isShown()); // the mode tabs are hidden, and the other mode's buttons with them
        assertFalse(left.findViewById(R.id.btn_ordinary).isShown());
        click(left.getWindow().getDecorView(), R.id.btn_start);
        waitUntil("match started", () -> !FastVideoEndpoints.matches(BackendStandIn.state()).isEmpty());
        FastVideoEndpoints.Match waiting = FastVideoEndpoints.matches(BackendStandIn.state()).values().iterator().next();
        click(left.getWindow().getDecorView(), R.id.iv_close);
        waitUntil("the match left on the server", () -> "quit".equals(waiting.state));
        assertTrue(left.isFinishing());
        opened.remove(0).pause().stop().destroy(); // what the system does with a finished screen

        logInOther(lily);
        InternalTagHandler.handle(main, "mimilive://supei");
        ActivityController<FastVideoActivity> screen = followController(FastVideoActivity.class);
        opened.add(screen);
        FastVideoActivity fast = screen.get();
        waitUntil("match page texts", () -> "开始匹配".equals(text(fast.getWindow().getDecorView(), R.id.normal_tv)));
        click(fast.getWindow().getDecorView(), R.id.btn_start);
        waitUntil("Lily joins the room", () -> NimStandIn.avChatPeerJoinRoom(lily.userid())); // the app has the start's answer
        waitUntil("match started", () -> FastVideoEndpoints.matches(BackendStandIn.state()).size() == 2);
        FastVideoEndpoints.Match match = new ArrayList<>(FastVideoEndpoints.matches(BackendStandIn.state()).values()).get(1);
        assertNotEquals(waiting.room, match.room);
        assertEquals(me.userid(), match.owner);
        assertEquals(lily.userid(), match.invitee);

        waitUntil("peer's name on the call", () -> "Lily".equals(text(fast.getWindow().getDecorView(), R.id.tv_nickname)));
        click(fast.getWindow().getDecorView(), R.id.btn_endcall);
        assertTrue(fast.isFinishing());
    }

    /** A fast-video invitation: an invitation shows over the current screen; refusing tells the server, accepting joins the room. */
    @Test
    public void invitationIsRefusedOrAccepted() {
        BackendUser ann = BackendStandIn.state().userByMobile("13800000003");
        logInOther(ann);
        logInOther(lily);
        FastVideoEndpoints.Match first = FastVideoEndpoints.startMatch(BackendStandIn.state(), ann.userid(), "room_a", "unlimited");
        assertEquals(me.userid(), first.invitee);
        NimStandIn.receiveCustomNotification(ann.userid(), FastVideoEndpoints.inviteNotice(BackendStandIn.state(), "room_a"));
        FastVideoFloatDialog invite = dialog(main, FastVideoFloatDialog.class);
        click(invite.getDialog().getWindow().getDecorView(), R.id.btn_fast_invite_refuse);
        waitUntil("refusal", () -> first.refused.contains(me.userid()));

        FastVideoEndpoints.Match second = FastVideoEndpoints.startMatch(BackendStandIn.state(), lily.userid(), "room_l", "unlimited");
        NimStandIn.receiveCustomNotification(lily.userid(), FastVideoEndpoints.inviteNotice(BackendStandIn.state(), "room_l"));
        invite = dialog(main, FastVideoFloatDialog.class);
        click(invite.getDialog().getWindow().getDecorView(), R.id.btn_fast_invite_accept);
        ActivityController<FastVideoActivity> screen = followController(FastVideoActivity.class);
        opened.add(screen);
        FastVideoActivity fast = screen.get();
        waitUntil("Lily joins the room", () -> NimStandIn.avChatPeerJoinRoom(lily.userid())); // the app has the deal's answer
        waitUntil("joined", () -> me.userid().equals(second.peer));
        assertEquals("matched", second.state);
        waitUntil("peer's name on the call", () -> "Lily".equals(text(fast.getWindow().getDecorView(), R.id.tv_nickname)));
    }

    /** Tags (job group 2b): a server tag handed to the router opens the screen its action names. */
    @Test
    public void tagsOpenTheirScreens() {
        Object[][] tags = {
                {"mimilive://fast_av?type=video", FastVideoActivity.class},
                {"mimilive://userinfo?userid=" + lily.userid(), FriendDetailsActivity.class},
                {"mimilive://feedback", FeedbackActivity.class},
                {"mimilive://nobility", VipCenterActivity.class},
                {"mimilive://myblog", BlogMineActivity.class},
                {"mimilive://setinfo", EditMainActivity.class},
        };
        for (Object[] tag : tags) {
            assertTrue((String) tag[0], InternalTagHandler.handle(main, (String) tag[0]));
            Intent[] next = new Intent[1];
            waitUntil((String) tag[0], () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertEquals((String) tag[0], ((Class<?>) tag[1]).getName(), next[0].getComponent().getClassName());
        }
        assertEquals(1, BackendStandIn.requestsTo("/user/supei/supei.php").size());
    }

    // ------------------------------------------------------------------ helpers

    private VideoChatItemView shownHost(String tab) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment page : f.isAdded() ? f.getChildFragmentManager().getFragments() : java.util.Collections.<Fragment>emptyList()) {
                if (page.getView() != null && tab.equals(page.getArguments() == null ? null : page.getArguments().getString("type"))) {
                    View pager = page.getView().findViewById(R.id.view_pager);
                    if (pager instanceof android.view.ViewGroup && ((android.view.ViewGroup) pager).getChildCount() > 0
                            && ((android.view.ViewGroup) pager).getChildAt(0) instanceof VideoChatItemView) {
                        return (VideoChatItemView) ((android.view.ViewGroup) pager).getChildAt(0);
                    }
                }
            }
        }
        return null;
    }

    /** Another user signs in on their own phone (the server sees them online). */
    private static void logInOther(BackendUser u) {
        FastVideoEndpoints.signInElsewhere(BackendStandIn.state(), u.userid());
    }

    private static String text(View root, int id) {
        View v = root.findViewById(id);
        return v instanceof TextView ? String.valueOf(((TextView) v).getText()) : null;
    }

    /**
     * The app's process-wide parts start as in a new process: the IM stand-in was reset, so the
     * observers the app registers once per process are registered again, and the invitation
     * helper forgets the screens of earlier tests.
     */
    private static void freshProcess() throws Exception {
        Field ready = NimManager.class.getDeclaredField("uiReady");
        ready.setAccessible(true);
        ready.setBoolean(null, false);
        Field helper = FastFloatViewHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    /** The system destroys the screens the test opened. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    private static <D extends Fragment> D dialog(FragmentActivity a, Class<D> cls) {
        idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown on " + a);
    }

    /** A tap, after the pause a user takes between taps (the app drops taps closer than 600 ms). */
    private static void click(View root, int id) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(700));
        sleep(650);
        View v = root.findViewById(id);
        assertNotNull("no view " + id, v);
        // The user scrolls the view into sight first.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        assertTrue(v.performClick());
        idle();
    }

    private static <T> T await(Single<T> single) {
        Object[] out = new Object[2];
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
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(10);
        }
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
