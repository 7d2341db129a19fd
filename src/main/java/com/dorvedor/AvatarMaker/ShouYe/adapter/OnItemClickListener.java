/*
 * Callback that receives the clicked row view and its adapter position.
 */
package com.dorvedor.AvatarMaker.ShouYe.adapter;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view,int position);
}
