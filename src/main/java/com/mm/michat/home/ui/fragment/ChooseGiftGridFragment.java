/*
 * Shows one list of gifts in a four-column grid and passes a tapped gift to the host activity.
 * newInstance stores the list in the arguments, and initView reads it back into a
 * RecyclerArrayAdapter whose cells are GiftInfoViewHolder. The click listener calls the host only
 * when it implements CallBackValue. initData and lazyFetchData do nothing, since all data arrives
 * through the arguments.
 */
package com.mm.michat.home.ui.fragment;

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
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.personal.ui.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * One gift category of the "choose a gift picture" screen: the gifts in four columns. A tap hands
 * the gift to the hosting activity through CallBackValue.
 */
public class ChooseGiftGridFragment extends MichatBaseFragment {

    /** The host that receives the chosen gift. */
    public interface CallBackValue {
        void SendMessageValue(GiftsListsInfo.GiftBean gbean);
    }

    private RecyclerArrayAdapter<GiftsListsInfo.GiftBean> giftlistAdapter;

    public static ChooseGiftGridFragment newInstance(List<GiftsListsInfo.GiftBean> giftlist) {
        Bundle args = new Bundle();
        // The list is copied into an ArrayList because the bundle accepts only that type; giftlist
        // must not be null, as the copy constructor throws on null.
        args.putParcelableArrayList("giftlist", new ArrayList<Parcelable>(giftlist));
        ChooseGiftGridFragment fragment = new ChooseGiftGridFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_gift_list;
    }

    @Override
    protected void initView() {
        EasyRecyclerView recyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);
        // Null when the arguments hold no list, in which case the grid stays empty.
        List<GiftsListsInfo.GiftBean> giftlist = getArguments().getParcelableArrayList("giftlist");
        giftlistAdapter = new RecyclerArrayAdapter<GiftsListsInfo.GiftBean>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new GiftInfoViewHolder(parent);
            }
        };
        if (giftlist != null) {
            giftlistAdapter.addAll(giftlist);
        }
        recyclerView.setAdapter(giftlistAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, 20, true));
        giftlistAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A host that does not implement the callback gets nothing, and the tap is
                // ignored.
                if (getActivity() instanceof CallBackValue) {
                    ((CallBackValue) getActivity()).SendMessageValue(giftlistAdapter.getItem(position));
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void lazyFetchData() {
    }

    /**
     * A gift cell: picture, name, price and, for a marked gift, its tag picture
     * (gifttag_url + mark + ".png").
     */
    public static class GiftInfoViewHolder extends BaseViewHolder<GiftsListsInfo.GiftBean> {
        ImageView ivGift = $(R.id.iv_gift);
        ImageView ivNewgift = $(R.id.iv_newgift);
        TextView tvGiftname = $(R.id.tv_giftname);
        TextView tvGiftprice = $(R.id.tv_giftprice);

        public GiftInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_giftshop);
        }

        @Override
        public void setData(GiftsListsInfo.GiftBean data) {
            super.setData(data);
            // The tag base URL is read from preferences on every bind, so a changed setting shows
            // on the next bind.
            String baseurl = new SPUtil("sys_setting").getString("gifttag_url");
            // A tag shows only when mark is set and is not "0" and a base URL exists. Example:
            // mark "3" loads the base URL followed by "3.png"; mark "0" or empty hides the tag.
            if (!StringUtil.isEmpty(data.mark) && !data.mark.equals("0") && !StringUtil.isEmpty(baseurl)) {
                Glide.with(getContext()).load(baseurl + data.mark + ".png").into(ivNewgift);
                ivNewgift.setVisibility(View.VISIBLE);
            } else {
                // Cells are reused while scrolling, so a cell that showed a tag for an earlier
                // gift must hide it explicitly.
                ivNewgift.setVisibility(View.GONE);
            }
            tvGiftname.setText(data.name);
            tvGiftprice.setText(data.price);
            if (!StringUtil.isEmpty(data.url)) {
                Glide.with(getContext()).load(data.url).into(ivGift);
            }
        }
    }
}
