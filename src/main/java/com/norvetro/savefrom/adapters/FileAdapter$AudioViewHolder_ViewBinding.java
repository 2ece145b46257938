/*
 * Fills a FileAdapter.AudioViewHolder with the image and title views found by id in source, and
 * unbind sets both fields back to null. A layout missing either id fails when it is bound.
 * Unbinding twice throws, because the first call clears target.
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

public class FileAdapter$AudioViewHolder_ViewBinding implements Unbinder {
  private FileAdapter.AudioViewHolder target;

  @UiThread public FileAdapter$AudioViewHolder_ViewBinding(FileAdapter.AudioViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'imageView'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'textTitle'", TextView.class);
  }

  @CallSuper @Override public void unbind() {
    FileAdapter.AudioViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textTitle = null;
  }
}
