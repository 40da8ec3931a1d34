/*
 * Binds the views of a TeamGameDetails screen to the target's fields and sends taps on the
 * peer_done, left_btn and right_btn buttons to the target's single onClick. The constructor looks
 * up each id under the given root and fails at once if a view is missing or has the wrong type. It
 * also keeps the three clickable views in fields so that unbind can detach their listeners. unbind
 * undoes all of this exactly once: it nulls every bound field, clears the listeners, and throws if
 * it is called again.
 */
package com.calvotra.basketball;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvotra.utils.timeleftview.CountdownView;
import com.tabletext.library.CommonTextView;

public class TeamGameDetails_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind, so a null value means the bindings are
   * already cleared.
   */
  private TeamGameDetails target;

  /**
   * Keeps the peer_done view so unbind can remove its click listener; target.peerDone is nulled
   * separately.
   */
  private View view2131624410;

  private View view2131624416;

  private View view2131624417;

  @UiThread
  public TeamGameDetails_ViewBinding(TeamGameDetails target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamGameDetails_ViewBinding(final TeamGameDetails target, View source) {
    this.target = target;

    target.teamA = Utils.findRequiredViewAsType(source, R.id.team_a, "field 'teamA'", ImageView.class);
    target.teamB = Utils.findRequiredViewAsType(source, R.id.team_b, "field 'teamB'", ImageView.class);
    target.teamAName = Utils.findRequiredViewAsType(source, R.id.team_a_name, "field 'teamAName'", TextView.class);
    target.teamAColor = Utils.findRequiredViewAsType(source, R.id.team_a_color, "field 'teamAColor'", TextView.class);
    target.teamBName = Utils.findRequiredViewAsType(source, R.id.team_b_name, "field 'teamBName'", TextView.class);
    target.teamBColor = Utils.findRequiredViewAsType(source, R.id.team_b_color, "field 'teamBColor'", TextView.class);
    target.gameDetailsFee = Utils.findRequiredViewAsType(source, R.id.game_details_fee, "field 'gameDetailsFee'", CommonTextView.class);
    target.gameTime = Utils.findRequiredViewAsType(source, R.id.game_time, "field 'gameTime'", TextView.class);
    target.gameDetailsStadiumType = Utils.findRequiredViewAsType(source, R.id.game_details_stadium_type, "field 'gameDetailsStadiumType'", CommonTextView.class);
    target.gameDetailsStadiumName = Utils.findRequiredViewAsType(source, R.id.game_details_stadium_name, "field 'gameDetailsStadiumName'", CommonTextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.teamBulletinList = Utils.findRequiredViewAsType(source, R.id.team_bulletin_list, "field 'teamBulletinList'", RecyclerView.class);
    target.startGame = Utils.findRequiredViewAsType(source, R.id.start_game, "field 'startGame'", TextView.class);
    // The view is fetched untyped because it is both stored and wired to a click; the description
    // names the field and the method so that a lookup error points at both.
    View view = Utils.findRequiredView(source, R.id.peer_done, "field 'peerDone' and method 'onClick'");
    target.peerDone = Utils.castView(view, R.id.peer_done, "field 'peerDone'", Button.class);
    view2131624410 = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables it
    // on its next pass, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All three buttons share the same onClick, so the tapped view is passed on and the target
        // can tell them apart by id.
        target.onClick(clickedView);
      }
    });
    target.detailsHintTop = Utils.findRequiredViewAsType(source, R.id.details_hint_top, "field 'detailsHintTop'", TextView.class);
    target.detailsHintBottom = Utils.findRequiredViewAsType(source, R.id.details_hint_bottom, "field 'detailsHintBottom'", CountdownView.class);
    view = Utils.findRequiredView(source, R.id.left_btn, "field 'leftBtn' and method 'onClick'");
    target.leftBtn = Utils.castView(view, R.id.left_btn, "field 'leftBtn'", Button.class);
    view2131624416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The right button follows the same find, cast, store and listen steps as the other two, so it
    // also gets its listener removed in unbind.
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onClick'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", Button.class);
    view2131624417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.invitePanel = Utils.findRequiredViewAsType(source, R.id.invite_panel, "field 'invitePanel'", LinearLayout.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamGameDetails target = this.target;
    // A second unbind throws instead of silently doing nothing, because by then the stored views
    // have already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamA = null;
    target.teamB = null;
    target.teamAName = null;
    target.teamAColor = null;
    target.teamBName = null;
    target.teamBColor = null;
    target.gameDetailsFee = null;
    target.gameTime = null;
    target.gameDetailsStadiumType = null;
    target.gameDetailsStadiumName = null;
    target.address = null;
    target.teamBulletinList = null;
    target.startGame = null;
    target.peerDone = null;
    target.detailsHintTop = null;
    target.detailsHintBottom = null;
    target.leftBtn = null;
    target.rightBtn = null;
    target.invitePanel = null;
    target.score = null;

    // The anonymous listeners capture the target, so they are removed from the stored views and
    // those references are then dropped, leaving no path from the views back to the activity.
    view2131624410.setOnClickListener(null);
    view2131624410 = null;
    view2131624416.setOnClickListener(null);
    view2131624416 = null;
    view2131624417.setOnClickListener(null);
    view2131624417 = null;
  }
}
