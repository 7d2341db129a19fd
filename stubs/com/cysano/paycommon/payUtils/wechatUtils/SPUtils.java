/* Stand-in for the maker's SDK (com.cysano.paycommon.payUtils.wechatUtils.SPUtils): the pay module's stored
 * purchase facts ("subtype", "isLifetime"), read with the type of the default. No purchase succeeds here, so
 * nothing is stored and the defaults come back. */
package com.cysano.paycommon.payUtils.wechatUtils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

    private static final String FILE_NAME = "pay_data";

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        }
        return sp.getString(key, (String) defaultObject);
    }
}
