package com.gallarex.heartapp.module.mine;

import static com.gallarex.heartapp.StartFlowTest.followController;
import static com.gallarex.heartapp.module.mine.MineSettingsJobsTest.await;
import static com.gallarex.heartapp.module.mine.MineSettingsJobsTest.idle;
import static com.gallarex.heartapp.module.mine.MineSettingsJobsTest.within;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.ManageList;
import com.gallarex.backend.BackendRequest;
import com.gallarex.backend.BackendStandIn;
import com.gallarex.backend.BackendUser;
import com.gallarex.backend.MediaEndpoints;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.biz.AppPlusIMBiz;
import com.gallarex.heartapp.dialog.SelectPhotoDialog;
import com.gallarex.heartapp.module.MainActivity;
import com.gallarex.heartapp.module.mine.recordvideo.VideoRecordActivity;
import com.gallarex.heartapp.nim.NimManager;
import com.gallarex.heartapp.tag.InternalTagHandler;
import com.gallarex.heartapp.ui.activity.UserEditInfoActivity;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.netease.nimlib.sdk.NimStandIn;
import com.zenrilin.baselibs.utils.GsonUtils;


import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/** The pictures and video of my profile: head image, album photos and the profile video. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {
    private static final String PHONE = "13800000068";
    private BackendUser me;
    private MainActivity main;

    @Before
    public void logIn() throws Exception {
        // The picker drops an opening within 600 ms of the last one by the device's clock, which
        // starts anew with each test while the picker's memory of it stays in this JVM.
        java.lang.reflect.Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1_000_000L);
        BackendStandIn.install();
        BackendStandIn.reset();
        NimStandIn.reset();
        NimManager.privacyInit(RuntimeEnvironment.getApplication());
        me = BackendStandIn.state().createUser(PHONE, "Lily", 2, "1996-06-06");
        me.put("video_verified", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        await(UserBiz.verifycode(4, PHONE));
        await(AppPlusIMBiz.codeLogin(PHONE, BackendStandIn.smsCodeFor(PHONE), "86"));
        await(UserBiz.getMyUserInfo(me.userid()));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    /** A head image picked from the album is uploaded, set, and shown when my profile comes back. */
    @Test
    public void avatarFromTheAlbumIsUploadedAndShownOnMyProfile() throws Exception {
        ActivityController<UserEditInfoActivity> edit = myProfile();
        assertTrue(within(() -> !BackendStandIn.requestsTo("user/viewinfo.php").isEmpty(), 10000));
        click(edit.get().findViewById(R.id.avatar_ll));
        File head = picture("head.png", 48);
        LocalMedia cropped = media(head, "image/png");
        cropped.setCut(true);
        cropped.setCutPath(head.getAbsolutePath());
        pick(edit.get(), 1, cropped);

        assertTrue(within(() -> app(R.string.upload_image_success).equals(toast()), 10000));
        String url = (String) me.get("avatar");
        assertEquals(head.length(), MediaEndpoints.file(url).bytes.length);
        edit.pause().resume(); // back from the picker: the page reloads my profile
        assertTrue(within(() -> edit.get().findViewById(R.id.default_avatar_img).getVisibility() == View.GONE, 10000));
        assertEquals(url, UserBiz.getUserInfo().realmGet$avatarL());
        assertTrue("the page fetched the new head image", within(() -> !BackendStandIn.requestsTo(url).isEmpty(), 10000));
    }

    /** Two photos picked for my album are uploaded and saved; then one of them is deleted. */
    @Test
    public void albumPhotosAreAddedThenOneIsDeleted() throws Exception {
        assertTrue(InternalTagHandler.handle(main, "mimilive://myphotos"));
        ActivityController<ManagePhotoActivity> manage = followController(ManagePhotoActivity.class);
        click(manage.get().findViewById(com.zenrilin.baselibs.R.id.iv_title_right));
        pick(manage.get(), 1, media(picture("beach.png", 40), "image/png"), media(picture("park.png", 56), "image/png"));
        RecyclerView grid = manage.get().findViewById(R.id.rv_manage_list);
        assertTrue(within(() -> grid.getAdapter().getItemCount() == 2, 10000));
        assertEquals(2, MediaEndpoints.album(me.userid()).size());
        String kept = MediaEndpoints.album(me.userid()).get(1);

        layOut(grid);
        click(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_manage_photo));
        ShadowActivity.IntentForResult open = shadowOf(manage.get()).getNextStartedActivityForResult();
        assertEquals(DeletePhotosActivity.class.getName(), open.intent.getComponent().getClassName());
        DeletePhotosActivity delete = Robolectric.buildActivity(DeletePhotosActivity.class, open.intent).setup().get();
        click(delete.findViewById(R.id.tv_delete_report));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(within(() -> "照片删除成功".equals(toast()), 10000));
        click(delete.findViewById(R.id.tv_delete_back));
        shadowOf(manage.get()).receiveResult(open.intent, shadowOf(delete).getResultCode(), shadowOf(delete).getResultIntent());
        idle();

        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(Collections.singletonList(kept), MediaEndpoints.album(me.userid()));
        await(UserBiz.getMyUserInfo(me.userid()));
        assertEquals(kept, UserBiz.getUserInfo().realmGet$album_photo().realmGet$album().get(0).realmGet$src());
    }

    /** Images picked together after a tap on a cell go to that cell and the ones after it, one each. */
    @Test
    public void imagesOfOnePickEachTakeTheirOwnCell() throws Exception {
        assertTrue(InternalTagHandler.handle(main, "mimilive://myphotos"));
        ActivityController<ManagePhotoActivity> manage = followController(ManagePhotoActivity.class);
        click(manage.get().findViewById(com.zenrilin.baselibs.R.id.iv_title_right));
        pick(manage.get(), 1, media(picture("beach.png", 40), "image/png"));
        RecyclerView grid = manage.get().findViewById(R.id.rv_manage_list);
        assertTrue(within(() -> grid.getAdapter().getItemCount() == 1, 10000));

        layOut(grid);
        click(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_manage_photo)); // the first cell
        ShadowActivity.IntentForResult open = shadowOf(manage.get()).getNextStartedActivityForResult();
        DeletePhotosActivity viewer = Robolectric.buildActivity(DeletePhotosActivity.class, open.intent).setup().get();
        click(viewer.findViewById(R.id.tv_delete_back)); // back, nothing deleted
        shadowOf(manage.get()).receiveResult(open.intent, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        click(manage.get().findViewById(com.zenrilin.baselibs.R.id.iv_title_right));
        pick(manage.get(), 1, media(picture("park.png", 56), "image/png"), media(picture("lake.png", 64), "image/png"));
        assertTrue(within(() -> MediaEndpoints.album(me.userid()).size() == 3, 10000));

        List<Integer> cells = new ArrayList<>(); // the cell each save asked for (saves may come in either order)
        for (BackendRequest save : BackendStandIn.requestsTo("user/dating_album_photo/set.php")) {
            cells.add(GsonUtils.gson2List(save.field("all_album"), ManageList.class).get(0).order);
        }
        Collections.sort(cells);
        assertEquals(Arrays.asList(0, 1, 2), cells); // the first photo went to the end; the two new ones to cells 1 and 2
    }

    /** A video picked in the recorder is previewed, uploaded with its cover, and saved as my profile video. */
    @Test
    public void profileVideoFromTheAlbumIsUploadedWithItsCoverAndSaved() throws Exception {
        ActivityController<UserEditInfoActivity> edit = myProfile();
        click(edit.get().findViewById(R.id.video_ll));
        ActivityController<VideoRecordActivity> recorder = followController(VideoRecordActivity.class);
        click(recorder.get().findViewById(R.id.btn_camera_beauty));
        File clip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0,
                'm', 'p', '4', '2', 'i', 's', 'o', 'm', 0, 0, 0, 8, 'm', 'd', 'a', 't'});
        ShadowMediaMetadataRetriever.addFrame(clip.getAbsolutePath(), 1, Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888));
        pick(recorder.get(), 2, media(clip, "video/mp4"));

        ActivityController<ImageVideoActivity> preview = followController(ImageVideoActivity.class);
        click(preview.get().findViewById(R.id.image_btn_send));
        assertTrue(within(() -> preview.get().isFinishing(), 15000));
        assertEquals("发布成功，等待后台审核", toast());
        MediaEndpoints.Stored video = MediaEndpoints.file((String) me.get("image_video_url"));
        assertEquals(clip.length(), video.bytes.length);
        assertTrue(MediaEndpoints.file((String) me.get("video_pictures_url")).filename.endsWith(".jpg"));
        assertEquals(2, BackendStandIn.requestsTo("user/upload/image_video.php").size());
        edit.pause().resume(); // back on my profile: the video's cover replaces the empty slot
        assertTrue(within(() -> edit.get().findViewById(R.id.default_video_img).getVisibility() == View.GONE, 10000));
    }

    // ------------------------------------------------------------ helpers

    /** The "mine" tab, then my head image: the page where I edit my profile. */
    private ActivityController<UserEditInfoActivity> myProfile() {
        TabLayout tabs = main.findViewById(R.id.main_bottom_navigation);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        within(() -> false, 1500);
        click(main.findViewById(R.id.iv_head));
        return followController(UserEditInfoActivity.class);
    }

    /** Picks the album row of the photo chooser if one is open, then answers the picker with these items. */
    private static void pick(Activity a, int requestCode, LocalMedia... items) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof SelectPhotoDialog) {
                click(((DialogFragment) f).getDialog().getWindow().getDecorView().findViewById(R.id.rl_dialog_album));
            }
        }
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        assertTrue("the picker did not open", within(() -> (started[0] = shadowOf(a).getNextStartedActivityForResult()) != null
                && started[0].intent.getComponent().getClassName().equals(PictureSelectorSupporterActivity.class.getName()), 10000));
        assertEquals(requestCode, started[0].requestCode);
        ArrayList<LocalMedia> list = new ArrayList<>();
        Collections.addAll(list, items);
        shadowOf(a).receiveResult(started[0].intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, list));
        idle();
    }

    private static LocalMedia media(File f, String mimeType) {
        LocalMedia m = new LocalMedia();
        m.setPath(f.getAbsolutePath());
        m.setRealPath(f.getAbsolutePath());
        m.setMimeType(mimeType);
        m.setSize(f.length());
        return m;
    }

    private static File picture(String name, int size) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bm = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bm.eraseColor(0xFF000000 | size * 4000);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** A tap, after the pause a user takes between taps (the app drops taps closer than 600 ms). */
    private static void click(View v) {
        assertNotNull("no view", v);
        within(() -> false, 650);
        // The user scrolls the view into sight first.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        assertTrue(v.performClick());
        idle();
    }

    private static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
    }

    private static String app(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    private static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString();
    }
}
