/*
 * Binds red-packet recipients into rows showing nickname, claim time, coin amount and a circular
 * avatar.
 */
package com.gallarex.heartapp.adapter;

import android.util.Log;
import android.widget.ImageView;

import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.RedPacketDetailUser;

public class RedPacketDetailAdapter extends BaseQuickAdapter<RedPacketDetailUser, BaseViewHolder> {

    public RedPacketDetailAdapter() {
        super(R.layout.item_packet_detail_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPacketDetailUser item) {
        // tv_max_label is VISIBLE only when isoptimal equals 1 and GONE otherwise, so a recycled
        // row drops the label when it is bound again.
        helper.setText(R.id.tv_nick, item.nickname)
                .setGone(R.id.tv_max_label, item.isoptimal == 1)
                .setText(R.id.tv_time, item.updatetime)
                .setText(R.id.tv_coin_num, item.goldnum);
        Log.e("covert", "pos = " + helper.getAdapterPosition());
        GlideImageUtil.loadCircle(item.avatar, (ImageView) helper.getView(R.id.iv_head));
    }
}
