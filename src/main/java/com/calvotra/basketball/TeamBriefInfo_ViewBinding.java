/*
 * Connects TeamBriefInfo's view fields to the views in its layout and can later release them. The
 * constructor looks up each id under a root view and casts it to the field's type. unbind nulls
 * every field and may run only once.
 */
package com.calvotra.basketball;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TeamBriefInfo_ViewBinding implements Unbinder {
  private TeamBriefInfo target;

  @UiThread
  public TeamBriefInfo_ViewBinding(TeamBriefInfo target) {
    // An activity has no view of its own to pass in, so its window's decor view serves as the root
    // for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamBriefInfo_ViewBinding(TeamBriefInfo target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or has the wrong class; the quoted field
    // name goes into that error message.
    target.name = Utils.findRequiredViewAsType(source, R.id.team_brief_name, "field 'name'", TextView.class);
    target.place = Utils.findRequiredViewAsType(source, R.id.team_brief_place, "field 'place'", TextView.class);
    target.tall = Utils.findRequiredViewAsType(source, R.id.team_tag_1, "field 'tall'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.team_tag_2, "field 'age'", TextView.class);
    target.round = Utils.findRequiredViewAsType(source, R.id.team_tag_3, "field 'round'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.team_info_brief_content, "field 'content'", TextView.class);
    target.intro = Utils.findRequiredViewAsType(source, R.id.team_info_brief_intro, "field 'intro'", TextView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamBriefInfo target = this.target;
    // Clearing target first makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's views be released even if this binding object
    // outlives them.
    target.name = null;
    target.place = null;
    target.tall = null;
    target.age = null;
    target.round = null;
    target.content = null;
    target.intro = null;
    target.btn = null;
    target.head = null;
  }
}
