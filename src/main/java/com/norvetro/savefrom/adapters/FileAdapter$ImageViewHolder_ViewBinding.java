/*
 * Fills the only field of a FileAdapter.ImageViewHolder with the ImageView found under the
 * item_image id in source, and unbind nulls it. A layout without that id fails when bound, and a
 * second unbind throws because the first clears target.
 */
package com.norvetro.savefrom.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvetro.savefrom.R;

public class FileAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private FileAdapter.ImageViewHolder target;

  @UiThread public FileAdapter$ImageViewHolder_ViewBinding(FileAdapter.ImageViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'imageView'", ImageView.class);
  }

  @CallSuper @Override public void unbind() {
    FileAdapter.ImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
