package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The emoji set. In a text an emoji is written as its key, e.g. "[微笑]"; it is drawn as its
 * Unicode character.
 */
public class EmojiManager {

    private static final Map<String, String> EMOJI = new LinkedHashMap<>();

    static {
        String[][] table = {
                {"[微笑]", "\uD83D\uDE42"}, {"[大笑]", "\uD83D\uDE04"}, {"[偷笑]", "\uD83E\uDD2D"},
                {"[可爱]", "\uD83D\uDE0A"}, {"[色]", "\uD83D\uDE0D"}, {"[亲亲]", "\uD83D\uDE18"},
                {"[得意]", "\uD83D\uDE0E"}, {"[害羞]", "\uD83D\uDE33"}, {"[调皮]", "\uD83D\uDE1C"},
                {"[流泪]", "\uD83D\uDE22"}, {"[大哭]", "\uD83D\uDE2D"}, {"[发怒]", "\uD83D\uDE20"},
                {"[惊讶]", "\uD83D\uDE2E"}, {"[难过]", "\uD83D\uDE1F"}, {"[睡]", "\uD83D\uDE34"},
                {"[疑问]", "\uD83E\uDD14"}, {"[晕]", "\uD83D\uDE35"}, {"[再见]", "\uD83D\uDC4B"},
                {"[强]", "\uD83D\uDC4D"}, {"[弱]", "\uD83D\uDC4E"}, {"[握手]", "\uD83E\uDD1D"},
                {"[胜利]", "\u270C\uFE0F"}, {"[爱心]", "\u2764\uFE0F"}, {"[心碎]", "\uD83D\uDC94"},
                {"[玫瑰]", "\uD83C\uDF39"}, {"[礼物]", "\uD83C\uDF81"}, {"[太阳]", "\u2600\uFE0F"},
                {"[月亮]", "\uD83C\uDF19"}, {"[咖啡]", "\u2615"}, {"[蛋糕]", "\uD83C\uDF82"},
        };
        for (String[] entry : table) {
            EMOJI.put(entry[0], entry[1]);
        }
    }

    private static final Pattern PATTERN = Pattern.compile("\\[[^\\[\\]]{1,4}\\]");

    /**
     * Matches the candidate emoji keys of a text; getDrawable tells the real ones.
     */
    public static Pattern getPattern() {
        return PATTERN;
    }

    public static int getDisplayCount() {
        return EMOJI.size();
    }

    public static String getDisplayText(int index) {
        int i = 0;
        for (String key : EMOJI.keySet()) {
            if (i++ == index) {
                return key;
            }
        }
        return null;
    }

    /**
     * The picture of an emoji key, or null when the text is no emoji.
     */
    public static Drawable getDrawable(Context context, String text) {
        String glyph = EMOJI.get(text);
        if (glyph == null) {
            return null;
        }
        float size = 30 * context.getResources().getDisplayMetrics().density;
        GlyphDrawable drawable = new GlyphDrawable(glyph, size);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    private static class GlyphDrawable extends Drawable {
        private final String glyph;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        GlyphDrawable(String glyph, float size) {
            this.glyph = glyph;
            this.size = (int) size;
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            int w = getBounds().width();
            int h = getBounds().height();
            paint.setTextSize(h * 0.8f);
            float y = getBounds().top + (h - paint.ascent() - paint.descent()) / 2f;
            canvas.drawText(glyph, getBounds().left + w / 2f, y, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
