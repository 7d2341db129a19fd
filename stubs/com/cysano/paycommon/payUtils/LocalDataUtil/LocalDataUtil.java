/* Stand-in for the maker's SDK (com.cysano.paycommon.payUtils.LocalDataUtil.LocalDataUtil): the message popup
 * shown after a purchase. */
package com.cysano.paycommon.payUtils.LocalDataUtil;

import android.app.Activity;
import android.app.AlertDialog;

public class LocalDataUtil {

    public static LocalDataUtil sharedLocalUtil = new LocalDataUtil();

    public void showDialog(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
