/*
 * Binds album photos into square cells sized once so three fit across the screen, and reports
 * photo taps through the adapter's child click listener.
 */
package com.gallarex.heartapp.module.mine.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.Plist;

public class ManageAdapter extends BaseQuickAdapter<Plist, BaseViewHolder> {
    private int mImageHeight;

    public ManageAdapter() {
        super(R.layout.list_manage_photo);
        // This is the side length for three columns after 48 dp of spacing: on a 1080 px screen
        // where 48 dp is 144 px, (1080 − 144) / 3 = 312 px. ScreenUtil.screenWidth is read at
        // construction, so it must be set before the adapter is created.
        mImageHeight = (ScreenUtil.screenWidth - ScreenUtil.dip2px(48.0F)) / 3;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Plist plist) {
        ImageView mIvManagePhoto = baseViewHolder.getView(R.id.iv_manage_photo);
        baseViewHolder.addOnClickListener(R.id.iv_manage_photo);
        ViewGroup.LayoutParams layoutParams = mIvManagePhoto.getLayoutParams();
        layoutParams.height = mImageHeight;
        layoutParams.width = mImageHeight;
        GlideImageUtil.load(plist.realmGet$src(), mIvManagePhoto);
    }
}
