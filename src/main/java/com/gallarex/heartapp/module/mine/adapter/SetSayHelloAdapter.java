/*
 * Renders each greeting entry as a row whose content depends on mediatype. Text shows its content,
 * img shows a picture label plus an image loaded from url, and any other type shows a voice label
 * with a duration. A delete field of "1" gives the approved state, which sets the status text,
 * color and icon and the visibility of the divider and delete button; any other value gives the
 * under-review state. Taps on the delete button, image and audio area go to the adapter's child
 * click listener.
 */
package com.gallarex.heartapp.module.mine.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.sayhello.SetSayHelloInfo;

public class SetSayHelloAdapter extends BaseQuickAdapter<SetSayHelloInfo,BaseViewHolder> {
    public SetSayHelloAdapter() {
        super(R.layout.item_set_say_hello);
    }

    @Override
    protected void convert(BaseViewHolder helper, SetSayHelloInfo item) {
        if(helper != null&&item != null) {
            // Each visibility and the status are set on every bind, and the play button background
            // is reset too, so a recycled row carries nothing over from its previous item.
            helper.setText(R.id.tv_content, "text".equals(item.mediatype)?item.content: "img".equals(item.mediatype)?"图片":"语音")
                    .setGone(R.id.v_line, "1".equals(item.delete))
                    .setGone(R.id.btn_delete, "1".equals(item.delete))
                    .setTextColor(R.id.tv_status, Color.parseColor("1".equals(item.delete)?"#ff3ac32e":"#46BCFF"))
                    .setText(R.id.tv_status,"1".equals(item.delete)?"已通过":"审核中")
                    .setGone(R.id.iv_image, "img".equals(item.mediatype))
                    .setGone(R.id.audio_ll, "audio".equals(item.mediatype))
                    .setBackgroundRes(R.id.iv_audio_play,R.drawable.ic_set_say_hello_audio_3)
                    .addOnClickListener(R.id.btn_delete)
                    .addOnClickListener(R.id.iv_image)
                    .addOnClickListener(R.id.audio_ll);
            TextView tv_status = helper.getView(R.id.tv_status);
            // The status icon sits to the left of the text and is chosen by the same delete flag
            // as the status text.
            tv_status.setCompoundDrawablesWithIntrinsicBounds("1".equals(item.delete)?R.mipmap.ic_set_say_hello_verified:R.mipmap.ic_set_say_hello_review,0,0,0);
            if("img".equals(item.mediatype)){
                ImageView iv_image = helper.getView(R.id.iv_image);
                GlideImageUtil.load(item.url,iv_image);
            }
            if("audio".equals(item.mediatype)){
                // content holds the audio length in milliseconds
                int length = 0;
                // This gives whole seconds plus one for any non-zero count, and never less than 1:
                // 2500 ms gives 2 + 1 = 3, 3000 ms gives 4, and 800 ms gives 1. Long.parseLong
                // throws NumberFormatException for content that is not a whole number, and nothing
                // here catches it.
                length = (int) (Long.parseLong(item.content) / 1000)!=0?1 + (int) (Long.parseLong(item.content) / 1000):1;
                helper.setText(R.id.length_tv, length + "’");
            }
        }
    }
}
