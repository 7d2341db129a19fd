/*
 * Shows an AlertDialog whose content is inflated from R.layout.layout_popup, sized to 70% of the
 * screen width with wrapped height, and given the R.drawable.circle_popup window background.
 * onCreate inflates the view, sets it as content, applies the size, and then passes the view to
 * the subclass through onBindView. Subclasses therefore fill in the layout only after the window
 * has its size and background.
 */
package com.dorvedor.AvatarMaker.Set;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.dorvedor.AvatarMaker.R;

public abstract class CircleAlterDilog extends AlertDialog {
    Context context;

    public CircleAlterDilog(Context context) {
        super(context);
        this.context = context;
    }

    protected CircleAlterDilog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CircleAlterDilog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    View convetView;

    /**
     * Casts the context to Activity to read the display metrics, so a non-Activity context throws
     * ClassCastException here. On a 1080-pixel-wide screen the dialog becomes (int)(1080 * 0.7) =
     * 756 pixels wide.
     */
    public void setSize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (screenWidth * 0.7);   //宽度为屏幕的0.7
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        convetView = View.inflate(context, R.layout.layout_popup, null);
        setContentView(convetView);
        setSize(context);
        getWindow().setBackgroundDrawableResource(R.drawable.circle_popup);
        onBindView(convetView);
    }


    /**
     * Called once from onCreate with the inflated layout_popup view, after content, size and
     * background are set. Subclasses look up and fill their child views here.
     */
    public abstract void onBindView(View convertView);
}
