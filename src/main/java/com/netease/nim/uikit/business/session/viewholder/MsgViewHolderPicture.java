package com.netease.nim.uikit.business.session.viewholder;

import android.text.TextUtils;
import android.widget.ImageView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;

import java.io.File;

/**
 * A picture message: the local file when there is one, else the url.
 */
public class MsgViewHolderPicture extends MsgViewHolderBase {

    private ImageView image;

    public MsgViewHolderPicture(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_picture;
    }

    @Override
    protected void inflateContentView() {
        image = findViewById(R.id.message_item_thumb_thumbnail);
    }

    @Override
    protected void bindContentView() {
        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
        if (attachment == null) {
            image.setImageDrawable(null);
        } else if (!TextUtils.isEmpty(attachment.getPath())) {
            GlideImageUtil.loadRound(new File(attachment.getPath()), image, 5);
        } else {
            GlideImageUtil.loadRound(attachment.getUrl(), image, 5);
        }
        image.setOnLongClickListener(longClickListener);
    }
}
