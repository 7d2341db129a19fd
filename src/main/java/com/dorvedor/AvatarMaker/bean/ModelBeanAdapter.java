/*
 * Feeds an array of ItemMode into a RecyclerView, drawing each cell as a ShapeOfView from the
 * item's mask resource. Clicks go by position to one optional OnButtonClickListener, and focus
 * changes record the focused index in currentPosition through the view's tag. changeData swaps the
 * whole array and redraws. readBitMap is a separate static helper that decodes a raw resource into
 * a low-memory bitmap.
 */
package com.dorvedor.AvatarMaker.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.florent37.shapeofview.ShapeOfView;
import com.dorvedor.AvatarMaker.R;

import java.io.IOException;
import java.io.InputStream;

public class ModelBeanAdapter extends RecyclerView.Adapter<ModelBeanAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private static final String TAG = ModelBeanAdapter.class.getSimpleName();

    public interface OnButtonClickListener {
        void onButtonClick(int position);
    }

    /**
     * Null until setmOnbuttonClickListener is called; clicks before that are dropped.
     */
    private OnButtonClickListener mOnbuttonClickListener = null;

    class ViewHolder extends RecyclerView.ViewHolder {
        ShapeOfView mTurnBtn;

        ViewHolder(View itemView) {
            super(itemView);
            mTurnBtn = (ShapeOfView) itemView.findViewById(R.id.shapeView);
        }
    }

    //模板的容器集合数组
    private ItemMode[] itemModes;
    //当前焦点item的位置
    private int currentPosition;

    public ModelBeanAdapter(Context context, ItemMode[] itemModes) {
        this.inflater = LayoutInflater.from(context);
        mContext = context;
        this.itemModes = itemModes;
    }

    @Override
    public int getItemCount() {
        // Follows the current array, so the count changes when changeData installs a new one.
        return itemModes.length;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_grid_any, parent, false);
        // 创建一个ViewHolder
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
         // Uses the index as of this bind for the click and the tag below; each rebind attaches a
         // new listener in place of the old one.
         holder.mTurnBtn.setDrawable02(itemModes[position].getMaskRes());
        //用户点击事件
        holder.mTurnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnbuttonClickListener != null) {
                    mOnbuttonClickListener.onButtonClick(position);
                }
            }
        });
        holder.itemView.setFocusable(true);
        // Stores the bound index so the focus listener can read it back; the int cast in
        // onFocusChange relies on this being an Integer.
        holder.itemView.setTag(position);

        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //当itemView获得焦点的时候
                if (hasFocus) {
                    currentPosition = (int) holder.itemView.getTag();// 强制转换
                }
            }
        });
    }

    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 keeps two bytes per pixel with no alpha, half of ARGB_8888; a 100x100 image
        // takes 20,000 bytes instead of 40,000.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resId);
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
        try {
            // A failed close is only printed; the decoded bitmap, or null when decoding fails, is
            // still returned.
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public void setmOnbuttonClickListener(OnButtonClickListener onButtonClickListener) {
        this.mOnbuttonClickListener = onButtonClickListener;
    }

    public void changeData(ItemMode[] talents) {
        itemModes = talents;
        notifyDataSetChanged();
    }
}
