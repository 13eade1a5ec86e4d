/*
 * Lets the user pick a birth date and a zodiac sign from two wheel pickers, then shows the
 * resulting age and sign in two text views. onCreate sets up the title bar and builds both pickers
 * once. onClick opens the date picker for the ll_age row and the sign picker for the
 * ll_constellation row. Picked values only change the on-screen text; nothing in this class reads
 * them back.
 */
package com.gallarex.heartapp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenrilin.baselibs.base.BaseActivity;
import com.github.gzuliyujiang.dialog.DialogConfig;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.utils.PickerUtils;
import com.gallarex.heartapp.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class BirthDayActivity extends BaseActivity {

    /**
     * Shows the age worked out from the picked date. init() must look it up before a date is
     * picked, because the date listener writes into it.
     */
    private TextView mTvAge;
    private TextView mTvConstellation;
    private DatePicker mPicker;
    private OptionPicker oPicker;

    @Override
    public void initView() {

    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_birthday;
    }

    @Override
    public void init() {
        mTvAge = (TextView) findViewById(R.id.tv_age);
        mTvConstellation = (TextView) findViewById(R.id.tv_constellation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBack();
        setTitle("生日");
        setTitleRightText("保存",R.color.pink);
        initPickYearMotherDay();
        initConstellationPick();
    }

    private void initConstellationPick() {
        // The check uses the language's display name, not its code, so the result depends on how
        // the default locale names its own language.
        boolean isChinese = Locale.getDefault().getDisplayLanguage().contains("中文");
        String[] strings;
        if (isChinese) {
            // Both arrays list the twelve signs in the same order, starting from Aquarius, so a
            // position means the same sign in either language.
            strings = new String[] {"水瓶座","双鱼座","白羊座","金牛座","双子座","巨蟹座",
                    "狮子座","处女座","天秤座","天蝎座","射手座","摩羯座"};
        } else {
            strings = new String[] {"Aquarius","Pisces","Aries","Taurus","Gemini","Cancer",
                    "Leo","Virgo","Libra","Scorpio","Sagittarius","Capricorn"};
        }
        List<String> stringList = new ArrayList<>();
        Collections.addAll(stringList, strings);
        oPicker = new OptionPicker(this);
        oPicker.setData(stringList);
        oPicker.setTitle(isChinese ?"请选择" : "Please pick");
        OptionWheelLayout optionWheelLayout = oPicker.getWheelLayout();
        // Cyclic scrolling lets the wheel wrap from Capricorn back round to Aquarius.
        optionWheelLayout.setCyclicEnabled(true);
        optionWheelLayout.setTextColor(getResources().getColor(R.color.gray));
        optionWheelLayout.setSelectedTextColor(getResources().getColor(R.color.colorAccent));

        // These colours are set through the static DialogConfig accessor rather than on oPicker,
        // and they are set before the picker is first shown.
        DialogConfig.getDialogColor().topLineColor(getResources().getColor(R.color.gray));
        DialogConfig.getDialogColor().titleTextColor(getResources().getColor(R.color.black));
        DialogConfig.getDialogColor().cancelTextColor(getResources().getColor(R.color.black));
        DialogConfig.getDialogColor().okTextColor(getResources().getColor(R.color.colorAccent));

        // Position 7 preselects the eighth entry: Virgo, or 处女座.
        oPicker.setDefaultPosition(7);
        oPicker.setCanceledOnTouchOutside(true);

        oPicker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int position, Object item) {
                // Only a confirmed pick reaches the text view. The item is cast to CharSequence
                // because the data list holds Strings.
                mTvConstellation.setText((CharSequence) item);
            }
        });

        optionWheelLayout.setOnOptionSelectedListener(new OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int position, Object item) {
                // While the wheel scrolls, the dialog title follows the centred item and replaces
                // the initial prompt.
                oPicker.setTitle((CharSequence) item);
            }
        });
    }

    private void initPickYearMotherDay() {
        mPicker = PickerUtils.newDatePicker(this);
        mPicker.getWheelLayout();
        mPicker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // The date is formatted without zero padding, so 1995, 3, 7 becomes "1995-3-7".
                // StringUtil.getAge turns that into a number, which is shown with the 岁 suffix.
                int age = StringUtil.getAge(String.format("%s-%s-%s", year, month, day));
                mTvAge.setText(String.format("%s岁", age));
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_age:
                // Both picker fields are built in onCreate, so these null checks only matter for a
                // click that arrives before that.
                if(mPicker != null)
                    mPicker.show();
                break;

            case R.id.ll_constellation:
                if (oPicker != null) {
                    oPicker.show();
                }
                break;
        }
    }
}
