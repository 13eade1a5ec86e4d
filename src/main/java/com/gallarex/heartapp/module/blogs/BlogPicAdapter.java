package com.gallarex.heartapp.module.blogs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a post: a grid of spanCount square thumbnails, or one large picture (the video's
 * cover, with a play mark) when spanCount is 1. The full-size pictures for the viewer are kept
 * apart (real list), index by index with the thumbnails.
 */
public class BlogPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final int spanCount;
    private String videoUrl;
    private final List<String> realList = new ArrayList<>();

    public BlogPicAdapter(int spanCount) {
        super(R.layout.item_blog_pic);
        this.spanCount = spanCount;
    }

    public BlogPicAdapter(String videoUrl, int spanCount, List<String> pictures) {
        this(spanCount);
        setNewData(videoUrl, pictures);
    }

    public void setNewData(String videoUrl, List<String> pictures) {
        this.videoUrl = videoUrl;
        setNewData(pictures == null ? new ArrayList<String>() : new ArrayList<>(pictures));
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setRealList(List<String> list) {
        realList.clear();
        if (list != null) {
            realList.addAll(list);
        }
    }

    /**
     * The full-size pictures; the thumbnails when none were set.
     */
    public List<String> getRealList() {
        return realList.isEmpty() ? getData() : realList;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView ivPic = helper.getView(R.id.iv_pic);
        ViewGroup.LayoutParams lp = ivPic.getLayoutParams();
        if (spanCount == 1) {
            lp.width = ScreenUtil.dip2px(200);
            lp.height = ScreenUtil.dip2px(260);
        } else {
            int parentWidth = ScreenUtil.screenWidth - ScreenUtil.dip2px(30);
            lp.width = lp.height = (parentWidth - ScreenUtil.dip2px(5) * (spanCount - 1)) / spanCount;
        }
        ivPic.setLayoutParams(lp);
        GlideImageUtil.loadRound(item, ivPic, 4);
        helper.getView(R.id.iv_play).setVisibility(videoUrl == null || videoUrl.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
