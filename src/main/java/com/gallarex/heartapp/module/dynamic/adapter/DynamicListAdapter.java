/*
 * Binds posts to list cells. An item flagged isAdd shows only the add area. Any other item shows
 * the info area, with either a picture count or a play marker depending on whether it has a video
 * url, plus its texts, lock icon, avatar and first picture.
 */
package com.gallarex.heartapp.module.dynamic.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;

public class DynamicListAdapter extends BaseQuickAdapter<DynamicModel, BaseViewHolder> {

    public DynamicListAdapter() {
        super(R.layout.item_dynamic_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicModel item) {
        // The add cell hides the info area, so none of the post fields are read for it.
        if (item.realmGet$isAdd()) {
            helper.setVisible(R.id.rl_add, true)
                    .setVisible(R.id.rl_info, false);
        } else {
            // A post with a non-empty video url shows the play marker instead of the picture
            // count.
            Boolean isVideo = !TextUtils.isEmpty(item.realmGet$video_url());
            helper.setVisible(R.id.tv_num, !isVideo)
                    .setVisible(R.id.rl_add, false)
                    .setVisible(R.id.rl_info, true)
                    .setVisible(R.id.tv_play, isVideo)
                    .setText(R.id.tv_num, item.realmGet$pictures())
                    .setText(R.id.tv_praises, String.valueOf(item.realmGet$praises()))
                    .setText(R.id.tv_nick, item.realmGet$nickname())
                    .setText(R.id.tv_desc, item.realmGet$description())
                    .setText(R.id.tv_time, item.realmGet$lasttime());

            // Same rule as the detail adapter: 1 shows locked, 0 hides, and any other value shows
            // unlock.
            setLockState((ImageView) helper.getView(R.id.iv_lock), item.realmGet$locked());

            GlideImageUtil.loadCircle(item.realmGet$avatar(), (ImageView) helper.getView(R.id.iv_face));
            // With no pictures, iv_picture is cleared for this item.
            if (item.realmGet$picturelist() != null && !item.realmGet$picturelist().isEmpty()) {
                GlideImageUtil.load(item.realmGet$picturelist().get(0), (ImageView) helper.getView(R.id.iv_picture));
            } else {
                ImageView iv_picture = helper.getView(R.id.iv_picture);
                // Cancels a load still running for the recycled cell, and forgets its url so the
                // same picture loads again when a later post shows it.
                Glide.with(mContext).clear(iv_picture);
                iv_picture.setTag(R.id.tag_glide_img, null);
            }
        }
    }

    /**
     * 锁状态设置
     */
    private void setLockState(ImageView iv_lock, int lockState) {
        // lockState 1 shows the locked icon, 0 hides the view, and any other value shows the
        // unlock icon.
        iv_lock.setImageResource(lockState == 1 ? R.mipmap.ic_locked : R.mipmap.ic_unlock);
        iv_lock.setVisibility(lockState == 0 ? View.GONE : View.VISIBLE);
    }

}
