/* Stand-in for the maker's SDK (com.cysano.paycommon): the pay page PayManager opens. Its pay button fails, as
 * all billing does here, and closes the page. */
package com.cysano.paycommon;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setGravity(Gravity.CENTER);
        Button pay = new Button(this);
        pay.setText("支付");
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayManager.getInstance().onPayFailed();
                finish();
            }
        });
        root.addView(pay);
        setContentView(root);
    }
}
