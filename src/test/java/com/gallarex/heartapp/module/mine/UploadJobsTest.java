package com.gallarex.heartapp.module.mine;

import static com.gallarex.heartapp.StartFlowTest.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.sayhello.SetSayHelloInfo;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.gallarex.backend.BackendStandIn;
import com.gallarex.backend.BackendUser;
import com.gallarex.backend.BlogEndpoints;
import com.gallarex.backend.MineSettingsEndpoints;
import com.gallarex.backend.OtherEndpoints;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.biz.AppPlusIMBiz;
import com.gallarex.heartapp.module.MainActivity;
import com.gallarex.heartapp.module.blogs.BlogListFragment;
import com.gallarex.heartapp.module.blogs.BlogMainFragment;
import com.gallarex.heartapp.module.blogs.BlogPicAdapter;
import com.gallarex.heartapp.module.dynamic.PostImgDynamicActivity;
import com.gallarex.heartapp.module.mine.recordvideo.VideoRecordActivity;
import com.gallarex.heartapp.nim.NimManager;
import com.gallarex.heartapp.service.NimLogUploadService;
import com.gallarex.heartapp.tag.InternalTagHandler;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nimlib.sdk.NimStandIn;
import com.zenrilin.baselibs.utils.FileUtils;

import io.reactivex.Single;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** The jobs that send the user's files: a post's pictures, a greeting picture and the IM logs. */
@RunWith(RobolectricTestRunner.class)
public class UploadJobsTest {
    private static final String PHONE = "13800000061";
    /** Test number: the app and the album time taps by a clock Robolectric winds back for each test. */
    private static int day;
    private BackendUser me;
    private MainActivity main;

    @Before
    public void logIn() {
        ShadowSystemClock.advanceBy(Duration.ofDays(++day)); // each test a day after the last, as on a phone
        BackendStandIn.install();
        BackendStandIn.reset();
        NimStandIn.reset();
        UserBiz.logout();
        NimManager.privacyInit(app());
        me = BackendStandIn.state().createUser(PHONE, "Ann", 2, "1996-06-06");
        me.put("is_real_verifty", 1);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        await(UserBiz.verifycode(4, PHONE));
        await(AppPlusIMBiz.codeLogin(PHONE, BackendStandIn.smsCodeFor(PHONE), "86"));
        await(UserBiz.getMyUserInfo(me.userid()));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    /** A picture post: a picture from the album goes up, the post carries its url and the feed shows it. */
    @Test
    public void postWithAPictureReachesTheServerAndShowsInTheFeed() throws Exception {
        ActivityJumper.jumpToMediaRecorderActivity(main, VideoRecordActivity.TO_DYNAMIC, 2);
        VideoRecordActivity recorder = follow(VideoRecordActivity.class);
        click(recorder.findViewById(R.id.btn_camera_beauty));
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "图片"));
        File picture = photo("beach.png");
        pick(recorder, picture);

        PostImgDynamicActivity post = follow(PostImgDynamicActivity.class);
        ((TextView) post.findViewById(R.id.et_content)).setText("at the beach");
        click(post.findViewById(R.id.tv_send));
        waitUntil("the post", post::isFinishing);
        List<Map<String, Object>> uploads = BlogEndpoints.uploads();
        assertEquals(1, uploads.size());
        assertEquals(picture.length(), ((Integer) uploads.get(0).get("size")).longValue());
        String url = (String) uploads.get(0).get("url");
        assertEquals(url, BackendStandIn.requestsTo("nearby/blogs/add.php").get(0).field("pictures"));

        RecyclerView feed = openFeed();
        waitUntil("the post in the feed", () -> feed.getAdapter().getItemCount() > 1);
        RecyclerView pictures = row(feed, 0).findViewById(R.id.rv_list);
        assertEquals("at the beach", ((TextView) row(feed, 0).findViewById(R.id.tv_desc)).getText().toString());
        assertEquals(Collections.singletonList(url), ((BlogPicAdapter) pictures.getAdapter()).getData());
    }

    /** An automatic greeting with a picture: the file goes up, then the greeting with its url. */
    @Test
    public void autoGreetingPictureIsUploadedAndListed() throws Exception {
        ActivityJumper.jumpToSetSayHelloActivity(main);
        SetSayHelloActivity hello = follow(SetSayHelloActivity.class);
        ((TabLayout) hello.findViewById(R.id.tabLayout)).getTabAt(2).select();
        idle();
        Fragment page = null;
        for (Fragment f : hello.getSupportFragmentManager().getFragments()) {
            if (f instanceof SetSayHelloListFragment && "img".equals(f.getArguments().getString("type"))) {
                page = f;
            }
        }
        assertNotNull("no picture page", page);
        click(page.getView().findViewById(R.id.btn_add));
        File picture = photo("smile.png");
        pick(hello, picture);

        RecyclerView list = page.getView().findViewById(R.id.rv_list);
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        waitUntil("the greeting row", () -> rows.size() == 1);
        List<Map<String, Object>> files = MineSettingsEndpoints.greetingFiles(BackendStandIn.state());
        assertEquals(1, files.size());
        assertEquals(picture.length(), ((Integer) files.get(0).get("size")).longValue());
        assertEquals(files.get(0).get("url"), ((SetSayHelloInfo) rows.get(0)).url);
        assertEquals("img", BackendStandIn.requestsTo("/user/accost/autosayhello_add").get(0).field("mediatype"));
        assertEquals(files.get(0).get("url"), BackendStandIn.requestsTo("/user/accost/autosayhello_add").get(0).field("url"));
    }

    /** The IM SDK's log files go to support under the user, and the app says so. */
    @Test
    public void imLogsAreUploadedForSupport() throws Exception {
        File logs = new File(FileUtils.getBasePath(app()), "nim/log");
        assertTrue(logs.isDirectory() || logs.mkdirs());
        File log = new File(logs, "nim_sdk.log");
        Files.write(log.toPath(), "login ok\nlink lost\n".getBytes("UTF-8"));
        // The app takes a log upload only a minute after the last tap anywhere: a user who waited.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        assertTrue(InternalTagHandler.handle(main, "mimilive://nim_log_upload"));
        idle();
        Intent started = shadowOf(app()).getNextStartedService();
        assertNotNull("the upload service was not started", started);
        assertEquals(NimLogUploadService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(NimLogUploadService.class, started).create().startCommand(0, 1);
        waitUntil("the upload", () -> "日志上传成功".equals(toast()));
        List<Map<String, Object>> got = OtherEndpoints.logFilesOf(me.userid());
        assertEquals(1, got.size());
        assertEquals("nim_sdk.log", got.get(0).get("filename"));
        assertEquals("login ok\nlink lost\n", new String((byte[]) got.get(0).get("bytes"), "UTF-8"));
    }

    // ------------------------------------------------------------ helpers

    /** Answers the album the app opened (PictureSelector) with this picture, as the picker does. */
    private static void pick(Activity a, File picture) {
        ShadowActivity.IntentForResult[] open = new ShadowActivity.IntentForResult[1];
        waitUntil("the album", () -> (open[0] = shadowOf(a).getNextStartedActivityForResult()) != null
                && PictureSelectorSupporterActivity.class.getName().equals(open[0].intent.getComponent().getClassName()));
        Intent started; // the album also sits among the started screens, before the next one
        do {
            started = shadowOf(app()).getNextStartedActivity();
            assertNotNull(started);
        } while (!open[0].intent.filterEquals(started));
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getAbsolutePath());
        media.setRealPath(picture.getAbsolutePath());
        media.setMimeType("image/png");
        media.setSize(picture.length());
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(media);
        shadowOf(a).receiveResult(open[0].intent, Activity.RESULT_OK, PictureSelector.putIntentResult(chosen));
        idle();
    }

    private static File photo(String name) throws Exception {
        File f = new File(app().getCacheDir(), name);
        Bitmap bm = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bm.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** The dynamic tab's newest feed. */
    private RecyclerView openFeed() {
        TabLayout tabs = main.findViewById(R.id.main_bottom_navigation);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_main_tab_title);
            if (main.getString(R.string.dynamic).contentEquals(title.getText())) {
                tabs.getTabAt(i).select();
            }
        }
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BlogMainFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof BlogListFragment && "new".equals(c.getArguments().getString("type"))) {
                        return c.getView().findViewById(R.id.rv_list);
                    }
                }
            }
        }
        throw new AssertionError("no feed on the dynamic tab");
    }

    private static View row(RecyclerView list, int index) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        int header = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(header + index);
        assertNotNull("no row " + index, holder);
        return holder.itemView;
    }

    private static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (((TextView) v).getText().toString().equals(text)) {
                return v;
            }
        }
        throw new AssertionError("no view showing " + text);
    }

    /** A tap, after the pause a user takes between taps (the app drops taps closer than 600 ms). */
    private static void click(View v) {
        assertNotNull("no view", v);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(650));
        assertTrue(v.performClick());
        idle();
    }

    private static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void waitUntil(String what, BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private static <T> void await(Single<T> single) {
        Object[] out = new Object[1];
        single.subscribe(new BaseRespObserver<T>() {
            @Override
            protected void onSuccess(T data) {
                out[0] = "done";
            }

            @Override
            public void onError(String msg) {
                out[0] = msg;
            }
        });
        waitUntil("the login", () -> out[0] != null);
        assertEquals("done", out[0]);
    }
}
