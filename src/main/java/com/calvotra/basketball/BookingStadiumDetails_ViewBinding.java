/*
 * Looks up the booking screen's views by resource id, stores them in the target's fields, and
 * routes taps on five views to the target's single onClick method. The constructor does every
 * lookup and registers every listener at once. unbind reverses this by nulling each field it set
 * and detaching the five listeners, and it works only once per binding. The five view fields exist
 * so unbind can reach the clicked views again.
 */
package com.calvotra.basketball;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.viewpagerindicator.CirclePageIndicator;

public class BookingStadiumDetails_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private BookingStadiumDetails target;

  /**
   * This field and the next four keep each clicked view so unbind can remove its listener.
   */
  private View view2131624348;

  private View view2131624361;

  private View view2131624363;

  private View view2131624364;

  private View view2131624359;

  @UiThread
  public BookingStadiumDetails_ViewBinding(BookingStadiumDetails target) {
    // Uses the window's decor view as the root, so the layout must already be set or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookingStadiumDetails_ViewBinding(final BookingStadiumDetails target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view is not of the named
    // class, so a layout change fails here rather than later.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
    target.stadiumName = Utils.findRequiredViewAsType(source, R.id.stadium_name, "field 'stadiumName'", TextView.class);
    target.stadiumAddress = Utils.findRequiredViewAsType(source, R.id.stadium_address, "field 'stadiumAddress'", TextView.class);
    target.stadiumOpenTime = Utils.findRequiredViewAsType(source, R.id.stadium_open_time, "field 'stadiumOpenTime'", TextView.class);
    target.stadiumIntro = Utils.findRequiredViewAsType(source, R.id.stadium_intro, "field 'stadiumIntro'", TextView.class);
    target.stadiumRoom = Utils.findRequiredViewAsType(source, R.id.stadium_room, "field 'stadiumRoom'", TextView.class);
    target.stadiumWild = Utils.findRequiredViewAsType(source, R.id.stadium_wild, "field 'stadiumWild'", TextView.class);
    target.stadiumHalf = Utils.findRequiredViewAsType(source, R.id.stadium_half, "field 'stadiumHalf'", TextView.class);
    target.stadiumFull = Utils.findRequiredViewAsType(source, R.id.stadium_full, "field 'stadiumFull'", TextView.class);
    // Views that are both fields and click targets are fetched once untyped and then cast, so the
    // listener goes on the same instance.
    view = Utils.findRequiredView(source, R.id.stadium_phone, "field 'stadiumPhone' and method 'onClick'");
    target.stadiumPhone = Utils.castView(view, R.id.stadium_phone, "field 'stadiumPhone'", TextView.class);
    view2131624348 = view;
    // Every listener forwards to the same target.onClick, which must tell views apart by the view
    // it receives; the debouncing base filters out rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sub_stadium, "field 'subStadiumName' and method 'onClick'");
    target.subStadiumName = Utils.castView(view, R.id.sub_stadium, "field 'subStadiumName'", TextView.class);
    view2131624361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.game_time, "field 'gameTime' and method 'onClick'");
    target.gameTime = Utils.castView(view, R.id.game_time, "field 'gameTime'", TextView.class);
    view2131624363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ad = Utils.findRequiredViewAsType(source, R.id.ad, "field 'ad'", TextView.class);
    // bookingBtn and subStadiumTouch only get click handling and have no field on the target.
    view = Utils.findRequiredView(source, R.id.bookingBtn, "method 'onClick'");
    view2131624364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.subStadiumTouch, "method 'onClick'");
    view2131624359 = view;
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
    BookingStadiumDetails target = this.target;
    // A second unbind throws, because the first clears this.target before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.indicator = null;
    target.stadiumName = null;
    target.stadiumAddress = null;
    target.stadiumOpenTime = null;
    target.stadiumIntro = null;
    target.stadiumRoom = null;
    target.stadiumWild = null;
    target.stadiumHalf = null;
    target.stadiumFull = null;
    target.stadiumPhone = null;
    target.subStadiumName = null;
    target.gameTime = null;
    target.ad = null;

    // Each anonymous listener holds the target, so leaving it attached would keep the target
    // reachable through the views.
    view2131624348.setOnClickListener(null);
    view2131624348 = null;
    view2131624361.setOnClickListener(null);
    view2131624361 = null;
    view2131624363.setOnClickListener(null);
    view2131624363 = null;
    view2131624364.setOnClickListener(null);
    view2131624364 = null;
    view2131624359.setOnClickListener(null);
    view2131624359 = null;
  }
}
