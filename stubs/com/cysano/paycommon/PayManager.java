/* Stand-in for the maker's SDK (com.cysano.paycommon.PayManager): opens the pay page (PayActivity) and reports
 * its outcome. The pay page always fails; the outcome is posted on EventBus and shown by notifyPayResult. */
package com.cysano.paycommon;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;

public class PayManager {

    private static final PayManager INSTANCE = new PayManager();

    /** The last pay page's outcome, not yet reported. */
    private String result;

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public void showPayPage(Activity activity) {
        activity.startActivity(new Intent(activity, PayActivity.class));
    }

    void onPayFailed() {
        result = "支付失败";
        EventBus.getDefault().post("pay");
    }

    public void refresh() {
        // The VIP state is not cached here (LoginHelper answers it each time): nothing to reload.
    }

    public void notifyPayResult(Activity activity) {
        if (result != null) {
            Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
            result = null;
        }
    }
}
