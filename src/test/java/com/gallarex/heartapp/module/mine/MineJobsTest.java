package com.gallarex.heartapp.module.mine;

import static com.gallarex.heartapp.StartFlowTest.follow;
import static com.gallarex.heartapp.module.mine.MineSettingsJobsTest.idle;
import static com.gallarex.heartapp.module.mine.MineSettingsJobsTest.within;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.gallarex.backend.BackendStandIn;
import com.gallarex.backend.BlogEndpoints;
import com.gallarex.backend.BackendUser;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.biz.AppPlusIMBiz;
import com.gallarex.heartapp.module.MainActivity;
import com.gallarex.heartapp.nim.NimManager;
import com.gallarex.publicmodule.module.mine.ChargeCoinActivity;
import com.gallarex.publicmodule.module.mine.SelectChargeWayActivity;
import com.gallarex.publicmodule.thirdparty.wx.WXPayEntryActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.netease.nimlib.sdk.NimStandIn;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the "mine" tab, charging and gifts, as a logged-in user goes through them. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    private static final String PHONE = "13800000011";
    private BackendUser me;

    @Before
    public void logIn() {
        BackendStandIn.install();
        BackendStandIn.reset();
        NimStandIn.reset();
        NimManager.privacyInit(app());
        me = BackendStandIn.state().createUser(PHONE, "Leo", 1, "1995-05-05");
        me.setGold(520);
        await(UserBiz.verifycode(4, PHONE));
        await(AppPlusIMBiz.codeLogin(PHONE, BackendStandIn.smsCodeFor(PHONE), "86"));
        await(UserBiz.getMyUserInfo(me.userid()));
    }

    @Test
    public void minePageShowsMyDataAndMenu() {
        BackendStandIn.state().follow(BackendStandIn.state().createUser(null, "Ann", 2, "1996-06-06").userid(), me.userid());
        BlogEndpoints.publish(me.userid(), "my walk");
        await(UserBiz.getMyUserInfo(me.userid()));
        MainActivity main = mineTab();
        View page = main.findViewById(R.id.content_rl).getRootView();
        assertTrue(within(() -> "520".equals(text(main, R.id.coin_num_tv)), 10000));
        assertEquals("Hi,Leo", text(main, R.id.tv_name));
        assertEquals("1", text(main, R.id.tv_fans_num));
        assertEquals("0", text(main, R.id.tv_attention_num));
        assertEquals("1", text(main, R.id.tv_blog_num));
        // The balance reaches the menu rows only when they came first; coming back to the tab asks again.
        assertTrue(within(() -> texts(page).contains("我的金币"), 10000));
        TabLayout tabs = main.findViewById(R.id.main_bottom_navigation);
        tabs.getTabAt(0).select();
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        assertTrue(within(() -> texts(page).contains("520金币"), 10000));
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("我的金币", "520金币", "会员中心", "实名认证")));
        assertTrue(shown.toString(), !shown.contains("勿扰"));
        RecyclerView grid = main.findViewById(R.id.function_rv);
        assertEquals(4, grid.getAdapter().getItemCount());
    }

    @Test
    public void chargeOrdersACoinPackThatStaysUnpaid() {
        MainActivity main = mineTab();
        click(main, R.id.btn_charge);
        ChargeCoinActivity shop = follow(ChargeCoinActivity.class);
        RecyclerView products = shop.findViewById(com.gallarex.publicmodule.R.id.rcyclv_product);
        BaseQuickAdapter<?, ?> shown = (BaseQuickAdapter<?, ?>) products.getAdapter();
        assertTrue(within(() -> shown.getData().size() == 4, 10000));
        tap(products, 1);
        SelectChargeWayActivity ways = follow(SelectChargeWayActivity.class);
        assertEquals("300金币", text(ways, com.gallarex.publicmodule.R.id.tv_coin));
        layOut(ways.findViewById(com.gallarex.publicmodule.R.id.rcyclv_way));
        clickText(ways, ways.getString(com.gallarex.publicmodule.R.string.format_confirm_pay, "¥30"));
        follow(WXPayEntryActivity.class);
        assertTrue(within(() -> BackendStandIn.state().orders().size() == 1, 10000));
        Map<String, Object> order = BackendStandIn.state().orders().get(0);
        assertEquals("coin300", order.get("productid"));
        assertEquals("wxpay", order.get("paymode"));
        assertEquals("unpaid", order.get("status"));
        within(() -> false, 1000);
        assertEquals(520, me.gold());
    }

    // ------------------------------------------------------------ helpers

    /** A tap, after the pause a user takes between taps (the app drops taps closer than 600 ms). */
    private static void click(View v) {
        within(() -> false, 650);
        // The user scrolls the view into sight first.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        assertTrue(v.performClick());
        idle();
    }

    private static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + id, v);
        click(v);
    }

    private static void clickText(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no view showing " + text, !found.isEmpty());
        click(found.get(0));
    }

    /** Lays a list out on a phone-sized area, so that its rows (and header and footer) exist as views. */
    private static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
    }

    /** A finger tap on the list's data row at position (lists that listen to touches rather than clicks). */
    private static void tap(RecyclerView list, int position) {
        within(() -> false, 650);
        layOut(list);
        View row = list.getLayoutManager().findViewByPosition(
                position + ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount());
        assertNotNull("no row " + position, row);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        TabLayout tabs = main.findViewById(R.id.main_bottom_navigation);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        idle();
        within(() -> false, 1500);
        return main;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static List<String> texts(View v) {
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
        assertTrue(within(() -> out[1] != null, 10000));
        assertEquals("done", out[1]);
        @SuppressWarnings("unchecked") T t = (T) out[0];
        return t;
    }
}
