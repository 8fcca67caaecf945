/*
 * Builds the signed-in user's personal center page from a PersonalListBean and handles its clicks
 * and switches. Data comes from two places: a cached JSON string in SPUtil, parsed by initData on
 * lazy fetch or on refresh events, and a fresh copy from SettingService.getMyPam, requested each
 * time the page becomes visible. Both paths feed setdata, which fills the header, the three menu
 * lists, the banner and the panels that depend on the user's sex. Menu and banner clicks navigate
 * through UserIntentManager or PaseJsonData, and the three switches go through setCanCall, which
 * rolls a switch back if the request fails. EventBus is registered in onCreate and unregistered in
 * onDestroy, while the ButterKnife bindings exist only from onCreateView to onDestroyView;
 * isViewPrepare tracks that shorter window for the event handlers.
 */
package com.mm.michat.home.ui.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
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
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.event.FaceAuthOkEvent;
import com.mm.michat.base.utils.CheckValidUtil;
import com.mm.michat.base.utils.ClipboardManagerUtils;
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

/**
 * Description //个人中心
 */
public class PersonalFragment3T extends MichatBaseFragment implements CompoundButton.OnCheckedChangeListener {


    /**
     * The views below are injected by ButterKnife in onCreateView and are released by
     * unbinder.unbind in onDestroyView, so any code that touches them must run while the view
     * exists.
     */
    @BindView(R.id.tv_usernum)
    TextView tvUsernum;
    @BindView(R.id.civ_userhead)
    CircleImageView civUserhead;
    @BindView(R.id.adbanner)
    MZBannerView adbanner;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    /**
     * setdata writes the same nickname into this view and tvNickname, and it pairs civUserhead
     * with civUserhead_s and tvUsernum with tvUsernum_s the same way.
     */
    @BindView(R.id.user_name)
    TextView tvNickname_s;
    @BindView(R.id.rb_ladyverify)
    TextView rbLadyverify;
    @BindView(R.id.rlv_linemenu)
    RecyclerView rlvLinemenu;
    @BindView(R.id.rlv_linemenu2)
    RecyclerView rlvLinemenu2;
    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to release every view
     * bound below.
     */
    Unbinder unbinder;
    @BindView(R.id.rlv_boxmenu)
    RecyclerView rlvBoxmenu;
    @BindView(R.id.tv_soundprice)
    TextView tvSoundprice;
    @BindView(R.id.tv_videoprice)
    TextView tvVideoprice;
    @BindView(R.id.tv_rechargemoney)
    TextView tvRechargemoney;
    @BindView(R.id.tv_rechargemoneydesc)
    TextView tvRechargemoneydesc;
    @BindView(R.id.tv_earnedmoney)
    TextView tvEarnedmoney;
    @BindView(R.id.tv_earnedmoneydesc)
    TextView tvEarnedmoneydesc;
    @BindView(R.id.rl_boxmenu)
    RelativeLayout rlBoxmenu;
    @BindView(R.id.rl_linemenu)
    RelativeLayout rlLinemenu;
    @BindView(R.id.rl_linemenu2)
    RelativeLayout rlLinemenu2;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.ll_videopricesetting)
    RelativeLayout llVideopricesetting;
    @BindView(R.id.ll_yuebiyue)
    RelativeLayout llYuebiyue;
    @BindView(R.id.startimg)
    ImageView startimg;
    @BindView(R.id.rl_adbanner)
    RelativeLayout rlAdbanner;
    @BindView(R.id.ll_soundpricesetting)
    RelativeLayout llSoundpricesetting;
    @BindView(R.id.ll_lady_pricesetting)
    LinearLayout llLadyPricesetting;
    @BindView(R.id.layout_earnedmoney)
    RelativeLayout layoutEarnedmoney;
    @BindView(R.id.shezhmg)
    ImageView tvSetting_s;//图标
    @BindView(R.id.xingbier)
    RelativeLayout xingbie;//性别背景
    @BindView(R.id.xingbietu)
    ImageView xingbietu;//性别图标
    @BindView(R.id.touxiang)
    CircleImageView civUserhead_s;//头像
    @BindView(R.id.iv_redcarmen)
    ImageView ivRedCarmen;//红钻图标
    @BindView(R.id.iv_purplecarmen)
    ImageView ivPurplecarmen;//紫钻图标
    @BindView(R.id.iv_bluecarmen)
    ImageView ivBluecarmen;//蓝钻图标
    @BindView(R.id.iv_goldcarmen)
    ImageView ivGoldcarmen;//黄钻图标
    @BindView(R.id.ll_carmen)
    LinearLayout llCarmen;//会员图标
    /**
     * setdata writes "ID:" plus usernum into this view, the same text it puts in tvUsernum.
     */
    @BindView(R.id.qianming)
    TextView tvUsernum_s;//个性签名
    @BindView(R.id.guanzhunum)
    TextView guanzhunum;//关注数量
    @BindView(R.id.ll_yuebiyue_s)
    LinearLayout llYuebiyue_s;//余额
    @BindView(R.id.levell)
    LinearLayout levell;
    @BindView(R.id.lluserinfo)
    LinearLayout lUserinfo;
    @BindView(R.id.levelt)
    TextView levelt;
    /**
     * The three switches are wired to onCheckedChanged in initEvent, so a user's tap reaches
     * setCanCall. This class sets them in code only through setCheckedImmediatelyNoEvent, in
     * setdata, in the setCanCall failure callbacks and in the RefreshCanCallEvent handler.
     */
    @BindView(R.id.sb_soundpricecid)
    SwitchButton sbSoundpricecid;
    @BindView(R.id.sb_videopricecid)
    SwitchButton sbVideopricecid;
    @BindView(R.id.soundhinttext)
    TextView soundhinttext;
    @BindView(R.id.videohinttext)
    TextView videohinttext;
    @BindView(R.id.sb_charpricecid)
    SwitchButton sbCharpricecid;
    @BindView(R.id.charhinttext)
    TextView charhinttext;
    /**
     * Each adapter is created in initView over the list field declared with it. setdata later
     * reassigns those fields to the server's lists and passes them to addList. The click listeners
     * read the hint from adapter.getItem(position) but read url, name and the right-hand values
     * from the field at the same position, so both must hold the same rows in the same order.
     */
    BoxmenuAdapter boxmenuAdapter;
    LinemenuAdapter linemenuAdapter;
    LinemenuAdapter linemenuAdapter2;
    /**
     * The last payload parsed from cache or fetched from the server. It is null until one of those
     * succeeds, and onViewClicked checks it before reading usernum, goexchange or gopay.
     */
    PersonalListBean personalList;
    SettingService settingService = new SettingService();
    /**
     * Set to true in onViewCreated and back to false in onDestroyView. The RefreshPersonalFragment
     * and RefreshMatchPriceEvent handlers skip their work while it is false.
     */
    boolean isViewPrepare = false;
    List<PersonalListBean.BoxmenuBean> boxmenuBeanList = new ArrayList<>();
    List<PersonalListBean.LinemenuBean> linemenuBeanList = new ArrayList<>();
    List<PersonalListBean.LinemenuBean> linemenuBeanList2 = new ArrayList<>();
    /**
     * Replaced in setdata only when the payload has a non-empty carousel. The banner click
     * listener indexes it by page position, so it has to match the pages handed to setPages.
     */
    private List<PersonalListBean.CarouselContent> bannerlist = new ArrayList<>();
    /**
     * Holds the last non-empty headpho seen by setdata, which also stores it in UserSession.
     */
    String userheadpho;
    UserService userService = new UserService();

    public PersonalFragment3T() {
    }

    /**
     * Puts the title into the arguments Bundle under the "title" key; nothing in this class reads
     * it back.
     */
    public static PersonalFragment3T newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        PersonalFragment3T fragment = new PersonalFragment3T();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        // The layout resource id this fragment hands to MichatBaseFragment.
        return R.layout.fragment_personal3;
    }

    @Override
    protected void initView() {

        // Both linear managers and the grid below return false from their scroll checks, so none
        // of the three menus scrolls on its own.
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManagerWrapper.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManagerWrapper linearLayoutManager2 = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManagerWrapper.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        KLog.d("tlol>>>boxmenuBeanList>> init>size=" + boxmenuBeanList.size());
        // The box menu is a three-column grid, so items fill rows of three in adapter order.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollHorizontally() {
                return false;//禁止RecyclerView滚动
            }

            @Override
            public boolean canScrollVertically() {
                return false;//禁止RecyclerView滚动
            }
        };

        // The adapters are built over the field lists, which are still empty here (the log line
        // above reports the size). The rows arrive later through addList in setdata.
        boxmenuAdapter = new BoxmenuAdapter(boxmenuBeanList, getContext());
        linemenuAdapter = new LinemenuAdapter(linemenuBeanList, getContext());
        linemenuAdapter2 = new LinemenuAdapter(linemenuBeanList2, getContext());

        rlvBoxmenu.setAdapter(boxmenuAdapter);
        rlvLinemenu.setAdapter(linemenuAdapter);
        rlvLinemenu2.setAdapter(linemenuAdapter2);

        rlvBoxmenu.setLayoutManager(gridLayoutManager);
        rlvLinemenu.setLayoutManager(linearLayoutManager);
        rlvLinemenu2.setLayoutManager(linearLayoutManager2);

        // the decorations are built but not attached to any list
        new DividerDecoration(Color.parseColor("#e5e5e5"), DimenUtil.dp2px(getActivity(), 0.5f), DimenUtil.dp2px(getActivity(), 12), 0);
        new DividerDecoration(Color.parseColor("#e5e5e5"), DimenUtil.dp2px(getActivity(), 0.5f), DimenUtil.dp2px(getActivity(), 12), 0);
        // Runs after the adapters exist, because initEvent attaches click listeners to them.
        initEvent();
    }

    /**
     * Attaches click handling to the three menus, the banner and the three switches. It depends on
     * initView having created the adapters first, since it calls setClickListener on them.
     */
    private void initEvent() {
        BoxmenuAdapter.OnItemClickListener boxMenuClickListener = new BoxmenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {

                // A negative adapter position is dropped before the adapter or the list is
                // indexed.
                if (position < 0) {
                    return;
                }

                PersonalHintTime personalHintTime = new PersonalHintTime();
                PersonalListBean.BoxmenuBean bean = boxmenuAdapter.getItem(position);
                // Hint bookkeeping is skipped for items whose url contains "web". Otherwise the
                // text after the first comma is the time value. For example, with a hint of
                // "red,5", indexOf(",") is 3, so the substring starts at 4 and gives "5", and time
                // becomes 5. Without a comma, indexOf returns -1 and the whole hint is used. The
                // one literal tail compared below is not parsed; any other tail that is not a
                // number makes Integer.valueOf throw NumberFormatException.
                if (!StringUtil.isEmpty(bean.hint) && !bean.url.contains("web")) {
                    personalHintTime.type = bean.id;
                    String hintTime = bean.hint.substring(bean.hint.indexOf(",") + 1, bean.hint.length());
                    if (!hintTime.equals("text:认证成功赚钱更容易")) {
                        personalHintTime.time = Integer.valueOf(hintTime);
                    }
                    // The record gets the menu id, the parsed time and isClick = true, and
                    // update() is called on it. hideHint then removes this position's badge from
                    // the adapter.
                    personalHintTime.isClick = true;
                    personalHintTime.update();
                    boxmenuAdapter.hideHint(position);
                }

                String url = boxmenuBeanList.get(position).url;
                String title = boxmenuBeanList.get(position).name;
                String righttitle = boxmenuBeanList.get(position).right_name;
                String righturl = boxmenuBeanList.get(position).right_url;
                KLog.d("tlol>>>seeMe>>>temp=" + url);
                KLog.d("tlol>>>seeMe>>>title=" + title);
                KLog.d("tlol>>>seeMe>>>righttitle=" + righttitle);
                KLog.d("tlol>>>seeMe>>>righturl=" + righturl);
                // This posts a HideReadDot event tagged with MiChatApplication.PERSONALP before
                // navigating. The line menus post the same event after their navigation or dialog.
                EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true, MiChatApplication.PERSONALP));
                // CheckValidUtil.isIntermal(url) chooses between in-app and other handling inside
                // navToIntermalActivity. The title and right-hand title and url travel along with
                // it.
                UserIntentManager.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(url), url, title, righttitle, righturl);

            }
        };
        LinemenuAdapter.OnItemClickListener lineOneMenuClickListener = new LinemenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {

                if (position < 0) {
                    return;
                }

                PersonalHintTime personalHintTime = new PersonalHintTime();
                PersonalListBean.LinemenuBean bean = linemenuAdapter.getItem(position);
                if (!StringUtil.isEmpty(bean.hint)) {
                    // Unlike the box menu, the line menus record the hint click only when the hint
                    // contains "red". The time comes from the text after the first comma, so a
                    // hint such as "red,3" records 3.
                    if (bean.hint.contains("red")) {
                        personalHintTime.type = bean.id;
                        personalHintTime.time = Integer.valueOf(bean.hint.substring(bean.hint.indexOf(",") + 1, bean.hint.length()));
                        personalHintTime.isClick = true;
                        personalHintTime.update();
                        linemenuAdapter.hideHint(position);

                    }
                }

                String url = linemenuBeanList.get(position).url;
                String title = linemenuBeanList.get(position).name;
                String righttitle = linemenuBeanList.get(position).right_name;
                String righturl = linemenuBeanList.get(position).right_url;
                KLog.d("tlol>>>seeMe>>>temp=" + url);
                KLog.d("tlol>>>seeMe>>>title=" + title);
                KLog.d("tlol>>>seeMe>>>righttitle=" + righttitle);
                KLog.d("tlol>>>seeMe>>>righturl=" + righturl);
                // The lock-account entry opens LockSelfAccountDialog in the child fragment manager
                // instead of navigating, so the dialog belongs to this fragment.
                if ("in://lockaccount".equals(url)) {
                    LockSelfAccountDialog selfAccountDialog = new LockSelfAccountDialog();
                    selfAccountDialog.show(getChildFragmentManager());
                } else {
                    UserIntentManager.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(url), url, title, righttitle, righturl);
                }
                EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true, MiChatApplication.PERSONALP));
            }
        };
        LinemenuAdapter.OnItemClickListener lineTwoMenuClickListener = new LinemenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {

                if (position < 0) {
                    return;
                }

                PersonalHintTime personalHintTime = new PersonalHintTime();
                // Mirrors the first line menu but reads linemenuAdapter2 and linemenuBeanList2. It
                // is the only menu that handles the matchmaker and set_price urls.
                PersonalListBean.LinemenuBean bean = linemenuAdapter2.getItem(position);
                if (!StringUtil.isEmpty(bean.hint)) {
                    if (bean.hint.contains("red")) {
                        personalHintTime.type = bean.id;
                        personalHintTime.time = Integer.valueOf(bean.hint.substring(bean.hint.indexOf(",") + 1, bean.hint.length()));
                        personalHintTime.isClick = true;
                        personalHintTime.update();
                        linemenuAdapter2.hideHint(position);
                    }
                }

                String url = linemenuBeanList2.get(position).url;
                String title = linemenuBeanList2.get(position).name;
                String righttitle = linemenuBeanList2.get(position).right_name;
                String righturl = linemenuBeanList2.get(position).right_url;
                if ("in://lockaccount".equals(url)) {
                    KLog.d("tlol>>>seeMe>>>lockaccount");
                    LockSelfAccountDialog selfAccountDialog = new LockSelfAccountDialog();
                    selfAccountDialog.show(getChildFragmentManager());
                } else {
                    KLog.d("tlol>>>seeMe>>>temp=" + url);
                    KLog.d("tlol>>>seeMe>>>title=" + title);
                    KLog.d("tlol>>>seeMe>>>righttitle=" + righttitle);
                    KLog.d("tlol>>>seeMe>>>righturl=" + righturl);
                    // Matchmaker applications need real-person verification, meaning
                    // UserSession.getVerify() is "1". Without it, url is rewritten to the
                    // living-check page after the toast, and the rewritten value then goes through
                    // the set_price check and the navigation below.
                    if (url.equals("in://matchmaker_apply")) {
                        if (!UserSession.getVerify().equals("1")) {
                            ToastUtil.showShortToastCenter("必须先通过真人认证才能进行红娘认证！");
                            url = "in://livingcheck";
                        }
                    }
                    if (url.equals("in://set_price")) {
                        UserIntentManager.navToSetUserPrice(getContext(), "sound");
                    } else {
                        UserIntentManager.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(url), url, title, righttitle, righturl);
                    }
                }
                EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true, MiChatApplication.PERSONALP));
            }
        };
        // Listeners are attached once here. Later setdata calls change the lists and adapter
        // contents but keep these listeners.
        boxmenuAdapter.setClickListener(boxMenuClickListener);
        linemenuAdapter.setClickListener(lineOneMenuClickListener);
        linemenuAdapter2.setClickListener(lineTwoMenuClickListener);
        // A banner tap passes the clicked page's carouselUrl to PaseJsonData.parseWebViewTag,
        // using the position as an index into bannerlist.
        adbanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                PaseJsonData.parseWebViewTag(bannerlist.get(position).carouselUrl, getContext());
            }
        });
        // All three switches share this fragment as their listener, and onCheckedChanged tells
        // them apart by view id.
        sbSoundpricecid.setOnCheckedChangeListener(this);
        sbVideopricecid.setOnCheckedChangeListener(this);
        sbCharpricecid.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        // Reads the cached payload from the "michat_systemsetting" store under the GET_MYPAM key.
        // An empty result skips parsing, and a null parse result skips setdata, so the views keep
        // what they showed before.
        String persData = new SPUtil("michat_systemsetting").getString(HttpApi.Setting.GET_MYPAM, "");
        KLog.d("personalFragment", "json=" + persData);
        if (!StringUtil.isEmpty(persData)) {
            personalList = PersonalListBean.parseJsonData(persData);
            if (personalList != null) {
                setdata(personalList);
            }
        }
    }

    /**
     * Each time the page becomes visible, a fresh payload is requested from the server and passed
     * to setdata on success. On failure nothing changes on screen. When the page becomes hidden,
     * no request is made.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {//当前页面可见状态
            if (settingService != null) {
                settingService.getMyPam(new ReqCallback<PersonalListBean>() {
                    @Override
                    public void onSuccess(PersonalListBean personalListBean) {
                        // The usernum from the server is saved to UserSession before the payload
                        // is shown.
                        KLog.d("ylol>>>personal" + " personalListBean = " + personalListBean);
                        personalList = personalListBean;
                        UserSession.saveUserNumber(personalList.usernum);
                        if (personalList != null) {
                            setdata(personalList);
                        }
                    }

                    @Override
                    public void onFail(int errCode, String msg) {

                    }
                });
            }
        }
    }

    @Override
    protected void lazyFetchData() {
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page timer under the simple class name; onPause ends it under the
        // same name, so the two calls must stay paired.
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
        isViewPrepare = true;       //在onViewCreated里面设为true，这样就标识该Fragment的View已经加载完毕
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshUnReadEvent.RefreshPersonalFragment event) {
        // A request to refresh the personal page re-reads the cache only while the view exists.
        if (event != null) {
            if (isViewPrepare) {
                initData();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMySelfInfoEvent event) {
        // On API 18 and above the event is ignored once the fragment is detached. Unlike the
        // RefreshPersonalFragment handler, this one does not check isViewPrepare before reloading.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached()) {
            return;
        }
        if (event != null) {
            initData();
        }

    }

    /**
     * Fills the page from one payload. The order is: the sex badge, the star level or VIP and
     * level, the follow count, the three menus, the banner, and then the price and earnings panel
     * or the recharge panel. Next, if tvUsernum is null it returns early; otherwise it continues
     * with the ID and nickname, the verification badge, the help url, the avatar and the diamond
     * icons. A null payload, or a false isViewPrepared, leaves everything unchanged.
     */
    public void setdata(PersonalListBean personalListBean) {
        if (personalListBean != null) {
            if (isViewPrepared) {
                // A sex of "2" gets the woman icon and the yuannv background; any other non-null
                // value gets the man icon and the yuannan background.
                if (UserSession.getUserSex() != null) {
                    if (UserSession.getUserSex().equals("2")) {
                        xingbietu.setImageDrawable(getResources().getDrawable(R.drawable.common_icon_woman));
                        xingbie.setBackgroundResource(R.drawable.yuannv);
                    } else {
                        xingbietu.setImageDrawable(getResources().getDrawable(R.drawable.common_icon_man));
                        xingbie.setBackgroundResource(R.drawable.yuannan);
                    }
                }
                // For sex "2", the star level "1" to "5" maps to index 0 to 4 and then to star1 to
                // star5. For example, "3" maps to 2 and shows star3. Any other string leaves the
                // index at -1, and the default branch shows star1. A null star_level leaves the
                // image as it was. For any other sex the star image is hidden, and this method
                // does not make it visible again.
                if(UserSession.getUserSex().equals("2")){
                if (personalListBean.star_level != null) {
                    String starLevel = personalListBean.star_level;
                    int starSize = -1;
                    switch (starLevel) {
                        case "1":
                            starSize = 0;
                            break;
                        case "2":
                            starSize = 1;
                            break;
                        case "3":
                            starSize = 2;
                            break;
                        case "4":
                            starSize = 3;
                            break;
                        case "5":
                            starSize = 4;
                            break;
                    }
                    switch (starSize) {
                        case 0:
                            startimg.setImageDrawable(getResources().getDrawable(R.drawable.star1));
                            break;
                        case 1:
                            startimg.setImageDrawable(getResources().getDrawable(R.drawable.star2));
                            break;
                        case 2:
                            startimg.setImageDrawable(getResources().getDrawable(R.drawable.star3));
                            break;
                        case 3:
                            startimg.setImageDrawable(getResources().getDrawable(R.drawable.star4));
                            break;
                        case 4:
                            startimg.setImageDrawable(getResources().getDrawable(R.drawable.star5));
                            break;
                        default:
                            startimg.setImageDrawable(getResources().getDrawable(R.drawable.star1));
                    }
                }
                } else {
                    startimg.setVisibility(View.GONE);
                }


                // For sex "1", is_vip 0 hides the VIP icon, 1 shows icon_vip and 2 shows
                // icon_vips. Any other value leaves the icon as it was. The level row is shown,
                // and its text becomes "Lv." plus userlevel, such as "Lv.7", only when
                // UserSession.getAssess() is non-null.
                if(UserSession.getUserSex().equals("1")){
                    //男性用户显示Vip会员
                    KLog.d("tlol>>>is_vip="+personalListBean.is_vip);
                    switch (personalListBean.is_vip) {
                        case 0:
                            iv_vip.setVisibility(View.GONE);
                            break;
                        case 1:
                            iv_vip.setVisibility(View.VISIBLE);
                            iv_vip.setImageResource(R.drawable.icon_vip);
                            break;
                        case 2:
                            iv_vip.setVisibility(View.VISIBLE);
                            iv_vip.setImageResource(R.drawable.icon_vips);
                            break;
                    }
                    levell.setVisibility(View.VISIBLE);
                    levelt.setVisibility(View.VISIBLE);
                    if (UserSession.getAssess() != null) {
                        levelt.setText("Lv." + personalListBean.userlevel);
                    }
                }else{
                    // Sex "2" and any other code hide the level row and the VIP icon.
                    levell.setVisibility(View.GONE);
                    levelt.setVisibility(View.GONE);
                    iv_vip.setVisibility(View.GONE);
                }




                if (personalListBean.follow_num != null) {
                    guanzhunum.setText(personalListBean.follow_num);
                }
                // Each menu section is shown only when its list is present. The field is pointed
                // at the server's list before addList, so the click listeners look up rows in the
                // same list the adapter received. A null list hides the section and keeps the old
                // field contents.
                if (personalListBean.boxmenu != null) {
                    rlBoxmenu.setVisibility(View.VISIBLE);
                    boxmenuBeanList = personalListBean.boxmenu;
                    boxmenuAdapter.addList(boxmenuBeanList);
                    for (PersonalListBean.BoxmenuBean boxmenuBean : boxmenuBeanList) {
                        KLog.d("tlol>>>meLogo> boxmenuBean.img=" + boxmenuBean.img);
                    }
                } else {
                    rlBoxmenu.setVisibility(View.GONE);
                }
                if (personalListBean.linemenu != null) {
                    rlLinemenu.setVisibility(View.VISIBLE);
                    linemenuBeanList = personalListBean.linemenu;
                    linemenuAdapter.addList(linemenuBeanList);
                } else {
                    rlLinemenu.setVisibility(View.GONE);
                }
                if (personalListBean.linetwo != null) {
                    rlLinemenu2.setVisibility(View.VISIBLE);
                    linemenuBeanList2 = personalListBean.linetwo;
                    linemenuAdapter2.addList(linemenuBeanList2);
                } else {
                    rlLinemenu2.setVisibility(View.GONE);
                }

                // The banner is shown only when the carousel list is non-empty and height is
                // positive. The height is in dp and is converted to pixels for a full-width
                // layout, so a height of 100 becomes dp2px(100). With more than one page it
                // auto-plays and changes page every 3000 ms; a single page stays still.
                if (personalListBean.carouselInfo != null && personalListBean.carouselInfo.carouselContentList != null && personalListBean.carouselInfo.carouselContentList.size() > 0) {
                    bannerlist = personalListBean.carouselInfo.carouselContentList;
                    if (personalListBean.carouselInfo.height > 0) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                DimenUtil.dp2px(MiChatApplication.getContext(), personalListBean.carouselInfo.height));
                        adbanner.setLayoutParams(params);
                        adbanner.setVisibility(View.VISIBLE);
                        adbanner.setPages(bannerlist, new MZHolderCreator() {
                            @Override
                            public MZViewHolder createViewHolder() {
                                // Each page gets a new ViewPagerHolder, which creates and binds
                                // that page's ImageView.
                                return new ViewPagerHolder();
                            }
                        });
                        if (bannerlist.size() > 1 && adbanner != null) {
                            adbanner.setDelayedTime(3000);
                            adbanner.start();
                        }
                    } else {
                        adbanner.setVisibility(View.GONE);
                    }
                } else {
                    adbanner.setVisibility(View.GONE);
                }

                // For sex "2", the price panel appears only when both videoprice and soundprice
                // are non-empty. The prices are shown with the "花朵" suffix and underlined, and the
                // hint texts are filled in for voice, video and chat.
                if (UserSession.getUserSex().equals("2")) {
                    if (StringUtil.isEmpty(personalListBean.videoprice) || StringUtil.isEmpty(personalListBean.soundprice)) {
                        llLadyPricesetting.setVisibility(View.GONE);
                    } else {
                        //女性用户价格设置
                        llLadyPricesetting.setVisibility(View.VISIBLE);
                        tvVideoprice.setText(personalListBean.videoprice + "花朵");
                        tvSoundprice.setText(personalListBean.soundprice + "花朵");
                        tvVideoprice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        tvSoundprice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

                        soundhinttext.setText(personalListBean.voicehinttext);
                        videohinttext.setText(personalListBean.videohinttext);
                        charhinttext.setText(personalListBean.charhinttext);
                        // colorhinttext must be a string that Color.parseColor accepts, such as
                        // "#ff0000". A null or unrecognised value throws here, before the switches
                        // are set.
                        int color = Color.parseColor(personalListBean.colorhinttext);
                        soundhinttext.setTextColor(color);
                        videohinttext.setTextColor(color);
                        charhinttext.setTextColor(color);

                        // The three switches are shown only when both canvideo and canvoice are
                        // present. Each switch is then checked exactly when its field equals "1".
                        // An empty ischarcharge, or any value other than "1", leaves the chat
                        // switch unchecked. Using the NoEvent setter keeps these updates from
                        // reaching setCanCall.
                        if (StringUtil.isEmpty(personalListBean.canvideo) || StringUtil.isEmpty(personalListBean.canvoice)) {
                            sbSoundpricecid.setVisibility(View.GONE);
                            sbVideopricecid.setVisibility(View.GONE);
                            sbCharpricecid.setVisibility(View.GONE);
                        } else {
                            sbSoundpricecid.setVisibility(View.VISIBLE);
                            sbVideopricecid.setVisibility(View.VISIBLE);
                            sbCharpricecid.setVisibility(View.VISIBLE);
                            if (StringUtil.isEmpty(personalListBean.canvoice)) {
                                sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
                            } else {
                                if (personalListBean.canvoice.equals("1")) {
                                    sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
                                } else {
                                    sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
                                }
                            }

                            if (StringUtil.isEmpty(personalListBean.canvideo)) {
                                sbVideopricecid.setCheckedImmediatelyNoEvent(false);
                            } else {
                                if (personalListBean.canvideo.equals("1")) {
                                    sbVideopricecid.setCheckedImmediatelyNoEvent(true);
                                } else {
                                    sbVideopricecid.setCheckedImmediatelyNoEvent(false);
                                }
                            }

                            if (StringUtil.isEmpty(personalListBean.ischarcharge)) {
                                sbCharpricecid.setCheckedImmediatelyNoEvent(false);
                            } else {
                                if (personalListBean.ischarcharge.equals("1")) {
                                    sbCharpricecid.setCheckedImmediatelyNoEvent(true);
                                } else {
                                    sbCharpricecid.setCheckedImmediatelyNoEvent(false);
                                }
                            }

                        }
                    }
                    // For sex "2", the earned money and its description are shown and the
                    // llYuebiyue row is hidden. The other branch instead shows llYuebiyue_s and
                    // fills the recharge text.
                    tvEarnedmoney.setText(personalListBean.earnedmoney);
                    tvEarnedmoneydesc.setText(personalListBean.earnedmoneydesc);
                    llYuebiyue.setVisibility(View.GONE);
                } else {
                    //男性用户充值
                    tvRechargemoney.setText(personalListBean.rechargemoney);
                    tvRechargemoneydesc.setText(personalListBean.rechargemoneydesc);

                    llLadyPricesetting.setVisibility(View.GONE);
                    layoutEarnedmoney.setVisibility(View.GONE);
                    llYuebiyue_s.setVisibility(View.VISIBLE);
                }

                // ButterKnife's unbind sets the bound fields to null. A null tvUsernum therefore
                // means the view has been destroyed, and everything after this point is skipped.
                if (tvUsernum == null) {
                    return;
                }

                if (personalListBean != null && !StringUtil.isEmpty(personalListBean.usernum)) {
                    tvUsernum.setText("ID:" + personalListBean.usernum);
                    tvUsernum_s.setText("ID:" + personalListBean.usernum);
                }

                // When the nickname is empty, both name views fall back to the raw usernum.
                if (!StringUtil.isEmpty(personalListBean.nickname)) {
                    tvNickname.setText(personalListBean.nickname);
                    tvNickname_s.setText(personalListBean.nickname);
                } else {
                    tvNickname.setText(personalListBean.usernum);
                    tvNickname_s.setText(personalListBean.usernum);
                }
                // 圆角背景
                if (UserSession.getUserSex().equals("2")) {
                    rbLadyverify.setVisibility(View.VISIBLE);
                    final GradientDrawable btnBackground = (GradientDrawable) rbLadyverify.getBackground();
                    if (isAdded()) {
                        int nownocolor = getResources().getColor(R.color.TextColorbf);
                        if (personalListBean.verify != null && personalListBean.verify.equals("0")) {
                            rbLadyverify.setText("未认证");
                            nownocolor = getResources().getColor(R.color.TextColorbf);
                        } else if (personalListBean.verify != null && personalListBean.verify.equals("1")) {
                            rbLadyverify.setText("已认证");
                            nownocolor = getResources().getColor(R.color.bgverify1);
                        } else if (personalListBean.verify != null && personalListBean.verify.equals("4")) {
                            rbLadyverify.setText("官方");
                            nownocolor = getResources().getColor(R.color.bgverify4);
                        } else {
                            rbLadyverify.setVisibility(View.GONE);
                        }
                        btnBackground.setColor(nownocolor);
                    }
                    //noinspection deprecation
                    rbLadyverify.setBackgroundDrawable(btnBackground);
                } else {
                    rbLadyverify.setVisibility(View.GONE);
                }
                // A non-empty help url is stored in the "sys_setting" preferences under
                // "helps_url".
                if (!StringUtil.isEmpty(personalListBean.helps_url)) {
                    new SPUtil("sys_setting").put("helps_url", personalListBean.helps_url);
                }

                KLog.d("tlol>>>>headpho=" + personalListBean.headpho);
                // A non-empty headpho is stored in UserSession and loaded into both avatars at
                // high priority, with memory and disk caching, no animation and head_default on
                // error. An empty one puts head_default into both avatars and stores an empty
                // path.
                if (!StringUtil.isEmpty(personalListBean.headpho)) {
                    userheadpho = personalListBean.headpho;
                    UserSession.saveSelfHeadpho(userheadpho);
                    UserSession.setSelfHeadpho(userheadpho);
                    RequestOptions options = new RequestOptions()
                            .priority(Priority.HIGH)
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate()
                            .error(R.drawable.head_default);
                    GlideUtils.loadImageViewOptions(getContext(), personalListBean.headpho, options, civUserhead, 1);
                    GlideUtils.loadImageViewOptions(getContext(), personalListBean.headpho, options, civUserhead_s, 1);
                } else {
                    civUserhead.setImageResource(R.drawable.head_default);
                    civUserhead_s.setImageResource(R.drawable.head_default);
                    UserSession.saveSelfHeadpho("");
                    UserSession.setSelfHeadpho("");

                }

                // Each colour field equal to "Y" shows its diamond and the diamond row. This
                // method only ever makes these views visible, so an icon shown from an earlier
                // payload stays on screen.
                if (personalListBean.vipInfo != null) {
                    if (!StringUtil.isEmpty(personalListBean.vipInfo.yellow)) {
                        if (personalListBean.vipInfo.yellow.equals("Y")) {
                            ivGoldcarmen.setVisibility(View.VISIBLE);
                            llCarmen.setVisibility(View.VISIBLE);
                        }
                    }
                    if (!StringUtil.isEmpty(personalListBean.vipInfo.blue)) {
                        if (personalListBean.vipInfo.blue.equals("Y")) {
                            ivBluecarmen.setVisibility(View.VISIBLE);
                            llCarmen.setVisibility(View.VISIBLE);
                        }
                    }
                    if (!StringUtil.isEmpty(personalListBean.vipInfo.purple)) {
                        if (personalListBean.vipInfo.purple.equals("Y")) {
                            ivPurplecarmen.setVisibility(View.VISIBLE);
                            llCarmen.setVisibility(View.VISIBLE);
                        }
                    }
                    if (!StringUtil.isEmpty(personalListBean.vipInfo.red)) {
                        if (personalListBean.vipInfo.red.equals("Y")) {
                            ivRedCarmen.setVisibility(View.VISIBLE);
                            llCarmen.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, which is longer than the view's life.
        // That is why the handlers check isViewPrepare, detachment or visibility before touching
        // views.
        EventBus.getDefault().register(this);//订阅事件
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FaceAuthOkEvent faceAuthOkEvent) {
        // After a face check, both avatars load temp_midleheadpho with the same options setdata
        // uses. Any exception from these loads is printed instead of being thrown back into
        // EventBus delivery.
        try {
            RequestOptions options = new RequestOptions()
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .error(R.drawable.head_default);
            GlideUtils.loadImageViewOptions(getContext(), faceAuthOkEvent.temp_midleheadpho, options, civUserhead, 1);
            GlideUtils.loadImageViewOptions(getContext(), faceAuthOkEvent.temp_midleheadpho, options, civUserhead_s, 1);

            Log.i("PersonalFragment", "faceAuthOkEvent.temp_midleheadpho = " + faceAuthOkEvent.temp_midleheadpho);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMatchPriceEvent event) {
        // Ignored while the view is destroyed, and while detached or hidden on API 18 and above.
        // "voice" updates the sound price, and any other type updates the video price. The text is
        // set as given, without the "花朵" unit.
        if (!isViewPrepare || (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached() || isHidden()))) {
            return;
        }
        if (event.getPriceType().equals("voice")) {
            tvSoundprice.setText(event.getPrice());
        } else {
            tvVideoprice.setText(event.getPrice());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here balances the register call in onCreate, so no event is delivered
        // after the fragment is destroyed.
        EventBus.getDefault().unregister(this);//解除订阅
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class creates the root view, and ButterKnife binds every @BindView field to it.
        // The bindings must exist before initView and setdata use them.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        KLog.d("onCreateView" + getClass().getName() + "====" + toString());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null. isViewPrepare is cleared right after, so event
        // handlers that check the flag stop touching them.
        unbinder.unbind();
        isViewPrepare = false;
        KLog.d("onDestroyView" + getClass().getName() + "====" + toString());
    }


    /**
     * Produces one banner page: createView makes a bare ImageView, and onBind loads the page's
     * image into it with Glide. The image is stretched with FIT_XY and kept out of the memory
     * cache but cached on disk. An empty carouselImg skips the load, so the ImageView keeps
     * whatever it showed before.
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
        public void onBind(Context context, int i, PersonalListBean.CarouselContent carouselContent) {
            // 数据绑定
            if (!StringUtil.isEmpty(carouselContent.carouselImg)) {
                adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                RequestOptions options = new RequestOptions()
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);
                GlideUtils.loadImageViewOptions(PersonalFragment3T.this.getContext(), carouselContent.carouselImg, options, adImageView);
            }
        }
    }

    /**
     * The annotation lists numeric resource ids, while the switch compares against R.id constants.
     * A click reaches a case only when the view's id equals that constant, and any other id falls
     * through to the empty default.
     */
    @OnClick({2131232522, 2131232767, 2131231081, 2131231939, 2131230830, 2131231680, 2131231937, 2131231914, 2131231928})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shezhmg:
                UserIntentManager.navToSystemSetting1(getContext());
                break;
            // Copies the user number to the clipboard and shows a success toast. Nothing happens
            // before a payload has loaded.
            case R.id.tv_copy:
                if (personalList == null) {
                    break;
                }
                ClipboardManagerUtils.copy(getActivity(),
                        personalList.usernum);
                ToastUtil.showShortToastCenterWithImg("已复制", R.drawable.toast_success);
                break;
            case R.id.layout_earnedmoney:
                //女性用户提现
                if (personalList != null && !StringUtil.isEmpty(personalList.goexchange)) {
                    UserIntentManager.navToWebViewActivity("兑换记录", "", personalList.goexchange, getContext(), personalList.exchangelog);
                }
                break;
            case R.id.ll_yuebiyue_s:
                //男性用户充值
                if (personalList != null && !StringUtil.isEmpty(personalList.gopay)) {
                    PaseJsonData.parseWebViewTag(personalList.gopay, getContext());
                }
                break;
            case R.id.ll_soundpricesetting:
                //女性语音价格设置
                UserIntentManager.navToSetUserPrice(getContext(), "sound");
                break;
            case R.id.ll_videopricesetting:
                //女性视频通话价格设置
                UserIntentManager.navToSetUserPrice(getContext(), "video");
                break;
            // Both the edit icon and the user-info row open the current user's own profile, using
            // UserSession.getUserid().
            case R.id.bianji1:
            case R.id.lluserinfo:
                HomeIntentManager.navToMyselfUserInfoActivity(getContext(), UserSession.getUserid());
                break;
            default:
        }
    }


    /**
     * 获取到app可以使用的最大内存值
     */
    public static void getMaxMemoryInfo() {
        // 获取到app可以使用的最大内存值
        long maxMem = Runtime.getRuntime().maxMemory();
        // maxMemory is in bytes, and integer division by 1024 * 1024 gives whole megabytes; for
        // example, 268435456 bytes logs as 256.
        Log.e("MaxMemory:", Long.toString((maxMem / (1024 * 1024))));
        // getMemoryClass and getLargeMemoryClass report the per-app heap limits in megabytes,
        // normal and large, as whole numbers.
        ActivityManager am = (ActivityManager) MiChatApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // 获取每个应用程序的heap size
        Log.e("MemoryClass:", Long.toString(am.getMemoryClass()));
        Log.e("LargeMemoryClass:", Long.toString(am.getLargeMemoryClass()));
    }

    /**
     * 获取当前系统内存值
     */
    public static void getMemoryInfo() {
        // Logs system memory figures at error level. totalMem, availMem and threshold are bytes
        // and are truncated to whole megabytes. The app's total heap is held in a double, so it
        // prints with a fraction; for example, 12582912 bytes logs as 12.0M.
        ActivityManager am = (ActivityManager) MiChatApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        // 系统总内存，转换成MB
        Log.e("Memory", "系统总内存:" + memoryInfo.totalMem / (1024 * 1024) + "M");
        // 当前应用占用的内存
        double maxMem = Runtime.getRuntime().totalMemory();
        Log.e("Memory", "应用占用dalvik内存:" + maxMem * 1.0 / (1024 * 1024) + "M");
        Log.e("Memory", "系统剩余内存:" + memoryInfo.availMem / (1024 * 1024) + "M");
        // 系统是否处于低内存运行
        Log.e("Memory", "系统是否处于低内存运行：" + memoryInfo.lowMemory);
        // 当系统剩余内存低于threshold时就看成低内存
        Log.e("Memory", "系统剩余内存低于" + memoryInfo.threshold / (1024 * 1024) + "M" + "时为低内存运行");
    }

    /**
     * Maps the switch id to setCanCall's mode: voice is "0", video is "1" and chat is "2". The new
     * state becomes "1" when checked and "0" when not.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sb_soundpricecid:
                if (isChecked) {
                    setCanCall("0", "1");
                } else {
                    setCanCall("0", "0");
                }
                break;
            case R.id.sb_videopricecid:
                if (isChecked) {
                    setCanCall("1", "1");
                } else {
                    setCanCall("1", "0");
                }

                break;
            case R.id.sb_charpricecid:
                if (isChecked) {
                    setCanCall("2", "1");
                } else {
                    setCanCall("2", "0");
                }
                break;
        }
    }

    /**
     * @param callMode 0为语音 1为视频 2为聊天
     * @param isOpen   0为关1为开 关为下线,开为上线
     */
    private void setCanCall(final String callMode, final String isOpen) {
        // Video ("1") and voice ("0") call their own UserService methods; any other mode goes to
        // setIsCharCharge. On success, video and voice post a RefreshCanCallEvent with the same
        // mode and state and show a toast, while chat only shows a toast. On failure, the switch
        // is set back to the opposite of the requested state without firing the listener. Error
        // code -1 shows the network message, and any other code shows the server's message.
        if ("1".equals(callMode)) {
            userService.setCanvideo(isOpen, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    String msg = "";
                    if ("1".equals(isOpen)) {
                        // This fragment is also subscribed to RefreshCanCallEvent, so its own
                        // handler receives this post and sets the video switch to the same state
                        // through the NoEvent setter.
                        EventBus.getDefault().post(new RefreshCanCallEvent("1", "1"));
                        msg = "视频上线成功";
                    } else {
                        EventBus.getDefault().post(new RefreshCanCallEvent("1", "0"));
                        msg = "视频下线成功";
                    }
                    KLog.w(result);
                    ToastUtil.showShortToastCenter(msg);
                }

                @Override
                public void onFail(int errCode, String msg) {
                    KLog.w(msg);
                    if ("1".equals(isOpen)) {
                        sbVideopricecid.setCheckedImmediatelyNoEvent(false);
                    } else {
                        sbVideopricecid.setCheckedImmediatelyNoEvent(true);
                    }
                    if (errCode == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else {
                        showShortToast(msg);
                    }
                }
            });
        } else if ("0".equals(callMode)) {
            userService.setCanvoice(isOpen, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    String msg = "";
                    if ("1".equals(isOpen)) {
                        EventBus.getDefault().post(new RefreshCanCallEvent("0", "1"));
                        msg = "语音上线成功";
                    } else {
                        EventBus.getDefault().post(new RefreshCanCallEvent("0", "0"));
                        msg = "语音下线成功";
                    }
                    KLog.w(result);
                    ToastUtil.showShortToastCenter(msg);
                }

                @Override
                public void onFail(int errCode, String msg) {
                    KLog.w(msg);
                    if ("1".equals(isOpen)) {
                        sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
                    } else {
                        sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
                    }
                    if (errCode == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else {
                        showShortToast(msg);
                    }
                }
            });
        } else {
            userService.setIsCharCharge(isOpen, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    String msg = "";
                    if ("1".equals(isOpen)) {
                        msg = "聊天收费开启";
                    } else {
                        msg = "聊天收费关闭";
                    }
                    ToastUtil.showShortToastCenter(msg);
                }

                @Override
                public void onFail(int errCode, String msg) {
                    // A failed chat toggle rolls the chat switch back the same way, but unlike the
                    // other two modes it does not log the message.
                    if ("1".equals(isOpen)) {
                        sbCharpricecid.setCheckedImmediatelyNoEvent(false);
                    } else {
                        sbCharpricecid.setCheckedImmediatelyNoEvent(true);
                    }
                    if (errCode == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else {
                        showShortToast(msg);
                    }
                }
            });
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshCanCallEvent event) {
        // On API 18 and above the event is ignored while the fragment is detached or hidden. Type
        // "1" drives the video switch, and every other type drives the voice switch; the chat
        // switch is not changed here. The NoEvent setter keeps this sync from starting another
        // setCanCall request.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached() || isHidden())) {
            return;
        }
        if (event != null) {
            if ("1".equals(event.getType())) {
                if ("1".equals(event.getIsopen())) {
                    sbVideopricecid.setCheckedImmediatelyNoEvent(true);
                } else {
                    sbVideopricecid.setCheckedImmediatelyNoEvent(false);
                }
            } else {
                if ("1".equals(event.getIsopen())) {
                    sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
                } else {
                    sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
                }
            }
        }
    }
}
