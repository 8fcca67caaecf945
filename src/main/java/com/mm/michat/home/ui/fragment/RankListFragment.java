/*
 * Shows one paged ranking list, chosen by a board type and a time period passed as arguments, with
 * the top three entries in a separate header above the ordinary rows. The first load comes from
 * lazyFetchData, which calls onRefresh; it fetches page 0, moves the first three results into
 * headList for the header and puts the rest into dataList and the adapter. Later pages come from
 * onLoadMore, started by the adapter's more-footer or by the scroll listener, and are guarded by
 * isLoadingMore so that only one page request runs at a time. userRankReqParam carries the page
 * number across requests: refresh resets it to 0, load-more adds one, and a failed page takes it
 * back. The same scroll listener also clears Glide's memory cache each time the list has moved
 * about eight row heights in one direction.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.adapter.UserRankViewHolder;
import com.mm.michat.home.entity.UserRankReqParam;
import com.mm.michat.home.service.HomeService;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.RankModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter's load-more and no-more listener and as the pull-to-refresh listener, so one
 * instance drives both paging and reloading.
 */
public class RankListFragment extends MichatBaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener,SwipeRefreshLayout.OnRefreshListener,RecyclerArrayAdapter.OnNoMoreListener
{

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    /**
     * Created anew in each initView and set to null in onDestroyView; request callbacks that
     * finish after the view is gone must therefore check it for null before use.
     */
    private RecyclerArrayAdapter<RankModel> rankAdapter;

    /**
     * Set when a page load starts and cleared by either load-more callback, so that at most one
     * page request runs at a time. An empty page keeps it set until the next refresh clears it.
     */
    private boolean isLoadingMore;

    /**
     * Board type; the code tests it against "nvshen" and "fuhao", and item clicks only navigate
     * for "nvshen".
     */
    private String datatype;
    /**
     * Time period; the header tests it against "day", "week", "month" and "new" to pick the value
     * label.
     */
    private String timetype;

    View errorView;
    RoundButton rbReLoad;
    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;
    Unbinder unbinder;
    /**
     * Header view factory, built in initTopHeadView; it must exist before addHeader runs in
     * initView.
     */
    RecyclerArrayAdapter.ItemView itemView;

    /**
     * Only ever reset to 0 here; the page number that is actually sent lives in
     * userRankReqParam.pagenum.
     */
    int pagenum=0;
    int headview=0;
    int itemview=1;
    HomeService homeService = new HomeService();
    /**
     * Reused for every request: onRefresh writes all three fields, and paging changes only
     * pagenum.
     */
    UserRankReqParam userRankReqParam = new UserRankReqParam();

    /**
     * Rows shown below the header. onRefresh replaces this reference with the result's list, so it
     * is not always the list created here.
     */
    private List<RankModel> dataList=new ArrayList<>();
    /**
     * Top three entries shown in the header, in rank order; filled only by checkInfo.
     */
    private List<RankModel> headList=new ArrayList<>();

    // 当滑动距离超过一屏幕时，清除图片缓存
    private int upSlide = 0;
    /**
     * Pixel totals of downward and upward scrolling since the last cache clear; each one is reset
     * to 0 on its own once it passes the threshold.
     */
    private int downSlide = 0;

    public RankListFragment(){
    }

    /**
     * Packs both keys into the argument bundle; initView reads them back, so the fragment must be
     * created this way or getArguments() returns null.
     */
    public static RankListFragment newInstance(String datatype,String timetype) {
        Bundle bundle = new Bundle();
        RankListFragment fragment = new RankListFragment();
        bundle.putString("datatype",datatype);
        bundle.putString("timetype",timetype);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initView() {
        datatype = getArguments().getString("datatype");
        timetype = getArguments().getString("timetype");

        // Must run before addHeader below, otherwise itemView would still be null when it is
        // registered.
        initTopHeadView();

        // Every row uses UserRankViewHolder, which is given the board and period so it can render
        // per-board details.
        rankAdapter = new RecyclerArrayAdapter<RankModel>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new UserRankViewHolder(parent, getChildFragmentManager(),datatype,timetype);
            }
        };

        rankAdapter.addHeader(itemView);

        // Registers this fragment as the load-more listener; the adapter calls onLoadMore when the
        // view_more footer is shown.
        rankAdapter.setMore(R.layout.view_more, this);

        // Tapping the error footer resumes load-more, so a failed page can be requested again.
        rankAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                // A tap retries; resuming on show would repeat a failing page without end.
            }

            @Override
            public void onErrorClick() {
                rankAdapter.resumeMore();
            }
        });


        // Opens a user's profile only when the board is "nvshen", the row has a userid, the
        // current user's sex is not "2" and the row's hide flag is not 1.
        rankAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (datatype.equals("nvshen")) {
                    if (!StringUtil.isEmpty(dataList.get(position).userid)) {
                        if (!"2".equals(UserSession.getUserSex())){
                            if(dataList.get(position).hide!=1){
                            HomeIntentManager.navToOtherUserInfoActivity(getContext(), dataList.get(position).userid);
                            }
                        }
                    }
                }
            }
        });


        // The error and empty views belong to EasyRecyclerView's layout, and the recycler is bound
        // by ButterKnife, so this code needs the binding in onCreateView to have run first.
        errorView = recyclerView.getErrorView();
        rbReLoad = errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();

        ivEmpty = emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_trendsenpty);
        tvEmpty = emptyView.findViewById(R.id.tv_empty);

        // down_pull and up_pull are only written to the log when a cache clear fires.
        String noData = getResources().getString(R.string.no_data);
        String down_pull = getResources().getString(R.string.down_pull);
        String up_pull = getResources().getString(R.string.up_pull);

        tvEmpty.setText(noData);


        recyclerView.setRefreshingColorResources(R.color.colorPrimary);

        // Reloading from the error view starts over at page 0, not at the page that failed.
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        //设置LinearLayoutManager
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Does two jobs: it starts load-more near the bottom and it counts scroll distance for
        // clearing image memory.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // 判断是否滚动到底部
                if (lastVisibleItem >= recyclerView.getLayoutManager().getItemCount() - 2 && dy > 0) {
                    if (isLoadingMore) {
                        KLog.d("ignore manually update!");
                    } else {
                        onLoadMore();
                        // onLoadMore has already set the flag; it stays set until that request's
                        // callback clears it.
                        isLoadingMore = true;
                    }
                }

                int itemCount = recyclerView.getAdapter().getItemCount();
                // Guards getChildAt(0) below, which has no child to return when the adapter is
                // empty.
                if(itemCount<=0){
                    return;
                }
                // Uses the height of the first visible child to estimate a screen: child 200 px →
                // threshold 1600 px, so 1600 px of downward scrolling in total is needed before a
                // clear.
                int firstItemHeight = recyclerView.getLayoutManager().getChildAt(0).getHeight();
                int screenMaxItemCountHeight = firstItemHeight * 8;
                if (dy > 0) {
                    downSlide += Math.abs(dy);
                } else {
                    // A dy of 0 falls into this branch but adds nothing.
                    upSlide += Math.abs(dy);
                }

                if (downSlide > screenMaxItemCountHeight) {
                    downSlide = 0;
                    KLog.d(down_pull);
                    GlideUtils.GuideClearMemory(getContext());
                }

                if (upSlide > screenMaxItemCountHeight) {
                    upSlide = 0;
                    KLog.d(up_pull);
                    GlideUtils.GuideClearMemory(getContext());

                }

            }
        });


        // dataList is a field that outlives the view, so when the view is built again the rows
        // loaded earlier are added back before any new request.
        rankAdapter.addAll(dataList);
        // Shows the progress state until the first request's callback switches to the recycler,
        // empty or error view.
        recyclerView.setAdapterWithProgress(rankAdapter);
        recyclerView.setRefreshListener(this);

    }

    /**
     * Builds the header factory. onBindView reads headList and datatype each time the header is
     * bound, so a refresh that changes headList changes the header too.
     */
    private void initTopHeadView() {

        itemView = new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = LayoutInflater.from(getContext())
                        .inflate(R.layout.item_intimacyrankcontent, parent, false);
                return view;
            }

            @Override
            public void onBindView(View headerView)

            {
                LinearLayout ll_rankheadview = headerView.findViewById(R.id.ll_rankheadview);

                RelativeLayout rl_secondrank = headerView.findViewById(R.id.rl_secondrank);
                ImageView iv_secoderankbg = headerView.findViewById(R.id.iv_secoderankbg);
                CircleImageView civ_secoderankhead = headerView.findViewById(R.id.civ_secoderankhead);
                ImageView iv_secoderanktitle = headerView.findViewById(R.id.iv_secoderanktitle);
                ImageView iv_secoderisingstars = headerView.findViewById(R.id.iv_secoderisingstars);
                TextView tv_secoderankname = headerView.findViewById(R.id.tv_secoderankname);
                TextView tv_secoderankcharmtitle = headerView.findViewById(R.id.tv_secoderankcharmtitle);
                TextView tv_secoderankcharmvalue = headerView.findViewById(R.id.tv_secoderankcharmvalue);
                RelativeLayout rl_fristrank = headerView.findViewById(R.id.rl_fristrank);
                ImageView iv_fristrankbg = headerView.findViewById(R.id.iv_fristrankbg);
                CircleImageView civ_fristrankhead = headerView.findViewById(R.id.civ_fristrankhead);
                ImageView iv_fristranktitle = headerView.findViewById(R.id.iv_fristranktitle);
                ImageView iv_fristrisingstars = headerView.findViewById(R.id.iv_fristrisingstars);
                TextView tv_fristrankname = headerView.findViewById(R.id.tv_fristrankname);
                TextView tv_fristrankcharmtitle = headerView.findViewById(R.id.tv_fristrankcharmtitle);
                TextView tv_fristrankcharmvalue = headerView.findViewById(R.id.tv_fristrankcharmvalue);
                RelativeLayout rl_thirdrank = headerView.findViewById(R.id.rl_thirdrank);
                ImageView iv_thirdrankbg = headerView.findViewById(R.id.iv_thirdrankbg);
                CircleImageView civ_thirdrankhead = headerView.findViewById(R.id.civ_thirdrankhead);
                ImageView iv_thirdranktitle = headerView.findViewById(R.id.iv_thirdranktitle);
                ImageView iv_thirdrisingstars = headerView.findViewById(R.id.iv_thirdrisingstars);
                TextView tv_thirdrankname = headerView.findViewById(R.id.tv_thirdrankname);
                TextView tv_thirdrankcharmtitle = headerView.findViewById(R.id.tv_thirdrankcharmtitle);
                TextView tv_thirdrankcharmvalue = headerView.findViewById(R.id.tv_thirdrankcharmvalue);

                // headList is either empty or holds exactly three entries (see checkInfo); when
                // empty the header is hidden.
                if (headList.size()==0){
                    ll_rankheadview.setVisibility(View.GONE);
                    return;
                }
                ll_rankheadview.setVisibility(View.VISIBLE);

                // The board picks both the label text and the background drawables; for any other
                // board the layout's own defaults stay in place.
                if ("nvshen".equals(datatype)) {


                    if ("day".equals(timetype)) {
                        tv_fristrankcharmtitle.setText("日魅力值");
                        tv_secoderankcharmtitle.setText("日魅力值");
                        tv_thirdrankcharmtitle.setText("日魅力值");
                    } else if ("week".equals(timetype)) {
                        tv_fristrankcharmtitle.setText("周魅力值");
                        tv_secoderankcharmtitle.setText("周魅力值");
                        tv_thirdrankcharmtitle.setText("周魅力值");
                    } else if ("month".equals(timetype)) {
                        tv_fristrankcharmtitle.setText("月魅力值");
                        tv_secoderankcharmtitle.setText("月魅力值");
                        tv_thirdrankcharmtitle.setText("月魅力值");
                    } else if ("new".equals(timetype)) {
                        tv_fristrankcharmtitle.setText("魅力值");
                        tv_secoderankcharmtitle.setText("魅力值");
                        tv_thirdrankcharmtitle.setText("魅力值");
                    }
                    iv_fristrankbg.setImageResource(R.drawable.rank_first_nvsheng_bg);
                    iv_secoderankbg.setImageResource(R.drawable.rank_second_nvsheng_bg);
                    iv_thirdrankbg.setImageResource(R.drawable.rank_third_nvsheng_bg);

                } else if ("fuhao".equals(datatype)) {

                    if ("day".equals(timetype)) {
                        tv_fristrankcharmtitle.setText("日富豪值");
                        tv_secoderankcharmtitle.setText("日富豪值");
                        tv_thirdrankcharmtitle.setText("日富豪值");
                    } else if ("week".equals(timetype)) {
                        tv_fristrankcharmtitle.setText("周富豪值");
                        tv_secoderankcharmtitle.setText("周富豪值");
                        tv_thirdrankcharmtitle.setText("周富豪值");
                    } else if ("month".equals(timetype)) {
                        tv_fristrankcharmtitle.setText("月富豪值");
                        tv_secoderankcharmtitle.setText("月富豪值");
                        tv_thirdrankcharmtitle.setText("月富豪值");
                    } else if ("new".equals(timetype)) {
                        tv_fristrankcharmtitle.setText("富豪值");
                        tv_secoderankcharmtitle.setText("富豪值");
                        tv_thirdrankcharmtitle.setText("富豪值");
                    }
                    iv_fristrankbg.setImageResource(R.drawable.rank_first_fuhao_bg);
                    iv_secoderankbg.setImageResource(R.drawable.rank_second_fuhao_bg);
                    iv_thirdrankbg.setImageResource(R.drawable.rank_third_fuhao_bg);

                }

                // The index chooses which slot to fill: 0 is the first place, 1 the second and 2
                // the third.
                for (int i = 0; i < headList.size(); i++) {
                    if (i == 0) {

                        // An empty photo URL loads the default head drawable directly; a URL that
                        // fails to load falls back to the same drawable through error().
                        if (!StringUtil.isEmpty(headList.get(0).headpho)) {
                            RequestOptions options = new RequestOptions()
                                    .priority(Priority.HIGH)
                                    .skipMemoryCache(false)
                                    .error(R.drawable.head_default)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .dontAnimate();
                            GlideUtils.loadImageViewOptions(getContext(), headList.get(0).headpho,options,civ_fristrankhead,1);

                        } else {
                            Glide.with(getContext()).asBitmap().load(R.drawable.head_default).into(civ_fristrankhead);
                        }
                        // num is shown as its plain decimal string with no formatting.
                        tv_fristrankcharmvalue.setText(String.valueOf(headList.get(0).num));

                        tv_fristrankname.setText(headList.get(0).nickname);

                        // Avatar taps navigate under the same board and sex rules that item clicks
                        // use.
                        if ("nvshen".equals(datatype)) {
                            if (!"2".equals(UserSession.getUserSex())) {
                                if (!StringUtil.isEmpty(headList.get(0).userid)) {
                                    civ_fristrankhead.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            HomeIntentManager.navToOtherUserInfoActivity(getContext(), headList.get(0).userid);
                                        }
                                    });
                                }
                            }

                        }


                    } else if (i == 1) {

                        if (!StringUtil.isEmpty(headList.get(1).headpho)) {
                            RequestOptions options = new RequestOptions()
                                    .priority(Priority.HIGH)
                                    .skipMemoryCache(false)
                                    .error(R.drawable.head_default)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .dontAnimate();
                            GlideUtils.loadImageViewOptions(getContext(), headList.get(1).headpho,options,civ_secoderankhead,1);
                        } else {
                            Glide.with(getContext()).asBitmap().load(R.drawable.head_default).into(civ_secoderankhead);
                        }
                        tv_secoderankcharmvalue.setText(String.valueOf(headList.get(1).num));

                        tv_secoderankname.setText(headList.get(1).nickname);

                        if ("nvshen".equals(datatype)) {
                            if (!"2".equals(UserSession.getUserSex())) {
                                if (!StringUtil.isEmpty(headList.get(1).userid)) {
                                    civ_secoderankhead.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            HomeIntentManager.navToOtherUserInfoActivity(getContext(), headList.get(1).userid);
                                        }
                                    });
                                }
                            }

                        }

                    } else if (i == 2) {

                        if (!StringUtil.isEmpty(headList.get(2).headpho)) {
                            RequestOptions options = new RequestOptions()
                                    .priority(Priority.HIGH)
                                    .skipMemoryCache(false)
                                    .error(R.drawable.head_default)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .dontAnimate();
                            GlideUtils.loadImageViewOptions(getContext(), headList.get(2).headpho,options,civ_thirdrankhead,1);
                        } else {
                            Glide.with(getContext()).asBitmap().load(R.drawable.head_default).into(civ_thirdrankhead);
                        }
                        tv_thirdrankcharmvalue.setText(String.valueOf(headList.get(2).num));
                        tv_thirdrankname.setText(headList.get(2).nickname);
                    }

                    if ("nvshen".equals(datatype)) {
                        if (!StringUtil.isEmpty(headList.get(2).userid)) {
                            if (!"2".equals(UserSession.getUserSex())) {
                                civ_thirdrankhead.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        HomeIntentManager.navToOtherUserInfoActivity(getContext(), headList.get(2).userid);
                                    }
                                });
                            }
                        }

                    }

                }
            }
        };

    }

    /**
     * The first data load happens here, through the same path as pull-to-refresh.
     */
    @Override
    protected void lazyFetchData() {
        onRefresh();
    }
    @Override
    protected int getContentView()
    {
        return R.layout.fragment_ranklist;
    }

    @Override
    protected void initData()
    {

    }

    /**
     * ButterKnife has to bind before initView, because initView uses recyclerView straight away.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this,view);
        KLog.d("onCreateView"+ getClass().getName()+"===="+this.toString());
        initView();
        return view;
    }

    /**
     * Detaches the adapter and drops the view references; request callbacks that arrive later
     * check these fields, or the activity, before touching them.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView = null;
        rankAdapter = null;
        rootLayout = null;
        unbinder.unbind();
        KLog.d("onDestroyView"+ getClass().getName()+"===="+this.toString()+"===="+userRankReqParam.datatype);
    }


    /**
     * Starts again from page 0 and clears isLoadingMore, so paging that stopped on an empty page
     * can run again.
     */
    @Override
    public void onRefresh() {

        pagenum=0;
        isLoadingMore = false;
        recyclerView.showProgress();
        userRankReqParam.datatype = datatype;
        userRankReqParam.timetype = timetype;
        userRankReqParam.pagenum = pagenum;

        homeService.getRankList(userRankReqParam, new ReqCallback<UserRankReqParam>() {
            @Override
            public void onSuccess(UserRankReqParam result) {
                // The response is dropped if the activity is gone or the view has been destroyed
                // since the request started.
                if(getActivity() != null && ! getActivity().isFinishing() && recyclerView != null && rankAdapter != null) {

                    recyclerView.showRecycler();
                    // The adapter and both lists are cleared before refilling, so a refresh never
                    // adds to old rows.
                    rankAdapter.clear();
                    dataList.clear();
                    headList.clear();
                    if (result.rankModelList == null || result.rankModelList.size() == 0) {
                        recyclerView.showEmpty();
                    } else {
                        dataList = result.rankModelList;
                        // Must run before addAll so that the top three go to the header and are
                        // not also shown as rows.
                        checkInfo();
                        rankAdapter.addAll(dataList);
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if(getActivity() != null && ! getActivity().isFinishing()) {

                    if(recyclerView!=null){
                        recyclerView.showError();
                    }
                    // An errCode of -1 gets a fixed network-failure message; any other code shows
                    // the server's message.
                    if (errCode == -1) {
                        ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                    } else {
                        ToastUtil.showShortToastCenter(errMsg);
                    }

                }
            }
        });
    }

    /**
     * Moves the first three entries of dataList into headList. Example: 10 results → headList
     * holds ranks 1–3 and dataList keeps 7. With fewer than three results nothing moves, the
     * header stays hidden and every entry is shown as a row.
     */
    private void checkInfo() {
        if (dataList.size() < 3) {
            return;
        }

        for (int i = 0; i < 3; i++) {
            // Adding at index i and then removing index 0 keeps the order: each pass takes the
            // current first entry, which is the next rank.
            headList.add(i, dataList.get(0));
            dataList.remove(0);
        }
    }

    /**
     * Returns at once if a page is already in flight, so calls from both the footer and the scroll
     * listener cannot overlap.
     */
    @Override
    public void onLoadMore() {

        if (isLoadingMore) {
            return;
        }
        isLoadingMore = true;
        // Example: after a refresh at page 0 this requests page 1; if it fails, onFail takes it
        // back to 0, so a retry asks for page 1 again.
        userRankReqParam.pagenum++;
        homeService.getRankList(userRankReqParam, new ReqCallback<UserRankReqParam>() {
            @Override
            public void onSuccess(UserRankReqParam result) {
                if(getActivity() != null && ! getActivity().isFinishing()) {
                    // An empty page ends paging until the next refresh: load-more stops and the
                    // no-more footer is shown.
                    if (result.rankModelList == null || result.rankModelList.size() == 0) {
                        if (rankAdapter != null) {
                            rankAdapter.stopMore();
                            rankAdapter.setNoMore(R.layout.view_nomore);
                        }
                        isLoadingMore=true;
                        return;
                    } else {
                        // New rows go into both dataList and the adapter, so item clicks can index
                        // dataList by position.
                        dataList.addAll(result.rankModelList);
                        if (rankAdapter != null) {
                            rankAdapter.addAll(result.rankModelList);
                        }
                        isLoadingMore=false;
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if(getActivity() != null && ! getActivity().isFinishing()) {
                    // Takes back the increment so the failed page is the one requested next.
                    userRankReqParam.pagenum--;
                    isLoadingMore=false;
                    if (rankAdapter != null) {
                        rankAdapter.stopMore();
                        // Shows the error footer; tapping it calls resumeMore, which leads back to
                        // onLoadMore.
                        rankAdapter.setError(R.layout.view_adaptererror);
                    }
                    if (errCode == -1) {
                        ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                    } else {
                        ToastUtil.showShortToastCenter(errMsg);
                    }
                }
            }
        });
    }

    /**
     * Showing or tapping the no-more footer does nothing; only a refresh starts paging again.
     */
    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {

    }
}
