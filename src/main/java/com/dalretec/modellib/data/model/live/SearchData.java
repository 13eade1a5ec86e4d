package com.dalretec.modellib.data.model.live;

import com.dalretec.modellib.data.model.BannerInfo;
import com.dalretec.modellib.data.model.FloatAdInfo;
import com.dalretec.modellib.data.model.Friend;

import java.util.List;

/**
 * A page of the home list put together from the user search, the banners and the top users.
 */
public class SearchData {
    /**
     * Users of the list.
     */
    public List<Friend> searchResult;
    public FloatAdInfo floatAdInfo;
    public List<BannerInfo> banner;
    /**
     * Users shown above the list.
     */
    public List<Friend> topResult;
}
