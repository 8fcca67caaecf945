/*
 * Feeds one page of a paged gift grid. Each adapter instance sees only the slice of the shared
 * gift list that starts at curIndex * pageSize and holds at most pageSize (8) items. getCount
 * works out the slice length, and getItem and getItemId map a grid position into the full list.
 * getView inflates or recycles a cell sized from the screen width, then fills in the name, price,
 * gift image and an optional mark badge whose URL is built from a stored base URL.
 */
package com.mm.michat.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.chat.entity.GiftsListsInfo;

import java.util.List;

public class GiftsGridViewAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<GiftsListsInfo.GiftBean> mDatas;
    String baseurl;
    private int width;
    private int heigth;
    private Context mContext;
    private int curIndex;
    private int pageSize = 8;

    public GiftsGridViewAdapter(Context mContext, List<GiftsListsInfo.GiftBean> mDatas, int curIndex) {
        this.inflater = LayoutInflater.from(mContext);
        this.mDatas = mDatas;
        this.curIndex = curIndex;
        this.mContext = mContext;
        //左右是16放16 3个放12 4个放8
        width = (DimenUtil.getScreenWidth(mContext) - DimenUtil.dp2px(mContext, 32)) / 4;
        SPUtil mSPUtil = new SPUtil("sys_setting");
        baseurl = mSPUtil.getString("gifttag_url");
        // The height is 1.5 times the width, with the integer division done first: 246 / 2 * 3 =
        // 369.
        heigth = width / 2 * 3;
    }


    @Override
    public int getCount() {
        // With 20 gifts, pages 0 and 1 pass the test (20 > 8, 20 > 16) and return 8, while page 2
        // gets 20 - 16 = 4. A list of exactly 16 on page 1 takes the else branch and still gives
        // 16 - 8 = 8.
        return mDatas.size() > (curIndex + 1) * pageSize ? pageSize : mDatas.size() - curIndex * pageSize;

    }

    @Override
    public GiftsListsInfo.GiftBean getItem(int position) {
        // The position is relative to this page, so position 3 on page 2 reads index 19 of the
        // full list.
        return mDatas.get(position + curIndex * pageSize);
    }

    @Override
    public long getItemId(int position) {
        return position + curIndex * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gift_gridview, parent, false);
            holder = new ViewHolder();
            holder.tv_giftname = (TextView) convertView.findViewById(R.id.tv_giftname);
            holder.tv_giftprice = (TextView) convertView.findViewById(R.id.tv_giftprice);
            holder.iv_gift = (ImageView) convertView.findViewById(R.id.iv_gift);
            holder.iv_mark = (ImageView) convertView.findViewById(R.id.iv_mark);
            holder.item_layout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
            // The cell size is set only when a cell is inflated; recycled cells keep the size they
            // already have.
            holder.item_layout.setLayoutParams(new AbsListView.LayoutParams(width, heigth));
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GiftsListsInfo.GiftBean giftBean = getItem(position);

        // The badge needs a non-empty mark other than "0" and a stored base URL, and then loads
        // baseurl + mark + ".png". Every other case hides the badge, so a recycled cell cannot
        // keep a previous gift's badge.
        if (!StringUtil.isEmpty(giftBean.mark) && !giftBean.mark.equals("0")) {
            String url;
            if (!StringUtil.isEmpty(baseurl)) {
                url = baseurl + giftBean.mark + ".png";
            } else {
                url = "";
            }
            if (!StringUtil.isEmpty(url)) {
                Glide.with(mContext).load(url).into(holder.iv_mark);
                holder.iv_mark.setVisibility(View.VISIBLE);
            } else {
                holder.iv_mark.setVisibility(View.GONE);
            }
        } else {
            holder.iv_mark.setVisibility(View.GONE);
        }
        holder.tv_giftname.setText(giftBean.name);
        holder.tv_giftprice.setText(giftBean.price);
        // The gift image is loaded on every call, replacing whatever a recycled cell showed
        // before.
        Glide.with(mContext).load(giftBean.url).into(holder.iv_gift);
        return convertView;
    }

    class ViewHolder {
        public TextView tv_giftname, tv_giftprice;
        public ImageView iv_mark, iv_gift;
        public RelativeLayout item_layout;
    }

}
