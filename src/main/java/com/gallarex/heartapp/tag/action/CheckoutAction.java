/*
 * Turns the shoppingcart query parameter into a Product, and on run opens the charge-way selection
 * screen for it. The parameter is Base64-decoded, passed through CommonUtils.decryptResp, then
 * parsed as JSON by Gson.
 */
package com.gallarex.heartapp.tag.action;

import android.app.Activity;
import android.net.Uri;
import android.util.Base64;

import com.google.gson.Gson;
import com.gallarex.heartapp.ActivityJumper;
import com.dalretec.modellib.data.model.Product;
import com.dalretec.modellib.util.CommonUtils;

public class CheckoutAction extends Action {
    public static CheckoutAction newInstance(Activity activity, Uri uri) {
        String productParam = uri.getQueryParameter("shoppingcart");
        Product product = null;
        // A missing parameter, bad Base64, or a failed decryption or parse throws here and leaves
        // product null.
        try {
            String decode = CommonUtils.decryptResp(new String(Base64.decode(productParam, Base64.DEFAULT)));
            Gson gson = new Gson();
            product = gson.fromJson(decode, Product.class);
        } catch (Exception e) {
        }
        return new CheckoutAction(activity, product);
    }

    private Product product;

    private CheckoutAction(Activity activity, Product product) {
        super(activity);
        this.product = product;
    }

    @Override
    public void run() {
        // This check turns any of those failures into a silent no-op.
        if (product == null) return;
        ActivityJumper.jumpToSelectChargeWayActivity(context, product);
    }
}
