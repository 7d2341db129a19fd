/* Stand-in for the maker's SDK (com.cysano.paycommon.PayConfig): the WeChat app keys and the login server's
 * sign key (placeholders), and the hook that resumes a purchase after a login. */
package com.cysano.paycommon;

import android.content.Context;

public class PayConfig {

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    public static final String SIGN_KEY = "YOUR_SIGN_KEY";

    public static final LoginHook loginHook = new LoginHook();

    public static class LoginHook {
        /** Whether a purchase waits for the login to finish: never here, since no purchase goes through. */
        public boolean isActive(Context context) {
            return false;
        }
    }
}
