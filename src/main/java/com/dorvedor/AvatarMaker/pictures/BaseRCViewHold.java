/*
 * Wraps one inflated item view and hands out its child views by id, caching each lookup in a
 * SparseArray so findViewById runs once per id. The setters go through getView and return the
 * holder, so calls can be chained.
 */
package com.dorvedor.AvatarMaker.pictures;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A holder over one inflated item layout that looks its child views up once and keeps them.
 */
public class BaseRCViewHold extends RecyclerView.ViewHolder {
    /**
     * Keyed by view id and filled lazily by getView.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final View contentView;

    public BaseRCViewHold(View itemView) {
        super(itemView);
        contentView = itemView;
    }

    /**
     * Inflates layoutId (into parent's layout params when a parent is given) and wraps it.
     */
    public static BaseRCViewHold get(Context context, int layoutId, ViewGroup parent) {
        // Without a parent, the layout's root loses its own layout params. With one, it gets
        // params for that parent but is not attached to it (false).
        View view = parent == null
                ? LayoutInflater.from(context).inflate(layoutId, null)
                : LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new BaseRCViewHold(view);
    }

    public View getContentView() {
        return contentView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // An id that is not found gives null, which reads the same as a missing entry, so the
            // lookup is repeated on later calls.
            view = contentView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: a view of another type fails with ClassCastException where the
        // result is assigned.
        return (T) view;
    }

    public BaseRCViewHold setVisible(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    /**
     * A null resource id clears the image.
     */
    public BaseRCViewHold setImageResource(int viewId, Integer resId) {
        // The id must name an ImageView.
        ImageView view = getView(viewId);
        if (resId == null) {
            view.setImageDrawable(null);
        } else {
            view.setImageResource(resId);
        }
        return this;
    }

    public BaseRCViewHold setOnClickLister(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
