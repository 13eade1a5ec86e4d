// Stand-in for AndroidPicker (not served): the colours shared by every picker dialog.
package com.github.gzuliyujiang.dialog;

public final class DialogConfig {

    private static final DialogColor dialogColor = new DialogColor();

    private DialogConfig() {
    }

    public static DialogColor getDialogColor() {
        return dialogColor;
    }
}
