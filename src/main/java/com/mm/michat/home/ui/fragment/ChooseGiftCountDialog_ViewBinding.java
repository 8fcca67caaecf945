/*
 * Connects the dialog's fields to the views in its layout and sends clicks on the close button,
 * count field and send button to onViewClicked. The constructor does every lookup at once, and
 * each lookup is required. unbind then nulls every field and removes the three listeners, and it
 * may run only once per binding.
 */
package com.mm.michat.home.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SquareImageView;
import com.mm.michat.R;
import com.mm.michat.base.ui.widget.OvalImageView;
import com.mm.michat.base.ui.widget.RoundLayout;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.home.ui.widget.DropEditText;

/**
 * Typed on T so the same binding serves the dialog and any subclass of it.
 */
public class ChooseGiftCountDialog_ViewBinding<T extends ChooseGiftCountDialog> implements Unbinder {
  protected T target;

  /**
   * The three fields below keep the clickable views so that unbind can remove their listeners.
   */
  private View view2131231451;

  private View view2131231174;

  private View view2131232160;

  public ChooseGiftCountDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.llBggift = finder.findRequiredViewAsType(source, R.id.ll_bggift, "field 'llBggift'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
    target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    view2131231451 = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one is handled,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sivGiftpic = finder.findRequiredViewAsType(source, R.id.siv_giftpic, "field 'sivGiftpic'", SquareImageView.class);
    target.tvGiftname = finder.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tvGiftname'", TextView.class);
    target.tvGifthint = finder.findRequiredViewAsType(source, R.id.tv_gifthint, "field 'tvGifthint'", TextView.class);
    target.tvGiftprice = finder.findRequiredViewAsType(source, R.id.tv_giftprice, "field 'tvGiftprice'", TextView.class);
    view = finder.findRequiredView(source, R.id.drop_edit, "field 'dropEdit' and method 'onViewClicked'");
    target.dropEdit = finder.castView(view, R.id.drop_edit, "field 'dropEdit'", DropEditText.class);
    view2131231174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_total = finder.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    view = finder.findRequiredView(source, R.id.rb_commitsend, "field 'rbCommitsend' and method 'onViewClicked'");
    target.rbCommitsend = finder.castView(view, R.id.rb_commitsend, "field 'rbCommitsend'", RoundButton.class);
    view2131232160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgSpecGiftBg = finder.findRequiredViewAsType(source, R.id.img_spec_gift_bg, "field 'imgSpecGiftBg'", OvalImageView.class);
    target.imgHead1 = finder.findRequiredViewAsType(source, R.id.img_head1, "field 'imgHead1'", CircleImageView.class);
    target.imgHead2 = finder.findRequiredViewAsType(source, R.id.img_head2, "field 'imgHead2'", CircleImageView.class);
    target.specGiftLayout = finder.findRequiredViewAsType(source, R.id.spec_gift_layout, "field 'specGiftLayout'", FrameLayout.class);
    target.normalGiftRoundLayout = finder.findRequiredViewAsType(source, R.id.normal_gift_round_layout, "field 'normalGiftRoundLayout'", RoundLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets code that runs after the view is gone, such as the dialog's bitmap
    // callback, detect that the views are unbound.
    target.llBggift = null;
    target.iv_close = null;
    target.sivGiftpic = null;
    target.tvGiftname = null;
    target.tvGifthint = null;
    target.tvGiftprice = null;
    target.dropEdit = null;
    target.tv_total = null;
    target.rbCommitsend = null;
    target.imgSpecGiftBg = null;
    target.imgHead1 = null;
    target.imgHead2 = null;
    target.specGiftLayout = null;
    target.normalGiftRoundLayout = null;

    // Removing the listeners stops the views from keeping the dialog reachable through them.
    view2131231451.setOnClickListener(null);
    view2131231451 = null;
    view2131231174.setOnClickListener(null);
    view2131231174 = null;
    view2131232160.setOnClickListener(null);
    view2131232160 = null;

    this.target = null;
  }
}
