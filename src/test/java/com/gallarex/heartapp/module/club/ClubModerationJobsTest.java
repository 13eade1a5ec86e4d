package com.gallarex.heartapp.module.club;

import static com.gallarex.heartapp.module.club.ClubJobsTest.await;
import static com.gallarex.heartapp.module.club.ClubJobsTest.click;
import static com.gallarex.heartapp.module.club.ClubJobsTest.enter;
import static com.gallarex.heartapp.module.club.ClubJobsTest.idle;
import static com.gallarex.heartapp.module.club.ClubJobsTest.me;
import static com.gallarex.heartapp.module.club.ClubJobsTest.row;
import static com.gallarex.heartapp.module.club.ClubJobsTest.tap;
import static com.gallarex.heartapp.module.club.ClubJobsTest.texts;
import static com.gallarex.heartapp.module.club.ClubJobsTest.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalretec.modellib.biz.NearbyBiz;
import com.gallarex.backend.BackendStandIn;
import com.gallarex.backend.BackendUser;
import com.gallarex.backend.ClubRoomEndpoints;
import com.gallarex.backend.GiftEndpoints;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.dialog.gift.GiftShopDialog;
import com.gallarex.heartapp.dialog.gift.GiftShopUserDialog;
import com.gallarex.heartapp.module.club.activity.ClubAvActivity;
import com.gallarex.heartapp.tag.InternalTagHandler;
import com.netease.nim.uikit.business.session.activity.PersonalInfoDialog;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Gifts and moderation inside a club room. */
@RunWith(RobolectricTestRunner.class)
public class ClubModerationJobsTest {
    private final ClubJobsTest login = new ClubJobsTest();

    @Before
    public void logIn() throws Exception {
        login.logIn();
    }

    @Test
    public void giftToAMemberPickedInTheRoomIsPaidAndRecorded() {
        String roomid = await(NearbyBiz.createClub("Gift club")).roomid;
        BackendUser mia = BackendStandIn.state().createUser("13800000012", "Mia", 2, "1997-05-01");
        ClubRoomEndpoints.join(BackendStandIn.state(), roomid, mia.userid());
        BackendStandIn.state().user(me()).setGold(100);
        ClubAvActivity room = enter(roomid);

        click(room, R.id.iv_gift);
        GiftShopDialog shop = shown(room, GiftShopDialog.class);
        waitUntil("the balance", () -> "余额：100金币".equals(((TextView) shop.getView().findViewById(R.id.tv_balance)).getText().toString()));
        click(shop.getView(), R.id.ll_rec_user);
        GiftShopUserDialog pick = shown(room, GiftShopUserDialog.class);
        RecyclerView members = pick.getView().findViewById(R.id.rv_nick);
        waitUntil("the members", () -> texts(members).contains("Mia"));
        tap(row(members, "Mia"));
        assertEquals("Mia", ((TextView) shop.getView().findViewById(R.id.tv_nick)).getText().toString());
        tap(giftRow(shop.getView(), "玫瑰"));
        click(shop.getView(), R.id.btn_send);
        waitUntil("the payment", () -> BackendStandIn.state().user(me()).gold() == 90);
        assertEquals(Collections.singletonMap("玫瑰", 1), mia.get("gifts_received"));
        assertEquals(mia.userid(), GiftEndpoints.sends(BackendStandIn.state()).get(0).to);
    }

    @Test
    public void ownerPutsAMemberOutFromTheUserCardsManagerMenu() {
        String roomid = await(NearbyBiz.createClub("Quiet club")).roomid;
        String mia = BackendStandIn.state().createUser("13800000012", "Mia", 2, "1997-05-01").userid();
        ClubRoomEndpoints.join(BackendStandIn.state(), roomid, mia);
        ClubAvActivity room = enter(roomid);

        InternalTagHandler.handle(room, "mimilive://userinfo?userid=" + mia); // her avatar's tag
        PersonalInfoDialog card = shown(room, PersonalInfoDialog.class);
        TextView manage = card.getView().findViewById(R.id.tv_manager);
        waitUntil("the manager entry", () -> manage.getVisibility() == View.VISIBLE
                && "Mia".equals(((TextView) card.getView().findViewById(R.id.tv_nick)).getText().toString()));
        tap(manage);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> option = new ArrayList<>();
        sheet.findViewsWithText(option, "踢出俱乐部", View.FIND_VIEWS_WITH_TEXT);
        tap(option.get(0));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.easy_dialog_positive_btn);
        waitUntil("Mia put out", () -> ClubRoomEndpoints.members(BackendStandIn.state(), roomid).equals(Collections.singletonList(me())));
    }

    // ------------------------------------------------------------ helpers

    private static <T extends Fragment> T shown(FragmentActivity a, Class<T> cls) {
        Object[] found = new Object[1];
        waitUntil(cls.getSimpleName(), () -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (cls.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return cls.cast(found[0]);
    }

    /** The gift's row in the shop's pages. */
    private static View giftRow(View shop, String name) {
        shop.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        shop.layout(0, 0, 720, 1280);
        idle();
        ArrayList<View> found = new ArrayList<>();
        shop.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown() && v.getParent() != null && ((View) v.getParent()).getParent() instanceof RecyclerView) {
                return (View) v.getParent();
            }
        }
        throw new AssertionError("no gift " + name + " shown");
    }
}
