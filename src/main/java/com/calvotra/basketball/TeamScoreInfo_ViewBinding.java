/*
 * Connects the annotated fields of TeamScoreInfo to the views of its screen by id, and can later
 * release them. The one-argument constructor searches the window's decor view, so setContentView
 * must run first. Each lookup throws if its id is missing or its view has a different type. unbind
 * drops the activity reference and nulls every field, and may run only once.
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

public class TeamScoreInfo_ViewBinding implements Unbinder {
  private TeamScoreInfo target;

  @UiThread
  public TeamScoreInfo_ViewBinding(TeamScoreInfo target) {
    // The decor view contains the whole content layout, so every id set by setContentView can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamScoreInfo_ViewBinding(TeamScoreInfo target, View source) {
    this.target = target;

    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.teamName = Utils.findRequiredViewAsType(source, R.id.team_name, "field 'teamName'", TextView.class);
    target.round = Utils.findRequiredViewAsType(source, R.id.team_tag_1, "field 'round'", TextView.class);
    target.winRound = Utils.findRequiredViewAsType(source, R.id.team_tag_2, "field 'winRound'", TextView.class);
    target.failRound = Utils.findRequiredViewAsType(source, R.id.team_tag_3, "field 'failRound'", TextView.class);
    // The list field is typed as RecyclerView, so a view of another type at this id fails here
    // rather than at first use.
    target.list = Utils.findRequiredViewAsType(source, R.id.team_score_list, "field 'list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamScoreInfo target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.teamName = null;
    target.round = null;
    target.winRound = null;
    target.failRound = null;
    target.list = null;
  }
}
