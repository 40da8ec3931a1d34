/*
 * Fills SelfInfoEditor's view fields from a root view and sends clicks to its onViewClicked(View).
 * Five of the seven clickable views (gender, place, position, birthday and the tag list) are
 * stored as fields as well as made clickable. save and head_touch are only made clickable. Every
 * clickable view is also kept here so unbind can clear its listener, and unbind nulls each field
 * it set on the editor. onViewClicked gets the tapped view, so it must tell them apart by id.
 */
package com.calvotra.basketball;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tabletext.library.CommonTextView;

/**
 * Binds the views of SelfInfoEditor. Clicks on save, head_touch, the four pickers' rows and the tag list all go to
 * onViewClicked.
 */
public class SelfInfoEditor_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also uses it to refuse a second unbind.
   */
  private SelfInfoEditor target;

  /**
   * Views whose click listeners this binding set, kept so unbind can remove those listeners.
   */
  private View view2131624201;

  private View view2131624202;

  private View view2131624203;

  private View view2131624204;

  private View view2131624205;

  private View view2131624206;

  private View view2131624207;

  @UiThread
  public SelfInfoEditor_ViewBinding(SelfInfoEditor target) {
    // Searches the activity's whole window, so the content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelfInfoEditor_ViewBinding(final SelfInfoEditor target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing from the layout or the view has another
    // type, and the message names the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.nikername = Utils.findRequiredViewAsType(source, R.id.nikername, "field 'nikername'", EditText.class);
    target.tall = Utils.findRequiredViewAsType(source, R.id.tall, "field 'tall'", EditText.class);
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", EditText.class);
    // The gender row is both a field and a click target, and the error text names both uses.
    view = Utils.findRequiredView(source, R.id.self_info_gender, "field 'gender' and method 'onViewClicked'");
    target.gender = Utils.castView(view, R.id.self_info_gender, "field 'gender'", CommonTextView.class);
    view2131624201 = view;
    // Passes the clicked view to the editor's handler; debouncing ignores repeated clicks while
    // one is being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.self_info_place, "field 'place' and method 'onViewClicked'");
    target.place = Utils.castView(view, R.id.self_info_place, "field 'place'", CommonTextView.class);
    view2131624202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.self_info_position, "field 'position' and method 'onViewClicked'");
    target.position = Utils.castView(view, R.id.self_info_position, "field 'position'", CommonTextView.class);
    view2131624203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.self_info_birthday, "field 'birthday' and method 'onViewClicked'");
    target.birthday = Utils.castView(view, R.id.self_info_birthday, "field 'birthday'", CommonTextView.class);
    view2131624204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Clicks on the tag list view also go to onViewClicked with the list as the view.
    view = Utils.findRequiredView(source, R.id.self_info_taglist, "field 'taglist' and method 'onViewClicked'");
    target.taglist = Utils.castView(view, R.id.self_info_taglist, "field 'taglist'", RecyclerView.class);
    view2131624205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // save and head_touch are looked up only for their clicks; no editor field is set for them.
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    view2131624206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_touch, "method 'onViewClicked'");
    view2131624207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfInfoEditor target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the editor's view fields so it no longer refers to these views.
    target.toolbar = null;
    target.head = null;
    target.nikername = null;
    target.tall = null;
    target.weight = null;
    target.gender = null;
    target.place = null;
    target.position = null;
    target.birthday = null;
    target.taglist = null;

    // Each listener is removed before its reference is dropped, so taps on these views no longer
    // reach the editor.
    view2131624201.setOnClickListener(null);
    view2131624201 = null;
    view2131624202.setOnClickListener(null);
    view2131624202 = null;
    view2131624203.setOnClickListener(null);
    view2131624203 = null;
    view2131624204.setOnClickListener(null);
    view2131624204 = null;
    view2131624205.setOnClickListener(null);
    view2131624205 = null;
    view2131624206.setOnClickListener(null);
    view2131624206 = null;
    view2131624207.setOnClickListener(null);
    view2131624207 = null;
  }
}
