package com.gallarex.publicmodule.alipay;

/**
 * 支付宝支付成功关闭充值界面通知
 */

public class CloseChargeEvent {
}
