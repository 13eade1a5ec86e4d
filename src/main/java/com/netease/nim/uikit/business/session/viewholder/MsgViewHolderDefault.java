package com.netease.nim.uikit.business.session.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.helper.MessageHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * A message with no view holder of its own: its digest, e.g. "[语音]".
 */
public class MsgViewHolderDefault extends MsgViewHolderBase {

    private TextView bodyTextView;

    public MsgViewHolderDefault(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    protected void bindContentView() {
        bodyTextView.setText(MessageHelper.getInstance().getDefaultDigest(message, context));
        bodyTextView.setOnLongClickListener(longClickListener);
    }
}
