/*
 * RelativeLayout kept square in the same way: it passes its width spec as the height spec, so its
 * children are laid out in a box as tall as it is wide.
 */
package com.dorvedor.AvatarMaker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 完整1:1
 */
public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // the width spec is used for both dimensions, so width and height are the same
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, with an exact width of 300px the layout is measured at 300 by 300px,
        // whatever height the XML asks for.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
