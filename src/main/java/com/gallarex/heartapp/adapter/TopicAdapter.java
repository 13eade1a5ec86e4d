/*
 * Binds topic items as labels prefixed with "#", with a background image picked by textBg. Taps on
 * the label container are forwarded to the adapter's child-click listener.
 */
package com.gallarex.heartapp.adapter;

import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.TopicInfo;

public class TopicAdapter extends BaseQuickAdapter<TopicInfo, BaseViewHolder> {

    public TopicAdapter() {
        super(R.layout.item_topic);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TopicInfo item) {
        RelativeLayout rLayout = helper.getView(R.id.rLayout);
        TextView tv_text = helper.getView(R.id.tv_text);
        tv_text.setText("#" + item.name);
        // Reset to white on every bind so that a recycled row that last showed a textBg 4 topic
        // does not keep the purple text.
        tv_text.setTextColor(tv_text.getResources().getColor(R.color.white_ffffff));
        // Values 1 to 4 each select one mipmap background, and any other value sets none here.
        // Only value 4 also changes the text color.
        if (item.textBg == 1) {
            rLayout.setBackgroundResource(R.mipmap.ic_topic_bg1);
        } else if (item.textBg == 2) {
            rLayout.setBackgroundResource(R.mipmap.ic_topic_bg2);
        } else if (item.textBg == 3) {
            rLayout.setBackgroundResource(R.mipmap.ic_topic_bg3);
        } else if (item.textBg == 4) {
            rLayout.setBackgroundResource(R.mipmap.ic_topic_bg4);
            tv_text.setTextColor(Color.parseColor("#7B00FF"));
        }
        helper.addOnClickListener(R.id.rLayout);
    }
}
