/*
 * Connects the downloads screen's view fields to the views in its layout and disconnects them
 * again. The constructor looks up each required view by id under a root view and stores it in the
 * activity's fields. unbind then sets those fields to null, and it may be called only once per
 * binding.
 */
package com.norvetro.savefrom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DownloadsActivity_ViewBinding implements Unbinder {
  private DownloadsActivity target;

  @UiThread
  public DownloadsActivity_ViewBinding(DownloadsActivity target) {
    // With no root given, the lookup starts from the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadsActivity_ViewBinding(DownloadsActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imageEmpty = Utils.findRequiredViewAsType(source, R.id.image_empty, "field 'imageEmpty'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadsActivity target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
    target.imageEmpty = null;
    target.tabLayout = null;
  }
}
