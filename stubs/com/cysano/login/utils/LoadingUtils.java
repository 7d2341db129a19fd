/* Stand-in for the maker's SDK (com.cysano.login.utils.LoadingUtils): the loading dialog shown while a WeChat
 * sign-in is under way (LoginActivity shows it, WXEntryActivity dismisses it). */
package com.cysano.login.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingUtils {

    private static ProgressDialog dialog;

    public static void show(Context context) {
        dismiss();
        dialog = ProgressDialog.show(context, null, "加载中...", true, true);
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
