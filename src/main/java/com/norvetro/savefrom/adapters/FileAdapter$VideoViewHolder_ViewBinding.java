/*
 * Fills a FileAdapter.VideoViewHolder with the title TextView and the thumbnail ImageView looked
 * up by id in source, and unbind clears both fields. Each lookup is required, so both ids must
 * exist in the inflated layout. A repeated unbind throws because target is already null.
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

public class FileAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  private FileAdapter.VideoViewHolder target;

  @UiThread public FileAdapter$VideoViewHolder_ViewBinding(FileAdapter.VideoViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'imageView'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'textTitle'", TextView.class);
  }

  @CallSuper @Override public void unbind() {
    FileAdapter.VideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textTitle = null;
  }
}
