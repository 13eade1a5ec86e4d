/*
 * Binds each club application row: the applicant's name, a tag-formatted description, a round
 * avatar, and a horizontal strip of tag icons looked up by id. invite_status decides whether the
 * row shows accept and refuse buttons or a result label. The row reuses the item_club_remove
 * layout. Taps on the two buttons go to the adapter's item-child click listener, so the hosting
 * screen decides what they do.
 */
package com.gallarex.heartapp.module.club.adapter;

import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.baselibs.utils.PicassoUtils;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.tag.TextWithTagHandler;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.club.ClubApplyInfo;
import com.dalretec.modellib.util.IconsUtil;

public class ClubApplyAdapter extends BaseQuickAdapter<ClubApplyInfo, BaseViewHolder> {
    public ClubApplyAdapter() {
        super(R.layout.item_club_remove);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubApplyInfo item) {
        // setGone shows a view when its flag is true. Status "0" therefore shows both buttons and
        // hides the result label, and any other status does the reverse.
        helper.setText(R.id.tv_name, item.nickname)
                .setText(R.id.tv_desc, TextWithTagHandler.makeSpannableStringTags(mContext, item.describe, true))
                .addOnClickListener(R.id.tv_refuse)
                .addOnClickListener(R.id.tv_accept)
                .setGone(R.id.tv_refuse, "0".equals(item.invite_status))
                .setGone(R.id.tv_accept, "0".equals(item.invite_status))
                .setGone(R.id.tv_option_desc, !"0".equals(item.invite_status));
        // Only statuses "1" (agreed) and "2" (refused) set the result label text.
        if ("1".equals(item.invite_status)) {
            helper.setText(R.id.tv_option_desc, "已同意");
        } else if ("2".equals(item.invite_status)) {
            helper.setText(R.id.tv_option_desc, "已拒绝");
        }

        ((TextView) helper.getView(R.id.tv_desc)).setMovementMethod(LinkMovementMethod.getInstance());


        //加载头像
        GlideImageUtil.loadCircle(item.avatar, (ImageView) helper.getView(R.id.iv_head));
        //加载标签列表

        //获取到当前布局中的LinearLayout
        LinearLayout ll_applyCardLabel = (LinearLayout) helper.getView(R.id.ll_tags);
        // Holders are recycled, so icons added for the previously bound item are cleared before
        // this item's icons are added.
        ll_applyCardLabel.removeAllViews();
        //如果标签列表不为空
        if (item.icons != null && !item.icons.isEmpty()) {
            //设置每个LabelIcon的宽高
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            for (int x = 0; x < item.icons.size(); x++) {
                // Each entry is an id resolved through the shared icon registry, and ids that
                // resolve to null are skipped.
                IconInfo iconInfo = IconsUtil.getInstance().getIcon(item.icons.get(x));
                if (iconInfo == null) {
                    continue;
                }
                ImageView img = new ImageView(mContext);
                int iconHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, dm);
                // The width keeps the icon's aspect ratio at a 14 dp height, using integer
                // division: w=120, h=40 gives 120*14/40 = 42 dp. If either dimension is 0, a fixed
                // 70 dp is used, which also avoids dividing by zero.
                int iconWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        iconInfo.realmGet$w() == 0 || iconInfo.realmGet$h() == 0 ? 70 :
                        iconInfo.realmGet$w() * 14 / iconInfo.realmGet$h(), dm);
                LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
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
