/*
 * Builds the signed-in user's profile page: a header with nickname, number, avatar, verification
 * badge, balances and VIP badges, plus a 3-column grid menu and a vertical line menu, all filled
 * from one PersonalListBean by setdata. initData first renders a copy cached in shared preferences
 * under HttpApi.Setting.GET_MYPAM, then asks SettingService.getMyPam for a fresh copy and renders
 * that through the same setdata. The fragment is registered on EventBus from onCreate to
 * onDestroy, so refresh events can arrive while no view exists; the handlers guard against that
 * before reloading. Menu taps record a PersonalHintTime to clear the item's hint, post a
 * HideReadDot event and navigate by the item's url, while header taps use links stored in the last
 * loaded bean.
 */
package com.mm.michat.home.ui.fragment;

import android.graphics.Canvas;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.base.BaseFragment;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.event.FaceAuthOkEvent;
import com.mm.michat.base.utils.CheckValidUtil;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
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
import com.mm.michat.personal.utils.manager.UserIntentManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.civ_userhead)
    CircleImageView civUserhead;
    @BindView(R.id.btn_editdata)
    RoundButton btnEditdata;
    @BindView(R.id.tv_rechargemoneydesc)
    TextView tvRechargemoneydesc;
    @BindView(R.id.tv_rechargemoney)
    TextView tvRechargemoney;
    @BindView(R.id.ll_yuebiyue)
    LinearLayout llYuebiyue;
    @BindView(R.id.iv_bluecarmen)
    ImageView ivBluecarmen;
    @BindView(R.id.iv_purplecarmen)
    ImageView ivPurplecarmen;
    @BindView(R.id.iv_redcarmen)
    ImageView ivRedCarmen;
    @BindView(R.id.iv_goldcarmen)
    ImageView ivGoldcarmen;
    @BindView(R.id.ll_carmen)
    LinearLayout llCarmen;
    @BindView(R.id.lluserinfo)
    LinearLayout lUserinfo;
    @BindView(R.id.rlv_boxmenu)
    RecyclerView rlvBoxmenu;
    @BindView(R.id.rlv_linemenu)
    RecyclerView rlvLinemenu;
    @BindView(R.id.tv_usernum)
    TextView tvUsernum;
    @BindView(R.id.layout_hint)
    LinearLayout layoutHint;
    @BindView(R.id.layout_earnedmoney)
    LinearLayout layoutEarnedmoney;
    @BindView(R.id.tv_earnedmoneydesc)
    TextView tvEarnedmoneydesc;
    @BindView(R.id.tv_earnedmoney)
    TextView tvEarnedmoney;
    @BindView(R.id.rb_ladyverify)
    TextView rbLadyverify;
    @BindView(R.id.divider_money)
    View dividerMoney;
    /**
     * Last non-empty avatar URL seen by setdata; tapping the avatar opens the preview only when
     * this is set, and an empty headpho later does not reset it.
     */
    String userheadpho;
    BoxmenuAdapter boxmenuAdapter;
    LinemenuAdapter linemenuAdapter;
    /**
     * True only between onViewCreated and onDestroyView, so one of the refresh events can tell
     * whether the bound views exist.
     */
    boolean isViewPrepare = false;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which also sets
     * the bound view fields back to null.
     */
    Unbinder unbinder;
    /**
     * Latest bean from the cache or the network; onClick reads the gopay and goexchange links from
     * it, so those taps do nothing until one load has succeeded.
     */
    PersonalListBean personalList;
    SettingService settingService = new SettingService();


    /**
     * setdata points these at the bean's own lists, and the click handlers read url, name,
     * right_name and right_url from them by the same position the adapter reports.
     */
    List<PersonalListBean.BoxmenuBean> boxmenuBeanList = new ArrayList<>();
    List<PersonalListBean.LinemenuBean> linemenuBeanList = new ArrayList<>();


    @Override
    protected int getContentView() {
        return R.layout.fragment_personal2;
    }

    /**
     * Stores the title in the arguments under the key "title".
     */
    public static PersonalFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        PersonalFragment fragment = new PersonalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Wires the header click targets to onClick and sets up both menu lists with their adapters,
     * layout managers, dividers and tap handlers.
     */
    @Override
    protected void initView() {
        btnEditdata.setOnClickListener(this);
        llYuebiyue.setOnClickListener(this);
        lUserinfo.setOnClickListener(this);
        layoutEarnedmoney.setOnClickListener(this);
        civUserhead.setOnClickListener(this);

        // Vertical scrolling is switched off, so the line menu never scrolls by itself.
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        // Three columns, with scrolling off on both axes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),3) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        boxmenuAdapter = new BoxmenuAdapter(boxmenuBeanList, this.getContext());
        linemenuAdapter = new LinemenuAdapter(linemenuBeanList, this.getContext());
        rlvBoxmenu.setAdapter(boxmenuAdapter);
        rlvLinemenu.setAdapter(linemenuAdapter);
        rlvLinemenu.setLayoutManager(linearLayoutManager);
        rlvBoxmenu.setLayoutManager(gridLayoutManager);
        // Divider colour #e5e5e5 with a 0.5dp thickness, converted to pixels for the device
        // density; 54dp is converted the same way.
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DimenUtil.dp2px(getActivity(), 0.5f), DimenUtil.dp2px(getActivity(), 54f), 0);
        rlvLinemenu.addItemDecoration(itemDecoration);
        rlvLinemenu.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });

        // A box tap records that its hint was seen, hides the hint, posts HideReadDot and then
        // navigates.
        boxmenuAdapter.setClickListener(new BoxmenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {

                PersonalHintTime personalHintTime = new PersonalHintTime();
                PersonalListBean.BoxmenuBean news_item = boxmenuAdapter.getItem(position);

                // The hint text after the first comma must be an integer: "red,25" stores time 25,
                // and a hint without a comma, such as "30", is parsed whole because indexOf gives
                // -1 and the substring starts at 0.
                if (!StringUtil.isEmpty(news_item.hint)) {
                    personalHintTime.type = news_item.id;
                    personalHintTime.time = Integer.valueOf(news_item.hint.substring(news_item.hint.indexOf(",") + 1, news_item.hint.length()));
                    personalHintTime.isClick = true;
                    // The record is saved before the hint is hidden, so the hide state is
                    // persisted as well as shown.
                    personalHintTime.update();

                    boxmenuAdapter.hideHint(position);
                }
                String gourl = boxmenuBeanList.get(position).url;
                String content = boxmenuBeanList.get(position).name;
                String tag = boxmenuBeanList.get(position).right_name;
                String verifyurl = boxmenuBeanList.get(position).right_url;
                // Posted on every box tap, whether or not the item had a hint.
                EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true, MiChatApplication.PERSONALP));
                // Passes whether gourl counts as internal, as judged by CheckValidUtil.isIntermal,
                // together with the item's name and right-side label and link.
                UserIntentManager.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(gourl), gourl, content, tag, verifyurl);


            }
        });

        linemenuAdapter.setClickListener(new LinemenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {

                PersonalHintTime personalHintTime = new PersonalHintTime();
                PersonalListBean.LinemenuBean news_item = linemenuAdapter.getItem(position);

                if (!StringUtil.isEmpty(news_item.hint)) {
                    // Unlike the box menu, a line item records and hides its hint only when the
                    // hint contains "red"; any other hint stays visible after the tap.
                    if (news_item.hint.contains("red")) {
                        personalHintTime.type = news_item.id;
                        personalHintTime.time = Integer.valueOf(news_item.hint.substring(news_item.hint.indexOf(",") + 1, news_item.hint.length()));
                        personalHintTime.isClick = true;
                        personalHintTime.update();

                        linemenuAdapter.hideHint(position);
                    }
                }

                String gourl = linemenuBeanList.get(position).url;
                String content = linemenuBeanList.get(position).name;
                String tag = linemenuBeanList.get(position).right_name;
                String verifyurl = linemenuBeanList.get(position).right_url;

                if ("in://lockaccount".equals(gourl)) {
                    LockSelfAccountDialog lockSelfAccountDialog = new LockSelfAccountDialog();
                    lockSelfAccountDialog.show(getChildFragmentManager());

                } else {
                    UserIntentManager.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(gourl), gourl, content, tag, verifyurl);

                }


                // Posted after navigation on every line tap.
                EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true, MiChatApplication.PERSONALP));
            }
        });

    }

    /**
     * Renders the cached bean at once, then the network result, so the page can be drawn twice
     * through setdata; the network result is not written back to the cache here.
     */
    @Override
    protected void initData() {
        SPUtil spUtil = new SPUtil("michat_systemsetting");
        String myjson = spUtil.getString(HttpApi.Setting.GET_MYPAM, "");

        if (!StringUtil.isEmpty(myjson)) {
            personalList = PersonalListBean.parseJsonData(myjson);
            if (personalList != null) {
                setdata(personalList);
            }
        }

        settingService.getMyPam(new ReqCallback<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean personalListBean) {
                KLog.d("personalFragment", android.R.attr.data);
                personalList = personalListBean;

                if (personalList != null) {
                    setdata(personalList);
                }
            }

            // A failed request is ignored, and whatever the cache rendered stays on screen.
            @Override
            public void onFail(int errCode, String msg) {

            }

        });


    }

    @Override
    public void onResume() {

        super.onResume();
        // Page start and onPause's page end are both keyed by the simple class name, so they pair
        // up.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewPrepare = true;
    }


    /**
     * Reloads only while views are bound, because initData ends in setdata, which needs the
     * adapters and views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshUnReadEvent.RefreshPersonalFragment mUnReadEvent) {
        if (mUnReadEvent != null) {
            if (isViewPrepare) {
                initData();
            }
        }
    }

    /**
     * Returns early if the fragment is detached, checked only on API 18 and above; otherwise any
     * non-null event reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMySelfInfoEvent refreshMySelfInfoEvent) {
        if (Build.VERSION.SDK_INT >= 18) {
            if (isDetached()) {
                return;
            }
        }
        if (refreshMySelfInfoEvent != null) {
            initData();
        }

    }


    /**
     * Applies a bean to the page: the menus first, then the header; a null bean changes nothing.
     */
    public void setdata(PersonalListBean personalListBean) {
        if (personalListBean == null) {
            return;
        }

        // A null menu list leaves the current list and adapter as they are.
        if (personalListBean.boxmenu != null) {
            boxmenuBeanList = personalListBean.boxmenu;
            boxmenuAdapter.addList(boxmenuBeanList);
        }

        if (personalListBean.linemenu != null) {
            linemenuBeanList = personalListBean.linemenu;
            linemenuAdapter.addList(linemenuBeanList);
        }

        // After onDestroyView the bound fields are null, so only the menu data is updated and the
        // header is skipped.
        if (tvUsernum == null) {
            return;
        }

        if (personalListBean != null) {
            if (!StringUtil.isEmpty(personalListBean.usernum)) {
                tvUsernum.setText("XJD号:" + personalListBean.usernum);
            }
        }

        // Falls back to the user number when the nickname is empty.
        if (!StringUtil.isEmpty(personalListBean.nickname)) {
            tvNickname.setText(personalListBean.nickname);
        } else {
            tvNickname.setText(personalListBean.usernum);
        }

        // The badge appears only when the session sex is "2"; verify "0", "1" and "4" each choose
        // a label and colour, and any other or null value hides the badge.
        if (UserSession.getUserSex().equals("2")) {
            rbLadyverify.setVisibility(View.VISIBLE);
            GradientDrawable gd = (GradientDrawable) rbLadyverify.getBackground();
            int color = getResources().getColor(R.color.TextColorbf);
            if (personalListBean.verify != null && personalListBean.verify.equals("0")) {
                rbLadyverify.setText("未认证");
                color = getResources().getColor(R.color.TextColorbf);
                gd.setColor(color);

            } else if (personalListBean.verify != null && personalListBean.verify.equals("1")) {
                rbLadyverify.setText("已认证");
                color = getResources().getColor(R.color.bgverify1);

            } else if (personalListBean.verify != null && personalListBean.verify.equals("4")) {
                rbLadyverify.setText("官方");
                color = getResources().getColor(R.color.bgverify4);

            } else {
                rbLadyverify.setVisibility(View.GONE);

            }

            gd.setColor(color);
            rbLadyverify.setBackgroundResource(R.drawable.bg_verify);

        } else {
            rbLadyverify.setVisibility(View.GONE);
        }

        // Saved to the "sys_setting" preferences only when non-empty, so an earlier value survives
        // an empty one.
        if (!StringUtil.isEmpty(personalListBean.helps_url)) {
            SPUtil spUtil = new SPUtil("sys_setting");
            spUtil.put("helps_url", personalListBean.helps_url);
        }


        KLog.d("tlol>>>>headpho=personalListBean.headpho");
        // A non-empty avatar is stored in UserSession and loaded at high priority with full disk
        // caching and no animation, falling back to head_default on error; an empty one shows
        // head_default and clears the stored value.
        if (!StringUtil.isEmpty(personalListBean.headpho)) {
            userheadpho = personalListBean.headpho;
            UserSession.saveSelfHeadpho(userheadpho);
            UserSession.setSelfHeadpho(userheadpho);
            RequestOptions options = new RequestOptions().priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .error(R.drawable.head_default);
            GlideUtils.loadImageViewOptions(getContext(), personalListBean.headpho, options, civUserhead, 1);
        } else {
            civUserhead.setImageResource(R.drawable.head_default);
            UserSession.saveSelfHeadpho("");
            UserSession.setSelfHeadpho("");
        }
        // The recharge fields are copied straight from the bean, with no empty check.
        tvRechargemoney.setText(personalListBean.rechargemoney);
        tvRechargemoneydesc.setText(personalListBean.rechargemoneydesc);

        // An empty earnedmoney hides the earnings block and its divider. A non-empty value shows
        // them again.
        if (!StringUtil.isEmpty(personalListBean.earnedmoney)) {
            layoutEarnedmoney.setVisibility(View.VISIBLE);
            dividerMoney.setVisibility(View.VISIBLE);
            tvEarnedmoney.setText(personalListBean.earnedmoney);
            tvEarnedmoneydesc.setText(personalListBean.earnedmoneydesc);
        } else {
            layoutEarnedmoney.setVisibility(View.GONE);
            dividerMoney.setVisibility(View.GONE);

        }

        // Each colour badge and their container are only made visible here, and only on an exact
        // "Y"; nothing in setdata hides them again.
        if (personalListBean.vipInfo != null) {
            if (!StringUtil.isEmpty(personalListBean.vipInfo.yellow) && personalListBean.vipInfo.yellow.equals("Y")) {
                ivGoldcarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            }

            if (!StringUtil.isEmpty(personalListBean.vipInfo.blue) && personalListBean.vipInfo.blue.equals("Y")) {
                ivBluecarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            }

            if (!StringUtil.isEmpty(personalListBean.vipInfo.purple) && personalListBean.vipInfo.purple.equals("Y")) {
                ivPurplecarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            }

            if (!StringUtil.isEmpty(personalListBean.vipInfo.red) && personalListBean.vipInfo.red.equals("Y")) {
                ivRedCarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Registered for the whole fragment lifetime, not just while the view exists; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }


    /**
     * Replaces the avatar with temp_midleheadpho from the event, using the same load options as
     * setdata; any exception is printed and dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FaceAuthOkEvent faceAuthOkEvent) {

        try {
            RequestOptions options = new RequestOptions().priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .error(R.drawable.head_default);
            GlideUtils.loadImageViewOptions(getContext(), faceAuthOkEvent.temp_midleheadpho, options, civUserhead, 1);
            Log.i("PersonalFragment", "faceAuthOkEvent.temp_midleheadpho = " + faceAuthOkEvent.temp_midleheadpho);
        } catch (Exception e) {
            e.printStackTrace();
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
        // Binds the @BindView fields to the inflated view and keeps the Unbinder for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        KLog.d("BASEFRAGMENT-----------personfragment--------onCreateView");
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds and then clears isViewPrepare, so later refresh events skip initData.
        unbinder.unbind();
        isViewPrepare = false;
        KLog.d("BASEFRAGMENT-----------personfragment--------onDestroyView");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The edit button and the user-info block both open the user's own info page.
            case R.id.btn_editdata:
            case R.id.lluserinfo:
                HomeIntentManager.navToMyselfUserInfoActivity(this.getContext(), UserSession.getUserid());
                break;

            case R.id.civ_userhead:
                // The avatar preview opens only once setdata has stored a URL.
                if (!StringUtil.isEmpty(userheadpho)) {
                    UserIntentManager.navToSingleHeadphoPreviewActivity(getContext(), userheadpho);
                }
                break;
            case R.id.ll_yuebiyue:
                // Opens the link from the last loaded bean, only when that bean exists and the
                // link is non-empty.
                if (personalList != null && !StringUtil.isEmpty(personalList.gopay)) {
                    PaseJsonData.parseWebViewTag(personalList.gopay, getContext());
                }
                break;
            case R.id.layout_earnedmoney: //我的收益
                if (personalList != null && !StringUtil.isEmpty(personalList.goexchange)) {
                    PaseJsonData.parseWebViewTag(personalList.goexchange, getContext());
                }
                break;

            default:
                break;

        }
    }
}
