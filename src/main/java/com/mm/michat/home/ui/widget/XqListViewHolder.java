/*
 * Binds one row of a list of XqItem.ListBean entries. The constructor inflates item_xq_list and
 * caches its views; setData fills them on every bind with a fixed arrow image, a blurred
 * background and left avatar from the item's image, a circular right avatar, a counter and three
 * text labels. A recycled holder keeps its previous row's content, so every branch sets a value or
 * visibility rather than leaving a view untouched.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.personal.entity.XqItem;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class XqListViewHolder extends BaseViewHolder<XqItem.ListBean> {

    ImageView iv_bg;
    ImageView iv_right;
    CircleImageView civ_l;
    CircleImageView civ_r;
    TextView tv_name;
    TextView tv_red;
    TextView tv_total;
    TextView tv_lady;
    Context context;

    public XqListViewHolder(Context context, ViewGroup parent) {
        super(parent, R.layout.item_xq_list);
        this.context = context;
        tv_name = $(R.id.tv_name);
        civ_l = $(R.id.civ_l);
        civ_r = $(R.id.civ_r);
        tv_lady = $(R.id.tv_lady);
        tv_red = $(R.id.tv_red);
        iv_bg = $(R.id.iv_bg);
        iv_right = $(R.id.iv_right);
        tv_total = $(R.id.tv_total);
    }

    @Override
    public void setData(XqItem.ListBean userListInfo) {

        // The arrow comes from a bundled drawable; RESOURCE keeps only the decoded, transformed
        // result in the disk cache, and the image is requested again on every bind.
        RequestOptions options1 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        GlideUtils.loadImageViewOptions(getContext(), R.drawable.xq_right_g, options1, iv_right, 2);

        // One image URL feeds two views: iv_bg gets a blurred copy (radius 5, low priority,
        // skipping the memory cache) and civ_l gets the plain image through a default Glide
        // request. With no URL both fall back to head_default, so a recycled row never shows the
        // previous item's picture.
        if (!StringUtil.isEmpty(userListInfo.getImage())) {
            RequestOptions options = new RequestOptions()
                    .priority(Priority.LOW)
                    .skipMemoryCache(true)
                    .error(R.drawable.head_default)
                    .placeholder(R.drawable.default_img)
                    .transform(new BlurTransformation(5))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate();
            GlideUtils.loadImageViewOptions(getContext(), userListInfo.getImage(), options, iv_bg, 1);
            Glide.with(getContext()).load(userListInfo.getImage()).into(civ_l);
        } else {
            Integer integer = R.drawable.head_default;
            Glide.with(getContext()).load(integer).into(iv_bg);
            Glide.with(getContext()).load(integer).into(civ_l);
        }
        // A total of "0" or an empty total hides the counter.
        if (!StringUtil.isEmpty(userListInfo.getTotal())){
            KLog.d("tlol>>>AllListInfo.getTotal()="+userListInfo.getTotal());
            // For example a total of "12" sets the text 12 and shows it, while "0" hides the view;
            // the text is only set in the visible branch, so a hidden counter may still hold an
            // older value.
            if (userListInfo.getTotal().equals("0")){
                tv_total.setVisibility(View.GONE);
            }
            else {
                tv_total.setText(userListInfo.getTotal());
                tv_total.setVisibility(View.VISIBLE);
            }
        } else {
            tv_total.setVisibility(View.GONE);
        }


        // The right avatar falls back to head_default and the three texts are cleared when
        // their values are empty.
        if (!StringUtil.isEmpty(userListInfo.getLady_headpho())) {
            // Unlike iv_bg, the right avatar is cropped to a circle and goes through the
            // GlideUtils overload without a trailing number.
            RequestOptions options = new RequestOptions()
                    .priority(Priority.LOW)
                    .skipMemoryCache(true)
                    .error(R.drawable.head_default)
                    .placeholder(R.drawable.default_img)
                    .transform(new CropCircleTransformation())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate();
            GlideUtils.loadImageViewOptions(getContext(), userListInfo.getLady_headpho(), options, civ_r);
        } else {
            Glide.with(getContext()).load(R.drawable.head_default).into(civ_r);
        }

        // Setting an empty string instead of skipping matters because the holder is reused:
        // without it a row with no name would keep the name of the row bound before it.
        if (!StringUtil.isEmpty(userListInfo.getLady_name())) {
            tv_lady.setText(userListInfo.getLady_name());
        } else {
            tv_lady.setText("");
        }

        if (!StringUtil.isEmpty(userListInfo.getTitle())) {
            tv_name.setText(userListInfo.getTitle());
        } else {
            tv_name.setText("");
        }

        if (!StringUtil.isEmpty(userListInfo.getNickname())) {
            tv_red.setText(userListInfo.getNickname());
        } else {
            tv_red.setText("");
        }

    }

}
