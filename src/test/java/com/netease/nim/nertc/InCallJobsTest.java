package com.netease.nim.nertc;

import static com.gallarex.heartapp.StartFlowTest.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.gift.GiftInMsg;
import com.dalretec.modellib.data.model.gift.GiftInfo;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.gallarex.backend.BackendStandIn;
import com.gallarex.backend.BackendUser;
import com.gallarex.backend.GiftEffectEndpoints;
import com.gallarex.backend.GiftEndpoints;
import com.gallarex.heartapp.biz.AppPlusIMBiz;
import com.gallarex.heartapp.dialog.gift.GiftShopDialog;
import com.gallarex.heartapp.nim.NimManager;
import com.netease.nim.demo.R;
import com.netease.nim.nertc.view.NertcCallActivity;
import com.netease.nim.uikit.business.session.dialog.GiftNumInputDialog;
import com.netease.nim.uikit.business.session.dialog.GiftShopNumDialog;
import com.netease.nim.uikit.business.session.dialog.SendGiftDialog;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveTextMsg;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.Single;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** What Tom can do while he talks to Lily on a video call: chat, roll the dice, send a gift, follow her. */
@RunWith(RobolectricTestRunner.class)
public class InCallJobsTest {
    private BackendUser lily, tom;
    private NertcCallActivity call;
    private ViewGroup talk;

    @Before
    public void talking() {
        BackendStandIn.install();
        BackendStandIn.reset();
        NimStandIn.reset();
        NimManager.privacyInit(app());
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        lily = BackendStandIn.state().createUser("13800000002", "Lily", 2, "1998-01-01");
        tom = BackendStandIn.state().createUser("13800000001", "Tom", 1, "1995-05-05");
        tom.setGold(500);
        await(UserBiz.verifycode(4, tom.mobile()));
        await(AppPlusIMBiz.codeLogin(tom.mobile(), BackendStandIn.smsCodeFor(tom.mobile()), "86"));
        await(UserBiz.getMyUserInfo(tom.userid()));
        CallJobsTest.dial(lily);
        call = follow(NertcCallActivity.class);
        waitUntil("preview", () -> ((TextView) call.findViewById(R.id.avchat_video_nickname)) != null
                && "Lily".equals(((TextView) call.findViewById(R.id.avchat_video_nickname)).getText().toString()));
        assertTrue(NimStandIn.nertcPeerAccept());
        ViewGroup content = call.findViewById(R.id.fl_content);
        waitUntil("talking", () -> content.getChildCount() == 1);
        talk = (ViewGroup) content.getChildAt(0);
    }

    /** Text chat in a call: Tom's line goes to Lily and shows in the call's list, as does her answer. */
    @Test
    public void textChatGoesBothWays() {
        tap(talk.findViewById(R.id.btn_msg));
        EditText input = talk.findViewById(R.id.et_input);
        input.setText("你好呀");
        tap(talk.findViewById(R.id.btn_send));
        waitUntil("my line", () -> messages().contains("Tom：你好呀"));
        assertEquals("", input.getText().toString());
        assertTrue(lastSentTo(lily).getContent().contains("你好呀"));

        LiveTextMsg answer = new LiveTextMsg();
        answer.fromUser = new MsgUserInfo();
        answer.fromUser.userid = lily.userid();
        answer.fromUser.nickname = "Lily";
        answer.fromUser.gender = 2;
        answer.msg = "晚上好";
        NimStandIn.receiveCustomNotification(lily.userid(), answer.toJson(true));
        waitUntil("her answer", () -> messages().contains("Lily：晚上好"));
    }

    /** Dice in a call: the server rolls, the points go to Lily and show in the list. */
    @Test
    public void diceRollIsAskedOfTheServerAndSent() {
        tap(talk.findViewById(R.id.btn_dice));
        waitUntil("the roll", () -> BackendStandIn.requestsTo("video/cdr/get_touzi").size() == 1);
        waitUntil("the dice sent", () -> lastSentTo(lily) != null && lastSentTo(lily).getContent().contains("dice_point"));
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"dice_point\":(\\d)").matcher(lastSentTo(lily).getContent());
        assertTrue(lastSentTo(lily).getContent(), m.find());
        String points = m.group(1);
        waitUntil("the dice listed", () -> messages().contains("Tom：" + points));
    }

    /** A gift in a call: the call's gift button opens the shop; the gift goes out, is paid and shows in the list. */
    @Test
    public void giftDuringTheCallIsPaidAndListed() {
        tap(talk.findViewById(R.id.btn_gift));
        GiftShopDialog[] shop = new GiftShopDialog[1];
        waitUntil("the gift shop", () -> {
            for (Fragment f : call.getSupportFragmentManager().getFragments()) {
                if (f instanceof GiftShopDialog && f.getView() != null) {
                    shop[0] = (GiftShopDialog) f;
                }
            }
            androidx.viewpager.widget.ViewPager pager = shop[0] == null ? null : pagerIn(shop[0].getView());
            return pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() == 2;
        });
        tap(giftRow(shop[0].getView(), "棒棒糖"));
        tap(shop[0].getView().findViewById(com.gallarex.heartapp.R.id.btn_send));
        waitUntil("the payment", () -> tom.gold() == 450);
        assertEquals(Collections.singletonMap("棒棒糖", 1), lily.get("gifts_received"));
        assertEquals(1, GiftEndpoints.sends(BackendStandIn.state()).size());
        waitUntil("the gift listed", () -> messages().toString().contains("棒棒糖"));
    }

    /** Effect gifts from the peer: each of Lily's effect gifts is fetched from the server and played over the call, one after the other. */
    @Test
    public void effectGiftsFromThePeerPlayOneAfterTheOther() {
        ShadowChoreographer.setPaused(true); // animation frames wait for the test's clock, so the effect stays up across its looks
        View effect = talk.findViewById(R.id.iv_svga);
        NimStandIn.receiveCustomNotification(lily.userid(), effectGift("52").toJson(true));
        NimStandIn.receiveCustomNotification(lily.userid(), effectGift("61").toJson(true));
        waitUntil("the first effect shown", () -> effectFetched("52") && effect.getVisibility() == View.VISIBLE);
        waitUntil("the first effect gone", () -> {
            boolean shown = effect.getVisibility() == View.VISIBLE;
            assertFalse("the second effect was asked for while the first showed", shown && effectFetched("61"));
            return !shown;
        });
        waitUntil("the second effect fetched", () -> effectFetched("61"));
    }

    /** A gift from Lily to Tom with an effect the server keeps, not fetched before. */
    private GiftChatMsg effectGift(String id) {
        GiftInMsg gift = new GiftInMsg();
        gift.realmSet$id(id);
        gift.realmSet$name("火箭");
        gift.realmSet$price(100);
        gift.special_zip = GiftEffectEndpoints.url(id);
        gift.special_zip_md5 = "effect" + id + "_" + System.nanoTime();
        GiftInfo info = new GiftInfo();
        info.from = lily.userid();
        info.to = Collections.singletonList(tom.userid());
        info.number = 1;
        info.gift = gift;
        info.msgUserInfo = new MsgUserInfo();
        info.msgUserInfo.userid = lily.userid();
        info.msgUserInfo.nickname = "Lily";
        info.toUserInfo = new MsgUserInfo();
        info.toUserInfo.userid = tom.userid();
        info.toUserInfo.nickname = "Tom";
        GiftChatMsg msg = new GiftChatMsg();
        msg.info = info;
        msg.multi_amount = 1;
        return msg;
    }

    private static boolean effectFetched(String id) {
        return BackendStandIn.requestsTo("static/gift_effect.svga").stream().anyMatch(r -> id.equals(r.field("gift")));
    }

    /** Wish gifts in a call: the row under the call offers the hot gifts; a tapped one is sent and paid. */
    @Test
    public void wishGiftRowSendsTheTappedGift() {
        RecyclerView wishes = talk.findViewById(R.id.top_gift);
        assertEquals(4, wishes.getAdapter().getItemCount());
        await(PayBiz.myaccountFromNet()); // the main screen has it by now
        wishes.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        wishes.layout(0, 0, 720, 200);
        tap(wishes.getLayoutManager().findViewByPosition(2));
        SendGiftDialog[] dialog = new SendGiftDialog[1];
        waitUntil("the send dialog", () -> {
            for (Fragment f : call.getSupportFragmentManager().getFragments()) {
                if (f instanceof SendGiftDialog && f.getView() != null) {
                    dialog[0] = (SendGiftDialog) f;
                }
            }
            return dialog[0] != null;
        });
        tap(dialog[0].getView().findViewById(R.id.btn_send_gift));
        waitUntil("the payment", () -> tom.gold() == 450);
        assertEquals(Collections.singletonMap("棒棒糖", 1), lily.get("gifts_received"));
    }

    /** Wish gifts, "其他数量" then the input closed with no number: the gift goes as one and is paid. */
    @Test
    public void wishGiftWithTheCountInputClosedEmptySendsOne() {
        RecyclerView wishes = talk.findViewById(R.id.top_gift);
        await(PayBiz.myaccountFromNet()); // the main screen has it by now
        wishes.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        wishes.layout(0, 0, 720, 200);
        tap(wishes.getLayoutManager().findViewByPosition(0));
        List<Fragment> shown = call.getSupportFragmentManager().getFragments();
        SendGiftDialog dialog = (SendGiftDialog) shown.get(shown.size() - 1);
        tap(dialog.getView().findViewById(R.id.ll_send_num));
        shown = call.getSupportFragmentManager().getFragments();
        RecyclerView nums = ((GiftShopNumDialog) shown.get(shown.size() - 1)).getView().findViewById(R.id.rv_gift_num);
        nums.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        nums.layout(0, 0, 720, 1280);
        tap(nums.getLayoutManager().findViewByPosition(7)); // 其他数量
        shown = call.getSupportFragmentManager().getFragments();
        ((GiftNumInputDialog) shown.get(shown.size() - 1)).getDialog().onBackPressed(); // closed, no number typed
        idle();
        tap(dialog.getView().findViewById(R.id.btn_send_gift));
        waitUntil("the payment", () -> tom.gold() == 490);
        assertEquals(Collections.singletonMap("玫瑰", 1), lily.get("gifts_received"));
    }

    /** Following from a call: the follow button on the call screen follows Lily and goes away. */
    @Test
    public void followFromTheCallScreen() {
        View follow = talk.findViewById(R.id.attention_tv);
        assertEquals(View.VISIBLE, follow.getVisibility());
        tap(follow);
        waitUntil("followed", () -> BackendStandIn.state().following(tom.userid()).contains(lily.userid()));
        waitUntil("button gone", () -> follow.getVisibility() == View.GONE);
    }

    // ------------------------------------------------------------ helpers

    private List<String> messages() {
        RecyclerView list = talk.findViewById(R.id.rv_msg);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_avchat_msg);
            out.add(t.getText().toString());
        }
        return out;
    }

    private static androidx.viewpager.widget.ViewPager pagerIn(View v) {
        if (v instanceof androidx.viewpager.widget.ViewPager) {
            return (androidx.viewpager.widget.ViewPager) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            androidx.viewpager.widget.ViewPager p = pagerIn(((ViewGroup) v).getChildAt(i));
            if (p != null) {
                return p;
            }
        }
        return null;
    }

    private static CustomNotification lastSentTo(BackendUser user) {
        CustomNotification last = null;
        for (CustomNotification n : NimStandIn.sentCustomNotifications()) {
            if (user.userid().equals(n.getSessionId())) {
                last = n;
            }
        }
        return last;
    }

    private static View giftRow(View root, String name) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        idle();
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown() && v.getParent() != null && ((View) v.getParent()).getParent() instanceof RecyclerView) {
                return (View) v.getParent();
            }
        }
        throw new AssertionError("no gift " + name + " shown");
    }

    /** A tap, 650 ms (wall clock) after the one before: the app drops faster taps. */
    private static void tap(View view) {
        assertNotNull(view);
        sleep(650);
        assertTrue(view.performClick());
        idle();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void waitUntil(String what, BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return;
            }
            sleep(5);
        }
        throw new AssertionError("timed out waiting for " + what);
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

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
