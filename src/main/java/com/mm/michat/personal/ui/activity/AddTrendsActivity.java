/*
 * Lets the user compose a trend post from a title and either up to nine pictures or one video,
 * plus a location label and a price, then publishes it. Media chosen in the picture selector comes
 * back through onActivityResult as AddTrendsGridBean rows in datas. The grid adapter shows those
 * rows, and the kind of media picked sets TrendsType. While the screen is resumed, an EventBus
 * PhoSelectEvent can replace that list. The right title button runs uploadTrend, which uploads the
 * local files first and then passes the returned paths to UserService.addMyTrends; isUpdata keeps
 * a second publish from starting while one is running. Back and the left title button both go
 * through exitActivity, which asks for confirmation when anything has been entered.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.AppUtil;
import com.mm.michat.base.utils.Config;
import com.mm.michat.base.utils.FileUtil;
import com.mm.michat.base.utils.NoDoubleClickUtils;
import com.mm.michat.base.utils.ProgressDialogUtils;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.base.utils.UploadFileService;
import com.mm.michat.chat.ui.widget.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.utils.PictureSelectorUtil;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.adapter.GridViewAddImgesAdpter;
import com.mm.michat.personal.entity.AddTrendCallbackBean;
import com.mm.michat.personal.entity.AddTrendsGridBean;
import com.mm.michat.personal.entity.UserConstants;
import com.mm.michat.personal.event.TrendEvent;
import com.mm.michat.personal.service.UserService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddTrendsActivity extends MichatBaseActivity {
    @BindView(R.id.iv_topback)
    ImageView ivTopback;
    @BindView(R.id.tv_centertitle)
    TextView tvCentertitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.tv_videomode)
    SuperTextView tvVideomode;
    @BindView(R.id.tv_price)
    SuperTextView tvPrice;
    @BindView(R.id.tv_address)
    SuperTextView tv_address;
    @BindView(R.id.tv_trendsample)
    TextView tvTrendsample;

    /**
     * Link text read from the "sys_setting" preferences in initView. When it is empty the sample
     * link is hidden; otherwise a tap hands it to PaseJsonData.parseWebViewTag.
     */
    String trends_help;
    /**
     * Selected media, one bean per grid cell. It is the only input to the upload path list and to
     * the emptiness checks in uploadTrend and exitActivity.
     */
    private List<AddTrendsGridBean> datas = new ArrayList<>();
    private GridViewAddImgesAdpter gridViewAddImgesAdpter;

    private UserService userService = new UserService();

    /**
     * Price sent to addMyTrends as a string. It is "0" for free, the picked option text such as
     * "6" from the price picker, or "1" from the second item of the video-mode sheet.
     */
    private String price = "0";
    /**
     * Index of the last picked price option, used to preselect it the next time the picker opens.
     */
    private int pricenum = 0;
    /**
     * initView replaces this value with Config.strCity, so the value later passed as the third
     * addMyTrends argument is that city string.
     */
    private String viewmode = "public";
    private int viewmodenum = 0;

    /**
     * Remaining picture slots, computed as 9 minus the current count. For example, with 3 pictures
     * already selected the picker opens for at most 6 more.
     */
    private int count = 9;

    private String title = "";

    /**
     * Becomes true once content exists and is never reset, so from then on exitActivity always
     * asks before leaving.
     */
    private boolean isDataChanged = false;
    /**
     * Media kind. It is "all" before anything is picked or after an event empties the list, "pic"
     * after pictures and "video" after a video. Only "video" makes uploadTrend add cover files to
     * the upload list.
     */
    private String TrendsType = "all";
    /**
     * Re-entry guard for uploadTrend. It is set before the upload starts and cleared on any
     * failure, so repeated taps during a publish are ignored.
     */
    public boolean isUpdata = false;

    /**
     * Post id built in initView from the user id followed by the current time in whole seconds.
     * For example, user id "42" at 1234567890123 ms gives "421234567890".
     */
    public String trendid = "";
    /**
     * Intent extra; the value "isVideo" switches the screen to video mode.
     */
    public String isVideo = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_addtrends;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        // Callers must pass the "isVideo" extra, because it is dereferenced with equals just
        // below.
        isVideo = getIntent().getStringExtra("isVideo");
        final String p_add_video = this.getResources().getString(R.string.add_video);
        final String location_ = this.getResources().getString(R.string.location_);
        if (isVideo.equals("isVideo")) {
            // The video-mode row and the video title appear only when MiChatApplication.isappcheck
            // is not "1"; otherwise the default title stays.
            if (!MiChatApplication.isappcheck.equals("1")) {
                tvVideomode.setVisibility(View.VISIBLE);
                tvCentertitle.setText(p_add_video);
            }
        } else {
            count = 9 - datas.size();
        }
        viewmode = Config.strCity;
        // The location row shows the location_ label directly followed by the city text.
        tv_address.setLeftString(location_+viewmode);
        // Fixed once per screen, so a publish retried after a failure reuses the same id.
        trendid = UserSession.getUserid() + System.currentTimeMillis() / 1000 + "";
        setImmersive(getResources().getColor(R.color.colorPrimary), true);

        trends_help = new SPUtil("sys_setting").getString("trends_help");

        if (StringUtil.isEmpty(trends_help)) {
            tvTrendsample.setVisibility(View.GONE);
        }

        //GridView多选
        gridViewAddImgesAdpter = new GridViewAddImgesAdpter(datas, this);
        // Pictures are capped at nine cells until a video is picked, which lowers the cap to one.
        gridViewAddImgesAdpter.setMaxImages(9);
        gridview.setAdapter(gridViewAddImgesAdpter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                //多选
                if (isVideo.equals("isVideo")) {
                    // Video mode always opens the video picker, and its result arrives with
                    // ACTIVITY_RESULT_TRENDSVIDEO.
                    PictureSelectorUtil.selectVideoForTrends(AddTrendsActivity.this, UserConstants.ACTIVITY_RESULT_TRENDSVIDEO);
                } else {
                    // Recomputed at tap time because datas may have grown since initView, or been
                    // replaced by a PhoSelectEvent.
                    count = 9 - datas.size();
                    PictureSelectorUtil.selectPictureForTrends(AddTrendsActivity.this, count, UserConstants.ACTIVITY_RESULT_TRENDSPHO);
                }
            }
        });

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_topback, R.id.tv_right, R.id.tv_videomode, R.id.tv_price, R.id.tv_trendsample})
    public void onViewClicked(View view) {
        // Ignores a repeat tap on the same view id. This works on top of the debouncing listeners
        // that the binding class installs.
        if (NoDoubleClickUtils.isDoubleClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.iv_topback:
                // This path finishes directly, skipping the exitActivity confirmation that back
                // uses.
                EmoticonsKeyboardUtils.closeSoftKeyboard(AddTrendsActivity.this);
                this.finish();
                break;
            case R.id.tv_videomode:
                ActionSheetDialog.OnSheetItemClickListener onSheetItemClickListener = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Sheet items are numbered from 1 in the order added. Item 1 sets price
                        // "0" and item 2 sets price "1"; any other value leaves the state
                        // unchanged.
                        switch (which) {
                            case 1:
                                tvVideomode.setRightString("免费");
                                viewmodenum = which;
                                price = "0";
                                break;
                            case 2:
                                tvVideomode.setRightString("收费");
                                viewmodenum = which;
                                price = "1";
                                break;
                        }

                    }
                };
                new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true)
                        .addSheetItem("免费", ActionSheetDialog.SheetItemColor.Blue, onSheetItemClickListener)
                        .addSheetItem("收费", ActionSheetDialog.SheetItemColor.Blue, onSheetItemClickListener).show();
                break;

            case R.id.tv_price:
                final String free = this.getResources().getString(R.string.free);
                // Options are the free label followed by 4, 6, 8 and 10. Index 0 maps to price "0"
                // rather than to the label text.
                OptionPicker picker = (OptionPicker) AppConstants.setPickerConfig(new OptionPicker(this, new String[]{
                        free, "4", "6", "8", "10"
                }));
                picker.setCycleDisable(true);

                picker.setSelectedIndex(pricenum);

                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        pricenum = index;
                        tvPrice.setRightString(item);
                        // For example, picking index 3 shows "8" and stores "8", while picking
                        // index 0 shows the free label but stores "0".
                        if (index == 0) {
                            price = "0";
                        } else {
                            price = item;
                        }
                    }
                });
                picker.show();

                break;

            //待发表动态
            case R.id.tv_right:
                // All validation and the upload happen in uploadTrend; this case only closes the
                // keyboard first.
                EmoticonsKeyboardUtils.closeSoftKeyboard(AddTrendsActivity.this);
                uploadTrend();
                break;
            case R.id.tv_trendsample:
                PaseJsonData.parseWebViewTag(trends_help,AddTrendsActivity.this);
                break;
        }
    }

    /**
     * Validates the input, builds the list of local files, uploads them and then publishes with
     * the uploaded paths. Because of the nested callbacks, addMyTrends runs only after the file
     * upload reports success. The strings are read up front so the callbacks can use them.
     */
    void uploadTrend() {
        final String pAddTrends = AddTrendsActivity.this.getResources().getString(R.string.p_add_trends);
        final String pAddTitle = AddTrendsActivity.this.getResources().getString(R.string.p_add_title);
        final String upTrending = AddTrendsActivity.this.getResources().getString(R.string.up_trending);
        final String release = AddTrendsActivity.this.getResources().getString(R.string.release);
        final String confirm = AddTrendsActivity.this.getResources().getString(R.string.confirm);
        final String connectionfailed = AddTrendsActivity.this.getResources().getString(R.string.connectionfailed);
        // Both checks run before the isUpdata guard, so an empty post only shows a toast and never
        // locks publishing.
        if (datas.size() == 0) {
            showShortToast(pAddTrends);
            return;
        }

        title = etTitle.getText().toString();
        if (StringUtil.isEmpty(title)) {
            showShortToast(pAddTitle);
            return;
        }

        KLog.d("uploadTrend", "isUpdata1" + isUpdata);

        // Once the guard passes it is set to true before the progress dialog opens, so a second
        // tap during the upload returns here.
        if (isUpdata) return;
        KLog.d("uploadTrend", "isUpdata2" + isUpdata);
        isUpdata = true;
        ProgressDialogUtils.showProgressDialog2(AddTrendsActivity.this, upTrending + "...");

        List<String> path = new ArrayList<>();

        // Null beans are skipped. A picture post uploads each original path in grid order. A video
        // with a cover uploads [videoPath, coverPath], which is two files for one grid cell.
        for (AddTrendsGridBean addTrendsGridBean : datas) {
            if (addTrendsGridBean != null) {
                path.add(addTrendsGridBean.url);
                if (TrendsType.equals("video")
                        && !TextUtils.isEmpty(addTrendsGridBean.coverUrl)) {
                    path.add(addTrendsGridBean.coverUrl);
                }
            }
        }

        new UploadFileService().uploadFile(path, new ReqCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> filePaths) {
                // filePaths is passed on as the upload service returned it. trendid, title,
                // viewmode and price are read from the fields at this moment.
                userService.addMyTrends(trendid, title, viewmode, price, filePaths, new ReqCallback<AddTrendCallbackBean>() {
                    @Override
                    public void onSuccess(AddTrendCallbackBean strInfo) {
                        KLog.d(strInfo);
                        AddTrendsActivity.this.showShortToast(release);
                        ProgressDialogUtils.closeProgressDialog();
                        // Success posts addTrendEvent(true) and finishes without resetting
                        // isUpdata, because the screen is closing.
                        EventBus.getDefault().post(new TrendEvent.addTrendEvent(true));
                        AddTrendsActivity.this.finish();
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // Failure unlocks publishing immediately so the user can retry, and posts
                        // addTrendEvent(false).
                        isUpdata = false;
                        KLog.d(errMsg);
                        ProgressDialogUtils.closeProgressDialog();
                        EventBus.getDefault().post(new TrendEvent.addTrendEvent(false));
                        // Messages are shown only while the activity is not finishing, since the
                        // dialog uses it as its context.
                        if (!AddTrendsActivity.this.isFinishing()) {

                            // Codes below -101 show the server message both as a toast and in a
                            // non-cancelable dialog. For example, -102 lands here, while -101 or 0
                            // fall through to the generic connection-failed toast.
                            if (errCode < -101) {
                                ToastUtil.showShortToastCenter(errMsg);
                                AlertDialog dialog_ood=new AlertDialog(AddTrendsActivity.this).builder();
                                dialog_ood.setMsg(errMsg);
                                dialog_ood.setPositiveButton(confirm, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Repeats the reset already done above; the button
                                        // otherwise just dismisses the dialog.
                                        isUpdata = false;
                                    }
                                });
                                dialog_ood.setCancelable(false);
                                dialog_ood.show();
                            } else {
                                ToastUtil.showShortToastCenter(connectionfailed);
                            }

                        }
                    }
                });
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // File-upload failure gets the same handling as a publish failure: reset the
                // guard, close the progress dialog, post the false event, then pick the message by
                // error code.
                isUpdata = false;
                KLog.d(errMsg);
                ProgressDialogUtils.closeProgressDialog();
                EventBus.getDefault().post(new TrendEvent.addTrendEvent(false));
                if (!AddTrendsActivity.this.isFinishing()) {

                    if (errCode < -101) {
                        ToastUtil.showShortToastCenter(errMsg);
                        AlertDialog dialog_ood=new AlertDialog(AddTrendsActivity.this).builder();
                        dialog_ood.setMsg(errMsg);
                        dialog_ood.setPositiveButton(confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                isUpdata = false;
                            }
                        });
                        dialog_ood.setCancelable(false);
                        dialog_ood.show();
                    } else {
                        ToastUtil.showShortToastCenter(connectionfailed);
                    }

                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // pictures picked
            case UserConstants.ACTIVITY_RESULT_TRENDSPHO:
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() == 0) return;
                for (LocalMedia localMedia : selectList) {

                    AddTrendsGridBean addTrendsGridBean = new AddTrendsGridBean();
                    // The grid preview uses the compressed file when the picker compressed one,
                    // otherwise the cropped path. url keeps the original path, which is what
                    // uploadTrend sends. Because TrendsType becomes "pic", these preview paths are
                    // never uploaded.
                    if (localMedia.isCompressed()) {
                        addTrendsGridBean.coverUrl = localMedia.getCompressPath();
                    } else {
                        addTrendsGridBean.coverUrl = localMedia.getCutPath();
                    }

                    String pathFile = localMedia.getPath();
                    KLog.d("ylol>>>select pathFile = " + new File(pathFile).length());
                    String compressFile = localMedia.getCompressPath();
                    KLog.d("ylol>>>select compressFile = " + (compressFile == null ? 0 : new File(compressFile).length()));

                    addTrendsGridBean.url = localMedia.getPath();
                    addTrendsGridBean.isVideo = false;
                    datas.add(addTrendsGridBean);
                    // Always true right after the add above, so every picked picture sets
                    // TrendsType to "pic" and puts the cap back to nine.
                    if (datas.size() != 0) {
                        TrendsType = "pic";
                        gridViewAddImgesAdpter.setMaxImages(9);
                    }

                }
                // The adapter is refreshed once after the whole batch instead of once per picture.
                gridViewAddImgesAdpter.notifyDataSetChanged(datas);
                break;

            // video picked
            case UserConstants.ACTIVITY_RESULT_TRENDSVIDEO:
                List<LocalMedia> videoSelectList = PictureSelector.obtainMultipleResult(data);
                if (videoSelectList.size() == 0) return;
                // Only the first selected video is used.
                LocalMedia localMedia = videoSelectList.get(0);
                if (localMedia != null) {
                    AddTrendsGridBean addTrendsGridBean = new AddTrendsGridBean();
                    addTrendsGridBean.url = localMedia.getPath();
                    KLog.d("tlol>>>url=" + addTrendsGridBean.url);
                    // A thumbnail is written into the cache directory as <millis>.png. coverUrl is
                    // set only if that file exists; otherwise it stays unset and uploadTrend
                    // uploads the video alone.
                    Bitmap bitmap = AppUtil.getVideoThumbnail(localMedia.getPath());
                    File file = new File(FileUtil.cacheDir, System.currentTimeMillis() + ".png");
                    AppUtil.storeBitmap(file, bitmap);
                    if (FileUtil.isFile(file)) {
                        addTrendsGridBean.coverUrl = file.getAbsolutePath();
                    }
                    addTrendsGridBean.isVideo = true;
                    TrendsType = "video";
                    gridViewAddImgesAdpter.setMaxImages(1);
                    // A video replaces everything picked before, pictures included, and the grid
                    // then allows only this one cell.
                    datas.clear();
                    datas.add(addTrendsGridBean);
                    gridViewAddImgesAdpter.notifyDataSetChanged(datas);
                }
                break;

            // video with chosen cover
            case 109:
                // Result code 109 carries a video and its chosen cover in the "videoPath" and
                // "coverPath" extras. It replaces the list the same way a picked video does.
                AddTrendsGridBean addTrendsGridBean = new AddTrendsGridBean();
                addTrendsGridBean.url = data.getStringExtra("videoPath");
                addTrendsGridBean.coverUrl = data.getStringExtra("coverPath");
                addTrendsGridBean.isVideo = true;
                TrendsType = "video";
                gridViewAddImgesAdpter.setMaxImages(1);
                datas.clear();
                datas.add(addTrendsGridBean);
                gridViewAddImgesAdpter.notifyDataSetChanged(datas);
                break;

        }
    }


    @Override
    public void left_1_click(boolean isPressed) {
        // The title-bar back action shares the confirmation logic with the hardware back button.
        exitActivity();
    }

    @Override
    public void onBackPressed() {
        exitActivity();
    }

    public void exitActivity() {
        // The title is re-read from the field, so text typed but never published counts as a
        // change.
        title = etTitle.getText().toString();
        if (datas.size() != 0 || !StringUtil.isEmpty(title)) {
            isDataChanged = true;
        }

        if (isDataChanged) {
            final String cancel = AddTrendsActivity.this.getResources().getString(R.string.cancel);
            final String confirm = AddTrendsActivity.this.getResources().getString(R.string.confirm);
            final String esc_edit = AddTrendsActivity.this.getResources().getString(R.string.esc_edit);

            AlertDialog exitDialog = new AlertDialog(this).builder();
            exitDialog.setMsg(esc_edit);
            // Confirm discards the draft by finishing; the negative button only dismisses the
            // dialog.
            exitDialog.setPositiveButton(confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddTrendsActivity.this.finish();
                }
            });
            exitDialog.setNegativeButton(cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            exitDialog.show();
        } else {
            AddTrendsActivity.this.finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSelectDatas(TrendEvent.PhoSelectEvent event) {
        // datas is replaced by the event's list rather than copied into. An empty list resets
        // TrendsType to "all" so the next pick starts fresh.
        List<AddTrendsGridBean> addTrendsGridBeanList = event.setSelectPho();
        if (addTrendsGridBeanList.size() == 0) {
            TrendsType = "all";
        }
        datas = addTrendsGridBeanList;

        // For example, with 2 items left, the next picture pick allows 7 more.
        count = 9 - addTrendsGridBeanList.size();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so a non-sticky PhoSelectEvent posted while another
        // screen is in front is not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }
}
