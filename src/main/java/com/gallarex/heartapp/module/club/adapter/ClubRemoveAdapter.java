/*
 * Binds club members for a removal list: nickname, signature, round avatar, a check icon mirroring
 * item.selected, and a strip of tag icons looked up by id. Taps on the check icon go to the
 * adapter's item-child click listener. The icon only reflects the selected flag, so the mark
 * changes only after that flag is updated and the row is bound again.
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
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.club.ClubMemberInfo;
import com.dalretec.modellib.util.IconsUtil;

public class ClubRemoveAdapter extends BaseQuickAdapter<ClubMemberInfo, BaseViewHolder> {
    public ClubRemoveAdapter() {
        super(R.layout.item_club_remove);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubMemberInfo item) {
        // Passing true to setGone makes the check icon visible on every row.
        helper.setText(R.id.tv_name, item.nickname)
                .setText(R.id.tv_desc, item.signtext)
                .addOnClickListener(R.id.iv_check)
                .setImageResource(R.id.iv_check, item.selected ? R.mipmap.ic_check : R.mipmap.ic_uncheck)
                .setGone(R.id.iv_check, true);
        //加载头像
        GlideImageUtil.loadCircle(item.avatar, (ImageView) helper.getView(R.id.iv_head));
        //加载标签列表

        //获取到当前布局中的LinearLayout
        LinearLayout ll_applyCardLabel = (LinearLayout) helper.getView(R.id.ll_tags);
        // Drop the icons left from the item this recycled holder showed before.
        ll_applyCardLabel.removeAllViews();
        //如果标签列表不为空
        if (item.icons != null && !item.icons.isEmpty()) {
            //设置每个LabelIcon的宽高
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            for (int x = 0; x < item.icons.size(); x++) {
                // Ids that the shared icon registry resolves to null are skipped, so the strip can
                // show fewer icons than the list holds.
                IconInfo iconInfo = IconsUtil.getInstance().getIcon(item.icons.get(x));
                if (iconInfo == null) {
                    continue;
                }
                ImageView img = new ImageView(mContext);
                int iconHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, dm);
                // Each icon is 14 dp tall, with its width scaled from w/h using integer division:
                // w=90, h=30 gives 42 dp. A zero dimension uses 70 dp.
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
