/*
 * Builds a fixed-size, untitled dialog from the dialog_vip layout and places it at the screen
 * center by working out its window offsets by hand. It wires the layout's two buttons to listeners
 * supplied through the Builder. create only builds the dialog; the caller still has to show it.
 */
package com.dorvedor.AvatarMaker.ShouYe.weight;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dorvedor.AvatarMaker.R;
import com.dorvedor.AvatarMaker.ShouYe.been.DpUtil;

public class VipDialog extends Dialog {

    public VipDialog(Context context) {
        super(context);
    }

    public VipDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected VipDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Collects the two button listeners, then create assembles the dialog; the text arguments of
     * the setters are not stored.
     */
    public static class Builder {

        private Context context;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;
        private Button btn_negative_custom_dialog;
        private Button btn_positive_custom_dialog;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * This listener is called for the vip_set button with DialogInterface.BUTTON_NEGATIVE.
         */
        public Builder setNegativeButton(String negative_text,OnClickListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        /**
         * This listener is called for the vipnav_set button with DialogInterface.BUTTON_POSITIVE.
         */
        public Builder setPositionButton(String positive_text,OnClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }



        /**
         * The title feature is requested before setContentView. Gravity TOP|LEFT makes lp.x and
         * lp.y offsets from the screen's top-left corner, which is what the centering below relies
         * on.
         */
        public VipDialog create() {
            final VipDialog dialog = new VipDialog(context);
            //1,得到布局inflater
            LayoutInflater inflater = LayoutInflater.from(context);
            //2,把布局转换成View对象
            View layout = inflater.inflate(R.layout.dialog_vip, null);
            //去除dialog的title
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            //3,把View对象添加到自定义的dialog中
            dialog.setContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
           //屏幕的尺寸
            WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
            int width=d.getWidth();  //屏幕宽度
            int height=d.getHeight(); //屏幕高度

            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            //设置对话框位置
            dialogWindow.setGravity(Gravity.TOP| Gravity.LEFT);

            //dialog的尺寸

            int  Dwidth  = DpUtil.dip2px(context,270);  //dialog宽度
            int  Dheight = DpUtil.dip2px(context,188);  //dialog高度

            // Integer halves, e.g. a 1080-pixel-wide screen and a dialog width of 810 pixels give
            // x = 540 - 405 = 135. The height gives y the same way.
            lp.x = (width)/2 -(Dwidth)/2;
            lp.y = (height)/2 -(Dheight)/2;
            lp.width  = Dwidth;
            lp.height = Dheight;
            dialogWindow.setAttributes(lp);

            btn_negative_custom_dialog = (Button) layout.findViewById(R.id.vip_set);
            btn_positive_custom_dialog = (Button) layout.findViewById(R.id.vipnav_set);

            // The listener fields are read when a button is clicked, not when create runs, so a
            // setter called after create still takes effect.
            btn_negative_custom_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    negativeListener.onClick(dialog,DialogInterface.BUTTON_NEGATIVE);
                }
            });
            btn_positive_custom_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    positiveListener.onClick(dialog,DialogInterface.BUTTON_POSITIVE);
                }
            });
            return dialog;
        }
    }
}
