/*
 * A strip of ten text tabs, each paired by position with one FirstStyle. initView stores every
 * TextView in a SparseArray keyed by its view id. setAllText stores the FirstStyle array, writes
 * each title into the tab at the same array position, and then simulates a tap on position 0.
 * onClick turns the tapped tab pink, resets the other visited tabs to color2, and hands that tab's
 * FirstStyle image map and its text to TextClickListener. The array must be set before any tab is
 * tapped, because onClick reads it.
 */
package com.dorvedor.AvatarMaker.ShouYe.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvedor.AvatarMaker.R;
import com.dorvedor.AvatarMaker.ShouYe.been.FirstStyle;
import com.dorvedor.AvatarMaker.ShouYe.been.ImageStyle;

public class SecStyleView extends FrameLayout  implements View.OnClickListener{

    private SparseArray<TextView> textViewSpare;
    private Context context;
    private TextClickListener listener;
    private FirstStyle[] firstStyless;
    public SecStyleView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SecStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void initView(){
        textViewSpare=new SparseArray<>();
        LayoutParams layoutParams =new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sec_style,null);
        addView(view,layoutParams);

        TextView new00= (TextView) view.findViewById(R.id.style_new_00);
        new00.setOnClickListener(this);
        textViewSpare.put(new00.getId(),new00);
        TextView new01= (TextView) view.findViewById(R.id.style_new_01);
        new01.setOnClickListener(this);
        textViewSpare.put(new01.getId(),new01);
        TextView new02= (TextView) view.findViewById(R.id.style_new_02);
        new02.setOnClickListener(this);
        textViewSpare.put(new02.getId(),new02);
        TextView style01= (TextView) view.findViewById(R.id.style01);
        style01.setOnClickListener(this);
        textViewSpare.put(style01.getId(),style01);
        TextView style02= (TextView) view.findViewById(R.id.style02);
        style02.setOnClickListener(this);
        textViewSpare.put(style02.getId(),style02);
        TextView style03= (TextView) view.findViewById(R.id.style03);
        style03.setOnClickListener(this);
        textViewSpare.put(style03.getId(),style03);
        TextView style04= (TextView) view.findViewById(R.id.style04);
        style04.setOnClickListener(this);
        textViewSpare.put(style04.getId(),style04);
        TextView style05= (TextView) view.findViewById(R.id.style05);
        style05.setOnClickListener(this);
        textViewSpare.put(style05.getId(),style05);
        TextView style06= (TextView) view.findViewById(R.id.style06);
        style06.setOnClickListener(this);
        textViewSpare.put(style06.getId(),style06);
        TextView style07= (TextView) view.findViewById(R.id.style07);
        style07.setOnClickListener(this);
        textViewSpare.put(style07.getId(),style07);
    }

    @Override
    public void onClick(View v) {

        // The loop stops at the smaller of the tab count and the style count. For example, with
        // three styles, tapping the tab at position 5 gives no callback and no recoloring, and
        // tabs from position 3 up never change color.
        for (int i = 0; i < textViewSpare.size() && i<firstStyless.length ; i++){

            // valueAt orders tabs by ascending view id. So the tab at sorted position i is paired
            // with firstStyless[i], the same pairing setAllText uses for the titles.
            TextView textView = textViewSpare.valueAt(i);
            if(textView == v){
                /**
                 *根据frame 封装出的个性标签id
                 * SparseArray<ImageStyle> imageStyleSparseArray  传递出的list
                 从imageStyleSparseArray.valueAt(i)里面拿 ImageStyle.getType(); 表示的imagid 的编号，
                 imageStyleSparseArray.get(type)是根据编号找到 ImageStyle 的封装类
                 获取图片的 imageId  ImageStyle.getImageId();
                 */
                SparseArray<ImageStyle> imageStyleSparseArray = firstStyless[i].getImageIdSpare();
                // The listener is optional. The tapped tab still turns pink without one.
                if(listener != null)
                listener.textClick(imageStyleSparseArray,textView.getText().toString());
                textView.setTextColor(context.getResources().getColor(R.color.pink));
            }else{
                textView.setTextColor(context.getResources().getColor(R.color.color2));
            }

        }
    }

    public interface TextClickListener{
        /**
         * 每个标签下面的的个性标签
         * @param imageStyleSparseArray
         * 标题
         * @param  title
         */
        void textClick( SparseArray<ImageStyle> imageStyleSparseArray , String title);
    }

    public void  setListener(TextClickListener listener){
        this.listener=listener;
    }

    /**
     * 设置标签名字
     * @param firstStyless
     * 传输标签的id数组
     */
    public void  setAllText(FirstStyle[] firstStyless){
        // The array is stored first because the onClick call at the end reads it.
        this.firstStyless=firstStyless;
        // Each FirstStyle's title resource goes into the tab at the same position. So the array
        // may have at most ten entries, one for each registered tab.
        for (int i = 0; i < firstStyless.length ; i++){
            TextView textView = textViewSpare.valueAt(i);
            textView.setText(getResources().getString(firstStyless[i].getTitleId()));
        }
        // This selects the first tab and fires the listener straight away with the first
        // category's images. A listener set after this call misses that first callback.
        onClick(textViewSpare.valueAt(0));
    }
}
