package com.gallarex.heartapp.module.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.gallarex.backend.BackendStandIn;
import com.gallarex.backend.RoomsEndpoints;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.biz.AppPlusIMBiz;
import com.gallarex.heartapp.module.live.activity.NameAuthActivity;
import com.gallarex.heartapp.nim.NimManager;
import com.netease.nimlib.sdk.NimStandIn;

import io.reactivex.Single;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The live-room screens the app opens, as a logged-in user goes through them. */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {
    private static final String MOBILE = "13800000051";

    @Before
    public void logIn() throws Exception {
        BackendStandIn.install();
        BackendStandIn.reset();
        NimStandIn.reset();
        NimManager.privacyInit(app());
        await(GlobalBiz.init());
        await(UserBiz.verifycode(4, MOBILE));
        await(AppPlusIMBiz.codeLogin(MOBILE, BackendStandIn.smsCodeFor(MOBILE), "86"));
        await(UserBiz.getMyUserInfo(UserBiz.getLoginInfo().userid));
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone with its storage in
    }

    /** Host verification: name, ID number and both ID photos from the gallery reach the server; the screen closes. */
    @Test
    public void realNameAuthSendsNameNumberAndBothPhotos() throws Exception {
        ActivityJumper.jumpToNameAuthActivity(app());
        NameAuthActivity auth = follow(NameAuthActivity.class);
        ((EditText) auth.findViewById(R.id.et_name)).setText("Li Lei");
        tap(auth, R.id.btn_commit);
        assertEquals("请填写身份证号码！", toast());
        ((EditText) auth.findViewById(R.id.et_id)).setText("110101199003070011");
        pickFromGallery(auth, R.id.iv_pic1, photo("front.png", 40));
        tap(auth, R.id.btn_commit);
        assertEquals("请选择身份证反面图片！", toast());
        pickFromGallery(auth, R.id.iv_pic2, photo("back.png", 60));
        tap(auth, R.id.btn_commit);

        waitUntil("the application sent", () -> auth.isFinishing());
        RoomsEndpoints.NameAuth sent = RoomsEndpoints.nameAuthOf(BackendStandIn.state(), UserBiz.getLoginInfo().userid);
        assertEquals("Li Lei", sent.truename);
        assertEquals("110101199003070011", sent.idnumber);
        assertEquals(new File(app().getCacheDir(), "front.png").length(), sent.frontBytes);
        assertEquals(new File(app().getCacheDir(), "back.png").length(), sent.backBytes);
        assertEquals("实名认证资料提交成功, 请耐心等待审核", toast());
    }

    /** Taps a photo slot, picks the album in the chooser and hands the gallery's answer back. */
    static void pickFromGallery(Activity a, int slot, File picture) {
        tap(a, slot);
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertNotNull(chooser);
        ListView options = chooser.findViewById(R.id.lv_avatar);
        options.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult[] pick = new ShadowActivity.IntentForResult[1];
        waitUntil("the gallery", () -> (pick[0] = shadowOf(a).getNextStartedActivityForResult()) != null
                && Intent.ACTION_PICK.equals(pick[0].intent.getAction()));
        shadowOf(a).receiveResult(pick[0].intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ImageView preview = a.findViewById(slot);
        waitUntil("the photo shown", () -> preview.getDrawable() != null);
    }

    static File photo(String name, int size) throws Exception {
        File f = new File(app().getCacheDir(), name);
        Bitmap bm = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** The text of the app's last toast (its own layout around the text). */
    static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static <T extends Activity> T follow(Class<T> cls) {
        Intent[] next = new Intent[1];
        waitUntil(cls.getSimpleName(), () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, next[0]).setup().get();
        idle();
        return a;
    }

    /** A tap, after the pause a user takes between taps (the app drops fast double taps). */
    static void tap(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        sleep(1050);
        assertTrue(a.findViewById(id).performClick());
        idle();
    }

    static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + 15_000_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            sleep(10);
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

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
