/*
 * The constructor fills the holder's title field from the item view, and unbind nulls that field
 * again, so each binding serves one target and can be released only once.
 */
package com.norvetro.savefrom.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvetro.savefrom.R;

/**
 * Binds the title view of QueryAdapter.ViewHolder. A missing id throws at bind time.
 */
public class QueryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QueryAdapter.ViewHolder target;

  @UiThread public QueryAdapter$ViewHolder_ViewBinding(QueryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'textTitle'", TextView.class);
  }

  @CallSuper @Override public void unbind() {
    QueryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before resetting the field makes any later unbind call throw.
    this.target = null;

    target.textTitle = null;
  }
}
