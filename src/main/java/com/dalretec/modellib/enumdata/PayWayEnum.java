/*
 * Lists the supported payment methods, each with a numeric type, a server label, a name string
 * resource and an icon resource, and finds a method by its label.
 */
package com.dalretec.modellib.enumdata;

import android.text.TextUtils;

import com.dalretec.modellib.R;

public enum PayWayEnum {
    WxPay(0, "wxpay", R.string.pay_by_weixin, R.mipmap.ic_weixin),
    AliPay(1, "alipay", R.string.pay_by_zfb,R.mipmap.ic_zfb),
    HwPay(2, "huaweipay", R.string.pay_by_hw,R.mipmap.ic_hw_pay);

    private int payType;
    private String payLabel;
    private int payName;
    private int payRes;

    /**
     * Arguments arrive in the order type, label, name, icon, which matches the constant
     * declarations above.
     */
    PayWayEnum(int type, String label, int name, int payRes) {
        this.payName = name;
        this.payType = type;
        this.payRes = payRes;
        this.payLabel = label;
    }

    /**
     * A null or empty label returns null without scanning. Matching is exact and case-sensitive:
     * "alipay" gives AliPay, but "AliPay" gives null.
     */
    public static PayWayEnum getPayEnumByLabel(String label){
        if(TextUtils.isEmpty(label)){
            return null;
        }
        for(PayWayEnum temp: PayWayEnum.values()){
            if(label.equals(temp.getPayLabel())){
                return temp;
            }
        }
        return null;
    }

    public int getPayName() {
        return payName;
    }

    public int getPayType() {
        return payType;
    }

    public int getPayRes() {
        return payRes;
    }

    public String getPayLabel() {
        return payLabel;
    }
}
