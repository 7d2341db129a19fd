/*
 * Shows rows from a FirstStyle's SparseArray of ImageStyle. Each entry's image and bottom image
 * are loaded with Glide into an item_recycle row whose views ButterKnife binds. Every row click
 * goes to this adapter's onClick, which reads the position stored in the row's tag and forwards it
 * to a single OnItemClickListener.
 */
package com.dorvedor.AvatarMaker.ShouYe.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorvedor.AvatarMaker.R;
import com.dorvedor.AvatarMaker.ShouYe.been.FirstStyle;
import com.dorvedor.AvatarMaker.ShouYe.been.ImageStyle;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.VideoHolder>
        implements View.OnClickListener{
    public static final String TAG = "MeRecycleViewAdapter";
    private Handler myHandler;

    private FirstStyle mObjects;
    public MyAdapter(Context context, FirstStyle objects, Handler handler) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        // With null objects, both mObjects and the handler stay null, and getItemCount reports 0,
        // so no row is bound.
        if (objects != null) {
            mObjects = objects;
            myHandler=handler;
        }
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_recycle, parent, false);

        final VideoHolder vh = new VideoHolder(view);
        // One shared listener serves every row; the row is identified later by its tag, not by its
        // holder.
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, final int position) {


            // Looks the entry up by key position+1, so row 0 shows key 1 and row 3 shows key 4. A
            // missing key yields null, and the row then keeps whatever it showed before.
            ImageStyle imageStyle = mObjects.getImageIdSpare().get(position+1);
            Log.i("molu","imageid"+imageStyle);
            if(imageStyle!=null) {
                Glide.with(mContext).load(
                        imageStyle.getImageId())
                        .into(holder.imageView);

                // The tag is set only when an entry exists, and onClick unboxes it with an int
                // cast.
                holder.itemView.setTag(position);

                Glide.with(mContext).load(
                        imageStyle.getBotomId())
                        .into(holder.belowImage);
        }




    }

    @Override
    public int getItemCount() {
        // Counts the entries, while binding looks up keys position+1, so every row finds its entry
        // only when the keys run from 1 to size.
        return mObjects == null ? 0 : mObjects.getImageIdSpare().size();
    }
    class VideoHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_receyle_image)
        ImageView imageView;
        @BindView(R.id.item_receyle_below)
        ImageView belowImage;
        VideoHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    @Override
    public void onClick(View v) {
        // Taps are dropped until a listener is set; the position comes from the tag written in
        // onBindViewHolder.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }
    private OnItemClickListener mOnItemClickListener = null;

    public void setmOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
}
