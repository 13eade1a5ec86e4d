package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalretec.modellib.data.model.UserInfo_Growing;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;

/**
 * One growing value of a profile card (wealth, charm, fans): its badge picture over its value.
 */
public class GrowingItemView extends LinearLayout {

    private final ImageView badge;
    private final TextView value;
    private UserInfo_Growing growing;

    public GrowingItemView(Context context) {
        this(context, null);
    }

    public GrowingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        badge = new ImageView(context);
        addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtil.dip2px(context, 16)));
        value = new TextView(context);
        value.setGravity(Gravity.CENTER);
        addView(value, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public UserInfo_Growing getGrowing() {
        return growing;
    }

    /**
     * Shows the badge at its width-to-height ratio and the value; null clears both.
     */
    public void setGrowing(UserInfo_Growing growing) {
        this.growing = growing;
        if (growing == null) {
            badge.setImageDrawable(null);
            value.setText("");
            return;
        }
        int height = ScreenUtil.dip2px(getContext(), 16);
        LayoutParams lp = (LayoutParams) badge.getLayoutParams();
        lp.width = growing.height > 0 ? height * growing.width / growing.height : LayoutParams.WRAP_CONTENT;
        badge.setLayoutParams(lp);
        GlideImageUtil.load(growing.src, badge);
        value.setText(String.valueOf(growing.value));
    }
}
