package com.gallarex.heartapp.module.login;

import static com.gallarex.heartapp.StartFlowTest.follow;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dalretec.modellib.biz.UserBiz;
import com.gallarex.backend.BackendStandIn;
import com.zenrilin.baselibs.base.CActivityManager;
import com.gallarex.backend.BackendUser;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.dialog.AgreementTipsDialog;
import com.gallarex.heartapp.dialog.AntiFraudDialog;
import com.gallarex.heartapp.dialog.gift.UnderageDialog;
import com.gallarex.heartapp.module.MainActivity;
import com.gallarex.heartapp.module.StartActivity;
import com.gallarex.heartapp.module.mine.SetPasswordActivity;
import com.gallarex.heartapp.ui.login.RegisterActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.StatusCode;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Signing in and out as a user goes through it: one-tap, password, register, reset, profile, kicked. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private static final String PHONE = "13800000051";
    private static final String NEW_PHONE = "13800000052";
    private BackendUser me;

    @Before
    public void servers() {
        BackendStandIn.install();
        BackendStandIn.reset();
        NimStandIn.reset();
        UserBiz.logout(); // the tests share one JVM: each starts with nobody logged in and no screen open
        CActivityManager.getInstance().clearAll();
        me = BackendStandIn.state().createUser(PHONE, "Ada", 2, "1996-06-06");
        me.setPassword("secret66");
    }

    /** One-tap login when the carrier service answers no: the phone login opens (the device is reported), where a wrong password is refused and the right one logs in. */
    @Test
    public void oneTapFallsBackToPhoneLoginWhereThePasswordLogsIn() {
        click(loginScreen(), R.id.tv_login_or_regist);
        LoginPhoneActivity phone = follow(LoginPhoneActivity.class);
        assertTrue(within(() -> BackendStandIn.state().deviceReports().size() == 1));
        type(phone, R.id.et_phone, PHONE);
        type(phone, R.id.et_verify, "secret67");
        click(phone, R.id.agree_flag);
        click(phone, R.id.btn_login);
        assertTrue(within(() -> "账号或密码错误".equals(toast())));
        type(phone, R.id.et_verify, "secret66");
        click(phone, R.id.btn_login);
        follow(MainActivity.class);
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertEquals(me.userid(), UserBiz.getLoginInfo().realmGet$userid());
    }

    /** Registration with an SMS code, then the profile: the new account completes its profile and reaches the main screen. */
    @Test
    public void registerWithSmsCodeThenCompleteTheProfile() {
        RegisterActivity reg = phoneLoginThen(R.id.goto_register, RegisterActivity.class);
        type(reg, R.id.et_phone, NEW_PHONE);
        click(reg, R.id.tv_send_code);
        assertTrue(within(() -> BackendStandIn.smsCodeFor(NEW_PHONE) != null));
        type(reg, R.id.et_vert_code, BackendStandIn.smsCodeFor(NEW_PHONE));
        type(reg, R.id.et_password, "mypass1");
        click(reg, R.id.agree_flag);
        click(reg, R.id.btn_register);
        CompleteInfoActivity info = follow(CompleteInfoActivity.class);
        BackendUser created = BackendStandIn.state().userByMobile(NEW_PHONE);
        assertEquals("mypass1", created.password());

        click(info, R.id.rb_female);
        assertTrue(within(() -> text(info, R.id.nick_name_et).matches(".+的(少女|姑娘|公主|仙子|小猫)")));
        String nickname = text(info, R.id.nick_name_et);
        click(info, R.id.birth_ll);
        Dialog picker = ShadowDialog.getLatestDialog();
        click(picker.getWindow().getDecorView(), findText(picker.getWindow().getDecorView(), info.getString(android.R.string.ok)));
        assertEquals("1990-1-1", text(info, R.id.birth_tv));
        click(info, R.id.btn_start);
        click(dialog(info, UnderageDialog.class).getWindow().getDecorView(), R.id.btn_save);
        // the new account's anti-fraud notice closes once its countdown is over
        assertTrue(within(() -> info.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AntiFraudDialog)));
        TextView known = dialog(info, AntiFraudDialog.class).findViewById(R.id.btn_anti_fraud_known);
        assertTrue(within(() -> "我知道了".equals(known.getText().toString())));
        click(known.getRootView(), R.id.btn_anti_fraud_known);
        MainActivity main = follow(MainActivity.class);
        assertEquals(nickname, created.nickname());
        assertEquals(2, created.gender());
        assertEquals("1990-1-1", created.birthday());
        assertEquals(0, created.setinfo());
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 1990, UserBiz.getUserInfo().realmGet$age());
        // and its red packet for new users opens into its coins
        click(dialog(main, RedPacketDialog.class).getWindow().getDecorView(), R.id.btn_open);
        assertTrue(within(() -> created.gold() == 20));
    }

    /** One-tap login when the operator vouches for the phone: its one-tap token signs the account in. */
    @Test
    public void oneTapWithTheOperatorsTokenLogsIn() {
        BackendStandIn.state().setSimMobile(PHONE); // the phone's SIM, which the operator vouches for
        click(loginScreen(), R.id.tv_login_or_regist);
        follow(MainActivity.class);
        assertEquals(me.userid(), UserBiz.getLoginInfo().realmGet$userid());
    }

    /** Forgotten password, reset with an SMS code; the server keeps the new one, the screen goes back to login. */
    @Test
    public void resetAForgottenPassword() {
        SetPasswordActivity set = phoneLoginThen(R.id.tv_reset_pwd, SetPasswordActivity.class);
        type(set, R.id.et_phone, PHONE);
        click(set, R.id.tv_send_code);
        assertTrue(within(() -> BackendStandIn.smsCodeFor(PHONE) != null));
        type(set, R.id.et_code, BackendStandIn.smsCodeFor(PHONE));
        type(set, R.id.et_pwd_new, "fresh777");
        type(set, R.id.et_pwd_sure, "fresh777");
        click(set, R.id.btn_commit);
        follow(LoginPhoneActivity.class);
        assertEquals(set.getString(R.string.str_pwd_reset_success), toast());
        assertEquals("fresh777", me.password());
    }

    /** Forced logout: another device logs in to the account; the app logs out and the login screen says why. */
    @Test
    public void kickedByAnotherDeviceEndsTheLoginWithANotice() {
        loggedInMain();
        NimStandIn.setOnlineStatus(StatusCode.KICKOUT);
        TPLoginActivity login = follow(TPLoginActivity.class);
        assertNull(UserBiz.getLoginInfo());
        click(login, R.id.agreement_ll);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertTrue(findText(notice.getWindow().getDecorView(), login.getString(R.string.kickout_notify)) != 0);
    }

    /** Forced logout: the server answers the main screen's first request with code 303, which ends the login. */
    @Test
    public void serverCode303LogsOut() {
        BackendStandIn.failNext("nearby/fullscreen/say_hello.php", 303, "账号已在别处登录");
        MainActivity main = loggedInMain();
        follow(TPLoginActivity.class);
        assertTrue(main.isFinishing());
        assertNull(UserBiz.getLoginInfo());
    }

    // ------------------------------------------------------------ a user's steps

    private TPLoginActivity loginScreen() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(StartActivity.class.getName(), launcher.getComponent().getClassName());
        Robolectric.buildActivity(StartActivity.class, launcher).setup();
        TPLoginActivity login = follow(TPLoginActivity.class);
        click(dialog(login, AgreementTipsDialog.class).getWindow().getDecorView(), R.id.tv_agree);
        click(login, R.id.agreement_ll);
        return login;
    }

    private <T extends Activity> T phoneLoginThen(int link, Class<T> cls) {
        click(loginScreen(), R.id.tv_login_or_regist);
        click(follow(LoginPhoneActivity.class), link);
        return follow(cls);
    }

    private MainActivity loggedInMain() {
        click(loginScreen(), R.id.tv_login_or_regist);
        LoginPhoneActivity phone = follow(LoginPhoneActivity.class);
        type(phone, R.id.et_phone, PHONE);
        type(phone, R.id.et_verify, "secret66");
        click(phone, R.id.agree_flag);
        click(phone, R.id.btn_login);
        return follow(MainActivity.class);
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Dialog dialog(androidx.fragment.app.FragmentActivity a, Class<? extends DialogFragment> cls) {
        shadowOf(getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return ((DialogFragment) f).getDialog();
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown on " + a);
    }

    private static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    /** A tap, after the pause a user takes between taps (the app drops taps closer than 600 ms). */
    private static void click(View root, int id) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(700));
        try {
            Thread.sleep(650);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        View v = root.findViewById(id);
        assertNotNull("no view " + id + " in " + root, v);
        assertTrue(v.isClickable());
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Gives the shown text an id (if it has none) so it can be tapped; 0 when no view shows it. */
    private static int findText(View root, String text) {
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) {
            if (root.getId() == View.NO_ID) {
                root.setId(View.generateViewId());
            }
            return root.getId();
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                int id = findText(g.getChildAt(i), text);
                if (id != 0) {
                    return id;
                }
            }
        }
        return 0;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        shadowOf(getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }

    private static String toast() {
        if (ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView text = ShadowToast.getLatestToast().getView().findViewById(com.zenrilin.baselibs.R.id.toast_text);
        return text == null ? null : String.valueOf(text.getText());
    }

    /** Lets time pass on the main looper until the condition holds, giving the io threads and the backend time. */
    private static boolean within(BooleanSupplier condition) {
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
