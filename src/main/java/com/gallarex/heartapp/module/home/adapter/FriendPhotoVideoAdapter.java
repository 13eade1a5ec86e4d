/*
 * Binds Plist items for a photo and video list and offers two helpers: one grabs a frame from a
 * remote video, the other writes a bitmap to a JPEG file under the base folder. convert picks the
 * image source by whether the item has a video, then registers child clicks for the video view and
 * the play button. The two helpers do not depend on convert or on each other.
 */
package com.gallarex.heartapp.module.home.adapter;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zenrilin.baselibs.utils.FileUtils;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.module.home.manager.FriendVideoView;
import com.dalretec.modellib.data.model.Plist;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

public class FriendPhotoVideoAdapter  extends BaseQuickAdapter<Plist, BaseViewHolder> {

    public FriendPhotoVideoAdapter(){
        super(R.layout.list_phonevideo_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Plist item) {
        // A null item leaves the recycled row exactly as it was.
        if (item == null) {
            return;
        }

        ImageView iv_view_pic = helper.getView(R.id.iv_view_pic);
        FriendVideoView mVideoView = helper.getView(R.id.videoView);
        ImageView iv_video_play = helper.getView(R.id.iv_video_play);
        if (!TextUtils.isEmpty(item.realmGet$avatar_video())) {
            // A video item without src is loaded through loadCover from avatar_video, with avatar
            // also passed. With src, the src image is shown centered inside.
            if (TextUtils.isEmpty(item.realmGet$src())) {
                GlideImageUtil.loadCover(item.realmGet$avatar_video(), iv_view_pic,
                        iv_view_pic.getContext(), item.realmGet$avatar());
            } else {
                GlideImageUtil.load(item.realmGet$src(), iv_view_pic,
                        ImageView.ScaleType.CENTER_INSIDE);
            }

        } else {
            // Photo items force the image to be visible before loading src.
            iv_view_pic.setVisibility(View.VISIBLE);
            GlideImageUtil.load(item.realmGet$src(), iv_view_pic,
                    ImageView.ScaleType.CENTER_INSIDE);
        }

        // These ids go to the adapter's child click listener, so the host can tell a tap on the
        // video from a tap on the play button by view id.
        helper.addOnClickListener(R.id.videoView);
        helper.addOnClickListener(R.id.iv_video_play);
    }


    public Bitmap getNetVideoBitmap(String videoUrl, ImageView imageView) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // The retriever reads the remote URL with an empty header map. An IllegalArgumentException
        // is only printed and leaves the result null, and release runs in every case.
        try {
            //根据URL地址加载远程视频
            retriever.setDataSource(videoUrl, new Hashtable<String, String>());
            //获得视频第一帧的Bitmap对象
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }


    public String saveImage(Bitmap bmp) {
        // Only the last folder level is created. The file name is the current time in
        // milliseconds, so two saves in the same millisecond write to the same file.
        String pagth = FileUtils.getBaseFolder() + "pic/";
        File appDir = new File(pagth);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is built from the strings above, and it is returned even when writing threw,
        // because those exceptions are only printed.
        return pagth + fileName;
    }
}
