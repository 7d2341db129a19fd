/*
 * Adds no behaviour to ViewPager. The two constructors cover creation in code and inflation from
 * XML, and inflation needs the AttributeSet form.
 */
package com.dorvedor.AvatarMaker.ShouYe.weight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The main screen's pager (declared in its layout); it pages like a plain ViewPager.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
