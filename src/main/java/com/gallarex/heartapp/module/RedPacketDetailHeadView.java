/*
 * Header view for a red packet detail list: it supplies its layout id through getViewId, and
 * setData fills avatar, sender line, remark, amount text and description from one
 * RedPacketDetailUser.
 */
package com.gallarex.heartapp.module;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenrilin.baselibs.base.BaseFrameView;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.RedPacketDetailUser;

public class RedPacketDetailHeadView extends BaseFrameView {

    @BindView(R.id.iv_head)
    ImageView        iv_head;
    @BindView(R.id.tv_remark)
    TextView         tv_remark;
    @BindView(R.id.tv_from)
    TextView         tv_from;
    @BindView(R.id.tv_coin_num)
    TextView         tv_coin_num;
    @BindView(R.id.tv_total)
    TextView         tv_total;

    public RedPacketDetailHeadView(Context context) {
        super(context);
    }

    @Override
    protected int getViewId() { return R.layout.head_red_packet_detail_list; }

    /**
     * A null user leaves every view untouched; the sender line wraps the nickname as "[name]发来红包",
     * so a null nickname shows as "[null]".
     */
    public void setData(RedPacketDetailUser detailUser) {
        if (detailUser != null) {
            GlideImageUtil.loadCircle(detailUser.avatar, iv_head);
            String fromSb = String.format("[%s]发来红包", detailUser.nickname);
            tv_from.setText(fromSb);
            tv_remark.setText(detailUser.remark);
            // Only ever makes the amount view visible; with empty pactext its visibility and text
            // stay as they were.
            if (!TextUtils.isEmpty(detailUser.pactext)) {
                tv_coin_num.setVisibility(View.VISIBLE);
                tv_coin_num.setText(detailUser.pactext);
            }
            tv_total.setText(detailUser.description);
        }
    }
}
