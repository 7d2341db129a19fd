/*
 * Binds the two ImageView fields of MyAdapter.VideoHolder to a row's item_receyle_image and
 * item_receyle_below views, and clears them again on unbind. Utils.findRequiredViewAsType throws
 * if a view is missing or has the wrong type.
 */
package com.dorvedor.AvatarMaker.ShouYe.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvedor.AvatarMaker.R;

public class MyAdapter$VideoHolder_ViewBinding implements Unbinder {
  private MyAdapter.VideoHolder target;

  @UiThread
  public MyAdapter$VideoHolder_ViewBinding(MyAdapter.VideoHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.item_receyle_image, "field 'imageView'", ImageView.class);
    target.belowImage = Utils.findRequiredViewAsType(source, R.id.item_receyle_below, "field 'belowImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAdapter.VideoHolder target = this.target;
    // A second call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.belowImage = null;
  }
}
