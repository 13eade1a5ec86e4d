package com.netease.nim.uikit.business.recent.qmui;

/**
 * An action shown behind a row while it is swiped (e.g. "删除"): its text and colours. type tells
 * the actions of a row apart.
 */
public class QMUISwipeAction {

    public int type;
    final String text;
    final float textSize;
    final int textColor;
    final int paddingStartEnd;
    final int backgroundColor;

    private QMUISwipeAction(ActionBuilder builder) {
        this.text = builder.text;
        this.textSize = builder.textSize;
        this.textColor = builder.textColor;
        this.paddingStartEnd = builder.paddingStartEnd;
        this.backgroundColor = builder.backgroundColor;
    }

    public static class ActionBuilder {
        private String text;
        private float textSize;
        private int textColor;
        private int paddingStartEnd;
        private int backgroundColor;

        public ActionBuilder text(String text) {
            this.text = text;
            return this;
        }

        public ActionBuilder textSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public ActionBuilder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public ActionBuilder paddingStartEnd(int paddingStartEnd) {
            this.paddingStartEnd = paddingStartEnd;
            return this;
        }

        public ActionBuilder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public QMUISwipeAction build() {
            return new QMUISwipeAction(this);
        }
    }
}
