/*
 * Assigns the main screen's toolbar, drawer layout and navigation view fields from the layout and
 * later clears them. Each lookup is by id under the given root and must find a view of the stated
 * type. unbind sets all three fields to null and is allowed only once.
 */
package com.norvetro.savefrom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainDrawerActivity_ViewBinding implements Unbinder {
  private MainDrawerActivity target;

  @UiThread
  public MainDrawerActivity_ViewBinding(MainDrawerActivity target) {
    // The decor view is used as the root, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainDrawerActivity_ViewBinding(MainDrawerActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainDrawerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.drawer = null;
    target.navigationView = null;
  }
}
