package com.gallarex.heartapp.module.mine;

import static com.gallarex.heartapp.StartFlowTest.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.gallarex.backend.BackendStandIn;
import com.gallarex.backend.BackendUser;
import com.gallarex.backend.Envelope;
import com.gallarex.backend.MineSettingsEndpoints;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.biz.AppPlusIMBiz;
import com.gallarex.heartapp.module.MainActivity;
import com.gallarex.heartapp.module.login.TPLoginActivity;
import com.gallarex.heartapp.nim.NimManager;
import com.gallarex.heartapp.ui.activity.EditMainActivity;
import com.gallarex.heartapp.ui.activity.NickNameActivity;
import com.gallarex.heartapp.ui.activity.PriceItemActivity;
import com.gallarex.heartapp.ui.activity.PriceSettingActivity;
import com.gallarex.heartapp.ui.activity.SignatureActivity;
import com.gallarex.heartapp.ui.activity.UserEditInfoActivity;
import com.gallarex.heartapp.ui.activity.UserLabelActivity;
import com.gallarex.heartapp.web.BrowserActivity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.google.android.material.tabs.TabLayout;
import com.netease.nimlib.sdk.NimStandIn;

import io.reactivex.Single;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the "mine" tab behind its menu: my profile, settings, prices, greetings, VIP, feedback. */
@RunWith(RobolectricTestRunner.class)
public class MineSettingsJobsTest {
    private BackendUser me;

    private MainActivity logIn(int gender) {
        BackendStandIn.install();
        BackendStandIn.reset();
        NimStandIn.reset();
        NimManager.privacyInit(RuntimeEnvironment.getApplication());
        String phone = "1380000002" + gender;
        me = BackendStandIn.state().createUser(phone, gender == 1 ? "Leo" : "Lily", gender, "1995-05-05");
        me.put("video_verified", 1);
        me.put("is_real_verifty", 1);
        await(UserBiz.verifycode(4, phone));
        await(AppPlusIMBiz.codeLogin(phone, BackendStandIn.smsCodeFor(phone), "86"));
        await(UserBiz.getMyUserInfo(me.userid()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        TabLayout tabs = main.findViewById(R.id.main_bottom_navigation);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        within(() -> false, 1500);
        return main;
    }

    @Test
    public void editNicknameFromMyProfile() {
        click(logIn(1).findViewById(R.id.iv_head));
        click(follow(UserEditInfoActivity.class).findViewById(R.id.edit_info_tv));
        EditMainActivity edit = follow(EditMainActivity.class);
        assertTrue(within(() -> "Leo".equals(text(edit, R.id.tv_nickname)), 10000));
        click(edit.findViewById(R.id.ll_nickname));
        NickNameActivity nick = follow(NickNameActivity.class);
        assertEquals("Leo", text(nick, R.id.et_nickname));
        ((EditText) nick.findViewById(R.id.et_nickname)).setText("Leon");
        click(nick.findViewById(R.id.tv_title_right));
        assertTrue(within(nick::isFinishing, 10000));
        assertEquals("Leon", me.nickname());
    }

    @Test
    public void jobPickerOpensOnASingleProfession() {
        MainActivity main = logIn(1);
        BackendStandIn.on("/user/viewinfo/get_profession", (r, s) -> Envelope.data(Collections.singletonList("教师")));
        click(main.findViewById(R.id.iv_head));
        click(follow(UserEditInfoActivity.class).findViewById(R.id.edit_info_tv));
        EditMainActivity edit = follow(EditMainActivity.class);
        assertTrue(within(() -> "Leo".equals(text(edit, R.id.tv_nickname)), 10000));
        pickOnTheWheel(edit, R.id.job_ll, "教师", "profession", R.id.tv_job);
    }

    @Test
    public void editSignatureFromMyProfile() {
        click(logIn(1).findViewById(R.id.iv_head));
        click(follow(UserEditInfoActivity.class).findViewById(R.id.ll_signature));
        SignatureActivity sign = follow(SignatureActivity.class);
        ((EditText) sign.findViewById(R.id.et_signature)).setText("爱旅行");
        assertEquals("27", text(sign, R.id.tv_num));
        click(sign.findViewById(R.id.tv_title_right));
        assertTrue(within(sign::isFinishing, 10000));
        assertEquals("爱旅行", me.get("signtext"));
    }

    @Test
    public void birthdayAndHeightPickersSaveMyData() {
        logIn(1);
        EditMainActivity edit = Robolectric.buildActivity(EditMainActivity.class).setup().get();
        assertTrue(within(() -> "1995-05-05".equals(text(edit, R.id.tv_birthday)), 10000));
        assertEquals("金牛座", text(edit, R.id.tv_star));
        click(edit.findViewById(R.id.ll_birthday));
        Dialog picker = ShadowDialog.getLatestDialog();
        DateWheelLayout wheels = (DateWheelLayout) find(picker.getWindow().getDecorView(), DateWheelLayout.class);
        ((WheelView) wheels.getChildAt(0)).scrollTo(1998 - 1970);
        click(withText(picker.getWindow().getDecorView(), edit.getString(android.R.string.ok)));
        assertTrue(within(() -> "1998-1-1".equals(me.birthday()), 10000));
        assertTrue(within(() -> "1998-1-1".equals(text(edit, R.id.tv_birthday)), 10000));

        pickOnTheWheel(edit, R.id.height_ll, "169", "height", R.id.tv_height);
    }

    /** Opens a profile row's wheel, which stands on value, and saves it: the server stores it as field and the row shows it. */
    private void pickOnTheWheel(EditMainActivity edit, int row, String value, String field, int shown) {
        click(edit.findViewById(row));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(value, ((WheelView) pop.findViewById(R.id.wheelview_single)).getCurrentItem());
        click(pop.findViewById(R.id.send_btn));
        assertTrue(within(() -> value.equals(me.get(field)), 10000));
        assertTrue(within(() -> value.equals(text(edit, shown)), 10000));
    }

    @Test
    public void teenagerModeFromSettingsLocksUntilPasswordGiven() {
        clickRow(logIn(1), "设置");
        SettingsActivity settings = follow(SettingsActivity.class);
        click(settings.findViewById(R.id.tv_settings_teenager));
        click(follow(TeenagerModeOpenActivity.class).findViewById(R.id.btn_teenagermode));
        TeenagerModeSetPasswordActivity set = follow(TeenagerModeSetPasswordActivity.class);
        EditText code = set.findViewById(R.id.code_et_teenagermode_set_password);
        code.setText("2468");
        click(set.findViewById(R.id.btn_teenagermode_set_password));
        assertEquals("确认监护密码", text(set, R.id.title_teenagermode_set_password));
        code.setText("2468");
        click(set.findViewById(R.id.btn_teenagermode_set_password));
        TeenagerModeCloseActivity lock = follow(TeenagerModeCloseActivity.class);
        assertEquals(1, BackendStandIn.state().settings(me.userid()).get("junior"));
        EditText unlock = lock.findViewById(R.id.code_et_teenagermode_close);
        unlock.setText("1111");
        click(lock.findViewById(R.id.btn_teenagermode_close));
        assertTrue(within(() -> "监护密码错误".equals(toast()), 10000));
        assertTrue(!lock.isFinishing());
        unlock.setText("2468");
        click(lock.findViewById(R.id.btn_teenagermode_close));
        assertTrue(within(lock::isFinishing, 10000));
        assertEquals(0, BackendStandIn.state().settings(me.userid()).get("junior"));
    }

    @Test
    public void logoutFromSettingsGoesBackToLogin() {
        clickRow(logIn(1), "设置");
        click(follow(SettingsActivity.class).findViewById(R.id.btn_settings_logout));
        assertEquals(TPLoginActivity.class.getName(), next().getComponent().getClassName());
        assertNull(UserBiz.getLoginInfo());
    }

    @Test
    public void feedbackFromSettingsReachesService() {
        clickRow(logIn(1), "设置");
        click(follow(SettingsActivity.class).findViewById(R.id.tv_settings_feedback));
        FeedbackActivity feedback = follow(FeedbackActivity.class);
        click(feedback.findViewById(R.id.tv_title_right));
        assertEquals(feedback.getString(R.string.no_feedback_content), toast());
        ((EditText) feedback.findViewById(R.id.editText_description)).setText("视频卡顿");
        ((EditText) feedback.findViewById(R.id.editText_contact)).setText("qq123");
        click(feedback.findViewById(R.id.tv_title_right));
        assertTrue(within(feedback::isFinishing, 10000));
        List<Map<String, Object>> sent = MineSettingsEndpoints.feedback(BackendStandIn.state());
        assertEquals(1, sent.size());
        assertEquals("视频卡顿", sent.get(0).get("info"));
        assertEquals("qq123", sent.get(0).get("contact"));
    }

    @Test
    public void videoPriceTierIsSavedAndShown() {
        clickRow(logIn(2), "收费设置");
        ActivityController<PriceSettingActivity> screen = Robolectric.buildActivity(PriceSettingActivity.class,
                expect(PriceSettingActivity.class)).setup();
        PriceSettingActivity prices = screen.get();
        assertEquals("免费", text(prices, R.id.tv_voice_answer));
        click(prices.findViewById(R.id.ll_video_answer));
        PriceItemActivity item = follow(PriceItemActivity.class);
        RecyclerView tiers = (RecyclerView) find(item.getWindow().getDecorView(), RecyclerView.class);
        assertTrue(within(() -> tiers.getAdapter().getItemCount() == 6, 10000));
        tap(tiers, 2);
        assertTrue(within(() -> "40金币/分钟".equals(UserBiz.getUserInfo().realmGet$videoRateText()), 10000));
        assertEquals("3", BackendStandIn.state().settings(me.userid()).get("videofee"));
        item.finish();
        screen.pause().resume();
        assertEquals("40金币/分钟", text(prices, R.id.tv_video_answer));
    }

    @Test
    public void autoGreetingTextIsAddedAndDeleted() {
        MainActivity main = logIn(2);
        clickRow(main, "自动招呼");
        SetSayHelloActivity hello = follow(SetSayHelloActivity.class);
        click(textPage(hello).getView().findViewById(R.id.btn_add));
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.edit_content)).setText("你好呀，交个朋友吧");
        click(add.findViewById(R.id.btn_save));
        assertTrue(within(() -> rows(textPage(hello)).size() == 1, 10000));
        assertEquals("你好呀，交个朋友吧", rows(textPage(hello)).get(0));
        hello.finish();

        clickRow(main, "自动招呼");
        SetSayHelloActivity again = follow(SetSayHelloActivity.class);
        Fragment page = textPage(again);
        assertTrue(within(() -> rows(page).size() == 1, 10000));
        RecyclerView list = page.getView().findViewById(R.id.rv_list);
        layOut(list);
        click(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.btn_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_save));
        assertTrue(within(() -> rows(page).isEmpty(), 10000));
        assertEquals(1, BackendStandIn.requestsTo("/user/accost/autosayhello_delete").size());
    }

    @Test
    public void vipCenterShowsPlansAndBuyingOnlyOpensThePlanPage() {
        clickRow(logIn(1), "会员中心");
        VipCenterActivity vip = follow(VipCenterActivity.class);
        RecyclerView plans = vip.findViewById(R.id.price_rv);
        assertTrue(within(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 3, 10000));
        assertEquals("立即购买", text(vip, R.id.buy_tv));
        assertEquals("Leo", text(vip, R.id.nick_name_tv));
        tap(plans, 1);
        assertEquals("￥78", text(vip, R.id.price_tv));
        click(vip.findViewById(R.id.buy_ll));
        BrowserActivity page = follow(BrowserActivity.class);
        WebView web = (WebView) find(page.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/pay/nobility/buy.php?days=90"));
        assertTrue(BackendStandIn.state().orders().isEmpty());

        RecyclerView perks = vip.findViewById(R.id.action_rv);
        layOut(perks);
        click(perks.getChildAt(1));
        View perk = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("免费消息", ((TextView) perk.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("给任何人发消息都不花金币", ((TextView) perk.findViewById(R.id.content_tv)).getText().toString());
    }

    @Test
    public void hobbiesPickedShowOnMyProfile() {
        click(logIn(1).findViewById(R.id.iv_head));
        ActivityController<UserEditInfoActivity> profile = Robolectric.buildActivity(UserEditInfoActivity.class,
                expect(UserEditInfoActivity.class)).setup();
        click(profile.get().findViewById(R.id.interest_tv));
        UserLabelActivity labels = follow(UserLabelActivity.class);
        RecyclerView list = labels.findViewById(R.id.rv_user_label);
        assertTrue(within(() -> list.getAdapter().getItemCount() == 6, 10000));
        layOut(list);
        click(list.getChildAt(1));
        click(labels.findViewById(R.id.tv_title_right));
        assertTrue(within(labels::isFinishing, 10000));
        profile.pause().resume();
        RecyclerView shown = profile.get().findViewById(R.id.interest_rv);
        assertTrue(within(() -> shown.getVisibility() == View.VISIBLE && shown.getAdapter().getItemCount() == 1, 10000));
        assertEquals("电影", ((com.dalretec.modellib.data.model.LabelEntity)
                ((BaseQuickAdapter<?, ?>) shown.getAdapter()).getData().get(0)).realmGet$name());
    }

    @Test
    public void followsAndFansOpenTheirLists() {
        MainActivity main = logIn(1);
        click(main.findViewById(R.id.tv_attention));
        BrowserActivity follows = follow(BrowserActivity.class);
        assertTrue(shadowOf((WebView) find(follows.getWindow().getDecorView(), WebView.class))
                .getLastLoadedUrl().endsWith("/user/followlist.php"));
        click(main.findViewById(R.id.tv_fans_num));
        BrowserActivity fans = follow(BrowserActivity.class);
        assertTrue(shadowOf((WebView) find(fans.getWindow().getDecorView(), WebView.class))
                .getLastLoadedUrl().endsWith("/user/funslist.php"));
    }

    // ------------------------------------------------------------ helpers

    private static Fragment textPage(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof SetSayHelloListFragment && "text".equals(f.getArguments().getString("type"))) {
                return f;
            }
        }
        throw new AssertionError("no text page");
    }

    private static List<String> rows(Fragment page) {
        List<String> out = new ArrayList<>();
        RecyclerView list = page.getView().findViewById(R.id.rv_list);
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            out.add(((com.dalretec.modellib.data.model.sayhello.SetSayHelloInfo) o).content);
        }
        return out;
    }

    private static Intent next() {
        Intent[] next = new Intent[1];
        assertTrue("nothing started", within(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null, 10000));
        return next[0];
    }

    private static Intent expect(Class<?> cls) {
        Intent intent = next();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A tap, after the pause a user takes between taps (the app drops taps closer than 600 ms). */
    private static void click(View v) {
        assertNotNull(v);
        within(() -> false, 650);
        // The user scrolls the view into sight first.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        assertTrue(v.performClick());
        idle();
    }

    /** Taps the mine page's menu row with this label (the row, not its label, takes the tap). */
    private static void clickRow(Activity a, String label) {
        assertTrue("no menu", within(() -> ((RecyclerView) a.findViewById(R.id.function_rv)).getAdapter() != null, 10000));
        layOut(a.findViewById(R.id.function_rv));
        View v = withText(a.getWindow().getDecorView(), label);
        while (v != null && !v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    private static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (((TextView) v).getText().toString().equals(text)) {
                return v;
            }
        }
        throw new AssertionError("no view showing " + text);
    }

    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
    }

    /** A finger tap on a list's data row (lists that listen to touches rather than clicks). */
    private static void tap(RecyclerView list, int position) {
        within(() -> false, 650);
        layOut(list);
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("no row " + position, row);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The text of the app's last toast (its own layout around the text). */
    private static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean within(BooleanSupplier condition, long millis) {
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

    static <T> void await(Single<T> single) {
        final Object[] out = new Object[1];
        single.subscribe(new BaseRespObserver<T>() {
            @Override
            protected void onSuccess(T data) {
                out[0] = "done";
            }

            @Override
            public void onError(String msg) {
                out[0] = msg;
            }
        });
        assertTrue(within(() -> out[0] != null, 10000));
        assertEquals("done", out[0]);
    }
}
