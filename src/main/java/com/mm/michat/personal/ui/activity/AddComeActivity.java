/*
 * Collects three images from the user, a personal photo and the front and back of an ID card, and
 * submits them for review. Each image view opens a picture picker with its own request code.
 * onActivityResult matches that code to a slot, stores a path string and an AddTrendsGridBean, and
 * previews the file. The commit button runs goBList, which requires all three paths, uploads the
 * files through UploadFileService, and passes the returned list to UserService.addComeProfile. The
 * activity closes only when that second call succeeds.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.base.utils.NoDoubleClickUtils;
import com.mm.michat.base.utils.ProgressDialogUtils;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.base.utils.UploadFileService;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.chat.ui.widget.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.PictureSelectorUtil;
import com.mm.michat.personal.entity.AddTrendCallbackBean;
import com.mm.michat.personal.entity.AddTrendsGridBean;
import com.mm.michat.personal.service.UserService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddComeActivity extends MichatBaseActivity {

    @BindView(R.id.iv_image)
    CircleImageView iv_image;

    @BindView(R.id.iv_id_b)
    ImageView iv_id_b;
    @BindView(R.id.iv_id_f)
    ImageView iv_id_f;

    /**
     * Local file paths of the chosen images, used both for the required-field checks and for the
     * previews; an empty or null value means that slot has no pick yet.
     */
    String image;
    String idF;
    String idB;

    /**
     * Beans for the same three slots, whose coverUrl supplies the paths that are actually
     * uploaded.
     */
    AddTrendsGridBean imageAdd;
    AddTrendsGridBean idFAdd;
    AddTrendsGridBean idBAdd;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_come;
    }

    @Override
    protected boolean hasTitleBar() {
        // No base title bar; the layout's own back view and commit button are handled in
        // onViewClicked.
        return false;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 106 marks the personal photo, 108 the ID front and 103 the ID back,
                // and onActivityResult relies on these codes to fill the right slot. The photo
                // uses selectPicture1 while both ID sides use selectPicture2.
                PictureSelectorUtil.selectPicture1(AddComeActivity.this, 1, 1, true, 2, 106);
            }
        });
        iv_id_f.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelectorUtil.selectPicture2(AddComeActivity.this, 1, 1, true, 2, 108);
            }
        });
        iv_id_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelectorUtil.selectPicture2(AddComeActivity.this, 1, 1, true, 2, 103);
            }
        });
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
    }

    @OnClick({R.id.iv_topback, R.id.commit, R.id.tv_right})
    public void onViewClicked(View view) {
        // Returns early whenever NoDoubleClickUtils.isDoubleClick is true for this view id, so
        // such a click neither closes the screen nor submits.
        if (NoDoubleClickUtils.isDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_topback:
                EmoticonsKeyboardUtils.closeSoftKeyboard(this);
                finish();
                break;
            case R.id.commit:
                goBList();
                break;
            // Only hides the soft keyboard; it does not close the screen.
            case R.id.tv_right:
                EmoticonsKeyboardUtils.closeSoftKeyboard(this);
                break;
            default:
                break;
        }
    }


    /**
     * Validates the three slots, shows a progress dialog, then chains two async calls: the file
     * upload, then the profile submission with the upload's result list. Checks run back, front,
     * then photo, so with all three missing the user sees only the back-side message.
     */
    private void goBList() {
        if (StringUtil.isEmpty(idB)) {
            ToastUtil.showShortToastCenter("请上传您的身份证反面照片！");
            return;
        }
        if (StringUtil.isEmpty(idF)) {
            ToastUtil.showShortToastCenter("请填写您的身份证正面照片！");
            return;
        }
        if (StringUtil.isEmpty(image)) {
            ToastUtil.showShortToastCenter("请填写您的个人照片！");
            return;
        }


        // Every branch of the two callbacks below closes this dialog again.
        ProgressDialogUtils.showProgressDialog2(this, "正在上传...");
        UploadFileService uploadFileService = new UploadFileService();
        ArrayList<String> uploadItemList = new ArrayList<>();
        // Uploads the coverUrl of the latest pick for each slot in the order photo, front, back,
        // skipping null entries and empty paths.
        for (AddTrendsGridBean mUseAddImagePath : Arrays.asList(imageAdd, idFAdd, idBAdd)) {
            if (mUseAddImagePath != null) {
                String path = mUseAddImagePath.coverUrl;
                if (!TextUtils.isEmpty(path)) {
                    uploadItemList.add(path);
                }
            }
        }
        // The callback's list parameter shadows the local list of paths; it is the upload's
        // result, not the paths sent, and its order is whatever the service returns.
        uploadFileService.uploadFile(uploadItemList, new ReqCallback<List<String>>() {
            @Override
            public void onSuccess(final List<String> uploadItemList) {
                UserService userService = new UserService();
                userService.addComeProfile(uploadItemList, new ReqCallback<AddTrendCallbackBean>() {
                    @Override
                    public void onSuccess(AddTrendCallbackBean item) {
                        ProgressDialogUtils.closeProgressDialog();
                        ToastUtil.showShortToastCenter("上传成功等待审核！");
                        finish();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ProgressDialogUtils.closeProgressDialog();
                        ToastUtil.showShortToastCenter("失败！");
                    }
                });
            }

            // An upload failure closes the dialog without a toast and keeps the screen open, so
            // the user can commit again.
            @Override
            public void onFail(int code, String msg) {
                ProgressDialogUtils.closeProgressDialog();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLog.d("tlol>>>requestCode=" + requestCode);
        KLog.d("tlol>>>resultCode=" + resultCode);
        // Cancelled or failed picks leave all slots unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 106) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // The slot field ends with the last picked item's path, and that path is previewed.
                if (selectList.size() != 0) {
                    for (LocalMedia localMedia : selectList) {
                        AddTrendsGridBean addTrendsGridBean = new AddTrendsGridBean();
                        // A compressed pick uses the compressed file; otherwise the cropped file
                        // path is stored.
                        if (localMedia.isCompressed()) {
                            addTrendsGridBean.coverUrl = localMedia.getCompressPath();
                        } else {
                            addTrendsGridBean.coverUrl = localMedia.getCutPath();
                        }
                        // url stays empty and isVideo false, since goBList reads only coverUrl
                        // when building the upload list.
                        addTrendsGridBean.url = "";
                        addTrendsGridBean.isVideo = false;
                        imageAdd = addTrendsGridBean;
                        image = addTrendsGridBean.coverUrl;
                        KLog.e("tlol>>>addTrendsGridBean.coverUrl=" + addTrendsGridBean.coverUrl);
                    }
                    File fileF = new File(image);
                    Glide.with(this).load(fileF).into(iv_image);
                }
            }
            // Same handling as the photo slot, filling the ID front fields and its preview.
            if (requestCode == 108) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() != 0) {
                    for (LocalMedia localMedia : selectList) {
                        AddTrendsGridBean addTrendsGridBean = new AddTrendsGridBean();
                        if (localMedia.isCompressed()) {
                            addTrendsGridBean.coverUrl = localMedia.getCompressPath();
                        } else {
                            addTrendsGridBean.coverUrl = localMedia.getCutPath();
                        }
                        addTrendsGridBean.url = "";
                        addTrendsGridBean.isVideo = false;
                        idFAdd = addTrendsGridBean;
                        idF = addTrendsGridBean.coverUrl;
                        KLog.d("tlol>>>addTrendsGridBean.coverUrl=" + addTrendsGridBean.coverUrl);
                    }
                    File fileF = new File(idF);
                    Glide.with(this).load(fileF).into(iv_id_f);
                }
            }
            // Same handling again for the ID back fields and its preview.
            if (requestCode == 103) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() != 0) {
                    for (LocalMedia localMedia : selectList) {
                        AddTrendsGridBean addTrendsGridBean = new AddTrendsGridBean();
                        if (localMedia.isCompressed()) {
                            addTrendsGridBean.coverUrl = localMedia.getCompressPath();
                        } else {
                            addTrendsGridBean.coverUrl = localMedia.getCutPath();
                        }
                        addTrendsGridBean.url = "";
                        addTrendsGridBean.isVideo = false;
                        idBAdd = addTrendsGridBean;
                        idB = addTrendsGridBean.coverUrl;
                        KLog.d("tlol>>>addTrendsGridBean.coverUrl=" + addTrendsGridBean.coverUrl);
                    }
                    File fileF = new File(idB);
                    Glide.with(this).load(fileF).into(iv_id_b);
                }
            }

        }
    }

    /**
     * A left click on the title bar just closes the screen.
     */
    @Override
    public void left_1_click(boolean click) {
        finish();
    }


    /**
     * Finishes directly instead of calling the base implementation.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
