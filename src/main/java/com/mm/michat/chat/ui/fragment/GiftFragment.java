/*
 * Builds one page of gifts from its arguments. newInstance packs the gift list, the recipient id
 * and the mode into a Bundle. initView unpacks them, fills a RecyclerArrayAdapter and routes a tap
 * to ChooseGiftCountDialog. The arguments are the only state the page carries, so they have to be
 * set through newInstance before the view is built. initData and lazyFetchData stay empty because
 * everything arrives in the arguments.
 */
package com.mm.michat.chat.ui.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.ui.fragment.ChooseGiftCountDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * One gift type of the gift panel (SendGiftsViewPager2): its gifts in four columns; a tap opens
 * the count dialog that sends the gift to userid in gift_mode.
 */
public class GiftFragment extends MichatBaseFragment {

    /**
     * Kept as a field so the click listener can look up the tapped gift by its position.
     */
    private RecyclerArrayAdapter<GiftsListsInfo.GiftBean> giftAdapter;

    public static GiftFragment newInstance(List<GiftsListsInfo.GiftBean> gifts, String userid, String gift_mode) {
        Bundle args = new Bundle();
        // The list is stored as parcelables, so GiftBean has to be Parcelable for this copy to
        // compile and for the list to survive the fragment being recreated from its arguments.
        args.putParcelableArrayList("gifts", new ArrayList<Parcelable>(gifts));
        args.putString("userid", userid);
        args.putString("gift_mode", gift_mode);
        GiftFragment fragment = new GiftFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_gift_list;
    }

    @Override
    protected void initView() {
        // Read into finals so the click listener below can capture them.
        final String userid = getArguments().getString("userid");
        final String giftMode = getArguments().getString("gift_mode");
        // Null when the fragment was built without a gift list; the check below then leaves the
        // grid empty.
        List<GiftsListsInfo.GiftBean> gifts = getArguments().getParcelableArrayList("gifts");
        EasyRecyclerView recyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);
        giftAdapter = new RecyclerArrayAdapter<GiftsListsInfo.GiftBean>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new GiftViewHolder(parent);
            }
        };
        if (gifts != null) {
            giftAdapter.addAll(gifts);
        }
        recyclerView.setAdapter(giftAdapter);
        // Four gifts a row: with 10 gifts the rows hold 4, 4 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        giftAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The gift is read from the adapter at click time, so it matches what the grid
                // shows then; the dialog goes to the child fragment manager, under this fragment.
                new ChooseGiftCountDialog(getContext(), giftAdapter.getItem(position), userid, giftMode)
                        .show(getChildFragmentManager());
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void lazyFetchData() {
    }

    /** A gift cell of item_gift_gridview: picture, name and price. */
    static class GiftViewHolder extends BaseViewHolder<GiftsListsInfo.GiftBean> {
        /**
         * Field initializers run after the superclass constructor has inflated item_gift_gridview,
         * so $ finds these views.
         */
        ImageView ivGift = $(R.id.iv_gift);
        ImageView ivMark = $(R.id.iv_mark);
        TextView tvGiftname = $(R.id.tv_giftname);
        TextView tvGiftprice = $(R.id.tv_giftprice);

        GiftViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_gift_gridview);
        }

        @Override
        public void setData(GiftsListsInfo.GiftBean data) {
            tvGiftname.setText(data.name);
            tvGiftprice.setText(data.price);
            // The mark is hidden on every bind, so a recycled cell never keeps the mark of another
            // gift.
            ivMark.setVisibility(View.GONE);
            Glide.with(getContext()).load(data.url).into(ivGift);
        }
    }
}
