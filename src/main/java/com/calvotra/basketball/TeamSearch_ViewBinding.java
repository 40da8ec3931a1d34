/*
 * Assigns TeamSearch's toolbar, search and teamList fields, from the activity's decor view or from
 * a given root, and sets them to null on unbind. This binding attaches no listeners.
 */
package com.calvotra.basketball;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the toolbar, search box and team list of TeamSearch.
 */
public class TeamSearch_ViewBinding implements Unbinder {
  private TeamSearch target;

  @UiThread
  public TeamSearch_ViewBinding(TeamSearch target) {
    // The decor-view form needs setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamSearch_ViewBinding(TeamSearch target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view is of another class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.team_seach_toolbar, "field 'toolbar'", Toolbar.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", SearchView.class);
    target.teamList = Utils.findRequiredViewAsType(source, R.id.team_list, "field 'teamList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamSearch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.search = null;
    target.teamList = null;
  }
}
