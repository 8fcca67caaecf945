/*
 * Backs a grid of picked media items followed by one trailing add cell while fewer than the cap (9
 * unless setMaxImages changes it) are picked. getCount adds the extra cell, and getView draws the
 * add picture for any position past the list. Each item's delete mark removes that item from the
 * list and redraws the grid. The list is held by reference, so a removal also changes the caller's
 * list.
 */
package com.mm.michat.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.personal.entity.AddTrendsGridBean;

import java.util.List;

/**
 * The picked pictures (or the one video) of a new trend, followed by an "add" cell while fewer
 * than maxImages are picked. The delete mark of a cell takes it out of the same list the screen
 * holds.
 */
public class GridViewAddImgesAdpter extends BaseAdapter {

    private List<AddTrendsGridBean> mDatas;
    private final Context mContext;
    private int mMaxImages = 9;

    public GridViewAddImgesAdpter(List<AddTrendsGridBean> datas, Context context) {
        mDatas = datas;
        mContext = context;
    }

    public void setMaxImages(int maxImages) {
        mMaxImages = maxImages;
    }

    public void notifyDataSetChanged(List<AddTrendsGridBean> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int size = mDatas == null ? 0 : mDatas.size();
        // For example, 3 items with a cap of 9 give 4 cells, the last being the add cell, while 9
        // items give 9 cells and no add cell.
        return size < mMaxImages ? size + 1 : size;
    }

    @Override
    public Object getItem(int position) {
        // The trailing add cell has no bean, so it yields null.
        return position < mDatas.size() ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_addtrends_image, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.iv_addtrends_image);
        ImageView play = (ImageView) convertView.findViewById(R.id.iv_addtrends_play);
        ImageView delete = (ImageView) convertView.findViewById(R.id.iv_addtrends_delete);
        if (mDatas != null && position < mDatas.size()) {
            AddTrendsGridBean bean = mDatas.get(position);
            // A non-empty cover URL, as a video has, is shown in place of the item's own URL.
            Glide.with(mContext).load(TextUtils.isEmpty(bean.coverUrl) ? bean.url : bean.coverUrl).into(image);
            play.setVisibility(bean.isVideo ? View.VISIBLE : View.GONE);
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position was captured when this cell was drawn, so the check skips the
                    // removal if the list has since shrunk to that size or below.
                    if (position < mDatas.size()) {
                        mDatas.remove(position);
                        notifyDataSetChanged();
                    }
                }
            });
        } else {
            // A recycled convertView may have shown an item before, so every part is reset here.
            image.setImageResource(R.drawable.bg_addphoto);
            play.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
        }
        return convertView;
    }
}
