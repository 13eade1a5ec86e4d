/*
 * Shows a horizontal filter list in a full-width popup placed just above an anchor view. The
 * constructor inflates and measures the content once, fills the adapter and selects the first
 * entry. A click listener can be attached afterwards, and each showWithLocation call wraps that
 * same content in a new popup.
 */
package com.gallarex.record.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrilin.baselibs.widget.CustomPopWindow;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallarex.record.R;
import com.gallarex.record.adapter.FiltersAdapter;

public class FiltersChooseWindow {
    private Activity activity;
    private int popupHeight;
    private int popupWidth;
    private FiltersAdapter filtersAdapter;
    private View contentView;
    private CustomPopWindow popWindow;

    public FiltersChooseWindow(Activity activity) {
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(R.layout.window_filters_layout, null);
        RecyclerView rvFiltersList = contentView.findViewById(R.id.rv_filters);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity,RecyclerView.HORIZONTAL, false);
        rvFiltersList.setLayoutManager(linearLayoutManager);
        // 设置View的大小，才能显示完整
        contentView.measure(0, 0);
        // The content is measured with an unspecified size before the adapter is set, and this
        // height later lifts the popup above the anchor.
        popupHeight = contentView.getMeasuredHeight();
        popupWidth = contentView.getMeasuredWidth();
        filtersAdapter = new FiltersAdapter();
        rvFiltersList.setAdapter(filtersAdapter);
        filtersAdapter.initData();
        filtersAdapter.setSelected(0);
    }

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        // A null listener is ignored, which leaves any earlier one in place.
        if (filtersAdapter != null && listener != null) {
            filtersAdapter.setOnItemClickListener(listener);
        }
    }

    public void showWithLocation(View v) {
        popWindow = new CustomPopWindow.PopupWindowBuilder(activity)
                .setView(contentView).create();
        popWindow.setFullWidthScreen();
        int[] location = new int[2];
        // location[1] is the anchor's top edge on screen, and subtracting the popup height puts
        // the popup's bottom on that edge, e.g. 1500 - 300 = 1200.
        v.getLocationOnScreen(location);
        // 显示在锚点View的正上方
        popWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, location[1] - popupHeight);
    }

}
