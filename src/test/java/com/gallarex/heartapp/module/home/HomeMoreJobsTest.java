package com.gallarex.heartapp.module.home;

import static com.gallarex.heartapp.module.home.HomeJobsTest.follow;
import static com.gallarex.heartapp.module.home.HomeJobsTest.await;
import static com.gallarex.heartapp.module.home.HomeJobsTest.homeList;
import static com.gallarex.heartapp.module.home.HomeJobsTest.idle;
import static com.gallarex.heartapp.module.home.HomeJobsTest.next;
import static com.gallarex.heartapp.module.home.HomeJobsTest.tap;
import static com.gallarex.heartapp.module.home.HomeJobsTest.texts;
import static com.gallarex.heartapp.module.home.HomeJobsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gallarex.backend.BackendStandIn;
import com.gallarex.backend.BackendUser;
import com.gallarex.backend.HomeMoreEndpoints;
import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.LoginInfo;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.biz.AppPlusIMBiz;
import com.gallarex.heartapp.module.MainActivity;
import com.gallarex.heartapp.module.fastav.FastVideoActivity;
import com.gallarex.heartapp.nim.NimManager;
import com.gallarex.heartapp.module.mine.recordvideo.VideoRecordActivity;
import com.gallarex.heartapp.web.BrowserActivity;
import com.netease.nim.nertc.view.NertcCallActivity;
import com.netease.nim.rabbit.BlackCallActivity;
import com.netease.nimlib.sdk.NimStandIn;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSettings;

/** The rest of the home tab's entries, and calling a user from the profile with its gates. */
@RunWith(RobolectricTestRunner.class)
public class HomeMoreJobsTest {
    private static final String TOM = "13800000021";
    private static final String LILY = "13800000022";
    private BackendUser tom;
    private BackendUser lily;

    @Before
    public void servers() {
        BackendStandIn.install();
        BackendStandIn.reset();
        NimStandIn.reset();
        NimManager.privacyInit(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        tom = BackendStandIn.state().createUser(TOM, "Tom", 1, "1995-05-05");
        lily = BackendStandIn.state().createUser(LILY, "Lily", 2, "1998-01-01");
    }

    // ---- the home tab's entries: first-pay prize, overlay banner, verification tip, fast match

    @Test
    public void firstPayPrizeOpensThePrizePage() {
        UserBiz.logout(); // the tests share one JVM: this one starts with nobody logged in
        await(GlobalBiz.init()); // the login screen's config, asked before anyone is logged in
        await(UserBiz.verifycode(4, TOM));
        await(AppPlusIMBiz.codeLogin(TOM, BackendStandIn.smsCodeFor(TOM), "86"));
        await(UserBiz.getMyUserInfo(tom.userid()));
        HomeFragment home = home(Robolectric.buildActivity(MainActivity.class).setup());
        waitUntil("the account's config", () -> String.valueOf(DbCacheManager.getInstance().getInitConfig().realmGet$prize_url()).contains("userid="));
        idle();
        View prize = home.getView().findViewById(R.id.action_drag_iv);
        assertEquals(View.VISIBLE, prize.getVisibility());
        tap(prize);
        Intent web = next();
        assertEquals(BrowserActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra(BrowserActivity.KEY_URL).endsWith("userid=" + tom.userid()));
    }

    @Test
    public void overlayBannerOpensTheSettingAndGoesOnceGranted() {
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<MainActivity> main = start(TOM);
        View banner = home(main).getView().findViewById(R.id.rl_alert_setting);
        waitUntil("the banner", () -> banner.getVisibility() == View.VISIBLE);
        tap(banner);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, next().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        main.pause().resume(); // back from the system setting
        idle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void verificationTipOpensTheRecorder() {
        HomeFragment home = home(start(TOM));
        View tip = home.getView().findViewById(R.id.layout_video_verify_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        tap(tip);
        assertEquals(VideoRecordActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void fastMatchButtonOpensMatching() {
        HomeFragment home = home(start(TOM));
        homeList(home);
        tap(HomeJobsTest.find(home, NewFriendListFragment.class).getView().findViewById(R.id.iv_supei));
        FastVideoActivity fast = follow(FastVideoActivity.class);
        waitUntil("the match page", () -> texts(fast.getWindow().getDecorView()).contains("开始匹配"));
    }

    // ---- a video call from the profile and its gates: restricted account, face check, short of gold

    @Test
    public void videoButtonOnTheProfileCallsTheUser() {
        tom.setGold(100);
        dialFromProfile(TOM, lily);
        NertcCallActivity call = follow(NertcCallActivity.class);
        waitUntil("the ringing screen", () -> texts(call.getWindow().getDecorView()).contains("Lily"));
        assertEquals(1, BackendStandIn.requestsTo("video/join.php").size());
    }

    @Test
    public void restrictedAccountOnlyRings() {
        tom.setGold(100);
        tom.put("black", "1");
        dialFromProfile(TOM, lily);
        BlackCallActivity call = follow(BlackCallActivity.class);
        waitUntil("the ringing screen", () -> texts(call.getWindow().getDecorView()).contains("Lily"));
        tap(call.findViewById(R.id.refuse));
        assertTrue(call.isFinishing());
    }

    @Test
    public void faceCheckMustSeeAFaceBeforeTheCall() {
        lily.setGold(100);
        lily.put("face_analyze", "1");
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
        dialFromProfile(LILY, tom);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View view = pop.getContentView();
        SurfaceView surface = view.findViewById(R.id.camera_surface);
        SurfaceHolder holder = surface.getHolder();
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(holder); // the system has made the preview's surface
        }
        TextView state = view.findViewById(R.id.function_tv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil("the first check", () -> "检测不通过".equals(state.getText().toString()));
        assertTrue(BackendStandIn.requestsTo("video/join.php").isEmpty());

        lily.put("face_seen", "1"); // the face is in the picture now
        tap(view.findViewById(R.id.recheck_tv));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil("the second check", () -> "通过，继续发起".equals(state.getText().toString()));
        assertEquals(2, HomeMoreEndpoints.frames(BackendStandIn.state(), lily.userid()).size());
        tap(state);
        assertEquals(NertcCallActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void callShortOfGoldOffersTheFastCharge() {
        tom.setGold(0);
        dialFromProfile(TOM, lily);
        waitUntil("the refusal", () -> !BackendStandIn.requestsTo("video/join.php").isEmpty());
        waitUntil("the charge offer", () -> {
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return pop != null && pop.isShowing() && texts(pop.getContentView()).contains("余额：0金币");
        });
        View offer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        HomeJobsTest.layout(offer); // the rows bound, the first pack and pay mode are chosen
        tap(offer.findViewById(R.id.sure_btn));
        waitUntil("the order", () -> BackendStandIn.state().orders().size() == 1);
        assertEquals("coin60", BackendStandIn.state().orders().get(0).get("productid"));
        assertEquals("wxpay", BackendStandIn.state().orders().get(0).get("paymode"));
        assertEquals("unpaid", BackendStandIn.state().orders().get(0).get("status"));
    }

    // ------------------------------------------------------------ helpers

    /** Logs in as mobile, opens callee's profile and taps its video button, 2 s after any earlier tap. */
    private static void dialFromProfile(String mobile, BackendUser callee) {
        ActivityJumper.jumpToFriendDetailsActivity(start(mobile).get(), callee.userid());
        FriendDetailsActivity details = follow(FriendDetailsActivity.class);
        waitUntil("the profile", () -> !BackendStandIn.requestsTo("gift/usergift.php").isEmpty());
        try {
            Thread.sleep(2100); // the app drops a dial within 2 s of the last tap
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        tap(details.findViewById(R.id.btn_video));
    }

    /** Logs in by SMS code, loads what the start screen loads, and opens the main screen. */
    private static ActivityController<MainActivity> start(String mobile) {
        await(UserBiz.verifycode(4, mobile));
        LoginInfo login = await(AppPlusIMBiz.codeLogin(mobile, BackendStandIn.smsCodeFor(mobile), "86"));
        await(GlobalBiz.init());
        await(UserBiz.getMyUserInfo(login.realmGet$userid()));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return main;
    }

    private static HomeFragment home(ActivityController<MainActivity> main) {
        return HomeJobsTest.find(main.get(), HomeFragment.class);
    }
}
