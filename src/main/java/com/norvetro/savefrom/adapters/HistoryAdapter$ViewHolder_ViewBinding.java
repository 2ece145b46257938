/*
 * Reached through ButterKnife.bind in the ViewHolder's constructor, this fills textTitle from the
 * row view and nulls it on unbind.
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
 * Binds the link text of HistoryAdapter.ViewHolder. A missing id throws at bind time.
 */
public class HistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryAdapter.ViewHolder target;

  @UiThread public HistoryAdapter$ViewHolder_ViewBinding(HistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'textTitle'", TextView.class);
  }

  @CallSuper @Override public void unbind() {
    HistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first lets unbind succeed once; any later call throws IllegalStateException.
    this.target = null;

    target.textTitle = null;
  }
}
