/*
 * Wires the profile screen's layout to a MyselfUserInfoActivity: the constructor looks up every
 * required view by id, stores each in the matching field of the target, and gives thirteen of them
 * a click listener that forwards to the activity's single onViewClicked(View) method. A plain
 * lookup is a single findRequiredViewAsType call; a clickable view takes a findRequiredView,
 * castView, keep-reference, set-listener sequence. unbind() undoes all of it: it nulls the
 * activity's view fields, detaches the listeners through the kept references, and then clears
 * target. Construction must come first, and unbind may run only once, because a second call
 * throws.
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
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.widget.BottomTabView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.home.ui.widget.ObservableScrollView;

/**
 * The type parameter accepts MyselfUserInfoActivity or any subclass, so one binder can serve both;
 * every field it writes must therefore be visible to this package, not private.
 */
public class MyselfUserInfoActivity_ViewBinding<T extends MyselfUserInfoActivity> implements Unbinder {

    /**
     * Set once in the constructor and set to null as the very last step of unbind(); a null value
     * here is the only sign that unbind() has already run, and the next call uses it to fail.
     */
    protected T target;

    /**
     * These thirteen fields hold the views that received click listeners. They exist only so
     * unbind() can reach those views again after the matching target fields have been nulled. Each
     * one is assigned once in the constructor and cleared in unbind().
     */
    private View ivBackView;
    private View ivMoreView;
    private View rlMemosoundView;
    private View stvMorephoView;
    private View ivAddphotoView;
    private View stvMorethendsView;
    private View ivAddtrendsView;
    private View stvMoregiftsView;
    private View stvMorehonorsView;
    private View rbEditUserinfoView;
    private View dcbLadyFollowuserView;
    private View dcbRelieveRelationView;
    private View dcbMyselfstateView;

    /**
     * Every lookup here is required. If an id is not found, or a view is not of the requested
     * class, the Finder fails, and its message quotes the description string, such as "field
     * 'llContent'". A layout change that removes or retypes any of these ids therefore breaks the
     * screen when it is built, not later when the field is used.
     */
    public MyselfUserInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
        // One local is reused for every clickable view; it only carries the raw View from the
        // lookup to the cast, the kept reference and the listener, so its value after each block
        // does not matter.
        View view;
        // Clickable views use two calls instead of findRequiredViewAsType because the same View is
        // needed both as the typed field and as the untyped reference kept for unbind(); the
        // description mentions both the field and onViewClicked so a missing id names both uses.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // Keeping this reference is what lets unbind() remove the listener even though
        // target.ivBack is set to null first.
        this.ivBackView = view;
        // The anonymous listener captures the final target parameter, so the view holds a path
        // back to the activity until unbind() replaces the listener with null.
        // DebouncingOnClickListener calls doClick only when its re-enable step has run, so two
        // taps in quick succession reach the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All thirteen listeners call the same method with the tapped view, so
                // onViewClicked has to tell them apart by the view itself; for example, a tap on
                // the back icon arrives with v.getId() equal to R.id.iv_back.
                target.onViewClicked(v);
            }
        });
        // Same four-step pattern as ivBack; only the id, field and kept reference change.
        view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
        target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
        this.ivMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The class argument decides the cast, so this field must be the support-library Toolbar;
        // a framework Toolbar in the layout would fail the type check here.
        target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvNickname = finder.findRequiredViewAsType(source, R.id.tvnickname, "field 'tvNickname'", TextView.class);
        target.tvFriendtitle = finder.findRequiredViewAsType(source, R.id.tvfriendtitle, "field 'tvFriendtitle'", TextView.class);
        target.tvFriend = finder.findRequiredViewAsType(source, R.id.tvfriend, "field 'tvFriend'", TextView.class);
        // Bound with no class argument, so the field is typed as a plain View and no cast is
        // checked.
        target.spiteLine = finder.findRequiredView(source, R.id.spite_line, "field 'spiteLine'");
        target.btvSayhellow = finder.findRequiredViewAsType(source, R.id.btv_sayhellow, "field 'btvSayhellow'", BottomTabView.class);
        target.btvChat = finder.findRequiredViewAsType(source, R.id.btv_chat, "field 'btvChat'", BottomTabView.class);
        target.btvPhone = finder.findRequiredViewAsType(source, R.id.btv_phone, "field 'btvPhone'", BottomTabView.class);
        target.btvVideo = finder.findRequiredViewAsType(source, R.id.btv_video, "field 'btvVideo'", BottomTabView.class);
        target.lvBottom = finder.findRequiredViewAsType(source, R.id.lv_bottom, "field 'lvBottom'", LinearLayout.class);
        target.osvContent = finder.findRequiredViewAsType(source, R.id.osv_content, "field 'osvContent'", ObservableScrollView.class);
        target.llHeader = finder.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", RelativeLayout.class);
        target.ivHeader = finder.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
        // Banner and tab layout come from the app's own widget packages; the lookup only checks
        // the class, and any setup such as adapters is left to the activity.
        target.headbanner = finder.findRequiredViewAsType(source, R.id.headbanner, "field 'headbanner'", MZBannerView.class);
        target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
        // The image is bound only as a field, while the click is attached to the surrounding
        // rl_memosound layout, so taps anywhere in that row reach onViewClicked with the
        // container's id, not this image's.
        target.ivMemosound = finder.findRequiredViewAsType(source, R.id.iv_memosound, "field 'ivMemosound'", ImageView.class);
        view = finder.findRequiredView(source, R.id.rl_memosound, "field 'rlMemosound' and method 'onViewClicked'");
        target.rlMemosound = finder.castView(view, R.id.rl_memosound, "field 'rlMemosound'", RelativeLayout.class);
        this.rlMemosoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This run, through llUserparams, is plain field binding with no listeners; each text view
        // and its enclosing layout are bound separately so the activity can fill one and show or
        // hide the other independently.
        target.llLadyPrice = finder.findRequiredViewAsType(source, R.id.ll_lady_price, "field 'llLadyPrice'", LinearLayout.class);
        target.tvSoundprice = finder.findRequiredViewAsType(source, R.id.tv_soundprice, "field 'tvSoundprice'", TextView.class);
        target.tvVideoprice = finder.findRequiredViewAsType(source, R.id.tv_videoprice, "field 'tvVideoprice'", TextView.class);
        target.tvLadycharm = finder.findRequiredViewAsType(source, R.id.tv_ladycharm, "field 'tvLadycharm'", TextView.class);
        target.rlLadycharm = finder.findRequiredViewAsType(source, R.id.rl_ladycharm, "field 'rlLadycharm'", RelativeLayout.class);
        target.tvLadyresponseRate = finder.findRequiredViewAsType(source, R.id.tv_ladyresponseRate, "field 'tvLadyresponseRate'", TextView.class);
        target.rlLadyresponseRate = finder.findRequiredViewAsType(source, R.id.rl_ladyresponseRate, "field 'rlLadyresponseRate'", RelativeLayout.class);
        target.tvLadyassess = finder.findRequiredViewAsType(source, R.id.tv_ladyassess, "field 'tvLadyassess'", TextView.class);
        target.rlLadyassess = finder.findRequiredViewAsType(source, R.id.rl_ladyassess, "field 'rlLadyassess'", RelativeLayout.class);
        target.llLadyParams = finder.findRequiredViewAsType(source, R.id.ll_lady_params, "field 'llLadyParams'", LinearLayout.class);
        target.tvMancharm = finder.findRequiredViewAsType(source, R.id.tv_mancharm, "field 'tvMancharm'", TextView.class);
        target.rlMancharm = finder.findRequiredViewAsType(source, R.id.rl_mancharm, "field 'rlMancharm'", RelativeLayout.class);
        target.tvManplute = finder.findRequiredViewAsType(source, R.id.tv_manplute, "field 'tvManplute'", TextView.class);
        target.rlManplute = finder.findRequiredViewAsType(source, R.id.rl_manplute, "field 'rlManplute'", RelativeLayout.class);
        target.llManParams = finder.findRequiredViewAsType(source, R.id.ll_man_params, "field 'llManParams'", LinearLayout.class);
        target.llUserparams = finder.findRequiredViewAsType(source, R.id.ll_userparams, "field 'llUserparams'", LinearLayout.class);
        // The id casing differs from the field names (rb_ladyage, rb_manage, rb_Wc, rb_ID); ids
        // are matched exactly, so a rename in the layout must be copied here character for
        // character.
        target.rbLadyAge = finder.findRequiredViewAsType(source, R.id.rb_ladyage, "field 'rbLadyAge'", RoundButton.class);
        target.rbManAge = finder.findRequiredViewAsType(source, R.id.rb_manage, "field 'rbManAge'", RoundButton.class);
        target.rbWc = finder.findRequiredViewAsType(source, R.id.rb_Wc, "field 'rbWc'", RoundButton.class);
        target.rbHeigh = finder.findRequiredViewAsType(source, R.id.rb_heigh, "field 'rbHeigh'", RoundButton.class);
        target.rbID = finder.findRequiredViewAsType(source, R.id.rb_ID, "field 'rbID'", RoundButton.class);
        target.ivBluecarmen = finder.findRequiredViewAsType(source, R.id.iv_bluecarmen, "field 'ivBluecarmen'", ImageView.class);
        target.ivGoldcarmen = finder.findRequiredViewAsType(source, R.id.iv_goldcarmen, "field 'ivGoldcarmen'", ImageView.class);
        target.ivPurplecarmen = finder.findRequiredViewAsType(source, R.id.iv_purplecarmen, "field 'ivPurplecarmen'", ImageView.class);
        target.ivRedCarmen = finder.findRequiredViewAsType(source, R.id.iv_redcarmen, "field 'ivRedCarmen'", ImageView.class);
        target.layoutPhoto = finder.findRequiredViewAsType(source, R.id.layout_photo, "field 'layoutPhoto'", LinearLayout.class);
        // Header control for the photo section; like the other stv_more views it forwards its
        // click to onViewClicked.
        view = finder.findRequiredView(source, R.id.stv_morepho, "field 'stvMorepho' and method 'onViewClicked'");
        target.stvMorepho = finder.castView(view, R.id.stv_morepho, "field 'stvMorepho'", SuperTextView.class);
        this.stvMorephoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The list and its hint text are bound without listeners; any item clicks have to be wired
        // by the activity, since nothing here does it.
        target.easyrectclerviewPhoto = finder.findRequiredViewAsType(source, R.id.easyrectclerview_photo, "field 'easyrectclerviewPhoto'", EasyRecyclerView.class);
        target.tvPhotohint = finder.findRequiredViewAsType(source, R.id.tv_photohint, "field 'tvPhotohint'", TextView.class);
        // The add-photo icon is the second clickable view in the photo section, next to
        // stv_morepho; the two are told apart in onViewClicked only by id.
        view = finder.findRequiredView(source, R.id.iv_addphoto, "field 'ivAddphoto' and method 'onViewClicked'");
        target.ivAddphoto = finder.castView(view, R.id.iv_addphoto, "field 'ivAddphoto'", ImageView.class);
        this.ivAddphotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The field and id spelling "morethends" must match the layout exactly, even though the
        // nearby trend views use "trends".
        view = finder.findRequiredView(source, R.id.stv_morethends, "field 'stvMorethends' and method 'onViewClicked'");
        target.stvMorethends = finder.castView(view, R.id.stv_morethends, "field 'stvMorethends'", SuperTextView.class);
        this.stvMorethendsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Add action for the trend section, bound with the same listener pattern as ivAddphoto.
        view = finder.findRequiredView(source, R.id.iv_addtrends, "field 'ivAddtrends' and method 'onViewClicked'");
        target.ivAddtrends = finder.castView(view, R.id.iv_addtrends, "field 'ivAddtrends'", ImageView.class);
        this.ivAddtrendsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Trend list, hint and section layout are bound in this order after the two clickable
        // header views, but order does not matter for plain lookups, since each one only writes
        // its own field.
        target.easyrectclerviewTrends = finder.findRequiredViewAsType(source, R.id.easyrectclerview_trends, "field 'easyrectclerviewTrends'", EasyRecyclerView.class);
        target.tvTrendhint = finder.findRequiredViewAsType(source, R.id.tv_trendhint, "field 'tvTrendhint'", TextView.class);
        target.layoutTrends = finder.findRequiredViewAsType(source, R.id.layout_trends, "field 'layoutTrends'", LinearLayout.class);
        // Gift and honor sections each expose one clickable header and a list with its layout,
        // with no add button here.
        view = finder.findRequiredView(source, R.id.stv_moregifts, "field 'stvMoregifts' and method 'onViewClicked'");
        target.stvMoregifts = finder.castView(view, R.id.stv_moregifts, "field 'stvMoregifts'", SuperTextView.class);
        this.stvMoregiftsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.easyrectclerviewGift = finder.findRequiredViewAsType(source, R.id.easyrectclerview_gift, "field 'easyrectclerviewGift'", EasyRecyclerView.class);
        target.layoutGifts = finder.findRequiredViewAsType(source, R.id.layout_gifts, "field 'layoutGifts'", LinearLayout.class);
        // Fourth of the stv_more headers; each one forwards to the same onViewClicked.
        view = finder.findRequiredView(source, R.id.stv_morehonors, "field 'stvMorehonors' and method 'onViewClicked'");
        target.stvMorehonors = finder.castView(view, R.id.stv_morehonors, "field 'stvMorehonors'", SuperTextView.class);
        this.stvMorehonorsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.easyrectclerviewHonors = finder.findRequiredViewAsType(source, R.id.easyrectclerview_honors, "field 'easyrectclerviewHonors'", EasyRecyclerView.class);
        target.layoutHonors = finder.findRequiredViewAsType(source, R.id.layout_honors, "field 'layoutHonors'", LinearLayout.class);
        // From here to llCanxxoo, each detail row binds a TextView for its value and a
        // LinearLayout for the row itself, so the activity can set the text and hide the whole row
        // as separate steps.
        target.tvMemotext = finder.findRequiredViewAsType(source, R.id.tv_memotext, "field 'tvMemotext'", TextView.class);
        target.tvBirthday = finder.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        target.llBirthday = finder.findRequiredViewAsType(source, R.id.ll_birthday, "field 'llBirthday'", LinearLayout.class);
        target.tvInterest = finder.findRequiredViewAsType(source, R.id.tv_interest, "field 'tvInterest'", TextView.class);
        target.llInterest = finder.findRequiredViewAsType(source, R.id.ll_interest, "field 'llInterest'", LinearLayout.class);
        target.tvCity = finder.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        target.llCity = finder.findRequiredViewAsType(source, R.id.ll_city, "field 'llCity'", LinearLayout.class);
        target.tvWork = finder.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
        target.llWork = finder.findRequiredViewAsType(source, R.id.ll_work, "field 'llWork'", LinearLayout.class);
        target.tvMarried = finder.findRequiredViewAsType(source, R.id.tv_married, "field 'tvMarried'", TextView.class);
        target.llMarried = finder.findRequiredViewAsType(source, R.id.ll_married, "field 'llMarried'", LinearLayout.class);
        target.tvCanxxoo = finder.findRequiredViewAsType(source, R.id.tv_canxxoo, "field 'tvCanxxoo'", TextView.class);
        target.llCanxxoo = finder.findRequiredViewAsType(source, R.id.ll_canxxoo, "field 'llCanxxoo'", LinearLayout.class);
        // The edit button is a RoundButton; castView checks that class, so swapping the widget in
        // the layout requires changing this class argument and the field type together.
        view = finder.findRequiredView(source, R.id.rb_editUserinfo, "field 'rbEditUserinfo' and method 'onViewClicked'");
        target.rbEditUserinfo = finder.castView(view, R.id.rb_editUserinfo, "field 'rbEditUserinfo'", RoundButton.class);
        this.rbEditUserinfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Title and friend containers are bound as RelativeLayouts with no listeners; only the
        // DrawableCenterButton views inside these areas are clickable.
        target.rlLadyFriendly = finder.findRequiredViewAsType(source, R.id.rl_lady_friendly, "field 'rlLadyFriendly'", RelativeLayout.class);
        target.rlFriend = finder.findRequiredViewAsType(source, R.id.rl_friend, "field 'rlFriend'", RelativeLayout.class);
        target.rlMyselftitle = finder.findRequiredViewAsType(source, R.id.rl_myselftitle, "field 'rlMyselftitle'", RelativeLayout.class);
        // First of three DrawableCenterButton views wired to onViewClicked; the activity must
        // handle each id in its dispatcher or the tap is silently ignored.
        view = finder.findRequiredView(source, R.id.dcb_lady_followuser, "field 'dcbLadyFollowuser' and method 'onViewClicked'");
        target.dcbLadyFollowuser = finder.castView(view, R.id.dcb_lady_followuser, "field 'dcbLadyFollowuser'", DrawableCenterButton.class);
        this.dcbLadyFollowuserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // CircleImageView avatars are plain fields; no click handling is attached to either avatar
        // here.
        target.rivFriendhead = finder.findRequiredViewAsType(source, R.id.riv_friendhead, "field 'rivFriendhead'", CircleImageView.class);
        target.tvSelftitle = finder.findRequiredViewAsType(source, R.id.tv_selftitle, "field 'tvSelftitle'", TextView.class);
        target.tvFriendtitlenext = finder.findRequiredViewAsType(source, R.id.tv_friendtitlenext, "field 'tvFriendtitlenext'", TextView.class);
        target.rlMyself = finder.findRequiredViewAsType(source, R.id.rl_myself, "field 'rlMyself'", RelativeLayout.class);
        // Bound with the same pattern; the id keeps its mixed case, dcb_relieveRelation, which
        // must match the layout exactly.
        view = finder.findRequiredView(source, R.id.dcb_relieveRelation, "field 'dcbRelieveRelation' and method 'onViewClicked'");
        target.dcbRelieveRelation = finder.castView(view, R.id.dcb_relieveRelation, "field 'dcbRelieveRelation'", DrawableCenterButton.class);
        this.dcbRelieveRelationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Last clickable view; its kept reference, dcbMyselfstateView, is the last one released in
        // unbind().
        view = finder.findRequiredView(source, R.id.dcb_myselfstate, "field 'dcbMyselfstate' and method 'onViewClicked'");
        target.dcbMyselfstate = finder.castView(view, R.id.dcb_myselfstate, "field 'dcbMyselfstate'", DrawableCenterButton.class);
        this.dcbMyselfstateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The final lookup; if it fails, every earlier field and listener has already been set, so
        // a partial bind can leave listeners attached to views with no matching unbind() call.
        target.rivMyselfheadpho = finder.findRequiredViewAsType(source, R.id.riv_myselfheadpho, "field 'rivMyselfheadpho'", CircleImageView.class);
    }

    /**
     * Call once when the activity's views are being torn down; afterwards the activity's view
     * fields are null and any code that still reads them will get a NullPointerException.
     */
    @Override
    public void unbind() {
        // Reads the field into a local so the emptiness check and all the nulling below act on the
        // same reference.
        T target = this.target;
        // A second unbind() finds target already null and throws instead of touching views again,
        // so callers must keep track of whether they have unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every bound field drops the activity's references to the view tree, so the views
        // are not held through these fields after teardown; the list must include every field the
        // constructor assigned.
        target.llContent = null;
        target.content = null;
        target.ivBack = null;
        target.ivMore = null;
        target.toolbar = null;
        target.tvNickname = null;
        target.tvFriendtitle = null;
        target.tvFriend = null;
        target.spiteLine = null;
        target.btvSayhellow = null;
        target.btvChat = null;
        target.btvPhone = null;
        target.btvVideo = null;
        target.lvBottom = null;
        target.osvContent = null;
        target.llHeader = null;
        target.ivHeader = null;
        target.headbanner = null;
        target.commonTabLayout = null;
        target.ivMemosound = null;
        target.rlMemosound = null;
        target.llLadyPrice = null;
        target.tvSoundprice = null;
        target.tvVideoprice = null;
        target.tvLadycharm = null;
        target.rlLadycharm = null;
        target.tvLadyresponseRate = null;
        target.rlLadyresponseRate = null;
        target.tvLadyassess = null;
        target.rlLadyassess = null;
        target.llLadyParams = null;
        target.tvMancharm = null;
        target.rlMancharm = null;
        target.tvManplute = null;
        target.rlManplute = null;
        target.llManParams = null;
        target.llUserparams = null;
        target.rbLadyAge = null;
        target.rbManAge = null;
        target.rbWc = null;
        target.rbHeigh = null;
        target.rbID = null;
        target.ivBluecarmen = null;
        target.ivGoldcarmen = null;
        target.ivPurplecarmen = null;
        target.ivRedCarmen = null;
        target.layoutPhoto = null;
        target.stvMorepho = null;
        target.easyrectclerviewPhoto = null;
        target.tvPhotohint = null;
        target.ivAddphoto = null;
        target.stvMorethends = null;
        target.ivAddtrends = null;
        target.easyrectclerviewTrends = null;
        target.tvTrendhint = null;
        target.layoutTrends = null;
        target.stvMoregifts = null;
        target.easyrectclerviewGift = null;
        target.layoutGifts = null;
        target.stvMorehonors = null;
        target.easyrectclerviewHonors = null;
        target.layoutHonors = null;
        target.tvMemotext = null;
        target.tvBirthday = null;
        target.llBirthday = null;
        target.tvInterest = null;
        target.llInterest = null;
        target.tvCity = null;
        target.llCity = null;
        target.tvWork = null;
        target.llWork = null;
        target.tvMarried = null;
        target.llMarried = null;
        target.tvCanxxoo = null;
        target.llCanxxoo = null;
        target.rbEditUserinfo = null;
        target.rlLadyFriendly = null;
        target.rlFriend = null;
        target.rlMyselftitle = null;
        target.dcbLadyFollowuser = null;
        target.rivFriendhead = null;
        target.tvSelftitle = null;
        target.tvFriendtitlenext = null;
        target.rlMyself = null;
        target.dcbRelieveRelation = null;
        target.dcbMyselfstate = null;
        target.rivMyselfheadpho = null;

        // Listeners are removed through the kept references because the target fields were cleared
        // just above; each replaced listener captured target, so this breaks the view-to-activity
        // link as well. Each pair detaches the listener and then forgets the view.
        this.ivBackView.setOnClickListener(null);
        this.ivBackView = null;
        this.ivMoreView.setOnClickListener(null);
        this.ivMoreView = null;
        this.rlMemosoundView.setOnClickListener(null);
        this.rlMemosoundView = null;
        this.stvMorephoView.setOnClickListener(null);
        this.stvMorephoView = null;
        this.ivAddphotoView.setOnClickListener(null);
        this.ivAddphotoView = null;
        this.stvMorethendsView.setOnClickListener(null);
        this.stvMorethendsView = null;
        this.ivAddtrendsView.setOnClickListener(null);
        this.ivAddtrendsView = null;
        this.stvMoregiftsView.setOnClickListener(null);
        this.stvMoregiftsView = null;
        this.stvMorehonorsView.setOnClickListener(null);
        this.stvMorehonorsView = null;
        this.rbEditUserinfoView.setOnClickListener(null);
        this.rbEditUserinfoView = null;
        this.dcbLadyFollowuserView.setOnClickListener(null);
        this.dcbLadyFollowuserView = null;
        this.dcbRelieveRelationView.setOnClickListener(null);
        this.dcbRelieveRelationView = null;
        this.dcbMyselfstateView.setOnClickListener(null);
        this.dcbMyselfstateView = null;

        // Done last so that, if any step above throws, target stays set and a later call is not
        // reported as "already cleared".
        this.target = null;
    }
}
