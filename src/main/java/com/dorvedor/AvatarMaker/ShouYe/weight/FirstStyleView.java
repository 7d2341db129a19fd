/*
 * A row of four tappable icons that acts as a single-choice tab bar. initView inflates the layout
 * and stores each ImageView in a SparseArray keyed by its view id. Each ImageView has this view as
 * its click handler. onClick walks that array: the tapped icon gets its selected drawable and the
 * 6dp padding background, and every other icon gets its plain drawable and the 8dp one. The tapped
 * icon's position is then reported through ImageClickListener.
 */
package com.dorvedor.AvatarMaker.ShouYe.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorvedor.AvatarMaker.R;

public class FirstStyleView extends FrameLayout  implements View.OnClickListener{

    private SparseArray<ImageView> imageViewSpare;
    Context context;
    ImageClickListener listener;
    public FirstStyleView(Context context) {
        super(context);
    }

    /**
     * These are parallel tables read by SparseArray position. imgUnSel[i] and imgSel[i] are the
     * plain and highlighted drawables for the view at valueAt(i).
     */
    int[] imgUnSel=new int[]{R.drawable.icon_moban,R.drawable.icon_tiehi,R.drawable.icon_lvjing,R.drawable.icon_ziti};
    int[] imgSel=new int[]{R.drawable.icon_moban_checked,R.drawable.icon_tiehi_checked,R.drawable.icon_lvjing_selected,R.drawable.icon_ziti_checked};
    public FirstStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context is stored before initView because initView inflates its layout from it.
        this.context = context;
        initView();
    }

    public void initView(){
        imageViewSpare=new SparseArray<>();
        LayoutParams layoutParams =new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_imageedit_firststyle,null);
        addView(view,layoutParams);
        ImageView template= (ImageView) view.findViewById(R.id.iv_moban);
        template.setOnClickListener(this);
        imageViewSpare.put(template.getId(),template);
        ImageView sticker= (ImageView) view.findViewById(R.id.iv_tiezi);
        sticker.setOnClickListener(this);
        imageViewSpare.put(sticker.getId(),sticker);
        ImageView border= (ImageView) view.findViewById(R.id.iv_bianKuang);
        border.setOnClickListener(this);
        imageViewSpare.put(border.getId(),border);
        ImageView  text= (ImageView) view.findViewById(R.id.iv_wenZi);
        text.setOnClickListener(this);
        imageViewSpare.put(text.getId(),text);
    }

    @Override
    public void onClick(View v) {

        // A SparseArray orders its entries by ascending key. So i follows the sorted view ids, not
        // the order of the put calls. The same i picks the drawable and is the value given to
        // imageClick.
        for (int i = 0; i < imageViewSpare.size(); i++){

            ImageView imageView = imageViewSpare.valueAt(i);
            if(imageView == v){
                imageView.setImageResource(imgSel[i]);
                imageView.setBackground(getResources().getDrawable(R.drawable.img_padding_6dp));
                // The listener is optional. Without one, the highlight still moves to the tapped
                // icon.
                if(listener != null){
                    listener.imageClick(i);
                }
            }else{
                imageView.setImageResource(imgUnSel[i]);
                imageView.setBackground(getResources().getDrawable(R.drawable.img_padding_8dp));
            }

        }
    }

    public interface ImageClickListener{
        void imageClick(int index);
    }

    public void setListener(ImageClickListener listener) {
        this.listener = listener;
    }

}
