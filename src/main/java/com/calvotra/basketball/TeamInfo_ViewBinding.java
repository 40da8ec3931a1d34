/*
 * Binds TeamInfo's views by id to its fields and sends a tap on the round view to onViewClicked.
 * The constructor fails at once on a missing or mistyped view. unbind nulls every field, removes
 * the one click listener it added, and may run only once.
 */
package com.calvotra.basketball;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tabletext.library.CommonTextView;

public class TeamInfo_ViewBinding implements Unbinder {
  private TeamInfo target;

  /**
   * Keeps the round view so unbind can remove the click listener it set.
   */
  private View view2131624436;

  @UiThread
  public TeamInfo_ViewBinding(TeamInfo target) {
    // Searches the window's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamInfo_ViewBinding(final TeamInfo target, View source) {
    this.target = target;

    target.teamIntroToolbar = Utils.findRequiredViewAsType(source, R.id.team_intro_toolbar, "field 'teamIntroToolbar'", Toolbar.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.teamName = Utils.findRequiredViewAsType(source, R.id.team_name, "field 'teamName'", TextView.class);
    target.tall = Utils.findRequiredViewAsType(source, R.id.tall, "field 'tall'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    // Looked up untyped because the round view is both stored in a field and given a click
    // listener.
    View view = Utils.findRequiredView(source, R.id.round, "field 'round' and method 'onViewClicked'");
    target.round = Utils.castView(view, R.id.round, "field 'round'", TextView.class);
    view2131624436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The tapped view is not passed, because onViewClicked takes no arguments.
        target.onViewClicked();
      }
    });
    target.teamPhoto = Utils.findRequiredViewAsType(source, R.id.team_photo, "field 'teamPhoto'", CommonTextView.class);
    target.teamPhotoList = Utils.findRequiredViewAsType(source, R.id.team_photo_list, "field 'teamPhotoList'", RecyclerView.class);
    target.teamStaff = Utils.findRequiredViewAsType(source, R.id.team_staff_intro, "field 'teamStaff'", CommonTextView.class);
    target.teamStaffList = Utils.findRequiredViewAsType(source, R.id.team_staff_list, "field 'teamStaffList'", RecyclerView.class);
    target.teamIntro = Utils.findRequiredViewAsType(source, R.id.team_intro, "field 'teamIntro'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamInfo target = this.target;
    // A second unbind throws, since the fields and the stored view are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamIntroToolbar = null;
    target.head = null;
    target.teamName = null;
    target.tall = null;
    target.age = null;
    target.round = null;
    target.teamPhoto = null;
    target.teamPhotoList = null;
    target.teamStaff = null;
    target.teamStaffList = null;
    target.teamIntro = null;

    // Removing the listener drops its captured reference to the activity.
    view2131624436.setOnClickListener(null);
    view2131624436 = null;
  }
}
