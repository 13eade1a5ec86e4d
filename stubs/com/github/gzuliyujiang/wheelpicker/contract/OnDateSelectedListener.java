// Stand-in for AndroidPicker (not served): the date wheels' selection callback, called while the user scrolls.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDateSelectedListener {
    /** month is 1-12. */
    void onDateSelected(int year, int month, int day);
}
