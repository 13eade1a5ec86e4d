/*
 * Shows selectable label chips whose selection is a list of label ids shared with the caller. A
 * tap toggles an id in that list and redraws all rows. convert marks each row selected when its id
 * is present.
 */
package com.gallarex.heartapp.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.LabelEntity;

import java.util.ArrayList;
import java.util.List;

public class UserLabelAdapter extends BaseQuickAdapter<LabelEntity, BaseViewHolder> {

    private List<String> ids = new ArrayList<>();

    public UserLabelAdapter() {
        super(R.layout.item_user_label);
    }

    /**
     * Keeps the caller's list itself, so later taps add to and remove from that same list, which
     * getSelectIds also returns.
     */
    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    @Override
    protected void convert(BaseViewHolder helper, final LabelEntity item) {
        helper.setText(R.id.label_tv, item.realmGet$name());
        if (ids.contains(item.realmGet$id())) {
            helper.itemView.setSelected(true);
        } else {
            helper.itemView.setSelected(false);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the first matching id if present and appends it otherwise.
                // notifyDataSetChanged then rebinds every row to update its selected state.
                if (ids.contains(item.realmGet$id())) {
                    ids.remove(item.realmGet$id());
                } else {
                    ids.add(item.realmGet$id());
                }
                notifyDataSetChanged();
            }
        });
    }

    public List<String> getSelectIds() {
        return ids;
    }
}
