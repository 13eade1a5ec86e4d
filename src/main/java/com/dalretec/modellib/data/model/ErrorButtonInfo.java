package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A hint with one button, handed to the application (code 202 replies and global tip messages) to
 * show as a dialog.
 */
public class ErrorButtonInfo {
    @SerializedName("content")
    public String content;
    /**
     * The one option of the hint dialog: its text is the label and its tag runs on a click.
     */
    @SerializedName("button")
    public ButtonInfo button;
}
