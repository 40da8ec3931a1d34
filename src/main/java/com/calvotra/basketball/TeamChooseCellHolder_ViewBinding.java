/*
 * Connects TeamChooseCellHolder's badge, check, name and touch fields to views under a given root,
 * and clears them on unbind. There is only the constructor that takes a source view, because a
 * view holder has no window to search. That constructor gets its root from the cell passed in.
 */
package com.calvotra.basketball;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TeamChooseCellHolder_ViewBinding implements Unbinder {
  private TeamChooseCellHolder target;

  @UiThread
  public TeamChooseCellHolder_ViewBinding(TeamChooseCellHolder target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name in its message if the id is absent or is not of
    // the expected class.
    target.badge = Utils.findRequiredViewAsType(source, R.id.badge, "field 'badge'", ImageView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.touch = Utils.findRequiredViewAsType(source, R.id.touch, "field 'touch'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamChooseCellHolder target = this.target;
    // A second unbind throws, because target was nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all four fields drops the holder's references to the row's views.
    target.badge = null;
    target.check = null;
    target.name = null;
    target.touch = null;
  }
}
