/*
 * Subclasses supply one layout id and fill each row in onBindView. The adapter inflates every row
 * through BaseRCViewHold.get and passes it the list element at that row's position.
 */
package com.dorvedor.AvatarMaker.pictures;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * A RecyclerView adapter over a list, every item inflated from the same layout and filled by
 * onBindView.
 */
public abstract class BaseRCAdapter<T> extends RecyclerView.Adapter<BaseRCViewHold> {
    protected Context context;
    private final int layoutId;
    /**
     * May be null, which shows no rows.
     */
    protected List<T> data;

    public BaseRCAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    public abstract void onBindView(BaseRCViewHold holder, T data);

    /**
     * Shows the given list (it may be the same list, changed) from now on.
     */
    public void changeData(List<T> data) {
        // notifyDataSetChanged rebinds every visible row, which also covers edits made to the same
        // list in place.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public BaseRCViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses layoutId.
        return BaseRCViewHold.get(context, layoutId, parent);
    }

    @Override
    public void onBindViewHolder(BaseRCViewHold holder, int position) {
        onBindView(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
