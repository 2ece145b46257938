/*
 * Binds ContentAdapter's format-row holder to its type text, no-audio icon and quality text in the
 * content_url layout, and nulls these fields on unbind.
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

public class ContentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContentAdapter.ViewHolder target;

  @UiThread
  public ContentAdapter$ViewHolder_ViewBinding(ContentAdapter.ViewHolder target, View source) {
    this.target = target;

    target.textType = Utils.findRequiredViewAsType(source, R.id.item_type, "field 'textType'", TextView.class);
    target.imageAudio = Utils.findRequiredViewAsType(source, R.id.item_audio, "field 'imageAudio'", ImageView.class);
    target.textQuality = Utils.findRequiredViewAsType(source, R.id.item_quality, "field 'textQuality'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws.
    ContentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textType = null;
    target.imageAudio = null;
    target.textQuality = null;
  }
}
