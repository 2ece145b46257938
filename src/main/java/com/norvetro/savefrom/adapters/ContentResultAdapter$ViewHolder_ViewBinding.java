/*
 * Connects a ContentResultAdapter.ViewHolder to the views of its inflated row. The constructor
 * finds four views by id in source and stores each one, cast to its widget type, in the holder's
 * fields. unbind clears them again. Each lookup is required, so a layout that lacks one of these
 * ids fails at bind time, and the quoted field name appears in the error.
 */
package com.norvetro.savefrom.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvetro.savefrom.R;

public class ContentResultAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled. unbind sets it to null, so a second unbind call is detected
   * and throws.
   */
  private ContentResultAdapter.ViewHolder target;

  @UiThread public ContentResultAdapter$ViewHolder_ViewBinding(ContentResultAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.item_recycler, "field 'recyclerView'", RecyclerView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_load, "field 'cardView'", CardView.class);
    target.imageProgress = Utils.findRequiredViewAsType(source, R.id.image_progress, "field 'imageProgress'", ImageView.class);
    target.textType = Utils.findRequiredViewAsType(source, R.id.item_type, "field 'textType'", TextView.class);
  }

  @CallSuper @Override public void unbind() {
    ContentResultAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.cardView = null;
    target.imageProgress = null;
    target.textType = null;
  }
}
