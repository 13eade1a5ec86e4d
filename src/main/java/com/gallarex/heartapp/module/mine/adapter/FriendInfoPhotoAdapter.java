/*
 * Shows up to eight square album photos in a grid, with a placeholder image for entries that have
 * no source, and opens a photo management screen from the "more" label. setNewData keeps the full
 * list for display and also builds personalData, the subset with a non-empty src. The "more" click
 * serializes personalData with GsonUtils and passes it as the "album_photo" extra. isMe, set in
 * the constructor, picks between ManagePhotoActivity and ManageFPhotoActivity, and gender is
 * forwarded only to the latter.
 */
package com.gallarex.heartapp.module.mine.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilin.baselibs.utils.GsonUtils;
import com.zenrilin.baselibs.utils.ViewUtils;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.module.mine.ManageFPhotoActivity;
import com.gallarex.heartapp.module.mine.ManagePhotoActivity;
import com.dalretec.modellib.data.model.Plist;

import java.util.ArrayList;
import java.util.List;

public class FriendInfoPhotoAdapter extends BaseQuickAdapter<Plist, BaseViewHolder> {

    private int ImageWidth = 0;
    private boolean isMe;
    private int gender;
    private List<Plist> personalData;

    public FriendInfoPhotoAdapter(boolean isMe, int gender) {
        super(R.layout.list_info_photo);
        this.isMe = isMe;
        this.gender = gender;
    }

    @Override
    protected void convert(BaseViewHolder helper, Plist item) {
        ImageView iv_photo = helper.getView(R.id.iv_info_photo);
        if (ImageWidth == 0) {
            // The cell side is a quarter of the list's measured width minus 5 dp: for a 1080 px
            // wide list where 5 dp is 15 px, 270 − 15 = 255 px. Nothing in this class assigns
            // ImageWidth, so this sizing runs on every bind, and the list must already be measured
            // or the side comes out negative.
            int imageWidth = getRecyclerView().getMeasuredWidth() / 4 - ViewUtils.dp2px(mContext,5);
            ViewGroup.LayoutParams layoutParams = iv_photo.getLayoutParams();
            layoutParams.height = imageWidth;
            layoutParams.width = imageWidth;
            iv_photo.setLayoutParams(layoutParams);
        }
        TextView tag_tv = helper.getView(R.id.tv_tag);
        TextView more_tv = helper.getView(R.id.more_tv);
        // Position 7 is the last cell, since getItemCount caps the list at 8. Here the "more"
        // label is shown over the cell's photo.
        if (helper.getPosition() == 7) {
            more_tv.setVisibility(View.VISIBLE);
            // On the last cell the tag shows only when both src and is_self are non-empty, while
            // the more label stays visible even when that cell has no photo.
            tag_tv.setVisibility(!TextUtils.isEmpty(item.realmGet$src()) && !TextUtils.isEmpty(item.realmGet$is_self()) ? View.VISIBLE : View.GONE);
            if (TextUtils.isEmpty(item.realmGet$src())) {
                GlideImageUtil.load(R.mipmap.bg_photo_add,iv_photo);
            } else {
                GlideImageUtil.load(item.realmGet$src(),iv_photo);
            }
        } else {
            // An empty src marks an add slot: the placeholder image loads and both labels are
            // hidden.
            if (TextUtils.isEmpty(item.realmGet$src())) {
                more_tv.setVisibility(View.GONE);
                tag_tv.setVisibility(View.GONE);
                GlideImageUtil.load(R.mipmap.bg_photo_add,iv_photo);
            } else {
                more_tv.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.realmGet$is_self())) {
                    tag_tv.setVisibility(View.VISIBLE);
                } else {
                    tag_tv.setVisibility(View.GONE);
                }
                GlideImageUtil.load(item.realmGet$src(),iv_photo);
            }
        }
        iv_photo.invalidate();
        // The listener is set on every bind, but more_tv is only visible at position 7, so only
        // that cell can open the management screen. personalData is read at click time, so the
        // screen gets the result of the latest setNewData call.
        more_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isMe) {
                    ActivityJumper.jumpToWithData(mContext, ManagePhotoActivity.class, "album_photo", GsonUtils.gson2String(personalData));
                } else {
                    Intent intent = new Intent(mContext, ManageFPhotoActivity.class);
                    intent.putExtra("album_photo", GsonUtils.gson2String(personalData));
                    intent.putExtra("gender", gender);
                    mContext.startActivity(intent);
                }

            }
        });
    }


    @Override
    public void setNewData(List<Plist> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        // personalData is rebuilt from scratch on each call and drops entries with an empty src.
        // For example, three photos plus one empty slot give four cells shown and three photos
        // passed on.
        personalData = new ArrayList<>();
        for(int i=0;i<data.size();i++){
            if(!TextUtils.isEmpty(data.get(i).realmGet$src())){
                personalData.add(data.get(i));
            }
        }

        // The full list, placeholders included, goes to the base adapter; a null argument has
        // already become an empty list.
        super.setNewData(data);
    }

    @Override
    public int getItemCount() {
        int data = super.getItemCount();
        // The grid shows at most 8 cells even when the data is longer. Photos past the eighth are
        // reached only through the list that the more label passes on.
        if (data >= 8)
            return 8;

        return data;
    }
}
