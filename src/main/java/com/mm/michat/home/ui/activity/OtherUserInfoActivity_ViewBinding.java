/*
 * Connects an OtherUserInfoActivity to the views of its layout, sends taps on seventeen of those
 * views to the activity's onViewClicked method, and undoes both on request. The constructor looks
 * up each view through the given Finder in the given source and stores it in a field of the
 * target. For each clickable view it also keeps a private reference and attaches a debouncing
 * listener that passes the tapped view on. unbind may run once, after construction has succeeded:
 * it clears each target field set here, detaches the seventeen listeners and drops the target, so
 * a second call throws.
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
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.home.ui.widget.ObservableScrollView;

/**
 * Implements Unbinder so the owner can call unbind to clear every view reference and click
 * listener this object set up. The type parameter allows any subclass of OtherUserInfoActivity to
 * be bound. The fields and onViewClicked it uses must therefore be reachable from this package.
 */
public class OtherUserInfoActivity_ViewBinding<T extends OtherUserInfoActivity> implements Unbinder {
    /**
     * Holds the bound activity from construction until unbind. unbind sets it to null and uses
     * that null to reject a second call, so it doubles as the "still bound" flag.
     */
    protected T target;
    /**
     * Each of the seventeen private View fields holds one clickable view. They are kept only so
     * that unbind can remove the click listener later. Views that only get a field on the target
     * have no matching entry here, because unbind has no listener to remove from them. The field
     * names are used as they stand and carry no meaning of their own.
     */
    private View view2131558825;
    private View view2131559282;
    private View view2131558967;
    private View view2131558971;
    private View view2131558978;
    private View view2131558982;
    private View view2131559065;
    private View view2131559023;
    private View view2131559072;
    private View view2131559076;
    private View view2131559081;
    private View view2131559085;
    private View view2131559089;
    private View view2131559093;
    private View view2131559238;
    private View view2131559082;
    private View view2131559237;

    /**
     * target is final because every anonymous listener below captures it. source is whatever the
     * Finder searches, so one class serves any source kind the Finder supports. Each lookup is a
     * required one, so a view missing from the layout or of the wrong type makes the Finder throw,
     * and the message uses the quoted description. If that happens partway through, the fields and
     * listeners set before the failing line stay in place and no binding object is returned.
     */
    public OtherUserInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
        // Saved first so unbind can reach the activity later. The listeners use the captured
        // parameter, not this field, so they keep working until they are detached.
        this.target = target;

        // Plain bindings use findRequiredViewAsType, which looks up and casts in a single step.
        // Nothing else is kept for these views, and unbind only has to null the target field.
        target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
        // Clickable views take two steps. findRequiredView returns an untyped View, which goes
        // into the private field, and castView then narrows that same object for the target. One
        // lookup therefore serves both the typed field and the listener, and both refer to the
        // same view instance.
        view2131559282 = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        // castView throws if the view found is not an ImageView, naming the field through the
        // description string. This is the same failure that findRequiredViewAsType reports for
        // plain views.
        target.ivBack = finder.castView(view2131559282, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // DebouncingOnClickListener passes a click on to doClick only if no other click handled
        // through it is still pending. A quick double tap therefore reaches the activity once. The
        // same guard applies across all seventeen listeners, not just this one.
        view2131559282.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor calls the same target method with the tapped
                // view. onViewClicked must therefore tell the sources apart by the view it
                // receives, for example by its id, since it gets no other argument.
                target.onViewClicked(v);
            }
        });
        // Bound the same way as the back icon, with the untyped view kept for unbind and a typed
        // copy set on the target.
        view2131558825 = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
        target.ivMore = finder.castView(view2131558825, R.id.iv_more, "field 'ivMore'", ImageView.class);
        view2131558825.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Stored as the support-library Toolbar class, which the imports use here. A layout that
        // holds a different toolbar class fails the cast at this point.
        target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvNickname'", TextView.class);
        target.tvFriendtitle = finder.findRequiredViewAsType(source, R.id.tvfriendtitle, "field 'tvFriendtitle'", TextView.class);
        target.tvFriend = finder.findRequiredViewAsType(source, R.id.tvfriend, "field 'tvFriend'", TextView.class);
        target.tv_label = finder.findRequiredViewAsType(source, R.id.tv_label, "field 'tv_label'", TextView.class);
        // Uses findRequiredView with no cast, so the target field gets a plain View. Any view type
        // is accepted for this id, but a missing view still throws.
        target.spiteLine = finder.findRequiredView(source, R.id.spite_line, "field 'spiteLine'");
        target.rbLadyverify = finder.findRequiredViewAsType(source, R.id.rb_ladyverify, "field 'rbLadyverify'", TextView.class);
        target.osvContent = finder.findRequiredViewAsType(source, R.id.osv_content, "field 'osvContent'", ObservableScrollView.class);
        target.llHeader = finder.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", RelativeLayout.class);
        target.rl_head= finder.findRequiredViewAsType(source,R.id.rl_head,"field 'rl_head'", RelativeLayout.class);
        target.ivHeader = finder.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
        target.headbanner = finder.findRequiredViewAsType(source, R.id.headbanner, "field 'headbanner'", MZBannerView.class);
        target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
        target.ivMemosound = finder.findRequiredViewAsType(source, R.id.iv_memosound, "field 'ivMemosound'", ImageView.class);
        // The container rl_memosound is the clickable view, not the image iv_memosound bound on
        // the line before. Taps on the image only reach the handler if the layout passes them
        // through to this container.
        view2131559238 = finder.findRequiredView(source, R.id.rl_memosound, "field 'rlMemosound' and method 'onViewClicked'");
        target.rlMemosound = finder.castView(view2131559238, R.id.rl_memosound, "field 'rlMemosound'", RelativeLayout.class);
        view2131559238.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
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
        target.tv_user_id=finder.findRequiredViewAsType(source,R.id.tv_user_id,"field 'tv_user_id'", TextView.class);
        target.rlMancharm = finder.findRequiredViewAsType(source, R.id.rl_mancharm, "field 'rlMancharm'", RelativeLayout.class);
        target.tvManplute = finder.findRequiredViewAsType(source, R.id.tv_manplute, "field 'tvManplute'", TextView.class);
        target.rlManplute = finder.findRequiredViewAsType(source, R.id.rl_manplute, "field 'rlManplute'", RelativeLayout.class);
        target.llManParams = finder.findRequiredViewAsType(source, R.id.ll_man_params, "field 'llManParams'", LinearLayout.class);
        target.llUserparams = finder.findRequiredViewAsType(source, R.id.ll_userparams, "field 'llUserparams'", LinearLayout.class);
        // Several RoundButton views follow one after another. Each is a required lookup with a
        // cast, so a layout in which any of them is a different class fails here, before the photo
        // and trends sections are bound.
        target.rbLadyAge = finder.findRequiredViewAsType(source, R.id.rb_ladyage, "field 'rbLadyAge'", RoundButton.class);
        target.rbManAge = finder.findRequiredViewAsType(source, R.id.rb_manage, "field 'rbManAge'", RoundButton.class);
        target.rbWc = finder.findRequiredViewAsType(source, R.id.rb_Wc, "field 'rbWc'", RoundButton.class);
        target.rbHeigh = finder.findRequiredViewAsType(source, R.id.rb_heigh, "field 'rbHeigh'", RoundButton.class);
        target.rbID = finder.findRequiredViewAsType(source, R.id.rb_ID, "field 'rbID'", RoundButton.class);
        target.layoutLabelinfo = finder.findRequiredViewAsType(source, R.id.layout_labelinfo, "field 'layoutLabelinfo'", LinearLayout.class);
        // The target field expects the app's own FlowLayout, not a framework layout, so the layout
        // file must declare that exact class or a subclass of it.
        target.otherLabelinfo = finder.findRequiredViewAsType(source, R.id.otherlabelinfo, "field 'otherLabelinfo'", FlowLayout.class);
        target.ivBluecarmen = finder.findRequiredViewAsType(source, R.id.iv_bluecarmen, "field 'ivBluecarmen'", ImageView.class);
        target.ivGoldcarmen = finder.findRequiredViewAsType(source, R.id.iv_goldcarmen, "field 'ivGoldcarmen'", ImageView.class);
        target.ivPurplecarmen = finder.findRequiredViewAsType(source, R.id.iv_purplecarmen, "field 'ivPurplecarmen'", ImageView.class);
        target.ivRedCarmen= finder.findRequiredViewAsType(source,R.id.iv_redcarmen,"field 'ivRedCarmen'",ImageView.class);
        target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
        target.startimg = finder.findRequiredViewAsType(source, R.id.startimg, "field 'startimg'", ImageView.class);
        target.layoutPhoto = finder.findRequiredViewAsType(source, R.id.layout_photo, "field 'layoutPhoto'", LinearLayout.class);
        // The "more" entries for photos, trends, gifts and honors are each a SuperTextView that is
        // clickable. The list under each one is a plain EasyRecyclerView binding with no listener.
        view2131559023 = finder.findRequiredView(source, R.id.stv_morepho, "field 'stvMorepho' and method 'onViewClicked'");
        target.stvMorepho = finder.castView(view2131559023, R.id.stv_morepho, "field 'stvMorepho'", SuperTextView.class);
        view2131559023.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound without a listener. Any item clicks in this list have to be set up elsewhere on
        // the target.
        target.easyrectclerviewPhoto = finder.findRequiredViewAsType(source, R.id.easyrectclerview_photo, "field 'easyrectclerviewPhoto'", EasyRecyclerView.class);
        view2131559065 = finder.findRequiredView(source, R.id.stv_morethends, "field 'stvMorethends' and method 'onViewClicked'");
        target.stvMorethends = finder.castView(view2131559065, R.id.stv_morethends, "field 'stvMorethends'", SuperTextView.class);
        view2131559065.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.easyrectclerviewTrends = finder.findRequiredViewAsType(source, R.id.easyrectclerview_trends, "field 'easyrectclerviewTrends'", EasyRecyclerView.class);
        target.layoutTrends = finder.findRequiredViewAsType(source, R.id.layout_trends, "field 'layoutTrends'", LinearLayout.class);
        view2131559076 = finder.findRequiredView(source, R.id.stv_moregifts, "field 'stvMoregifts' and method 'onViewClicked'");
        target.stvMoregifts = finder.castView(view2131559076, R.id.stv_moregifts, "field 'stvMoregifts'", SuperTextView.class);
        view2131559076.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.easyrectclerviewGift = finder.findRequiredViewAsType(source, R.id.easyrectclerview_gift, "field 'easyrectclerviewGift'", EasyRecyclerView.class);
        target.layoutGifts = finder.findRequiredViewAsType(source, R.id.layout_gifts, "field 'layoutGifts'", LinearLayout.class);
        view2131559089 = finder.findRequiredView(source, R.id.stv_morehonors, "field 'stvMorehonors' and method 'onViewClicked'");
        target.stvMorehonors = finder.castView(view2131559089, R.id.stv_morehonors, "field 'stvMorehonors'", SuperTextView.class);
        view2131559089.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.easyrectclerviewHonors = finder.findRequiredViewAsType(source, R.id.easyrectclerview_honors, "field 'easyrectclerviewHonors'", EasyRecyclerView.class);
        target.layoutHonors = finder.findRequiredViewAsType(source, R.id.layout_honors, "field 'layoutHonors'", LinearLayout.class);
        target.tvMemotext = finder.findRequiredViewAsType(source, R.id.tv_memotext, "field 'tvMemotext'", TextView.class);
        target.tvBirthday = finder.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        target.llBirthday = finder.findRequiredViewAsType(source, R.id.ll_birthday, "field 'llBirthday'", LinearLayout.class);
        target.tvInterest = finder.findRequiredViewAsType(source, R.id.tv_interest, "field 'tvInterest'", TextView.class);
        target.llInterest = finder.findRequiredViewAsType(source, R.id.ll_interest, "field 'llInterest'", LinearLayout.class);
        target.tvCity = finder.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        target.tv_age = finder.findRequiredViewAsType(source,R.id.tv_age,"field 'tv_age'",TextView.class);
        target.tv_sign =finder.findRequiredViewAsType(source,R.id.tv_sign,"field 'tv_sign'",TextView.class);
        target.tv_connection=finder.findRequiredViewAsType(source,R.id.tv_connection,"field 'tv_connection'",TextView.class);
        target.tv_age1 = finder.findRequiredViewAsType(source,R.id.tv_age1,"field 'tv_age1'",TextView.class);
        target.llCity = finder.findRequiredViewAsType(source, R.id.ll_city, "field 'llCity'", LinearLayout.class);
        target.tvWork = finder.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
        // The tag text views are looked up in the order tv_tag, tv_tag1, tv_tag2, tv_tag3,
        // tv_tag5, tv_tag6, tv_vip, tv_svip, tv_tag4. The order of lookups does not matter,
        // because each one stands on its own. unbind clears them in the same order.
        target.tv_tag=finder.findRequiredViewAsType(source,R.id.tv_tag,"field 'tv_tag'",TextView.class);
        target.tv_tag1=finder.findRequiredViewAsType(source,R.id.tv_tag1,"field 'tv_tag1'",TextView.class);
        target.tv_tag2=finder.findRequiredViewAsType(source,R.id.tv_tag2,"field 'tv_tag2'",TextView.class);
        target.tv_tag3=finder.findRequiredViewAsType(source,R.id.tv_tag3,"field 'tv_tag3'",TextView.class);
        target.tv_tag5=finder.findRequiredViewAsType(source,R.id.tv_tag5,"field 'tv_tag5'",TextView.class);
        target.tv_tag6=finder.findRequiredViewAsType(source,R.id.tv_tag6,"field 'tv_tag6'",TextView.class);
        target.tv_vip=finder.findRequiredViewAsType(source,R.id.tv_vip,"field 'tv_vip'",TextView.class);
        target.tv_svip=finder.findRequiredViewAsType(source,R.id.tv_svip,"field 'tv_svip'",TextView.class);
        target.tv_tag4=finder.findRequiredViewAsType(source,R.id.tv_tag4,"field 'tv_tag4'",TextView.class);
        target.llWork = finder.findRequiredViewAsType(source, R.id.ll_work, "field 'llWork'", LinearLayout.class);
        target.tvMarried = finder.findRequiredViewAsType(source, R.id.tv_married, "field 'tvMarried'", TextView.class);
        target.llMarried = finder.findRequiredViewAsType(source, R.id.ll_married, "field 'llMarried'", LinearLayout.class);
        target.ll_label = finder.findRequiredViewAsType(source,R.id.ll_label, "field 'll_label'",LinearLayout.class);
        target.tvCanxxoo = finder.findRequiredViewAsType(source, R.id.tv_canxxoo, "field 'tvCanxxoo'", TextView.class);
        target.llCanxxoo = finder.findRequiredViewAsType(source, R.id.ll_canxxoo, "field 'llCanxxoo'", LinearLayout.class);
        target.linearLayout3 = finder.findRequiredViewAsType(source, R.id.linearLayout3, "field 'linearLayout3'", LinearLayout.class);
        target.ll_sex_age=finder.findRequiredViewAsType(source,R.id.ll_sex_age,"field 'll_sex_age'", LinearLayout.class);
        target.rlLadyFriendly = finder.findRequiredViewAsType(source, R.id.rl_lady_friendly, "field 'rlLadyFriendly'", RelativeLayout.class);
        target.rlOtherfriend = finder.findRequiredViewAsType(source, R.id.rl_otherfriend, "field 'rlOtherfriend'", RelativeLayout.class);
        target.rlOtherfriendtitle = finder.findRequiredViewAsType(source, R.id.rl_otherfriendtitle, "field 'rlOtherfriendtitle'", RelativeLayout.class);
        // From here to the end of the constructor most lookups are clickable buttons or avatars,
        // each bound with the same three steps: find the untyped view, cast it for the target,
        // attach a listener.
        view2131559072 = finder.findRequiredView(source, R.id.dcb_kicking, "field 'dcbKicking' and method 'onViewClicked'");
        target.dcbKicking = finder.castView(view2131559072, R.id.dcb_kicking, "field 'dcbKicking'", DrawableCenterButton.class);
        view2131559072.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The other user's avatar is clickable, but rivFriendhead, bound further down, has no
        // listener. A tap on it does not reach onViewClicked through this class.
        view2131558967 = finder.findRequiredView(source, R.id.riv_otherfriendhead, "field 'rivOtherfriendhead' and method 'onViewClicked'");
        target.rivOtherfriendhead = finder.castView(view2131558967, R.id.riv_otherfriendhead, "field 'rivOtherfriendhead'", CircleImageView.class);
        view2131558967.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvOtherfriendtitle = finder.findRequiredViewAsType(source, R.id.tv_otherfriendtitle, "field 'tvOtherfriendtitle'", TextView.class);
        target.tvOtherfriendtitlenext = finder.findRequiredViewAsType(source, R.id.tv_otherfriendtitlenext, "field 'tvOtherfriendtitlenext'", TextView.class);
        target.rlFriend = finder.findRequiredViewAsType(source, R.id.rl_friend, "field 'rlFriend'", RelativeLayout.class);
        target.rlMyselftitle = finder.findRequiredViewAsType(source, R.id.rl_myselftitle, "field 'rlMyselftitle'", RelativeLayout.class);
        // The follow control in this relationship area is a DrawableCenterButton. It is a
        // different view from btn_follow, which is bound at the end with its own listener.
        view2131558971 = finder.findRequiredView(source, R.id.dcb_lady_followuser, "field 'dcbLadyFollowuser' and method 'onViewClicked'");
        target.dcbLadyFollowuser = finder.castView(view2131558971, R.id.dcb_lady_followuser, "field 'dcbLadyFollowuser'", DrawableCenterButton.class);
        view2131558971.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rivFriendhead = finder.findRequiredViewAsType(source, R.id.riv_friendhead, "field 'rivFriendhead'", CircleImageView.class);
        target.tvSelftitle = finder.findRequiredViewAsType(source, R.id.tv_selftitle, "field 'tvSelftitle'", TextView.class);
        target.tvFriendtitlenext = finder.findRequiredViewAsType(source, R.id.tv_friendtitlenext, "field 'tvFriendtitlenext'", TextView.class);
        target.rlMyself = finder.findRequiredViewAsType(source, R.id.rl_myself, "field 'rlMyself'", RelativeLayout.class);
        view2131558978 = finder.findRequiredView(source, R.id.dcb_relieveRelation, "field 'dcbRelieveRelation' and method 'onViewClicked'");
        target.dcbRelieveRelation = finder.castView(view2131558978, R.id.dcb_relieveRelation, "field 'dcbRelieveRelation'", DrawableCenterButton.class);
        view2131558978.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view2131558982 = finder.findRequiredView(source, R.id.dcb_myselfstate, "field 'dcbMyselfstate' and method 'onViewClicked'");
        target.dcbMyselfstate = finder.castView(view2131558982, R.id.dcb_myselfstate, "field 'dcbMyselfstate'", DrawableCenterButton.class);
        view2131558982.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rivMyselfheadpho = finder.findRequiredViewAsType(source, R.id.riv_myselfheadpho, "field 'rivMyselfheadpho'", CircleImageView.class);
        // The bottom action tabs (say hello, chat, phone, video) are BottomTabView instances. Each
        // needs its own listener, because clicks on one tab view are not passed to the others
        // through this class.
        view2131559085 = finder.findRequiredView(source, R.id.btv_sayhellow, "field 'btvSayhellow' and method 'onViewClicked'");
        target.btvSayhellow = finder.castView(view2131559085, R.id.btv_sayhellow, "field 'btvSayhellow'", BottomTabView.class);
        view2131559085.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view2131559081 = finder.findRequiredView(source, R.id.btv_chat, "field 'btvChat' and method 'onViewClicked'");
        target.btvChat = finder.castView(view2131559081, R.id.btv_chat, "field 'btvChat'", BottomTabView.class);
        view2131559081.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view2131559093 = finder.findRequiredView(source, R.id.btv_phone, "field 'btvPhone' and method 'onViewClicked'");
        target.btvPhone = finder.castView(view2131559093, R.id.btv_phone, "field 'btvPhone'", BottomTabView.class);
        view2131559093.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The private field used for the video tab is stored and detached like all the others. Its
        // name has no ordering link to the tab it holds.
        view2131559082 = finder.findRequiredView(source,R.id.btv_video,"field 'btvVideo' and method 'onViewClicked'");
        target.btvVideo = finder.castView(view2131559082,R.id.btv_video,"field 'btvVideo'",BottomTabView.class);
        view2131559082.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Last lookup. Once it succeeds, all seventeen private fields are non-null, which unbind
        // relies on, since it calls setOnClickListener on each of them without a null check.
        view2131559237 = finder.findRequiredView(source, R.id.btn_follow, "field 'btn_follow' and method 'onViewClicked'");
        target.btn_follow = finder.castView(view2131559237,R.id.btn_follow,"field 'btn_follow'", RoundButton.class);
        view2131559237.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Releases the activity's views so they can be collected once the activity is gone. It must be
     * called at most once, and only on an object whose constructor finished; otherwise it throws.
     */
    @Override
    public void unbind() {
        // Copied into a local variable so that the field can be set to null at the very end while
        // the field-clearing lines still reach the activity.
        T target = this.target;
        // A second call finds target already null and fails at once. The views and listeners were
        // released by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Each target field set in the constructor is set back to null here, in the same order.
        // Code in the activity that reads these fields after unbind sees null.
        target.llContent = null;
        target.content = null;
        target.ivBack = null;
        target.ivMore = null;
        target.toolbar = null;
        target.tvNickname = null;
        target.tvFriendtitle = null;
        target.tvFriend = null;
        target.tv_label = null;
        // spiteLine was bound as a plain View, but clearing it is the same as for the typed
        // fields.
        target.spiteLine = null;
        target.rbLadyverify = null;
        target.osvContent = null;
        target.llHeader = null;
        target.rl_head = null;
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
        // The fields with underscores in their names are cleared like the rest. A field left out
        // here would keep its view alive after unbind.
        target.tv_user_id=null;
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
        target.layoutLabelinfo = null;
        target.otherLabelinfo = null;
        target.ivBluecarmen = null;
        target.ivGoldcarmen = null;
        target.ivPurplecarmen = null;
        target.ivRedCarmen = null;
        target.iv_sex = null;
        target.startimg = null;
        target.layoutPhoto = null;
        // Clearing the typed field on the target does not detach its listener. That happens below
        // through the private field, which refers to the same view object.
        target.stvMorepho = null;
        target.easyrectclerviewPhoto = null;
        target.stvMorethends = null;
        target.easyrectclerviewTrends = null;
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
        target.tv_age = null;
        target.tv_sign = null;
        target.tv_connection = null;
        target.tv_age1 = null;
        target.llCity = null;
        target.tvWork = null;
        target.tv_tag = null;
        target.tv_tag1 =  null;
        target.tv_tag2 = null;
        target.tv_tag3 = null;
        target.tv_tag5 = null;
        target.tv_tag6 = null;
        target.tv_vip = null;
        target.tv_svip = null;
        target.tv_tag4 = null;
        target.llWork = null;
        target.tvMarried = null;
        target.llMarried = null;
        target.ll_label = null;
        target.tvCanxxoo = null;
        target.llCanxxoo = null;
        target.linearLayout3 = null;
        target.ll_sex_age=null;
        target.rlLadyFriendly = null;
        target.rlOtherfriend = null;
        target.rlOtherfriendtitle = null;
        // The relationship area's buttons and avatars are cleared here. Their listeners are still
        // attached until the block that follows.
        target.dcbKicking = null;
        target.rivOtherfriendhead = null;
        target.tvOtherfriendtitle = null;
        target.tvOtherfriendtitlenext = null;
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
        target.btvSayhellow = null;
        target.btvChat = null;
        target.btvPhone = null;
        target.btvVideo = null;
        // After this line the target holds no bound views. The views themselves still exist and
        // still hold their listeners until the next block runs.
        target.btn_follow = null;

        // Detaching each listener releases the anonymous object that captured the activity, so a
        // view that outlives this binding no longer keeps the activity reachable. Nulling the
        // private field afterwards drops this object's own hold on the view.
        view2131559282.setOnClickListener(null);
        view2131559282 = null;
        view2131558825.setOnClickListener(null);
        view2131558825 = null;
        view2131559238.setOnClickListener(null);
        view2131559238 = null;
        view2131559023.setOnClickListener(null);
        view2131559023 = null;
        view2131559065.setOnClickListener(null);
        view2131559065 = null;
        view2131559076.setOnClickListener(null);
        view2131559076 = null;
        view2131559089.setOnClickListener(null);
        view2131559089 = null;
        // The detach order differs from the binding order but does not matter, because each
        // listener and field is independent of the others.
        view2131559072.setOnClickListener(null);
        view2131559072 = null;
        view2131558967.setOnClickListener(null);
        view2131558967 = null;
        view2131558971.setOnClickListener(null);
        view2131558971 = null;
        view2131558978.setOnClickListener(null);
        view2131558978 = null;
        view2131558982.setOnClickListener(null);
        view2131558982 = null;
        view2131559085.setOnClickListener(null);
        view2131559085 = null;
        view2131559081.setOnClickListener(null);
        view2131559081 = null;
        view2131559093.setOnClickListener(null);
        view2131559093 = null;
        view2131559082.setOnClickListener(null);
        view2131559082 = null;
        // Last listener removed. From here on, a tap on any of the seventeen views no longer
        // reaches onViewClicked through this binding.
        view2131559237.setOnClickListener(null);
        view2131559237 = null;
        // Cleared last so that the null check at the top of this method rejects any later call.
        this.target = null;
    }
}
