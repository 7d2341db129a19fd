/* Stand-in for the maker's SDK (com.cysano.paycommon.payUtils.helper.PayHelper): resumes a purchase that waited
 * for a login (PayConfig.loginHook) by opening the pay page again. */
package com.cysano.paycommon.payUtils.helper;

import android.app.Activity;

import com.cysano.paycommon.PayManager;

public class PayHelper {

    public static final PayHelper instance = new PayHelper();

    public void onLoginSuccess(Activity activity) {
        PayManager.getInstance().showPayPage(activity);
    }
}
