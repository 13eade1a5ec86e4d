package com.gallarex.heartapp.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.live.LiveShareInfo;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.gallarex.backend.BackendStandIn;
import com.gallarex.backend.BackendUser;
import com.gallarex.backend.OtherEndpoints;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.biz.AppPlusIMBiz;
import com.gallarex.heartapp.dialog.AgreementTipsDialog;
import com.gallarex.heartapp.dialog.UpdateApkDialog;
import com.gallarex.heartapp.dialog.UploadApkProgressDialog;
import com.gallarex.heartapp.download.DownFileService;
import com.gallarex.heartapp.module.MainActivity;
import com.gallarex.heartapp.module.StartActivity;
import com.gallarex.heartapp.module.login.CompleteInfoActivity;
import com.gallarex.heartapp.module.face.RealVerifyAct;
import com.gallarex.heartapp.module.live.dialog.LiveShareDialog;
import com.gallarex.heartapp.module.login.TPLoginActivity;
import com.gallarex.heartapp.module.mine.AboutActivity;
import com.gallarex.heartapp.module.mine.recordvideo.VideoAuthPlayActivity;
import com.gallarex.heartapp.module.mine.recordvideo.VideoRecordActivity;
import com.gallarex.heartapp.nim.NimManager;
import com.gallarex.heartapp.tag.InternalTagHandler;
import com.gallarex.heartapp.thirdparty.qq.QQActionActivity;
import com.gallarex.heartapp.thirdparty.wx.WXActionActivity;
import com.gallarex.heartapp.web.BrowserActivity;
import com.gallarex.heartapp.web.FishActivity;
import com.netease.nimlib.sdk.NimStandIn;

import io.reactivex.Single;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Share, sign-in with other apps, verification, the update check and web pages, as a user goes through them. */
@RunWith(RobolectricTestRunner.class)
public class OtherJobsTest {
    private static final String PHONE = "13800000031";
    private BackendUser me;

    @Before
    public void servers() {
        BackendStandIn.install();
        BackendStandIn.reset();
        NimStandIn.reset();
        UserBiz.logout(); // the tests share one JVM: each starts with nobody logged in
        me = BackendStandIn.state().createUser(PHONE, "Mia", 2, "1997-07-07");
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
    }

    @Test
    public void weChatAndQqSignInReportFailureAndTheLoginScreenStays() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(StartActivity.class.getName(), launcher.getComponent().getClassName());
        Robolectric.buildActivity(StartActivity.class, launcher).setup();
        idle();
        TPLoginActivity login = follow(TPLoginActivity.class);
        click(dialog(login, AgreementTipsDialog.class).getDialog().getWindow().getDecorView().findViewById(R.id.tv_agree));
        click(login.findViewById(R.id.agreement_ll));

        click(login.findViewById(R.id.fr_wenxin));
        WXActionActivity wx = follow(WXActionActivity.class);
        assertTrue(within(() -> wx.isFinishing(), 5000));
        assertEquals(app().getString(R.string.login_failed), toast());

        click(login.findViewById(R.id.fr_qq));
        QQActionActivity qq = follow(QQActionActivity.class);
        assertTrue(within(() -> qq.isFinishing(), 5000));
        assertEquals(app().getString(R.string.auth_failed), toast());
        assertFalse(login.isFinishing());
        assertTrue(BackendStandIn.requestsTo("user/openid_login.php").isEmpty());
    }

    @Test
    public void sharingALiveRoomToWeChatOrQqReportsFailure() {
        MainActivity main = loggedInMain();
        LiveShareInfo info = new LiveShareInfo();
        info.title = "Mia's room";
        info.body = "Come and listen";
        info.url = "https://app.example/live/share.php?room=1";
        info.imgurl = "https://service.example/static/menu_icon.png";

        LiveShareDialog.showShareDialog(main, info);
        click(dialog(main, LiveShareDialog.class).getDialog().getWindow().getDecorView().findViewById(R.id.tv_share_wx));
        WXActionActivity wx = follow(WXActionActivity.class);
        assertEquals(1, BackendStandIn.requestsTo("static/menu_icon.png").size());
        assertTrue(within(() -> wx.isFinishing(), 5000));
        assertEquals(app().getString(R.string.share_failed), toast());

        LiveShareDialog.showShareDialog(main, info);
        click(dialog(main, LiveShareDialog.class).getDialog().getWindow().getDecorView().findViewById(R.id.tv_share_qzone));
        QQActionActivity qq = follow(QQActionActivity.class);
        assertTrue(within(() -> qq.isFinishing(), 5000));
        assertEquals(app().getString(R.string.share_failed), toast());
    }

    @Test
    public void faceVerificationShowsTheFailureWhenTheFaceServiceDoesNotVerify() {
        me.put("avatar", "https://service.example/static/menu_icon.png");
        MainActivity main = loggedInMain();
        main.startActivity(new Intent(main, RealVerifyAct.class));
        RealVerifyAct verify = follow(RealVerifyAct.class);
        click(verify.findViewById(R.id.btn_step));
        assertEquals(verify.getString(R.string.face_verify_status_doing),
                ((TextView) verify.findViewById(R.id.step2_status_tv)).getText().toString());
        click(verify.findViewById(R.id.btn_step));
        assertTrue(within(() -> BackendStandIn.requestsTo("user/face_detection/sign").size() == 1, 10000));
        assertTrue(within(() -> verify.findViewById(R.id.tv_face_result) != null, 10000));
        assertEquals(verify.getString(R.string.face_verify_false_tip),
                ((TextView) verify.findViewById(R.id.tv_face_result)).getText().toString());
        assertEquals(0, UserBiz.getUserInfo().realmGet$is_real_verifty());
        assertTrue(BackendStandIn.requestsTo("user/face_detection/update_img").isEmpty());
    }

    @Test
    public void recordedVerificationVideoIsUploadedForReview() {
        MainActivity main = loggedInMain();
        ActivityJumper.jumpToMediaRecorderActivity(main);
        VideoRecordActivity recorder = follow(VideoRecordActivity.class);
        click(recorder.findViewById(R.id.mCapture));
        // past the 3 s the recorder counts (by its own sleeps) before it takes a stop
        assertTrue(within(() -> ((com.gallarex.record.widget.CircularProgressView) recorder.findViewById(R.id.mCapture)).getProcess() > 3000, 10000));
        click(recorder.findViewById(R.id.mCapture));
        VideoAuthPlayActivity play = follow(VideoAuthPlayActivity.class);
        assertEquals(View.VISIBLE, play.findViewById(R.id.commitLayoutView).getVisibility());
        click(play.findViewById(R.id.btn_confirm));
        assertTrue(within(play::isFinishing, 10000));
        assertEquals(app().getString(R.string.upload_success_and_wait_for_verify), toast());
        List<Map<String, Object>> videos = OtherEndpoints.verificationVideos();
        assertEquals(1, videos.size());
        assertEquals(me.userid(), videos.get(0).get("userid"));
        assertTrue(((String) videos.get(0).get("filename")).endsWith(".mp4"));
    }

    @Test
    public void updateCheckSaysUpToDateThenOffersANewRelease() {
        MainActivity main = loggedInMain();
        main.startActivity(new Intent(main, AboutActivity.class));
        AboutActivity about = follow(AboutActivity.class);
        click(about.findViewById(R.id.tv_update));
        assertTrue(within(() -> app().getString(R.string.no_update).equals(toast()), 10000));

        OtherEndpoints.publishRelease("9.0.0", 1, "New version 9.0", "Faster calls");
        click(about.findViewById(R.id.tv_update));
        assertTrue(within(() -> about.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof UpdateApkDialog), 10000));
        View shown = dialog(about, UpdateApkDialog.class).getDialog().getWindow().getDecorView();
        assertEquals("New version 9.0", ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Faster calls", ((TextView) shown.findViewById(R.id.tv_content)).getText().toString());

        ShadowToast.reset();
        click(shown.findViewById(R.id.tv_option));
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(DownFileService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(DownFileService.class, service).create().handleIntent();
        View progress = dialog(about, UploadApkProgressDialog.class).getDialog().getWindow().getDecorView();
        assertTrue(within(() -> "下载完成".equals(toast()), 10000));
        // the dialog hears the progress from the download's thread: its text follows on the main thread
        assertTrue(within(() -> "下载完成".equals(((TextView) progress.findViewById(R.id.progress_tv)).getText().toString()), 10000));
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("com.gallarex.heartapp.fileprovider", install.getData().getAuthority());
        assertEquals(1, BackendStandIn.requestsTo("download/app-9.0.0.apk").size());
    }

    @Test
    public void webLinksOpenTheBrowserAndTheFishingGameWithTheServersToken() {
        MainActivity main = loggedInMain();
        assertTrue(InternalTagHandler.handle(main,
                "mimilive://webview?url=https%3A%2F%2Fapp.example%2Fuser%2Ftopusers.php&title=Top"));
        BrowserActivity browser = follow(BrowserActivity.class);
        WebView web = webView(browser.getWindow().getDecorView());
        assertEquals("https://app.example/user/topusers.php", shadowOf(web).getLastLoadedUrl());
        assertEquals(me.latestToken(), shadowOf(web).getLastAdditionalHttpHeaders().get("TOKEN"));
        assertEquals("Top", browser.getTitle().toString());

        assertTrue(InternalTagHandler.handle(main, "mimilive://fish_game"));
        FishActivity fish = follow(FishActivity.class);
        WebView game = webView(fish.getWindow().getDecorView());
        assertTrue(within(() -> shadowOf(game).getLastLoadedUrl() != null, 10000));
        assertEquals(1, BackendStandIn.requestsTo("user/viewinfo/fishing_token").size());
        String url = shadowOf(game).getLastLoadedUrl();
        assertTrue(url, url.matches("https://app\\.example/game/fishing\\.php\\?token=\\w{8,}"));
    }

    @Test
    public void qqSignInOfTheQqUserOnThePhoneCreatesTheAccount() {
        BackendStandIn.state().setQqUser("qq-open-7", "qq-union-7", "Lin", "https://service.example/static/menu_icon.png");
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Robolectric.buildActivity(StartActivity.class, launcher).setup();
        idle();
        TPLoginActivity login = follow(TPLoginActivity.class);
        click(dialog(login, AgreementTipsDialog.class).getDialog().getWindow().getDecorView().findViewById(R.id.tv_agree));
        click(login.findViewById(R.id.agreement_ll));

        click(login.findViewById(R.id.fr_qq));
        QQActionActivity qq = follow(QQActionActivity.class);
        assertTrue(within(() -> qq.isFinishing(), 5000));
        // the QQ screen's answer goes back to the login screen that asked for it
        shadowOf(login).receiveResult(new Intent(login, QQActionActivity.class), shadowOf(qq).getResultCode(), shadowOf(qq).getResultIntent());
        follow(CompleteInfoActivity.class);
        BackendUser created = BackendStandIn.state().userByOpenid("qq", "qq-open-7");
        assertNotNull(created);
        assertEquals(created.userid(), UserBiz.getLoginInfo().realmGet$userid());
    }

    // ------------------------------------------------------------ helpers

    private MainActivity loggedInMain() {
        NimManager.privacyInit(app());
        await(UserBiz.verifycode(4, PHONE));
        await(AppPlusIMBiz.codeLogin(PHONE, BackendStandIn.smsCodeFor(PHONE), "86"));
        await(UserBiz.getMyUserInfo(me.userid()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private static <T extends Activity> T follow(Class<T> cls) {
        Intent[] next = new Intent[1];
        assertTrue(cls.getSimpleName() + " not started",
                within(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null, 10000));
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, next[0]).setup().get();
        idle();
        return a;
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

    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /** A tap, after the pause a user takes between taps (the app drops taps closer than 600 ms). */
    private static void click(View v) {
        within(() -> false, 650);
        assertNotNull("no view", v);
        assertTrue(v.performClick());
        idle();
    }

    private static String toast() {
        if (ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView text = ShadowToast.getLatestToast().getView().findViewById(com.zenrilin.baselibs.R.id.toast_text);
        return text == null ? null : String.valueOf(text.getText());
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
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
