package com.gallarex.heartapp.dialog.gift;

import static com.gallarex.heartapp.StartFlowTest.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.gallarex.backend.BackendStandIn;
import com.gallarex.backend.BackendUser;
import com.gallarex.backend.GiftEndpoints;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.biz.AppPlusIMBiz;
import com.gallarex.heartapp.module.MainActivity;
import com.gallarex.heartapp.module.home.FriendDetailsActivity;
import com.gallarex.heartapp.nim.NimManager;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NimStandIn;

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

/** Gifts from another user's profile: the shop, paying, the combo, and the gift in the chat. */
@RunWith(RobolectricTestRunner.class)
public class GiftJobsTest {
    private static final String MOBILE = "13800000021";
    private BackendUser me;
    private BackendUser anna;

    @Before
    public void logIn() {
        BackendStandIn.install();
        BackendStandIn.reset();
        NimStandIn.reset();
        NimManager.privacyInit(RuntimeEnvironment.getApplication());
        me = BackendStandIn.state().createUser(MOBILE, "Tom", 1, "1995-05-05");
        me.setGold(520);
        anna = BackendStandIn.state().createUser("13800000022", "Anna", 2, "1998-01-01");
        await(UserBiz.verifycode(4, MOBILE));
        await(AppPlusIMBiz.codeLogin(MOBILE, BackendStandIn.smsCodeFor(MOBILE), "86"));
        await(UserBiz.getMyUserInfo(me.userid()));
    }

    // ---- a gift from the profile is paid, recorded and shows in the chat

    @Test
    public void giftFromTheProfileIsPaidRecordedAndShownInTheChat() {
        FriendDetailsActivity details = profile(anna);
        GiftShopDialog shop = openShop(details);
        assertEquals("Anna", shop.tv_nick.getText().toString());
        tap(giftRow(shop, "棒棒糖"));
        tap(shop.getView().findViewById(R.id.btn_send));
        waitUntil("the payment", () -> me.gold() == 470);
        assertEquals(Collections.singletonMap("棒棒糖", 1), anna.get("gifts_received"));

        tap(details.findViewById(R.id.btn_chat));
        P2PMessageActivity chat = follow(P2PMessageActivity.class);
        RecyclerView list = chat.findViewById(R.id.messageListView);
        waitUntil("the gift in the chat", () -> texts(laidOut(list)).contains("送给 Anna"));
        assertTrue(texts(list).contains("棒棒糖 X 1"));
    }

    // ---- short of coins: the charge pop-up, nothing paid or sent

    @Test
    public void giftBeyondTheCoinsOpensTheChargePopAndSendsNothing() {
        FriendDetailsActivity details = profile(anna);
        GiftShopDialog shop = openShop(details);
        tap(tabText(shop, "豪华"));
        tap(giftRow(shop, "跑车"));
        tap(shop.getView().findViewById(R.id.btn_send));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no charge pop-up", pop);
        assertTrue(pop.isShowing());
        assertNotNull(pop.getContentView().findViewById(R.id.charge_rv));
        within(() -> false, 1000);
        assertEquals(520, me.gold());
        assertTrue(GiftEndpoints.sends(BackendStandIn.state()).isEmpty());
    }

    // ---- combo: a "multi" gift sent as 1 arms the combo button, which sends it again

    @Test
    public void comboButtonSendsTheGiftAgain() {
        GiftShopDialog shop = openShop(profile(anna));
        tap(giftRow(shop, "玫瑰"));
        tap(shop.getView().findViewById(R.id.btn_send));
        assertEquals(View.VISIBLE, shop.btn_combo.getVisibility());
        tap(shop.btn_combo);
        tap(shop.btn_combo);
        waitUntil("three roses", () -> me.gold() == 490);
        assertEquals(Collections.singletonMap("玫瑰", 3), anna.get("gifts_received"));
        assertEquals(3, GiftEndpoints.sends(BackendStandIn.state()).size());
    }

    // ---- short of coins, a quick recharge by Alipay from the charge pop-up: Alipay gets the order, unpaid

    @Test
    public void quickRechargeByAlipayHandsTheOrderToAlipayAndLeavesItUnpaid() {
        List<Throwable> died = Collections.synchronizedList(new ArrayList<>());
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> died.add(e)); // on a phone, the app would end
        try {
            GiftShopDialog shop = openShop(profile(anna));
            tap(tabText(shop, "豪华"));
            tap(giftRow(shop, "跑车"));
            tap(shop.getView().findViewById(R.id.btn_send));
            View pop = laidOut(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
            RecyclerView pays = pop.findViewById(R.id.pay_rv);
            waitUntil("the pay modes", () -> texts(laidOut(pays)).contains("支付宝"));
            ArrayList<View> alipay = new ArrayList<>();
            pays.findViewsWithText(alipay, "支付宝", View.FIND_VIEWS_WITH_TEXT);
            View row = alipay.get(0);
            while (row.getParent() != pays) {
                row = (View) row.getParent();
            }
            tap(row);
            tap(pop.findViewById(R.id.sure_btn));
            waitUntil("the order", () -> BackendStandIn.state().orders().size() == 1);
            within(() -> !died.isEmpty(), 3000);
            assertEquals(Collections.emptyList(), died);
            assertEquals("alipay", BackendStandIn.state().orders().get(0).get("paymode"));
            assertEquals("unpaid", BackendStandIn.state().orders().get(0).get("status"));
            assertEquals(520, me.gold());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    // ------------------------------------------------------------ helpers

    /** Opens the user's profile the way the app does, from the main screen. */
    private static FriendDetailsActivity profile(BackendUser user) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ActivityJumper.jumpToFriendDetailsActivity(main, user.userid());
        FriendDetailsActivity details = follow(FriendDetailsActivity.class);
        waitUntil("the profile", () -> !BackendStandIn.requestsTo("gift/usergift.php").isEmpty());
        return details;
    }

    /** The profile's gift button, then the shop once its gifts and balance have come. */
    private static GiftShopDialog openShop(FriendDetailsActivity details) {
        tap(details.findViewById(R.id.btn_gift));
        GiftShopDialog[] shop = new GiftShopDialog[1];
        waitUntil("the gift shop", () -> {
            for (Fragment f : details.getSupportFragmentManager().getFragments()) {
                if (f instanceof GiftShopDialog && f.getView() != null) {
                    shop[0] = (GiftShopDialog) f;
                }
            }
            return shop[0] != null;
        });
        waitUntil("the balance", () -> "余额：520金币".equals(shop[0].tv_balance.getText().toString()));
        waitUntil("the gifts", () -> shop[0].pager.getAdapter().getCount() == 2);
        return shop[0];
    }

    /** The row of the gift in the shop's pages. */
    private static View giftRow(GiftShopDialog shop, String name) {
        View root = laidOut(shop.getView());
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown() && v.getParent() != null && ((View) v.getParent()).getParent() instanceof RecyclerView) {
                return (View) v.getParent();
            }
        }
        throw new AssertionError("no gift " + name + " shown");
    }

    private static View tabText(GiftShopDialog shop, String title) {
        ArrayList<View> found = new ArrayList<>();
        laidOut(shop.getView()).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no tab " + title, !found.isEmpty());
        View tab = found.get(0);
        return tab.getParent() instanceof ViewGroup && !tab.hasOnClickListeners() ? (View) tab.getParent() : tab;
    }

    private static <T extends View> T laidOut(T v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
        idle();
        return v;
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** A tap, after the pause a user takes between taps (the app drops taps closer than 600 ms). */
    private static void tap(View v) {
        within(() -> false, 650);
        assertNotNull(v);
        // The user scrolls the view into sight first.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        assertTrue(v.performClick());
        idle();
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

    private static void waitUntil(String what, BooleanSupplier condition) {
        assertTrue("timed out waiting for " + what, within(condition, 15000));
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
