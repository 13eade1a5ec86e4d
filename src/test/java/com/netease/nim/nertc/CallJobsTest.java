package com.netease.nim.nertc;

import static com.gallarex.heartapp.StartFlowTest.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.gallarex.backend.BackendStandIn;
import com.gallarex.backend.BackendUser;
import com.gallarex.backend.CallEndpoints;
import com.gallarex.backend.GuardEndpoints;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.StartFlowTest;
import com.gallarex.heartapp.biz.AppPlusIMBiz;
import com.gallarex.heartapp.module.MainActivity;
import com.gallarex.heartapp.module.home.FriendDetailsActivity;
import com.gallarex.heartapp.nim.NimManager;
import com.gallarex.heartapp.web.BrowserActivity;
import com.netease.nim.demo.R;
import com.netease.nim.nertc.view.NertcCallActivity;
import com.netease.nim.nertc.view.NertcVideoView;
import com.netease.nim.rabbit.AvCallActivity;
import com.netease.nim.rabbit.AvEndCallActivity;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.reactivex.Single;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** One-to-one calls: dialing from a profile, the NERTC call both ways, the end summary. */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {
    private BackendUser lily, tom, amy;

    @Before
    public void servers() {
        BackendStandIn.install();
        BackendStandIn.reset();
        NimStandIn.reset();
        NimManager.privacyInit(app());
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        lily = BackendStandIn.state().createUser("13800000002", "Lily", 2, "1998-01-01");
        amy = BackendStandIn.state().createUser("13800000003", "Amy", 2, "1999-02-02");
        tom = BackendStandIn.state().createUser("13800000001", "Tom", 1, "1995-05-05");
    }

    /** An outgoing video call and its bill: Tom dials Lily from her profile; she answers, Tom hangs up, pays and sees the end summary. */
    @Test
    public void outgoingVideoCallRingsTalksHangsUpAndShowsSummary() {
        logIn(tom);
        tom.setGold(100);
        dial(lily);
        NertcCallActivity call = follow(NertcCallActivity.class);
        waitUntil("preview", () -> "Lily".equals(text(call, R.id.avchat_video_nickname)));

        assertTrue(NimStandIn.nertcPeerAccept());
        idle();
        ViewGroup content = call.findViewById(R.id.fl_content);
        assertTrue(content.getChildAt(0) instanceof NertcVideoView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        tap(content.findViewById(R.id.btn_endcall));

        AvEndCallActivity end = follow(AvEndCallActivity.class);
        assertTrue(call.isFinishing());
        assertEquals("Lily", text(end, R.id.tv_nick));
        RecyclerView others = end.findViewById(R.id.rv_def);
        waitUntil("recommendations", () -> {
            idle(Duration.ofMillis(200));
            return others.getAdapter() != null && others.getAdapter().getItemCount() == 1;
        });
        Map<String, Object> record = onlyRecord();
        assertEquals("success", record.get("status"));
        assertEquals(tom.userid(), record.get("caller_userid"));
        assertEquals(100 - (Integer) record.get("cost"), tom.gold());
        assertTrue((Integer) record.get("cost") > 0);
    }

    /** An outgoing call refused: Lily turns Tom's call down; his call screen closes and the call is on record as refused. */
    @Test
    public void outgoingCallRefusedByTheCalleeClosesAndIsRecorded() {
        logIn(tom);
        tom.setGold(100);
        dial(lily);
        NertcCallActivity call = follow(NertcCallActivity.class);
        waitUntil("preview", () -> "Lily".equals(text(call, R.id.avchat_video_nickname)));

        assertTrue(NimStandIn.nertcPeerReject());
        waitUntil("the record", () -> CallEndpoints.records(BackendStandIn.state()).size() == 1);
        assertEquals("reject", onlyRecord().get("status"));
        waitUntil("the call screen closed", call::isFinishing);
    }

    /** An outgoing call cancelled: Tom gives up before Lily answers; his call screen closes and nothing is left to answer. */
    @Test
    public void callerCancellingBeforeTheAnswerEndsTheCall() {
        logIn(tom);
        tom.setGold(100);
        dial(lily);
        NertcCallActivity call = follow(NertcCallActivity.class);
        waitUntil("preview", () -> "Lily".equals(text(call, R.id.avchat_video_nickname)));

        tap(call.findViewById(R.id.refuse));
        waitUntil("the call screen closed", call::isFinishing);
        waitUntil("the record", () -> CallEndpoints.records(BackendStandIn.state()).size() == 1);
        assertEquals("caller_hangup", onlyRecord().get("status"));
        assertFalse(NimStandIn.nertcPeerAccept());
    }

    /** An incoming video call: Lily gets Tom's invitation, answers it, the call ends when Tom hangs up, and her summary's 收益说明 opens its page. */
    @Test
    public void incomingVideoCallIsAnsweredAndEndsWhenCallerHangsUp() {
        logIn(lily);
        NimStandIn.nertcInvite(tom.userid(), ChannelType.VIDEO, null);
        NertcCallActivity call = follow(NertcCallActivity.class);
        waitUntil("preview", () -> "Tom".equals(text(call, R.id.avchat_video_nickname)));
        assertEquals(1, BackendStandIn.requestsTo("video/session.php").size());

        tap(call.findViewById(R.id.receive));
        waitUntil("answered", () -> ((ViewGroup) call.findViewById(R.id.fl_content)).getChildCount() == 1
                && BackendStandIn.requestsTo("video/session/cdr_verify.php").size() == 1);
        assertTrue(NimStandIn.nertcPeerHangUp());
        AvEndCallActivity end = follow(AvEndCallActivity.class);
        waitUntil("record", () -> CallEndpoints.records(BackendStandIn.state()).size() == 1);
        assertEquals(tom.userid(), onlyRecord().get("hang_up_user"));
        View help = end.findViewById(R.id.question_iv);
        waitUntil("the summary", () -> {
            idle(Duration.ofMillis(200));
            return help.getTag() != null;
        });
        tap(help);
        assertEquals("https://app.example/help/call_earnings.php",
                follow(BrowserActivity.class).getIntent().getStringExtra(BrowserActivity.KEY_URL));
    }

    /** A call on the older engine: Amy's account is on it, so Tom's call to her runs on the AVChat screen. */
    @Test
    public void legacyEngineCallRingsTalksAndEnds() {
        logIn(tom);
        tom.setGold(100);
        amy.put("audio_edition", "1.0");
        dial(amy);
        AvCallActivity call = follow(AvCallActivity.class);
        waitUntil("preview", () -> "Amy".equals(text(call, R.id.avchat_video_nickname)));

        assertTrue(NimStandIn.avChatPeerAccept());
        ViewGroup content = call.findViewById(R.id.fl_content);
        waitUntil("talking", () -> content.getChildCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        tap(content.findViewById(R.id.btn_endcall));
        follow(AvEndCallActivity.class);
        waitUntil("record", () -> CallEndpoints.records(BackendStandIn.state()).size() == 1);
        assertEquals("2", onlyRecord().get("type"));
        assertEquals("success", onlyRecord().get("status"));
    }

    /** Calling the user one guards: Tom guards Amy, so his call to her rings on the guard view with his guard score; its 取消 ends the call. */
    @Test
    public void callingTheUserOneGuardsShowsTheGuardViewAndItsCancelEndsTheCall() {
        logIn(tom);
        tom.setGold(204);
        GuardEndpoints.guardGiftsGiven(BackendStandIn.state(), tom.userid(), amy.userid(), 2); // 104 guard score
        amy.put("audio_edition", "1.0");
        dial(amy);
        AvCallActivity call = follow(AvCallActivity.class);
        waitUntil("the guard view", () -> "104".equals(text(call, R.id.tv_intimacy)));
        assertEquals("Amy", text(call, R.id.avchat_video_nickname));

        tap(call.findViewById(R.id.btn_hangup));
        waitUntil("the call screen closed", call::isFinishing);
    }

    /**
     * Dialing with permissions refused: no call starts, and the tip names what was refused: all
     * of it when everything was, only the microphone when the rest was granted.
     */
    @Test
    public void dialWithPermissionsRefusedNamesWhatWasRefused() {
        logIn(tom);
        shadowOf(app()).denyPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        refuse(dial(lily));
        assertEquals("请同意照片和视频、音乐和音频、麦克风、相机，用于采集音视频数据进行视频通话", StartFlowTest.toast());

        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        refuse(dial(lily));
        assertEquals("请同意麦克风，用于采集音视频数据进行视频通话", StartFlowTest.toast());
        assertTrue(CallEndpoints.records(BackendStandIn.state()).isEmpty());
    }

    // ------------------------------------------------------------ helpers

    /**
     * Opens the callee's profile from the main screen as the app does and taps its call button, 2 s
     * after any earlier tap (the app drops a dial within 2 s of the last tap, by the wall clock).
     */
    static FriendDetailsActivity dial(BackendUser callee) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ActivityJumper.jumpToFriendDetailsActivity(main, callee.userid());
        FriendDetailsActivity profile = follow(FriendDetailsActivity.class);
        waitUntil("the profile", () -> !BackendStandIn.requestsTo("gift/usergift.php").isEmpty());
        sleep(2100);
        tap(profile.findViewById(com.gallarex.heartapp.R.id.btn_video));
        return profile;
    }

    /** Answers the permission request the screen made as a user who grants nothing more this time. */
    private static void refuse(Activity screen) {
        ShadowActivity.IntentForResult[] ask = new ShadowActivity.IntentForResult[1];
        waitUntil("the permission request", () -> (ask[0] = shadowOf(screen).getNextStartedActivityForResult()) != null
                && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(ask[0].intent.getAction()));
        for (String permission : new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO}) {
            shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true); // may be asked again
        }
        shadowOf(screen).receiveResult(ask[0].intent, Activity.RESULT_OK, new Intent());
        idle();
    }

    /** A tap, 650 ms (wall clock) after the one before: the app drops faster taps. */
    private static void tap(View view) {
        sleep(650);
        view.performClick();
        idle();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static Map<String, Object> onlyRecord() {
        List<Map<String, Object>> records = CallEndpoints.records(BackendStandIn.state());
        assertEquals(records.toString(), 1, records.size());
        return records.get(0);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void logIn(BackendUser user) {
        await(UserBiz.verifycode(4, user.mobile()));
        await(AppPlusIMBiz.codeLogin(user.mobile(), BackendStandIn.smsCodeFor(user.mobile()), "86"));
        await(UserBiz.getMyUserInfo(user.userid())); // what the main screen loads
    }

    private static String text(Activity a, int id) {
        TextView v = a.findViewById(id);
        return v == null ? null : v.getText().toString();
    }

    private static void waitUntil(String what, BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            idle();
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

    private static void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }
}
