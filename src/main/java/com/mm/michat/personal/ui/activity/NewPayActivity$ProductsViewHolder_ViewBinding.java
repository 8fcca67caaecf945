/*
 * Looks up the six product-row views by id under the given source, casts each to its field type
 * and stores it on the holder. The holder is kept so that unbind can clear those fields again. The
 * constructor does every lookup at once, and unbind may follow at most once.
 */
package com.mm.michat.personal.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class NewPayActivity$ProductsViewHolder_ViewBinding<T extends NewPayActivity.ProductsViewHolder> implements Unbinder {
  protected T target;

  public NewPayActivity$ProductsViewHolder_ViewBinding(T target, Finder finder, Object source) {
    // Stored first so that unbind can reach the holder; while it is non-null, the bindings count
    // as live.
    this.target = target;

    target.tvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", RoundButton.class);
    target.ivProducts = finder.findRequiredViewAsType(source, R.id.iv_products, "field 'ivProducts'", ImageView.class);
    target.line1 = finder.findRequiredViewAsType(source, R.id.line1, "field 'line1'", LinearLayout.class);
    target.line2 = finder.findRequiredViewAsType(source, R.id.line2, "field 'line2'", LinearLayout.class);
    target.layoutTitle = finder.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", LinearLayout.class);
    target.tv_price = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so the fields are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMoney = null;
    target.ivProducts = null;
    target.line1 = null;
    target.line2 = null;
    target.layoutTitle = null;
    target.tv_price = null;

    this.target = null;
  }
}
