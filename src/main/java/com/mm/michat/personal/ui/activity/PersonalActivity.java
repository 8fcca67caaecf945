/*
 * Shows the signed-in user's personal page: avatar, name, ID, gender badge, star level, follow
 * count, three menu lists and an ad banner. initData first renders any JSON cached under the
 * GET_MYPAM key, then asks SettingService for fresh data and renders again on success. Both paths
 * go through setdata, which points the list fields at the server's lists, feeds the adapters and
 * shows or hides each section. initEvent runs at the end of initView and attaches click listeners
 * that read those list fields by position, clear item hints and open the target screen. The
 * activity is registered with EventBus from onCreate to onDestroy, so a FaceAuthOkEvent can
 * replace the avatar.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.event.FaceAuthOkEvent;
import com.mm.michat.base.utils.CheckValidUtil;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.common.widget.MZbanner.holder.MZHolderCreator;
import com.mm.michat.common.widget.MZbanner.holder.MZViewHolder;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalActivity extends MichatBaseActivity {

    @BindView(R.id.touxiang)
    CircleImageView civUserhead_s;
    @BindView(R.id.user_name)
    TextView tvNickname_s;
    @BindView(R.id.qianming)
    TextView tvUsernum_s;
    @BindView(R.id.shezhmg)
    ImageView tvSetting_s;
    @BindView(R.id.levelt)
    TextView levelt;
    @BindView(R.id.guanzhunum)
    TextView guanzhunum;
    @BindView(R.id.rlv_boxmenu)
    RecyclerView rlvBoxmenu;
    @BindView(R.id.rl_boxmenu)
    RelativeLayout rlBoxmenu;
    @BindView(R.id.rlv_linemenu)
    RecyclerView rlvLinemenu;
    @BindView(R.id.rl_linemenu)
    RelativeLayout rlLinemenu;
    @BindView(R.id.rlv_linemenu2)
    RecyclerView rlvLinemenu2;
    @BindView(R.id.rl_linemenu2)
    RelativeLayout rlLinemenu2;
    @BindView(R.id.startimg)
    ImageView startimg;
    @BindView(R.id.xingbier)
    RelativeLayout xingbie;
    @BindView(R.id.xingbietu)
    ImageView xingbietu;
    @BindView(R.id.adbanner)
    MZBannerView adbanner;
    @BindView(R.id.rl_adbanner)
    RelativeLayout rlAdbanner;
    /**
     * Head photo URL from the last setdata call that carried one; it is not reset when a later
     * bean has none.
     */
    String userheadpho;
    SettingService settingService = new SettingService();
    /**
     * Last bean rendered, whether it came from the cache or from the network.
     */
    PersonalListBean personalList;
    BoxmenuAdapter boxmenuAdapter;
    LinemenuAdapter linemenuAdapter;
    LinemenuAdapter linemenuAdapter2;
    /**
     * Backing lists for the three menus. The adapters are built over these initial empty lists,
     * and setdata later points the fields at the server's lists. The click listeners read url,
     * name and the right-side fields from whatever these fields hold at click time.
     */
    List<PersonalListBean.BoxmenuBean> boxmenuBeanList = new ArrayList<>();
    List<PersonalListBean.LinemenuBean> linemenuBeanList = new ArrayList<>();
    List<PersonalListBean.LinemenuBean> linemenuBeanList2 = new ArrayList<>();
    /**
     * Banner pages. The banner click listener indexes this list by page position, so it has to be
     * the same list that was passed to setPages.
     */
    private List<PersonalListBean.CarouselContent> bannerlist = new ArrayList<>();

    UserService userService = new UserService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields; any use of them before this call sees null.
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy, so onEventBus only fires while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void initView() {
        // The shared title bar is emptied and hidden; this page's header is made of the bound
        // views instead.
        titleBar.clearViews();
        titleBar.setVisibility(View.GONE);
        // Both line menus use vertical managers that refuse vertical scrolling, so the lists do
        // not scroll on their own inside the page.
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(this, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManagerWrapper linearLayoutManager2 = new LinearLayoutManagerWrapper(this, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        KLog.d("tlol>>>boxmenuBeanList>> init>size=" + boxmenuBeanList.size());
        // Three-column grid for the box menu with scrolling disabled in both directions; for
        // example, six items lay out as two rows of three.
        GridLayoutManager boxLayoutManager = new GridLayoutManager(PersonalActivity.this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        // The adapters are created over the current list fields; setdata fills them later through
        // addList.
        boxmenuAdapter = new BoxmenuAdapter(boxmenuBeanList, PersonalActivity.this);
        linemenuAdapter = new LinemenuAdapter(linemenuBeanList, PersonalActivity.this);
        linemenuAdapter2 = new LinemenuAdapter(linemenuBeanList2, PersonalActivity.this);
        rlvBoxmenu.setAdapter(boxmenuAdapter);
        rlvLinemenu.setAdapter(linemenuAdapter);
        rlvLinemenu2.setAdapter(linemenuAdapter2);
        rlvBoxmenu.setLayoutManager(boxLayoutManager);
        rlvLinemenu.setLayoutManager(linearLayoutManager);
        rlvLinemenu2.setLayoutManager(linearLayoutManager2);
        // The listeners reference the adapters, so initEvent must run after they are created
        // above.
        initEvent();
    }

    /**
     * bianji1 opens the profile editor for the signed-in user id; shezhmg closes this activity.
     */
    @OnClick({R.id.bianji1, R.id.shezhmg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bianji1:
                //编辑个人信息
                HomeIntentManager.navToMyselfUserInfoActivity(PersonalActivity.this, UserSession.getUserid());
                break;
            case R.id.shezhmg:
                finish();
                break;
        }
    }

    private void initEvent() {
        // Box menu clicks clear the item's hint if it has one, post HideReadDot for PERSONALP,
        // then open the item's url.
        BoxmenuAdapter.OnItemClickListener boxlistener = new BoxmenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                // Negative positions, such as RecyclerView's -1 for no position, are ignored.
                if (pos < 0) {
                    return;
                }
                PersonalHintTime personalHintTime = new PersonalHintTime();
                PersonalListBean.BoxmenuBean boxmenuBean = boxmenuAdapter.getItem(pos);

                // Hints are only consumed for items whose url lacks "web"; other items keep their
                // hint after a click.
                if (!StringUtil.isEmpty(boxmenuBean.hint) && !boxmenuBean.url.contains("web")) {
                    personalHintTime.type = boxmenuBean.id;
                    // Takes everything after the first comma as the time, so "a,120" gives "120".
                    // With no comma, indexOf returns -1 and the whole hint is used.
                    // Integer.valueOf throws NumberFormatException if that text is not a whole
                    // number.
                    String time = boxmenuBean.hint.substring(boxmenuBean.hint.indexOf(",") + 1, boxmenuBean.hint.length());
                    // When the tail equals this literal text, time is left unset, but the record
                    // is still marked clicked and updated.
                    if (!time.equals("text:认证成功赚钱更容易")) {
                        personalHintTime.time = Integer.valueOf(time);
                    }
                    personalHintTime.isClick = true;
                    // The record carries type set to the item id and isClick set to true; hideHint
                    // is then called for the same row.
                    personalHintTime.update();
                    boxmenuAdapter.hideHint(pos);
                }

                // Navigation data comes from the list field, not from the adapter item read above;
                // both are indexed by the same pos.
                String url = boxmenuBeanList.get(pos).url;
                String title = boxmenuBeanList.get(pos).name;
                String right_name = boxmenuBeanList.get(pos).right_name;
                String right_url = boxmenuBeanList.get(pos).right_url;

                KLog.d("tlol>>>seeMe>>>temp=" + url);
                KLog.d("tlol>>>seeMe>>>title=" + title);
                KLog.d("tlol>>>seeMe>>>righttitle=" + right_name);
                KLog.d("tlol>>>seeMe>>>righturl=" + right_url);

                // Here the HideReadDot event is posted before navigation; the two line menus post
                // it after.
                EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true, MiChatApplication.PERSONALP));
                // The isIntermal result for the url is passed along with the url, title and
                // right-side pair to navToIntermalActivity.
                UserIntentManager.navToIntermalActivity(PersonalActivity.this, CheckValidUtil.isIntermal(url), url, title, right_name, right_url);
            }
        };
        // First line menu. Unlike the box menu, a hint is consumed only when it contains "red",
        // and the time is parsed with no literal exception.
        LinemenuAdapter.OnItemClickListener lineOneMenuClickListener = new LinemenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                if (pos < 0) {
                    return;
                }
                PersonalHintTime personalHintTime = new PersonalHintTime();
                // Hint data comes from the adapter item, while the url below comes from
                // linemenuBeanList.
                PersonalListBean.LinemenuBean linemenuBean = linemenuAdapter.getItem(pos);

                if (!StringUtil.isEmpty(linemenuBean.hint)) {
                    if (linemenuBean.hint.contains("red")) {
                        personalHintTime.type = linemenuBean.id;
                        personalHintTime.time = Integer.valueOf(linemenuBean.hint.substring(linemenuBean.hint.indexOf(",") + 1, linemenuBean.hint.length()));
                        personalHintTime.isClick = true;
                        personalHintTime.update();
                        linemenuAdapter.hideHint(pos);
                    }

                }


                String url = linemenuBeanList.get(pos).url;
                String title = linemenuBeanList.get(pos).name;
                String right_name = linemenuBeanList.get(pos).right_name;
                String right_url = linemenuBeanList.get(pos).right_url;

                KLog.d("tlol>>>seeMe>>>temp=" + url);
                KLog.d("tlol>>>seeMe>>>title=" + title);
                KLog.d("tlol>>>seeMe>>>righttitle=" + right_name);
                KLog.d("tlol>>>seeMe>>>righturl=" + right_url);
                // The lock-account entry opens LockSelfAccountDialog instead of navigating.
                // Putting the constant first in equals also copes with a null url.
                if ("in://lockaccount".equals(url)) {
                    LockSelfAccountDialog lockSelfAccountDialog = new LockSelfAccountDialog();
                    lockSelfAccountDialog.show(getSupportFragmentManager());
                } else {
                    UserIntentManager.navToIntermalActivity(PersonalActivity.this, CheckValidUtil.isIntermal(url), url, title, right_name, right_url);
                }
                EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true, MiChatApplication.PERSONALP));
            }
        };
        // Second line menu. It works on linemenuAdapter2 and linemenuBeanList2 with the same hint
        // handling as the first menu, and adds a set_price entry.
        LinemenuAdapter.OnItemClickListener lineTwoMenuClickListener = new LinemenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                if (pos < 0) {
                    return;
                }
                PersonalHintTime personalHintTime = new PersonalHintTime();
                PersonalListBean.LinemenuBean linemenuBean = linemenuAdapter2.getItem(pos);

                if (!StringUtil.isEmpty(linemenuBean.hint)) {
                    if (linemenuBean.hint.contains("red")) {
                        personalHintTime.type = linemenuBean.id;
                        personalHintTime.time = Integer.valueOf(linemenuBean.hint.substring(linemenuBean.hint.indexOf(",") + 1, linemenuBean.hint.length()));
                        personalHintTime.isClick = true;
                        personalHintTime.update();
                        linemenuAdapter2.hideHint(pos);
                    }
                }

                String url = linemenuBeanList2.get(pos).url;
                String title = linemenuBeanList2.get(pos).name;
                String right_name = linemenuBeanList2.get(pos).right_name;
                String right_url = linemenuBeanList2.get(pos).right_url;

                if ("in://lockaccount".equals(url)) {
                    KLog.d("tlol>>>seeMe>>>lockaccount");
                    LockSelfAccountDialog lockSelfAccountDialog2 = new LockSelfAccountDialog();
                    lockSelfAccountDialog2.show(getSupportFragmentManager());
                } else {
                    KLog.d("tlol>>>seeMe>>>temp=" + url);
                    KLog.d("tlol>>>seeMe>>>title=" + title);
                    KLog.d("tlol>>>seeMe>>>righttitle=" + right_name);
                    KLog.d("tlol>>>seeMe>>>righturl=" + right_url);
                    // Price setting opens navToSetUserPrice with "sound" instead of the generic
                    // route.
                    if (url.equals("in://set_price")) {
                        //通话价格设置
                        UserIntentManager.navToSetUserPrice(PersonalActivity.this, "sound");
                    } else {
                        UserIntentManager.navToIntermalActivity(PersonalActivity.this, CheckValidUtil.isIntermal(url), url, title, right_name, right_url);
                    }
                }
                EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true, MiChatApplication.PERSONALP));
            }
        };
        boxmenuAdapter.setClickListener(boxlistener);
        linemenuAdapter.setClickListener(lineOneMenuClickListener);
        linemenuAdapter2.setClickListener(lineTwoMenuClickListener);
        // A click on a banner page hands that page's carouselUrl to PaseJsonData.parseWebViewTag.
        adbanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int i) {
                PaseJsonData.parseWebViewTag(bannerlist.get(i).carouselUrl, PersonalActivity.this);
            }
        });
    }

    /**
     * Inner class, so onBind can load images through PersonalActivity.this; each holder owns the
     * one ImageView it creates in createView.
     */
    public class ViewPagerHolder implements MZViewHolder<PersonalListBean.CarouselContent> {
        private ImageView adImageView;

        @Override
        public View createView(Context context) {
            adImageView = new ImageView(context);
            return adImageView;
        }

        @Override
        public void onBind(Context context, int position, PersonalListBean.CarouselContent carouselContent) {
            //数据绑定
            if (!StringUtil.isEmpty(carouselContent.carouselImg)) {
                adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Memory cache is skipped, all disk caching is kept, and no animation is applied.
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);
                GlideUtils.loadImageViewOptions(PersonalActivity.this, carouselContent.carouselImg, requestOptions, adImageView);
            }
        }
    }

    @Override
    protected void initData() {
        // The cached response under the GET_MYPAM key in "michat_systemsetting" lets the page
        // render before the network answers; an empty or unparsable cache renders nothing here.
        String cachedJson = new SPUtil("michat_systemsetting").getString(HttpApi.Setting.GET_MYPAM, "");
        KLog.d("personalFragment", "json=" + cachedJson);
        if (!StringUtil.isEmpty(cachedJson)) {
            personalList = PersonalListBean.parseJsonData(cachedJson);
            if (personalList != null) {
                setdata(personalList);
            }
        }
        // On success the network result replaces personalList, stores usernum and headpho in
        // UserSession, and re-renders through setdata. Failures are ignored, which leaves the
        // cached view in place.
        settingService.getMyPam(new ReqCallback<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean bean) {
                personalList = bean;
                UserSession.saveUserNumber(bean.usernum);
                UserSession.setSelfHeadpho(bean.headpho);
                UserSession.saveSelfHeadpho(bean.headpho);
                if (personalList != null) {
                    setdata(personalList);
                }
            }

            @Override
            public void onFail(int errType, String errMsg) {

            }
        });
    }

    /**
     * Called from both the cache path and the network path, so it can run twice for one screen. A
     * null bean does nothing.
     */
    public void setdata(PersonalListBean bean) {

        if (bean == null) {
            return;
        }

        // The gender badge and star view are only touched when a sex is stored. "2" picks the
        // woman icon and background; any other value picks the man ones.
        if (UserSession.getUserSex() != null) {

            if (UserSession.getUserSex().equals("2")) {
                xingbietu.setImageDrawable(getResources().getDrawable(R.drawable.common_icon_woman));
                xingbie.setBackgroundResource(R.drawable.yuannv);
            } else {
                xingbietu.setImageDrawable(getResources().getDrawable(R.drawable.common_icon_man));
                xingbie.setBackgroundResource(R.drawable.yuannan);
            }


            // The star level shows only for sex "2". Values "1" to "5" pick star1 to star5, any
            // other value picks star1, and a null level leaves the image unchanged. For any other
            // sex the star view is hidden.
            if (UserSession.getUserSex().equals("2")) {
                if (bean.star_level != null) {
                    switch (bean.star_level) {
                        case "1":
                            startimg.setImageDrawable(getResources().getDrawable(R.drawable.star1));
                            break;
                        case "2":
                            startimg.setImageDrawable(getResources().getDrawable(R.drawable.star2));
                            break;
                        case "3":
                            startimg.setImageDrawable(getResources().getDrawable(R.drawable.star3));
                            break;
                        case "4":
                            startimg.setImageDrawable(getResources().getDrawable(R.drawable.star4));
                            break;
                        case "5":
                            startimg.setImageDrawable(getResources().getDrawable(R.drawable.star5));
                            break;
                        default:
                            startimg.setImageDrawable(getResources().getDrawable(R.drawable.star1));
                            break;

                    }
                }
            } else {
                startimg.setVisibility(View.GONE);
            }
        }
        // The level text comes from UserSession, not from the bean; for example, "3" shows "Lv.3".
        if (UserSession.getAssess() != null) {
            levelt.setText("Lv." + UserSession.getAssess());
        }

        if (bean.follow_num != null) {
            guanzhunum.setText(bean.follow_num);
        }

        // Each menu section is shown only when the bean has its list; a null list hides the whole
        // section.
        if (bean.boxmenu != null) {
            rlBoxmenu.setVisibility(View.VISIBLE);
            // Reassigned so the click listeners read the same list that the adapter receives on
            // the next line.
            boxmenuBeanList = bean.boxmenu;

            boxmenuAdapter.addList(boxmenuBeanList);
            for (PersonalListBean.BoxmenuBean boxmenuBean : boxmenuBeanList) {
                KLog.d("tlol>>>meLogo> boxmenuBean.img=" + boxmenuBean.img);
            }
        } else {
            rlBoxmenu.setVisibility(View.GONE);
        }
        if (bean.linemenu != null) {
            rlLinemenu.setVisibility(View.VISIBLE);

            linemenuBeanList = bean.linemenu;

            linemenuAdapter.addList(linemenuBeanList);

        } else rlLinemenu.setVisibility(View.GONE);
        if (bean.linetwo != null) {
            rlLinemenu2.setVisibility(View.VISIBLE);

            linemenuBeanList2 = bean.linetwo;

            linemenuAdapter2.addList(linemenuBeanList2);

        } else rlLinemenu2.setVisibility(View.GONE);

        // The banner needs a non-empty page list and a positive height; otherwise it is hidden.
        if (bean.carouselInfo != null && bean.carouselInfo.carouselContentList != null && bean.carouselInfo.carouselContentList.size() > 0) {
            bannerlist = bean.carouselInfo.carouselContentList;
            if (bean.carouselInfo.height > 0) {
                // The bean's height goes through DimenUtil.dp2px before it becomes the banner's
                // layout height.
                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DimenUtil.dp2px(MiChatApplication.getContext(), bean.carouselInfo.height));
                adbanner.setLayoutParams(rl);
                adbanner.setVisibility(View.VISIBLE);
                adbanner.setPages(bannerlist, new MZHolderCreator() {
                    @Override
                    public ViewPagerHolder createViewHolder() {
                        return new ViewPagerHolder();
                    }
                });
                // Auto-scroll every 3000 ms starts only with two or more pages; a single page
                // stays still.
                if (bannerlist.size() > 1) {
                    if (adbanner != null) {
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

        if (!StringUtil.isEmpty(bean.usernum)) {
            tvUsernum_s.setText("ID:" + bean.usernum);
        }

        // An empty nickname falls back to the user number.
        if (!StringUtil.isEmpty(bean.nickname)) {
            tvNickname_s.setText(bean.nickname);
        } else {
            tvNickname_s.setText(bean.usernum);
        }


        // A non-empty helps_url is saved to the "sys_setting" preferences under the same key.
        if (!StringUtil.isEmpty(bean.helps_url)) {
            new SPUtil("sys_setting").put("helps_url", bean.helps_url);
        }


        KLog.d("tlol>>>>headpho=" + bean.headpho);
        // A non-empty headpho is stored in UserSession and loaded with head_default as the error
        // image. An empty one shows head_default and clears the session copy.
        if (!StringUtil.isEmpty(bean.headpho)) {
            userheadpho = bean.headpho;

            UserSession.saveSelfHeadpho(userheadpho);
            UserSession.setSelfHeadpho(userheadpho);
            {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.priority(Priority.HIGH)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .error(R.drawable.head_default);

                GlideUtils.loadImageViewOptions(PersonalActivity.this, bean.headpho, requestOptions, civUserhead_s, 1);
            }
        } else {
            civUserhead_s.setImageResource(R.drawable.head_default);
            UserSession.saveSelfHeadpho("");
            UserSession.setSelfHeadpho("");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personal;
    }

    /**
     * Left empty; initView hides the title bar instead.
     */
    @Override
    protected void initTopTitleBar() {

    }

    /**
     * Runs on the main thread because it touches civUserhead_s. It loads temp_midleheadpho into
     * the avatar with the same options setdata uses, and any exception is printed instead of
     * thrown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FaceAuthOkEvent faceAuthOkEvent) {
        try {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .error(R.drawable.head_default);
            GlideUtils.loadImageViewOptions(PersonalActivity.this, faceAuthOkEvent.temp_midleheadpho, requestOptions, civUserhead_s, 1);

            Log.i("PersonalFragment", "faceAuthOkEvent.temp_midleheadpho = " + faceAuthOkEvent.temp_midleheadpho);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
