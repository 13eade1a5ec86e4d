/*
 * Binds friends into invite rows: nickname, signature text, round avatar, an invite button whose
 * taps go to the adapter's item-child click listener, and a strip of tag icons. The icons come
 * straight from the friend's Realm tag list as full IconInfo records, so no id lookup happens,
 * unlike the adapters here that resolve icon ids.
 */
package com.gallarex.heartapp.module.club.adapter;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenrilin.baselibs.utils.PicassoUtils;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.IconInfo;

import io.realm.RealmList;

public class ClubInviteAdapter extends BaseQuickAdapter<Friend, BaseViewHolder> {
    public ClubInviteAdapter() {
        super(R.layout.item_club_invite);
    }

    @Override
    protected void convert(BaseViewHolder helper, Friend item) {
        helper.setText(R.id.tv_name, item.realmGet$nickname())
                .setText(R.id.tv_desc, item.realmGet$signtext())
                .addOnClickListener(R.id.tv_invite);

        //加载头像
        GlideImageUtil.loadCircle(item.realmGet$avatar(), (ImageView) helper.getView(R.id.iv_head));
        //加载标签列表

        //获取到当前布局中的LinearLayout
        LinearLayout ll_applyCardLabel = (LinearLayout) helper.getView(R.id.ll_tags);
        // Clear the views added when this recycled holder showed another friend; otherwise icons
        // would pile up across binds.
        ll_applyCardLabel.removeAllViews();
        // This list may be null or empty, in which case the whole strip is hidden below.
        RealmList<IconInfo> imgList =  item.realmGet$tags_name();
        //如果标签列表不为空
        if (imgList != null && !imgList.isEmpty()) {
            //设置每个LabelIcon的宽高
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            for (int x = 0; x < imgList.size(); x++) {
                IconInfo iconInfo = imgList.get(x);
                // Null entries in the list are skipped.
                if (iconInfo == null) {
                    continue;
                }
                ImageView img = new ImageView(mContext);
                int iconHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, dm);
                // The height is fixed at 14 dp and the width scales by w/h with integer
                // truncation: w=100, h=30 gives 1400/30 = 46 dp. A zero w or h falls back to 70
                // dp.
                int iconWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        iconInfo.realmGet$w() == 0 || iconInfo.realmGet$h() == 0 ? 70 :
                        iconInfo.realmGet$w() * 14 / iconInfo.realmGet$h(), dm);

                LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
                // Top and right margins of 5 dp space the icons apart within the strip.
                imgParams.topMargin = ScreenUtil.dip2px(5);
                imgParams.rightMargin = ScreenUtil.dip2px(5);
                img.setLayoutParams(imgParams);
                PicassoUtils.loadImageUrl(iconInfo.realmGet$url(), img);
                ll_applyCardLabel.addView(img);
            }
            ll_applyCardLabel.setVisibility(View.VISIBLE);

        } else {
            //如果标签列表为空，或不存在
            //将整个标签的线性布局设置为GONE
            ll_applyCardLabel.setVisibility(View.GONE);
        }
    }
}
