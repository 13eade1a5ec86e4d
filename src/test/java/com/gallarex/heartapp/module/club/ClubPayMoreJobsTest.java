package com.gallarex.heartapp.module.club;

import static com.gallarex.heartapp.module.club.ClubJobsTest.app;
import static com.gallarex.heartapp.module.club.ClubJobsTest.await;
import static com.gallarex.heartapp.module.club.ClubJobsTest.click;
import static com.gallarex.heartapp.module.club.ClubJobsTest.enter;
import static com.gallarex.heartapp.module.club.ClubJobsTest.find;
import static com.gallarex.heartapp.module.club.ClubJobsTest.follow;
import static com.gallarex.heartapp.module.club.ClubJobsTest.idle;
import static com.gallarex.heartapp.module.club.ClubJobsTest.me;
import static com.gallarex.heartapp.module.club.ClubJobsTest.row;
import static com.gallarex.heartapp.module.club.ClubJobsTest.tap;
import static com.gallarex.heartapp.module.club.ClubJobsTest.text;
import static com.gallarex.heartapp.module.club.ClubJobsTest.texts;
import static com.gallarex.heartapp.module.club.ClubJobsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.util.CommonUtils;
import com.gallarex.backend.BackendStandIn;
import com.gallarex.backend.ClubRoomEndpoints;
import com.gallarex.backend.FastVideoEndpoints;
import com.gallarex.backend.GiftEndpoints;
import com.gallarex.backend.PayMoreEndpoints;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.dialog.gift.GiftShopDialog;
import com.gallarex.heartapp.module.MainActivity;
import com.gallarex.heartapp.module.fastav.FastVideoActivity;
import com.gallarex.heartapp.module.club.activity.ClubAvActivity;
import com.gallarex.heartapp.module.club.activity.ClubInfoActivity;
import com.gallarex.heartapp.module.club.activity.ClubMemberRemoveActivity;
import com.gallarex.heartapp.tag.InternalTagHandler;
import com.gallarex.heartapp.ui.activity.CoinChargeSsActivity;
import com.gallarex.publicmodule.module.mine.SelectChargeWayActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.zenrilin.baselibs.utils.AnimUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Payment links, checkout and the recharge notice; text and gift in a fast-video call; dice, fishing and management in a club. */
@RunWith(RobolectricTestRunner.class)
public class ClubPayMoreJobsTest {

    @Before
    public void logIn() throws Exception {
        new ClubJobsTest().logIn();
        BackendStandIn.state().user(me()).setGold(20);
    }

    /** A server-built pay link loads its pay page, pre-pays and opens the wallet; the order stays unpaid. */
    @Test
    public void payLinkOpensTheWalletAndTheOrderStaysUnpaid() {
        MainActivity main = main();
        String tag = PayMoreEndpoints.payLink(BackendStandIn.state(), me(), "coin300", "wxpay");
        assertTrue(InternalTagHandler.handle(main, tag));
        Intent wallet = walletIntent();
        Map<String, Object> order = BackendStandIn.state().orders().get(0);
        assertEquals(Intent.ACTION_VIEW, wallet.getAction());
        assertEquals(order.get("prepay"), wallet.getDataString());
        assertTrue(wallet.getDataString(), wallet.getDataString().startsWith("weixin://wap/pay?"));
        assertEquals("unpaid", order.get("status"));
        assertEquals(20, BackendStandIn.state().user(me()).gold());
    }

    /** A checkout tag opens the pay-way page for its product; paying by Alipay orders it, unpaid. */
    @Test
    public void checkoutTagOrdersItsProductByAlipayUnpaid() throws Exception {
        String product = "{\"id\":\"coin980\",\"title\":\"980金币\",\"price_text\":\"¥98\",\"pay_modes\":\"alipay\"}";
        MainActivity main = main();
        assertTrue(InternalTagHandler.handle(main, "mimilive://checkout?shoppingcart="
                + URLEncoder.encode(CommonUtils.encryptReqParam(product), "UTF-8")));
        SelectChargeWayActivity ways = follow(SelectChargeWayActivity.class);
        assertEquals("980金币", text(ways.getWindow().getDecorView(), com.gallarex.publicmodule.R.id.tv_coin));
        RecyclerView list = ways.findViewById(com.gallarex.publicmodule.R.id.rcyclv_way);
        texts(list);
        ArrayList<View> pay = new ArrayList<>();
        list.findViewsWithText(pay, ways.getString(com.gallarex.publicmodule.R.string.format_confirm_pay, "¥98"), View.FIND_VIEWS_WITH_TEXT);
        tap(pay.get(0));
        waitUntil("the order", () -> BackendStandIn.state().orders().size() == 1);
        Map<String, Object> order = BackendStandIn.state().orders().get(0);
        assertEquals("coin980", order.get("productid"));
        assertEquals("alipay", order.get("paymode"));
        assertEquals("unpaid", order.get("status"));
    }

    /** The server's payment notice opens the success page and updates the cached balance. */
    @Test
    public void paymentNoticeShowsTheSuccessPageAndTheNewBalance() {
        MainActivity main = main();
        waitUntil("my account", () -> PayBiz.getMyAccount() != null);
        NimStandIn.receiveCustomNotification("1000", "{\"cmd\":\"payment\",\"recharge\":\"300\",\"goldcoin\":320}");
        CoinChargeSsActivity done = follow(CoinChargeSsActivity.class);
        assertEquals("300金币充值成功", text(done.getWindow().getDecorView(), R.id.tv_hint));
        assertTrue(main.isFinishing());
        assertEquals(320, PayBiz.getMyAccount().realmGet$gold());
    }

    /** Text and gift in a fast-video call: a text goes to the peer and a gift from the call's shop is paid for her. */
    @Test
    public void textAndGiftDuringAFastVideoCallReachThePeer() {
        String lily = BackendStandIn.state().createUser("13800000012", "Lily", 2, "1998-01-01").userid();
        FastVideoEndpoints.signInElsewhere(BackendStandIn.state(), lily);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        InternalTagHandler.handle(main(), "mimilive://supei");
        FastVideoActivity fast = follow(FastVideoActivity.class);
        waitUntil("the match page", () -> "开始匹配".equals(text(fast.getWindow().getDecorView(), R.id.normal_tv)));
        click(fast, R.id.btn_start);
        waitUntil("Lily joins the room", () -> NimStandIn.avChatPeerJoinRoom(lily));
        waitUntil("the call", () -> "Lily".equals(text(fast.getWindow().getDecorView(), R.id.tv_nickname)));

        click(fast, R.id.btn_msg);
        ((EditText) fast.findViewById(R.id.et_input)).setText("nice to meet you");
        click(fast, R.id.btn_send);
        waitUntil("the text to Lily", () -> NimStandIn.sentCustomNotifications().stream()
                .anyMatch(n -> lily.equals(n.getSessionId()) && n.getContent().contains("nice to meet you")));

        click(fast, R.id.btn_gift);
        waitUntil("the shop", () -> ClubJobsTest.dialog(fast) instanceof GiftShopDialog);
        View shop = ClubJobsTest.dialog(fast).getView();
        waitUntil("the balance", () -> "余额：20金币".equals(text(shop, R.id.tv_balance)));
        ArrayList<View> rose = new ArrayList<>();
        shop.findViewsWithText(rose, "玫瑰", View.FIND_VIEWS_WITH_TEXT);
        tap((View) rose.get(0).getParent());
        click(shop, R.id.btn_send);
        waitUntil("the payment", () -> BackendStandIn.state().user(me()).gold() == 10);
        assertEquals(lily, GiftEndpoints.sends(BackendStandIn.state()).get(0).to);
    }

    /** Club games: the server rolls the dice and the rolled face shows; the fishing game opens in the room. */
    @Test
    public void diceRollShowsItsFaceAndTheFishingGameOpensInTheClub() {
        BackendStandIn.state().user(me()).put("is_open_fishing", "1");
        await(GlobalBiz.init()); // the main screen's init config, now with the game on
        String roomid = await(NearbyBiz.createClub("Game club")).roomid;
        ClubAvActivity room = enter(roomid);

        click(room, R.id.iv_dice);
        waitUntil("the roll", () -> PayMoreEndpoints.diceRolls(BackendStandIn.state(), roomid).size() == 1);
        int points = PayMoreEndpoints.diceRolls(BackendStandIn.state(), roomid).get(0);
        RecyclerView chat = room.findViewById(R.id.messageListView);
        waitUntil("the rolled face", () -> {
            texts(chat);
            ImageView dice = chat.findViewById(R.id.diceView);
            return dice != null && dice.getDrawable() != null
                    && shadowOf(dice.getDrawable()).getCreatedFromResId() == AnimUtil.getDiceResult(points);
        });
        waitUntil("the dice again", () -> room.findViewById(R.id.iv_dice).isClickable());

        click(room, R.id.iv_fish_game);
        WebView game = find(room.findViewById(R.id.inputPanel), WebView.class);
        waitUntil("the game", () -> shadowOf(game).getLastLoadedUrl() != null);
        assertEquals(1, BackendStandIn.requestsTo("user/viewinfo/fishing_token").size());
        assertTrue(shadowOf(game).getLastLoadedUrl(), shadowOf(game).getLastLoadedUrl().matches("https://\\S+/game/fishing\\.php\\?token=\\w{8,}"));
    }

    /** Club management: the owner switches the club's notifications, removes a member on the remove screen, then dissolves the club. */
    @Test
    public void ownerSwitchesNotificationsRemovesAMemberAndDissolvesTheClub() {
        String roomid = await(NearbyBiz.createClub("Old club")).roomid;
        String mia = BackendStandIn.state().createUser("13800000012", "Mia", 2, "1997-05-01").userid();
        ClubRoomEndpoints.join(BackendStandIn.state(), roomid, mia);
        ClubAvActivity room = enter(roomid);
        click(room, R.id.tv_host);
        ClubInfoActivity info = follow(ClubInfoActivity.class);
        RecyclerView tiles = info.findViewById(R.id.rv_member);
        waitUntil("the owner's tiles", () -> tiles.getAdapter().getItemCount() == 4);

        click(info, R.id.iv_notify);
        waitUntil("notifications on", () -> NIMClient.getService(TeamService.class).queryTeamBlock(roomid).getMessageNotifyType()
                == TeamMessageNotifyTypeEnum.All); // the room had muted them

        texts(tiles);
        tap(tiles.getChildAt(3)); // the remove tile after the two members and the invite tile
        ClubMemberRemoveActivity remove = follow(ClubMemberRemoveActivity.class);
        RecyclerView rows = remove.findViewById(R.id.rv_list);
        click(row(rows, "Mia"), R.id.iv_check);
        click(remove, R.id.tv_send);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.easy_dialog_positive_btn);
        waitUntil("Mia removed", () -> !texts(rows).contains("Mia"));
        assertEquals(Collections.singletonList(me()), ClubRoomEndpoints.members(BackendStandIn.state(), roomid));

        click(info, R.id.btn_dissolve);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.easy_dialog_positive_btn);
        waitUntil("the club closed", () -> info.isFinishing() && room.isFinishing());
        assertTrue(ClubRoomEndpoints.clubIdsByName(BackendStandIn.state()).isEmpty());
    }

    // ------------------------------------------------------------ helpers

    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** The next view intent the app starts (a wallet app's link). */
    private static Intent walletIntent() {
        Intent[] next = new Intent[1];
        waitUntil("the wallet", () -> {
            Intent i = shadowOf(app()).getNextStartedActivity();
            if (i != null && Intent.ACTION_VIEW.equals(i.getAction())) {
                next[0] = i;
            }
            return next[0] != null;
        });
        return next[0];
    }
}
