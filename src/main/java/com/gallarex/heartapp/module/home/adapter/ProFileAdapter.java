/*
 * Lists profile entries as single "name:value" lines.
 */
package com.gallarex.heartapp.module.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.UserProfile;

public class ProFileAdapter extends BaseQuickAdapter<UserProfile, BaseViewHolder> {

    public ProFileAdapter() {
        super(R.layout.item_user_profile);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserProfile item) {
        // A null name or value appears as the text "null", because of string concatenation.
        helper.setText(R.id.profile_tv, item.realmGet$name() + ":" + item.realmGet$value());
    }
}
