/*
 * Builds a wheel date-picker dialog with a highlighted selection band, a fixed year range, a
 * default of 1990-01-01 and the app's colors. It returns the dialog unshown, and the caller shows
 * it and reads the chosen date.
 */
package com.gallarex.heartapp.utils;

import android.app.Activity;
import android.graphics.Color;

import com.github.gzuliyujiang.dialog.DialogConfig;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnDateSelectedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.gallarex.heartapp.R;

public class PickerUtils {

    /**
     * 日期选择框
     */
    public static DatePicker newDatePicker(Activity activity) {
        DatePicker mDatePicker = new DatePicker(activity);
        DateWheelLayout wheelLayout = mDatePicker.getWheelLayout();
        // Tapping outside the dialog cancels it.
        mDatePicker.setCanceledOnTouchOutside(true);
        wheelLayout.setCurtainEnabled(true);
        wheelLayout.setCurtainColor(Color.parseColor("#FFDEDEDE"));
        wheelLayout.setDateMode(0);
        wheelLayout.setRange(DateEntity.target(1970, 1, 1), DateEntity.target(2111, 12, 31), DateEntity.today());
        wheelLayout.setDefaultValue(DateEntity.target(1990, 1, 1));
        wheelLayout.setSelectedTextColor(activity.getResources().getColor(R.color.colorAccent));
        wheelLayout.setTextColor(activity.getResources().getColor(R.color.gray));
        // These colors are set through DialogConfig's static accessor, not on this picker
        // instance.
        DialogConfig.getDialogColor().topLineColor(activity.getResources().getColor(R.color.gray));
        DialogConfig.getDialogColor().titleTextColor(activity.getResources().getColor(R.color.black));
        DialogConfig.getDialogColor().cancelTextColor(activity.getResources().getColor(R.color.black));
        DialogConfig.getDialogColor().okTextColor(activity.getResources().getColor(R.color.colorAccent));
        wheelLayout.setResetWhenLinkage(false);
        wheelLayout.setOnDateSelectedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // The title shows the current selection without zero padding, so year 1990, month
                // 1, day 5 gives "1990-1-5".
                mDatePicker.setTitle(String.format("%s-%s-%s", year, month, day));
            }

        });
        return mDatePicker;
    }

}
