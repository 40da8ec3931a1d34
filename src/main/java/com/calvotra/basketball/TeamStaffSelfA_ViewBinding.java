/*
 * Binds the view fields of a TeamStaffSelfA screen to views found by resource id, and clears them
 * again on unbind. The one-argument constructor searches from the activity's window decor view;
 * the two-argument one does the lookups, and each lookup throws if the id is missing or the view
 * has another type. unbind may be called only once per binding.
 */
package com.calvotra.basketball;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tabletext.library.CommonTextView;

public class TeamStaffSelfA_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null marks a binding that is already cleared.
   */
  private TeamStaffSelfA target;

  @UiThread
  public TeamStaffSelfA_ViewBinding(TeamStaffSelfA target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamStaffSelfA_ViewBinding(TeamStaffSelfA target, View source) {
    this.target = target;

    // Several fields map to ids with other names, such as name to team_a_name, hint to staff_hint
    // and photo to staff_photo.
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.team_a_name, "field 'name'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.tag1 = Utils.findRequiredViewAsType(source, R.id.tag1, "field 'tag1'", TextView.class);
    target.tag2 = Utils.findRequiredViewAsType(source, R.id.tag2, "field 'tag2'", TextView.class);
    target.tag3 = Utils.findRequiredViewAsType(source, R.id.tag3, "field 'tag3'", TextView.class);
    target.teamName = Utils.findRequiredViewAsType(source, R.id.teamName, "field 'teamName'", TextView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.staff_hint, "field 'hint'", CommonTextView.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.staff_photo, "field 'photo'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamStaffSelfA target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.name = null;
    target.info = null;
    target.tag1 = null;
    target.tag2 = null;
    target.tag3 = null;
    target.teamName = null;
    target.hint = null;
    target.photo = null;
  }
}
