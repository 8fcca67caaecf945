/*
 * Finds the views of an OtherUserInfoActivityT through a ButterKnife Finder, stores each one in
 * the activity's fields, and sends clicks on fourteen of them to the activity's single
 * onViewClicked handler. The constructor does every lookup at once, so a missing or wrongly typed
 * view fails binding at once rather than later. The binding keeps its own references to the
 * clickable views. That lets unbind remove their listeners after it has nulled the activity's
 * fields. Clearing its own target last is what makes a second unbind call fail.
 */
package com.mm.michat.home.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.widget.MZbanner.MZBannerView;

/**
 * T is bounded by OtherUserInfoActivityT, so the same binding works for a subclass of the
 * activity. Every field it writes on target must be reachable from this package, since the
 * constructor and unbind assign them directly.
 */
public class OtherUserInfoActivityT_ViewBinding<T extends OtherUserInfoActivityT> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; a null here is how unbind detects a
   * repeated call.
   */
  protected T target;

  /**
   * Each of these fields keeps the raw View that received a click listener. This lets unbind
   * remove the listener even from views such as tv_share, tv_comment_more, iv_guard and
   * iv_guard_more, which have no field on the activity.
   */
  private View ivBackView;

  private View ivMoreView;

  private View stvMorephoView;

  private View stvMorethendsView;

  private View stvMoregiftsView;

  private View llFollowView;

  private View btvGiftView;

  private View btvChatView;

  private View btvPhoneView;

  private View btvVideoView;

  private View tvShareView;

  private View tvCommentMoreView;

  private View ivGuardView;

  private View ivGuardMoreView;

  /**
   * Binds eagerly from top to bottom. The first lookup that fails throws out of the constructor,
   * so the activity is left partly bound and no Unbinder is returned to clean up the fields and
   * listeners already set.
   */
  public OtherUserInfoActivityT_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view, so that one instance is cast into the activity field,
    // recorded for unbind and given its listener.
    View view;
    // root is stored as a plain View with no type check; the lookup still throws if the id is
    // absent, and the quoted text names the field in that error.
    target.root = finder.findRequiredView(source, R.id.root, "field 'root'");
    // findRequiredViewAsType both looks up and casts, so a view with this id but of another class
    // fails here with a message naming startimg, not later inside the activity.
    target.startimg = finder.findRequiredViewAsType(source, R.id.startimg, "field 'startimg'", ImageView.class);
    // Clickable views are looked up once as a plain View and then cast. If iv_back is missing from
    // the layout, the error text names both the ivBack field and onViewClicked, because this one
    // view serves both.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept only for unbind, which nulls target.ivBack before it removes listeners and so can reach
    // this view only through this reference.
    ivBackView = view;
    // After one click, DebouncingOnClickListener drops clicks on any debounced view until a
    // re-enable it posts to the main thread runs. A fast double tap on back therefore reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All fourteen listeners call this same handler, so the clicked view p0 is the only thing
        // that tells the activity which control was pressed.
        target.onViewClicked(p0);
      }
    });
    // Same sequence as iv_back: required lookup, cast into the field, record for unbind, then
    // attach the shared debounced handler.
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The five guard avatars, their totals and the comment views are required lookups with no
    // listeners. Lookup order among them only decides which missing id is reported first.
    target.iv_guard_header1 = finder.findRequiredViewAsType(source, R.id.iv_guard_header1, "field 'iv_guard_header1'", CircleImageView.class);
    target.iv_guard_header2 = finder.findRequiredViewAsType(source, R.id.iv_guard_header2, "field 'iv_guard_header2'", CircleImageView.class);
    target.iv_guard_header3 = finder.findRequiredViewAsType(source, R.id.iv_guard_header3, "field 'iv_guard_header3'", CircleImageView.class);
    target.iv_guard_header4 = finder.findRequiredViewAsType(source, R.id.iv_guard_header4, "field 'iv_guard_header4'", CircleImageView.class);
    target.iv_guard_header5 = finder.findRequiredViewAsType(source, R.id.iv_guard_header5, "field 'iv_guard_header5'", CircleImageView.class);
    target.tv_guard_total5 = finder.findRequiredViewAsType(source, R.id.tv_guard_total5, "field 'tv_guard_total5'", TextView.class);
    target.tv_guard_total4 = finder.findRequiredViewAsType(source, R.id.tv_guard_total4, "field 'tv_guard_total4'", TextView.class);
    target.tv_guard_total3 = finder.findRequiredViewAsType(source, R.id.tv_guard_total3, "field 'tv_guard_total3'", TextView.class);
    target.tv_guard_total2 = finder.findRequiredViewAsType(source, R.id.tv_guard_total2, "field 'tv_guard_total2'", TextView.class);
    target.tv_userlevel = finder.findRequiredViewAsType(source, R.id.tv_userlevel, "field 'tv_userlevel'", TextView.class);
    target.tv_guard_total1 = finder.findRequiredViewAsType(source, R.id.tv_guard_total1, "field 'tv_guard_total1'", TextView.class);
    target.tv_comment1 = finder.findRequiredViewAsType(source, R.id.tv_comment1, "field 'tv_comment1'", TextView.class);
    target.tv_comment2 = finder.findRequiredViewAsType(source, R.id.tv_comment2, "field 'tv_comment2'", TextView.class);
    target.tv_comment3 = finder.findRequiredViewAsType(source, R.id.tv_comment3, "field 'tv_comment3'", TextView.class);
    target.tv_comment4 = finder.findRequiredViewAsType(source, R.id.tv_comment4, "field 'tv_comment4'", TextView.class);
    // Container layouts are bound so the activity can show or hide whole sections; each one is
    // cast to the class declared here and fails if the layout uses another.
    target.ll_guard_title = finder.findRequiredViewAsType(source, R.id.ll_guard_title, "field 'll_guard_title'", LinearLayout.class);
    target.ll_guard_content = finder.findRequiredViewAsType(source, R.id.ll_guard_content, "field 'll_guard_content'", LinearLayout.class);
    target.ll_comment_content = finder.findRequiredViewAsType(source, R.id.ll_comment_content, "field 'll_comment_content'", LinearLayout.class);
    target.ll_comment_title = finder.findRequiredViewAsType(source, R.id.ll_comment_title, "field 'll_comment_title'", LinearLayout.class);
    target.rl_guard5 = finder.findRequiredViewAsType(source, R.id.rl_guard5, "field 'rl_guard5'", RelativeLayout.class);
    target.rl_level = finder.findRequiredViewAsType(source, R.id.rl_level, "field 'rl_level'", RelativeLayout.class);
    target.rl_guard4 = finder.findRequiredViewAsType(source, R.id.rl_guard4, "field 'rl_guard4'", RelativeLayout.class);
    target.rl_guard3 = finder.findRequiredViewAsType(source, R.id.rl_guard3, "field 'rl_guard3'", RelativeLayout.class);
    target.rl_guard2 = finder.findRequiredViewAsType(source, R.id.rl_guard2, "field 'rl_guard2'", RelativeLayout.class);
    target.rl_guard1 = finder.findRequiredViewAsType(source, R.id.rl_guard1, "field 'rl_guard1'", RelativeLayout.class);
    // This is the support-library Toolbar imported above, so the layout element must be that class
    // or a subclass of it, or the cast fails.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llHeader = finder.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", RelativeLayout.class);
    target.rl_head = finder.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
    target.ivHeader = finder.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    // headbanner is cast to the app's MZBannerView, and the EasyRecyclerView and SuperTextView
    // lookups below are also app-framework classes that the layout must use exactly.
    target.headbanner = finder.findRequiredViewAsType(source, R.id.headbanner, "field 'headbanner'", MZBannerView.class);
    target.rl = finder.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.layoutPhoto = finder.findRequiredViewAsType(source, R.id.layout_photo, "field 'layoutPhoto'", LinearLayout.class);
    // stv_morepho and the next two SuperTextView rows are clickable; each EasyRecyclerView that
    // follows is a separate, non-clickable lookup.
    view = finder.findRequiredView(source, R.id.stv_morepho, "field 'stvMorepho' and method 'onViewClicked'");
    target.stvMorepho = finder.castView(view, R.id.stv_morepho, "field 'stvMorepho'", SuperTextView.class);
    stvMorephoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Required even when a section has no data, because findRequiredViewAsType throws on any
    // absent id.
    target.easyrectclerviewPhoto = finder.findRequiredViewAsType(source, R.id.easyrectclerview_photo, "field 'easyrectclerviewPhoto'", EasyRecyclerView.class);
    view = finder.findRequiredView(source, R.id.stv_morethends, "field 'stvMorethends' and method 'onViewClicked'");
    target.stvMorethends = finder.castView(view, R.id.stv_morethends, "field 'stvMorethends'", SuperTextView.class);
    stvMorethendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.easyrectclerviewTrends = finder.findRequiredViewAsType(source, R.id.easyrectclerview_trends, "field 'easyrectclerviewTrends'", EasyRecyclerView.class);
    target.layoutTrends = finder.findRequiredViewAsType(source, R.id.layout_trends, "field 'layoutTrends'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.stv_moregifts, "field 'stvMoregifts' and method 'onViewClicked'");
    target.stvMoregifts = finder.castView(view, R.id.stv_moregifts, "field 'stvMoregifts'", SuperTextView.class);
    stvMoregiftsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.easyrectclerviewGift = finder.findRequiredViewAsType(source, R.id.easyrectclerview_gift, "field 'easyrectclerviewGift'", EasyRecyclerView.class);
    target.layoutGifts = finder.findRequiredViewAsType(source, R.id.layout_gifts, "field 'layoutGifts'", LinearLayout.class);
    target.llBirthday = finder.findRequiredViewAsType(source, R.id.llBirthday, "field 'llBirthday'", LinearLayout.class);
    // ll_follow is cast to TextView, so whatever the layout declares under this id must be a
    // TextView or a subclass of one.
    view = finder.findRequiredView(source, R.id.ll_follow, "field 'll_follow' and method 'onViewClicked'");
    target.ll_follow = finder.castView(view, R.id.ll_follow, "field 'll_follow'", TextView.class);
    llFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The profile text and icon views from here to tv_income1 are plain required lookups; unbind
    // clears each of them but has no listener to remove.
    target.tv_zy = finder.findRequiredViewAsType(source, R.id.tv_zy, "field 'tv_zy'", TextView.class);
    target.ll_sex_age = finder.findRequiredViewAsType(source, R.id.ll_sex_age, "field 'll_sex_age'", LinearLayout.class);
    target.tv_follow = finder.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    target.tv_age = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_start = finder.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.iv_vip = finder.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_id = finder.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.tv_call_price = finder.findRequiredViewAsType(source, R.id.tv_call_price, "field 'tv_call_price'", TextView.class);
    target.tv_video_price = finder.findRequiredViewAsType(source, R.id.tv_video_price, "field 'tv_video_price'", TextView.class);
    target.tv_birthday = finder.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.tv_edu = finder.findRequiredViewAsType(source, R.id.tv_edu, "field 'tv_edu'", TextView.class);
    target.tv_height = finder.findRequiredViewAsType(source, R.id.tv_height, "field 'tv_height'", TextView.class);
    target.tv_new_tag1 = finder.findRequiredViewAsType(source, R.id.tv_new_tag1, "field 'tv_new_tag1'", TextView.class);
    target.tv_new_tag2 = finder.findRequiredViewAsType(source, R.id.tv_new_tag2, "field 'tv_new_tag2'", TextView.class);
    target.tv_new_tag3 = finder.findRequiredViewAsType(source, R.id.tv_new_tag3, "field 'tv_new_tag3'", TextView.class);
    target.tv_label = finder.findRequiredViewAsType(source, R.id.tv_label, "field 'tv_label'", TextView.class);
    target.tv_sign = finder.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.tv_married = finder.findRequiredViewAsType(source, R.id.tv_married, "field 'tv_married'", TextView.class);
    target.tv_income = finder.findRequiredViewAsType(source, R.id.tv_income, "field 'tv_income'", TextView.class);
    target.tv_address = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_house = finder.findRequiredViewAsType(source, R.id.tv_house, "field 'tv_house'", TextView.class);
    target.tv_blood = finder.findRequiredViewAsType(source, R.id.tv_blood, "field 'tv_blood'", TextView.class);
    target.tv_diff = finder.findRequiredViewAsType(source, R.id.tv_diff, "field 'tv_diff'", TextView.class);
    target.tv_age1 = finder.findRequiredViewAsType(source, R.id.tv_age1, "field 'tv_age1'", TextView.class);
    target.tv_height1 = finder.findRequiredViewAsType(source, R.id.tv_height1, "field 'tv_height1'", TextView.class);
    target.tv_edu1 = finder.findRequiredViewAsType(source, R.id.tv_edu1, "field 'tv_edu1'", TextView.class);
    target.tv_income1 = finder.findRequiredViewAsType(source, R.id.tv_income1, "field 'tv_income1'", TextView.class);
    // The four action views gift, chat, phone and video are ImageViews. Each one forwards to
    // onViewClicked and is recorded in its own field for unbind.
    view = finder.findRequiredView(source, R.id.btv_gift, "field 'btv_gift' and method 'onViewClicked'");
    target.btv_gift = finder.castView(view, R.id.btv_gift, "field 'btv_gift'", ImageView.class);
    btvGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btv_chat, "field 'btvChat' and method 'onViewClicked'");
    target.btvChat = finder.castView(view, R.id.btv_chat, "field 'btvChat'", ImageView.class);
    btvChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btv_phone, "field 'btvPhone' and method 'onViewClicked'");
    target.btvPhone = finder.castView(view, R.id.btv_phone, "field 'btvPhone'", ImageView.class);
    btvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btv_video, "field 'btvVideo' and method 'onViewClicked'");
    target.btvVideo = finder.castView(view, R.id.btv_video, "field 'btvVideo'", ImageView.class);
    btvVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_price is bound between the action views and the listener-only views; it has no click
    // handling.
    target.ll_price = finder.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
    // From here on the views get a listener but no activity field. The description names only the
    // method, and the View is held only in tvShareView so unbind can detach it.
    view = finder.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_comment_more, "method 'onViewClicked'");
    tvCommentMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_guard and iv_guard_more follow the same listener-only pattern; a missing id still throws,
    // because the lookup is required even without a field.
    view = finder.findRequiredView(source, R.id.iv_guard, "method 'onViewClicked'");
    ivGuardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_guard_more, "method 'onViewClicked'");
    ivGuardMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Detaches the activity from its view tree. It nulls every activity field the constructor set,
   * removes all fourteen listeners, each of which holds the captured target, and finally clears
   * target itself.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws here, before it could call setOnClickListener on
    // the click-view fields that the first call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling order has no effect. The list only has to cover every field the constructor
    // assigned, including click-view fields such as ivBack and btvVideo.
    target.root = null;
    target.startimg = null;
    target.ivBack = null;
    target.ivMore = null;
    target.iv_guard_header1 = null;
    target.iv_guard_header2 = null;
    target.iv_guard_header3 = null;
    target.iv_guard_header4 = null;
    target.iv_guard_header5 = null;
    target.tv_guard_total5 = null;
    target.tv_guard_total4 = null;
    target.tv_guard_total3 = null;
    target.tv_guard_total2 = null;
    target.tv_userlevel = null;
    target.tv_guard_total1 = null;
    target.tv_comment1 = null;
    target.tv_comment2 = null;
    target.tv_comment3 = null;
    target.tv_comment4 = null;
    target.ll_guard_title = null;
    target.ll_guard_content = null;
    target.ll_comment_content = null;
    target.ll_comment_title = null;
    target.rl_guard5 = null;
    target.rl_level = null;
    target.rl_guard4 = null;
    target.rl_guard3 = null;
    target.rl_guard2 = null;
    target.rl_guard1 = null;
    target.toolbar = null;
    target.llHeader = null;
    target.rl_head = null;
    target.ivHeader = null;
    target.headbanner = null;
    target.rl = null;
    target.layoutPhoto = null;
    target.stvMorepho = null;
    target.easyrectclerviewPhoto = null;
    target.stvMorethends = null;
    target.easyrectclerviewTrends = null;
    target.layoutTrends = null;
    target.stvMoregifts = null;
    target.easyrectclerviewGift = null;
    target.layoutGifts = null;
    target.llBirthday = null;
    target.ll_follow = null;
    target.tv_zy = null;
    target.ll_sex_age = null;
    target.tv_follow = null;
    target.tv_age = null;
    target.tv_start = null;
    target.iv_sex = null;
    target.iv_vip = null;
    target.tv_name = null;
    target.tv_id = null;
    target.tv_call_price = null;
    target.tv_video_price = null;
    target.tv_birthday = null;
    target.tv_edu = null;
    target.tv_height = null;
    target.tv_new_tag1 = null;
    target.tv_new_tag2 = null;
    target.tv_new_tag3 = null;
    target.tv_label = null;
    target.tv_sign = null;
    target.tv_married = null;
    target.tv_income = null;
    target.tv_address = null;
    target.tv_house = null;
    target.tv_blood = null;
    target.tv_diff = null;
    target.tv_age1 = null;
    target.tv_height1 = null;
    target.tv_edu1 = null;
    target.tv_income1 = null;
    target.btv_gift = null;
    target.btvChat = null;
    target.btvPhone = null;
    target.btvVideo = null;
    target.ll_price = null;

    // Each listener is removed before its reference is dropped. The anonymous listeners capture
    // target, so leaving them attached would keep the activity reachable from any view that
    // outlives it.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    stvMorephoView.setOnClickListener(null);
    stvMorephoView = null;
    stvMorethendsView.setOnClickListener(null);
    stvMorethendsView = null;
    stvMoregiftsView.setOnClickListener(null);
    stvMoregiftsView = null;
    llFollowView.setOnClickListener(null);
    llFollowView = null;
    btvGiftView.setOnClickListener(null);
    btvGiftView = null;
    btvChatView.setOnClickListener(null);
    btvChatView = null;
    btvPhoneView.setOnClickListener(null);
    btvPhoneView = null;
    btvVideoView.setOnClickListener(null);
    btvVideoView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    tvCommentMoreView.setOnClickListener(null);
    tvCommentMoreView = null;
    ivGuardView.setOnClickListener(null);
    ivGuardView = null;
    ivGuardMoreView.setOnClickListener(null);
    ivGuardMoreView = null;

    // Cleared last so the guard at the top rejects later calls; until this line the binding itself
    // still holds the activity.
    this.target = null;
  }
}
