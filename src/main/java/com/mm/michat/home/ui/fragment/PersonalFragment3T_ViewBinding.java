/*
 * Binds the PersonalFragment3T layout's views into the fragment's fields and sends clicks on nine
 * of them to the fragment's single onViewClicked method, then undoes all of it in unbind. The
 * constructor looks up each view in source through the Finder, casts it to the widget type the
 * field declares and stores it on target. Each clickable view is also kept in one of this object's
 * own view fields so its listener can be removed later. unbind is meant to run once after the
 * constructor: it nulls target's fields, detaches the listeners through the kept references and
 * drops target, so a second call throws.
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
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.MZbanner.MZBannerView;

public class PersonalFragment3T_ViewBinding<T extends PersonalFragment3T> implements Unbinder {
  /**
   * The fragment being filled in; unbind sets it to null, and that null is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * The nine view fields keep every view that got a listener. unbind needs them because it nulls
   * target's fields before removing listeners, and because tv_copy and bianji1 are never stored on
   * target at all.
   */
  private View view2131232522;

  private View view2131231081;

  private View view2131231939;

  private View view2131231680;

  private View view2131231937;

  private View view2131231928;

  private View view2131231914;

  private View view2131232767;

  private View view2131230830;

  /**
   * Every lookup here is a required one, so the layout behind source must contain each id listed;
   * the first id that is missing or of the wrong class ends construction with an exception whose
   * message quotes the description string. target is final so the anonymous listeners can capture
   * it.
   */
  public PersonalFragment3T_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // One local is reused for each clickable lookup, so each result is copied into its view field
    // before the next lookup overwrites it.
    View view;
    // Lookup and cast are split for clickable views because the plain View is needed for the
    // listener and the kept reference, while the cast result goes to the typed field.
    view = finder.findRequiredView(source, R.id.shezhmg, "field 'tvSetting_s' and method 'onViewClicked'");
    target.tvSetting_s = finder.castView(view, R.id.shezhmg, "field 'tvSetting_s'", ImageView.class);
    view2131232522 = view;
    // Butter Knife's DebouncingOnClickListener calls doClick and then ignores clicks until a reset
    // posted to the view runs. Its enabled flag is shared by all such listeners, so a quick second
    // tap on any of these views in the same frame is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this class forwards to the same method, so onViewClicked has to tell
        // the views apart by p0, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.civ_userhead, "field 'civUserhead' and method 'onViewClicked'");
    target.civUserhead = finder.castView(view, R.id.civ_userhead, "field 'civUserhead'", CircleImageView.class);
    view2131231081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a listener: findRequiredViewAsType does the lookup and the cast in one call.
    // civUserhead_s comes from touxiang, a different view from civUserhead, and only civUserhead
    // responds to clicks.
    target.civUserhead_s = finder.findRequiredViewAsType(source, R.id.touxiang, "field 'civUserhead_s'", CircleImageView.class);
    view = finder.findRequiredView(source, R.id.lluserinfo, "field 'lUserinfo' and method 'onViewClicked'");
    target.lUserinfo = finder.castView(view, R.id.lluserinfo, "field 'lUserinfo'", LinearLayout.class);
    view2131231939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvNickname and tvNickname_s come from two different ids (tv_nickname and user_name), so both
    // must exist in this layout.
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvNickname_s = finder.findRequiredViewAsType(source, R.id.user_name, "field 'tvNickname_s'", TextView.class);
    target.rbLadyverify = finder.findRequiredViewAsType(source, R.id.rb_ladyverify, "field 'rbLadyverify'", TextView.class);
    target.llCarmen = finder.findRequiredViewAsType(source, R.id.ll_carmen, "field 'llCarmen'", LinearLayout.class);
    target.ivBluecarmen = finder.findRequiredViewAsType(source, R.id.iv_bluecarmen, "field 'ivBluecarmen'", ImageView.class);
    target.ivGoldcarmen = finder.findRequiredViewAsType(source, R.id.iv_goldcarmen, "field 'ivGoldcarmen'", ImageView.class);
    target.ivPurplecarmen = finder.findRequiredViewAsType(source, R.id.iv_purplecarmen, "field 'ivPurplecarmen'", ImageView.class);
    target.ivRedCarmen = finder.findRequiredViewAsType(source, R.id.iv_redcarmen, "field 'ivRedCarmen'", ImageView.class);
    target.xingbietu = finder.findRequiredViewAsType(source, R.id.xingbietu, "field 'xingbietu'", ImageView.class);
    target.startimg = finder.findRequiredViewAsType(source, R.id.startimg, "field 'startimg'", ImageView.class);
    // The field names do not always follow the id names: xingbie comes from xingbier and
    // tvUsernum_s from qianming. When a layout id changes, search for the id, not the field.
    target.xingbie = finder.findRequiredViewAsType(source, R.id.xingbier, "field 'xingbie'", RelativeLayout.class);
    target.tvUsernum = finder.findRequiredViewAsType(source, R.id.tv_usernum, "field 'tvUsernum'", TextView.class);
    target.tvUsernum_s = finder.findRequiredViewAsType(source, R.id.qianming, "field 'tvUsernum_s'", TextView.class);
    target.levell = finder.findRequiredViewAsType(source, R.id.levell, "field 'levell'", LinearLayout.class);
    target.levelt = finder.findRequiredViewAsType(source, R.id.levelt, "field 'levelt'", TextView.class);
    target.iv_vip = finder.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    view = finder.findRequiredView(source, R.id.layout_earnedmoney, "field 'layoutEarnedmoney' and method 'onViewClicked'");
    target.layoutEarnedmoney = finder.castView(view, R.id.layout_earnedmoney, "field 'layoutEarnedmoney'", RelativeLayout.class);
    view2131231680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEarnedmoneydesc = finder.findRequiredViewAsType(source, R.id.tv_earnedmoneydesc, "field 'tvEarnedmoneydesc'", TextView.class);
    target.tvEarnedmoney = finder.findRequiredViewAsType(source, R.id.tv_earnedmoney, "field 'tvEarnedmoney'", TextView.class);
    target.llYuebiyue = finder.findRequiredViewAsType(source, R.id.ll_yuebiyue, "field 'llYuebiyue'", RelativeLayout.class);
    // ll_yuebiyue_s takes clicks as a LinearLayout, while ll_yuebiyue just above is a
    // RelativeLayout that is only bound.
    view = finder.findRequiredView(source, R.id.ll_yuebiyue_s, "field 'llYuebiyue_s' and method 'onViewClicked'");
    target.llYuebiyue_s = finder.castView(view, R.id.ll_yuebiyue_s, "field 'llYuebiyue_s'", LinearLayout.class);
    view2131231937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRechargemoneydesc = finder.findRequiredViewAsType(source, R.id.tv_rechargemoneydesc, "field 'tvRechargemoneydesc'", TextView.class);
    target.tvRechargemoney = finder.findRequiredViewAsType(source, R.id.tv_rechargemoney, "field 'tvRechargemoney'", TextView.class);
    target.rlBoxmenu = finder.findRequiredViewAsType(source, R.id.rl_boxmenu, "field 'rlBoxmenu'", RelativeLayout.class);
    target.rlvBoxmenu = finder.findRequiredViewAsType(source, R.id.rlv_boxmenu, "field 'rlvBoxmenu'", RecyclerView.class);
    target.rlLinemenu = finder.findRequiredViewAsType(source, R.id.rl_linemenu, "field 'rlLinemenu'", RelativeLayout.class);
    target.rlvLinemenu = finder.findRequiredViewAsType(source, R.id.rlv_linemenu, "field 'rlvLinemenu'", RecyclerView.class);
    target.rlLinemenu2 = finder.findRequiredViewAsType(source, R.id.rl_linemenu2, "field 'rlLinemenu2'", RelativeLayout.class);
    target.rlvLinemenu2 = finder.findRequiredViewAsType(source, R.id.rlv_linemenu2, "field 'rlvLinemenu2'", RecyclerView.class);
    target.rlAdbanner = finder.findRequiredViewAsType(source, R.id.rl_adbanner, "field 'rlAdbanner'", RelativeLayout.class);
    target.adbanner = finder.findRequiredViewAsType(source, R.id.adbanner, "field 'adbanner'", MZBannerView.class);
    target.llLadyPricesetting = finder.findRequiredViewAsType(source, R.id.ll_lady_pricesetting, "field 'llLadyPricesetting'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.ll_videopricesetting, "field 'llVideopricesetting' and method 'onViewClicked'");
    target.llVideopricesetting = finder.castView(view, R.id.ll_videopricesetting, "field 'llVideopricesetting'", RelativeLayout.class);
    view2131231928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVideoprice = finder.findRequiredViewAsType(source, R.id.tv_videoprice, "field 'tvVideoprice'", TextView.class);
    target.videohinttext = finder.findRequiredViewAsType(source, R.id.videohinttext, "field 'videohinttext'", TextView.class);
    // If the view under sb_videopricecid is not this framework SwitchButton, construction fails
    // here rather than at first use. The same holds for sbSoundpricecid and sbCharpricecid.
    target.sbVideopricecid = finder.findRequiredViewAsType(source, R.id.sb_videopricecid, "field 'sbVideopricecid'", SwitchButton.class);
    view = finder.findRequiredView(source, R.id.ll_soundpricesetting, "field 'llSoundpricesetting' and method 'onViewClicked'");
    target.llSoundpricesetting = finder.castView(view, R.id.ll_soundpricesetting, "field 'llSoundpricesetting'", RelativeLayout.class);
    view2131231914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSoundprice = finder.findRequiredViewAsType(source, R.id.tv_soundprice, "field 'tvSoundprice'", TextView.class);
    target.soundhinttext = finder.findRequiredViewAsType(source, R.id.soundhinttext, "field 'soundhinttext'", TextView.class);
    target.sbSoundpricecid = finder.findRequiredViewAsType(source, R.id.sb_soundpricecid, "field 'sbSoundpricecid'", SwitchButton.class);
    target.charhinttext = finder.findRequiredViewAsType(source, R.id.charhinttext, "field 'charhinttext'", TextView.class);
    target.guanzhunum = finder.findRequiredViewAsType(source, R.id.guanzhunum, "field 'guanzhunum'", TextView.class);
    target.sbCharpricecid = finder.findRequiredViewAsType(source, R.id.sb_charpricecid, "field 'sbCharpricecid'", SwitchButton.class);
    // tv_copy is bound for its click only, so the description names just the method and no target
    // field is set.
    view = finder.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
    view2131232767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // bianji1 is also listener-only here; PersonalFragment3 instead stores this id as a field.
    view = finder.findRequiredView(source, R.id.bianji1, "method 'onViewClicked'");
    view2131230830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The steps run in this order: check, null the fields, detach the listeners, clear target.
   * Clearing target last means a failure part-way through leaves target set.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time, or after a failure past this check, throws
    // IllegalStateException instead of touching already-cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once these are nulled, fragment code that reads any of these fields after unbind gets null
    // and must check for it or not run.
    target.tvSetting_s = null;
    target.civUserhead = null;
    target.civUserhead_s = null;
    target.lUserinfo = null;
    target.tvNickname = null;
    target.tvNickname_s = null;
    target.rbLadyverify = null;
    target.llCarmen = null;
    target.ivBluecarmen = null;
    target.ivGoldcarmen = null;
    target.ivPurplecarmen = null;
    target.ivRedCarmen = null;
    target.xingbietu = null;
    target.startimg = null;
    target.xingbie = null;
    target.tvUsernum = null;
    target.tvUsernum_s = null;
    target.levell = null;
    target.levelt = null;
    target.iv_vip = null;
    target.layoutEarnedmoney = null;
    target.tvEarnedmoneydesc = null;
    target.tvEarnedmoney = null;
    target.llYuebiyue = null;
    target.llYuebiyue_s = null;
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
    target.llVideopricesetting = null;
    target.tvVideoprice = null;
    target.videohinttext = null;
    target.sbVideopricecid = null;
    target.llSoundpricesetting = null;
    target.tvSoundprice = null;
    target.soundhinttext = null;
    target.sbSoundpricecid = null;
    target.charhinttext = null;
    target.guanzhunum = null;
    target.sbCharpricecid = null;

    // Each listener is an anonymous class that holds target, so setting it to null here ends the
    // views' references to the fragment. None of the kept views can be null at this point, because
    // the constructor either set every one of them or threw.
    view2131232522.setOnClickListener(null);
    view2131232522 = null;
    view2131231081.setOnClickListener(null);
    view2131231081 = null;
    view2131231939.setOnClickListener(null);
    view2131231939 = null;
    view2131231680.setOnClickListener(null);
    view2131231680 = null;
    view2131231937.setOnClickListener(null);
    view2131231937 = null;
    view2131231928.setOnClickListener(null);
    view2131231928 = null;
    view2131231914.setOnClickListener(null);
    view2131231914 = null;
    view2131232767.setOnClickListener(null);
    view2131232767 = null;
    view2131230830.setOnClickListener(null);
    view2131230830 = null;

    // Cleared last. This is the value the check at the top of unbind tests.
    this.target = null;
  }
}
