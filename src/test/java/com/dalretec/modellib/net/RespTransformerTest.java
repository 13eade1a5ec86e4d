package com.dalretec.modellib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.ErrorButtonInfo;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.SearchResult;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.SpecialRespCodeHandler;
import com.gallarex.backend.BackendRequest;
import com.gallarex.backend.BackendStandIn;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Single;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The network layer as the app joins it: ApiGenerator's clients, RespTransformer and the biz classes. */
@RunWith(RobolectricTestRunner.class)
public class RespTransformerTest {

    private LoginInfo login;

    @Before
    public void logIn() {
        BackendStandIn.install();
        BackendStandIn.reset();
        String mobile = "13800000001";
        await(UserBiz.verifycode(4, mobile));
        login = await(UserBiz.codeLogin(mobile, BackendStandIn.smsCodeFor(mobile), "86"));
        UserBiz.setLoginInfo(login);
    }

    @Test
    public void codeZeroGivesData() {
        UserInfo me = await(UserBiz.requestUserInfo(login.realmGet$userid()));
        assertEquals(login.realmGet$userid(), me.realmGet$userid());
    }

    @Test
    public void specialCodesReachTheHandlerAndTheObserver() {
        List<Message> handled = new ArrayList<>();
        SpecialRespCodeHandler.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handled.add(Message.obtain(msg));
            }
        });
        BackendStandIn.failNextWithButton("user/viewinfo.php", "need vip", "open vip first", "vip", "Open");
        assertEquals("need vip", awaitError(UserBiz.requestUserInfo(login.realmGet$userid())));
        BackendStandIn.failNextWithDialog("user/viewinfo.php", "charge", "1",
                Collections.<String, Object>singletonMap("title", "Charge now"));
        assertEquals("charge", awaitError(UserBiz.requestUserInfo(login.realmGet$userid())));
        BackendStandIn.failNext("user/viewinfo.php", 9, "server says no");
        assertEquals("server says no", awaitError(UserBiz.requestUserInfo(login.realmGet$userid())));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, handled.size());
        assertEquals(202, handled.get(0).what);
        assertEquals("open vip first", ((ErrorButtonInfo) handled.get(0).obj).content);
        assertEquals(207, handled.get(1).what);
        assertEquals("Charge now", ((ErrorDialogInfo) handled.get(1).obj).title);
        SpecialRespCodeHandler.setHandler(null);
    }

    @Test
    public void code301LogsInAgainAndRetries() {
        BackendStandIn.state().expireTokens(login.realmGet$userid());
        int logins = BackendStandIn.requestsTo("user/login.php").size();
        assertNotNull(await(PayBiz.myaccountFromNet()));
        assertEquals(logins + 1, BackendStandIn.requestsTo("user/login.php").size());
    }

    @Test
    public void signedFieldsArriveSigned() throws Exception {
        BackendRequest sent = BackendStandIn.requestsTo("user/login/codelogin.php").get(0);
        // values sorted by key: mobile, verifycode
        String inner = md5(sent.field("mobile") + sent.field("verifycode"));
        assertEquals(md5(inner + com.dalretec.modellib.util.CommonUtils.REQ_SECRET), sent.field("sign"));
    }

    @Test
    public void firstPageIsCachedInRealmAndReadBack() {
        BackendStandIn.state().createUser("13800000002", "Lily", 2, "1998-01-01");
        SearchResult fromNet = awaitLast(NearbyBiz.getFriendList("recommend", 1, 0, 0f, 0f, 0, 20, 0, false));
        assertTrue(fromNet.friendList.size() > 0);
        List<SearchResult> both = awaitAll(NearbyBiz.getFriendList("recommend", 1, 0, 0f, 0f, 0, 20, 0, true));
        assertEquals(2, both.size());
        assertEquals(fromNet.friendList.get(0).realmGet$userid(), both.get(0).friendList.get(0).realmGet$userid());
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, d));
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
                out[1] = new AssertionError(msg);
            }
        });
        loopUntil(out);
        if (out[1] instanceof AssertionError) throw (AssertionError) out[1];
        @SuppressWarnings("unchecked") T t = (T) out[0];
        return t;
    }

    static String awaitError(Single<?> single) {
        final Object[] out = new Object[2];
        single.subscribe((data, error) -> out[1] = error == null ? "no error" : error);
        loopUntil(out);
        assertTrue(String.valueOf(out[1]), out[1] instanceof ApiError);
        return ((ApiError) out[1]).getMsg();
    }

    static <T> List<T> awaitAll(Flowable<T> flowable) {
        final List<T> items = new ArrayList<>();
        final Object[] out = new Object[2];
        flowable.subscribe(items::add, e -> out[1] = e, () -> out[1] = "done");
        loopUntil(out);
        assertEquals("done", out[1]);
        return items;
    }

    static <T> T awaitLast(Flowable<T> flowable) {
        List<T> all = awaitAll(flowable);
        assertNotNull(all);
        return all.get(all.size() - 1);
    }

    private static void loopUntil(Object[] out) {
        long end = System.currentTimeMillis() + 10000;
        while (out[1] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertNotNull("timed out", out[1]);
    }
}
