/*
 * Feeds a horizontal row of twelve fixed avatar categories, each showing a drawable loaded by
 * Glide and a label taken from two parallel arrays at the same index. The adapter itself is the
 * click listener on every row view. The row's position travels in the view tag set at bind time,
 * and a tap is passed on only when an OnItemClickListener has been set.
 */
package com.dorvedor.AvatarMaker.faxian.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorvedor.AvatarMaker.R;
import com.dorvedor.AvatarMaker.ShouYe.adapter.OnItemClickListener;

/*
* 头像选择页面
* */
public class CategaryAdapter extends RecyclerView.Adapter<CategaryAdapter.ViewHolder> implements View.OnClickListener {
    private static final int[] imageArray = {R.drawable.icon_qing, R.drawable.icon_nan, R.drawable.icon_nv, R.drawable.dgs, R.drawable.gfn,
            R.drawable.oml, R.drawable.mw, R.drawable.icon_suoyou, R.drawable.icon_dong,
            R.drawable.icon_guai, R.drawable.icon_keai, R.drawable.icon_rixi};
    /**
     * Kept the same length and order as imageArray, because getItemCount uses imageArray.length
     * and onBindViewHolder indexes both arrays with one position.
     */
    private static final String[] imageStr={"情侣头像","男生头像","女生头像","公式头像","古风头像","欧美头像","萌娃头像","萌宠头像","动漫头像","搞怪头像","可爱头像","日系头像"};
    //构建adapter需要点击事件
    private Context mContext;
    private OnItemClickListener mOnItemClickListener = null;

    public CategaryAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public CategaryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_categary, parent, false);
        CategaryAdapter.ViewHolder vh = new CategaryAdapter.ViewHolder(view);
        // The listener is attached once per created view, not per bind. The position it reports
        // comes from the tag, which onBindViewHolder rewrites each time the view is reused.
        view.setOnClickListener(this);

        return vh;
    }

    @Override
    public void onBindViewHolder(CategaryAdapter.ViewHolder holder, int position) {
        Glide.with(mContext).load(imageArray[position]).into(holder.imageView);
        holder.itemView.setTag(position);
        holder.textView.setText(imageStr[position]);
    }

    @Override
    public int getItemCount() {
        return imageArray.length;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The listener receives an index valid for both arrays; for example, tapping the first
            // row reports position 0.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cag_img)
        ImageView imageView;
        @BindView(R.id.cag_text)
        TextView textView;


        ViewHolder(View view) {
            super(view);
            // ButterKnife fills imageView and textView from their @BindView ids. The binding class
            // assigns these fields directly, so they cannot be private.
            ButterKnife.bind(this, view);
        }
    }

    public void setmOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
