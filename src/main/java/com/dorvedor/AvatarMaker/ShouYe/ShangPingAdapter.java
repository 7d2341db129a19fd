/*
 * Backs a RecyclerView of goods. Each row shows a Fresco-loaded image, a name, and a price
 * prefixed with ¥, all read from a GoodDetail array by position. changeData swaps the array and
 * refreshes every row. Taps on the image or the title are forwarded with the row position to a
 * single OnButtonClickListener, and focus changes record the focused row in currentPosition.
 */
package com.dorvedor.AvatarMaker.ShouYe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvedor.AvatarMaker.R;

import lib.lhh.fiv.library.FrescoImageView;

public class ShangPingAdapter extends RecyclerView.Adapter<ShangPingAdapter.ViewHolder> {
    private static final String TAG = ShangPingAdapter.class.getSimpleName();

    /**
     * Caches the three child views of item_shang_ping so that binding does not repeat
     * findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        FrescoImageView mImageView;
        TextView titleView, priceview;

        ViewHolder(View itemView) {
            super(itemView);
            mImageView = (FrescoImageView) itemView.findViewById(R.id.Img);
            titleView = (TextView) itemView.findViewById(R.id.title);
            priceview = (TextView) itemView.findViewById(R.id.price);
        }
    }

    private LayoutInflater inflater;
    private Context mContext;
    private GoodDetail[] itemModes;

    //构造方法
    public ShangPingAdapter(Context mContext, GoodDetail[] itemModes) {
        inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.itemModes = itemModes;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //得到要填充的视图View
        ViewHolder holder = new ViewHolder(inflater.inflate(R.layout.item_shang_ping, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mImageView.loadView(itemModes[position].getImagUrl(), R.mipmap.zhanwei);
        holder.titleView.setText(itemModes[position].getName());
        holder.priceview.setText("¥" + itemModes[position].getPrice());
//监听模板布局
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnbuttonClickListener != null) {
                    mOnbuttonClickListener.onButtonClick(position);
                }
            }
        });
        //监听模板的名字布局
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnbuttonClickListener != null) {
                    mOnbuttonClickListener.onButtonClick(position);
                }
            }
        });
        //当前焦点的Item.
        holder.itemView.setFocusable(true);
        // The position is kept as the view's tag so the focus listener reads the row this view was
        // last bound to; focusing a row bound at position 5 sets currentPosition to 5.
        holder.itemView.setTag(position);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    currentPosition = (Integer) holder.itemView.getTag();
                }
            }
        });

    }

    /**
     * Written only by the focus listener; it starts at 0 and holds the last row that gained focus.
     */
    private int currentPosition;

    //第一步 定义接口
    public interface OnButtonClickListener {
        void onButtonClick(int position);
    }

    //第二步， 写一个公共的方法
    public void setmOnbuttonClickListener(OnButtonClickListener onButtonClickListener) {
        this.mOnbuttonClickListener = onButtonClickListener;
    }

    //第三步 需要外部访问的变量
    private OnButtonClickListener mOnbuttonClickListener = null;

    /**
     * Replaces the array reference without copying it, then redraws every row with
     * notifyDataSetChanged.
     */
    public void changeData(GoodDetail[] itemModes) {
        this.itemModes = itemModes;
        notifyDataSetChanged();
    }
}
