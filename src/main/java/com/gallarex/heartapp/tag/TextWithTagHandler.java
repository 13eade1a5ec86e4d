/*
 * Turns message text that contains <tag url="...">label</tag> markup into a SpannableString. Each
 * tag is replaced by its label, and each label becomes a clickable span. Emoji names recognised by
 * EmojiManager become centred image spans. Clicking a label passes its url to InternalTagHandler
 * with the hosting Activity.
 */
package com.gallarex.heartapp.tag;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.netease.nim.uikit.business.session.emoji.EmojiManager;
import com.netease.nim.uikit.business.session.emoji.ImageSpanAlignCenter;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextWithTagHandler {
//匹配<tag>中间的部分
    private static Pattern mTagPattern = Pattern.compile("<tag.*?>.*?</tag>");
//生成带tagSpan的SpannableString
    public static SpannableString makeSpannableStringTags(Context context, String text, boolean useSpannable) {
        // Shortcut that colours tag labels blue.
        return makeSpannableStringTags(context, text, useSpannable, Color.BLUE);
    }

    public static SpannableString makeSpannableStringTags(Context context, String text, boolean useSpannable, int color) {
        ArrayList<TagSpan> spans = new ArrayList<TagSpan>();
        if(TextUtils.isEmpty(text)){
            text = "";
        }
        Matcher matcher = mTagPattern.matcher(text);
        int start = 0;
        int end = 0;
//遍历匹配<tag>中间的部分获取里面的信息，并且删除掉<tag>的信息，保留Url和具体的内容
        while (matcher.find()) {
            start = matcher.start();
            end = matcher.end();
            TagSpan span = getTagSpan(text.substring(start, end), color);
            // Each replacement lies after the ranges already recorded, so earlier spans keep valid
            // offsets.
            text = text.substring(0,start) + span.getTag() + text.substring(end);
            span.setRange(start, start + span.getTag().length());
            spans.add(span);
            // The text has changed, so matching restarts from the beginning of the new string. The
            // tags already replaced are gone, so the next match is the next remaining tag.
            matcher = mTagPattern.matcher(text);
        }
        SpannableString spannableString = new SpannableString(text);

        // Emoji are matched in the stripped text, so their offsets agree with the tag ranges.
        Pattern patternEmotion = EmojiManager.getPattern();
        Matcher matcherEmotion = patternEmotion.matcher(text);

        //显示 文本包含的表情数据
        while (matcherEmotion.find()) {
            start = matcherEmotion.start();
            end = matcherEmotion.end();
            String emotName = text.substring(start, end);
            // Emoji images are drawn at 45% of their intrinsic size.
            Drawable d = getEmotDrawable(context,emotName,0.45f);
            if (d != null) {
                //转成ImageSpan
                spannableString.setSpan(new ImageSpanAlignCenter(d), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        //最后加上url span
        if (useSpannable) {
            for (TagSpan span : spans) {
                spannableString.setSpan(span, span.start, span.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    //处理获取<tag>中的内容，先检查Url，再检查<tag></tag>之间的内容，最后生成一个TagSpan对象返回
    private static TagSpan getTagSpan(String msgTag, int color) {
        String tagUrl = null;
        String tagContent = null;
        boolean hasUrl = msgTag.toLowerCase().contains("url");
        if (hasUrl) {
            int index = msgTag.indexOf("\"");
            int urlEnd = msgTag.indexOf("\"", index + 1);
            if (urlEnd > index) {
                tagUrl = msgTag.substring(index + 1, urlEnd);
            }
        }
        int index = msgTag.indexOf(">");
        int endIndex = msgTag.indexOf("<", index);
        if (endIndex > index) {
            tagContent = msgTag.substring(index + 1, endIndex);
        }
        return new TagSpan(tagContent, tagUrl, color);
    }

//ClickSpan子类，获取到该Span中的Url和TagName,在Url中开启一个活动，
//如果没有Url则设置颜色，但不触发事件
    private static class TagSpan extends ClickableSpan {
        private String tag;
        private String mUrl;
        private int start, end;
        /**
         * Default colour, kept when the two-argument constructor is used.
         */
        private int color = android.graphics.Color.BLUE;

        TagSpan(String tag, String url) {
            this.tag = tag;
            mUrl = url;
        }

        TagSpan(String tag, String url, int color) {
            this.tag = tag;
            mUrl = url;
            this.color = color;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The super call applies the link colour and underline, and the tag colour then
            // replaces the colour.
            super.updateDrawState(ds);
            try {
                ds.setColor(color);
            } catch (Exception e) {
                ds.setColor(android.graphics.Color.BLUE);
            }
        }

        public void setRange(int start, int end) {
            this.start = start;
            this.end = end;
        }

        public String getTag() {
            return tag;
        }

        @Override
        public void onClick(View widget) {
            try {
                // A tag without a url is still drawn in the tag colour but does nothing when
                // clicked.
                if(TextUtils.isEmpty(mUrl)){
                    return;
                }
                //内部协议就走本地处理;
                InternalTagHandler.handle((Activity)widget.getContext(), mUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scales the bounds by size: a 100x100 drawable at 0.45 gets bounds 0,0,45,45. Null is
     * returned when the name is unknown.
     */
    private static Drawable getEmotDrawable(Context context, String ds, float size) {
        Drawable ret = EmojiManager.getDrawable(context, ds);
        if(ret != null){
            ret.setBounds(0, 0, (int) (ret.getIntrinsicWidth() * size), (int) (ret.getIntrinsicHeight() * size));
        }
        return ret;
    }
    //生成一个带单个指定ClickSpan的SpannableString
    public static SpannableString makeSpannableString(String originText, int color, String mUrl) {
        if(TextUtils.isEmpty(originText)) {
            return null;
        }
        SpannableString spannableString = new SpannableString(originText);
        TagSpan clickableSpan = new TagSpan(originText, mUrl, color);
        spannableString.setSpan(clickableSpan, 0, originText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
