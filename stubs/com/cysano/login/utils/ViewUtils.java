/* Stand-in for the maker's SDK (com.cysano.login.utils.ViewUtils): whether VIP content may be used, and the
 * maker's notice popup. Billing answers unpaid; only a test's own call to setCanUseVipForTest changes that. */
package com.cysano.login.utils;

import android.app.Activity;
import android.content.Context;

public class ViewUtils {

    private static boolean canUseVip;

    public static boolean isCanUseVip(Context context) {
        return canUseVip;
    }

    /** For tests only. */
    public static void setCanUseVipForTest(boolean canUse) {
        canUseVip = canUse;
    }

    public static void initNotice(Activity activity) {
        // The notices come from the maker's server, which is not here: there is nothing to show.
    }
}
