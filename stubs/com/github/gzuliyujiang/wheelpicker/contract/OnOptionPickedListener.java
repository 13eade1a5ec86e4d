// Stand-in for AndroidPicker (not served): the option picker's confirm callback.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnOptionPickedListener {
    void onOptionPicked(int position, Object item);
}
