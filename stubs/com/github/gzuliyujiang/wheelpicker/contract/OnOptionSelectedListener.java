// Stand-in for AndroidPicker (not served): the option wheel's selection callback, called while the user scrolls.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnOptionSelectedListener {
    void onOptionSelected(int position, Object item);
}
