package com.zenrilin.baselibs.widget;

import android.widget.PopupWindow;

/**
 * Told when a popup of this package (CustomPop2Window) is dismissed.
 */
public interface OnDismissListener extends PopupWindow.OnDismissListener {
}
