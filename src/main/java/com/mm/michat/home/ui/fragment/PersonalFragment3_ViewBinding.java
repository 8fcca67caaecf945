/*
 * Does the same binding job for PersonalFragment3's layout, with twenty fields and six clicks all
 * sent to onViewClicked. Several fields are filled from ids unlike their names: lUserinfo comes
 * from bianji1, rbLadyverify from guanzhunum, civUserhead from touxiang and tvRechargemoney from
 * jinbinum. civ_userhead, layout_earnedmoney and ll_videopricesetting get a listener but no field.
 * The construct-then-unbind-once rule is the same as in PersonalFragment3T_ViewBinding.
 */
package com.mm.michat.home.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.widget.MZbanner.MZBannerView;

public class PersonalFragment3_ViewBinding<T extends PersonalFragment3> implements Unbinder {
  protected T target;

  /**
   * The six kept views are the only references unbind has to the three listener-only views, and
   * target's fields are already null by the time listeners are removed.
   */
  private View view2131232522;

  private View view2131230830;

  private View view2131231936;

  private View view2131231081;

  private View view2131231680;

  private View view2131231928;

  /**
   * Each required lookup throws with its description when the id is missing or has another class,
   * so this binding works only with the layout that has these ids and widget types.
   */
  public PersonalFragment3_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.shezhmg, "field 'tvSetting' and method 'onViewClicked'");
    target.tvSetting = finder.castView(view, R.id.shezhmg, "field 'tvSetting'", ImageView.class);
    view2131232522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.civUserhead = finder.findRequiredViewAsType(source, R.id.touxiang, "field 'civUserhead'", CircleImageView.class);
    // Here bianji1 is cast to RelativeLayout and becomes lUserinfo. PersonalFragment3T binds
    // lUserinfo as a LinearLayout from lluserinfo, so the two fragments' layouts cannot be
    // swapped.
    view = finder.findRequiredView(source, R.id.bianji1, "field 'lUserinfo' and method 'onViewClicked'");
    target.lUserinfo = finder.castView(view, R.id.bianji1, "field 'lUserinfo'", RelativeLayout.class);
    view2131230830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvNickname is read from user_name here, the id PersonalFragment3T uses for tvNickname_s.
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.user_name, "field 'tvNickname'", TextView.class);
    target.llCarmen = finder.findRequiredViewAsType(source, R.id.jingyanRoot, "field 'llCarmen'", LinearLayout.class);
    target.rbLadyverify = finder.findRequiredViewAsType(source, R.id.guanzhunum, "field 'rbLadyverify'", TextView.class);
    target.tvUsernum = finder.findRequiredViewAsType(source, R.id.qianming, "field 'tvUsernum'", TextView.class);
    // ll_yuebiyue is a clickable LinearLayout here but a non-clickable RelativeLayout in
    // PersonalFragment3T.
    view = finder.findRequiredView(source, R.id.ll_yuebiyue, "field 'llYuebiyue' and method 'onViewClicked'");
    target.llYuebiyue = finder.castView(view, R.id.ll_yuebiyue, "field 'llYuebiyue'", LinearLayout.class);
    view2131231936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRechargemoneydesc = finder.findRequiredViewAsType(source, R.id.jinbit, "field 'tvRechargemoneydesc'", TextView.class);
    target.tvRechargemoney = finder.findRequiredViewAsType(source, R.id.jinbinum, "field 'tvRechargemoney'", TextView.class);
    target.rlBoxmenu = finder.findRequiredViewAsType(source, R.id.rl_boxmenu, "field 'rlBoxmenu'", RelativeLayout.class);
    target.rlvBoxmenu = finder.findRequiredViewAsType(source, R.id.rlv_boxmenu, "field 'rlvBoxmenu'", RecyclerView.class);
    target.rlLinemenu = finder.findRequiredViewAsType(source, R.id.rl_linemenu, "field 'rlLinemenu'", RelativeLayout.class);
    target.rlvLinemenu = finder.findRequiredViewAsType(source, R.id.rlv_linemenu, "field 'rlvLinemenu'", RecyclerView.class);
    target.rlLinemenu2 = finder.findRequiredViewAsType(source, R.id.rl_linemenu2, "field 'rlLinemenu2'", RelativeLayout.class);
    target.rlvLinemenu2 = finder.findRequiredViewAsType(source, R.id.rlv_linemenu2, "field 'rlvLinemenu2'", RecyclerView.class);
    target.rlAdbanner = finder.findRequiredViewAsType(source, R.id.rl_adbanner, "field 'rlAdbanner'", RelativeLayout.class);
    target.adbanner = finder.findRequiredViewAsType(source, R.id.adbanner, "field 'adbanner'", MZBannerView.class);
    // llLadyPricesetting is bound from shoucangrl as a RelativeLayout, not from
    // ll_lady_pricesetting as in PersonalFragment3T.
    target.llLadyPricesetting = finder.findRequiredViewAsType(source, R.id.shoucangrl, "field 'llLadyPricesetting'", RelativeLayout.class);
    target.tvVideoprice = finder.findRequiredViewAsType(source, R.id.tv_videoprice, "field 'tvVideoprice'", TextView.class);
    // The listener-only views come last. Because lookups stop at the first missing id, this order
    // only decides which missing id gets reported.
    view = finder.findRequiredView(source, R.id.civ_userhead, "method 'onViewClicked'");
    view2131231081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_earnedmoney, "method 'onViewClicked'");
    view2131231680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_videopricesetting, "method 'onViewClicked'");
    view2131231928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Same order as PersonalFragment3T's unbind: check, null fields, detach listeners, clear target.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A repeated call throws IllegalStateException because target is null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSetting = null;
    target.civUserhead = null;
    target.lUserinfo = null;
    target.tvNickname = null;
    target.llCarmen = null;
    target.rbLadyverify = null;
    target.tvUsernum = null;
    target.llYuebiyue = null;
    target.tvRechargemoneydesc = null;
    target.tvRechargemoney = null;
    target.rlBoxmenu = null;
    target.rlvBoxmenu = null;
    target.rlLinemenu = null;
    target.rlvLinemenu = null;
    target.rlLinemenu2 = null;
    target.rlvLinemenu2 = null;
    target.rlAdbanner = null;
    target.adbanner = null;
    target.llLadyPricesetting = null;
    target.tvVideoprice = null;

    // Detaching through the kept views covers civ_userhead, layout_earnedmoney and
    // ll_videopricesetting, which have no target field, and drops each listener's hold on the
    // fragment.
    view2131232522.setOnClickListener(null);
    view2131232522 = null;
    view2131230830.setOnClickListener(null);
    view2131230830 = null;
    view2131231936.setOnClickListener(null);
    view2131231936 = null;
    view2131231081.setOnClickListener(null);
    view2131231081 = null;
    view2131231680.setOnClickListener(null);
    view2131231680 = null;
    view2131231928.setOnClickListener(null);
    view2131231928 = null;

    // Cleared only after every listener is gone, so the null check above marks a completed unbind.
    this.target = null;
  }
}
