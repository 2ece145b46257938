/*
 * Binds a ResultAdapter.ViewHolder. The constructor finds the image, title and time views by id in
 * source and stores them, cast to their types, in the holder, and unbind clears all three. Each
 * lookup is required, so the row layout must contain all three ids. A second unbind throws because
 * the first sets target to null.
 */
package com.norvetro.savefrom.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvetro.savefrom.R;

public class ResultAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ResultAdapter.ViewHolder target;

  @UiThread public ResultAdapter$ViewHolder_ViewBinding(ResultAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'imageView'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'textTitle'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'textTime'", TextView.class);
  }

  @CallSuper @Override public void unbind() {
    ResultAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textTitle = null;
    target.textTime = null;
  }
}
