/*
 * Binds a HintAdapter.ViewHolder by finding the item_image view in source and storing it as the
 * holder's ImageView, and unbind clears that field again. A missing id fails at bind time, and a
 * repeated unbind throws because the first call nulls target.
 */
package com.norvetro.savefrom.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvetro.savefrom.R;

public class HintAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HintAdapter.ViewHolder target;

  @UiThread public HintAdapter$ViewHolder_ViewBinding(HintAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'imageView'", ImageView.class);
  }

  @CallSuper @Override public void unbind() {
    HintAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
