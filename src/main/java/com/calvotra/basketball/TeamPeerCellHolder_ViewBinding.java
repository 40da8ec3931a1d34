/*
 * Assigns TeamPeerCellHolder's head, name, invite and touch fields from a cell's view tree, and
 * unbind sets them back to null. No listeners are attached here.
 */
package com.calvotra.basketball;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Fills and clears the annotated view fields of TeamPeerCellHolder.
 */
public class TeamPeerCellHolder_ViewBinding implements Unbinder {
  private TeamPeerCellHolder target;

  @UiThread
  public TeamPeerCellHolder_ViewBinding(TeamPeerCellHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view is of another class.
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.invite = Utils.findRequiredViewAsType(source, R.id.invite, "field 'invite'", Button.class);
    target.touch = Utils.findRequiredViewAsType(source, R.id.touch, "field 'touch'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamPeerCellHolder target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.name = null;
    target.invite = null;
    target.touch = null;
  }
}
