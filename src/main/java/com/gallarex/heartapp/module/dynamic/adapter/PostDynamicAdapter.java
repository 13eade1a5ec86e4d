/*
 * Binds the picture list shown while composing a post. An entry whose compress path equals ADD_TAG
 * stands for the add cell, which shows only the add view; other entries load a thumbnail from
 * their compress path and show a delete button. Clicks on the add, picture and delete views are
 * reported through the base adapter's child-click mechanism.
 */
package com.gallarex.heartapp.module.dynamic.adapter;

import android.widget.ImageView;

import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvishew.xlog.XLog;
import com.gallarex.heartapp.R;
import com.luck.picture.lib.entity.LocalMedia;

public class PostDynamicAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    /**
     * Marker value placed in an entry's compress path to mark that entry as the add cell.
     */
    public static final String ADD_TAG = "ADD_NEW_PIC";

    public PostDynamicAdapter() {
        super(R.layout.item_post_pic);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        boolean isAdd = isShowAddItem(item);
        helper.setVisible(R.id.iv_add, isAdd)
                .setVisible(R.id.iv_delete, !isAdd)
                .setVisible(R.id.iv_picture, !isAdd);
        if (isAdd) {
            helper.addOnClickListener(R.id.iv_add);
        } else {
            GlideImageUtil.load(item.getCompressPath(), (ImageView) helper.getView(R.id.iv_picture));
            helper.addOnClickListener(R.id.iv_picture)
                    .addOnClickListener(R.id.iv_delete);
        }
        // Logs at error level, on every bind, whether the item was treated as the add cell.
        XLog.e(String.valueOf(isAdd));
    }

    private boolean isShowAddItem(LocalMedia localMedia) {
        return ADD_TAG.equals(localMedia.getCompressPath());
    }
}
