/*
 * Binds a BillingAdapter.ViewHolder's three text fields to the views with matching ids in an
 * inflated row, and clears them on unbind. ButterKnife.bind finds this class from the holder's
 * class name, so the two names must stay paired.
 */
package com.norvetro.savefrom.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvetro.savefrom.R;

public class BillingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BillingAdapter.ViewHolder target;

  @UiThread
  public BillingAdapter$ViewHolder_ViewBinding(BillingAdapter.ViewHolder target, View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'textTitle'", TextView.class);
    target.textDescription = Utils.findRequiredViewAsType(source, R.id.item_subs, "field 'textDescription'", TextView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'textPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillingAdapter.ViewHolder target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.textDescription = null;
    target.textPrice = null;
  }
}
