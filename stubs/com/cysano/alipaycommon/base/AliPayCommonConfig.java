/* Stand-in for the maker's SDK (com.cysano.alipaycommon.base.AliPayCommonConfig): a one-off purchase (the
 * remove-ads item). Billing answers unpaid: it fails with "4000", an order that was not paid. */
package com.cysano.alipaycommon.base;

import android.app.Activity;

public class AliPayCommonConfig {

    public static AliPayCommonConfig sharedCommonConfig = new AliPayCommonConfig();

    public void pay(String description, double price, Activity activity, PayCallBack callBack) {
        callBack.payFailure("4000");
    }
}
