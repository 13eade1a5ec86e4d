package com.gallarex.heartapp.module.dynamic.wxplayer;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenrilin.baselibs.utils.glide.GlideImageUtil;

/**
 * The layer over a WxPlayer: the video's still picture, shown until the video plays.
 */
public class WxMediaController extends FrameLayout {

    private final ImageView thumb;

    public WxMediaController(Context context) {
        super(context);
        thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setClickable(false);
    }

    public void setThumbImage(String url) {
        GlideImageUtil.load(url, thumb);
        thumb.setVisibility(View.VISIBLE);
    }

    /**
     * Called by the player once the video is playing.
     */
    void onPlaying() {
        thumb.setVisibility(View.GONE);
    }

    public void release() {
        thumb.setImageDrawable(null);
    }
}
