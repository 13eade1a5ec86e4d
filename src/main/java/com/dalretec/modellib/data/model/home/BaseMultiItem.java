package com.dalretec.modellib.data.model.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalretec.modellib.data.model.BannerInfo;
import com.dalretec.modellib.data.model.Friend;

import java.util.List;

/**
 * A row of the home user list: a banner row (itemType 0, data in banner) or a user row (another
 * itemType, data in item). The list adapter picks the row layout by itemType.
 */
public class BaseMultiItem implements MultiItemEntity {
    public int itemType;
    public Friend item;
    public List<BannerInfo> banner;

    @Override
    public int getItemType() {
        return itemType;
    }
}
