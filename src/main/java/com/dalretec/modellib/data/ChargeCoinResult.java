package com.dalretec.modellib.data;

import com.dalretec.modellib.data.model.BannerInfo;
import com.dalretec.modellib.data.model.ChargeAdEntity;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.Product;

import java.util.List;

/**
 * Everything the charge page shows, put together from the account, shop, banner and ad requests.
 */
public class ChargeCoinResult {
    public MyAccount myAccount;
    public List<Product> products;
    /**
     * Banner of the charge page; null when it could not be loaded.
     */
    public BannerInfo banner;
    /**
     * Ad of the charge page; null when there is none.
     */
    public ChargeAdEntity.Ad ad;
}
