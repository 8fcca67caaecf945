/*
 * Shows the signed-in user's personal page: profile header, three server-defined menu lists, an ad
 * carousel, and price or balance rows chosen by the user's sex code. initView builds the three
 * RecyclerViews and wires their click handlers. initData then renders a cached JSON copy of the
 * page from shared preferences at once and refreshes it from SettingService, with both paths going
 * through setdata. EventBus is registered in onCreate and unregistered in onDestroy, so events can
 * arrive while no view exists; the isViewPrepare flag, set in onViewCreated and cleared in
 * onDestroyView, lets handlers skip work until ButterKnife-bound views are live.
 */
package com.mm.michat.home.ui.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.event.FaceAuthOkEvent;
import com.mm.michat.base.utils.CheckValidUtil;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.common.widget.MZbanner.holder.MZHolderCreator;
import com.mm.michat.common.widget.MZbanner.holder.MZViewHolder;
import com.mm.michat.home.event.RefreshCanCallEvent;
import com.mm.michat.home.event.RefreshMatchPriceEvent;
import com.mm.michat.home.event.RefreshMySelfInfoEvent;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.home.ui.activity.LockSelfAccountDialog;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.adapter.BoxmenuAdapter;
import com.mm.michat.personal.adapter.LinemenuAdapter;
import com.mm.michat.personal.entity.PersonalHintTime;
import com.mm.michat.personal.entity.PersonalListBean;
import com.mm.michat.personal.service.SettingService;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.utils.manager.UserIntentManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalFragment3 extends MichatBaseFragment implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.tv_videoprice)
    TextView tvVideoprice;
    @BindView(R.id.shoucangrl)
    RelativeLayout llLadyPricesetting;
    @BindView(R.id.jingyanRoot)
    LinearLayout llCarmen;
    @BindView(R.id.jinbinum)
    TextView tvRechargemoney;
    @BindView(R.id.jinbit)
    TextView tvRechargemoneydesc;

    @BindView(R.id.user_name)
    TextView tvNickname;
    @BindView(R.id.guanzhunum)
    TextView rbLadyverify;
    @BindView(R.id.qianming)
    TextView tvUsernum;
    @BindView(R.id.touxiang)
    CircleImageView civUserhead;
    @BindView(R.id.rlv_boxmenu)
    RecyclerView rlvBoxmenu;
    @BindView(R.id.rlv_linemenu)
    RecyclerView rlvLinemenu;
    @BindView(R.id.rlv_linemenu2)
    RecyclerView rlvLinemenu2;
    @BindView(R.id.rl_linemenu)
    RelativeLayout rlLinemenu;
    @BindView(R.id.rl_linemenu2)
    RelativeLayout rlLinemenu2;
    @BindView(R.id.rl_boxmenu)
    RelativeLayout rlBoxmenu;
    @BindView(R.id.adbanner)
    MZBannerView adbanner;
    @BindView(R.id.rl_adbanner)
    RelativeLayout rlAdbanner;
    @BindView(R.id.ll_yuebiyue)
    LinearLayout llYuebiyue;
    @BindView(R.id.shezhmg)
    ImageView tvSetting;
    @BindView(R.id.bianji1)
    RelativeLayout lUserinfo;

    /**
     * True only between onViewCreated and onDestroyView; event handlers check it so they don't
     * touch views that ButterKnife has unbound.
     */
    boolean isViewPrepare = false;
    Unbinder unbinder;
    SettingService settingService = new SettingService();
    /**
     * Last page data handed to setdata, from cache or network; onViewClicked reads its goexchange,
     * exchangelog and gopay links, so those clicks do nothing until data has arrived.
     */
    PersonalListBean personalList;
    BoxmenuAdapter boxmenuAdapter;
    LinemenuAdapter linemenuAdapter, linemenuAdapter2;
    /**
     * Backing lists start empty so the adapters can be built in initView before any data; setdata
     * replaces these references, and the click handlers read url and titles from the current list
     * by position.
     */
    List<PersonalListBean.BoxmenuBean> boxmenuBeanList = new ArrayList<>();
    List<PersonalListBean.LinemenuBean> linemenuBeanList = new ArrayList<>();
    List<PersonalListBean.LinemenuBean> linemenuBeanList2 = new ArrayList<>();
    String userheadpho;
    /**
     * Carousel entries currently shown; the banner click listener indexes into it, so it is
     * reassigned together with setPages in setdata.
     */
    private List<PersonalListBean.CarouselContent> bannerlist = new ArrayList<>();


    /**
     * Factory that stores the given string under the "title" argument key.
     */
    public static PersonalFragment3 newInstance(String s) {
        Bundle args = new Bundle();
        args.putString("title", s);
        PersonalFragment3 fragment = new PersonalFragment3();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_geren;
    }

    @Override
    protected void initView() {

        LinearLayoutManager linemenuLayoutManager = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        LinearLayoutManager linemenuLayoutManager2 = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        GridLayoutManager boxmenuLayoutManager = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        // Adapters are created over the empty field lists here and must exist before initEvent,
        // which attaches click listeners to them.
        boxmenuAdapter = new BoxmenuAdapter(boxmenuBeanList, getContext());
        linemenuAdapter = new LinemenuAdapter(linemenuBeanList, getContext());
        linemenuAdapter2 = new LinemenuAdapter(linemenuBeanList2, getContext());
        rlvBoxmenu.setAdapter(boxmenuAdapter);
        rlvLinemenu.setAdapter(linemenuAdapter);
        rlvLinemenu2.setAdapter(linemenuAdapter2);

        rlvBoxmenu.setLayoutManager(boxmenuLayoutManager);
        rlvLinemenu.setLayoutManager(linemenuLayoutManager);
        rlvLinemenu2.setLayoutManager(linemenuLayoutManager2);
        // Each line list gets its own divider instance in colour #e5e5e5, with 0.5dp and 12dp
        // converted to pixels for the current screen density.
        DividerDecoration dividerDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DimenUtil.dp2px(getActivity(), 0.5f), DimenUtil.dp2px(getActivity(), 12), 0);
        DividerDecoration dividerDecoration2 = new DividerDecoration(Color.parseColor("#e5e5e5"), DimenUtil.dp2px(getActivity(), 0.5f), DimenUtil.dp2px(getActivity(), 12), 0);
        rlvLinemenu.addItemDecoration(dividerDecoration);
        rlvLinemenu2.addItemDecoration(dividerDecoration2);
        rlvLinemenu.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
        initEvent();


    }


    /**
     * Attaches click handling to the three menus and the banner; the menu handlers share one
     * pattern: clear the item's hint, post a HideReadDot event, then navigate by the item's url.
     */
    private void initEvent() {
        BoxmenuAdapter.OnItemClickListener boxclick = new BoxmenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int itemPosition) {

                // A negative position is ignored, so no list lookup runs for it.
                if (itemPosition < 0)
                    return;
                PersonalHintTime hintTime = new PersonalHintTime();
                PersonalListBean.BoxmenuBean boxmenuBean = boxmenuAdapter.getItem(itemPosition);
                // A non-empty hint is parsed as text after the first comma, e.g. "red,5" stores
                // time 5; with no comma indexOf gives -1 and the whole hint is parsed, and a
                // non-numeric part makes Integer.valueOf throw.
                if (!StringUtil.isEmpty(boxmenuBean.hint)) {
                    hintTime.type = boxmenuBean.id;
                    hintTime.time = Integer.valueOf(boxmenuBean.hint.substring(boxmenuBean.hint.indexOf(",") + 1, boxmenuBean.hint.length()));
                    hintTime.isClick = true;
                    // The clicked state is saved through PersonalHintTime.update, keyed by the
                    // item id, before the adapter hides the hint at this position.
                    hintTime.update();
                    boxmenuAdapter.hideHint(itemPosition);
                }
                final String url = boxmenuBeanList.get(itemPosition).url;
                final String title = boxmenuBeanList.get(itemPosition).name;
                final String righttitle = boxmenuBeanList.get(itemPosition).right_name;
                final String righturl = boxmenuBeanList.get(itemPosition).right_url;
                EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true,MiChatApplication.PERSONALP));
                // The internal-or-not flag comes from CheckValidUtil.isIntermal on the url, and
                // the title and right-side title and url are passed along with it.
                UserIntentManager.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(url), url, title, righttitle, righturl);


            }

        };
        LinemenuAdapter.OnItemClickListener lineOneMenuClickListener = new LinemenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int itemPosition) {

                if (itemPosition < 0)
                    return;
                PersonalHintTime hintTime = new PersonalHintTime();
                PersonalListBean.LinemenuBean lineBean = linemenuAdapter.getItem(itemPosition);
                // Unlike the box menu, a line item's hint is consumed only when it contains "red";
                // any other hint stays visible after the click.
                if (!StringUtil.isEmpty(lineBean.hint) && lineBean.hint.contains("red")) {
                    hintTime.type = lineBean.id;
                    hintTime.time = Integer.valueOf(lineBean.hint.substring(lineBean.hint.indexOf(",") + 1, lineBean.hint.length()));
                    hintTime.isClick = true;
                    hintTime.update();

                    linemenuAdapter.hideHint(itemPosition);
                }
                final String url = linemenuBeanList.get(itemPosition).url;
                final String title = linemenuBeanList.get(itemPosition).name;
                final String righttitle = linemenuBeanList.get(itemPosition).right_name;
                final String righturl = linemenuBeanList.get(itemPosition).right_url;
                if ("in://lockaccount".equals(url))
                    showLockInfoDialog();
                else
                    UserIntentManager.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(url), url, title, righttitle, righturl);
                // The HideReadDot event is posted after navigation here, whereas the box menu
                // posts it before navigating.
                EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true,MiChatApplication.PERSONALP));
            }
        };

        LinemenuAdapter.OnItemClickListener lineTwoMenuClickListener = new LinemenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int itemPosition) {

                if (itemPosition < 0)
                    return;
                final PersonalHintTime hintTime = new PersonalHintTime();
                // The second line menu repeats the first one's handling but reads from
                // linemenuAdapter2 and linemenuBeanList2, and also logs the url and titles.
                PersonalListBean.LinemenuBean lineBean = linemenuAdapter2.getItem(itemPosition);
                if (!StringUtil.isEmpty(lineBean.hint) && lineBean.hint.contains("red")) {
                    hintTime.type = lineBean.id;
                    hintTime.time = Integer.valueOf(lineBean.hint.substring(lineBean.hint.indexOf(",") + 1, lineBean.hint.length()));
                    hintTime.isClick = true;
                    hintTime.update();

                    linemenuAdapter2.hideHint(itemPosition);
                }
                final String url = linemenuBeanList2.get(itemPosition).url;
                final String title = linemenuBeanList2.get(itemPosition).name;
                final String righttitle = linemenuBeanList2.get(itemPosition).right_name;
                final String righturl = linemenuBeanList2.get(itemPosition).right_url;
                KLog.e("tlol>>>temp=" + url);
                KLog.e("tlol>>>title=" + title);
                KLog.e("tlol>>>righttitle=" + righttitle);
                KLog.e("tlol>>>righturl=" + righturl);
                if ("in://lockaccount".equals(url))
                    showLockInfoDialog();
                else
                    UserIntentManager.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(url), url, title, righttitle, righturl);
                EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true,MiChatApplication.PERSONALP));
            }
        };
        boxmenuAdapter.setClickListener(boxclick);
        linemenuAdapter.setClickListener(lineOneMenuClickListener);
        linemenuAdapter2.setClickListener(lineTwoMenuClickListener);
        adbanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int i) {
                // The banner index maps straight into bannerlist, whose entries were set by the
                // same setdata call that gave the banner its pages.
                PaseJsonData.parseWebViewTag(bannerlist.get(i).carouselUrl, getContext());
            }
        });
    }

    /**
     * The lock dialog is shown through the child fragment manager, so it is tied to this
     * fragment's lifecycle.
     */
    private void showLockInfoDialog() {
        final LockSelfAccountDialog dialog = new LockSelfAccountDialog();
        dialog.show(getChildFragmentManager());
    }

    /**
     * Renders twice: first from the JSON cached under GET_MYPAM in "michat_systemsetting", then
     * again when the network reply arrives; an empty cache skips the first pass.
     */
    @Override
    protected void initData() {
        String tempReal = new SPUtil("michat_systemsetting").getString(HttpApi.Setting.GET_MYPAM, "");
        if (!StringUtil.isEmpty(tempReal)) {
            personalList = PersonalListBean.parseJsonData(tempReal);
            if (null != personalList)
                setdata(personalList);
        }
        // A failed request leaves whatever the cache pass rendered on screen, since onFail does
        // nothing.
        settingService.getMyPam(new ReqCallback<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean personaListBeann) {

                KLog.d("personalFragment", android.R.attr.data);
                personalList = personaListBeann;
                if (null != personalList)
                    setdata(personalList);

            }

            @Override
            public void onFail(int errCode, String msg) {

            }
        });
    }

    @Override
    protected void lazyFetchData() {
        initData();

    }


    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause form one analytics pair under the class's simple
        // name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewPrepare = true;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshUnReadEvent.RefreshPersonalFragment event) {
        if (event == null)
            return;
        if (isViewPrepare)
            initData();

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMySelfInfoEvent event) {
        // On JELLY_BEAN_MR2 and later a detached fragment ignores the event; otherwise any
        // non-null event reloads the page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached()) {
            return;
        }
        if (null != event) {
            initData();
        }

    }

    /**
     * Pushes page data into the views; each menu section is hidden when its list is null and shown
     * with the adapter's addList otherwise.
     */
    public void setdata(PersonalListBean personalList) {

        // Returns at once on null data or when isViewPrepared is false, so cached or network
        // results that arrive without a view are not rendered.
        if (null == personalList || !isViewPrepared) return;
        if (null != personalList.boxmenu) {
            rlBoxmenu.setVisibility(View.VISIBLE);
            boxmenuBeanList = personalList.boxmenu;
            boxmenuAdapter.addList(boxmenuBeanList);
        } else {
            rlBoxmenu.setVisibility(View.GONE);
        }
        if (null != personalList.linemenu) {
            rlLinemenu.setVisibility(View.VISIBLE);
            linemenuBeanList = personalList.linemenu;
            linemenuAdapter.addList(linemenuBeanList);
        } else {
            rlLinemenu.setVisibility(View.GONE);
        }
        if (null != personalList.linetwo) {
            rlLinemenu2.setVisibility(View.VISIBLE);
            linemenuBeanList2 = personalList.linetwo;
            linemenuAdapter2.addList(linemenuBeanList2);
        } else {
            rlLinemenu2.setVisibility(View.GONE);
        }


        KLog.e("tlol>>>轮播广告");

        // The carousel shows only when carouselInfo, its list and at least one entry all exist.
        if (null != personalList.carouselInfo && null != personalList.carouselInfo.carouselContentList && personalList.carouselInfo.carouselContentList.size() > 0) {
            KLog.e("tlol>>>轮播广告不为空：" + personalList.carouselInfo.carouselContentList.get(0).carouselImg);
            this.bannerlist = personalList.carouselInfo.carouselContentList;
            // A positive height is in dp and becomes the banner's pixel height at full width, e.g.
            // height 120 gives dp2px(120); zero or less hides the banner.
            if (personalList.carouselInfo.height > 0) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        DimenUtil.dp2px(MiChatApplication.getContext(), personalList.carouselInfo.height));
                adbanner.setLayoutParams(layoutParams);
                adbanner.setVisibility(View.VISIBLE);
                adbanner.setPages(this.bannerlist, new MZHolderCreator<ViewPagerHolder>() {
                    @Override
                    public ViewPagerHolder createViewHolder() {
                        return new ViewPagerHolder();
                    }
                });
                // Autoplay with a 3000 ms delay starts only for two or more pages; a single page
                // stays still.
                if (this.bannerlist.size() > 1) {
                    if (null != adbanner) {
                        adbanner.setDelayedTime(3000);
                        adbanner.start();
                    }
                }
            } else {
                adbanner.setVisibility(View.GONE);
            }
        } else {
            adbanner.setVisibility(View.GONE);
        }

        // For sex code "2" the price row appears only when both video and sound prices are
        // non-empty, showing the video price with the "约币" unit suffix and underlined; any other
        // code shows the recharge balance row instead.
        if (UserSession.getUserSex().equals("2")) {
            if (!StringUtil.isEmpty(personalList.videoprice) && !StringUtil.isEmpty(personalList.soundprice)) {
                llLadyPricesetting.setVisibility(View.VISIBLE);
                tvVideoprice.setText(personalList.videoprice + "约币");
                tvVideoprice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                if (!StringUtil.isEmpty(personalList.canvideo)) {

                    if (StringUtil.isEmpty(personalList.canvoice)) {

                    } else {

                    }
                }
            } else {
                llLadyPricesetting.setVisibility(View.GONE);
            }
        } else {
            tvRechargemoney.setText(personalList.rechargemoney);
            tvRechargemoneydesc.setText(personalList.rechargemoneydesc);
            llLadyPricesetting.setVisibility(View.GONE);
            llYuebiyue.setVisibility(View.VISIBLE);
        }

        // Stops here if the header views are not bound, so the name, badge and avatar are left as
        // they were.
        if (null == tvUsernum)
            return;

        if (null != personalList && !StringUtil.isEmpty(personalList.usernum))
            tvUsernum.setText("ID:" + personalList.usernum);
        // An empty nickname falls back to the user number, so the name line is never left with
        // stale text while a number exists.
        if (!StringUtil.isEmpty(personalList.nickname)) {
            tvNickname.setText(personalList.nickname);
        } else {
            tvNickname.setText(personalList.usernum);
        }

        if (UserSession.getUserSex().equals("2")) {
            rbLadyverify.setVisibility(View.VISIBLE);
            // The badge background is cast to GradientDrawable, so the layout must give this view
            // a shape drawable; its fill colour is then changed in place.
            GradientDrawable myGrad = (GradientDrawable) rbLadyverify.getBackground();
            // Resources are read only while the fragment is added, since getResources needs an
            // attached host.
            if (isAdded()) {
                int colorid = getResources().getColor(R.color.TextColorbf);
                // verify "0" gives the unverified label in TextColorbf, "1" the verified label in
                // bgverify1, "4" the official label in bgverify4; any other value hides the badge.
                if (personalList.verify != null && personalList.verify.equals("0")) {
                    rbLadyverify.setText("未认证");
                    colorid = getResources().getColor(R.color.TextColorbf);

                } else if (personalList.verify != null && personalList.verify.equals("1")) {
                    rbLadyverify.setText("已认证");
                    colorid = getResources().getColor(R.color.bgverify1);

                } else if (personalList.verify != null && personalList.verify.equals("4")) {
                    rbLadyverify.setText("官方");
                    colorid = getResources().getColor(R.color.bgverify4);
                } else {
                    rbLadyverify.setVisibility(View.GONE);
                }
                myGrad.setColor(colorid);
            }
            rbLadyverify.setBackgroundDrawable(myGrad);
        } else {
            rbLadyverify.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(personalList.helps_url)) {
            // The help link is stored under "helps_url" in "sys_setting" preferences for reading
            // elsewhere.
            new SPUtil("sys_setting").put("helps_url", personalList.helps_url);
        }
        KLog.d("tlol>>>>headpho=" + personalList.headpho);
        // A non-empty head photo url is both saved and set in UserSession, then loaded with high
        // priority, memory and full disk caching, no animation and the default head on error; an
        // empty url clears both and shows the default head.
        if (!StringUtil.isEmpty(personalList.headpho)) {
            userheadpho = personalList.headpho;
            UserSession.saveSelfHeadpho(userheadpho);
            UserSession.setSelfHeadpho(userheadpho);


            RequestOptions mRequestOptions = new RequestOptions()
                    .priority(Priority.HIGH) //设置图片加载的优先级

                    .skipMemoryCache(false)// 使用内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.ALL)//设置硬盘缓存
                    .dontAnimate()
                    .error(R.drawable.head_default);//异常情况占位图
            GlideUtils.loadImageViewOptions(getContext(), personalList.headpho, mRequestOptions, civUserhead, 1);
        } else {
            civUserhead.setImageResource(R.drawable.head_default);
            UserSession.saveSelfHeadpho("");
            UserSession.setSelfHeadpho("");
        }

        PersonalListBean.VipInfo vipInfo = personalList.vipInfo;


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate rather than onCreateView keeps this fragment subscribed across
        // view recreation until onDestroy.
        EventBus.getDefault().register(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FaceAuthOkEvent faceAuthOkEvent) {
        try {
            RequestOptions mRequestOptions = new RequestOptions()
                    .priority(Priority.HIGH) //设置图片加载的优先级
                    .skipMemoryCache(false)// 使用内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.ALL)//设置硬盘缓存
                    .dontAnimate()
                    .error(R.drawable.head_default);//异常情况占位图
            GlideUtils.loadImageViewOptions(getContext(), faceAuthOkEvent.temp_midleheadpho, mRequestOptions, civUserhead, 1);
            Log.i("PersonalFragment", "faceAuthOkEvent.temp_midleheadpho = " + faceAuthOkEvent.temp_midleheadpho);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMatchPriceEvent event) {
        // Price updates are dropped while the view is destroyed. They are also dropped while the
        // fragment is detached or hidden, except below JELLY_BEAN_MR2.
        if (!isViewPrepare || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached() || isHidden()))) {
            return;
        }
        // Any price type other than "voice" is treated as the video price and written to the video
        // price text as given.
        if (!event.getPriceType().equals("voice")) {

            tvVideoprice.setText(event.getPrice());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here fills every @BindView field; the returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        KLog.d("onCreateView" + getClass().getName() + "====" + toString());
        return view;

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding comes before clearing the flag; handlers that check isViewPrepare then skip
        // the unbound views.
        unbinder.unbind();
        isViewPrepare = false;
        KLog.d("onDestroyView" + getClass().getName() + "====" + toString());
    }

    /**
     * Dispatches header and row clicks; the exchange and pay rows need personalList with a
     * non-empty link, otherwise the click does nothing.
     */
    @OnClick({R.id.layout_earnedmoney, R.id.ll_videopricesetting, R.id.ll_yuebiyue, R.id.shezhmg, R.id.bianji1, R.id.touxiang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_earnedmoney:
                if (personalList != null && !StringUtil.isEmpty(personalList.goexchange)) {

                    // Opens the exchange page in a web view titled with the exchange-record label
                    // and also passes the exchange log link.
                    UserIntentManager.navToWebViewActivity("兑换记录", "", personalList.goexchange, getContext(), personalList.exchangelog);

                }

                break;
            case R.id.ll_videopricesetting:
                UserIntentManager.navToSetUserPrice(getContext(), "video");
                break;

            case R.id.ll_yuebiyue:
                if (personalList != null && !StringUtil.isEmpty(personalList.gopay)) {
                    PaseJsonData.parseWebViewTag(personalList.gopay, getContext());

                }
                break;
            case R.id.shezhmg:
                UserIntentManager.navToSystemSetting(getContext());
                break;
            case R.id.bianji1:
                HomeIntentManager.navToMyselfUserInfoActivity(getContext(), UserSession.getUserid());
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }


    /**
     * Logs system memory figures, converting bytes to megabytes with integer division, e.g.
     * 3221225472 / 1048576 = 3072; the runtime total is multiplied by 1.0 so it keeps a fraction.
     */
    public static void getMemoryInfo() {

        // 获取ActivityManager
        ActivityManager am = (ActivityManager) MiChatApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // 获取MemoryInfo对象
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // 获取MemoryInfo，将下面字段填充到memoryInfo对象
        am.getMemoryInfo(memoryInfo);
        Log.e("Memory", "系统总内存:" + memoryInfo.totalMem / (1024 * 1024) + "M");
        Log.e("Memory", "应用占用dalvik内存:" + Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024) + "M");
        Log.e("Memory", "系统剩余内存:" + memoryInfo.availMem / (1024 * 1024) + "M");
        Log.e("Memory", "系统是否处于低内存运行：" + memoryInfo.lowMemory);
        Log.e("Memory", "系统剩余内存低于" + memoryInfo.threshold / (1024 * 1024) + "M时为低内存运行");

    }

    /**
     * Logs the runtime's maximum heap in megabytes next to the memory class and large memory
     * class, which ActivityManager already reports in megabytes.
     */
    public static void getMaxMemoryInfo() {
        //最大分配内存
        Log.e("MaxMemory:", Long.toString(Runtime.getRuntime().maxMemory() / (1024 * 1024)));
        ActivityManager mActivityManager = (ActivityManager) MiChatApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        Log.e("MemoryClass:", Long.toString(mActivityManager.getMemoryClass()));
        Log.e("LargeMemoryClass:", Long.toString(mActivityManager.getLargeMemoryClass()));
    }


    UserService userService = new UserService();
    /**
     * Type "1" toggles video calls, "0" toggles voice calls and any other type toggles chat
     * charging; isOpen "1" means turn on.
     */
    private void setCanCall(final String type, final String isOpen) {
        if ("1".equals(type)) {
            userService.setCanvideo(isOpen, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    String string;
                    if ("1".equals(isOpen)) {
                        // On success a RefreshCanCallEvent carrying the same type and on/off value
                        // is posted so other subscribers can update, then a centred toast
                        // confirms.
                        EventBus.getDefault().post(new RefreshCanCallEvent("1", "1"));
                        string = "视频上线成功";
                    } else {
                        EventBus.getDefault().post(new RefreshCanCallEvent("1", "0"));
                        string = "视频下线成功";
                    }
                    KLog.w(result);
                    ToastUtil.showShortToastCenter(string);
                }

                @Override
                public void onFail(int errCode, String msg) {
                    KLog.w(msg);
                    if ("1".equals(isOpen)) {
                    } else {
                    }
                    // Error code -1 shows a network-failure toast; any other code shows the
                    // server's message.
                    if (errCode == -1)
                        showShortToast("设置失败，请检查网络");
                    else
                        showShortToast(msg);
                }
            });
        } else if ("0".equals(type)) {
            userService.setCanvoice(isOpen, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    String string;
                    if ("1".equals(isOpen)) {
                        EventBus.getDefault().post(new RefreshCanCallEvent("0", "1"));
                        string = "语音上线成功";
                    } else {
                        EventBus.getDefault().post(new RefreshCanCallEvent("0", "0"));
                        string = "语音下线成功";
                    }
                    KLog.w(result);
                    ToastUtil.showShortToastCenter(string);
                }

                @Override
                public void onFail(int errCode, String msg) {
                    KLog.w(msg);
                    if ("1".equals(isOpen)) {
                    } else {
                    }
                    if (errCode == -1)
                        showShortToast("设置失败，请检查网络");
                    else
                        showShortToast(msg);
                }
            });
        } else {
            userService.setIsCharCharge(isOpen, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    ToastUtil.showShortToastCenter("1".equals(isOpen) ? "聊天收费开启" : "聊天收费关闭");
                }

                @Override
                public void onFail(int errCode, String msg) {
                    if ("1".equals(isOpen)) {

                    } else {

                    }
                    if (errCode == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else
                        showShortToast(msg);

                }
            });
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshCanCallEvent event) {

        // On JELLY_BEAN_MR2 and later the event is ignored while this fragment is detached or
        // hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached() || isHidden())) {
            return;
        }

        if (null != event) {
            if("1".equals(event.getType())){
            }else{
            }
        }
    }
    /**
     * Carousel page holder: createView makes one bare ImageView per page, and onBind loads that
     * entry's image into it.
     */
    public class ViewPagerHolder implements MZViewHolder<PersonalListBean.CarouselContent> {
        private ImageView adImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            adImageView = new ImageView(context);
            return adImageView;
        }

        @Override
        public void onBind(Context context, int position, PersonalListBean.CarouselContent data) {
            // 数据绑定

            if (!StringUtil.isEmpty(data.carouselImg)) {
                // The image is stretched with FIT_XY to fill the banner's set height, skipping the
                // memory cache but caching all variants on disk; an empty image url leaves the
                // view untouched.
                adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                RequestOptions glideOptions = new RequestOptions()
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);
                GlideUtils.loadImageViewOptions(getContext(), data.carouselImg, glideOptions, adImageView);
            }


        }
    }
}
