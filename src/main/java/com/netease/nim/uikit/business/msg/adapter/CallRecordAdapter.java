/*
 * Binds call-record entries to list rows, showing each caller's avatar, nickname, call type, time,
 * call icon and duration. Tapping a row opens a one-to-one chat with that user through the main
 * module bridge. The list passed to the constructor becomes the base adapter's data.
 */
package com.netease.nim.uikit.business.msg.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zenrilin.baselibs.utils.PicassoUtils;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.publicmodule.modulebridge.MainModuleBridge;
import com.gallarex.publicmodule.modulebridge.MainModuleBridgeManager;
import com.netease.nim.uikit.R;
import com.dalretec.modellib.data.model.CallRecordEntity;

import java.util.List;

public class CallRecordAdapter extends BaseQuickAdapter<CallRecordEntity, BaseViewHolder> {

    /**
     * The bridge is fetched once per adapter and reused by every row's click handler.
     */
    private MainModuleBridge moduleBridge = MainModuleBridgeManager.getBridge();

    public CallRecordAdapter(List<CallRecordEntity> data) {
        super(R.layout.item_call_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CallRecordEntity item) {
        PicassoUtils.loadImageUrl(item.avatar, helper.getView(R.id.iv_head));
        // The nickname is parsed as HTML so any markup in it renders. When the nickname is empty,
        // the name view is cleared.
        if (!TextUtils.isEmpty(item.nickname))
            helper.setText(R.id.user_name_tv, Html.fromHtml(item.nickname));
        else
            helper.setText(R.id.user_name_tv, "");
        helper.setText(R.id.type_tv, item.callType);
        helper.setText(R.id.time_tv, item.dateline);
        GlideImageUtil.load(item.callIcon, helper.getView(R.id.video_type_iv));
        // The duration, call type and time are shown as the entity gives them, with no formatting
        // here.
        helper.setText(R.id.time_long_tv, item.duration);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's context must be an Activity, or this cast throws
                // ClassCastException when a row is tapped.
                moduleBridge.startP2PSession((Activity) mContext, item.userid);
            }
        });
    }
}
