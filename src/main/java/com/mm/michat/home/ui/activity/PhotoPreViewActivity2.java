/*
 * Reads a photo list, a start index and a user id from the intent, then shows the photos in a
 * ViewPager whose page changes update a position counter. initView builds PhotoAdapter from the
 * fields that getIntentData fills, so it relies on that method having run.
 */
package com.mm.michat.home.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.entity.PhotoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over a user's photos (extras PHOTO_INFO, CURRENT_ITEM, userid), with a
 * "n/total" counter; tapping a photo or the back arrow closes it.
 */
public class PhotoPreViewActivity2 extends MichatBaseActivity {

    private List<PhotoModel> photoInfos;
    private int currentItem;
    private String userid;
    private TextView tvPager;

    @Override
    protected void getIntentData() {
        // Unchecked cast. A missing extra becomes an empty list, so the adapter and counter always
        // get a non-null list.
        photoInfos = (List<PhotoModel>) getIntent().getSerializableExtra("PHOTO_INFO");
        if (photoInfos == null) {
            photoInfos = new ArrayList<>();
        }
        currentItem = getIntent().getIntExtra("CURRENT_ITEM", 0);
        userid = getIntent().getStringExtra("userid");
        // A missing id becomes an empty string before it reaches PhotoAdapter.
        if (userid == null) {
            userid = "";
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_trendsphopreview;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        tvPager = (TextView) findViewById(R.id.tv_pager);
        findViewById(R.id.iv_topback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new PhotoAdapter(photoInfos, this, userid));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                showCounter();
            }
        });
        viewPager.setCurrentItem(currentItem);
        // Sets the counter for the starting page; later pages update it through the listener.
        showCounter();
    }

    private void showCounter() {
        // Shows the 1-based position: the third page of five formats R.string.select with 3 and 5.
        tvPager.setText(String.format(getString(R.string.select), currentItem + 1, photoInfos.size()));
    }
}
