/*
 * Shows a custom text message whose look depends on a msg_type read from its ComMsgExtData
 * payload. "1" or any unknown value gives the plain white or blue bubble, "2" a barrage bubble,
 * and "3" a top bubble with yellow text and white links. inflateContentView caches the attachment
 * and msg_type. The background methods pick the bubble and also set padding and text colour.
 * bindContentView renders the tagged text as clickable spans.
 */
package com.gallarex.heartapp.nim.custommsg.msgviewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenrilin.baselibs.utils.ScreenUtil;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.tag.TextWithTagHandler;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.dalretec.modellib.data.model.msg.ComMsgExtData;

/**
 * Desc: 自定义文本消息
 */
public class MsgViewHolderCommonText extends MsgViewHolderBase {

    protected TextView bodyTextView;
    private CommonTextMsg textMsg;
    /**
     * Defaults to "1", the plain bubble, whenever the payload carries no ComMsgExtData.
     */
    private String msgType = "1";

    public MsgViewHolderCommonText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = findViewById(R.id.nim_message_item_text_body);

        textMsg = (CommonTextMsg) message.getAttachment();
        msgType = "1";
        if (textMsg.datas != null
                && textMsg.datas instanceof ComMsgExtData
        ) {
            // If this yields null or an empty string, getLeftBg and getRightBg fall back to the
            // plain bubble.
            msgType = ((ComMsgExtData) textMsg.datas).realmGet$msg_type();
        }
    }

    @Override
    protected void bindContentView() {

        bodyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgViewHolderCommonText.this.onItemClick();
            }
        });

        String text = textMsg.msg;

        // Tag markup in the text becomes spans. Links are white for msg_type "3", to stand out on
        // the top bubble, and blue for every other type.
        bodyTextView.setText(
                TextWithTagHandler.makeSpannableStringTags(NimUIKit.getContext(),
                        text,
                        true,
                        "3".equals(msgType) ? Color.WHITE : Color.BLUE)
        );
        // LinkMovementMethod is what lets the generated spans respond to taps.
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        bodyTextView.setOnLongClickListener(longClickListener);
    }

    @Override
    protected int leftBackground() {
        return getLeftBg();
    }

    @Override
    protected int rightBackground() {
        return getRightBg();
    }

    /**
     * Besides returning the drawable, this sets padding (15dp left and right, 8dp top and bottom)
     * and the text colour as side effects. It therefore relies on bodyTextView and msgType having
     * been set in inflateContentView.
     */
    private int getLeftBg() {
        int src = 0;
        int textColor = Color.BLACK;
        if (TextUtils.isEmpty(msgType)) {
            src = R.drawable.nim_message_left_white_bg;
        } else {
            switch (msgType) {
                // default sits above case "1" and falls through into it, so an unknown type such
                // as "7" gets the white bubble and black text.
                default:
                case "1":
                    src = R.drawable.nim_message_left_white_bg;
                    break;
                case "2":
                    src = R.drawable.bg_msg_barrage_left;
                    break;
                case "3":
                    src = R.drawable.bg_msg_top_left;
                    textColor = ContextCompat.getColor(context, R.color.yellow_F0C987);
                    break;
            }
        }
        bodyTextView.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(8),
                ScreenUtil.dip2px(15), ScreenUtil.dip2px(8));
        bodyTextView.setTextColor(textColor);
        return src;
    }

    /**
     * Mirrors getLeftBg for sent messages: the plain case uses the blue bubble, and the left
     * padding is 10dp instead of 15dp.
     */
    private int getRightBg() {
        int src = 0;
        int textColor = Color.BLACK;
        if (TextUtils.isEmpty(msgType)) {
            src = R.drawable.nim_message_right_blue_bg;
        } else {
            switch (msgType) {
                default:
                case "1":
                    src = R.drawable.nim_message_right_blue_bg;
                    break;
                case "2":
                    src = R.drawable.bg_msg_barrage_right;
                    break;
                case "3":
                    src = R.drawable.bg_msg_top_right;
                    textColor = ContextCompat.getColor(context, R.color.yellow_F0C987);
                    break;
            }
        }
        bodyTextView.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(8),
                ScreenUtil.dip2px(15), ScreenUtil.dip2px(8));
        bodyTextView.setTextColor(textColor);
        return src;
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }
}
