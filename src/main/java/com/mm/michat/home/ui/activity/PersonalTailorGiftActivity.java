/*
 * Manages the signed-in user's custom gifts in a three-column grid with a delete mode. initData
 * fetches the user's gift groups and passes one group to showGifts, which resets the adapter and
 * the selection. setDeleteState switches between the browse and delete layouts, and
 * showSelectCount keeps the counter and select-all box in step with selectedIds. deleteState and
 * selectedIds are shared with the row holder, which reads both on every bind, so the grid must be
 * redrawn after they change.
 */
package com.mm.michat.home.ui.activity;

import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.michat.R;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.home.event.RefreshTailorGiftEvent;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * My tailor-made gifts (the "专属" group of my gift list). "Add" opens TailorGiftCompileActivity;
 * "delete" switches to a selection mode whose chosen gifts go to GiftsService.deleteCustomGift.
 * The list reloads on RefreshTailorGiftEvent.
 */
public class PersonalTailorGiftActivity extends MichatBaseActivity {

    /**
     * Key of the group taken from the response's allgifts map; all other groups are ignored.
     */
    private static final String CUSTOM_GROUP = "专属";

    TextView tvCentertitle;
    ImageView ivTopback;
    TextView tvDelete;
    RelativeLayout rlTitlebar;
    ImageView ivGiftexplain;
    EasyRecyclerView giftrecycleyview;
    LinearLayout llGiftlist;
    RelativeLayout rlAddgift;
    CheckBox cbSelectcount;
    TextView tvSelectcount;
    TextView tvCommitdelete;
    RelativeLayout rlDeletestate;
    TextView tvCancle;
    RelativeLayout rlAddtailorgift;

    private final GiftsService giftsService = new GiftsService();
    private RecyclerArrayAdapter<GiftsListsInfo.GiftBean> giftAdapter;
    /**
     * Ids of the gifts ticked in delete mode. They are keyed by id, so gifts that share an id tick
     * together.
     */
    private final Set<String> selectedIds = new HashSet<>();
    /**
     * True while the delete bar is shown; row taps toggle selection only in this mode.
     */
    private boolean deleteState = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personaltailorgift;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        tvCentertitle.setText("定制礼物");
        giftAdapter = new RecyclerArrayAdapter<GiftsListsInfo.GiftBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new TailorGiftViewHolder(parent);
            }
        };
        giftAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (!deleteState) {
                    return;
                }
                String id = giftAdapter.getItem(position).id;
                // remove returns false when the id was absent, and only then does add tick it. The
                // pair works as a single toggle.
                if (!selectedIds.remove(id)) {
                    selectedIds.add(id);
                }
                // A full redraw, so each row's checkbox rebinds from selectedIds.
                giftAdapter.notifyDataSetChanged();
                showSelectCount();
            }
        });
        giftrecycleyview.setLayoutManager(new GridLayoutManager(this, 3));
        giftrecycleyview.setAdapter(giftAdapter);
        cbSelectcount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the user's touch counts. showSelectCount and setDeleteState call setChecked
                // themselves, and without this guard those calls would wipe or refill the
                // selection.
                if (!buttonView.isPressed()) {
                    return;
                }
                selectedIds.clear();
                // Checking selects every loaded id. Unchecking leaves the set empty after the
                // clear above.
                if (isChecked) {
                    for (GiftsListsInfo.GiftBean gift : giftAdapter.getAllData()) {
                        selectedIds.add(gift.id);
                    }
                }
                giftAdapter.notifyDataSetChanged();
                showSelectCount();
            }
        });
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        String myId = UserSession.getUserid();
        // The arguments go as they stand: the signed-in id twice, "custom" and two empty strings.
        giftsService.getGiftsListByMode2("", "custom", myId, myId, "", new ReqCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo info) {
                List<GiftsListsInfo.GiftBean> gifts = null;
                if (info != null && info.allgifts != null) {
                    gifts = info.allgifts.get(CUSTOM_GROUP);
                }
                // A null response, a null map or a missing group all become an empty list, so
                // showGifts never sees null.
                showGifts(gifts == null ? new ArrayList<GiftsListsInfo.GiftBean>() : gifts);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showShortToastCenter(errMsg);
            }
        });
    }

    private void showGifts(List<GiftsListsInfo.GiftBean> gifts) {
        giftAdapter.clear();
        giftAdapter.addAll(gifts);
        // Selection is dropped on every reload because the old ids may no longer be in the list.
        selectedIds.clear();
        llGiftlist.setVisibility(gifts.isEmpty() ? View.GONE : View.VISIBLE);
        tvDelete.setVisibility(gifts.isEmpty() || deleteState ? View.GONE : View.VISIBLE);
        // With no gifts left, delete mode is also left, so the add button returns.
        if (gifts.isEmpty()) {
            setDeleteState(false);
        }
        showSelectCount();
    }

    private void setDeleteState(boolean state) {
        deleteState = state;
        selectedIds.clear();
        // Setting the box here fires its listener, but the isPressed guard ignores it.
        cbSelectcount.setChecked(false);
        rlDeletestate.setVisibility(state ? View.VISIBLE : View.GONE);
        rlAddtailorgift.setVisibility(state ? View.GONE : View.VISIBLE);
        tvCancle.setVisibility(state ? View.VISIBLE : View.GONE);
        // The delete link hides in delete mode and whenever the grid is empty.
        tvDelete.setVisibility(state || giftAdapter.getCount() == 0 ? View.GONE : View.VISIBLE);
        giftAdapter.notifyDataSetChanged();
        showSelectCount();
    }

    private void showSelectCount() {
        tvSelectcount.setText("已选" + selectedIds.size() + "个");
        // Requires at least one gift; otherwise 0 == 0 would tick select-all on an empty grid. For
        // example, 3 gifts with 3 ids selected ticks it, but 2 of 3 does not.
        cbSelectcount.setChecked(giftAdapter.getCount() > 0 && selectedIds.size() == giftAdapter.getCount());
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_topback:
                finish();
                break;
            case R.id.tv_delete:
                setDeleteState(true);
                break;
            case R.id.tv_cancle:
                setDeleteState(false);
                break;
            case R.id.rl_addgift:
                // Opens the editor with the fixed arguments 0, 0, -1, two empty strings and the
                // store mode constant, passed as they stand.
                HomeIntentManager.navtoTailorGiftCompileActivity(this, 0, 0, -1, "", "", AppConstants.GIFTMODE_TYPE_STORE);
                break;
            case R.id.tv_commitdelete:
                if (selectedIds.isEmpty()) {
                    ToastUtil.showShortToastCenter("请选择要删除的礼物");
                    return;
                }
                // Sends a copy of the set, so later changes to selectedIds do not alter the
                // request's list.
                giftsService.deleteCustomGift(new ArrayList<>(selectedIds), new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String message) {
                        // Leaves delete mode, then posts the event this activity also subscribes
                        // to, which runs initData and reloads the grid.
                        setDeleteState(false);
                        EventBus.getDefault().post(new RefreshTailorGiftEvent());
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        ToastUtil.showShortToastCenter(errMsg);
                    }
                });
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshTailorGiftEvent event) {
        // isDestroyed exists only from API 17, so older devices skip this check and always reload.
        if (Build.VERSION.SDK_INT >= 17 && (isFinishing() || isDestroyed())) {
            return;
        }
        initData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    class TailorGiftViewHolder extends BaseViewHolder<GiftsListsInfo.GiftBean> {
        CheckBox cbSelect = $(R.id.cb_select);
        ImageView ivGiftpic = $(R.id.iv_giftpic);
        TextView tvGiftname = $(R.id.tv_giftname);
        TextView tvGiftprice = $(R.id.tv_giftprice);

        TailorGiftViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_tailorgift);
        }

        @Override
        public void setData(GiftsListsInfo.GiftBean gift) {
            Glide.with(getContext()).load(gift.url).into(ivGiftpic);
            tvGiftname.setText(gift.name);
            // The price gets the 约币 suffix; a price of 50 shows "50约币".
            tvGiftprice.setText(gift.price + "约币");
            // The checkbox appears only in delete mode and reflects selectedIds, which the item
            // click and select-all update.
            cbSelect.setVisibility(deleteState ? View.VISIBLE : View.GONE);
            cbSelect.setChecked(selectedIds.contains(gift.id));
        }
    }
}
