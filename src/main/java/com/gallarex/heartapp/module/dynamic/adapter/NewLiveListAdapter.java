/*
 * Binds a live room to a list cell: an animated live-state image, a cover loaded from the avatar,
 * the room name, the online count, icon labels, seat heads and a category label. Each key in
 * right_icons is looked up through IconsUtil; every key that has a url becomes an image span in
 * tv_label. The live_category string picks the label's text, icon and background.
 */
package com.gallarex.heartapp.module.dynamic.adapter;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.module.dynamic.LiveListRoomUserView;
import com.netease.nim.demo.avchat.UrlImageSpan;
import com.dalretec.modellib.data.model.live.LiveListInfo;
import com.dalretec.modellib.util.IconsUtil;

public class NewLiveListAdapter extends BaseQuickAdapter<LiveListInfo, BaseViewHolder> {

    public NewLiveListAdapter() {
        super(R.layout.item_new_live_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveListInfo item) {
        if (item == null) return;

        // The drawable's resource id is boxed and passed as the image to load, rather than a url.
        GlideImageUtil.load(Integer.valueOf(R.drawable.ic_live_state_gif), (ImageView) helper.getView(R.id.iv_live_gif));
        GlideImageUtil.load(item.avatar, (ImageView) helper.getView(R.id.iv_item_bg));

        helper.setText(R.id.tv_room_name, item.roomname)
                .setText(R.id.tv_online_count, String.format("%s人在线", item.usernum))
                .addOnClickListener(R.id.iv_head);
        TextView tv_label = helper.getView(R.id.tv_label);
        // Cleared first, so a recycled cell does not keep the previous room's icons when this room
        // has none.
        tv_label.setText("");
        if (item.right_icons != null && !item.right_icons.isEmpty()) {
            SpannableStringBuilder ssb =  new SpannableStringBuilder();
            for (int i = 0; i < item.right_icons.size(); i++){
                String key = item.right_icons.get(i);
                String url = IconsUtil.getInstance().getIconUrl(key);
                if (!TextUtils.isEmpty(url)) {
                    // The span covers the whole url text, so the url is drawn as its image and not
                    // as letters. Keys with no url are skipped: for keys [a, b] where only a has a
                    // url, the label holds one icon followed by two spaces.
                    SpannableString str = new SpannableString(url);
                    UrlImageSpan url_span = new UrlImageSpan(mContext, url, tv_label);
                    str.setSpan(url_span, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(str);
                    ssb.append("  ");
                }
            }
            tv_label.setText(ssb);
        }

        LiveListRoomUserView lluv = helper.getView(R.id.v_seat_info);
        lluv.setHeads(item.con_list);
        // With setGone, the audio circle is visible only for the "voice" category and gone for
        // every other value.
        helper.setGone(R.id.iv_audio_circle, "voice".equals(item.live_category));
        TextView tv_type_label = helper.getView(R.id.tv_type_label);
        // "host_video" and "voice" get their own text, icon and background; any other value, null
        // included, falls to the plain video-live label.
        if ("host_video".equals(item.live_category)) {
            tv_type_label.setText("多人视频");
            tv_type_label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_list_video_label, 0, 0, 0);
            tv_type_label.setBackgroundResource(R.drawable.bg_live_list_video_host_label);
        } else if ("voice".equals(item.live_category)) {
            tv_type_label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_list_audio_label, 0, 0, 0);
            tv_type_label.setBackgroundResource(R.drawable.bg_live_list_audio_label);
            tv_type_label.setText("多人语音");
        } else {
            tv_type_label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_list_video_label, 0, 0, 0);
            tv_type_label.setBackgroundResource(R.drawable.bg_live_list_video_label);
            tv_type_label.setText("视频直播");
        }
    }

}
