// Stand-in for AndroidPicker (not served): year, month and day wheels side by side. Months and days follow the chosen
// year and month and stay within the range; every change is reported as the selected date.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.github.gzuliyujiang.wheelpicker.contract.OnDateSelectedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateWheelLayout extends LinearLayout implements OnWheelChangedListener {

    public static final int MODE_NONE = -1;
    public static final int MODE_YEAR_MONTH_DAY = 0;
    public static final int MODE_YEAR_MONTH = 1;
    public static final int MODE_MONTH_DAY = 2;

    private final WheelView yearWheelView;
    private final WheelView monthWheelView;
    private final WheelView dayWheelView;

    private DateEntity startValue;
    private DateEntity endValue;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private boolean resetWhenLinkage = true;
    private OnDateSelectedListener onDateSelectedListener;

    public DateWheelLayout(Context context) {
        this(context, null);
    }

    public DateWheelLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearWheelView = new WheelView(context);
        monthWheelView = new WheelView(context);
        dayWheelView = new WheelView(context);
        for (WheelView wheelView : new WheelView[]{yearWheelView, monthWheelView, dayWheelView}) {
            addView(wheelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            wheelView.setOnWheelChangedListener(this);
        }
        DateEntity today = DateEntity.today();
        setRange(DateEntity.target(today.getYear() - 50, 1, 1), DateEntity.target(today.getYear() + 50, 12, 31), today);
    }

    public void setRange(DateEntity startValue, DateEntity endValue) {
        setRange(startValue, endValue, null);
    }

    /** The choosable dates, and the date selected at first (the start when null or outside). */
    public void setRange(DateEntity startValue, DateEntity endValue, @Nullable DateEntity defaultValue) {
        if (endValue.toTimeInMillis() < startValue.toTimeInMillis()) {
            DateEntity swap = startValue;
            startValue = endValue;
            endValue = swap;
        }
        this.startValue = startValue;
        this.endValue = endValue;
        DateEntity value = defaultValue;
        if (value == null || value.toTimeInMillis() < startValue.toTimeInMillis() || value.toTimeInMillis() > endValue.toTimeInMillis()) {
            value = startValue;
        }
        select(value.getYear(), value.getMonth(), value.getDay());
    }

    public void setDefaultValue(DateEntity defaultValue) {
        if (defaultValue == null) {
            return;
        }
        long time = defaultValue.toTimeInMillis();
        if (time < startValue.toTimeInMillis() || time > endValue.toTimeInMillis()) {
            return;
        }
        select(defaultValue.getYear(), defaultValue.getMonth(), defaultValue.getDay());
    }

    private void select(int year, int month, int day) {
        selectedYear = year;
        List<Integer> years = range(startValue.getYear(), endValue.getYear());
        yearWheelView.setData(years, years.indexOf(year));
        fillMonths(month);
        fillDays(day);
    }

    private void fillMonths(int preferredMonth) {
        int min = selectedYear == startValue.getYear() ? startValue.getMonth() : 1;
        int max = selectedYear == endValue.getYear() ? endValue.getMonth() : 12;
        selectedMonth = Math.max(min, Math.min(max, preferredMonth));
        monthWheelView.setData(range(min, max), selectedMonth - min);
    }

    private void fillDays(int preferredDay) {
        int min = 1;
        if (selectedYear == startValue.getYear() && selectedMonth == startValue.getMonth()) {
            min = startValue.getDay();
        }
        int max = daysInMonth(selectedYear, selectedMonth);
        if (selectedYear == endValue.getYear() && selectedMonth == endValue.getMonth()) {
            max = Math.min(max, endValue.getDay());
        }
        selectedDay = Math.max(min, Math.min(max, preferredDay));
        dayWheelView.setData(range(min, max), selectedDay - min);
    }

    private static int daysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    /** Which wheels show: MODE_YEAR_MONTH_DAY (0), MODE_YEAR_MONTH (1) or MODE_MONTH_DAY (2). */
    public void setDateMode(int dateMode) {
        yearWheelView.setVisibility(dateMode == MODE_MONTH_DAY || dateMode == MODE_NONE ? View.GONE : View.VISIBLE);
        monthWheelView.setVisibility(dateMode == MODE_NONE ? View.GONE : View.VISIBLE);
        dayWheelView.setVisibility(dateMode == MODE_YEAR_MONTH || dateMode == MODE_NONE ? View.GONE : View.VISIBLE);
    }

    /** When true, a new year or month puts the wheels after it back to their first item. */
    public void setResetWhenLinkage(boolean resetWhenLinkage) {
        this.resetWhenLinkage = resetWhenLinkage;
    }

    public void setCurtainEnabled(boolean enabled) {
        yearWheelView.setCurtainEnabled(enabled);
        monthWheelView.setCurtainEnabled(enabled);
        dayWheelView.setCurtainEnabled(enabled);
    }

    public void setCurtainColor(@ColorInt int color) {
        yearWheelView.setCurtainColor(color);
        monthWheelView.setCurtainColor(color);
        dayWheelView.setCurtainColor(color);
    }

    public void setTextColor(@ColorInt int color) {
        yearWheelView.setTextColor(color);
        monthWheelView.setTextColor(color);
        dayWheelView.setTextColor(color);
    }

    public void setSelectedTextColor(@ColorInt int color) {
        yearWheelView.setSelectedTextColor(color);
        monthWheelView.setSelectedTextColor(color);
        dayWheelView.setSelectedTextColor(color);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.onDateSelectedListener = listener;
    }

    public int getSelectedYear() {
        return selectedYear;
    }

    public int getSelectedMonth() {
        return selectedMonth;
    }

    public int getSelectedDay() {
        return selectedDay;
    }

    @Override
    public void onWheelSelected(WheelView view, int position) {
        Integer value = view.getCurrentItem();
        if (value == null) {
            return;
        }
        if (view == yearWheelView) {
            selectedYear = value;
            fillMonths(resetWhenLinkage ? 1 : selectedMonth);
            fillDays(resetWhenLinkage ? 1 : selectedDay);
        } else if (view == monthWheelView) {
            selectedMonth = value;
            fillDays(resetWhenLinkage ? 1 : selectedDay);
        } else if (view == dayWheelView) {
            selectedDay = value;
        }
        if (onDateSelectedListener != null) {
            onDateSelectedListener.onDateSelected(selectedYear, selectedMonth, selectedDay);
        }
    }

    @Override
    public void onWheelScrolled(WheelView view, int offset) {
    }

    @Override
    public void onWheelScrollStateChanged(WheelView view, int state) {
    }

    @Override
    public void onWheelLoopFinished(WheelView view) {
    }
}
