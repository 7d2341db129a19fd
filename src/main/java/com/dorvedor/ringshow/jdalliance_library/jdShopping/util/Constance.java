/*
 * Shows text as a short-duration Android Toast through one static call that needs only a Context.
 */
package com.dorvedor.ringshow.jdalliance_library.jdShopping.util;

import android.content.Context;
import android.widget.Toast;

public class Constance {
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
