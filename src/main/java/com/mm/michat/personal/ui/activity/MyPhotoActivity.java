/*
 * Shows a photo list as a three-column grid and lets the user add, preview and delete photos.
 * Outside edit mode, publicList and the adapter start with a placeholder PhotoModel whose id is
 * "addphoto"; it is drawn as an add button that opens the picture selector. Edit mode removes the
 * placeholder and shows a checkbox on each photo, and checked ids collect in deleteId. initData
 * fills the grid first from the cached photo-list response in the local database and then from a
 * server request, and it reruns after uploads, deletions and EventBus photo events. isEditMode
 * decides both whether the placeholder is present and how PhotoViewHolder draws each cell, so grid
 * positions shift by one between the two modes.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.base.utils.FileUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.utils.PictureSelectorUtil;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.AddPhotoCallbackBean;
import com.mm.michat.personal.entity.MyUserInfoForSelfModel;
import com.mm.michat.personal.entity.MyUserInfoForSelfModel_Table;
import com.mm.michat.personal.entity.PhotoModel;
import com.mm.michat.personal.entity.UserConstants;
import com.mm.michat.personal.event.PhotoEvent;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.ui.widget.GridSpacingItemDecoration;
import com.mm.michat.personal.utils.manager.UserIntentManager;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPhotoActivity extends MichatBaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.easyrecyclerview)
    EasyRecyclerView easyrecyclerview;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_deletecount)
    TextView tvDeletecount;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    @BindView(R.id.rl_deletephoto)
    RelativeLayout rlDeletephoto;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    /**
     * Holds what the grid shows; it is refilled with addAll from publicList after each load or
     * mode switch.
     */
    private RecyclerArrayAdapter<PhotoModel> photoAdapter;
    /**
     * True while checkboxes and the delete bar are shown; read by initData, the click handlers and
     * PhotoViewHolder.setData.
     */
    private boolean isEditMode = false;
    UserService userService = new UserService();
    /**
     * Ids of photos checked in edit mode, sent to deleteMyPhoto and cleared after a successful
     * delete.
     */
    private List<String> deleteId = new ArrayList<String>();
    /**
     * Current photo list; outside edit mode index 0 is the "addphoto" placeholder, unless a tap
     * has already stripped it in place with deleteDataBean.
     */
    List<PhotoModel> publicList = new ArrayList<PhotoModel>();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so events stop reaching this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PhotoEvent.CoverPhotoEvent event) {
        // isDestroyed exists only from API 17, hence the version check; events that arrive while
        // the activity is finishing or destroyed are dropped.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }

        if (event != null) {
            // Sets the cover flag on the matching grid item, then initData reloads from cache and
            // server, whose data replaces this local change.
            for (int i = 0; i < photoAdapter.getAllData().size(); i++) {
                if (photoAdapter.getAllData().get(i).id.equals(event.getPhotoid())) {
                    photoAdapter.getAllData().get(i).iscover = event.getIscover();
                    initData();
                }
            }
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PhotoEvent.deletePhotoEvent event) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }

        // Any delete event triggers a full reload, including the one this activity posts itself in
        // onClick.
        if (event != null) {
            initData();
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_myphoto2;
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        tvEdit.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlDeletephoto.setOnClickListener(this);
        easyrecyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        easyrecyclerview.addItemDecoration(new GridSpacingItemDecoration(3, 20, true));

        // Every cell, the placeholder included, uses PhotoViewHolder; outside edit mode it
        // recognises the placeholder by position 0.
        photoAdapter = new RecyclerArrayAdapter<PhotoModel>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new PhotoViewHolder(parent);
            }
        };
        easyrecyclerview.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Strips the placeholder from publicList in place so preview indices match photo
                // indices, while the adapter still shows it.
                publicList = deleteDataBean(publicList);
                if (isEditMode) {
                    // The edit grid has no placeholder, so position is already the photo index.
                    UserIntentManager.navToPhotoPreviewActivity2(MyPhotoActivity.this, UserSession.getUserid(), publicList, position, true);
                } else {
                    // Outside edit mode position 0 is the placeholder, so it opens the selector,
                    // whose result comes back to onActivityResult with ACTIVITY_RESULT_PHOALBUM.
                    if (position == 0) {
                        PictureSelectorUtil.selectPictureForPhoalbum(MyPhotoActivity.this, UserConstants.ACTIVITY_RESULT_PHOALBUM);
                    } else {
                        // The placeholder was already stripped above, so this call finds none and
                        // changes nothing.
                        publicList = deleteDataBean(publicList);
                        // Shifts past the placeholder: with grid [add, A, B], tapping position 2
                        // gives photoIndex 1, which is B in the stripped list.
                        int photoIndex = position - 1;
                        UserIntentManager.navToPhotoPreviewActivity2(MyPhotoActivity.this, UserSession.getUserid(), publicList, photoIndex, true);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Reads the cached response stored under the photo-list request type; a missing row or
        // null JSON skips straight to the network request.
        MyUserInfoForSelfModel userInfoModel = new Select().from(MyUserInfoForSelfModel.class).where(MyUserInfoForSelfModel_Table.type.eq(HttpApi.Photo.GET_PHOTOLIST)).querySingle();
        if (userInfoModel != null) {
            if (userInfoModel.responsejson != null) {
                ResponseResult responseResult = BaseHttpService.parseResponseResult(userInfoModel.responsejson);
                Gson gson = new Gson();
                // This local list shadows the field, so the field is reached through this or
                // MyPhotoActivity.this below.
                List<PhotoModel> publicList = gson.fromJson(responseResult.getJsonData(), new TypeToken<List<PhotoModel>>() {
                }.getType());

                if (publicList != null) {
                    photoAdapter.clear();
                    // Empties the old field list before the field is pointed at the freshly parsed
                    // one.
                    MyPhotoActivity.this.publicList.clear();
                    this.publicList = publicList;
                    // The placeholder is added only outside edit mode, so edit-mode positions stay
                    // equal to photo indices.
                    if (!isEditMode) {
                        this.publicList = addDataBean(this.publicList);
                    }
                    photoAdapter.addAll(this.publicList);
                } else {
                    photoAdapter.clear();
                    this.publicList.clear();
                    if (!isEditMode) {
                        this.publicList = addDataBean(this.publicList);
                    }
                    photoAdapter.addAll(this.publicList);
                }
            }
        }

        // Runs even after a cache hit; its response replaces the cached grid contents when it
        // arrives.
        userService.getPhtotList(new ReqCallback<List<PhotoModel>>() {
            @Override
            public void onSuccess(List<PhotoModel> photos) {
                // Same steps as the cache path: reset the adapter and list, add the placeholder
                // unless editing, then show the result.
                if (photos != null) {
                    photoAdapter.clear();
                    publicList.clear();
                    publicList = photos;
                    if (!isEditMode) {
                        publicList = addDataBean(publicList);
                    }
                    photoAdapter.addAll(publicList);
                } else {
                    photoAdapter.clear();
                    publicList.clear();
                    if (!isEditMode) {
                        publicList = addDataBean(publicList);
                    }
                    photoAdapter.addAll(publicList);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // On failure the grid keeps whatever the cache path showed; only the message is
                // logged.
                Log.i("MyPhotoFragment", errMsg);
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the album picker is handled; other request codes and
        // cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == UserConstants.ACTIVITY_RESULT_PHOALBUM) {
                showLoading(getResources().getString(R.string.up_heading));
                List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                if (mSelectList.size() == 0) {
                    return;
                }
                for (LocalMedia media : mSelectList) {
                    File file = null;
                    // Uploads the compressed file when the selector produced one, else the
                    // original path; a path that yields no File is skipped.
                    if (media.isCompressed()) {
                        file = FileUtil.getFileByPath(media.getCompressPath());
                    } else {
                        file = FileUtil.getFileByPath(media.getPath());
                    }
                    if (file != null) {
                        // Each file is its own request, and each success reloads the grid and
                        // posts addPhotoEvent, so three chosen photos cause three reloads.
                        userService.addMyPhoto("N", file, new ReqCallback<AddPhotoCallbackBean>() {
                            @Override
                            public void onSuccess(AddPhotoCallbackBean addPhotoCallback) {
                                initData();
                                EventBus.getDefault().post(new PhotoEvent.addPhotoEvent());
                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {
                                KLog.i(errMsg);
                                // Codes below -101 show the server's message; any other code shows
                                // the generic network-failure string.
                                if (errCode < -101) {
                                    ToastUtil.showShortToastCenter(errMsg);
                                } else {
                                    ToastUtil.showShortToastCenter(getResources().getString(R.string.net_fail));
                                }
                            }
                        });
                    }
                }
                // Runs as soon as the requests have been started, because each upload reports back
                // through its own callback.
                dismissLoading();
            }

        }
    }


    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registration here pairs with the unregister in onDestroy; both onEventBus methods are
        // delivered on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit:
                {
                    // Leaving edit mode restores the placeholder (addDataBean changes publicList
                    // in place) and hides the delete bar.
                    if (isEditMode) {
                        tvEdit.setText(getResources().getString(R.string.edit));
                        isEditMode = false;
                        ivBack.setVisibility(View.VISIBLE);
                        llDelete.setVisibility(View.GONE);
                        photoAdapter.clear();
                        photoAdapter.addAll(addDataBean(publicList));
                    } else {
                        // Edit mode is entered only when there are photos. A preview tap has
                        // already stripped the placeholder, so it is dropped before counting.
                        if (deleteDataBean(publicList).isEmpty())
                            return;
                        // deleteDataBean also removes the placeholder from publicList itself, so
                        // the field matches the edit grid.
                        photoAdapter.clear();
                        photoAdapter.addAll(deleteDataBean(publicList));
                        tvEdit.setText(getResources().getString(R.string.cancel));
                        isEditMode = true;
                        ivBack.setVisibility(View.GONE);
                        llDelete.setVisibility(View.VISIBLE);
                    }
                    break;
                }
            case R.id.iv_back:
                {
                    finish();
                    break;
                }
            case R.id.rl_deletephoto:
                {
                    // With nothing selected, no event is posted and no request is sent.
                    if (deleteId.size() == 0)
                        return;
                    // Posted before the server call; this activity is subscribed, so it reloads at
                    // once through onEventBus.
                    EventBus.getDefault().post(new PhotoEvent.deletePhotoEvent(deleteId));
                    userService.deleteMyPhoto(deleteId, new ReqCallback<String>() {
                        @Override
                        public void onSuccess(String deletePhoto) {
                            // isEditMode is reset before initData, so that reload adds the
                            // placeholder back.
                            tvEdit.setText(getResources().getString(R.string.edit));
                            isEditMode = false;
                            ivBack.setVisibility(View.VISIBLE);
                            llDelete.setVisibility(View.GONE);
                            deleteId.clear();
                            initData();
                        }

                        @Override
                        public void onFail(int errCode, String errMsg) {
                            KLog.i(errMsg);
                            if (errCode < -101) {
                                ToastUtil.showShortToastCenter(errMsg);
                            } else {
                                ToastUtil.showShortToastCenter(getResources().getString(R.string.net_fail));
                            }
                        }
                    });

                    break;
                }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Draws one grid cell from the activity's isEditMode and deleteId, so a cell's look depends on
     * the mode at bind time.
     */
    public class PhotoViewHolder extends BaseViewHolder<PhotoModel> {

        ImageView ivPhoto;
        CheckBox cbIsselected;
        TextView tvVerify;
        ImageView ivIscover;

        public PhotoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_myphoto);
            ivPhoto = $(R.id.iv_photo);
            cbIsselected = $(R.id.cb_isselected);
            tvVerify = $(R.id.tv_verify);
            ivIscover = $(R.id.iv_iscover);
        }

        @Override
        public void setData(PhotoModel data) {
            // Badges are hidden first because holders are reused across items and modes.
            cbIsselected.setVisibility(View.GONE);
            tvVerify.setVisibility(View.GONE);
            // The cover badge shows only when iscover is exactly "1"; an empty or any other value
            // hides it.
            if (StringUtil.isEmpty(data.iscover)) {
                ivIscover.setVisibility(View.GONE);
            } else if ("1".equals(data.iscover)) {
                ivIscover.setVisibility(View.VISIBLE);
            } else {
                ivIscover.setVisibility(View.GONE);
            }
            if (isEditMode) {
                // A photo whose verify is not "1" shows its reason text over the image.
                if (StringUtil.isEmpty(data.verify) || !data.verify.equals("1")) {
                    tvVerify.setVisibility(View.VISIBLE);
                    tvVerify.setText(data.reason);
                } else {
                    tvVerify.setVisibility(View.GONE);
                }
                cbIsselected.setVisibility(View.VISIBLE);
                // Every bind shows the box unchecked, and the new listener is attached only
                // afterwards, so this call does not add or remove this item's id.
                cbIsselected.setChecked(false);
                cbIsselected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checking adds the photo id and unchecking removes the matching id; the
                        // badge then shows the selection count, or hides at zero.
                        if (isChecked) {
                            deleteId.add(data.id);
                        } else {
                            for (int i = 0; i < deleteId.size(); i++) {
                                if (deleteId.get(i).equals(data.id)) {
                                    deleteId.remove(i);
                                }
                            }
                        }
                        if (deleteId.size() != 0) {
                            tvDeletecount.setVisibility(View.VISIBLE);
                            tvDeletecount.setText(String.valueOf(deleteId.size()));
                        } else {
                            tvDeletecount.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                // Outside edit mode position 0 is the placeholder: it gets the add-photo drawable
                // and skips the URL load below.
                if (getPosition() == 0) {
                    Glide.with(getContext()).load(R.drawable.bg_addphoto).into(ivPhoto);
                    return;
                } else {
                    if (StringUtil.isEmpty(data.verify) || !data.verify.equals("1")) {
                        tvVerify.setVisibility(View.VISIBLE);
                        tvVerify.setText(data.reason);
                    } else {
                        tvVerify.setVisibility(View.GONE);
                    }
                }
            }

            // Skips the memory cache but keeps all versions in the disk cache, and shows a
            // placeholder image until the URL loads.
            RequestOptions options = new RequestOptions()
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.qq_skin_aio_panel_image_nor);
            GlideUtils.loadImageViewOptions(getContext(), data.url, options, ivPhoto);
        }
    }

    /**
     * Inserts the "addphoto" placeholder at index 0 unless it is already there, so repeated calls
     * add only one; an empty list becomes placeholder-only. The list is changed in place and
     * returned.
     */
    public List<PhotoModel> addDataBean(List<PhotoModel> publicList) {
        if (publicList.size() == 0 || !publicList.get(0).id.equals("addphoto")) {
            PhotoModel photoModel = new PhotoModel();
            photoModel.id = "addphoto";
            publicList.add(0, photoModel);
        }
        return publicList;
    }

    /**
     * Removes index 0 only when it is the placeholder; an empty list, or one without it, comes
     * back unchanged. Like addDataBean, it edits the given list in place.
     */
    public List<PhotoModel> deleteDataBean(List<PhotoModel> publicList) {

        if (publicList.size() != 0 && publicList.get(0).id.equals("addphoto")) {
            publicList.remove(0);
        }
        return publicList;

    }
}
