/*
 * Binds the views of a QuickSetUserInfoBySelfActivity4 layout to fields of the activity and sends
 * every click on them to one handler. The constructor looks up each required view by id in source
 * through the Finder and casts it to its declared type before storing it in the target. Each
 * clickable view is also kept in a private reference here and given a debouncing listener that
 * calls target.onViewClicked with the clicked view. unbind reverses all of this: it nulls the
 * target's view fields, detaches each listener through the private references and then drops the
 * target, so a binding can be unbound only once.
 */
package com.mm.michat.home.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

/**
 * Generic over T so a subclass of the activity can be bound by the same code. The target field is
 * both the link to the activity and the marker that tells unbind whether the bindings are still
 * live.
 */
public class QuickSetUserInfoBySelfActivity4_ViewBinding<T extends QuickSetUserInfoBySelfActivity4> implements Unbinder {
  /**
   * Set at the start of the constructor and cleared at the end of unbind. A null here is what
   * makes a second unbind call throw.
   */
  protected T target;

  /**
   * Each private View field holds one clickable view for as long as the binding lives. unbind
   * needs these to remove the listeners, because by that point the target's own fields have
   * already been nulled.
   */
  private View tvH1View;

  private View tvH2View;

  private View tvH3View;

  private View tvM1View;

  private View tvM2View;

  private View tvM3View;

  private View tvM4View;

  private View tv5View;

  private View tv6View;

  private View tv1View;

  private View tv2View;

  private View tv3View;

  private View tv4View;

  private View tv_1View;

  private View tv_2View;

  private View tv_3View;

  private View tv_4View;

  private View tv_5View;

  private View tv_6View;

  private View rbCommit1View;

  private View rbCommitView;

  private View ivReturnView;

  /**
   * Any id missing from source, or a view that is not of the requested type, makes the Finder
   * throw immediately. A layout without one of these ids therefore fails at bind time rather than
   * leaving a null field. The description strings only feed those error messages.
   */
  public QuickSetUserInfoBySelfActivity4_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // llContent is bound as a field only, with no click listener. It has no private reference
    // here, and unbind only nulls it on the target.
    target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", RelativeLayout.class);
    // The untyped view is fetched first so that one instance serves both the typed field, through
    // castView, and the listener registration. The id is passed again so that a failed cast names
    // the right view.
    view = finder.findRequiredView(source, R.id.tv_h1, "field 'tv_h1' and method 'onViewClicked'");
    target.tv_h1 = finder.castView(view, R.id.tv_h1, "field 'tv_h1'", TextView.class);
    tvH1View = view;
    // All of the debouncing listeners forward to the same onViewClicked. That handler receives
    // every bound view and has to tell them apart by v, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures the constructor's final target parameter, not the
        // binding's field. Each listener therefore keeps the activity reachable until it is
        // detached in unbind.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_h2, "field 'tv_h2' and method 'onViewClicked'");
    target.tv_h2 = finder.castView(view, R.id.tv_h2, "field 'tv_h2'", TextView.class);
    tvH2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_h3, "field 'tv_h3' and method 'onViewClicked'");
    target.tv_h3 = finder.castView(view, R.id.tv_h3, "field 'tv_h3'", TextView.class);
    tvH3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_m1, "field 'tv_m1' and method 'onViewClicked'");
    target.tv_m1 = finder.castView(view, R.id.tv_m1, "field 'tv_m1'", TextView.class);
    tvM1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_m2, "field 'tv_m2' and method 'onViewClicked'");
    target.tv_m2 = finder.castView(view, R.id.tv_m2, "field 'tv_m2'", TextView.class);
    tvM2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_m3, "field 'tv_m3' and method 'onViewClicked'");
    target.tv_m3 = finder.castView(view, R.id.tv_m3, "field 'tv_m3'", TextView.class);
    tvM3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_m4, "field 'tv_m4' and method 'onViewClicked'");
    target.tv_m4 = finder.castView(view, R.id.tv_m4, "field 'tv_m4'", TextView.class);
    tvM4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The blocks are independent of one another. Their order (tv5 and tv6 before tv1 to tv4) only
    // decides which missing id is reported first when the layout lacks several.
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
    // tv_1 to tv_6 are separate resource ids and separate target fields from tv1 to tv6. The two
    // groups are bound and cleared independently.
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
    view = finder.findRequiredView(source, R.id.tv_4, "field 'tv_4' and method 'onViewClicked'");
    target.tv_4 = finder.castView(view, R.id.tv_4, "field 'tv_4'", TextView.class);
    tv_4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_5, "field 'tv_5' and method 'onViewClicked'");
    target.tv_5 = finder.castView(view, R.id.tv_5, "field 'tv_5'", TextView.class);
    tv_5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_6, "field 'tv_6' and method 'onViewClicked'");
    target.tv_6 = finder.castView(view, R.id.tv_6, "field 'tv_6'", TextView.class);
    tv_6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rbCommit1 and rbCommit are cast to TextView. Any TextView subclass placed under these ids in
    // the layout therefore binds without error.
    view = finder.findRequiredView(source, R.id.rb_commit1, "field 'rbCommit1' and method 'onViewClicked'");
    target.rbCommit1 = finder.castView(view, R.id.rb_commit1, "field 'rbCommit1'", TextView.class);
    rbCommit1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_commit, "field 'rbCommit' and method 'onViewClicked'");
    target.rbCommit = finder.castView(view, R.id.rb_commit, "field 'rbCommit'", TextView.class);
    rbCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // For iv_return only the click is bound and no field is set on the target. ivReturnView is the
    // only reference through which unbind can detach this listener.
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
   * The target is copied into a local before the check, so the check and all the clearing below
   * work on the same reference. Calling unbind a second time throws IllegalStateException, because
   * the first call ends by nulling this.target.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields removes the activity's references to the layout's views. Code in
    // the activity that reads these fields after unbind gets null.
    target.llContent = null;
    target.tv_h1 = null;
    target.tv_h2 = null;
    target.tv_h3 = null;
    target.tv_m1 = null;
    target.tv_m2 = null;
    target.tv_m3 = null;
    target.tv_m4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.tv_4 = null;
    target.tv_5 = null;
    target.tv_6 = null;
    target.rbCommit1 = null;
    target.rbCommit = null;

    // Listeners are removed through the private references because the target fields were nulled
    // just above. Each listener captures the target, so leaving them attached would keep the
    // activity reachable from its views.
    tvH1View.setOnClickListener(null);
    tvH1View = null;
    tvH2View.setOnClickListener(null);
    tvH2View = null;
    tvH3View.setOnClickListener(null);
    tvH3View = null;
    tvM1View.setOnClickListener(null);
    tvM1View = null;
    tvM2View.setOnClickListener(null);
    tvM2View = null;
    tvM3View.setOnClickListener(null);
    tvM3View = null;
    tvM4View.setOnClickListener(null);
    tvM4View = null;
    tv5View.setOnClickListener(null);
    tv5View = null;
    tv6View.setOnClickListener(null);
    tv6View = null;
    tv1View.setOnClickListener(null);
    tv1View = null;
    tv2View.setOnClickListener(null);
    tv2View = null;
    tv3View.setOnClickListener(null);
    tv3View = null;
    tv4View.setOnClickListener(null);
    tv4View = null;
    tv_1View.setOnClickListener(null);
    tv_1View = null;
    tv_2View.setOnClickListener(null);
    tv_2View = null;
    tv_3View.setOnClickListener(null);
    tv_3View = null;
    tv_4View.setOnClickListener(null);
    tv_4View = null;
    tv_5View.setOnClickListener(null);
    tv_5View = null;
    tv_6View.setOnClickListener(null);
    tv_6View = null;
    rbCommit1View.setOnClickListener(null);
    rbCommit1View = null;
    rbCommitView.setOnClickListener(null);
    rbCommitView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    // Cleared last. This null is what the check at the start of unbind tests, and it marks the
    // binding as spent.
    this.target = null;
  }
}
