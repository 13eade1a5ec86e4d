package com.gallarex.heartapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalretec.modellib.data.db.DbCacheManager;
import com.gallarex.backend.BackendStandIn;
import com.gallarex.heartapp.dialog.AgreementTipsDialog;
import com.gallarex.heartapp.module.MainActivity;
import com.gallarex.heartapp.module.StartActivity;
import com.gallarex.heartapp.module.login.LoginPhoneActivity;
import com.gallarex.heartapp.module.login.TPLoginActivity;
import com.google.android.material.tabs.TabLayout;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.StatusCode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The start as a user goes through it: splash, agreement, SMS-code login, main screen; then a second launch. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    private static final String PHONE = "13800000000";

    @Before
    public void servers() {
        BackendStandIn.install();
        BackendStandIn.reset();
        NimStandIn.reset();
        BackendStandIn.state().createUser(PHONE, "Lily", 2, "1998-01-01");
    }

    @Test
    public void firstLaunchLogsInBySmsCodeAndSecondLaunchGoesStraightToMain() {
        java.util.Map<String, Object> ad = new java.util.HashMap<>();
        ad.put("target", "https://app.example/h5/activity.php");
        BackendStandIn.state().setBanner(100, ad); // the activity page the main screen's ad asks for
        Activity splash = launch();
        assertTrue(splash instanceof StartActivity);
        assertNull(shadowOf(app()).peekNextStartedActivity());
        LoginPhoneActivity phone = agreeAndGoToPhoneLogin(follow(TPLoginActivity.class));
        MainActivity main = logIn(phone, PHONE, false);
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        waitUntil("the config asked again as the account", () -> DbCacheManager.getInstance().getInitConfig() != null
                && String.valueOf(DbCacheManager.getInstance().getInitConfig().realmGet$prize_url()).contains("userid="));
        waitUntil("the activity page", () -> main.findViewById(R.id.rl_web).getVisibility() == View.VISIBLE);
        android.webkit.WebView page = (android.webkit.WebView) find(main.findViewById(R.id.rl_web), android.webkit.WebView.class);
        assertEquals("https://app.example/h5/activity.php", shadowOf(page).getLastLoadedUrl());
        assertEquals(tabTitles(main).toString(), 5, tabTitles(main).size());
        assertTrue(tabTitles(main).contains(main.getString(R.string.mine)));
        assertEquals(View.GONE, main.findViewById(R.id.iv_tab_center).getVisibility());

        // the start config now turns the live tab and fast matching on
        BackendStandIn.state().startSwitches().put("liveshow", 1);
        BackendStandIn.state().startSwitches().put("supeishow", "1");
        assertTrue(launch() instanceof StartActivity);
        waitUntil("the start config", () -> DbCacheManager.getInstance().getInitConfig().realmGet$config().realmGet$liveshow() == 1);
        MainActivity again = follow(MainActivity.class);
        assertTrue(tabTitles(again).toString(), tabTitles(again).contains(again.getString(R.string.live)));
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_tab_center).getVisibility());
        assertTrue(BackendStandIn.unhandledPaths().toString(), BackendStandIn.unhandledPaths().isEmpty());
    }

    @Test
    public void wrongCodeShowsTheServersMessageAndStays() {
        launch();
        LoginPhoneActivity phone = agreeAndGoToPhoneLogin(follow(TPLoginActivity.class));
        String shown = logIn(phone, PHONE, true);
        assertEquals("验证码错误", shown);
        assertFalse(phone.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    // ------------------------------------------------------------ a user's steps, shared with AppStart and the job tests

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches the app as the launcher does: the package's MAIN/LAUNCHER activity. */
    static Activity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertNotNull("no launcher activity", intent);
        try {
            @SuppressWarnings("unchecked") Class<? extends Activity> cls =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity a = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(getMainLooper()).idle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the app to start its next activity, checks it is of this class and starts it from the app's intent. */
    public static <T extends Activity> T follow(Class<T> cls) {
        return followController(cls).get();
    }

    /** As follow, giving the activity's controller, for a test that takes it through pause, resume or destroy. */
    public static <T extends Activity> ActivityController<T> followController(Class<T> cls) {
        Intent[] next = new Intent[1];
        assertTrue(cls.getSimpleName() + " not started", within(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null));
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, next[0]).setup();
        shadowOf(getMainLooper()).idle();
        return c;
    }

    /** On the login screen: agrees in the dialog, ticks the agreement and taps login, which opens the phone login. */
    static LoginPhoneActivity agreeAndGoToPhoneLogin(TPLoginActivity login) {
        click(dialog(login, AgreementTipsDialog.class).getDialog().getWindow().getDecorView(), R.id.tv_agree);
        click(login, R.id.agreement_ll);
        click(login, R.id.tv_login_or_regist);
        return follow(LoginPhoneActivity.class);
    }

    /**
     * On the phone login screen: switches to code login, asks for a code for mobile, types the code the
     * server sent (or, when wrong, that code with its last digit changed), ticks the agreement and logs in.
     * Gives the main screen, or with a wrong code the message the screen shows.
     */
    @SuppressWarnings("unchecked")
    static <T> T logIn(LoginPhoneActivity screen, String mobile, boolean wrong) {
        click(screen, R.id.tv_change_login);
        type(screen, R.id.et_phone, mobile);
        click(screen, R.id.tv_get_code);
        waitUntil("SMS code sent", () -> BackendStandIn.smsCodeFor(mobile) != null && toast() != null);
        String code = BackendStandIn.smsCodeFor(mobile);
        type(screen, R.id.et_verify, wrong ? code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0') : code);
        click(screen, R.id.agree_flag);
        ShadowToast.reset();
        click(screen, R.id.btn_login);
        if (wrong) {
            waitUntil("an answer", () -> toast() != null);
            return (T) toast();
        }
        return (T) follow(MainActivity.class);
    }

    public static String toast() {
        if (ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView text = ShadowToast.getLatestToast().getView().findViewById(com.zenrilin.baselibs.R.id.toast_text);
        return text == null ? null : String.valueOf(text.getText());
    }

    static List<String> tabTitles(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.main_bottom_navigation);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View v = tabs.getTabAt(i).getCustomView();
            titles.add(String.valueOf(((TextView) v.findViewById(R.id.tv_main_tab_title)).getText()));
        }
        return titles;
    }

    static <D extends Fragment> D dialog(FragmentActivity a, Class<D> cls) {
        shadowOf(getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown on " + a);
    }

    static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    /** A tap, after the pause a user takes between taps (the app drops taps closer than 600 ms). */
    static void click(View root, int id) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(700));
        try {
            Thread.sleep(650);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        View v = root.findViewById(id);
        assertNotNull("no view " + id + " in " + root, v);
        // The user scrolls the view into sight first.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        assertTrue(v.performClick());
        shadowOf(getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        EditText e = a.getWindow().getDecorView().findViewById(id);
        e.setText(text);
        shadowOf(getMainLooper()).idle();
    }

    /** The first view of this class at or under v. */
    static View find(View v, Class<? extends View> cls) {
        if (cls.isInstance(v)) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) v).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void waitUntil(String what, BooleanSupplier condition) {
        assertTrue("timed out waiting for " + what, within(condition));
    }

    /** Lets time pass on the main looper until the condition holds, giving the io threads and the backend time. */
    static boolean within(BooleanSupplier condition) {
        long end = System.nanoTime() + 15_000_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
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
}
