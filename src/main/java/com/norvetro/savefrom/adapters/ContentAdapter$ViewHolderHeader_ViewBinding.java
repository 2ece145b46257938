/*
 * Binds ContentAdapter's header holder to its six views: thumbnail, duration, title, type label,
 * found-count text and expand icon. Each is looked up by id in the inflated content_header layout.
 * unbind releases the views by nulling the fields and may be called only once.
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

public class ContentAdapter$ViewHolderHeader_ViewBinding implements Unbinder {
  private ContentAdapter.ViewHolderHeader target;

  @UiThread
  public ContentAdapter$ViewHolderHeader_ViewBinding(ContentAdapter.ViewHolderHeader target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'imageView'", ImageView.class);
    target.textDuration = Utils.findRequiredViewAsType(source, R.id.item_duration, "field 'textDuration'", TextView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'textTitle'", TextView.class);
    target.textLabel = Utils.findRequiredViewAsType(source, R.id.item_label, "field 'textLabel'", TextView.class);
    target.textCount = Utils.findRequiredViewAsType(source, R.id.item_count, "field 'textCount'", TextView.class);
    target.imageExpand = Utils.findRequiredViewAsType(source, R.id.item_expand, "field 'imageExpand'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled before the fields, so a repeated unbind throws instead of clearing twice.
    ContentAdapter.ViewHolderHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textDuration = null;
    target.textTitle = null;
    target.textLabel = null;
    target.textCount = null;
    target.imageExpand = null;
  }
}
