/*
 * An empty RecyclerView item decoration: it overrides nothing, so it adds no offsets or drawing.
 */
package com.dorvedor.AvatarMaker.ShouYe.weight;

import android.support.v7.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
}
