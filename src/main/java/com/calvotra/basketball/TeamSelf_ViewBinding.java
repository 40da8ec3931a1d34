/*
 * Binds TeamSelf's view fields to views looked up by id and sends clicks on five views to
 * onViewClicked through debouncing listeners. unbind undoes this: it clears the fields, detaches
 * the listeners and clears its own target. A second unbind throws.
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

public class TeamSelf_ViewBinding implements Unbinder {
  private TeamSelf target;

  /**
   * The click views are kept so unbind can remove their listeners; the views without clicks are
   * not stored.
   */
  private View headView;

  private View roundView;

  private View searchView;

  private View changeTeamView;

  private View setupTeamView;

  @UiThread
  public TeamSelf_ViewBinding(TeamSelf target) {
    // With no source view given, ids are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamSelf_ViewBinding(final TeamSelf target, View source) {
    this.target = target;

    View view;
    // A required view that is missing or of the wrong type makes binding fail at once, instead of
    // leaving the field null.
    view = Utils.findRequiredView(source, R.id.head, "field 'head' and method 'onViewClicked'");
    target.head = Utils.castView(view, R.id.head, "field 'head'", ImageView.class);
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tall = Utils.findRequiredViewAsType(source, R.id.tall, "field 'tall'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    view = Utils.findRequiredView(source, R.id.round, "field 'round' and method 'onViewClicked'");
    target.round = Utils.castView(view, R.id.round, "field 'round'", TextView.class);
    roundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.teamPhoto = Utils.findRequiredViewAsType(source, R.id.team_photo, "field 'teamPhoto'", CommonTextView.class);
    target.teamPhotoList = Utils.findRequiredViewAsType(source, R.id.team_photo_list, "field 'teamPhotoList'", RecyclerView.class);
    target.teamStaff = Utils.findRequiredViewAsType(source, R.id.team_main_staff, "field 'teamStaff'", CommonTextView.class);
    target.teamStaffList = Utils.findRequiredViewAsType(source, R.id.team_staff_list, "field 'teamStaffList'", RecyclerView.class);
    target.teamBulletinList = Utils.findRequiredViewAsType(source, R.id.bulletin_list, "field 'teamBulletinList'", RecyclerView.class);
    // The search, change-team and setup-team views only get click listeners; no field is assigned
    // for them.
    view = Utils.findRequiredView(source, R.id.search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_team, "method 'onViewClicked'");
    changeTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setup_team, "method 'onViewClicked'");
    setupTeamView = view;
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
    TeamSelf target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.tall = null;
    target.age = null;
    target.round = null;
    target.teamPhoto = null;
    target.teamPhotoList = null;
    target.teamStaff = null;
    target.teamStaffList = null;
    target.teamBulletinList = null;

    // Removing the listeners stops late clicks from reaching an activity whose fields are already
    // null.
    headView.setOnClickListener(null);
    headView = null;
    roundView.setOnClickListener(null);
    roundView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    changeTeamView.setOnClickListener(null);
    changeTeamView = null;
    setupTeamView.setOnClickListener(null);
    setupTeamView = null;
  }
}
