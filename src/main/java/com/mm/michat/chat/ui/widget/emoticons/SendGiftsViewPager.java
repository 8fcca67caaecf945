/*
 * Shows a gift picker: a strip of category labels, a paged grid of the chosen category's gifts
 * with one dot per page, a balance label, a recharge button and a link to the gift shop. The
 * constructor inflates the layout and finds the views, but every data-dependent step returns early
 * until addData stores the GiftsListsInfo, fills giftTitle from the map's keys and rebuilds the
 * labels. Tapping a label calls showGiftByGiftTitle, which replaces the pager's grids with that
 * category's pages and resets the dots, then recolours the labels. Tapping a gift opens
 * ChooseGiftCountDialog through the stored FragmentManager.
 */
package com.mm.michat.chat.ui.widget.emoticons;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.chat.adapter.GiftViewPagerAdapter;
import com.mm.michat.chat.adapter.GiftsGridViewAdapter;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.home.ui.fragment.ChooseGiftCountDialog;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.personal.utils.manager.UserIntentManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SendGiftsViewPager extends RelativeLayout {
    String TAG = SendGiftsViewPager.class.getSimpleName();
    protected Context mContext;
    FragmentManager fragmentManager;
    protected RoundButton btn_pay;
    protected ViewPager viewPager;
    protected TextView tv_money;
    LinearLayout layout_gift_type, gift_layout, ll_money, layout_more;
    TextView txt_more;
    /**
     * One label per category, in map order, so index j matches giftTitle[j] and the entry index
     * that showGiftByGiftTitle walks to.
     */
    TextView[] arrayTextView;

    //页面列表
    private List<View> mPagerList;
    //礼物列数据
    private List<GiftsListsInfo.GiftBean> mGiftsDataList = new ArrayList<>();
    //每页显示的礼物数量
    private int pageSize = 8;
    //一共同的页面数量
    private int pageCount;
    //当前显示的是第几页
    private int curIndex = 0;
    //添加点
    private LinearLayout idotLayout;
    //初始化视图
    protected View view;
    //page下标
    private int currPage;

    /**
     * Holds the adapter of each page and is replaced with a new array of pageCount entries each
     * time a category is shown.
     */
    private GiftsGridViewAdapter[] arr = new GiftsGridViewAdapter[0];
    private LayoutInflater mInflater;
    String[] giftTitle;
    /**
     * The LinkedHashMap's insertion order fixes both the label order and which entry a label index
     * selects.
     */
    public LinkedHashMap<String, List<GiftsListsInfo.GiftBean>> allGifts;
    GiftsListsInfo giftsListInfo;
    private String userid;
    String gift_mode = "";

    /**
     * Delegates with a null FragmentManager, which a gift tap later passes to
     * ChooseGiftCountDialog.show.
     */
    public SendGiftsViewPager(Context context) {
        this(context, null);
    }

    public SendGiftsViewPager(Context context, FragmentManager fragmentManager) {
        this(context, null, fragmentManager);
    }

    public SendGiftsViewPager(Context context, AttributeSet attrs, FragmentManager fragmentManager) {
        super(context, attrs);
        this.mContext = context;
        this.fragmentManager = fragmentManager;
        mInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's views as children, so the later
        // findViewById calls on this view reach them.
        view = mInflater.inflate(R.layout.view_sendgiftsview, this);
        setBackgroundColor(getResources().getColor(R.color.background_gray1));
        // At this point giftsListInfo and allGifts are still null, so this only looks up the pager
        // and dot container and initView builds no labels; addData repeats these steps with real
        // data.
        initNewData(allGifts);
        initView(getContext(), giftTitle);
        selectGiftTypeTextColor(0);
    }

    /**
     * giftsListInfo must be non-null, since its allgifts field is read here; each call rebuilds
     * the labels, shows the first category and marks label 0 selected.
     */
    public void addData(GiftsListsInfo giftsListInfo, String userid, String gift_mode) {
        this.userid = userid;
        this.giftsListInfo = giftsListInfo;
        this.allGifts = giftsListInfo.allgifts;
        this.gift_mode = gift_mode;
        initNewData(allGifts);
        initView(getContext(), giftTitle);
        selectGiftTypeTextColor(0);

    }

    private void initDatas() {

    }

    /**
     * Copies the map's keys, in iteration order, into a fresh giftTitle array and then shows
     * category 0. Null or empty input returns right after the view lookups and leaves giftTitle as
     * it was.
     */
    private void initNewData(Map<String, List<GiftsListsInfo.GiftBean>> allGifts) {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        idotLayout = (LinearLayout) findViewById(R.id.ll_dot);
        if (giftsListInfo == null) {
            return;
        }
        if (allGifts == null) {
            return;
        }
        if (allGifts.size() == 0) {
            return;
        }
        if (allGifts.size() > 0) {
            giftTitle = new String[allGifts.size()];
        }
        List<String> list = new ArrayList<String>();
        for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> entry : allGifts.entrySet()) {
            list.add(entry.getKey());
        }

        for (int j = 0; j < list.size(); j++) {
            giftTitle[j] = list.get(j).toString();
        }
        showGiftByGiftTitle(0);
    }

    /**
     * Walks the entry set to the index-th entry; an index past the end leaves mGiftsDataList
     * holding the previously shown list.
     */
    void showGiftByGiftTitle(int index) {
        if (giftsListInfo == null) {
            return;
        }
        if (allGifts == null) {
            return;
        }
        if (allGifts.size() == 0) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeAllViews();
        }
        int i = -1;
        for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> entry : allGifts.entrySet()) {
            i++;
            if (i == index) {
                mGiftsDataList = entry.getValue();
                break;
            }
        }

        // Rounds up so a partial last page still gets a grid: 17 gifts give ceil(17/8) = 3 pages,
        // 16 give 2, and an empty category gives 0 pages and no dots.
        pageCount = (int) Math.ceil((float) (mGiftsDataList.size() * 1.0 / pageSize));
        mPagerList = new ArrayList<View>();
        arr = new GiftsGridViewAdapter[pageCount];
        for (int i1 = 0; i1 < pageCount; i1++) {
            // The pager is passed only to supply layout params; attachToRoot is false so the grid
            // is not added to the pager here.
            GridView gridView = (GridView) mInflater.inflate(R.layout.item_sendgifts_gridview, viewPager, false);
            // Every page's adapter receives the whole category list together with its page index
            // i1.
            GiftsGridViewAdapter giftsGridViewAdapter = new GiftsGridViewAdapter(mContext, mGiftsDataList, i1);
            gridView.setAdapter(giftsGridViewAdapter);
            arr[i1] = giftsGridViewAdapter;
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Indexes the category list by the item id rather than by position, which
                    // counts only within this page's grid.
                    GiftsListsInfo.GiftBean giftBeans = mGiftsDataList.get((int) id);
                    ChooseGiftCountDialog chooseGiftCountDialog = new ChooseGiftCountDialog(mContext, giftBeans, userid, gift_mode);
                    chooseGiftCountDialog.show(fragmentManager);
                }
            });
            mPagerList.add(gridView);
        }
        viewPager.setAdapter(new GiftViewPagerAdapter(mPagerList, mContext));
        // Lowers the drag distance that starts a page swipe to 15 pixels.
        setViewPageLimitDistance(viewPager, 15);
        // Reset before setOvalLayout so that after a category switch the page listener first
        // clears dot 0, the one marked selected there.
        curIndex = 0;
        setOvalLayout();
    }

    /**
     * Colours the label at index gold and every other label grey, and greys the more-link; it does
     * nothing while no labels exist, as in the constructor call.
     */
    void selectGiftTypeTextColor(int index) {
        if (arrayTextView == null) {
            return;
        }
        if (arrayTextView.length == 0) {
            return;
        }
        for (int i = 0; i < arrayTextView.length; i++) {
            if (i == index) {
                arrayTextView[i].setTextColor(getResources().getColor(R.color.gold));
            } else {
                arrayTextView[i].setTextColor(Color.rgb(122, 122, 122));
            }
        }
        txt_more.setTextColor(Color.rgb(122, 122, 122));

    }

    /**
     * The reverse of selectGiftTypeTextColor: greys every label and marks the more-link gold.
     */
    void selectMoreTextColor() {
        if (arrayTextView == null) {
            return;
        }
        if (arrayTextView.length == 0) {
            return;
        }
        for (int i = 0; i < arrayTextView.length; i++) {
            arrayTextView[i].setTextColor(Color.rgb(122, 122, 122));
        }
        txt_more.setTextColor(getResources().getColor(R.color.gold));

    }

    /**
     * Binds the fixed views and their click handlers, rebuilds one TextView per title in
     * layout_gift_type, and sizes the gift_layout strip to fit the labels within the space left
     * between the balance area and the more-link. addData calls it again, so the labels are
     * removed and recreated each time.
     */
    protected void initView(final Context context, String[] giftTitle) {
        layout_gift_type = (LinearLayout) findViewById(R.id.layout_gift_type);
        btn_pay = (RoundButton) findViewById(R.id.btn_pay);
        tv_money = (TextView) findViewById(R.id.tv_money);
        gift_layout = (LinearLayout) findViewById(R.id.gift_layout);
        ll_money = (LinearLayout) findViewById(R.id.ll_money);
        layout_more = (LinearLayout) findViewById(R.id.layout_more);
        txt_more = (TextView) findViewById(R.id.tv_more);


        txt_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the more-link as selected before opening the gift shop screen.
                selectMoreTextColor();
                HomeIntentManager.navtoGiftShopActivity(context, AppConstants.GIFTMODE_TYPE_STORE, AppConstants.IMMODE_TYPE_GIFT_SHOP, userid, "", "", "");

            }
        });

        btn_pay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserIntentManager.navToPayMoneyActivity(mContext);
            }
        });

        // measure(0, 0) passes UNSPECIFIED specs, which gives each area's natural width before any
        // layout pass has run.
        ll_money.measure(0, 0);
        int ll_moneyWidth = ll_money.getMeasuredWidth();
        layout_more.measure(0, 0);
        int layout_moreWidth = layout_more.getMeasuredWidth();

        Display display = ((WindowManager)
                getContext().getSystemService(getContext().WINDOW_SERVICE)).getDefaultDisplay();

        // Full display width in pixels, the upper bound for the label strip.
        int myWidth = display.getWidth();

        int giftType;
        //显示礼物类型
        if (layout_gift_type != null) {
            layout_gift_type.removeAllViews();
        }
        int textview_width = 0;
        if (giftsListInfo != null) {

            // A missing balance shows the unknown placeholder; both texts start with a space.
            tv_money.setText(giftsListInfo.money != null ? " " + giftsListInfo.money : " 未知");
        }
        if (giftTitle == null) {
            giftType = 0;
        } else {
            giftType = giftTitle.length;
            if (giftType > 0) {
                arrayTextView = new TextView[giftType];


                for (int j = 0; j < arrayTextView.length; j++) {
                    arrayTextView[j] = new TextView(context);
                    arrayTextView[j].setText(giftTitle[j]);
                    layout_gift_type.addView(arrayTextView[j]);
                    // The params are read after addView, which gives the child default
                    // LinearLayout params that can then be adjusted.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) arrayTextView[j].getLayoutParams();


                    arrayTextView[j].measure(0, 0);
                    int tvGiftTypeHeight = arrayTextView[j].getMeasuredHeight();

                    // Centres the label vertically in the 35dp strip: if dp2px gives 105 px and
                    // the label measures 45 px, the top margin is 30.
                    int topMargin = (DimenUtil.dp2px(context, 35) - tvGiftTypeHeight) / 2;
                    layoutParams.rightMargin = 40;
                    layoutParams.topMargin = topMargin;

                    // Adds each label's width plus its 40 px right margin, giving the width the
                    // whole row of labels needs.
                    textview_width = textview_width + arrayTextView[j].getMeasuredWidth() + 40;
                    arrayTextView[j].setLayoutParams(layoutParams);
                }

                for (int j = 0; j <= arrayTextView.length - 1; j++) {
                    // The tag carries the label's index so the shared click handler can find the
                    // category; the Integer tag is unboxed on click.
                    arrayTextView[j].setTag(j);
                    arrayTextView[j].setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pos = (int) v.getTag();
                            Log.i(TAG, "onclick = " + pos);
                            // The pages are rebuilt for the tapped category first, then its label
                            // turns gold.
                            showGiftByGiftTitle(pos);
                            selectGiftTypeTextColor(pos);

                        }
                    });
                }
            }
        }

        // Width left for the labels: screen minus the balance and more-link areas minus 50 px,
        // e.g. 1080 − 300 − 200 − 50 = 530.
        int gift_layout_width = myWidth - ll_moneyWidth - layout_moreWidth - 50;

        RelativeLayout.LayoutParams gift_layoutParams = (RelativeLayout.LayoutParams) gift_layout.getLayoutParams();

        // Takes the smaller width: with 530 px available, labels needing 600 px get 530 and labels
        // needing 400 px get 400.
        if (textview_width >= gift_layout_width) {
            gift_layoutParams.width = gift_layout_width;
        } else {
            gift_layoutParams.width = textview_width;
        }


        gift_layoutParams.height = DimenUtil.dp2px(context, 35);

        gift_layout.setLayoutParams(gift_layoutParams);
    }


    /**
     * 设置原点指示器
     */
    public void setOvalLayout() {
        // Rebuilds one dot per page; inflating with a null root gives each dot the container's
        // default params.
        idotLayout.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            idotLayout.addView(mInflater.inflate(R.layout.gift_dot, null));
        }
        //设置默认第一个点为选中状态
        if (idotLayout.getChildCount() != 0) {
            idotLayout.getChildAt(0).findViewById(R.id.v_dot)
                    .setBackgroundResource(R.drawable.dot_selected);
        }
        // Replaces any earlier listener; curIndex records which dot is lit so that only that dot
        // is reset on each page change.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // 取消圆点选中
                idotLayout.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                // 圆点选中
                idotLayout.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
                curIndex = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * 利用反射调整viewPager左右滑的距离
     *
     * @param viewPager
     */
    void setViewPageLimitDistance(ViewPager viewPager, int slop) {

        // Writes ViewPager's private mTouchSlop field by reflection; if the field is missing or
        // cannot be set, the stack trace is printed and the pager keeps its own slop.
        try {
            Field mFirstLayout = ViewPager.class.getDeclaredField("mTouchSlop");
            mFirstLayout.setAccessible(true);
            mFirstLayout.setInt(viewPager, slop);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Updates the balance without rebuilding the picker; null or empty text shows the unknown
     * placeholder, without the leading space that initView adds. Does nothing while tv_money is
     * null.
     */
    public void setMoneyData(String money) {
        if (tv_money != null)
            tv_money.setText(StringUtil.isEmpty(money) ? "未知" : money);
    }
}
