package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;

/**
 * Shows the emoji keys of a text as their pictures.
 */
public class MoonUtil {

    private static final float SMALL_SCALE = 0.6f;

    /**
     * Sets the text into the view with its emoji drawn; align is kept for the ImageSpan alignment
     * (0: bottom).
     */
    public static void identifyFaceExpression(Context context, View textView, String value, int align) {
        if (!(textView instanceof TextView)) {
            return;
        }
        ((TextView) textView).setText(makeSpannableStringTags(context, value, SMALL_SCALE, align));
    }

    private static SpannableString makeSpannableStringTags(Context context, String value, float scale, int align) {
        if (value == null) {
            value = "";
        }
        SpannableString text = new SpannableString(value);
        Matcher m = EmojiManager.getPattern().matcher(value);
        while (m.find()) {
            Drawable d = getEmotDrawable(context, m.group(), scale);
            if (d != null) {
                text.setSpan(new ImageSpan(d, align), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }

    /**
     * Draws the emoji keys typed into the changed range [start, start + count) of an input.
     */
    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
        if (count <= 0 || editable.length() < start + count) {
            return;
        }
        CharSequence s = editable.subSequence(start, start + count);
        Matcher m = EmojiManager.getPattern().matcher(s);
        while (m.find()) {
            int from = start + m.start();
            int to = start + m.end();
            Drawable d = getEmotDrawable(context, m.group(), SMALL_SCALE);
            if (d != null) {
                editable.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static Drawable getEmotDrawable(Context context, String text, float scale) {
        Drawable drawable = EmojiManager.getDrawable(context, text);
        if (drawable != null) {
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * scale), (int) (drawable.getIntrinsicHeight() * scale));
        }
        return drawable;
    }
}
