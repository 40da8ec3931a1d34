/*
 * Assigns the seven view fields of TeamStaffCellHolder from a cell's view tree and sets them to
 * null on unbind. Unbinding twice throws IllegalStateException.
 */
package com.calvotra.basketball;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Fills and clears the annotated view fields of TeamStaffCellHolder. The holder sets its own click
 * listeners.
 */
public class TeamStaffCellHolder_ViewBinding implements Unbinder {
  private TeamStaffCellHolder target;

  @UiThread
  public TeamStaffCellHolder_ViewBinding(TeamStaffCellHolder target, View source) {
    this.target = target;

    // A missing id or a wrong view class throws at bind time with the field named in the message,
    // so the cell layout must provide all seven views.
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageButton.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    // The name field is looked up under team_a_name, so the cell layout must carry that id.
    target.name = Utils.findRequiredViewAsType(source, R.id.team_a_name, "field 'name'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.join = Utils.findRequiredViewAsType(source, R.id.join, "field 'join'", Button.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", Button.class);
    target.touch = Utils.findRequiredViewAsType(source, R.id.touch, "field 'touch'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamStaffCellHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that a repeated call fails the check above.
    this.target = null;

    target.check = null;
    target.head = null;
    target.name = null;
    target.info = null;
    target.join = null;
    target.tag = null;
    target.touch = null;
  }
}
