/*
 * Connects the annotated fields of TeamScoreCellHolder to the views in a score row by id, and can
 * later release them. The constructor looks up each view in the given source and assigns it to the
 * holder; Utils.findRequiredViewAsType throws if an id is absent or the view has a different type.
 * unbind clears the holder reference first and then nulls every field, and it may run only once.
 */
package com.calvotra.basketball;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TeamScoreCellHolder_ViewBinding implements Unbinder {
  private TeamScoreCellHolder target;

  @UiThread
  public TeamScoreCellHolder_ViewBinding(TeamScoreCellHolder target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception message when this lookup fails.
    target.teamAImage = Utils.findRequiredViewAsType(source, R.id.team_a_image, "field 'teamAImage'", ImageView.class);
    target.teamAScore = Utils.findRequiredViewAsType(source, R.id.team_a_score, "field 'teamAScore'", TextView.class);
    target.teamBScore = Utils.findRequiredViewAsType(source, R.id.team_b_score, "field 'teamBScore'", TextView.class);
    target.teamBImage = Utils.findRequiredViewAsType(source, R.id.team_b_image, "field 'teamBImage'", ImageView.class);
    target.teamAName = Utils.findRequiredViewAsType(source, R.id.team_a_name, "field 'teamAName'", TextView.class);
    target.gameTime = Utils.findRequiredViewAsType(source, R.id.game_time, "field 'gameTime'", TextView.class);
    target.teamBName = Utils.findRequiredViewAsType(source, R.id.team_b_name, "field 'teamBName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamScoreCellHolder target = this.target;
    // A second unbind finds the reference already null and throws rather than clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamAImage = null;
    target.teamAScore = null;
    target.teamBScore = null;
    target.teamBImage = null;
    target.teamAName = null;
    target.gameTime = null;
    target.teamBName = null;
  }
}
