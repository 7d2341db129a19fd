package com.dorvedor.AvatarMaker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cysano.login.util.LoginHelper;
import com.dorvedor.AvatarMaker.R;
import com.dorvedor.AvatarMaker.view.SquareImageView;

import java.util.List;

/**
 * The custom-avatar part grid: one square tile per drawable id, a VIP badge on the locked ones
 * (index FREE_COUNT and up) while the user is not VIP; a tap reports the tile's position.
 */
public class StyleGridAdapter extends RecyclerView.Adapter<StyleGridAdapter.ViewHolder> {
    /** Parts below this index are free; CustomHeadActivity gates the rest the same way. */
    public static final int FREE_COUNT = 24;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private List<Integer> drawableIds;
    private final OnItemClickListener listener;

    public StyleGridAdapter(Context context, List<Integer> drawableIds, OnItemClickListener listener) {
        this.context = context;
        this.drawableIds = drawableIds;
        this.listener = listener;
    }

    /**
     * Shows another part list; type names its tab (0 hair, 1 face, 2 ear), whose tiles all look
     * alike. Also called to redraw the badges after the VIP state changed.
     */
    public void setData(List<Integer> drawableIds, int type) {
        this.drawableIds = drawableIds;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int gap = dp(4);
        FrameLayout frame = new FrameLayout(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(gap, gap, gap, gap);
        frame.setLayoutParams(params);

        SquareImageView image = new SquareImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        frame.addView(image, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView badge = new ImageView(context);
        badge.setImageResource(R.drawable.icon_vip);
        frame.addView(badge, new FrameLayout.LayoutParams(dp(20), dp(20), Gravity.TOP | Gravity.END));
        return new ViewHolder(frame, image, badge);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Glide.with(context).load(drawableIds.get(position)).into(holder.image);
        boolean locked = position >= FREE_COUNT && !LoginHelper.isVip(context);
        holder.badge.setVisibility(locked ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return drawableIds == null ? 0 : drawableIds.size();
    }

    private int dp(float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView badge;

        ViewHolder(View itemView, ImageView image, ImageView badge) {
            super(itemView);
            this.image = image;
            this.badge = badge;
        }
    }
}
