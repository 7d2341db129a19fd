/*
 * Binds a replaceable list of drawable resource ids to square tiles that Glide loads without
 * cropping. setData swaps the whole list, and a tap passes the holder's current position to the
 * listener fixed at construction.
 */
package com.dorvedor.AvatarMaker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorvedor.AvatarMaker.view.SquareImageView;

import java.util.List;

/**
 * The custom-avatar part grid: one square tile per drawable id; a tap reports the tile's position.
 */
public class StyleGridAdapter extends RecyclerView.Adapter<StyleGridAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    /**
     * Not final because setData replaces it.
     */
    private List<Integer> drawableIds;
    private final OnItemClickListener listener;

    public StyleGridAdapter(Context context, List<Integer> drawableIds, OnItemClickListener listener) {
        this.context = context;
        this.drawableIds = drawableIds;
        this.listener = listener;
    }

    /** Shows another part list; type names its tab (0 hair, 1 face, 2 ear), whose tiles all look alike. */
    public void setData(List<Integer> drawableIds, int type) {
        // The list is kept by reference, and notifyDataSetChanged rebinds every tile.
        this.drawableIds = drawableIds;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SquareImageView image = new SquareImageView(context);
        // FIT_CENTER shows the whole part image instead of cropping it like the URL grid does.
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // 4 dp on each side leaves 8 dp between neighbouring tiles.
        int gap = dp(4);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(gap, gap, gap, gap);
        image.setLayoutParams(params);
        return new ViewHolder(image);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Glide.with(context).load(drawableIds.get(position)).into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position at click time, which is -1 while the item is not yet laid
                // out.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return drawableIds == null ? 0 : drawableIds.size();
    }

    private int dp(float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
