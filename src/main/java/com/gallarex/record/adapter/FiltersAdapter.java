package com.gallarex.record.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.record.R;
import com.gallarex.record.bean.FilterInfo;
import com.gallarex.record.gpufilter.helper.MagicFilterType;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of filters under the recorder: a colour sample and a title each; the chosen one is
 * marked.
 */
public class FiltersAdapter extends BaseQuickAdapter<FilterInfo, BaseViewHolder> {

    private int selected = -1;

    public FiltersAdapter() {
        super(R.layout.item_record_filter);
    }

    /**
     * Fills the list with every filter of MagicFilterType.
     */
    public void initData() {
        String[] titles = {"原图", "温暖", "清凉", "浪漫", "日出", "素描"};
        int[] colors = {Color.LTGRAY, 0xFFFFB74D, 0xFF4FC3F7, 0xFFF48FB1, 0xFFFFD54F, 0xFF9E9E9E};
        List<FilterInfo> list = new ArrayList<>();
        MagicFilterType[] types = MagicFilterType.values();
        for (int i = 0; i < types.length; i++) {
            list.add(new FilterInfo(types[i], titles[i], colors[i]));
        }
        setNewData(list);
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterInfo item) {
        helper.setText(R.id.tv_filter_name, item.title);
        helper.getView(R.id.v_filter_sample).setBackgroundColor(item.color);
        helper.getView(R.id.tv_filter_name).setSelected(helper.getAdapterPosition() - getHeaderLayoutCount() == selected);
    }
}
