/*
 * Full-screen pager over a list of image URLs passed in the launching Intent, starting at a given
 * index, with a position/total label that follows page changes. getIntentData reads the list and
 * the start index, and beforeCreate sets the window flags. initView builds the inner adapter on
 * that list. The adapter inflates one PhotoView page per URL and loads it with Glide. The back
 * image finishes the activity, and onStop asks GlideUtils to clear memory.
 */
package com.mm.michat.personal.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.widget.ninegrid.preview.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class HeadPhoPreviewActivity extends MichatBaseActivity {


    /**
     * Replaced by the Intent's "userHeadphoUrl" list in getIntentData. The adapter keeps a
     * reference to this same list object, so both see the same entries.
     */
    private List<String> headUrlList = new ArrayList<>();
    private headPhoAdapter photoAdapter;
    /**
     * Zero-based index of the shown page. The label adds 1, so index 2 of 5 pages formats as 3 and
     * 5.
     */
    private int currentItem;
    private String currentHeadUrlList;
    @BindView(R.id.iv_topback)
    ImageView ivTopback;
    @BindView(R.id.viewPager)
    HackyViewPager viewPager;
    @BindView(R.id.tv_pager)
    RoundButton tvPager;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        headUrlList = getIntent().getStringArrayListExtra("userHeadphoUrl");
        // Defaults to the first page when no index is passed.
        currentItem = getIntent().getIntExtra("currentItem", 0);
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature only takes effect before a content view is added, which is why it
        // sits in this pre-create hook.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    protected void initView() {
        photoAdapter = new headPhoAdapter(headUrlList, this);
        viewPager.setAdapter(photoAdapter);
        // The page is chosen before the listener is attached, so onPageSelected does not report
        // the starting page; the label for it is set at the end of initView.
        viewPager.setCurrentItem(currentItem);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @SuppressLint("StringFormatMatches")
            @Override
            public void onPageSelected(int position) {
                // Keeps currentItem and the label in step with swipes; reaching position 0 of 4
                // pages shows 1 and 4.
                currentItem = position;
                tvPager.setText(String.format(getString(R.string.select), (currentItem + 1), headUrlList.size()));
                currentHeadUrlList = headUrlList.get(position);
            }

        });

        tvPager.setText(String.format(getString(R.string.select), (currentItem + 1), headUrlList.size()));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Asks GlideUtils to clear memory each time the activity stops, after super.onStop.
        GlideUtils.GuideClearMemory(this);

    }

    @OnClick(R.id.iv_topback)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_headphopreview;
    }

    /**
     * The base class adds no title bar; the layout supplies its own back image and page label.
     */
    @Override
    protected boolean hasTitleBar() {
        return false;
    }


    /**
     * PagerAdapter over a list of image URLs. It builds each page when the pager asks for it and
     * removes the page when the pager discards it.
     */
    public class headPhoAdapter extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener {

        private List<String> headphourllist = new ArrayList<>();
        private Context context;


        public headPhoAdapter(@NonNull List<String> headphoinfos, Context context) {
            headphourllist = headphoinfos;
            this.context = context;
        }


        /**
         * Swaps in a new list and notifies the pager. Because getItemPosition returns
         * POSITION_NONE, every existing page is rebuilt.
         */
        public void addPhotoInfos(List<String> headphoinfos) {
            headphourllist = headphoinfos;
            notifyDataSetChanged();
        }

        /**
         * Written in instantiateItem and in setPrimaryItem, so it holds the URL of whichever page
         * was last created or made primary.
         */
        String mCurrHeadPhoUrl;

        @Override
        public void setPrimaryItem(View container, int position, Object object) {
            mCurrHeadPhoUrl = headphourllist.get(position);
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public int getCount() {
            return headphourllist.size();
        }

        /**
         * Delegates to the base PagerAdapter, which in the support library forwards to the View
         * overload above.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // attachToRoot is false because the page is added to the container explicitly below.
            View view = LayoutInflater.from(context).inflate(R.layout.item_headphoview, container, false);

            PhotoView photoView = (PhotoView) view.findViewById(R.id.pv);

            mCurrHeadPhoUrl = headphourllist.get(position);

            // The placeholder shows until the URL loads, centerCrop fills the PhotoView, and
            // dontAnimate skips the transition.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.default_img)
                    .priority(Priority.HIGH)
                    .centerCrop()
                    .dontAnimate();
            Glide.with(context)
                    .load(mCurrHeadPhoUrl)
                    .apply(options)
                    .into(photoView);

            // The returned view is also the key object, which isViewFromObject matches by
            // identity.
            container.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key from instantiateItem is the page view itself, so it can be removed directly.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every page count as changed on notifyDataSetChanged,
            // so all pages are recreated.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void onPhotoTap(View view, float x, float y) {

            ((SingleHeadPhoPreviewActivity) context).finish();
        }
    }


}
