/*
 * Shows a tip attachment as a centered notification line whose text can carry tag markup and
 * clickable spans. bindContentView takes TipsTextMsg.msg, or the unknown_tips_msg string when msg
 * is empty. For tips flagged isLocalReport, tapping the line calls report() when the host is a
 * one-to-one chat screen.
 */
package com.gallarex.heartapp.nim.custommsg.msgviewholder;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.gallarex.heartapp.R;
import com.gallarex.heartapp.tag.TextWithTagHandler;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.rabbit.custommsg.msg.TipsTextMsg;

public class MsgViewHolderTipsText extends MsgViewHolderBase {

    protected TextView notificationTextView;

    public MsgViewHolderTipsText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }


    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_notification;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected void inflateContentView() {
        notificationTextView = (TextView) view.findViewById(R.id.message_item_notification_label);
    }

    @Override
    protected void bindContentView() {
        String text = context.getString(R.string.unknown_tips_msg);
        TipsTextMsg tipsTextMsg = (TipsTextMsg) message.getAttachment();
        if (!TextUtils.isEmpty(tipsTextMsg.msg)) {
            text = tipsTextMsg.msg;
        }
        // The click listener is either set or cleared on every bind, so a reused holder never
        // keeps the report action from an earlier tip.
        if (tipsTextMsg.isLocalReport) {
            notificationTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof P2PMessageActivity) {
                        ((P2PMessageActivity) context).report();
                    }
                }
            });
        } else {
            notificationTextView.setOnClickListener(null);
        }
        notificationTextView.setText(TextWithTagHandler.makeSpannableStringTags(NimUIKit.getContext(), text, true));
        // LinkMovementMethod lets the clickable spans produced by makeSpannableStringTags receive
        // taps.
        notificationTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
