package com.gallarex.heartapp.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.gallarex.backend.BackendStandIn;
import com.gallarex.backend.BackendUser;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.biz.AppPlusIMBiz;
import com.gallarex.heartapp.module.MainActivity;
import com.gallarex.heartapp.nim.NimManager;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.web.BrowserActivity;
import com.gallarex.heartapp.ui.activity.EditMainActivity;
import com.gallarex.backend.HomeEndpoints;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import android.widget.Button;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;
import org.robolectric.shadows.ShadowDialog;
import com.netease.nimlib.sdk.NimStandIn;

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

/** The home tab's lists and another user's profile, driven through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private static final String MOBILE = "13800000011";
    private BackendUser me;
    private BackendUser anna;
    private BackendUser bea;

    @Before
    public void servers() {
        BackendStandIn.install();
        BackendStandIn.reset();
        NimStandIn.reset();
        NimManager.privacyInit(RuntimeEnvironment.getApplication());
        me = BackendStandIn.state().createUser(MOBILE, "Tom", 1, "1995-05-05");
        anna = BackendStandIn.state().createUser("13800000012", "Anna", 2, "1998-01-01");
        bea = BackendStandIn.state().createUser("13800000013", "Bea", 2, "1999-02-02");
    }

    // ---- the home tab

    @Test
    public void homeListShowsTheOtherUsersAndTheTopRow() {
        HomeFragment home = home(MOBILE);
        RecyclerView list = homeList(home);
        List<String> names = names(list, R.id.tv_name);
        java.util.Collections.sort(names);
        assertEquals(java.util.Arrays.asList("Anna", "Bea"), names);
        waitUntil("the top row", () -> { // the header and its users come by requests of their own
            layout(list); RecyclerView top = list.findViewById(R.id.rv_recommend); return top != null && top.getAdapter().getItemCount() > 0; });
        assertEquals(2, names(list.findViewById(R.id.rv_recommend), R.id.tv_nick).size());
    }

    @Test
    public void newTabListsTheNewestFirst() {
        HomeFragment home = home(MOBILE);
        ((ViewPager) home.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        idle();
        FriendListFragment tab = find(home, FriendListFragment.class);
        RecyclerView list = recycler(tab.getView());
        waitUntil("the new tab's rows", () -> list.getAdapter().getItemCount() >= 2);
        assertEquals(java.util.Arrays.asList("Bea", "Anna"), names(list, R.id.tv_name));
        java.util.List<com.gallarex.backend.BackendRequest> searches = BackendStandIn.requestsTo("nearby/search.php");
        assertTrue(searches.stream().anyMatch(r -> "new".equals(r.field("tab")))); // the first tab's own search may come later
    }

    @Test
    public void cardOpensTheUsersProfileAndItsBackArrowLeavesIt() {
        RecyclerView list = homeList(home(MOBILE));
        row(list, "Anna").performClick();
        FriendDetailsActivity details = follow(FriendDetailsActivity.class);
        waitUntil("the profile", () -> !BackendStandIn.requestsTo("gift/usergift.php").isEmpty());
        assertEquals("Anna", ((TextView) details.findViewById(R.id.tv_name)).getText().toString());
        tap(details.findViewById(R.id.tv_title_back)); // the back arrow leaves the profile
        assertTrue(details.isFinishing());
    }

    @Test
    public void greetingFromACardIsSentOnceThenTheCardOpensTheChat() {
        RecyclerView list = homeList(home(MOBILE));
        tap(row(list, "Anna").findViewById(R.id.greet_ll)); // first time: the explanation only
        assertTrue(BackendStandIn.requestsTo("user/accost.php").isEmpty());
        tap(row(list, "Anna").findViewById(R.id.greet_ll));
        waitUntil("the greeting", () -> row(list, "Anna").findViewById(R.id.greet_ll).isSelected());
        assertTrue(HomeEndpoints.greeted(BackendStandIn.state(), me.userid(), anna.userid()));
        tap(row(list, "Anna").findViewById(R.id.greet_ll));
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
    }

    @Test
    public void searchByIdOpensTheProfile() {
        HomeFragment home = home(MOBILE);
        tap(home.getView().findViewById(R.id.btn_search));
        SearchActivity search = follow(SearchActivity.class);
        ((EditText) search.findViewById(R.id.et_userid)).setText(bea.userid());
        tap(search.findViewById(R.id.btn_search));
        Intent next = next();
        assertEquals(FriendDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(bea.userid(), next.getStringExtra(FriendDetailsActivity.KEY_FRIEND_ID));
    }

    @Test
    public void rankOpensTheTopUsersPage() {
        tap(home(MOBILE).getView().findViewById(R.id.iv_rank));
        Intent web = next();
        assertEquals(BrowserActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra(BrowserActivity.KEY_URL).contains("/user/topusers.php"));
    }

    @Test
    public void acceptCallsBannerTurnsCallsOn() {
        BackendStandIn.state().settings(me.userid()).put("callaccept", 2);
        HomeFragment home = home(MOBILE);
        View banner = home.getView().findViewById(R.id.rl_video_setting);
        waitUntil("the banner", () -> banner.getVisibility() == View.VISIBLE);
        tap(banner);
        waitUntil("the setting", () -> banner.getVisibility() == View.GONE);
        assertEquals(1, BackendStandIn.state().settings(me.userid()).get("callaccept"));
    }

    @Test
    public void incomingMessagePopsUpOnHome() {
        HomeFragment home = home(MOBILE);
        NimStandIn.receiveText(anna.userid(), SessionTypeEnum.P2P, anna.userid(), "hi Tom");
        waitUntil("the pop-up", () -> texts(home.getView().findViewById(R.id.pop_msg_view)).contains("Anna"));
    }

    // ---- another user's profile

    @Test
    public void cardOfAUserWithAVideoOpensTheVideoViewer() {
        anna.put("image_video_url", "https://cdn.example/anna.mp4");
        row(homeList(home(MOBILE)), "Anna").performClick();
        FriendVideoActivity video = follow(FriendVideoActivity.class);
        waitUntil("the viewer", () -> "Anna".equals(((TextView) video.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("开始约会 （免费）", ((TextView) video.findViewById(R.id.iv_vido)).getText().toString());
    }

    @Test
    public void followThenUnfollowFromTheProfile() {
        FriendDetailsActivity details = profile(MOBILE, anna);
        TextView follow = details.findViewById(R.id.btn_follow);
        tap(follow);
        waitUntil("the follow", () -> BackendStandIn.state().isFollowing(me.userid(), anna.userid()));
        waitUntil("the button", () -> details.getString(R.string.unfollow).equals(follow.getText().toString()));
        tap(follow);
        waitUntil("the unfollow", () -> !BackendStandIn.state().isFollowing(me.userid(), anna.userid()));
    }

    @Test
    public void chatButtonOpensTheChat() {
        FriendDetailsActivity details = profile(MOBILE, anna);
        tap(details.findViewById(R.id.btn_chat));
        Intent chat = next();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
    }

    @Test
    public void greetingFromTheProfileIsSentAndMarked() {
        BackendStandIn.state().createUser("13800000014", "Ann", 2, "1997-03-03");
        FriendDetailsActivity details = profile("13800000014", me);
        Button greet = details.findViewById(R.id.btn_greet_loog);
        tap(greet);
        waitUntil("the greeting", greet::isSelected);
        assertTrue(HomeEndpoints.greeted(BackendStandIn.state(), BackendStandIn.state().userByMobile("13800000014").userid(), me.userid()));
    }

    @Test
    public void blockAndReportFromTheMenu() {
        FriendDetailsActivity details = profile(MOBILE, anna);
        tap(details.findViewById(R.id.iv_title_right));
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拉黑");
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil("the block", () -> BackendStandIn.state().isBlocked(me.userid(), anna.userid()));
        tap(details.findViewById(R.id.iv_title_right));
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报");
        AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        reasons.getListView().performItemClick(null, 2, 2);
        waitUntil("the report", () -> !BackendStandIn.requestsTo("nearby/report.php").isEmpty());
        assertEquals("3", BackendStandIn.requestsTo("nearby/report.php").get(0).field("type"));
    }

    @Test
    public void ownProfileOffersEditing() {
        FriendDetailsActivity details = profile(MOBILE, me);
        assertEquals(View.GONE, details.findViewById(R.id.bottom_bar).getVisibility());
        tap(details.findViewById(R.id.tv_title_right));
        assertEquals(EditMainActivity.class.getName(), next().getComponent().getClassName());
    }

    // ------------------------------------------------------------ helpers

    /** Logs in by SMS code through the app's login biz and opens the main screen on its home tab. */
    static HomeFragment home(String mobile) {
        await(UserBiz.verifycode(4, mobile));
        await(AppPlusIMBiz.codeLogin(mobile, BackendStandIn.smsCodeFor(mobile), "86"));
        await(UserBiz.getMyUserInfo(UserBiz.getLoginInfo().realmGet$userid())); // as the login screen does
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return find(main, HomeFragment.class);
    }

    /** The first tab's list, once its rows have come. */
    static RecyclerView homeList(HomeFragment home) {
        waitUntil("the first tab", () -> find(home, NewFriendListFragment.class) != null);
        RecyclerView list = find(home, NewFriendListFragment.class).getView().findViewById(R.id.rv_list);
        waitUntil("the rows", () -> !names(list, R.id.tv_name).isEmpty()); // the header and footer count as items too
        return list;
    }

    /** Logs in and opens the user's profile the way the app does. */
    static FriendDetailsActivity profile(String mobile, BackendUser user) {
        MainActivity main = (MainActivity) home(mobile).getActivity();
        ActivityJumper.jumpToFriendDetailsActivity(main, user.userid());
        FriendDetailsActivity details = follow(FriendDetailsActivity.class);
        waitUntil("the profile", () -> !BackendStandIn.requestsTo("gift/usergift.php").isEmpty());
        idle();
        return details;
    }

    static Intent next() {
        Intent[] next = new Intent[1];
        waitUntil("a started screen", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    static <T extends Activity> T follow(Class<T> cls) {
        Intent intent = next();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return a;
    }

    /** The texts of the rows' views with this id, in list order. */
    static List<String> names(View listView, int id) {
        RecyclerView list = (RecyclerView) listView;
        layout(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null && t.getText().length() > 0) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    static View row(RecyclerView list, String name) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_name);
            if (t != null && name.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row of " + name);
    }

    static RecyclerView recycler(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** A tap, after the pause a user takes between taps (the app drops taps closer than 600 ms). */
    static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        try {
            Thread.sleep(650);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertNotNull(v);
        assertTrue(v.performClick());
        idle();
    }

    static void tapText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            tap(root);
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View c = ((ViewGroup) root).getChildAt(i);
                if (!texts(c).contains(text)) {
                    continue;
                }
                tapText(c, text);
                return;
            }
        }
        throw new AssertionError("no " + text);
    }


    static <F extends Fragment> F find(Object host, Class<F> cls) {
        List<Fragment> fs = host instanceof FragmentActivity ? ((FragmentActivity) host).getSupportFragmentManager().getFragments()
                : ((Fragment) host).getChildFragmentManager().getFragments();
        for (Fragment f : fs) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 4000);
        idle();
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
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

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + 15_000_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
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
}
