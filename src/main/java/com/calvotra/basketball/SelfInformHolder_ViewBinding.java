/*
 * Fills each view field of a SelfInformHolder by looking up its id in the row view and checking it
 * against the field's declared widget type, and clears those fields again on unbind.
 * ButterKnife.bind in the holder's constructor reaches this constructor for that holder class. The
 * field names and ids here must stay in step with the holder's @BindView annotations.
 */
package com.calvotra.basketball;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SelfInformHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a non-null value means the bindings are live.
   */
  private SelfInformHolder target;

  @UiThread
  public SelfInformHolder_ViewBinding(SelfInformHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the row or the view has another
    // type, naming the quoted field in its message, so the layout must contain all fifteen ids.
    target.time = Utils.findRequiredViewAsType(source, R.id.title, "field 'time'", TextView.class);
    target.no_action_hint = Utils.findRequiredViewAsType(source, R.id.content, "field 'no_action_hint'", TextView.class);
    target.game_type = Utils.findRequiredViewAsType(source, R.id.type, "field 'game_type'", TextView.class);
    target.noBtnPanel = Utils.findRequiredViewAsType(source, R.id.noBtnPanel, "field 'noBtnPanel'", LinearLayout.class);
    target.action_hint = Utils.findRequiredViewAsType(source, R.id.action_hint, "field 'action_hint'", TextView.class);
    // Field and id names differ in several entries: actionBtn binds payBtn, time binds title,
    // no_action_hint binds content and game_type binds type.
    target.actionBtn = Utils.findRequiredViewAsType(source, R.id.payBtn, "field 'actionBtn'", Button.class);
    target.action = Utils.findRequiredViewAsType(source, R.id.action, "field 'action'", LinearLayout.class);
    target.panel = Utils.findRequiredViewAsType(source, R.id.panel, "field 'panel'", RelativeLayout.class);
    target.teamA = Utils.findRequiredViewAsType(source, R.id.team_a, "field 'teamA'", ImageView.class);
    target.teamB = Utils.findRequiredViewAsType(source, R.id.team_b, "field 'teamB'", ImageView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.orderInfo = Utils.findRequiredViewAsType(source, R.id.orderInfo, "field 'orderInfo'", LinearLayout.class);
    target.teamInfo = Utils.findRequiredViewAsType(source, R.id.teamInfo, "field 'teamInfo'", RelativeLayout.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfInformHolder target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views; any code that reads
    // them after unbind gets null.
    target.time = null;
    target.no_action_hint = null;
    target.game_type = null;
    target.noBtnPanel = null;
    target.action_hint = null;
    target.actionBtn = null;
    target.action = null;
    target.panel = null;
    target.teamA = null;
    target.teamB = null;
    target.info = null;
    target.orderInfo = null;
    target.teamInfo = null;
    target.head = null;
    target.name = null;
  }
}
