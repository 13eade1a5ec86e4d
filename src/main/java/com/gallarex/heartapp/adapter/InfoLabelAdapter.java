/*
 * Shows each label entity's name as a text item and can export the list's label ids in display
 * order.
 */
package com.gallarex.heartapp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.LabelEntity;

import java.util.ArrayList;

public class InfoLabelAdapter extends BaseQuickAdapter<LabelEntity, BaseViewHolder> {

    public InfoLabelAdapter() {
        super(R.layout.item_info_label);
    }

    @Override
    protected void convert(BaseViewHolder helper, LabelEntity item) {
        helper.setText(R.id.label_tv, item.realmGet$name());
    }

    /**
     * Collects ids, not names, from the current data in list order; an empty adapter yields an
     * empty list.
     */
    public ArrayList<String> getStringArray() {
        ArrayList<String> strings = new ArrayList<>();
        for (LabelEntity labelEntitiy : getData()) {
            strings.add(labelEntitiy.realmGet$id());
        }
        return strings;
    }
}
