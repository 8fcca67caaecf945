/*
 * Connects GuardDialog's annotated fields to the views of its layout: four text views, five action
 * buttons, the container, the close icon and the avatar. The six clickable views each get a
 * debouncing listener that forwards to the dialog's single onViewClicked. Each of them is also
 * kept in a field so that unbind can detach its listener. unbind nulls every field and then the
 * target, so a second call throws IllegalStateException.
 */
package com.mm.michat.home.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlTextView;

/**
 * <p>守护</p>
 ***/

public class GuardDialog_ViewBinding<T extends GuardDialog> implements Unbinder {
  protected T target;

  /**
   * Holds rb_guardhidefriendly so its listener can be removed in unbind.
   */
  private View view2131232172;

  /**
   * Holds rb_guardgiveup for listener removal.
   */
  private View view2131232171;

  /**
   * Holds rb_guardrelievefriendly for listener removal.
   */
  private View view2131232174;

  /**
   * Holds rb_guardinvitegift for listener removal.
   */
  private View view2131232173;

  /**
   * Holds rb_guardsendgift for listener removal.
   */
  private View view2131232175;

  /**
   * Holds iv_close for listener removal.
   */
  private View view2131231451;

  /**
   * Every lookup is required, so a missing id stops binding with the quoted field description.
   * Clickable views are first found as plain Views and then cast to their field type, which lets
   * one description name both the field and the click method.
   */
  public GuardDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvGuardtitlename = finder.findRequiredViewAsType(source, R.id.tv_guardtitlename, "field 'tvGuardtitlename'", AlxUrlTextView.class);
    target.tvGuardfriendly = finder.findRequiredViewAsType(source, R.id.tv_guardfriendly, "field 'tvGuardfriendly'", AlxUrlTextView.class);
    target.tvGuardrelation = finder.findRequiredViewAsType(source, R.id.tv_guardrelation, "field 'tvGuardrelation'", AlxUrlTextView.class);
    target.tvGuardnexttitle = finder.findRequiredViewAsType(source, R.id.tv_guardnexttitle, "field 'tvGuardnexttitle'", AlxUrlTextView.class);
    view = finder.findRequiredView(source, R.id.rb_guardsendgift, "field 'rbGuardsendgift' and method 'onViewClicked'");
    target.rbGuardsendgift = finder.castView(view, R.id.rb_guardsendgift, "field 'rbGuardsendgift'", RoundButton.class);
    view2131232175 = view;
    // Quick repeat taps reaching the listener before the debounce resets are not forwarded, so a
    // double tap does not start a second relation request or navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_guardinvitegift, "field 'rbGuardinvitegift' and method 'onViewClicked'");
    target.rbGuardinvitegift = finder.castView(view, R.id.rb_guardinvitegift, "field 'rbGuardinvitegift'", RoundButton.class);
    view2131232173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_guardhidefriendly, "field 'rbGuardhidefriendly' and method 'onViewClicked'");
    target.rbGuardhidefriendly = finder.castView(view, R.id.rb_guardhidefriendly, "field 'rbGuardhidefriendly'", RoundButton.class);
    view2131232172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_guardgiveup, "field 'rbGuardgiveup' and method 'onViewClicked'");
    target.rbGuardgiveup = finder.castView(view, R.id.rb_guardgiveup, "field 'rbGuardgiveup'", RoundButton.class);
    view2131232171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_guardrelievefriendly, "field 'rbGuardrelievefriendly' and method 'onViewClicked'");
    target.rbGuardrelievefriendly = finder.castView(view, R.id.rb_guardrelievefriendly, "field 'rbGuardrelievefriendly'", RoundButton.class);
    view2131232174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llGuard = finder.findRequiredViewAsType(source, R.id.ll_guard, "field 'llGuard'", LinearLayout.class);
    // The close icon shares the same handler, which only dismisses for this id.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131231451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.civFriendhead = finder.findRequiredViewAsType(source, R.id.civ_friendhead, "field 'civFriendhead'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Prevents clearing twice; this.target is set to null as the last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvGuardtitlename = null;
    target.tvGuardfriendly = null;
    target.tvGuardrelation = null;
    target.tvGuardnexttitle = null;
    target.rbGuardsendgift = null;
    target.rbGuardinvitegift = null;
    target.rbGuardhidefriendly = null;
    target.rbGuardgiveup = null;
    target.rbGuardrelievefriendly = null;
    target.llGuard = null;
    target.ivClose = null;
    target.civFriendhead = null;

    // Listeners are removed from the kept views so they no longer reference the dialog after
    // unbinding.
    view2131232175.setOnClickListener(null);
    view2131232175 = null;
    view2131232173.setOnClickListener(null);
    view2131232173 = null;
    view2131232172.setOnClickListener(null);
    view2131232172 = null;
    view2131232171.setOnClickListener(null);
    view2131232171 = null;
    view2131232174.setOnClickListener(null);
    view2131232174 = null;
    view2131231451.setOnClickListener(null);
    view2131231451 = null;

    this.target = null;
  }
}
