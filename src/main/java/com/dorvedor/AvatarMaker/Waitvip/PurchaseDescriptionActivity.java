/*
 * Shows a fixed text in a padded TextView inside a ScrollView so that long terms can scroll.
 */
package com.dorvedor.AvatarMaker.Waitvip;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The purchase terms of the VIP subscription, opened from VipActivity: a title and the terms in a
 * scrolling text.
 */
public class PurchaseDescriptionActivity extends AppCompatActivity {

    /**
     * Prices and the expiry date are not part of this text; it refers the reader to the VIP page
     * for them.
     */
    private static final String TERMS = "VIP会员可使用全部头像模板。\n\n"
            + "提供一个月、三个月、一年三种订阅方案，价格以VIP页面显示为准；"
            + "订阅的截止日期显示在VIP页面。\n\n"
            + "如在购买或使用中遇到问题，请通过“设置-意见反馈”联系我们。";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("购买说明");
        // 16 dp converted to pixels and used on every side.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        TextView text = new TextView(this);
        text.setPadding(pad, pad, pad, pad);
        text.setLineSpacing(0, 1.3f);
        text.setText(TERMS);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(text);
        setContentView(scrollView);
    }
}
