/*
 * Fills rows listing users who viewed the current user: avatar, name, an age tag styled by gender,
 * a time, and at most one level badge. Whether badges appear is read once from the cached init
 * config. On each bind a badge key is built from the user's wealth or charm level and looked up in
 * the icon cache. Tapping a row opens that user's detail page.
 */
package com.netease.nim.uikit.business.msg.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilin.baselibs.utils.PicassoUtils;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.publicmodule.modulebridge.MainModuleBridge;
import com.gallarex.publicmodule.modulebridge.MainModuleBridgeManager;
import com.netease.nim.uikit.R;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.util.IconsUtil;

public class LookMeAdapter extends BaseQuickAdapter<Friend, BaseViewHolder> {
    private final MainModuleBridge moduleBridge = MainModuleBridgeManager.getBridge();
    /**
     * A value of 1 turns level badges on. It stays 0, so no badges, when the cached config or its
     * inner config is missing.
     */
    private int gradeShow;

    public LookMeAdapter() {
        super(R.layout.item_user_look_me);
        final InitConfig inConfig = DbCacheManager.getInstance().getInitConfig();
        if (null != inConfig && null != inConfig.config) {
            gradeShow = inConfig.config.grade_show;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final Friend item) {
        PicassoUtils.loadImageUrl(item.avatar, helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, item.nickname);

        TextView tvAge = helper.getView(R.id.tv_age);
        // Gender 1 picks the male background and icon, and every other value gets the female ones.
        tvAge.setBackgroundResource(item.gender == 1 ? R.drawable.bg_male_age : R.drawable.bg_female_age);
        tvAge.setCompoundDrawablesWithIntrinsicBounds(1 == item.gender ? R.drawable.ic_sex_male : R.drawable.ic_sex_female, 0, 0, 0);
        tvAge.setText(String.valueOf(item.age));

        LinearLayout ll_label = helper.getView(R.id.ll_label);
        // Rows are recycled, so a badge added for an earlier user must be cleared before this
        // user's is added.
        ll_label.removeAllViews();

        if (gradeShow == 1) {
            // Gender-1 users with wealth data get "wealth_<level>", so level 3 gives "wealth_3".
            // Everyone else gets "charm_<level>" when charm data exists, or the empty key
            // otherwise.
            String tag = item.gender == 1 && null != item.tuhao ? String.format("wealth_%s", item.tuhao.level) : null != item.charm ? String.format("charm_%s", item.charm.level) : "";

            IconInfo iconInfo = IconsUtil.getInstance().getIcon(tag);
            // No badge is added when the key has no matching icon.
            if (iconInfo != null) {
                ImageView imageView = new ImageView(mContext);
                // -2 is WRAP_CONTENT for both width and height.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                params.rightMargin = ScreenUtil.dip2px(5);
                imageView.setLayoutParams(params);
                GlideImageUtil.loadHeightRatio(iconInfo.url, imageView, ScreenUtil.dip2px(14));
                ll_label.addView(imageView);
            }
        }
        helper.setText(R.id.time_tv, item.update_time);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in the other row handlers, the context must be an Activity for this cast.
                moduleBridge.jumpToFriendDetail((Activity) mContext, item.userid);
            }
        });
    }

}
