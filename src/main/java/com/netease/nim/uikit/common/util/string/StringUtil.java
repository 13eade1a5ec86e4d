package com.netease.nim.uikit.common.util.string;

import android.text.TextUtils;

/**
 * Text helpers of the input panels.
 */
public class StringUtil {

    /**
     * Length as the input counts it: a full-width character (Chinese and the like) counts 2, any
     * other character 1. For example "ab中" counts 4.
     */
    public static int counterChars(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            count += (c >= '\u0391' && c <= '\uFFE5') ? 2 : 1;
        }
        return count;
    }

    /**
     * The text without any whitespace; null stays null.
     */
    public static String removeBlanks(String content) {
        if (content == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            if (!Character.isWhitespace(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
