/*
 * Connects WebSearchFragment to an inflated layout: the constructor looks up four required views
 * by id and stores them in the fragment's fields, then gives the clear and enter views debounced
 * click listeners that call clear and enter. unbind undoes all of this, and a second call throws
 * IllegalStateException.
 */
package com.norvetro.savefrom.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvetro.savefrom.R;

public class WebSearchFragment_ViewBinding implements Unbinder {
  private WebSearchFragment target;

  private View clearView;

  private View enterView;

  @UiThread
  public WebSearchFragment_ViewBinding(final WebSearchFragment target, View source) {
    this.target = target;

    View view;
    // Each description names the field or method, for the error raised when the id is missing or
    // the view has another type.
    target.editText = Utils.findRequiredViewAsType(source, R.id.item_edit, "field 'editText'", AppCompatEditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerQuery = Utils.findRequiredViewAsType(source, R.id.recycler_query, "field 'recyclerQuery'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.item_clear, "method 'clear'");
    clearView = view;
    // A debouncing listener, so quick repeated taps do not run clear several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clear();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_enter, "method 'enter'");
    enterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.enter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebSearchFragment target = this.target;
    // target is nulled first, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.refreshLayout = null;
    target.recyclerQuery = null;
    target.recyclerView = null;

    // Listeners are removed so the views no longer call into the fragment.
    clearView.setOnClickListener(null);
    clearView = null;
    enterView.setOnClickListener(null);
    enterView = null;
  }
}
