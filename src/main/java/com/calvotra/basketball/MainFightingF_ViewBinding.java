/*
 * Wires MainFightingF's view fields and its two button clicks to an inflated view, and undoes both
 * on unbind. The constructor looks up every id as required, so a layout missing any of them fails
 * while binding. Both buttons call target.onClick through a debouncing listener. unbind nulls
 * target first, so a second call throws IllegalStateException; it then clears the fields and
 * detaches the listeners.
 */
package com.calvotra.basketball;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainFightingF_ViewBinding implements Unbinder {
  private MainFightingF target;

  /**
   * The button views are kept so unbind can remove their listeners later.
   */
  private View viewBookingButton;

  private View viewFightingButton;

  @UiThread
  public MainFightingF_ViewBinding(MainFightingF target, View source) {
    this.target = target;

    View view;
    target.WeatherNumber = Utils.findRequiredViewAsType(source, R.id.WeatherNumber, "field 'WeatherNumber'", TextView.class);
    target.WeatherDesc = Utils.findRequiredViewAsType(source, R.id.WeatherDesc, "field 'WeatherDesc'", TextView.class);
    target.WeatherHumidityDesc = Utils.findRequiredViewAsType(source, R.id.WeatherHumidityDesc, "field 'WeatherHumidityDesc'", TextView.class);
    target.bookingDymaticDesc = Utils.findRequiredViewAsType(source, R.id.bookingDymaticDesc, "field 'bookingDymaticDesc'", TextView.class);
    target.fightingDymaticDesc = Utils.findRequiredViewAsType(source, R.id.fightingDymaticDesc, "field 'fightingDymaticDesc'", TextView.class);
    target.stadium = Utils.findRequiredViewAsType(source, R.id.stadium, "field 'stadium'", RecyclerView.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", ScrollView.class);
    // The "method 'onClick'" text only labels the lookup in the error raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.booking_button_layout, "method 'onClick'");
    viewBookingButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fighting_button_laylout, "method 'onClick'");
    viewFightingButton = view;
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
    MainFightingF target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.WeatherNumber = null;
    target.WeatherDesc = null;
    target.WeatherHumidityDesc = null;
    target.bookingDymaticDesc = null;
    target.fightingDymaticDesc = null;
    target.stadium = null;
    target.main = null;

    // Removing the listeners drops their references to the fragment through target.
    viewBookingButton.setOnClickListener(null);
    viewBookingButton = null;
    viewFightingButton.setOnClickListener(null);
    viewFightingButton = null;
  }
}
