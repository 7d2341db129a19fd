/* Stand-in for the maker's SDK (com.cysano.paycommon.PayCommonConfig): the VIP plans' prices and purchase.
 * Billing answers unpaid: every purchase fails through the callback with a result code ("4000", an order that
 * was not paid, unless a test sets another, e.g. "6001" for a cancelled one). */
package com.cysano.paycommon;

import android.app.Activity;
import android.content.Context;

import com.cysano.login.utils.ViewUtils;
import com.cysano.paycommon.aliPay.PayCallBack;

public class PayCommonConfig {

    public static PayCommonConfig sharedCommonConfig = new PayCommonConfig();

    public static double ONEMONTH_PRICE;
    public static double THREEMONTH_PRICE;
    public static double ONEYEAR_PRICE;

    /** The plan being bought: "oneMonth", "threeMonth" or "oneYear". */
    public static String subPayType;

    private static String failureCode = "4000";

    /** For tests only: the result code a purchase fails with. */
    public static void setFailureCodeForTest(String code) {
        failureCode = code;
    }

    public boolean getProductIsValid(Context context) {
        return ViewUtils.isCanUseVip(context);
    }

    /** The subscription's end as the login server stored it in "user_info", or "". */
    public String getDeadTime(Context context) {
        return context.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("deadtime", "");
    }

    public void alipay(String subPayType, Activity activity, PayCallBack callBack) {
        callBack.payFailure(failureCode);
    }
}
