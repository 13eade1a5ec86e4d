/*
 * Binds viewer and ranking rows whose controls depend on the LiveRankEnum mode fixed at
 * construction. In CONTROLLER and LINK modes a button is shown, and its taps go through the
 * adapter's child-click listener. The other modes show a rank badge instead. Each row also shows a
 * rounded avatar, contribution value, level and label images, and a strip of tag icons. In every
 * mode except ONLINE, the rank is taken from the row's adapter position.
 */
package com.gallarex.heartapp.module.live.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.live.LiveRankEnum;
import com.dalretec.modellib.data.model.live.LiveRankInfo;

import java.util.List;

/*
 * 直播间观众及排行榜列表
 */
public class LiveRankAdapter extends BaseQuickAdapter<LiveRankInfo, BaseViewHolder> {
    /**
     * Fixed for the adapter's lifetime. It decides which row controls are visible.
     */
    private LiveRankEnum rankEnum;

    public LiveRankAdapter(LiveRankEnum rankEnum) {
        super(R.layout.item_live_rank);
        this.rankEnum = rankEnum;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveRankInfo item) {
        // setGone shows a view when the flag is true and hides it as GONE otherwise. The rank text
        // shows only outside ONLINE, CONTROLLER and LINK, and the button shows only in CONTROLLER
        // or LINK.
        helper.setGone(R.id.tv_rank, rankEnum != LiveRankEnum.ONLINE && rankEnum != LiveRankEnum.CONTROLLER && rankEnum != LiveRankEnum.LINK)
                .setGone(R.id.btn_del, rankEnum == LiveRankEnum.CONTROLLER || rankEnum == LiveRankEnum.LINK);

        if (rankEnum == LiveRankEnum.CONTROLLER) {
            helper.setText(R.id.btn_del, "删除");
        } else {
            if (rankEnum == LiveRankEnum.LINK) {
                // In LINK mode, isconnection 1 shows the in-progress label; any other value shows
                // the accept label.
                helper.setText(R.id.btn_del, item.isconnection == 1 ? "连麦中" : "同意");
            }
        }
        // The listener is registered in every mode, but the button is visible only in CONTROLLER
        // and LINK.
        helper.addOnClickListener(R.id.btn_del);
        if (item == null) {
            return;
        }

        helper.setText(R.id.tv_nick, item.nickname)
                .setText(R.id.tv_value, String.format("贡献值：%s", item.giftgold));

        ImageView imageView = helper.getView(R.id.iv_head);
        GlideImageUtil.loadRound(item.avatar, imageView, 10);

        // The level image is hidden when xingguang or its icon is missing, so a recycled row drops
        // the previous image.
        if (item.xingguang != null && !TextUtils.isEmpty(item.xingguang.realmGet$icon())) {
            GlideImageUtil.load(item.xingguang.realmGet$icon(), (ImageView) helper.getView(R.id.iv_level), ImageView.ScaleType.CENTER_INSIDE);
            helper.setVisible(R.id.iv_level, true);
        } else {
            helper.setVisible(R.id.iv_level, false);
        }

        // Gender 1 with a tuhao icon takes precedence. Otherwise the charm icon is used, and the
        // label is hidden if neither exists.
        if (item.gender == 1 && item.tuhao != null && !TextUtils.isEmpty(item.tuhao.icon)) {
            GlideImageUtil.load(item.tuhao.icon, (ImageView) helper.getView(R.id.iv_label), ImageView.ScaleType.CENTER_INSIDE);
            helper.setVisible(R.id.iv_label, true);
        } else if (item.charm != null && !TextUtils.isEmpty(item.charm.icon)) {
            GlideImageUtil.load(item.charm.icon, (ImageView) helper.getView(R.id.iv_label), ImageView.ScaleType.CENTER_INSIDE);
            helper.setVisible(R.id.iv_label, true);
        } else {
            helper.setVisible(R.id.iv_label, false);
        }
        LinearLayout linearLayout = helper.getView(R.id.ll_icons);
        // Rows are recycled, so old tag views are removed before new ones are added.
        linearLayout.removeAllViews();
        if (item.tags != null) {
            List<IconInfo> tags = item.tags;
            for (int i = 0; i < tags.size(); i++) {
                IconInfo tag = tags.get(i);
                if (tag == null) {
                    continue;
                }

                ImageView iconView = new ImageView(mContext);
                float h = 14;
                // Each tag is 14dp tall and as wide as its w:h ratio allows, so w 30 and h 15 give
                // 30 * 14 / 15 = 28dp. A zero dimension falls back to 14dp square.
                if (tag.realmGet$w() != 0 && tag.realmGet$h() != 0) {
                    h = tag.realmGet$w() * 14 / tag.realmGet$h();
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.dip2px(h), ScreenUtil.dip2px(14));
                layoutParams.rightMargin = ScreenUtil.dip2px(5);
                iconView.setLayoutParams(layoutParams);
                GlideImageUtil.load(tag.realmGet$url(), iconView);
                linearLayout.addView(iconView);
            }
        }

        // Rank is position + 1, so the first row is rank 1.
        if (rankEnum != LiveRankEnum.ONLINE) {
            setRankIcon(helper.getAdapterPosition() + 1, (TextView) helper.getView(R.id.tv_rank));
        }
    }


    /**
     * Ranks 1 to 3 get their own drawable with no text. Any other rank, such as 4, gets the
     * default background with "4" written on it.
     */
    private void setRankIcon(int prank, TextView textView) {
        int resId = 0;
        textView.setText("");
        switch (prank) {
            case 1:
                resId = R.drawable.ic_rank_1;
                break;
            case 2:
                resId = R.drawable.ic_rank_2;
                break;
            case 3:
                resId = R.drawable.ic_rank_3;
                break;
            default:
                resId = R.drawable.bg_live_rank_def;
                textView.setText(String.valueOf(prank));
                break;
        }
        textView.setBackgroundResource(resId);
    }
}
