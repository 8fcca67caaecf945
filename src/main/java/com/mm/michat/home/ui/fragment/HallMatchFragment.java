/*
 * Shows one of two match screens, chosen by the user's sex from UserSession. With sex "2" it shows
 * the lady layout: video, sound and match check boxes, where turning match on or off calls
 * HallService to start or stop matching. Otherwise it shows a swipeable card stack that loads
 * users from HallService into a shared list and reloads when every card has been swiped away or
 * the empty view is tapped. A WebView is sized from the menu bean passed to newInstance. The
 * fragment listens on EventBus for price changes from onCreate to onDestroy, and network callbacks
 * check views for null because those views are unbound in onDestroyView.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.base.BaseFragment;
import com.mm.framework.cardswipelayout.CardItemTouchHelperCallback;
import com.mm.framework.cardswipelayout.CardLayoutManager;
import com.mm.framework.cardswipelayout.OnSwipeListener;
import com.mm.michat.R;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.base.WebVIewSetting;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.adapter.CardPanelAdapter;
import com.mm.michat.home.entity.MatchUserInfo;
import com.mm.michat.home.event.RefreshMatchPriceEvent;
import com.mm.michat.home.service.HallService;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.SysParamBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HallMatchFragment extends BaseFragment
        implements CompoundButton.OnCheckedChangeListener {

    public String TAG = this.getClass().getSimpleName();

    @BindView(R.id.rb_match)
    CheckBox rbMatch;
    @BindView(R.id.rb_video)
    CheckBox rbVideo;
    @BindView(R.id.rb_sound)
    CheckBox rbSound;
    @BindView(R.id.tv_videoprice)
    TextView tvVideoPrice;
    @BindView(R.id.tv_soundprice)
    TextView tvSoundPrice;
    @BindView(R.id.rv_cardpanel)
    RecyclerView rvCardpanel;
    @BindView(R.id.ll_man_layout)
    LinearLayout llManLayout;
    @BindView(R.id.ll_lady_layout)
    LinearLayout llLadyLayout;
    @BindView(R.id.wv_ad)
    WebView webview;
    /**
     * Argument key holding the MenuBean given to newInstance, read back in initView.
     */
    public static final String BUNDLE_TITLE = "title";
    Unbinder unbinder;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ll_bottom_layout)
    LinearLayout llBottomLayout;
    @BindView(R.id.tv_matchhint)
    TextView tvMatchhint;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.ll_empty)
    RelativeLayout llEmpty;

    private String default_Title = "缘分";
    /**
     * The user's sex, read in initView and checked again in initData, so the layout choice and the
     * card loading always agree.
     */
    private String sex = "";

    /**
     * One list instance is shared by the adapter and the swipe callback, so loadMatchUserList
     * updates it in place with clear and addAll rather than replacing it.
     */
    private List<MatchUserInfo> dataList = new ArrayList<>();
    private SysParamBean.MenuBean menuBean = new SysParamBean.MenuBean();

    public static HallMatchFragment newInstance(SysParamBean.MenuBean sysParamObject) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(HallMatchFragment.BUNDLE_TITLE, sysParamObject);
        HallMatchFragment fragment = new HallMatchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_hall_match;
    }

    /**
     * The service that performs all match requests: the user list, starting and stopping matching.
     */
    HallService hallService = new HallService();

    @Override
    protected void initView() {
        sex = UserSession.getUserSex();
        menuBean = getArguments().getParcelable(BUNDLE_TITLE);

        if (menuBean != null) {
            // adheight must be a decimal integer string in dp, because Integer.valueOf throws on
            // anything else; for example "90" becomes 90 dp converted to pixels for the ad height.
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            DimenUtil.dp2px(getActivity(),
                                    Integer.valueOf(menuBean.adheight)));
            webview.setLayoutParams(layoutParams);

            // The WebView is only sized and configured when a menu bean was passed; otherwise it
            // keeps its layout defaults.
            WebVIewSetting webVIewSetting = new WebVIewSetting(webview);
            webVIewSetting.setWebviewSetting();
        }

        // Only sex "2" selects the lady layout; an empty or any other value falls through to the
        // man layout.
        if (!StringUtil.isEmpty(sex) && sex.equals("2")) {
            llManLayout.setVisibility(View.GONE);
            llLadyLayout.setVisibility(View.VISIBLE);
            initLadyView();
        } else {
            llManLayout.setVisibility(View.VISIBLE);
            llLadyLayout.setVisibility(View.GONE);
            initManView();
        }
    }

    /**
     * 女人界面显示
     */
    private void initLadyView() {
        // The initial states are set before the listeners are attached, so setting them does not
        // trigger onCheckedChanged or any match request.
        rbVideo.setChecked(true);
        rbSound.setChecked(true);
        rbMatch.setChecked(false);

        // Each price line is a label followed by the session price and its unit text.
        tvSoundPrice.setText("语音" + UserSession.getSoundPrice() + UserSession.getPriceDesc());
        tvVideoPrice.setText("视频" + UserSession.getVideoPrice() + UserSession.getPriceDesc());

        rbVideo.setOnCheckedChangeListener(this);
        rbSound.setOnCheckedChangeListener(this);
        rbMatch.setOnCheckedChangeListener(this);
    }

    /**
     * 男人界面显示
     */
    private void initManView() {
        rvCardpanel.setItemAnimator(new DefaultItemAnimator());
        // The adapter exists only on the man path, which is also the only path that calls
        // loadMatchUserList, so the success callback can use it.
        cardPanelAdapter = new CardPanelAdapter(getContext(), dataList, getChildFragmentManager());
        rvCardpanel.setAdapter(cardPanelAdapter);

        // The callback gets the same adapter and list, so swiping removes cards from the data that
        // loadMatchUserList refills.
        CardItemTouchHelperCallback<MatchUserInfo> cardCallback =
                new CardItemTouchHelperCallback<>(rvCardpanel.getAdapter(), dataList);
        cardCallback.setOnSwipedListener(new OnSwipeListener<MatchUserInfo>() {
            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {
                CardPanelAdapter.MyViewHolder myHolder = (CardPanelAdapter.MyViewHolder) viewHolder;
                // The card fades with swipe distance: a ratio of -0.5 gives alpha 1 - 0.5 * 0.2 =
                // 0.9, down to 0.8 at a full swipe.
                viewHolder.itemView.setAlpha(1 - Math.abs(ratio) * 0.2f);
                // Directions 4 and 8 are ItemTouchHelper.LEFT and RIGHT; left fades in the dislike
                // icon and right the like icon, while any other direction hides both.
                if (direction == 4) {//不喜欢
                    myHolder.ivDislike.setAlpha(Math.abs(ratio));
                } else if (direction == 8) {//喜欢
                    myHolder.ivLike.setAlpha(Math.abs(ratio));
                } else {
                    myHolder.ivDislike.setAlpha(0f);
                    myHolder.ivLike.setAlpha(0f);
                }
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, MatchUserInfo matchUserInfo,
                    int direction) {

                CardPanelAdapter.MyViewHolder myHolder = (CardPanelAdapter.MyViewHolder) viewHolder;
                // The recycled holder is reset to full opacity with both icons hidden, so a reused
                // card does not keep the fade from the last swipe.
                viewHolder.itemView.setAlpha(1f);
                myHolder.ivDislike.setAlpha(0f);
                myHolder.ivLike.setAlpha(0f);
            }

            @Override
            public void onSwipedClear() {
                // When the last card is gone, a fresh batch is requested, which keeps the stack
                // refilling.
                loadMatchUserList();
            }
        });

        // The same helper is given to the layout manager and attached to the RecyclerView, and the
        // layout manager is installed before the attach.
        final ItemTouchHelper touchHelper = new ItemTouchHelper(cardCallback);
        final CardLayoutManager cardLayoutManager = new CardLayoutManager(rvCardpanel, touchHelper);
        rvCardpanel.setLayoutManager(cardLayoutManager);
        touchHelper.attachToRecyclerView(rvCardpanel);
    }

    private CardPanelAdapter cardPanelAdapter;

    @Override
    protected void initData() {
        // The card list is loaded only on the man path, matching the layout chosen in initView.
        if (StringUtil.isEmpty(sex) || !sex.equals("2")) {
            loadMatchUserList();
        }
    }

    /**
     * Current state of the lady's video and sound boxes, kept in step by onCheckedChanged and sent
     * to startMatch.
     */
    private boolean canVideo = true;
    private boolean canSound = true;

    /**
     * Flags sent with every user-list request from the man layout; both start true.
     */
    private boolean manCanVideo = true;
    private boolean manCanSound = true;
    private boolean manLocation = true;

    private void loadMatchUserList() {
        hallService.getMatchUserList(manCanSound, manCanVideo,
                new ReqCallback<List<MatchUserInfo>>() {
                    @Override
                    public void onSuccess(List<MatchUserInfo> matchUserInfos) {
                        // A null or empty result shows the empty view and leaves dataList and the
                        // adapter as they were.
                        if (matchUserInfos == null || matchUserInfos.size() == 0) {
                            showEmptyView();
                            return;
                        }
                        dataList.clear();
                        dataList.addAll(matchUserInfos);
                        cardPanelAdapter.notifyDataSetChanged();
                        // The response can arrive after onDestroyView has nulled the bound views,
                        // so the layout is only switched while they exist.
                        if (rvCardpanel != null) {
                            llEmpty.setVisibility(View.GONE);
                            llBottomLayout.setVisibility(View.VISIBLE);
                            rvCardpanel.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        showEmptyView();
                    }
                });
    }

    private void showEmptyView() {
        // Same guard as in the success callback: once the view is unbound, nothing is shown.
        if (llEmpty == null) {
            return;
        }
        llEmpty.setVisibility(View.VISIBLE);
        tvEmpty.setText("暂时没有您想找的人哦~请稍后点击再试下吧");
        ivEmpty.setImageResource(R.mipmap.recycleview_matchenpty);
        llBottomLayout.setVisibility(View.GONE);
        rvCardpanel.setVisibility(View.GONE);
        // Tapping the empty image retries the load, which hides this view again on a non-empty
        // result.
        ivEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadMatchUserList();
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The three boxes share this listener and are told apart by view id.
        switch (compoundButton.getId()) {
            case R.id.rb_match:
                if (b) {
                    if (!canSound && !canVideo) {
                        // The listener is detached while unchecking so this revert does not
                        // re-enter the unchecked branch and send stopMatch.
                        rbMatch.setOnCheckedChangeListener(null);
                        rbMatch.setChecked(false);
                        rbMatch.setOnCheckedChangeListener(this);
                        ToastUtil.showShortToastCenter(getActivity(), "至少选择语音或视频一项");
                        return;
                    } else {
                        rbMatch.setChecked(true);

                        // While the request runs, the hint changes and the sound and video boxes
                        // are locked, so the flags sent cannot change underneath it.
                        hallService.startMatch(canSound, canVideo, new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                ToastUtil.showShortToastCenter(getActivity(), data);
                            }

                            @Override
                            public void onFail(int errcode, String errmsg) {
                                ToastUtil.showShortToastCenter(getActivity(), errmsg);
                                // The failure can arrive after the view is unbound; the box is
                                // then only reverted if it still exists.
                                if (rbMatch == null) {
                                    return;
                                }
                                // Reverting without the listener avoids sending stopMatch for a
                                // match that never started, and the boxes are unlocked again.
                                rbMatch.setOnCheckedChangeListener(null);
                                rbMatch.setChecked(false);
                                rbMatch.setOnCheckedChangeListener(HallMatchFragment.this);
                                tvMatchhint.setText("开启有缘聊后，帅哥才容易找到你哦~");
                                rbSound.setClickable(true);
                                rbVideo.setClickable(true);
                            }
                        });
                        tvMatchhint.setText("请稍等，正在匹配");
                        rbSound.setClickable(false);
                        rbVideo.setClickable(false);
                    }
                } else {
                    // Turning match off always sends stopMatch and unlocks the sound and video
                    // boxes at once, without waiting for the reply.
                    rbMatch.setChecked(false);

                    hallService.stopMatch(new ReqCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            ToastUtil.showShortToastCenter(getActivity(), data);
                        }

                        @Override
                        public void onFail(int errcode, String errmsg) {
                            ToastUtil.showShortToastCenter(getActivity(), errmsg);
                        }
                    });
                    tvMatchhint.setText("开启有缘聊后，帅哥才容易找到你哦~");
                    rbSound.setClickable(true);
                    rbVideo.setClickable(true);
                }

                break;
            case R.id.rb_video:
                if (b) {
                    rbVideo.setChecked(true);
                    // Only the flag change matters here; it is read the next time matching is
                    // started.
                    canVideo = true;
                } else {
                    rbVideo.setChecked(false);
                    canVideo = false;
                }
                break;
            case R.id.rb_sound:
                if (b) {
                    rbSound.setChecked(true);
                    canSound = true;
                } else {
                    rbSound.setChecked(false);
                    canSound = false;
                }

                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, wider than the view's life, so the handler
        // below must cope with unbound views.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSelectDatas(RefreshMatchPriceEvent refreshMatchPriceEvent) {
        // Events can arrive while no view is bound; the price labels are then left alone.
        if (tvSoundPrice == null) {
            return;
        }
        // Only "voice" updates the sound price; every other price type updates the video price.
        if (refreshMatchPriceEvent.getPriceType().equals("voice")) {
            tvSoundPrice
                    .setText("语音" + refreshMatchPriceEvent.getPrice() + UserSession.getPriceDesc());
        } else {
            tvVideoPrice
                    .setText("视频" + refreshMatchPriceEvent.getPrice() + UserSession.getPriceDesc());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Bound after the base class returns the root view; initView uses these fields, so they
        // must be bound by then.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which is why the asynchronous callbacks above check for null.
        unbinder.unbind();
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register in onCreate so the bus stops delivering price
        // events to this fragment.
        EventBus.getDefault().unregister(this);
    }
}
