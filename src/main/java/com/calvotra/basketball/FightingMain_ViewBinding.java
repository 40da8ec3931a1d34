/*
 * Wires FightingMain's views for ButterKnife.bind. Each view is found by id under the given root,
 * cast to its field type and stored on the activity. The three clickable views get a
 * DebouncingOnClickListener that calls onClick. unbind clears the fields and listeners and throws
 * if it is called twice.
 */
package com.calvotra.basketball;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FightingMain_ViewBinding implements Unbinder {
  private FightingMain target;

  private View bookingTimeFightView;
  private View bookingPlaceView;
  private View btnRightView;

  @UiThread
  public FightingMain_ViewBinding(FightingMain target) {
    // With no root given, the views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FightingMain_ViewBinding(final FightingMain target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id. The message names the field and method
    // so the error points at them.
    view = Utils.findRequiredView(source, R.id.booking_time_fight, "field 'bookingTimeFight' and method 'onClick'");
    target.bookingTimeFight = Utils.castView(view, R.id.booking_time_fight, "field 'bookingTimeFight'", TextView.class);
    // The view is kept so unbind can remove its listener later.
    bookingTimeFightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.booking_place, "field 'bookingPlace' and method 'onClick'");
    target.bookingPlace = Utils.castView(view, R.id.booking_place, "field 'bookingPlace'", TextView.class);
    bookingPlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list only needs the field, so it is looked up and cast without a listener.
    target.fightTeamList = Utils.findRequiredViewAsType(source, R.id.fight_team_list, "field 'fightTeamList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onClick'");
    target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", Button.class);
    btnRightView = view;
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
    FightingMain target = this.target;
    // target is set to null below, so a second call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookingTimeFight = null;
    target.bookingPlace = null;
    target.fightTeamList = null;
    target.btnRight = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the activity.
    bookingTimeFightView.setOnClickListener(null);
    bookingTimeFightView = null;
    bookingPlaceView.setOnClickListener(null);
    bookingPlaceView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
  }
}
