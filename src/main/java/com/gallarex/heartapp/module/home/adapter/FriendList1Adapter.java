/*
 * Binds Friend rows, using a two-column grid layout when gender is 1 and a compact layout
 * otherwise. The constructor picks the layout and a square image size once. convert then fills in
 * name, age, price, live state and signature, and rebuilds two rows of tag images. It also sizes
 * the avatar, cover and video views to the chosen size and fills in the city line. Several of
 * these parts appear only when gender is 1.
 */
package com.gallarex.heartapp.module.home.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.baselibs.ApplicationManager;
import com.zenrilin.baselibs.utils.PicassoUtils;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.IconInfo;

public class FriendList1Adapter extends BaseFriendListAdapter {

    private int mImageHeight;
    /**
     * Takes the constructor argument, except that 0 becomes 1. convert tests this field, while the
     * layout and image size test the raw argument.
     */
    private int gender = 1;
    private static final int SPAN_COUNT = 2;

    public FriendList1Adapter(int gender) {
        super(gender == 1 ? R.layout.list_item_friend_1 :
                R.layout.list_item_friend_2);
        this.gender = gender == 0 ? 1 : gender;
        // For gender 1 the image side is the screen width minus three item gaps, split over two
        // columns. With a 1080 px screen and a 10 px gap this gives (1080 - 30) / 2 = 525 px. Any
        // other argument uses a fixed 74 dp.
        mImageHeight = gender == 1 ? ((ScreenUtil.screenWidth - ApplicationManager.getContext().
                getResources().getDimensionPixelSize(R.dimen.space_friend_list_item) * (SPAN_COUNT + 1)) / SPAN_COUNT)
                : ScreenUtil.dip2px(74);
    }

    @Override
    protected void convert(BaseViewHolder helper, Friend item) {
        // The price line is shown only when videoRateText is non-empty and gender is 1. A live
        // item shows the living icon and replaces the signature with the living tip, and an empty
        // signature falls back to a fixed text.
        helper.setText(R.id.tv_name, item.realmGet$nickname())
                .setText(R.id.tv_age, String.valueOf(item.realmGet$age()))
                .setBackgroundRes(R.id.tv_age, item.realmGet$gender() == 1 ?
                        R.drawable.bg_male_age : R.drawable.bg_female_age)
                .setText(R.id.tv_prize, TextUtils.isEmpty(item.realmGet$videoRateText()) ?
                        "" : item.realmGet$videoRateText())
                .setGone(R.id.tv_prize, !TextUtils.isEmpty(item.realmGet$videoRateText()) && gender == 1)
                .setVisible(R.id.iv_living, item.realmGet$live() != null)
                .setTextColor(R.id.tv_signature, Color.parseColor("#FFB4B4B4"))
                .setText(R.id.tv_signature, item.realmGet$live() != null ?
                        mContext.getString(R.string.str_home_list_living_tips) : TextUtils.isEmpty(item.realmGet$signtext()) ? "TA来自神秘星球，什么也没有留下" : item.realmGet$signtext())

        ;
        TextView tvAge = helper.getView(R.id.tv_age);
        tvAge.setCompoundDrawablesWithIntrinsicBounds(item.realmGet$gender() == 1 ?
                R.drawable.ic_sex_male : R.drawable.ic_sex_female, 0, 0, 0);

        //标签
        LinearLayout llTags = helper.getView(R.id.ll_tags);
        // Rows are recycled, so tag images added for a previous item are removed before new ones
        // are added.
        llTags.removeAllViews();
        if (item.realmGet$tags() != null && !item.realmGet$tags().isEmpty() && gender == 1) {
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            for (int i = 0;i < item.realmGet$tags().size(); i++){
                IconInfo iconInfo = item.realmGet$tags().get(i);
                if (iconInfo != null){
                    ImageView imageView = new ImageView(mContext);
                    // Tags are 14 dp high and keep their aspect ratio: w 40 and h 20 give 40 * 14
                    // / 20 = 28 dp wide. If either size is 0, the width falls back to 70 dp.
                    int tagWidth = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconInfo.realmGet$w() != 0 && iconInfo.realmGet$h() != 0? iconInfo.realmGet$w() * 14 / iconInfo.realmGet$h() : 70, dm));
                    int tagHeight = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, dm));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tagWidth, tagHeight);
                    // The outer check already requires gender 1, so inside this loop the margin is
                    // always 5 dp.
                    int topMargin = gender == 1 ? ScreenUtil.dip2px(5) : 0;
                    layoutParams.topMargin = topMargin;
                    imageView.setLayoutParams(layoutParams);
                    PicassoUtils.loadImageUrl(iconInfo.realmGet$url(), imageView);
                    llTags.addView(imageView);
                }
            }
            llTags.setVisibility(View.VISIBLE);
        } else {
            llTags.setVisibility(View.GONE);
        }

        //名字旁边的标签
        LinearLayout ll_tags_name = helper.getView(R.id.ll_tags_name);
        // Cleared for the same recycling reason as the row above, but this row is filled for any
        // gender.
        ll_tags_name.removeAllViews();
        if (item.realmGet$tags_name() != null && !item.realmGet$tags_name().isEmpty()){
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            for (int i = 0;i < item.realmGet$tags_name().size(); i++){
                IconInfo iconInfo = item.realmGet$tags_name().get(i);
                if (iconInfo != null){
                    ImageView imageView = new ImageView(mContext);
                    // Uses the same ratio rule as the row above, but a missing size falls back to
                    // a 14 dp square.
                    int tagWidth = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconInfo.realmGet$w() != 0 && iconInfo.realmGet$h() != 0? iconInfo.realmGet$w() * 14 / iconInfo.realmGet$h() : 14, dm));
                    int tagHeight = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, dm));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tagWidth, tagHeight);
                    layoutParams.rightMargin = ScreenUtil.dip2px(5);
                    imageView.setLayoutParams(layoutParams);
                    PicassoUtils.loadImageUrl(iconInfo.realmGet$url(), imageView);
                    ll_tags_name.addView(imageView);

                }

            }
            ll_tags_name.setVisibility(View.VISIBLE);
        }else{
            ll_tags_name.setVisibility(View.GONE);
        }

        ImageView imageView = helper.getView(R.id.iv_head);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Width and height both take mImageHeight, so the avatar is square.
        params.height = params.width = mImageHeight;
        imageView.setLayoutParams(params);
        GlideImageUtil.load(item.realmGet$avatar(), imageView);

        // The cover takes the avatar's height, and the video view is made the same square.
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.v_cover).getLayoutParams();
        layoutParams.height = mImageHeight;
        View videoView = helper.getView(R.id.videoView);
        videoView.getLayoutParams().height = videoView.getLayoutParams().width = mImageHeight;
        // For gender 1, an empty avatar_video sets the tag to null. Otherwise the tag holds
        // avatar_video as it is, which may be empty.
        if (gender == 1 && TextUtils.isEmpty(item.realmGet$avatar_video())) {
            videoView.setTag(null);
        } else {
            videoView.setTag(item.realmGet$avatar_video());
        }
        if (gender == 1) {
            // The city text is written only when there is one, and the view is hidden when there
            // is not, so a recycled row never shows an old city.
            if (!TextUtils.isEmpty(item.realmGet$city())) {
                helper.setText(R.id.tv_city, item.realmGet$city());
            }
            helper.setGone(R.id.tv_city, !TextUtils.isEmpty(item.realmGet$city()));
        } else {
            // Other genders always show city_online, and the view is never hidden.
            helper.setText(R.id.tv_city, item.realmGet$city_online());
        }
    }
}
