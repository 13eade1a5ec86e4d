package com.gallarex.heartapp.module.mine;

import static com.gallarex.heartapp.StartFlowTest.follow;
import static com.gallarex.heartapp.module.mine.MineSettingsJobsTest.await;
import static com.gallarex.heartapp.module.mine.MineSettingsJobsTest.idle;
import static com.gallarex.heartapp.module.mine.MineSettingsJobsTest.within;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalretec.modellib.biz.UserBiz;
import com.gallarex.backend.BackendStandIn;
import com.gallarex.backend.BackendUser;
import com.gallarex.backend.ExtraEndpoints;
import com.gallarex.backend.MsgsMoreEndpoints;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.biz.AppPlusIMBiz;
import com.gallarex.heartapp.module.MainActivity;
import com.gallarex.heartapp.module.blogs.BlogDetailActivity;
import com.gallarex.heartapp.module.home.FriendDetailsActivity;
import com.gallarex.heartapp.module.login.TPLoginActivity;
import com.gallarex.heartapp.nim.NimManager;
import com.gallarex.heartapp.web.BrowserActivity;
import com.google.android.material.tabs.TabLayout;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.GreetChatActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.rabbit.custommsg.CustomMsgParser;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;


import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Mine-page web pages, greetings, beauty, green page and settings rows; face checks; chat cards and links. */
@RunWith(RobolectricTestRunner.class)
public class MineMoreJobsTest {
    private BackendUser me;
    private BackendUser tom;

    /** Income: the income button and the rows open their web pages. */
    @Test
    public void minePageWebPagesOpenWithTheirAddresses() {
        MainActivity main = logIn(2);
        click(main.findViewById(R.id.shouyi_bg));
        assertPage("/pay/income.php");
        clickRow(main, "任务中心");
        assertPage("/user/task_center.php");
        clickRow(main, "邀请好友");
        assertPage("/pay/share.php");
        clickRow(main, "隐私设置");
        assertPage("/setting/setprivacy.php");
    }

    /** "My greetings" lists who greeted me. */
    @Test
    public void myGreetingsRowListsWhoGreetedMe() {
        MainActivity main = logIn(2);
        TabLayout tabs = main.findViewById(R.id.main_bottom_navigation);
        for (int i = 0; i < tabs.getTabCount(); i++) { // the messages tab has been seen once
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_main_tab_title);
            if (main.getString(R.string.msg).contentEquals(title.getText())) {
                tabs.getTabAt(i).select();
            }
        }
        idle();
        CommonTextMsg<Object> hello = new CommonTextMsg<>();
        hello.text_ext = "say_hello";
        hello.msg = "hi";
        NimStandIn.receiveCustom(tom.userid(), SessionTypeEnum.P2P, tom.userid(), hello);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        clickRow(main, "我的招呼");
        GreetChatActivity greets = follow(GreetChatActivity.class);
        assertEquals("Tom", text(row(greets.findViewById(R.id.recycler_view), 0), R.id.tv_nickname));
    }

    /** The beauty row shows my camera picture with the call's beauty filter. */
    @Test
    public void beautyRowShowsTheCameraPreview() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        clickRow(logIn(2), "美颜设置");
        BeautySetActivity beauty = follow(BeautySetActivity.class);
        assertTrue(within(() -> ((ViewGroup) beauty.findViewById(R.id.large_size_preview)).getChildCount() == 1, 10000));
        assertFalse(beauty.isFinishing());
    }

    /** The green bar opens the notice page, whose close button closes it. */
    @Test
    public void greenBarOpensTheNoticePage() {
        click(logIn(1).findViewById(R.id.green_bar));
        GreenPageActivity green = follow(GreenPageActivity.class);
        click(green.findViewById(R.id.iv_close));
        assertTrue(green.isFinishing());
    }

    /** The settings rows not covered elsewhere: password, privacy, about. */
    @Test
    public void settingsRowsOpenPasswordPrivacyAndAbout() {
        clickRow(logIn(1), "设置");
        SettingsActivity settings = follow(SettingsActivity.class);
        click(settings.findViewById(R.id.tv_settings_password));
        follow(SetPasswordActivity.class);
        click(settings.findViewById(R.id.tv_settings_privacy));
        assertPage("/setting/setprivacy.php");
        click(settings.findViewById(R.id.tv_settings_about));
        follow(AboutActivity.class);
    }

    /**
     * Real-person verification: the face service (a stand-in) never verifies: an ID-card check only says so; a face
     * check asked at login ends the login.
     */
    @Test
    public void failedIdCardCheckTellsAndFailedLoginFaceCheckLogsOut() {
        MainActivity main = logIn(1);
        NimStandIn.receiveCustomNotification("1000", "{\"cmd\":\"check_id_card\",\"name\":\"Leo\",\"id_card\":\"110101199505050011\"}");
        assertTrue(within(() -> "认证失败,请重试".equals(toast()), 10000));
        assertEquals(1, BackendStandIn.requestsTo("user/face_detection/sign").size());
        assertNotNull(UserBiz.getLoginInfo());

        CommonTextMsg<Object> check = new CommonTextMsg<>();
        check.text_ext = "face_detection";
        check.msg = "请完成人脸验证";
        NimStandIn.receiveCustom("1000", SessionTypeEnum.P2P, "1000", check);
        assertTrue(within(() -> main.getString(R.string.main_face_verify_failed).equals(toast()), 10000));
        assertEquals(2, BackendStandIn.requestsTo("user/face_detection/sign").size());
        assertEquals(TPLoginActivity.class.getName(), next().getComponent().getClassName());
        assertNull(UserBiz.getLoginInfo());
    }

    /** Links and cards in a chat: a link in a service text and a user card with its post open their screens. */
    @Test
    public void chatLinkAndUserCardOpenProfileAndPost() {
        logIn(2);
        ExtraEndpoints.publishVideo(tom.userid(), "my dance", "https://app-host.example/v/dance.mp4");
        CommonTextMsg<Object> link = new CommonTextMsg<>();
        link.text_ext = "notice";
        link.msg = "Tom 关注了你，<tag url=\"mimilive://userinfo?userid=" + tom.userid() + "\">去看看</tag>";
        NimStandIn.receiveCustom("1000", SessionTypeEnum.P2P, "1000", link);
        NimStandIn.receiveCustom("1000", SessionTypeEnum.P2P, "1000", MsgsMoreEndpoints.userCard(tom.userid()), null);
        NimUIKit.startP2PSession(app(), "1000");
        Activity chat = follow(P2PMessageActivity.class);
        RecyclerView list = chat.findViewById(R.id.messageListView);
        assertTrue(within(() -> list.getAdapter().getItemCount() == 2, 10000));

        TextView text = row(list, 0).findViewById(R.id.nim_message_item_text_body);
        assertEquals("Tom 关注了你，去看看", text.getText().toString());
        ClickableSpan[] spans = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(text);
        idle();
        assertEquals(tom.userid(), expect(FriendDetailsActivity.class).getStringExtra(FriendDetailsActivity.KEY_FRIEND_ID));

        View card = row(list, 1);
        assertEquals("my dance", text(card, R.id.blog_tv));
        click(card.findViewById(R.id.message_item_content));
        assertEquals(tom.userid(), expect(FriendDetailsActivity.class).getStringExtra(FriendDetailsActivity.KEY_FRIEND_ID));
        RecyclerView pictures = card.findViewById(R.id.rv_list);
        click(row(pictures, 0));
        Intent detail = expect(BlogDetailActivity.class);
        assertTrue(detail.getStringExtra("data").contains("\"description\":\"my dance\""));
    }

    // ------------------------------------------------------------ helpers

    /** Logs in as a user of that gender (Tom is the other user) and opens the mine tab. */
    private MainActivity logIn(int gender) {
        BackendStandIn.install();
        BackendStandIn.reset();
        NimStandIn.reset();
        NimManager.privacyInit(app());
        // the app registers its message parser once per process; the IM stand-in's reset forgot it
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomMsgParser());
        tom = BackendStandIn.state().createUser("13800000071", "Tom", 1, "1994-04-04");
        String phone = "1380000007" + (gender + 1);
        me = BackendStandIn.state().createUser(phone, gender == 1 ? "Leo" : "Lily", gender, "1995-05-05");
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

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void assertPage(String path) {
        BrowserActivity page = follow(BrowserActivity.class);
        WebView web = (WebView) find(page.getWindow().getDecorView(), WebView.class);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.endsWith(path));
    }

    private static Intent next() {
        Intent[] next = new Intent[1];
        assertTrue("nothing started", within(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null, 10000));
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
        RecyclerView grid = a.findViewById(R.id.function_rv);
        assertTrue("no menu", within(() -> {
            layOut(grid);
            return grid.getAdapter() != null && withText(a.getWindow().getDecorView(), label) != null;
        }, 10000));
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
        return null;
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

    /** The view of one row of a list, laid out on a phone-sized screen. */
    private static View row(RecyclerView list, int position) {
        assertTrue("no row " + position, within(() -> {
            layOut(list);
            return list.findViewHolderForAdapterPosition(position) != null;
        }, 10000));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the app's last toast (its own layout around the text). */
    private static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
