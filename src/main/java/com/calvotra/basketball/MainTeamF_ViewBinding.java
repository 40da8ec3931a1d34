/*
 * Finds MainTeamF's team list, create-team button and search view under the given root, stores
 * them in the fragment's fields and hooks the button's clicks; unbind reverses all of it. Each
 * lookup throws, naming the field, when the view is missing or has another type.
 */
package com.calvotra.basketball;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views of MainTeamF. Only setup_team is clickable, and tapping it calls onViewClicked.
 */
public class MainTeamF_ViewBinding implements Unbinder {
  private MainTeamF target;

  /**
   * Keeps the clickable view so unbind can detach its listener.
   */
  private View view2131493070;

  @UiThread
  public MainTeamF_ViewBinding(final MainTeamF target, View source) {
    this.target = target;

    View view;
    target.teamList = Utils.findRequiredViewAsType(source, R.id.team_list, "field 'teamList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.setup_team, "field 'setUpTeamBtn' and method 'onViewClicked'");
    target.setUpTeamBtn = Utils.castView(view, R.id.setup_team, "field 'setUpTeamBtn'", TextView.class);
    view2131493070 = view;
    // The debouncing listener ignores further clicks briefly after one is handled, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", SearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTeamF target = this.target;
    // unbind may run only once, because the first call clears target and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamList = null;
    target.setUpTeamBtn = null;
    target.search = null;

    view2131493070.setOnClickListener(null);
    view2131493070 = null;
  }
}
