// Stand-in for AndroidPicker (not served): the date picker's confirm callback.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatePickedListener {
    /** month is 1-12. */
    void onDatePicked(int year, int month, int day);
}
