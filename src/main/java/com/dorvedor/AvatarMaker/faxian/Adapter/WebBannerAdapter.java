/*
 * Supplies a RecyclerView-based banner with four fixed drawables, one full-size ImageView per
 * page, loaded through Glide. Taps go to an optional listener set from outside, which receives the
 * item's current adapter position.
 */
package com.dorvedor.AvatarMaker.faxian.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorvedor.AvatarMaker.R;
import com.example.library.banner.BannerLayout;

/**
 * The discover page's banner: the four promotion pictures, each filling one page; a tap reports
 * its position to the OnBannerItemClickListener.
 */
public class WebBannerAdapter extends RecyclerView.Adapter<WebBannerAdapter.ViewHolder> {
    /**
     * The page count is this array's length, so adding a drawable here adds a page.
     */
    private static final int[] IMAGES = {R.drawable.mbanner1, R.drawable.mbanner2,
            R.drawable.mbanner3, R.drawable.mbanner4};

    private final Context context;
    private BannerLayout.OnBannerItemClickListener onBannerItemClickListener;

    public WebBannerAdapter(Context context) {
        this.context = context;
    }

    public void setOnBannerItemClickListener(BannerLayout.OnBannerItemClickListener listener) {
        this.onBannerItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // FIT_XY stretches each picture to the page's size without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // RecyclerView.LayoutParams are used because the view is a direct child of the
        // RecyclerView; MATCH_PARENT makes it fill the page.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Glide.with(context).load(IMAGES[position]).into(holder.imageView);
        // A new click listener is set on every bind, so a recycled view never keeps the one from
        // its old row.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set do nothing.
                if (onBannerItemClickListener != null) {
                    // The position is read at tap time instead of being captured from bind,
                    // because the bound position may be stale by then; it is NO_POSITION (-1)
                    // while the item is being removed.
                    onBannerItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return IMAGES.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ViewHolder(ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }
}
