/*
 * Assigns four view fields of TeamManageStaff, from the activity's window or from a given root.
 * Each clickable view is kept in a private field only so that unbind can detach its listener. The
 * listeners are ButterKnife DebouncingOnClickListener instances, which drop rapid repeat taps
 * before forwarding to the activity.
 */
package com.calvotra.basketball;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views of TeamManageStaff. Clicks on edit, role, assign and remove all go to onClick.
 */
public class TeamManageStaff_ViewBinding implements Unbinder {
  private TeamManageStaff target;

  private View view2131624480;

  private View view2131624484;

  private View view2131624485;

  private View view2131624486;

  @UiThread
  public TeamManageStaff_ViewBinding(TeamManageStaff target) {
    // Uses the activity's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamManageStaff_ViewBinding(final TeamManageStaff target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using the quoted description in its message, when the id is absent.
    // A layout missing any of these ids therefore fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.edit, "field 'editor' and method 'onClick'");
    // The edit view serves both as the editor field and as one of the click sources.
    target.editor = Utils.castView(view, R.id.edit, "field 'editor'", TextView.class);
    view2131624480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.staffList = Utils.findRequiredViewAsType(source, R.id.staff_list, "field 'staffList'", RecyclerView.class);
    target.buttomBar = Utils.findRequiredViewAsType(source, R.id.buttomBar, "field 'buttomBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.role, "method 'onClick'");
    view2131624484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.assign, "method 'onClick'");
    view2131624485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remove, "method 'onClick'");
    view2131624486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamManageStaff target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editor = null;
    target.searchView = null;
    target.staffList = null;
    target.buttomBar = null;

    // Clearing the listeners drops their references to the activity, so views that outlive it do
    // not keep it reachable.
    view2131624480.setOnClickListener(null);
    view2131624480 = null;
    view2131624484.setOnClickListener(null);
    view2131624484 = null;
    view2131624485.setOnClickListener(null);
    view2131624485 = null;
    view2131624486.setOnClickListener(null);
    view2131624486 = null;
  }
}
