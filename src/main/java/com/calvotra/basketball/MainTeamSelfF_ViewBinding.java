/*
 * Connects a MainTeamSelfF instance to the views of an already inflated layout, and later
 * disconnects it. The constructor looks up each required view by id in source and stores it in the
 * target field of the matching type. On five views (head, round, search, change_team and
 * setup_team) it installs a debouncing click listener that forwards to target.onViewClicked. It
 * also keeps those five views in private fields so unbind can remove their listeners. Call unbind
 * only once, after the constructor; it clears the target's view fields and this object's own
 * references.
 */
package com.calvotra.basketball;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tabletext.library.CommonTextView;

public class MainTeamSelfF_ViewBinding implements Unbinder {
  /**
   * Holds the target until unbind and is null afterwards, which is how a second unbind call is
   * detected.
   */
  private MainTeamSelfF target;

  /**
   * Each of these private View fields holds one clickable view only so unbind can detach its
   * listener; the constructor's assignments show which view each one holds.
   */
  private View view2131493142;

  private View view2131493067;

  private View view2131493068;

  private View view2131493137;

  private View view2131493069;

  @UiThread
  public MainTeamSelfF_ViewBinding(final MainTeamSelfF target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source lacks the id, and its message names both the field and the
    // handler so the error shows either use.
    view = Utils.findRequiredView(source, R.id.head, "field 'head' and method 'onViewClicked'");
    target.head = Utils.castView(view, R.id.head, "field 'head'", ImageView.class);
    view2131493142 = view;
    // The debouncing base class ignores a click that arrives while an earlier one is still
    // pending, so rapid taps give one call; all five clickable views share onViewClicked, which
    // tells them apart by p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // teamName, tall and age are display-only and get no listener.
    target.teamName = Utils.findRequiredViewAsType(source, R.id.team_name, "field 'teamName'", TextView.class);
    target.tall = Utils.findRequiredViewAsType(source, R.id.tall, "field 'tall'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    view = Utils.findRequiredView(source, R.id.round, "field 'round' and method 'onViewClicked'");
    target.round = Utils.castView(view, R.id.round, "field 'round'", TextView.class);
    view2131493137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.teamPhoto = Utils.findRequiredViewAsType(source, R.id.team_photo, "field 'teamPhoto'", CommonTextView.class);
    target.teamPhotoList = Utils.findRequiredViewAsType(source, R.id.team_photo_list, "field 'teamPhotoList'", RecyclerView.class);
    target.teamStaff = Utils.findRequiredViewAsType(source, R.id.team_main_staff, "field 'teamStaff'", CommonTextView.class);
    target.bulletin = Utils.findRequiredViewAsType(source, R.id.bulletin, "field 'bulletin'", CommonTextView.class);
    target.teamStaffList = Utils.findRequiredViewAsType(source, R.id.team_staff_list, "field 'teamStaffList'", RecyclerView.class);
    target.teamBulletinList = Utils.findRequiredViewAsType(source, R.id.bulletin_list, "field 'teamBulletinList'", RecyclerView.class);
    // search, change_team and setup_team are bound only for their click handler; the target has no
    // field for them.
    view = Utils.findRequiredView(source, R.id.search, "method 'onViewClicked'");
    view2131493067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_team, "method 'onViewClicked'");
    view2131493068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setup_team, "method 'onViewClicked'");
    view2131493069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTeamSelfF target = this.target;
    // A second unbind fails fast here instead of working on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's view fields lets the fragment object outlive its views, and makes any
    // later use of them fail as a null dereference.
    target.head = null;
    target.teamName = null;
    target.tall = null;
    target.age = null;
    target.round = null;
    target.teamPhoto = null;
    target.teamPhotoList = null;
    target.teamStaff = null;
    target.bulletin = null;
    target.teamStaffList = null;
    target.teamBulletinList = null;

    // Removing the listeners drops the anonymous objects that capture target, so views that
    // outlive this binding do not keep the fragment reachable.
    view2131493142.setOnClickListener(null);
    view2131493142 = null;
    view2131493137.setOnClickListener(null);
    view2131493137 = null;
    view2131493067.setOnClickListener(null);
    view2131493067 = null;
    view2131493068.setOnClickListener(null);
    view2131493068 = null;
    view2131493069.setOnClickListener(null);
    view2131493069 = null;
  }
}
