package com.gallarex.heartapp.module.blogs;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.dynamic.BlogNewsInfo;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;

/**
 * The interaction reminders: who commented on or liked which of my posts, and when.
 */
public class BlogNewsAdapter extends BaseQuickAdapter<BlogNewsInfo, BaseViewHolder> {

    public BlogNewsAdapter() {
        super(R.layout.item_blog_news);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlogNewsInfo item) {
        GlideImageUtil.loadCircle(item.avatar, (ImageView) helper.getView(R.id.iv_head));
        GlideImageUtil.loadRound(item.picture, (ImageView) helper.getView(R.id.iv_blog_pic), 4);
        helper.setText(R.id.tv_nick, item.nickname)
                .setText(R.id.tv_content, item.content)
                .setText(R.id.tv_time, item.dateline)
                .addOnClickListener(R.id.iv_head);
    }
}
