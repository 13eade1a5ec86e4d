/*
 * Binds Plist items as thumbnails, highlighting the item at selectedPosition. Video items also
 * show play and volume icons, and the volume icon follows isMute. setSelectedPosition redraws
 * every row, while setMute only stores the flag, so a row shows the new mute state the next time
 * it is bound. Two helpers are included: a static one that grabs a frame from a remote video, and
 * one that writes a bitmap to a JPEG file.
 */
package com.gallarex.heartapp.module.home.adapter;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenrilin.baselibs.utils.FileUtils;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.Plist;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class FriendvidoAdapter extends BaseQuickAdapter<Plist, BaseViewHolder> {

    /**
     * Starts at 0, so the first item is highlighted before any selection is made.
     */
    private int selectedPosition = 0;

    public FriendvidoAdapter() {
        super(R.layout.list_vido_photo);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh is used so that both the old and the new selected rows redraw.
        notifyDataSetChanged();
    }

    private boolean isMute = true;

    public void setMute(boolean mute) {
        isMute = mute;
    }

    @Override
    protected void convert(BaseViewHolder helper, Plist item) {
        ImageView ivCoverPic1 = helper.getView(R.id.iv_info_photo);
        ImageView iv_video_play = helper.getView(R.id.iv_video_play);
        RelativeLayout listView = helper.getView(R.id.rll_bg);
        ImageView ic_video_volume = helper.getView(R.id.ic_video_volume);

        if (selectedPosition == helper.getAdapterPosition()) {
            listView.setBackgroundResource(R.drawable.bg_video_photo_checked);
        } else {
            // Color 0 is fully transparent, which removes a highlight left on a recycled row.
            listView.setBackgroundColor(0);
        }

        // A video item shows src when there is one and avatar otherwise, and it shows the play and
        // volume icons. The volume icon is selected when sound is on, that is, when isMute is
        // false.
        if (!TextUtils.isEmpty(item.realmGet$avatar_video())) {
            if (TextUtils.isEmpty(item.realmGet$src())) {
                GlideImageUtil.load(item.realmGet$avatar(), ivCoverPic1);
            } else {
                GlideImageUtil.load(item.realmGet$src(), ivCoverPic1);
            }
            ic_video_volume.setVisibility(View.VISIBLE);
            iv_video_play.setVisibility(View.VISIBLE);
            ic_video_volume.setSelected(!isMute);
        } else {
            // Photo items hide both icons, so a recycled video row does not leave them showing.
            GlideImageUtil.load(item.realmGet$src(), ivCoverPic1);
            iv_video_play.setVisibility(View.GONE);
            ic_video_volume.setVisibility(View.GONE);
        }
    }

    public static Bitmap getNetVideoBitmap(String videoUrl) {
        Bitmap bitmap = null;
        // Static, so it can be called without an adapter. It returns null when the URL is rejected
        // with an IllegalArgumentException, and it releases the retriever in every case.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            //根据URL地址加载远程视频
            retriever.setDataSource(videoUrl,new HashMap());
            //获得视频第一帧的Bitmap对象
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }finally{
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }


    public String saveImage(Bitmap bmp) {
        String pagth = FileUtils.getBaseFolder() +"pic/";
        File appDir = new File(pagth);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName =System.currentTimeMillis() +".jpg";
        File file = new File(appDir, fileName);
        try {
            // try-with-resources closes the stream even if compress or flush throws. The file is
            // named by the current time in milliseconds and placed under pic/ in the base folder.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.flush();
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The returned path is built from the strings above, whatever the outcome of the write.
        return pagth+fileName;
    }
}
