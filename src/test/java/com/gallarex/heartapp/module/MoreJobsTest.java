package com.gallarex.heartapp.module;

import static com.gallarex.heartapp.StartFlowTest.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.gallarex.backend.BackendStandIn;
import com.gallarex.backend.BackendUser;
import com.gallarex.backend.BlogEndpoints;
import com.gallarex.backend.ExtraEndpoints;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.biz.AppPlusIMBiz;
import com.gallarex.heartapp.module.blogs.BlogActivityList;
import com.gallarex.heartapp.module.blogs.FriendBlogView;
import com.gallarex.heartapp.module.blogs.BlogListFragment;
import com.gallarex.heartapp.module.blogs.BlogMainFragment;
import com.gallarex.heartapp.module.blogs.BlogMineActivity;
import com.gallarex.heartapp.module.blogs.BlogNewsActivity;
import com.gallarex.heartapp.module.blogs.BlogVideoPreviewActivity;
import com.gallarex.heartapp.module.home.FriendDetailsActivity;
import com.gallarex.heartapp.module.home.FriendGiftView;
import com.gallarex.heartapp.module.login.RedPacketDialog;
import com.gallarex.heartapp.nim.NimManager;
import com.gallarex.heartapp.ui.activity.RandomBoxActivity;
import com.gallarex.publicmodule.module.mine.ChargeCoinActivity;
import com.gallarex.heartapp.ui.activity.RandomBoxPrizeActivity;
import com.google.android.material.tabs.TabLayout;
import com.ksyun.media.player.KSYTextureView;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import io.reactivex.Single;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Dynamics beyond the feed, messages from the server (red packet, blind box), and mine-page extras. */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {
    private static final String MOBILE = "13800000061";
    private BackendUser me;
    private BackendUser lily;
    private MainActivity main;

    @Before
    public void logIn() {
        BackendStandIn.install();
        BackendStandIn.reset();
        NimStandIn.reset();
        NimManager.privacyInit(RuntimeEnvironment.getApplication());
        lily = BackendStandIn.state().createUser("13800000062", "Lily", 2, "1998-01-01");
        me = BackendStandIn.state().createUser(MOBILE, "Tom", 1, "1995-01-01");
        await(UserBiz.verifycode(4, MOBILE));
        await(AppPlusIMBiz.codeLogin(MOBILE, BackendStandIn.smsCodeFor(MOBILE), "86"));
        await(UserBiz.getMyUserInfo(me.userid()));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    // ------------------------------------------------------------ dynamics (53-56, 59)

    @Test
    public void chatButtonOnAFeedRowOpensTheChatWithItsAuthor() {
        BlogEndpoints.publish(lily.userid(), "sunny day");
        RecyclerView list = openFeed("sunny day");
        tap(row(list, 0).findViewById(R.id.btn_chat));
        Intent chat = next(P2PMessageActivity.class);
        assertEquals(lily.userid(), chat.getStringExtra("account"));
    }

    @Test
    public void topicOpensTheFeedOfThatTopicOnly() {
        ExtraEndpoints.publishUnder(lily.userid(), "by the sea", "旅行");
        BlogEndpoints.publish(lily.userid(), "at home");
        RecyclerView feed = openFeed("at home");
        layout(feed);
        RecyclerView topics = feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_topic);
        waitUntil("the topics", () -> topics.getAdapter().getItemCount() == 4);
        layout(topics);
        tap(topics.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rLayout));
        BlogActivityList topic = follow(BlogActivityList.class);
        RecyclerView list = topic.findViewById(R.id.rv_list);
        waitUntil("the topic's posts", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        assertEquals("by the sea", text(row(list, 0), R.id.tv_desc));
        assertTrue(texts(topic).contains("#旅行"));
    }

    @Test
    public void minePageOpensMyOwnDynamics() {
        BlogEndpoints.publish(lily.userid(), "not mine");
        BlogEndpoints.publish(me.userid(), "my walk");
        openTab(main.getString(R.string.mine));
        tap(main.findViewById(R.id.tv_visitor));
        BlogMineActivity mine = follow(BlogMineActivity.class);
        RecyclerView list = mine.findViewById(R.id.rv_list);
        waitUntil("my posts", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        assertEquals("my walk", text(row(list, 0), R.id.tv_desc));
    }

    @Test
    public void remindersListOthersCommentsOnMyPosts() {
        String blog = BlogEndpoints.publish(me.userid(), "my walk");
        ExtraEndpoints.comment(lily.userid(), blog, "lovely");
        openFeed("my walk");
        tap(main.findViewById(R.id.iv_blog_news));
        BlogNewsActivity news = follow(BlogNewsActivity.class);
        RecyclerView list = news.findViewById(R.id.rv_list);
        waitUntil("the reminder", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        assertEquals("Lily", text(row(list, 0), R.id.tv_nick));
        assertEquals("lovely", text(row(list, 0), R.id.tv_content));
    }

    @Test
    public void videoOfAPostPlaysFullScreen() {
        ExtraEndpoints.publishVideo(lily.userid(), "my dance", "https://app-host.example/v/dance.mp4");
        RecyclerView list = openFeed("my dance");
        RecyclerView cells = row(list, 0).findViewById(R.id.rv_list);
        layout(cells);
        tap(cells.getChildAt(0));
        BlogVideoPreviewActivity player = follow(BlogVideoPreviewActivity.class);
        KSYTextureView video = player.findViewById(R.id.videoView);
        assertEquals("https://app-host.example/v/dance.mp4", video.getDataSource());
    }

    // ------------------------------------------------------------ messages (40, 42, 44)

    @Test
    public void customerServiceRowOpensTheServiceChat() {
        openMine();
        clickRow("联系客服");
        assertEquals("10000", next(P2PMessageActivity.class).getStringExtra("account"));
    }

    @Test
    public void systemRedPacketOpensIntoMyCoins() {
        NimStandIn.receiveCustomNotification("1000", ExtraEndpoints.systemRedPacket(me.userid(), 88, "welcome"));
        waitUntil("the red packet", () -> dialog(RedPacketDialog.class) != null);
        RedPacketDialog packet = dialog(RedPacketDialog.class);
        tap(packet.getView().findViewById(R.id.btn_open));
        waitUntil("the opened packet", () -> "88".equals(text(packet.getView(), R.id.tv_opened)));
        assertEquals(88, me.gold());
        assertEquals("查看我的金币", text(packet.getView(), R.id.tv_detail_tips));
        tap(packet.getView().findViewById(R.id.tv_detail_tips));
        next(ChargeCoinActivity.class);
    }

    @Test
    public void blindBoxOpensAndShowsItsPrize() {
        NimStandIn.receiveCustom("1000", SessionTypeEnum.P2P, "1000", ExtraEndpoints.randomBox(me.userid(), "2"), null);
        RandomBoxActivity box = follow(RandomBoxActivity.class);
        tap(box.findViewById(R.id.btn_random_box_open));
        RandomBoxPrizeActivity prize = follow(RandomBoxPrizeActivity.class);
        String drawn = ExtraEndpoints.prizesOf("box1").get(0);
        assertTrue(texts(prize).contains(drawn));
        assertTrue(box.isFinishing());
    }

    // ------------------------------------------------------------ mine and profile (63, 95)

    @Test
    public void callSwitchOnTheMinePageTurnsCallsOffThenOn() {
        me.setGold(30);
        openMine();
        // the page asks for my call settings once my balance has come
        waitUntil("my balance", () -> "30".equals(text(main.getWindow().getDecorView(), R.id.coin_num_tv)));
        sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View white = main.findViewById(R.id.white);
        ViewGroup page = (ViewGroup) white.getParent();
        View shown = null; // the page's own switch (the menu rows hold views of that id too)
        for (int i = 0; i < page.getChildCount(); i++) {
            shown = page.getChildAt(i).getId() == R.id.call_switch ? page.getChildAt(i) : shown;
        }
        assertNotNull(shown);
        View callSwitch = shown;
        tap(white);
        waitUntil("calls off", callSwitch::isSelected);
        assertEquals(2, BackendStandIn.state().settings(me.userid()).get("callaccept"));
        tap(white);
        waitUntil("calls on", () -> !callSwitch.isSelected());
        assertEquals(1, BackendStandIn.state().settings(me.userid()).get("callaccept"));
    }

    @Test
    public void giftWallShowsTheGiftsTheUserReceived() {
        Map<String, Object> gifts = new LinkedHashMap<>();
        gifts.put("Rose", 3);
        gifts.put("Car", 1);
        lily.put("gifts_received", gifts);
        RecyclerView wall = profilePage(lily, "礼物墙", FriendGiftView.class, R.id.pull_recycler_view);
        waitUntil("the gift wall", () -> ((BaseQuickAdapter<?, ?>) wall.getAdapter()).getData().size() == 2);
        assertTrue(shown(wall).containsAll(Arrays.asList("Rose X 3", "Car X 1")));
    }

    @Test
    public void postsTabOfAProfileShowsTheUsersPosts() {
        BlogEndpoints.publish(lily.userid(), "sunny day");
        RecyclerView posts = profilePage(lily, "动态", FriendBlogView.class, R.id.rv_dynamic);
        waitUntil("the posts", () -> ((BaseQuickAdapter<?, ?>) posts.getAdapter()).getData().size() == 1);
        assertEquals("sunny day", ((DynamicModel) ((BaseQuickAdapter<?, ?>) posts.getAdapter()).getData().get(0)).realmGet$description());
    }

    // ------------------------------------------------------------ helpers

    private void openTab(String title) {
        TabLayout tabs = main.findViewById(R.id.main_bottom_navigation);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView t = tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_main_tab_title);
            if (title.contentEquals(t.getText())) {
                tabs.getTabAt(i).select();
            }
        }
        idle();
    }

    /** Opens the mine tab and waits for its menu grid. */
    private void openMine() {
        openTab(main.getString(R.string.mine));
        RecyclerView grid = main.findViewById(R.id.function_rv);
        waitUntil("the mine page", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        sleep(1000);
        idle();
    }

    /** Opens the dynamic tab and waits for its newest feed to show the post on top. */
    private RecyclerView openFeed(String shown) {
        openTab(main.getString(R.string.dynamic));
        BlogListFragment feed = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BlogMainFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof BlogListFragment && "new".equals(c.getArguments().getString("type"))) {
                        feed = (BlogListFragment) c;
                    }
                }
            }
        }
        assertNotNull("no feed on the dynamic tab", feed);
        RecyclerView list = feed.getView().findViewById(R.id.rv_list);
        waitUntil("the feed", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 0
                && shown.equals(text(row(list, 0), R.id.tv_desc)));
        return list;
    }

    /** Taps the mine page's menu row with this label (the row, not its label, takes the tap). */
    private void clickRow(String label) {
        View grid = main.findViewById(R.id.function_rv);
        shown(grid);
        View v = textView(grid, label);
        while (v != null && !v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    private <D extends DialogFragment> D dialog(Class<D> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /** The row of the list's data item (after its header, if any). */
    private static View row(RecyclerView list, int index) {
        layout(list);
        int header = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(header + index);
        assertNotNull("no row " + index, holder);
        return holder.itemView;
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 4000);
        idle();
    }

    /** Opens the user's profile on the tab of this title; gives the list of that tab's page. */
    private RecyclerView profilePage(BackendUser user, String title, Class<? extends View> page, int list) {
        ActivityJumper.jumpToFriendDetailsActivity(main, user.userid());
        FriendDetailsActivity details = follow(FriendDetailsActivity.class);
        waitUntil("the profile", () -> !BackendStandIn.requestsTo("gift/usergift.php").isEmpty());
        View tab = textView(details.getWindow().getDecorView(), title);
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tap(tab);
        return pageList(details.getWindow().getDecorView(), page, list);
    }

    private static RecyclerView pageList(View v, Class<? extends View> page, int list) {
        if (page.isInstance(v)) {
            return v.findViewById(list);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = pageList(((ViewGroup) v).getChildAt(i), page, list);
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    /** The texts a list shows once laid out on a phone-sized area (before the window lays it out again). */
    private static List<String> shown(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        List<String> out = new ArrayList<>();
        collect(list, out);
        return out;
    }

    private static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    private static TextView textView(View v, String text) {
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = textView(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static List<String> texts(Activity a) {
        View root = a.getWindow().getDecorView();
        layout(root);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static Intent next(Class<?> cls) {
        Intent[] next = new Intent[1];
        waitUntil(cls.getSimpleName(), () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** A tap after a user's pause (the app drops taps closer than 600 ms). */
    private static void tap(View v) {
        assertNotNull(v);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        sleep(650);
        assertTrue(v.performClick());
        idle();
    }

    private static void waitUntil(String what, BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out waiting for " + what);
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
        waitUntil("an answer", () -> out[1] != null);
        assertEquals("done", out[1]);
        @SuppressWarnings("unchecked") T t = (T) out[0];
        return t;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
