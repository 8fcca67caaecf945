/*
 * Builds a home-screen container from the SysParamBean passed in its arguments. Each nearlist
 * entry becomes a child page: PartyFragment for key "web", RecommendFragment for anything else.
 * The pages sit in a ViewPager under a MagicIndicator tab strip, or under a single title when
 * there is one entry. The first entry can also size and load an ad page in an embedded WebView,
 * whose close label auto-hides through HideControl. A search box looks up a user number through
 * UserService and opens that profile, while EventBus events slide the banner and pager, close the
 * search box, and switch the ad WebView's cache mode.
 */
package com.mm.michat.home.ui.fragment;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.base.BaseFragment;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.ui.widget.ScaleTransitionPagerTitleView;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.FloatWindowManager;
import com.mm.michat.base.utils.IntentUtil;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.mm.michat.home.event.HideSearchBoxEvent;
import com.mm.michat.home.event.isVisibleToUserEvent;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.SysParamBean;
import com.mm.michat.personal.service.UserService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also the click listener for the search, clear, settings and permission-hint views; onClick
 * dispatches on the view id.
 */
public class MainFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Argument key used by newInstance and read back in initView; despite its name it holds the
     * whole SysParamBean parcelable, not a title.
     */
    public static final String BUNDLE_TITLE = "title";


    private String mTitle = "DefaultValue";
    /**
     * Reset to false at the start of every setWebViewInfo call and set true by load or SSL errors;
     * onPageFinished hides the ad container while it is true.
     */
    boolean adIsError = false;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    Unbinder unbinder;

    /**
     * Gates ad loading. It starts true, so initView loads the ad unless checkNoticePerssion has
     * already found the float-window permission missing. The settings and hint taps force it back
     * to true.
     */
    boolean NoticePerssionIsOk=true;

    @BindView(R.id.rl_ad)
    RelativeLayout rlAd;
    @BindView(R.id.tv_closeadweb)
    TextView tvCloseadweb;
    @BindView(R.id.wv_ad)
    WebView wvAd;

    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.tv_search)
    TextView tvSearch;

    @BindView(R.id.iv_search)
    ImageView ivSearch;

    @BindView(R.id.iv_clean)
    ImageView ivClean;


    @BindView(R.id.goto_setting)
    RoundButton gotoSetting;

    @BindView(R.id.tv_persionhint)
    TextView tvPersionhint;

    private String adurl;




    @BindView(R.id.iv)
    ImageView iv;

    @BindView(R.id.notice_layout)
    RelativeLayout notice_layout;
    @BindView(R.id.singletitle)
    TextView singletitle;


    @BindView(R.id.ll_search)
    LinearLayout llSearch;

    /**
     * Static, so its value is shared by every instance. It is cleared when the params carry no
     * banner and is never set back to true here; it decides whether closing the search box shows
     * iv again.
     */
    public static boolean banner = true;

    /**
     * True only when the first nearlist entry has a non-zero adheight and isappcheck is not "1";
     * later reloads from events and taps depend on it.
     */
    boolean haveAdWeb = false;

    boolean isViewPrepare = false; // 標識fragment視圖已經初始化完畢。
    private int mCurrentItem = 0;
    FragmentPagerAdapter adapter;
    /**
     * When there is more than one entry, these three lists are filled in the same order, so index
     * i of each refers to the same entry. With a single entry only fragments is filled.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tiltelist = new ArrayList<>();
    private List<String> keylist = new ArrayList<>();
    List<SysParamBean.NearlistBean> nearlistBeanList=new ArrayList<>();
    /**
     * Stores the bean as a parcelable argument so it survives fragment re-creation; initView reads
     * it back under the same key.
     */
    public static MainFragment newInstance(SysParamBean sysParamBean) {
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_TITLE, sysParamBean);
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_main;
    }

    @BindView(R.id.main_magic_indicator)
    MagicIndicator mainMagicIndicator;

    public SysParamBean sysParamBean=new SysParamBean();
    UserService userService = new UserService();
    @Override
    protected void initData() {
    }



    @Override
    protected void initView() {
        // Arguments exist only when the fragment came from newInstance; otherwise getArguments
        // returns null and this line throws.
        sysParamBean = getArguments().getParcelable(BUNDLE_TITLE);
        nearlistBeanList=sysParamBean.nearlist;

        String input_man_id=getResources().getString(R.string.input_man_id);
        String input_lady_mid=getResources().getString(R.string.input_lady_id);
        // Sex "2" gets the input_man_id hint and every other value gets the lady hint; getUserSex
        // must not return null here.
        if (UserSession.getUserSex().equals("2")){
            etSearch.setHint(input_man_id);
        }else {
            etSearch.setHint(input_lady_mid);
        }

        if( nearlistBeanList!=null){

            // Example: three entries give three titles, three pages and a visible tab strip with
            // the single title hidden. Exactly one entry fills the single title and one page and
            // leaves the strip's visibility untouched. Zero entries add no page.
            if (nearlistBeanList!=null&&nearlistBeanList.size()!=0&&nearlistBeanList.size()>1){
                for (SysParamBean.NearlistBean item:nearlistBeanList) {
                    tiltelist.add(item.title);
                    keylist.add(item.key);
                    if (item.key.equals("web")) {
                        fragments.add(PartyFragment.newInstance(item));
                    } else {
                        fragments.add(RecommendFragment.newInstance(item));
                    }
                }
                singletitle.setVisibility(View.GONE);
                mainMagicIndicator.setVisibility(View.VISIBLE);
                initMagicIndicator();
            }else if (nearlistBeanList.size()==1){
                singletitle.setText(nearlistBeanList.get(0).title);
                if (nearlistBeanList.get(0).key.equals("web")) {
                    fragments.add(PartyFragment.newInstance(nearlistBeanList.get(0)));
                } else {
                    fragments.add(RecommendFragment.newInstance(nearlistBeanList.get(0)));
                }
            }


            KLog.d("tlol>>>nearlistBeanList.get(0).adheight="+(nearlistBeanList.size()>0?nearlistBeanList.get(0).adheight:null));
            // adheight is parsed with Integer.valueOf, so non-numeric text throws
            // NumberFormatException. A value of "60" makes the WebView full width and 60 dp tall,
            // converted to pixels by DimenUtil.
            if (nearlistBeanList.size()>0&&!TextUtils.isEmpty(nearlistBeanList.get(0).adheight)&&Integer.valueOf(nearlistBeanList.get(0).adheight)!=0){
                haveAdWeb = true;
                RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(getActivity(), Integer.valueOf(nearlistBeanList.get(0).adheight)));
                wvAd.setLayoutParams(Params);
                adurl=nearlistBeanList.get(0).mainadurl;
                KLog.d("tlol>>>ad>web>1" );
                if (NoticePerssionIsOk){
                    KLog.d("tlol>>>ad>web>11" );
                    setWebViewInfo(adurl);
                }
                // Closing sets the application-wide recommenAdIsHide flag, which also stops
                // onPageFinished and the pager touch listener from bringing the ad or its close
                // label back. It then cancels any pending auto-hide of the label.
                tvCloseadweb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        MiChatApplication.recommenAdIsHide =true;
                        rlAd.setVisibility(View.GONE);
                        hideControl.endHideTimer();
                    }
                });
                if (haveAdWeb){
                    setWebViewInfo(adurl);
                }
                // When isappcheck is "1", the container is hidden and haveAdWeb cleared, so
                // visibility events and permission taps do not reload the ad. setWebViewInfo does
                // not make the container visible in this mode.
                if (MiChatApplication.isappcheck.equals("1")) {
                    haveAdWeb = false;
                    rlAd.setVisibility(View.GONE);
                }
            }else {
                haveAdWeb = false;
                rlAd.setVisibility(View.GONE);

            }



        }
        // The banner image skips Glide's memory cache but is kept on disk, with head_default shown
        // on failure. If a banner object is present but its img is empty, iv stays visible without
        // an image and the banner flag is left unchanged.
        if (sysParamBean.banner!=null){
            if (!StringUtil.isEmpty(sysParamBean.banner.img)){
                KLog.d("tlol>>>sysParamBean.banner.img="+sysParamBean.banner.img);
                RequestOptions options = new RequestOptions()
                        .priority(Priority.LOW)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.head_default);
                GlideUtils.loadImageViewOptions(getActivity(), sysParamBean.banner.img,options,iv);
            }
        }else {
         iv.setVisibility(View.GONE);
         banner=false;
        }

        // The single title and the banner open the same list screen with the same arguments; both
        // taps do nothing when isappcheck is "1".
        singletitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!MiChatApplication.isappcheck.equals("1")) {
                    HomeIntentManager.navToXqListActivity(getContext(), 159357456, 0);
                }
            }
        });
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!MiChatApplication.isappcheck.equals("1")) {
                    HomeIntentManager.navToXqListActivity(getContext(), 159357456, 0);
                }
            }
        });
        etSearch.clearFocus();
        ivSearch.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        ivClean.setOnClickListener(this);
        gotoSetting.setOnClickListener(this);
        tvPersionhint.setOnClickListener(this);
        // The phone input class brings up a numeric keypad, because the text is sent as the
        // usernum lookup key.
        etSearch.setInputType( InputType.TYPE_CLASS_PHONE);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the Search action is consumed; returning false for other actions leaves
                // them to the default handling. This path hides the keyboard before sending the
                // request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {

                        imm.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);
                    }

                    searchUsernum=etSearch.getText().toString();
                    gotoSearchUser(searchUsernum);
                    return true;
                }
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeps the clear button visible only while the box holds text.
                if (TextUtils.isEmpty(etSearch.getText())){
                    ivClean.setVisibility(View.GONE);
                }else {
                    ivClean.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        /**
         * Fragment加载使用FragmentPagerAdapter
         *
         */


        adapter = new FragmentPagerAdapter<Fragment>(getChildFragmentManager(), fragments);
        // The adapter wraps the fragments list filled above, so every page must be added before
        // this point. Using the child fragment manager ties the pages' lifecycle to this fragment.
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {

                mCurrentItem = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // When a finger lifts, and unless the ad was closed, the close label is shown and
        // scheduled to hide after 3000 ms. Returning false lets the ViewPager still handle the
        // swipe.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!MiChatApplication.recommenAdIsHide) {
                            hideControl.startHideTimer();
                        }
                        break;
                }
                return false;
            }
        });
    }


    /**
     * Titles come from tiltelist, so this runs only after that list is filled, which is the
     * multi-entry branch. Tapping a title moves the pager, and ViewPagerHelper.bind keeps the
     * strip following the pager's scrolling and selection.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tiltelist == null ? 0 : tiltelist.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(tiltelist.get(index));
                simplePagerTitleView.setTextSize(22);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.TextColorPrimary360));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.TitleBarTextColorPrimary1));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 15));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setColors(Color.parseColor("#000000"));
                return null;
            }

            // The first tab gets weight 2, the second 1.2 and every later tab 1.0.
            @Override
            public float getTitleWeight(Context context, int index) {
                if (index==0){
                    return 2f;
                }else if (index==1){
                    return 1.2f;
                }else {
                    return 1.0f;
                }

            }
        });
        mainMagicIndicator.setNavigator(commonNavigator);

        ViewPagerHelper.bind(mainMagicIndicator, viewPager);
    }

    /**
     * Builds the hint text from three resource strings with a link-styled tail, then shows or
     * hides the notice layout and sets NoticePerssionIsOk from the float-window permission check.
     * initView reads the flag, so the check affects the first ad load only if it runs before
     * initView.
     */
    public void checkNoticePerssion(){

        String suspension_tips=getResources().getString(R.string.suspension_tips);
        String suspension_tips1=getResources().getString(R.string.suspension_tips1);
        String suspension_tips2=getResources().getString(R.string.suspension_tips2);
        // The anchor only styles the tail and has no target; taps on this text are handled by the
        // tv_persionhint case in onClick.
        tvPersionhint.setText(Html.fromHtml(suspension_tips+"<br>"+suspension_tips1+"<a href=\"\" style=\"color:#006cff;font-size:12px;text-decoration:none\">"+suspension_tips2+" &gt;&gt;</a>"));
        if (FloatWindowManager.getInstance().checkPermission(MiChatApplication.getContext())) {
            notice_layout.setVisibility(View.GONE);
            NoticePerssionIsOk = true;
        } else {
            notice_layout.setVisibility(View.VISIBLE);
            NoticePerssionIsOk = false;
        }
    }


    /**
     * isF makes curTranslation be captured from iv's height only on the first hide. isShow records
     * whether the views are currently shown. xiuzheng is a one-shot flag that makes the next
     * hideViews call return without animating.
     */
    boolean isF=true;
    boolean isShow=true;
    private float curTranslation ;
    boolean xiuzheng=false;
    /**
     * Example: with iv 300 px tall, curTranslation becomes -300. Over 1000 ms, iv then moves from
     * 0 to -500 and the pager from 0 to -290, so the pager stops 10 px short of covering the
     * banner's height.
     */
    private void hideViews() {
        if (xiuzheng){
            xiuzheng=false;
            return;
        }

        if (isF){
            curTranslation = - iv.getHeight();
            isF=false;
        }

        KLog.d("tlol>>>hideViews>curTranslation="+curTranslation);
        isShow=false;

        ObjectAnimator.ofFloat(iv, "translationY", 0,-500).setDuration(1000).start();
        ObjectAnimator.ofFloat(viewPager, "translationY", 0, curTranslation+10).setDuration(1000).start();
    }

    /**
     * Reverses hideViews using the stored curTranslation. If this runs before any hide,
     * curTranslation is still its default 0, so the pager animates from 10 to 0.
     */
    private void showViews() {
        KLog.d("tlol>>>showViews>curTranslation="+curTranslation);
        mainMagicIndicator.getTranslationY();
        viewPager.getTranslationY();

        isShow=true;

        ObjectAnimator.ofFloat(iv, "translationY", -500,0).setDuration(1000).start();
        ObjectAnimator.ofFloat(viewPager, "translationY", curTranslation+10, 0).setDuration(1000).start();
    }

    /**
     * Value "2" shows the views, "1" hides them, and "0" closes an open search box. On API 18 and
     * above the event is ignored while the fragment is detached or hidden. getIsShow must not
     * return null, because a switch on a null String throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(HideSearchBoxEvent hideSearchBoxEvent) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached()||isHidden()) {
                return;
            }
        }

        if (hideSearchBoxEvent!=null) {
            switch (hideSearchBoxEvent.getIsShow()) {
                case "2":
                    showViews();
                    break;

                case "1":
                    hideViews();
                    break;
                case "0":
                    KLog.d("tlol>>>hideSearchBoxEvent=" + "0");
                    //如果搜索界面显示的话就进行隐藏
                    if (llSearch.getVisibility() == View.VISIBLE) {
                        llSearch.setVisibility(View.GONE);
                        if (banner) {
                            iv.setVisibility(View.VISIBLE);
                        }
                        // Closing the search box flips the current slide state: shown views are
                        // hidden and hidden views are shown again.
                        if (isShow) {
                            hideViews();
                        } else {
                            showViews();
                        }

                    }
                    break;
            }

        }
    }
    /**
     * For position 0, the ad WebView goes back to the default cache mode and reloads if the ad
     * exists and the permission flag allows it. For any other position it switches to
     * LOAD_CACHE_ONLY, so it reads only cached content and makes no network requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(isVisibleToUserEvent p) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached()||isHidden()) {
                return;
            }
        }
        if (p!=null){
            if (p.getPosition()==0){
                if (NoticePerssionIsOk) {
                    wvAd.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                    if (haveAdWeb){
                        setWebViewInfo(adurl);
                    }
                }
            }else {
                wvAd.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);


            }

        }
    }


    /**
     * A timer for the ad close label. startHideTimer shows the label and posts hideRunable for
     * 3000 ms later. The runnable sends MSG_HIDE to HideHandler, which hides the label. Each start
     * or reset removes the pending runnable first, so at most one is queued and the delay restarts
     * from zero.
     */
    public class HideControl {

        private Runnable hideRunable = new Runnable() {
            @Override
            public void run() {
                mHideHandler.obtainMessage(MSG_HIDE).sendToTarget();
            }
        };

        public static final int MSG_HIDE = 1;

        /**
         * Created with Handler's no-argument constructor, so it is tied to the Looper of the
         * thread that constructs the fragment.
         */
        private HideHandler mHideHandler = new HideHandler();

        public void startHideTimer() {
            mHideHandler.removeCallbacks(hideRunable);
            if (tvCloseadweb.getVisibility() == View.GONE) {
                tvCloseadweb.setVisibility(View.VISIBLE);
            }
            mHideHandler.postDelayed(hideRunable, 3000);
        }

        public void  endHideTimer() {
            if (hideRunable != null) {
                mHideHandler.removeCallbacks(hideRunable);
            }
        }

        public void resetHideTimer() {
            mHideHandler.removeCallbacks(hideRunable);
            mHideHandler.postDelayed(hideRunable, 3000);
        }

        public class HideHandler extends Handler {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_HIDE:
                        // ButterKnife's unbind clears bound view fields in onDestroyView, and a
                        // hide message can still arrive after that.
                        if (tvCloseadweb != null) {
                            tvCloseadweb.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        }
    }
    /**
     * Created with the fragment and used by the close tap, which ends the timer, and by the pager
     * touch listener, which starts it.
     */
    HideControl hideControl = new HideControl();
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setWebViewInfo(String adurl) {
        KLog.d("tlol>>>ad>web>111" );
        adIsError = false;
        final Map extraHeaders = new HashMap();
        // The session headers go only to the app's own host, not to a page elsewhere.
        if (adurl != null && adurl.startsWith("http://" + MiChatApplication.HOST + "/")) {
            extraHeaders.put("X-API-PASSWORD", UserSession.getPassword());
            extraHeaders.put("X-API-USERID", UserSession.getUserid());
        }

        // Settings are wrapped so that an exception there still lets the load below run.
        try {
            wvAd.getSettings().setJavaScriptEnabled(true);
            wvAd.getSettings().setDomStorageEnabled(true);
            //缩小webview!!!!!
            wvAd.getSettings().setUseWideViewPort(true);
            wvAd.getSettings().setLoadWithOverviewMode(true);
            if (Build.VERSION.SDK_INT >= 21) {
                wvAd.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        wvAd.loadUrl(adurl, extraHeaders);
        if (!MiChatApplication.isappcheck.equals("1")) {
            wvAd.setVisibility(View.VISIBLE);
            rlAd.setVisibility(View.VISIBLE);
        }
        wvAd.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // http and https links are reloaded inside the same WebView, without the extra
                // headers. Every other scheme goes to PaseJsonData.parseWebViewTag. Both branches
                // return true, so the WebView never navigates on its own.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    if (wvAd != null) {
                     wvAd.loadUrl(url);
                    }
                    return true;
                } else {
                    PaseJsonData.parseWebViewTag(url, getContext());
                    return true;

                }

            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                adIsError = true;
                if (rlAd != null&&isViewPrepare) {
                    rlAd.setVisibility(View.GONE);
                    wvAd.setVisibility(View.GONE);
                }
                super.onReceivedError(view, request, error);

            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                adIsError = true;
                // Cancelling refuses the certificate and stops the load; the error flag then makes
                // onPageFinished hide the container.
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String s) {
                // Final visibility: the container is hidden if the user closed the ad or any error
                // was flagged. Otherwise it is shown, unless isappcheck is "1".
                if (rlAd != null&&isViewPrepare) {
                    if (MiChatApplication.recommenAdIsHide == true || adIsError == true) {
                        rlAd.setVisibility(View.GONE);
                    } else {
                        if (!MiChatApplication.isappcheck.equals("1")) {
                            rlAd.setVisibility(View.VISIBLE);
                        }
                    }
                }
                super.onPageFinished(view, s);
            }



        });

    }


    /**
     * Requests the user with this number along with the gift, honor, photo and trend header
     * sections. Success opens the profile with the source tag "search". For a failure, errCode -1
     * shows the net_fail string and any other code shows the server's message.
     */
    private void gotoSearchUser(final String usernum) {

        OtherUserInfoReqParam otherUserInfoReqParam =new OtherUserInfoReqParam();
        otherUserInfoReqParam.usernum=usernum;
        otherUserInfoReqParam.getgiftheader="Y";
        otherUserInfoReqParam.gethonorheader="Y";
        otherUserInfoReqParam.getphotoheader="Y";
        otherUserInfoReqParam.gettrendheader="Y";
        userService.getUserinfoByUserNum(otherUserInfoReqParam, new ReqCallback<OtherUserInfoReqParam>() {

            @Override
            public void onSuccess(OtherUserInfoReqParam myUseringo) {

                HomeIntentManager.navToOtherUserInfoActivity("search", getContext(), myUseringo);
            }

            @Override
            public void onFail(int errCode, String message) {
                if (errCode == -1) {
                    ToastUtil.showLongToastCenter(getActivity(), getResources().getString(R.string.net_fail));
                } else {
                    ToastUtil.showLongToastCenter(getActivity(), message);
                }
            }
        });

    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Marks the view as usable for the WebView callbacks; onDestroyView clears the flag again.
        isViewPrepare = true;
        super.onViewCreated(view, savedInstanceState);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events can arrive while the view is
        // destroyed; the handlers check only isDetached and isHidden.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page start and end for analytics are paired in onResume and onPause, keyed by the
        // class's simple name.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view from the base class; the Unbinder is kept so
        // onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        KLog.d("onCreateView"+this.getClass().getName()+"===="+this.toString());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are cleared, which is why the handler and WebView
        // callbacks check for null or isViewPrepare.
        unbinder.unbind();
        isViewPrepare = false;
        KLog.d("onDestroyView"+this.getClass().getName()+"===="+this.toString());

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        // The search icon toggles the search bar, hiding the banner while it is open and restoring
        // it on close only when the banner flag is set.
        switch (view.getId()){
            case R.id.iv_search:
                if (llSearch.getVisibility()==View.GONE){
                    // When the views are slid away, the recommend pages are scrolled to the top
                    // and xiuzheng is set, so the next hideViews call is skipped instead of
                    // animating.
                    if (!isShow){
                        for (Fragment fragment : fragments) {
                            if (fragment instanceof RecommendFragment) {
                                ((RecommendFragment) fragment).goTop();
                            }
                        }
                        xiuzheng=true;
                        llSearch.setVisibility(View.VISIBLE);
                        iv.setVisibility(View.GONE);
                    }else {
                        llSearch.setVisibility(View.VISIBLE);
                        iv.setVisibility(View.GONE);
                    }
                }else {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    llSearch.setVisibility(View.GONE);
                    if (banner) {
                        iv.setVisibility(View.VISIBLE);
                    }

                }
                break;
            // The first tap clears the text. A tap on an already empty box hides the keyboard and
            // closes the search bar.
            case R.id.iv_clean:
                if (!StringUtil.isEmpty(etSearch.getText())){
                    etSearch.setText("");
                }else {
                    InputMethodManager imm1 = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm1.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    llSearch.setVisibility(View.GONE);
                    if (banner) {
                        iv.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Opens the float-window settings and, without checking the permission again,
            // dismisses the notice and reloads the ad if there is one.
            case R.id.goto_setting:
                IntentUtil.floatWindowSettingIntent(getContext());
                notice_layout.setVisibility(View.GONE);
                NoticePerssionIsOk=true;
                if (haveAdWeb){
                    setWebViewInfo(adurl);
                }
                break;
            // Empty input shows the input_e toast instead of sending a request.
            case R.id.tv_search:
                searchUsernum=etSearch.getText().toString();
                if (!StringUtil.isEmpty(searchUsernum)) {
                    gotoSearchUser(searchUsernum);
                } else {
                    ToastUtil.showLongToastCenter(getActivity(), getResources().getString(R.string.input_e));

                }
                break;
            case R.id.tv_persionhint:
                // helps_url comes from the "sys_setting" preferences and is opened only when it is
                // non-empty. Either way the notice is dismissed and the ad reloaded, as with the
                // settings button.
                String helpsurl = new SPUtil("sys_setting").getString("helps_url", "");
                if (!StringUtil.isEmpty(helpsurl)){

                    PaseJsonData.parseWebViewTag(helpsurl, getContext());
                }
                notice_layout.setVisibility(View.GONE);
                NoticePerssionIsOk=true;
                if (haveAdWeb){
                    setWebViewInfo(adurl);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The last text sent for search, written by both the keyboard Search action and the search
     * button.
     */
    private String searchUsernum;
}
