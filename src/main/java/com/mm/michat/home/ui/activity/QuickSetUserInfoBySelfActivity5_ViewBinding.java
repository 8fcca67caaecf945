/*
 * Binds the views of a QuickSetUserInfoBySelfActivity5 layout to fields of the activity and routes
 * the clicks on most of them to one handler. The constructor fetches each required id from source
 * through the Finder and casts it to its declared type before assigning it to the target.
 * Clickable views are also kept in private references and given debouncing listeners that forward
 * to target.onViewClicked. Two EditText fields and the root layout are bound without listeners.
 * unbind nulls the target's fields, detaches every listener and drops the target, and it may run
 * only once.
 */
package com.mm.michat.home.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;

/**
 * T lets a subclass of the activity reuse this binding. The target field doubles as the flag that
 * tells unbind whether the bindings are still live.
 */
public class QuickSetUserInfoBySelfActivity5_ViewBinding<T extends QuickSetUserInfoBySelfActivity5> implements Unbinder {
  /**
   * Assigned first in the constructor and nulled last in unbind, where a null makes a repeated
   * call throw.
   */
  protected T target;

  /**
   * These private View fields exist only so unbind can detach the listeners after the target's own
   * fields are cleared. iv_return is held here alone.
   */
  private View ivHeadphoView;

  private View tvSexWomenView;

  private View tvSexManView;

  private View tv1View;

  private View tv2View;

  private View tv3View;

  private View tv4View;

  private View tv5View;

  private View tv6View;

  private View tv7View;

  private View tv8View;

  private View tv_1View;

  private View tv_2View;

  private View tv_3View;

  private View rbCommitView;

  private View ivReturnView;

  /**
   * Each lookup throws immediately if source has no view with the id or the view has another type,
   * so a missing id fails binding instead of leaving null fields. The description strings appear
   * only in those error messages.
   */
  public QuickSetUserInfoBySelfActivity5_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", RelativeLayout.class);
    // ivHeadpho is cast to the app's CircleImageView, so the layout must place that class, or a
    // subclass of it, under this id. Otherwise castView throws.
    view = finder.findRequiredView(source, R.id.iv_headpho, "field 'ivHeadpho' and method 'onViewClicked'");
    target.ivHeadpho = finder.castView(view, R.id.iv_headpho, "field 'ivHeadpho'", CircleImageView.class);
    ivHeadphoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // etNickname and et_invite_num are fields only, with no click handling. They get no private
    // reference, and unbind only nulls them on the target.
    target.etNickname = finder.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    target.et_invite_num = finder.findRequiredViewAsType(source, R.id.et_invite_num, "field 'et_invite_num'", EditText.class);
    // tv_sex_women and tv_sex_man share the one onViewClicked handler with every other clickable
    // view. The handler has to tell which one was tapped from the view it receives.
    view = finder.findRequiredView(source, R.id.tv_sex_women, "field 'tv_sex_women' and method 'onViewClicked'");
    target.tv_sex_women = finder.castView(view, R.id.tv_sex_women, "field 'tv_sex_women'", TextView.class);
    tvSexWomenView = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before forwarding. The
    // anonymous class captures the final target parameter, which keeps the activity reachable
    // until unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sex_man, "field 'tv_sex_man' and method 'onViewClicked'");
    target.tv_sex_man = finder.castView(view, R.id.tv_sex_man, "field 'tv_sex_man'", TextView.class);
    tvSexManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv1 to tv8 and tv_1 to tv_3 are distinct ids and distinct fields. Each block is independent,
    // so the order only affects which missing id is reported first.
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'onViewClicked'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'", TextView.class);
    tv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'onViewClicked'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'", TextView.class);
    tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv3, "field 'tv3' and method 'onViewClicked'");
    target.tv3 = finder.castView(view, R.id.tv3, "field 'tv3'", TextView.class);
    tv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv4, "field 'tv4' and method 'onViewClicked'");
    target.tv4 = finder.castView(view, R.id.tv4, "field 'tv4'", TextView.class);
    tv4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv5, "field 'tv5' and method 'onViewClicked'");
    target.tv5 = finder.castView(view, R.id.tv5, "field 'tv5'", TextView.class);
    tv5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv6, "field 'tv6' and method 'onViewClicked'");
    target.tv6 = finder.castView(view, R.id.tv6, "field 'tv6'", TextView.class);
    tv6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv7, "field 'tv7' and method 'onViewClicked'");
    target.tv7 = finder.castView(view, R.id.tv7, "field 'tv7'", TextView.class);
    tv7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv8, "field 'tv8' and method 'onViewClicked'");
    target.tv8 = finder.castView(view, R.id.tv8, "field 'tv8'", TextView.class);
    tv8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv_1' and method 'onViewClicked'");
    target.tv_1 = finder.castView(view, R.id.tv_1, "field 'tv_1'", TextView.class);
    tv_1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tv_2' and method 'onViewClicked'");
    target.tv_2 = finder.castView(view, R.id.tv_2, "field 'tv_2'", TextView.class);
    tv_2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_3, "field 'tv_3' and method 'onViewClicked'");
    target.tv_3 = finder.castView(view, R.id.tv_3, "field 'tv_3'", TextView.class);
    tv_3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rbCommit is cast to TextView, so any TextView subclass under rb_commit binds.
    view = finder.findRequiredView(source, R.id.rb_commit, "field 'rbCommit' and method 'onViewClicked'");
    target.rbCommit = finder.castView(view, R.id.rb_commit, "field 'rbCommit'", TextView.class);
    rbCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // No field is set for iv_return. ivReturnView is the only reference through which unbind can
    // remove this listener.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * The target is read into a local before the check so that the check and the clearing use the
   * same reference. A second call finds this.target null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the activity no longer references any view of the layout. Code in it
    // that reads these fields after unbind sees null.
    target.llContent = null;
    target.ivHeadpho = null;
    target.etNickname = null;
    target.et_invite_num = null;
    target.tv_sex_women = null;
    target.tv_sex_man = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tv7 = null;
    target.tv8 = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.rbCommit = null;

    // Listeners are removed through the private references because the target fields are already
    // null. Each listener holds the target, so leaving one attached would keep the activity
    // reachable through its view.
    ivHeadphoView.setOnClickListener(null);
    ivHeadphoView = null;
    tvSexWomenView.setOnClickListener(null);
    tvSexWomenView = null;
    tvSexManView.setOnClickListener(null);
    tvSexManView = null;
    tv1View.setOnClickListener(null);
    tv1View = null;
    tv2View.setOnClickListener(null);
    tv2View = null;
    tv3View.setOnClickListener(null);
    tv3View = null;
    tv4View.setOnClickListener(null);
    tv4View = null;
    tv5View.setOnClickListener(null);
    tv5View = null;
    tv6View.setOnClickListener(null);
    tv6View = null;
    tv7View.setOnClickListener(null);
    tv7View = null;
    tv8View.setOnClickListener(null);
    tv8View = null;
    tv_1View.setOnClickListener(null);
    tv_1View = null;
    tv_2View.setOnClickListener(null);
    tv_2View = null;
    tv_3View.setOnClickListener(null);
    tv_3View = null;
    rbCommitView.setOnClickListener(null);
    rbCommitView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    // Done last, so this null is the marker that the check at the top of unbind sees on any later
    // call.
    this.target = null;
  }
}
