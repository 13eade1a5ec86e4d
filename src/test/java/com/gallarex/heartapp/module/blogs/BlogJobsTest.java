package com.gallarex.heartapp.module.blogs;

import static com.gallarex.heartapp.StartFlowTest.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.gallarex.backend.BackendStandIn;
import com.gallarex.backend.BlogEndpoints;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.biz.AppPlusIMBiz;
import com.gallarex.heartapp.module.MainActivity;
import com.gallarex.heartapp.module.dynamic.DynamicDetailActivity;
import com.gallarex.heartapp.module.dynamic.DynamicListView;
import com.gallarex.heartapp.module.dynamic.PostImgDynamicActivity;
import com.gallarex.heartapp.nim.NimManager;
import com.google.android.material.tabs.TabLayout;
import com.netease.nimlib.sdk.NimStandIn;

import io.reactivex.Single;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The dynamic tab: the feed, liking, flowers, deleting my post, a post's comments, its full-page detail and posting. */
@RunWith(RobolectricTestRunner.class)
public class BlogJobsTest {
    private static final String MOBILE = "13800000001";
    private String me;
    private String lily;
    private MainActivity main;

    @Before
    public void logInAndOpenMain() {
        BackendStandIn.install();
        BackendStandIn.reset();
        NimStandIn.reset();
        NimManager.privacyInit(RuntimeEnvironment.getApplication());
        lily = BackendStandIn.state().createUser("13800000002", "Lily", 2, "1998-01-01").userid();
        me = BackendStandIn.state().createUser(MOBILE, "Tom", 1, "1995-01-01").userid();
        await(UserBiz.verifycode(4, MOBILE));
        await(AppPlusIMBiz.codeLogin(MOBILE, BackendStandIn.smsCodeFor(MOBILE), "86"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    @Test
    public void feedShowsNewestPostsWithTheirAuthors() {
        BlogEndpoints.publish(lily, "first walk");
        BlogEndpoints.publish(lily, "sunny day");
        RecyclerView list = openFeed("sunny day");
        assertEquals("sunny day", text(row(list, 0), R.id.tv_desc));
        assertEquals("first walk", text(row(list, 1), R.id.tv_desc));
        assertEquals("Lily", text(row(list, 0), R.id.tv_nick));
        assertEquals("刚刚", text(row(list, 0), R.id.tv_time));
    }

    @Test
    public void likeCountsOnceOnTheServerAndTheRow() {
        String blog = BlogEndpoints.publish(lily, "sunny day");
        RecyclerView list = openFeed("sunny day");
        tap(row(list, 0).findViewById(R.id.tv_praise));
        waitUntil("the like", () -> "1".equals(text(row(list, 0), R.id.tv_praise)));
        tap(row(list, 0).findViewById(R.id.tv_praise));
        assertEquals(1, BackendStandIn.requestsTo("nearby/blogs/praise.php").size());
        assertTrue(BlogEndpoints.praisers(blog).contains(me));
    }

    @Test
    public void flowerIsSentAfterTheConfirmPopup() {
        String older = BlogEndpoints.publish(lily, "first walk");
        String blog = BlogEndpoints.publish(lily, "sunny day");
        RecyclerView list = openFeed("sunny day");
        tap(row(list, 0).findViewById(R.id.flower_ll));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(pop.findViewById(R.id.sure_btn));
        waitUntil("the flower", () -> BlogEndpoints.flowers(blog) == 1 && "1".equals(text(row(list, 0), R.id.tv_flower_num)));
        // Confirmed today, so the second post's flower goes without the popup and counts on its own row.
        tap(row(list, 1).findViewById(R.id.flower_ll));
        waitUntil("the second flower", () -> BlogEndpoints.flowers(older) == 1 && "1".equals(text(row(list, 1), R.id.tv_flower_num)));
        assertEquals("1", text(row(list, 0), R.id.tv_flower_num));
    }

    @Test
    public void deletingMyPostAsksThenRemovesIt() {
        BlogEndpoints.publish(lily, "sunny day");
        String mine = BlogEndpoints.publish(me, "my post");
        RecyclerView list = openFeed("my post");
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_delete).getVisibility());
        tap(row(list, 0).findViewById(R.id.tv_delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.easy_dialog_positive_btn));
        waitUntil("the removal", () -> !BlogEndpoints.exists(mine) && "sunny day".equals(text(row(list, 0), R.id.tv_desc)));
    }

    @Test
    public void detailShowsThePostAndTakesAComment() {
        String blog = BlogEndpoints.publish(lily, "sunny day");
        RecyclerView list = openFeed("sunny day");
        tap(row(list, 0));
        BlogDetailActivity detail = follow(BlogDetailActivity.class);
        ((TextView) detail.findViewById(R.id.et_input)).setText("nice one");
        tap(detail.findViewById(R.id.btn_comment));
        RecyclerView comments = detail.findViewById(R.id.rv_comment);
        waitUntil("the comment", () -> ((BlogCommentAdapter) comments.getAdapter()).getData().size() == 1);
        assertEquals("nice one", text(row(comments, 0), R.id.tv_content));
        assertFalse(row(comments, 0).findViewById(R.id.tv_reply_title).isShown()); // no reply line under a plain comment
        assertEquals("sunny day", text(detail.getWindow().getDecorView(), R.id.tv_desc));
        assertEquals(blog, BackendStandIn.requestsTo("nearby/blogs/add_comments.php").get(0).field("blogid"));
    }

    @Test
    public void textOnlyPostInTheFullPageDetailShowsItsOwnText() {
        BlogEndpoints.publish(lily, "a quiet day");
        await(NearbyBiz.dynamicAdd("by the sea", "https://cdn.example/sea.png", "", 0)); // my picture post
        openFeed("by the sea");
        // Nothing in the app builds the dynamics grid, the screen that opens this detail: here the dynamic tab holds it.
        BlogMainFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BlogMainFragment) {
                tab = (BlogMainFragment) f;
            }
        }
        DynamicListView grid = new DynamicListView(tab, "new");
        ((ViewGroup) tab.getView()).addView(grid);
        RecyclerView cells = grid.findViewById(R.id.recyclerView);
        waitUntil("the grid", () -> ((BaseQuickAdapter<?, ?>) cells.getAdapter()).getData().size() == 2);
        assertEquals("a quiet day", text(row(cells, 1), R.id.tv_desc));
        tap(row(cells, 1));
        DynamicDetailActivity detail = follow(DynamicDetailActivity.class);
        View page = row(detail.findViewById(R.id.recyclerView), 1);
        assertEquals("a quiet day", text(page, R.id.tv_content));
        assertEquals("Lily", text(page, R.id.tv_nick));
    }

    @Test
    public void followTabIsMarkedUntilTheFollowedUsersNewPostsAreSeen() {
        BackendStandIn.state().follow(me, lily);
        BlogEndpoints.publish(lily, "sunny day");
        openFeed("sunny day");
        TextView followTab = main.findViewById(R.id.tv_blog_tab_focus);
        waitUntil("the follow tab's mark", () -> followTab.getCompoundDrawables()[2] != null);
        tap(followTab);
        waitUntil("the follow feed seen", () -> followTab.getCompoundDrawables()[2] == null);
        assertEquals("follow", BackendStandIn.requestsTo("nearby/blogs.php").get(BackendStandIn.requestsTo("nearby/blogs.php").size() - 1).field("tab"));
    }

    @Test
    public void postingTextPublishesItForEveryone() {
        openFeed(null);
        tap(main.findViewById(R.id.iv_blog_post));
        PostImgDynamicActivity post = follow(PostImgDynamicActivity.class);
        assertEquals(post.getString(R.string.post_dynamic_hint), ((EditText) post.findViewById(R.id.et_content)).getHint().toString());
        ((EditText) post.findViewById(R.id.et_content)).setText("hello all");
        tap(post.findViewById(R.id.tv_send));
        waitUntil("the post", post::isFinishing);
        assertEquals("hello all", BackendStandIn.requestsTo("nearby/blogs/add.php").get(0).field("description"));
    }

    // ------------------------------------------------------------ helpers

    /** Opens the dynamic tab and waits for its newest feed to show the post (or any answer). */
    private RecyclerView openFeed(String shown) {
        TabLayout tabs = main.findViewById(R.id.main_bottom_navigation);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_main_tab_title);
            if (main.getString(R.string.dynamic).contentEquals(title.getText())) {
                tabs.getTabAt(i).select();
            }
        }
        idle();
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
        waitUntil("the feed", () -> BackendStandIn.requestsTo("nearby/blogs.php").size() > 0
                && (shown == null || list.getAdapter().getItemCount() > 1 && shown.equals(text(row(list, 0), R.id.tv_desc))));
        return list;
    }

    /** The row of the list's data item (after its header, if any). */
    private static View row(RecyclerView list, int index) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        int header = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(header + index);
        assertNotNull("no row " + index, holder);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return String.valueOf(((TextView) row.findViewById(id)).getText());
    }

    /** A tap after a user's pause (the app drops taps closer than 600 ms). */
    private static void tap(View v) {
        assertNotNull(v);
        sleep(650);
        // The user scrolls the view into sight first.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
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
        waitUntil("the login", () -> out[1] != null);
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
