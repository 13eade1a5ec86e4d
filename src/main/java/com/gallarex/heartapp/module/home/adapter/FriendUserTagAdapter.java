/*
 * Shows each UserTag as a text label on a rounded background filled with the tag's bg_color.
 * convert builds a new drawable for each row through setShapeColor.
 */
package com.gallarex.heartapp.module.home.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.utils.ViewUtils;
import com.dalretec.modellib.data.model.UserTag;

public class FriendUserTagAdapter extends BaseQuickAdapter<UserTag, BaseViewHolder> {

    public FriendUserTagAdapter() {
        super(R.layout.item_friend_user_tag);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserTag item) {
        TextView textView = helper.getView(R.id.tag_tv);
        textView.setText(item.realmGet$tag());
        // bg_color must be a color string that Color.parseColor accepts, such as "#RRGGBB".
        // Anything else makes parseColor throw, and the bind fails.
        textView.setBackgroundDrawable(setShapeColor(Color.parseColor(item.realmGet$bg_color())));
    }


    public GradientDrawable setShapeColor(int colorShape) {
        // The eight values give an x and a y radius for each of the four corners, all 12 dp.
        float[] radius = {ViewUtils.dp2px(mContext, 12), ViewUtils.dp2px(mContext, 12), ViewUtils.dp2px(mContext, 12), ViewUtils.dp2px(mContext, 12), ViewUtils.dp2px(mContext, 12), ViewUtils.dp2px(mContext, 12), ViewUtils.dp2px(mContext, 12), ViewUtils.dp2px(mContext, 12)};
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setCornerRadii(radius);
        // setColor sets a single solid fill color for the shape.
        gradientDrawable.setColor(colorShape);
        return gradientDrawable;
    }

}
