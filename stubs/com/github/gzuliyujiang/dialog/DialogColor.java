// Stand-in for AndroidPicker (not served): the colours of the picker dialogs' header.
package com.github.gzuliyujiang.dialog;

import androidx.annotation.ColorInt;

public class DialogColor {

    private int topLineColor = 0xFFDDDDDD;
    private int titleTextColor = 0xFF666666;
    private int cancelTextColor = 0xFF333333;
    private int okTextColor = 0xFF0081FF;

    public DialogColor topLineColor(@ColorInt int color) {
        this.topLineColor = color;
        return this;
    }

    public int topLineColor() {
        return topLineColor;
    }

    public DialogColor titleTextColor(@ColorInt int color) {
        this.titleTextColor = color;
        return this;
    }

    public int titleTextColor() {
        return titleTextColor;
    }

    public DialogColor cancelTextColor(@ColorInt int color) {
        this.cancelTextColor = color;
        return this;
    }

    public int cancelTextColor() {
        return cancelTextColor;
    }

    public DialogColor okTextColor(@ColorInt int color) {
        this.okTextColor = color;
        return this;
    }

    public int okTextColor() {
        return okTextColor;
    }
}
