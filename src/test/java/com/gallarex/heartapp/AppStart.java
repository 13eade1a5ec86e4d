package com.gallarex.heartapp;

import static com.gallarex.heartapp.StartFlowTest.click;
import static com.gallarex.heartapp.StartFlowTest.agreeAndGoToPhoneLogin;
import static com.gallarex.heartapp.StartFlowTest.follow;
import static com.gallarex.heartapp.StartFlowTest.launch;
import static com.gallarex.heartapp.StartFlowTest.tabTitles;
import static com.gallarex.heartapp.StartFlowTest.toast;
import static com.gallarex.heartapp.StartFlowTest.type;
import static com.gallarex.heartapp.StartFlowTest.waitUntil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gallarex.backend.BackendStandIn;
import com.gallarex.heartapp.module.MainActivity;
import com.gallarex.heartapp.module.login.LoginPhoneActivity;
import com.gallarex.heartapp.module.login.TPLoginActivity;
import com.netease.nimlib.sdk.NimStandIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command, not a test (the normal test run skips it): runs the app in Robolectric with the
 * backend and IM stand-ins, launches it as the launcher does, and prints each screen it reaches. The
 * user's input comes from the command line: -Dphone=... is the mobile that logs in, with the SMS code
 * the backend stand-in sends to it; the stand-in holds an account with a complete profile for it.
 *     mvn -B -o test -Dtest=AppStart -Dphone=13800000000
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        String phone = System.getProperty("phone", "");
        if (!phone.matches("\\d{11}")) {
            throw new IllegalArgumentException("give the mobile to log in with: -Dphone=13800000000");
        }
        BackendStandIn.install();
        NimStandIn.reset();
        if (BackendStandIn.state().userByMobile(phone) == null) {
            BackendStandIn.state().createUser(phone, "用户" + phone.substring(7), 1, "1995-01-01");
        }

        print(launch());
        TPLoginActivity login = follow(TPLoginActivity.class);
        print(login);
        LoginPhoneActivity phoneLogin = agreeAndGoToPhoneLogin(login);
        print(phoneLogin);

        click(phoneLogin, R.id.tv_change_login);
        type(phoneLogin, R.id.et_phone, phone);
        click(phoneLogin, R.id.tv_get_code);
        waitUntil("the SMS code", () -> BackendStandIn.smsCodeFor(phone) != null && toast() != null);
        System.out.println("  toast: " + toast() + "; SMS to " + phone + ": " + BackendStandIn.smsCodeFor(phone));
        type(phoneLogin, R.id.et_verify, BackendStandIn.smsCodeFor(phone));
        click(phoneLogin, R.id.agree_flag);
        print(phoneLogin);
        ShadowToast.reset();
        click(phoneLogin, R.id.btn_login);

        MainActivity main = follow(MainActivity.class);
        waitUntil("the main screen's requests", () -> BackendStandIn.requestsTo("nearby/fullscreen.php").size() > 0);
        print(main);
        System.out.println("  tabs: " + tabTitles(main));
        if (!BackendStandIn.unhandledPaths().isEmpty()) {
            System.out.println("paths the backend stand-in does not answer: " + BackendStandIn.unhandledPaths());
        }
    }

    /** The activity's class and the texts its visible views show, then those of its open dialogs. */
    static void print(Activity a) {
        System.out.println("== " + a.getClass().getName());
        List<String> texts = new ArrayList<>();
        texts(a.getWindow().getDecorView(), texts);
        System.out.println("  " + texts);
        List<Dialog> dialogs = new ArrayList<>();
        if (a instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                    dialogs.add(((DialogFragment) f).getDialog());
                    System.out.print("  dialog " + f.getClass().getName() + ": ");
                    printDialog(((DialogFragment) f).getDialog());
                }
            }
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (!dialogs.contains(d) && d.isShowing() && owner(d.getContext()) == a) {
                System.out.print("  dialog " + d.getClass().getName() + ": ");
                printDialog(d);
            }
        }
    }

    private static Context owner(Context c) {
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c;
    }

    private static void printDialog(Dialog d) {
        List<String> texts = new ArrayList<>();
        if (d.isShowing()) {
            texts(d.getWindow().getDecorView(), texts);
        }
        System.out.println(texts);
    }

    private static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().toString().trim();
            if (text.isEmpty() && t.getHint() != null) {
                text = "(" + t.getHint() + ")";
            }
            if (!text.isEmpty()) {
                out.add(text.replace('\n', ' '));
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), out);
            }
        }
    }
}
