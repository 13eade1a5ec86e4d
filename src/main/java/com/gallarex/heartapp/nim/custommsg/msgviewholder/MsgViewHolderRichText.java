/*
 * Shows a RichTextMsg as a text bubble whose tag markup becomes clickable spans. The bubble
 * background is applied to the text view itself by layoutDirection on every bind, using the
 * UIKit's left or right message background. For that reason leftBackground and rightBackground
 * return 0.
 */
package com.gallarex.heartapp.nim.custommsg.msgviewholder;

import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.zenrilin.baselibs.utils.ScreenUtil;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.tag.TextWithTagHandler;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.rabbit.custommsg.msg.RichTextMsg;

/**
 * Desc: 自定义文本消息
 */
public class MsgViewHolderRichText extends MsgViewHolderBase {

    protected TextView bodyTextView;

    public MsgViewHolderRichText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    protected void bindContentView() {

        // Called on each bind because a reused view may last have shown a message from the other
        // side.
        layoutDirection();

        bodyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgViewHolderRichText.this.onItemClick();
            }
        });

        RichTextMsg richTextMsg = (RichTextMsg) message.getAttachment();
        String text = richTextMsg.msg;

        // Unlike the common text holder, no link colour is passed here; the three-argument form of
        // makeSpannableStringTags is used instead.
        bodyTextView.setText(
                TextWithTagHandler.makeSpannableStringTags(NimUIKit.getContext(),
                        text,
                        true)
        );
        // Needed for the spans to react to taps.
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        bodyTextView.setOnLongClickListener(longClickListener);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    private void layoutDirection() {
        if (isReceivedMessage()) {
            bodyTextView.setBackgroundResource(NimUIKitImpl.getOptions().messageLeftBackground);
            // Received bubbles get 15dp on the left and 10dp on the right; sent bubbles reverse
            // this.
            bodyTextView.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(8),
                    ScreenUtil.dip2px(10), ScreenUtil.dip2px(8));
        } else {
            bodyTextView.setBackgroundResource(NimUIKitImpl.getOptions().messageRightBackground);
            bodyTextView.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(8),
                    ScreenUtil.dip2px(15), ScreenUtil.dip2px(8));
        }
        bodyTextView.setTextColor(Color.BLACK);
    }
}
