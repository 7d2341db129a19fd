/* Stand-in for the maker's SDK (com.cysano.login.util.LoginHelper): the signed-in user's VIP state. Billing
 * answers unpaid; only a test's own call to setVipForTest changes that. */
package com.cysano.login.util;

import android.content.Context;

public class LoginHelper {

    private static boolean vip;

    public static boolean isVip(Context context) {
        return vip;
    }

    /** For tests only. */
    public static void setVipForTest(boolean isVip) {
        vip = isVip;
    }
}
