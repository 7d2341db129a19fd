/*
 * Binds a CategaryAdapter.ViewHolder to its item layout through ButterKnife. The constructor looks
 * up the image and text views by id and stores them on the holder, and unbind releases them.
 */
package com.dorvedor.AvatarMaker.faxian.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvedor.AvatarMaker.R;

public class CategaryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategaryAdapter.ViewHolder target;

  @UiThread
  public CategaryAdapter$ViewHolder_ViewBinding(CategaryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.cag_img, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.cag_text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategaryAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
  }
}
