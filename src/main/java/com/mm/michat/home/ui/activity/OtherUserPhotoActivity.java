/*
 * Loads a user's photos once through UserService.getOtherPhtotList into a grid, and on a tap hands
 * the whole loaded list to the preview screen. The id from the intent drives the request and also
 * isSelf. isSelf picks the title and is forwarded to the preview.
 */
package com.mm.michat.home.ui.activity;

import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.michat.R;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.PhotoModel;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.utils.manager.UserIntentManager;

import java.util.List;

/**
 * The photo album of the user of the "userid" extra, three to a row; a tap opens the preview at
 * that photo.
 */
public class OtherUserPhotoActivity extends MichatBaseActivity {

    /**
     * Looked up with findViewById in initView, inside the shared honors layout; it is null until
     * then.
     */
    private EasyRecyclerView easyrectclerview;
    private String userid;
    private RecyclerArrayAdapter<PhotoModel> photoAdapter;

    @Override
    protected void getIntentData() {
        userid = getIntent().getStringExtra("userid");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_otheruserhonors;
    }

    /**
     * Own-profile test; a null or empty id is never treated as self.
     */
    private boolean isSelf() {
        return !StringUtil.isEmpty(userid) && userid.equals(UserSession.getUserid());
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        titleBar.setLeftImage(R.drawable.top_back_icon_s);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        // Shows the own-album title for the signed-in user and the other-user title otherwise.
        titleBar.setCenterText(isSelf() ? "我的相册" : "TA的相册", R.color.white);
        titleBar.setTitleBarCall(this);
        easyrectclerview = (EasyRecyclerView) findViewById(R.id.easyrectclerview_honors);
        photoAdapter = new RecyclerArrayAdapter<PhotoModel>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new PhotoViewHolder(parent);
            }
        };
        photoAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Sends getAllData() with the tapped position, so the preview can page across
                // every loaded photo and start at this one.
                UserIntentManager.navToPhotoPreviewActivity2(OtherUserPhotoActivity.this, userid,
                        photoAdapter.getAllData(), position, isSelf());
            }
        });
        // Span of 3: eight photos fill rows of 3, 3 and 2.
        easyrectclerview.setLayoutManager(new GridLayoutManager(this, 3));
        easyrectclerview.setAdapter(photoAdapter);
        ((ImageView) easyrectclerview.getEmptyView().findViewById(R.id.iv_empty)).setImageResource(R.mipmap.recycleview_giftsenpty);
        ((TextView) easyrectclerview.getEmptyView().findViewById(R.id.tv_empty)).setText("还没有照片哦~");
    }

    @Override
    protected void initData() {
        easyrectclerview.showProgress();
        new UserService().getOtherPhtotList(userid, new ReqCallback<List<PhotoModel>>() {
            @Override
            public void onSuccess(List<PhotoModel> list) {
                // Cleared before adding so a repeated load replaces the rows. A null or empty
                // result shows the empty view.
                photoAdapter.clear();
                if (list == null || list.isEmpty()) {
                    easyrectclerview.showEmpty();
                    return;
                }
                photoAdapter.addAll(list);
                easyrectclerview.showRecycler();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // The error code and message are dropped; only the error view shows.
                easyrectclerview.showError();
            }
        });
    }

    class PhotoViewHolder extends BaseViewHolder<PhotoModel> {
        /**
         * Initialized after the super constructor inflates item_otheruserinfopho, so the lookup
         * finds the row's image view.
         */
        ImageView roundimageview = $(R.id.roundimageview);

        PhotoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfopho);
        }

        @Override
        public void setData(PhotoModel photo) {
            // The cover URL wins when non-empty. For example, converurl "" falls back to url,
            // while converurl "c.jpg" loads c.jpg.
            Glide.with(getContext()).load(StringUtil.isEmpty(photo.converurl) ? photo.url : photo.converurl).into(roundimageview);
        }
    }
}
