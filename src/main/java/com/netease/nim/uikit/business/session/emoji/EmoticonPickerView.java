package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The emoji panel: a grid of the emoji and a delete key. show(listener) fills it; a tap reports
 * the emoji key, or "/DEL" for the delete key.
 */
public class EmoticonPickerView extends ScrollView {

    private static final int COLUMNS = 7;

    private IEmoticonSelectedListener listener;
    private boolean withSticker;
    private GridLayout grid;

    public EmoticonPickerView(Context context) {
        super(context);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stickers are not part of this panel; the switch is kept for the callers.
     */
    public void setWithSticker(boolean withSticker) {
        this.withSticker = withSticker;
    }

    public void show(IEmoticonSelectedListener listener) {
        this.listener = listener;
        if (grid != null) {
            return;
        }
        grid = new GridLayout(getContext());
        grid.setColumnCount(COLUMNS);
        int cell = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        int count = EmojiManager.getDisplayCount();
        for (int i = 0; i <= count; i++) {
            final String key = i < count ? EmojiManager.getDisplayText(i) : "/DEL";
            View item;
            if (i < count) {
                ImageView image = new ImageView(getContext());
                image.setImageDrawable(EmojiManager.getDrawable(getContext(), key));
                image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                item = image;
            } else {
                TextView del = new TextView(getContext());
                del.setText("\u232B");
                del.setGravity(Gravity.CENTER);
                item = del;
            }
            item.setContentDescription(key);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (EmoticonPickerView.this.listener != null) {
                        EmoticonPickerView.this.listener.onEmojiSelected(key);
                    }
                }
            });
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = cell;
            lp.height = cell;
            grid.addView(item, lp);
        }
        addView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
