/*
 * Shows web images from a list of UserViewInfo, loading each URL through Glide with a placeholder
 * drawable. Each bind tags the row's content view with its position and attaches a click handler
 * that passes the view and that position to the OnItemClickListener, if one is set. Rows come only
 * from the list given to the second constructor. The category constructor stores its bean but
 * leaves the list empty, so that adapter reports zero items.
 */
package com.dorvedor.AvatarMaker.faxian.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorvedor.AvatarMaker.R;
import com.dorvedor.AvatarMaker.ShouYe.adapter.OnItemClickListener;
import com.dorvedor.AvatarMaker.pictures.BaseRCViewHold;
import com.dorvedor.AvatarMaker.refrofit.ImageEntity;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<BaseRCViewHold> {
    private Context mcontext;
    private OnItemClickListener mOnItemClickListener = null;

    private List<UserViewInfo> userViewInfos = new ArrayList<>();
    private ImageEntity.CategaryBean mcategaryBean;

    public ImageAdapter(Context context, ImageEntity.CategaryBean categaryBean) {
        this.mcontext = context;
        this.mcategaryBean = categaryBean;
    }

    public ImageAdapter(Context context, List<UserViewInfo> infos) {
        this.mcontext = context;
        // The caller's list is kept by reference, so refilling it and then notifying the adapter
        // changes what the rows show.
        this.userViewInfos = infos;
    }


    @Override
    public BaseRCViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        return BaseRCViewHold.get(mcontext, R.layout.item_webimage, null);
    }

    @Override
    public void onBindViewHolder(final BaseRCViewHold holder, final int position) {
        ImageView imageView = holder.getView(R.id.iv_webimg);
        // The click handler reads the position back from this tag at click time.
        holder.getContentView().setTag(position);
        String urlstring = userViewInfos.get(position).getUrl();
        Glide.with(mcontext).load(urlstring).placeholder(R.drawable.zhanwei).into(imageView);
        holder.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // A click before setmOnItemClickListener has been called is ignored.
                    mOnItemClickListener.onItemClick(v, (int) v.getTag());
                }
            }
        });
    }

    public void setmOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    @Override
    public int getItemCount() {
        // Counts the shared list, one image per UserViewInfo.
        return userViewInfos.size();
    }


}
