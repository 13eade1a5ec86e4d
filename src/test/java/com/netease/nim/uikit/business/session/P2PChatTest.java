package com.netease.nim.uikit.business.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.gallarex.heartapp.StartFlowTest.waitUntil;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.gallarex.backend.BackendStandIn;
import com.gallarex.heartapp.RabbitApplication;
import com.gallarex.heartapp.biz.AppPlusIMBiz;
import com.gallarex.heartapp.module.MainActivity;
import com.gallarex.heartapp.module.msg.MsgFragment;
import com.gallarex.heartapp.nim.NimManager;
import com.google.android.material.tabs.TabLayout;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import io.reactivex.Single;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A text typed in the P2P chat shows in the chat's list and, with its digest, in the message tab. */
@RunWith(RobolectricTestRunner.class)
public class P2PChatTest {

    @Test
    public void sentTextShowsInChatAndRecentContacts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof RabbitApplication);
        BackendStandIn.install();
        BackendStandIn.reset();
        NimStandIn.reset();
        NimManager.privacyInit(app); // what the start screen does once the agreement is accepted
        String peer = BackendStandIn.state().createUser("13800000002", "Lily", 2, "1998-01-01").userid();
        String mobile = "13800000001";
        await(UserBiz.verifycode(4, mobile));
        String me = await(AppPlusIMBiz.codeLogin(mobile, BackendStandIn.smsCodeFor(mobile), "86")).realmGet$userid();
        await(UserBiz.getMyUserInfo(me)); // the profile, stored before the main screen opens as every login does

        NimUIKit.startP2PSession(app, peer);
        Intent started = shadowOf(app).getNextStartedActivity();
        Activity chat = Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("hello Lily");
        chat.findViewById(R.id.buttonSendMessage).performClick();
        idle();
        assertEquals("hello Lily", shownText(chat.findViewById(R.id.messageListView), R.id.nim_message_item_text_body));
        waitUntil("the text sent once the server allows it", () -> NIMClient.getService(MsgService.class)
                .queryRecentContact(peer, SessionTypeEnum.P2P) != null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        TabLayout tabs = main.findViewById(com.gallarex.heartapp.R.id.main_bottom_navigation);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(com.gallarex.heartapp.R.id.tv_main_tab_title);
            if (main.getString(com.gallarex.heartapp.R.string.msg).contentEquals(title.getText())) {
                tabs.getTabAt(i).select();
            }
        }
        idle();
        MsgFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MsgFragment) {
                tab = (MsgFragment) f;
            }
        }
        assertNotNull("no message tab", tab);
        RecyclerView recents = tab.getView().findViewById(R.id.recycler_view);
        assertEquals("hello Lily", shownText(recents, R.id.tv_message));
        assertEquals("Lily", shownText(recents, R.id.tv_nickname));
    }

    /** The text of the view in the list's only row. */
    private static String shownText(RecyclerView list, int textId) {
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertNotNull(row);
        return ((TextView) row.itemView.findViewById(textId)).getText().toString();
    }

    private static <T> T await(Single<T> single) throws InterruptedException {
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
        for (long end = System.currentTimeMillis() + 10000; out[1] == null && System.currentTimeMillis() < end; ) {
            idle();
            Thread.sleep(5);
        }
        assertEquals("done", out[1]);
        @SuppressWarnings("unchecked") T t = (T) out[0];
        return t;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
