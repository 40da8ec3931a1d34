/*
 * Connects an OrderConfirm activity to its views, and later disconnects it. The constructor looks
 * up every required view by id and assigns it to the target field of the matching type. On seven
 * views it installs a debouncing listener that forwards clicks to target.onClick; six of them are
 * also fields, while R.id.button is bound for the click only. Each clickable view is also kept
 * privately so unbind can detach its listener. Call unbind only once; afterwards neither the
 * target nor this object holds these view references.
 */
package com.calvotra.basketball;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.taggroup.TagGroup;
import com.tabletext.library.CommonTextView;

public class OrderConfirm_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; unbind uses null here to reject a second call.
   */
  private OrderConfirm target;

  /**
   * Each private View field holds one clickable view only so unbind can detach its listener; the
   * constructor's assignments show which is which, for example view2131493021 holds
   * order_team_name.
   */
  private View view2131493020;

  private View view2131493021;

  private View view2131493041;

  private View view2131493038;

  private View view2131493039;

  private View view2131493040;

  private View view2131492934;

  /**
   * This form binds against the window's decor view, so it must run after the activity has set its
   * content; otherwise the required lookups find nothing and throw.
   */
  @UiThread
  public OrderConfirm_ViewBinding(OrderConfirm target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderConfirm_ViewBinding(final OrderConfirm target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts; a missing id or a view of another class throws,
    // with the quoted field name in the message.
    target.orderLeftTime = Utils.findRequiredViewAsType(source, R.id.order_left_time, "field 'orderLeftTime'", TextView.class);
    target.orderStadiumName = Utils.findRequiredViewAsType(source, R.id.order_stadium_name, "field 'orderStadiumName'", TextView.class);
    target.orderStadiumTime = Utils.findRequiredViewAsType(source, R.id.order_stadium_time, "field 'orderStadiumTime'", TextView.class);
    target.orderStadiumType = Utils.findRequiredViewAsType(source, R.id.order_stadium_type, "field 'orderStadiumType'", TextView.class);
    // A view that is both a field and clickable is found once, cast into the field, stored for
    // unbind and then given a listener.
    view = Utils.findRequiredView(source, R.id.order_team_name, "field 'orderTeamName' and method 'onClick'");
    target.orderTeamName = Utils.castView(view, R.id.order_team_name, "field 'orderTeamName'", CommonTextView.class);
    view2131493021 = view;
    // Every listener forwards to the same target.onClick, which must tell the views apart by p0;
    // the debouncing base class ignores a click that arrives while an earlier one is still
    // pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_team_color, "field 'orderTeamColor' and method 'onClick'");
    target.orderTeamColor = Utils.castView(view, R.id.order_team_color, "field 'orderTeamColor'", CommonTextView.class);
    view2131493020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // orderPeerTeamName is display-only, unlike the peer team colour view below it.
    target.orderPeerTeamName = Utils.findRequiredViewAsType(source, R.id.order_peerteam_name, "field 'orderPeerTeamName'", CommonTextView.class);
    view = Utils.findRequiredView(source, R.id.order_peerteam_color, "field 'orderPeerTeamColor' and method 'onClick'");
    target.orderPeerTeamColor = Utils.castView(view, R.id.order_peerteam_color, "field 'orderPeerTeamColor'", CommonTextView.class);
    view2131493041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // orderPayway, confirmOrderFee and the choose and fee panel views below get no click handler
    // here.
    target.orderPayway = Utils.findRequiredViewAsType(source, R.id.order_payway, "field 'orderPayway'", CommonTextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_order_send_war, "field 'confirmOrderSendWar' and method 'onClick'");
    target.confirmOrderSendWar = Utils.castView(view, R.id.confirm_order_send_war, "field 'confirmOrderSendWar'", CommonTextView.class);
    view2131493038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_judger, "field 'confirmJudger' and method 'onClick'");
    target.confirmJudger = Utils.castView(view, R.id.confirm_judger, "field 'confirmJudger'", CommonTextView.class);
    view2131493039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_order_fee_spec, "field 'confirmOrderFeeSpec' and method 'onClick'");
    target.confirmOrderFeeSpec = Utils.castView(view, R.id.confirm_order_fee_spec, "field 'confirmOrderFeeSpec'", CommonTextView.class);
    view2131493040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.confirmOrderFee = Utils.findRequiredViewAsType(source, R.id.confirm_order_fee, "field 'confirmOrderFee'", CommonTextView.class);
    target.chooseTitle = Utils.findRequiredViewAsType(source, R.id.choose_title, "field 'chooseTitle'", TextView.class);
    target.chooseToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_choose, "field 'chooseToolbar'", Toolbar.class);
    target.chooseGroup = Utils.findRequiredViewAsType(source, R.id.chooseGroup, "field 'chooseGroup'", TagGroup.class);
    target.chooseFrament = Utils.findRequiredViewAsType(source, R.id.choose_fragment, "field 'chooseFrament'", LinearLayout.class);
    target.feeTtile = Utils.findRequiredViewAsType(source, R.id.titleFee, "field 'feeTtile'", TextView.class);
    target.feeToolbar = Utils.findRequiredViewAsType(source, R.id.toolbarFee, "field 'feeToolbar'", Toolbar.class);
    target.feeFragment = Utils.findRequiredViewAsType(source, R.id.fee_fragment, "field 'feeFragment'", LinearLayout.class);
    target.feeContent = Utils.findRequiredViewAsType(source, R.id.fee_content, "field 'feeContent'", TextView.class);
    target.chooseColor = Utils.findRequiredViewAsType(source, R.id.chooseColor, "field 'chooseColor'", RecyclerView.class);
    // R.id.button has no target field, so view2131492934 is the only reference to it, and unbind
    // uses it.
    view = Utils.findRequiredView(source, R.id.button, "method 'onClick'");
    view2131492934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderConfirm target = this.target;
    // Fails fast on a second unbind rather than working on a target that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field lets the activity drop its views while it is still alive, and
    // makes any access after unbind fail as a null dereference.
    target.orderLeftTime = null;
    target.orderStadiumName = null;
    target.orderStadiumTime = null;
    target.orderStadiumType = null;
    target.orderTeamName = null;
    target.orderTeamColor = null;
    target.orderPeerTeamName = null;
    target.orderPeerTeamColor = null;
    target.orderPayway = null;
    target.confirmOrderSendWar = null;
    target.confirmJudger = null;
    target.confirmOrderFeeSpec = null;
    target.confirmOrderFee = null;
    target.chooseTitle = null;
    target.chooseToolbar = null;
    target.chooseGroup = null;
    target.chooseFrament = null;
    target.feeTtile = null;
    target.feeToolbar = null;
    target.feeFragment = null;
    target.feeContent = null;
    target.chooseColor = null;

    // Removing the listeners releases the anonymous listeners, each holding target, from views
    // that may outlive this binding.
    view2131493021.setOnClickListener(null);
    view2131493021 = null;
    view2131493020.setOnClickListener(null);
    view2131493020 = null;
    view2131493041.setOnClickListener(null);
    view2131493041 = null;
    view2131493038.setOnClickListener(null);
    view2131493038 = null;
    view2131493039.setOnClickListener(null);
    view2131493039 = null;
    view2131493040.setOnClickListener(null);
    view2131493040 = null;
    view2131492934.setOnClickListener(null);
    view2131492934 = null;
  }
}
