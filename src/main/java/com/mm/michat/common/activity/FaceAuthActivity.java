/*
 * Runs a face-verification screen that first makes sure the user has a head photo, taken from the
 * intent, the session or a fresh upload through the picture selector. The start button, and the
 * dialog shown after a first photo upload, both open the system camera; the picture is uploaded
 * and reported through sendFaceInfo with status "1". Callbacks registered with FaceRecogUtils in
 * initData handle a second path: a liveness result with living_attack "0" leads to a face
 * comparison, whose similarity is checked against a threshold picked from cached system parameters
 * before sendFaceInfo reports pass or fail. The static temp_* fields carry the current photo URLs
 * across instances and are read when the result is sent. initView registers with EventBus and
 * initData sets up FaceRecogUtils; onDestroy undoes both.
 */
package com.mm.michat.common.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.Util;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.event.CancelAuthFace;
import com.mm.michat.app.event.FaceAuthOkEvent;
import com.mm.michat.app.event.HeadCompareCallback;
import com.mm.michat.base.ui.widget.CustomDialog;
import com.mm.michat.base.utils.CameraPermissionCompat;
import com.mm.michat.base.utils.DownLoadImageServiceUtils;
import com.mm.michat.base.utils.FaceRecogUtils;
import com.mm.michat.base.utils.FileUtil;
import com.mm.michat.base.utils.ProgressDialogUtils;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.base.utils.UploadFileService;
import com.mm.michat.chat.entity.ImageDownLoadCallBack;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.FaceAuthCallback;
import com.mm.michat.common.callback.ICallback;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.PictureSelectorUtil;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.PersonalListBean;
import com.mm.michat.personal.entity.SysParamBean;
import com.mm.michat.personal.entity.UpLoadBean;
import com.mm.michat.personal.entity.UserConstants;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.utils.manager.UserIntentManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceAuthActivity extends MichatBaseActivity {

    String TAG = FaceAuthActivity.class.getSimpleName();
    RoundButton btn_start_face_auth;
    /**
     * URL of the most recently uploaded head photo; commitUserHeadPho's success callback reads it,
     * not its own url argument, to refresh the view, the session and temp_headpho.
     */
    String userHeadPhoto = null;

    ImageView img_add_head;
    ImageView img_modify_head;
    RoundImageView img_user_headpho;
    LinearLayout layout_head_photo_bg;
    TextView txt_add_head_tips;

    Bitmap bitmap = null;
    /**
     * Filled by parseFaceAuthSuccessData and read later by parseImageCompareSuccessData, so both
     * must come from the same liveness result.
     */
    String session_id = "";
    String living_photo = "";
    double default_similarity = 0.80;
    /**
     * Static, so these URLs outlive this activity and are shared by every instance; sendFaceInfo
     * sends all three, and they are cleared on CancelAuthFace or when the user chooses to pick a
     * new photo.
     */
    public static String temp_headpho = "";
    public static String temp_smallheadpho = "";
    public static String temp_midleheadpho = "";
    /**
     * Absolute path of the file handed to the camera app in goAuth; onActivityResult uploads it
     * when request 909 returns.
     */
    protected String cameraPath;
    String intentHeadPho = "";

    @Override
    protected void getIntentData() {
        // A missing extra is normalised to "" so initView only has to test for the empty string.
        intentHeadPho = getIntent().getStringExtra("upload_headpho_url");
        if (intentHeadPho == null) {
            intentHeadPho = "";
        }
    }

    public File downFile;

    /**
     * Downloads the photo, copies it to FileUtil.PRIVATE_HEAD_PATH and keeps the downloaded file
     * in downFile; on failure nothing changes, so downFile keeps any earlier value.
     */
    void downloadHeadpho(String url) {
        DownLoadImageServiceUtils.downloadImage(this, url, new ImageDownLoadCallBack() {
            @Override
            public void onDownLoadSuccess(File file) {
                File privateHeadFile = new File(FileUtil.PRIVATE_HEAD_PATH);
                FileUtil.copyFile(file.getPath(), privateHeadFile.getPath());
                FaceAuthActivity.this.downFile = file;
            }

            @Override
            public void onDownLoadFailed() {

            }
        });
    }

    @Override
    protected void initView() {

        // Must be paired with the unregister in onDestroy; the registration is what delivers
        // CancelAuthFace to onEventBus.
        EventBus.getDefault().register(this);

        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        titleBar.setLeftImage(R.drawable.top_back_icon_s);
        titleBar.setTitleBarBackColor(R.drawable.center_beijing);
        String title = getResources().getString(R.string.immortal);
        titleBar.setCenterText(title, R.color.colorPrimaryBgTextColor);
        titleBar.setTitleBarCall(this);

        btn_start_face_auth = (RoundButton) findViewById(R.id.btn_start_face_auth);
        img_add_head = (ImageView) findViewById(R.id.img_add_head);
        img_modify_head = (ImageView) findViewById(R.id.img_modify_head);
        layout_head_photo_bg = (LinearLayout) findViewById(R.id.layout_head_photo_bg);
        txt_add_head_tips = (TextView) findViewById(R.id.txt_add_head_tips);
        img_user_headpho = (RoundImageView) findViewById(R.id.img_user_headpho);
        img_user_headpho.setType(RoundImageView.TYPE_ROUND);

        // Asks for the camera with request code 4 as soon as the screen opens; the answer comes
        // back through onRequestPermissionsResult.
        checkVideoPermission();

        // Three cases: a non-empty intent URL is shown and downloaded; otherwise an empty session
        // photo only hides the modify icon; otherwise the session photo is shown, while the file
        // downloaded is temp_headpho if set. setHeadpho then overwrites temp_headpho with the
        // session photo.
        if (intentHeadPho != null) {
            if (!intentHeadPho.equals("")) {
                img_modify_head.setVisibility(View.VISIBLE);
                txt_add_head_tips.setVisibility(View.GONE);
                img_user_headpho.setVisibility(View.VISIBLE);
                downloadHeadpho(intentHeadPho);
                setHeadpho(intentHeadPho);
            } else {
                if (UserSession.getSelfHeadpho().equals("")) {
                    img_modify_head.setVisibility(View.GONE);
                } else {
                    img_modify_head.setVisibility(View.VISIBLE);
                    txt_add_head_tips.setVisibility(View.GONE);
                    img_user_headpho.setVisibility(View.VISIBLE);
                    if (!temp_headpho.equals("")) {
                        downloadHeadpho(temp_headpho);
                    } else {
                        downloadHeadpho(UserSession.getSelfHeadpho());
                    }
                    setHeadpho(UserSession.getSelfHeadpho());
                }
            }
        }
    }

    /**
     * Only API 23 and above have runtime permissions; older versions are granted at install, so
     * nothing is requested there.
     */
    private void checkVideoPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), 4);
            }
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 4 is the request from checkVideoPermission; showVideoPermission checks again and
        // explains only if the camera is still denied. Other codes go to the base class.
        switch (requestCode) {
            case 4:
                showVideoPermission();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void showVideoPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                try {
                    final AlertDialog alertDialog = new AlertDialog(FaceAuthActivity.this).builder();
                    alertDialog.setTitle("摄像头启动失败");
                    alertDialog.setMsg("请检查手机设置中" + getResources().getString(R.string.appname) + "的相机权限");
                    alertDialog.setPositiveButton("立即设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PaseJsonData.parseWebViewTag("in://power?type=" + "camera", FaceAuthActivity.this);
                        }
                    });
                    alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                } catch (Exception e) {
                    KLog.e(e.getMessage());
                }
            }
        }
    }

    @Override
    protected void initTopTitleBar() {
    }

    /**
     * Glide throws when started on a destroyed activity or off the main thread, hence the guard.
     * temp_headpho is updated only when a load actually starts. Skipping the memory cache makes
     * the view reload rather than show a stale in-memory copy.
     */
    public void setHeadpho(String temp_headpho) {
        if (Util.isOnMainThread() && !isFinishing()) {
            Glide.with(this)
                    .load(temp_headpho)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .error(R.drawable.head_default)
                    .into(img_user_headpho);
            FaceAuthActivity.temp_headpho = temp_headpho;
        }
    }

    /**
     * The confirm button clears all three temp URLs and reopens the picker with
     * ACTIVITY_RESULT_HEADPHO. The other button keeps the photo just uploaded and downloads it
     * from temp_headpho.
     */
    void headPhoCompareShowTips(String title, String tips) {

        String positiveText = getResources().getString(R.string.up_header_pho);
        String negativeText = getResources().getString(R.string.immortal1);
        CustomDialog customDialog = new CustomDialog(this, R.style.CustomDialog, tips, new CustomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    temp_headpho = "";
                    temp_smallheadpho = "";
                    temp_midleheadpho = "";
                    PictureSelectorUtil.selectHeadPho(FaceAuthActivity.this, UserConstants.ACTIVITY_RESULT_HEADPHO);
                } else {
                    dialog.dismiss();
                    downloadHeadpho(temp_headpho);
                }
            }
        }).setNegativeCloseShow().setLeftTextColor("#9a9a9a").setRightTextColor("#ffce21").setPositiveButton(positiveText).setNegativeButton(negativeText).setTitle(title);
        customDialog.show();
    }

    /**
     * Confirm only closes the dialog. The other button closes it and finishes the screen only when
     * the session already has a head photo; otherwise the user stays here.
     */
    void exitFaceAuthshowTips(String title, String tips) {

        String positiveText = getResources().getString(R.string.immortal2);
        String negativeText = getResources().getString(R.string.immortal3);

        CustomDialog customDialog = new CustomDialog(this, R.style.CustomDialog, tips, new CustomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    if (!UserSession.getSelfHeadpho().equals("")) {
                        FaceAuthActivity.this.finish();
                    }
                }
            }
        }).setNegativeCloseHide().setLeftTextColor("#9a9a9a").setRightTextColor("#ffce21").setPositiveButton(positiveText).setNegativeButton(negativeText).setTitle(title);
        customDialog.show();
    }

    @Override
    protected void initData() {
        // Only authType 2 on success is parsed; other types are only logged. On failure, error
        // code 900001 opens the exit dialog, and any other code shows the message followed by the
        // code.
        FaceRecogUtils.getInstance().init(this, new FaceAuthCallback() {
            @Override
            public void success(int authType, String result) {
                Log.e(TAG, " tlol>>>success authType = " + authType + "  result = " + result);
                if (authType == 2) {
                    parseFaceAuthSuccessData(result);
                }
            }

            @Override
            public void failed(int authType, String errorCode, String msg) {
                Log.i(TAG, " failed authType = " + authType + "  errorCode = " + errorCode + " msg = " + msg);
                String authFail = getResources().getString(R.string.str_tips_title);
                String str_authFail = getResources().getString(R.string.out_immortal);
                if (errorCode.equals("900001")) {
                    exitFaceAuthshowTips(authFail, str_authFail);
                } else {
                    ToastUtil.showShortToastCenter(msg+getResources().getString(R.string.error_code_prefix)+errorCode);
                }
            }
        });
    }

    /**
     * Reads "similarity" and the "thresholds" object from the comparison result. The cached
     * face_compare_dif setting "1", "2" or "3" selects the key "1e-3", "1e-4" or "1e-5"; with no
     * cached parameters "1e-3" is used, and any other setting leaves the threshold at 0.0.
     * Example: similarity 75.2, thresholds {"1e-4":80}, setting "2" gives threshold 80, so status
     * "0" is sent.
     */
    void parseImageCompareSuccessData(String result) {
        double similarity = 0.0;
        double face_compare_dif = 0.0;
        boolean bHave = false;
        try {

            SPUtil spUtil = new SPUtil("michat_systemsetting");
            String str_paramdata = spUtil.getString(HttpApi.Setting.GET_SYS_PARAM, "");
            SysParamBean sysParamBean = SysParamBean.paseSysPamData(str_paramdata);

            JSONObject json = new JSONObject(result);
            similarity = json.getDouble("similarity");
            String thresholds = "";
            if (json.has("thresholds")) {
                bHave = true;
                thresholds = json.getString("thresholds");
                if (thresholds != null) {
                    JSONObject thresholdsJson = new JSONObject(thresholds);
                    if (sysParamBean != null) {
                        if (sysParamBean.config.face_compare_dif.equals("1")) {
                            face_compare_dif = thresholdsJson.getDouble("1e-3");
                        }
                        if (sysParamBean.config.face_compare_dif.equals("2")) {
                            face_compare_dif = thresholdsJson.getDouble("1e-4");
                        }
                        if (sysParamBean.config.face_compare_dif.equals("3")) {
                            face_compare_dif = thresholdsJson.getDouble("1e-5");
                        }
                    } else {
                        face_compare_dif = thresholdsJson.getDouble("1e-3");
                    }
                }
            }
            // With no thresholds the comparison is treated as having found no face: a toast is
            // shown, the progress dialog is closed and nothing is sent to the server.
            if (bHave == false) {
                ToastUtil.showShortToastCenter(getResources().getString(R.string.no_face));
                ProgressDialogUtils.closeProgressDialog();
                return;
            }
            Log.e("aa", "tlol>>>similarity=" + similarity);
            Log.e("aa", "tlol>>>level=" + face_compare_dif);

            // The test is strict, so a similarity equal to the threshold counts as a failure and
            // sends "0".
            if (similarity > face_compare_dif) {
                sendFaceInfo(session_id, living_photo, "1");
            } else {
                sendFaceInfo(session_id, living_photo, "0");
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            ProgressDialogUtils.closeProgressDialog();
            ToastUtil.showShortToastCenter(getResources().getString(R.string.no_face));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Saves session_id and living_photo into the fields before anything else. living_attack starts
     * as "", so a result without risk_tag matches neither branch and nothing further happens. A
     * missing session_id or living_photo throws and is only printed.
     */
    void parseFaceAuthSuccessData(String result) {
        try {
            String living_attack = "";
            JSONObject json = new JSONObject(result);
            session_id = json.getString("session_id");
            living_photo = json.getString("living_photo");

            if (json.has("risk_tag")) {
                String risk_tag = json.getString("risk_tag");

                if (risk_tag != null) {
                    JSONObject riskTagJson = new JSONObject(risk_tag);
                    Log.i(TAG, "living_attack = " + riskTagJson.get("living_attack"));
                    living_attack = riskTagJson.getString("living_attack");
                }
            }

            if (living_attack.equals("0")) {
                // new Handler() binds to the calling thread's Looper, so this callback has to
                // arrive on a Looper thread. The comparison starts 100 ms later.
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        compareHeadPho(session_id);
                    }
                };
                handler.postDelayed(r, 100);
            }
            if (living_attack.equals("1")) {
                ToastUtil.showShortToastCenter(getResources().getString(R.string.no_live));
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Opens the progress dialog that the comparison and send paths later close. setProgress
     * relabels it, and only result type 8 is parsed; other types are only logged.
     */
    void compareHeadPho(String sessionId) {
        Log.e(TAG, " tlol>>>success 真人认证中");
        Log.e(TAG, " tlol>>>success sessionId=" + sessionId);
        String show_str = getResources().getString(R.string.immortal4);
        ProgressDialogUtils.showProgressDialog(this, show_str+ "...");
        FaceRecogUtils.getInstance().option_face_compare(sessionId, new HeadCompareCallback() {
            @Override
            public void setProgress(String progress) {
                Log.e(TAG, " tlol>>>setProgress var1=" + progress);
                ProgressDialogUtils.changeProgressTitle(progress);
            }

            @Override
            public void hideProgress() {
                Log.e(TAG, " tlol>>>hideProgress hideProgress=");

            }

            @Override
            public void optionBack(int type, String result) {
                Log.e(TAG, " tlol>>>optionBack result=" + result);
                Log.e(TAG, " tlol>>>optionBack type=" + type);

                if (type == 8) {
                    parseImageCompareSuccessData(result);
                }
            }
        });
    }

    /**
     * status "1" means passed. Sends the user id, session id, living photo and all three static
     * temp URLs. On success, a pass posts FaceAuthOkEvent only when the cached GET_MYPAM data has
     * verify "1" or "4". A failed request always opens the result screen as not passed.
     */
    void sendFaceInfo(String sessionId, String livingPhoto, final String status) {
        final boolean isAuthOK = status.equals("1");
        Log.e("aa", "tlol>>>living_photo=" + livingPhoto);
        Log.e("aa", "tlol>>>temp_headpho=" + temp_headpho);
        Log.e("aa", "tlol>>>temp_smallheadpho=" + temp_smallheadpho);
        Log.e("aa", "tlol>>>temp_midleheadpho=" + temp_midleheadpho);
        Log.e("aa", "tlol>>>status=" + status);
        Log.e("aa", "tlol>>>UserSession.getUserid()=" + UserSession.getUserid());
        UserService.getInstance().sendFaceAuthOk(UserSession.getUserid(), sessionId, livingPhoto, temp_headpho,
                temp_smallheadpho, temp_midleheadpho, status, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        Log.e("aa", "tlol>>>onSuccessdata=" + data);
                        // finish() only schedules the close, so the rest of this callback still
                        // runs and can use the activity as context for navigation.
                        FaceAuthActivity.this.finish();

                        if (isAuthOK) {
                            SPUtil spUtil = new SPUtil("michat_systemsetting");
                            String str_mypam = spUtil.getString(HttpApi.Setting.GET_MYPAM, "");
                            if(!StringUtil.isEmpty(str_mypam)){
                                PersonalListBean personalListBean = PersonalListBean.parseJsonData(str_mypam);
                                if(personalListBean.verify!=null && (personalListBean.verify.equals("1") || personalListBean.verify.equals("4"))){
                                    EventBus.getDefault().post(new FaceAuthOkEvent(temp_headpho, temp_smallheadpho, temp_midleheadpho));
                                }
                            }
                        }
                        UserIntentManager.navToFaceAuthResultActivity(FaceAuthActivity.this, isAuthOK);
                        ProgressDialogUtils.closeProgressDialog();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        Log.e("aa", "tlol>>>onSuccess=");
                        UserIntentManager.navToFaceAuthResultActivity(FaceAuthActivity.this, false);
                        ProgressDialogUtils.closeProgressDialog();
                    }
                });
    }

    /**
     * The start button needs either a session photo or a temp_headpho; it then checks the camera
     * through CameraPermissionCompat and opens the camera. The add button asks for the camera
     * through the base-class helper before opening the picker.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start_face_auth:
                if (UserSession.getSelfHeadpho().equals("") && temp_headpho.equals("")) {
                    ToastUtil.showShortToastCenter(getResources().getString(R.string.please_up_head));
                } else {
                    CameraPermissionCompat.checkCameraPermission(this, new CameraPermissionCompat.OnCameraPermissionListener() {
                        @Override
                        public void onGrantResult(boolean result) {
                            if(result){
                                goAuth();
                            }else{
                                ToastUtil.showShortToastCenter("请打开手机摄像头权限！");
                            }
                        }
                    });
                }
                break;
            case R.id.img_add_head:
                requestPermissions(new ICallback() {
                    @Override
                    public void success() {
                        PictureSelectorUtil.selectHeadPho(FaceAuthActivity.this, UserConstants.ACTIVITY_RESULT_HEADPHO);
                    }

                    @Override
                    public void fail() {
                        ToastUtil.showShortToastCenter("请打开相机权限");
                    }
                }, new String[]{Manifest.permission.CAMERA});
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        KLog.d("tlol>>>requestCode=" + requestCode);
        KLog.d("tlol>>>resultCode=" + resultCode);
        // Only RESULT_OK is handled. ACTIVITY_RESULT_HEADPHO comes from the picker; 909 is the
        // camera request from goAuth. An empty cameraPath means no capture was prepared, so
        // nothing is uploaded.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case UserConstants.ACTIVITY_RESULT_HEADPHO:
                    uploadUserHeadPho(data);
                    break;
                case 909:
                    if (!TextUtils.isEmpty(cameraPath)) {
                        uploadUserHeadPho1(new File(cameraPath));
                    }
                    break;
            }
        }
    }

    /**
     * Clears both the bitmap and the drawable before a new photo is loaded; any exception here is
     * ignored.
     */
    void reset_img_user_headpho() {
        try {
            img_user_headpho.setImageBitmap(null);
            img_user_headpho.setImageDrawable(null);
            img_user_headpho.refreshDrawableState();
        } catch (Exception e) {
        }
    }

    /**
     * Saves the three URLs as the user's head photo on the server. On success the view, the
     * session, the local copy and temp_headpho are all updated from userHeadPhoto, and the
     * personal fragment is told to refresh. isEventBus true also opens tipsDialog. A failure only
     * shows the server message.
     */
    void commitUserHeadPho(String url, String smallurl, String midleurl, final boolean isEventBus) {
        UserService.getInstance().setUserHeadpho(url, smallurl, midleurl, new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                FaceAuthActivity.this.reset_img_user_headpho();
                FaceAuthActivity.this.setHeadpho(FaceAuthActivity.this.userHeadPhoto);
                UserSession.saveSelfHeadpho(FaceAuthActivity.this.userHeadPhoto);
                downloadHeadpho(FaceAuthActivity.this.userHeadPhoto);
                FaceAuthActivity.temp_headpho = FaceAuthActivity.this.userHeadPhoto;
                EventBus.getDefault().post(new RefreshUnReadEvent.RefreshPersonalFragment());
                if (isEventBus) {
                    tipsDialog();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtil.showShortToastCenter(msg);
            }
        });
    }

    private void tipsDialog() {
        final AlertDialog faceDialog = new AlertDialog(this).builder();
        faceDialog.setTitle("温馨提示");
        // Takes the resource text and swaps its prompt prefix for a capture instruction before
        // showing it.
        String msg = getResources().getString(R.string.fa3).replace("提示： ","请拍摄");
        faceDialog.setMsg(msg);
        faceDialog.setPositiveButton("开始认证", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.d("tlol>>>onClick");
                goAuth();
            }
        });
        faceDialog.setNegativeButton("我还没准备好", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faceDialog.dismiss();
            }
        });
        faceDialog.show();
    }

    /**
     * From API 23 a FileProvider content URI is used; its authority is the package name plus
     * ".provider", so a package a.b needs a provider declared as a.b.provider, or getUriForFile
     * throws. Older versions pass a plain file URI.
     */
    private Uri parUri(File cameraFile) {
        String packageName = getPackageName();
        String authority = new StringBuilder(packageName).append(".provider").toString();
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            imageUri = FileProvider.getUriForFile(this, authority, cameraFile);
        } else {
            imageUri = Uri.fromFile(cameraFile);
        }
        return imageUri;
    }

    private void goAuth() {
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        // If no app can handle the capture intent, nothing happens and cameraPath keeps its
        // previous value.
        if (getImageByCamera.resolveActivity(getPackageManager()) != null) {
            File cameraFile = PictureFileUtils.createCameraFile(this, 1);
            // cameraPath is stored before launching so onActivityResult can find the picture once
            // the camera returns.
            cameraPath = cameraFile.getAbsolutePath();
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, parUri(cameraFile));
            startActivityForResult(getImageByCamera, 909);
        }
    }

    /**
     * Uploads the first selected picture, preferring the compressed path and otherwise the cropped
     * path, with flag "Y". The update_status in the reply decides what follows; if the selection
     * is empty, it returns right after the progress dialog is shown.
     */
    void uploadUserHeadPho(Intent data) {
        ProgressDialogUtils.showProgressDialog(this, this.getResources().getString(R.string.up_heading) + "...");
        UploadFileService fileService = new UploadFileService();
        List selectList = PictureSelector.obtainMultipleResult(data);
        if (selectList.size() == 0)
            return;
        File uploadImage = ((LocalMedia) selectList.get(0)).isCompressed() ?
                FileUtil.getFileByPath(((LocalMedia) selectList.get(0)).getCompressPath()) :
                FileUtil.getFileByPath(((LocalMedia) selectList.get(0)).getCutPath());
        fileService.uploadFile("image", uploadImage, "Y", new ReqCallback<UpLoadBean>() {
            @Override
            public void onSuccess(UpLoadBean data) {
                ProgressDialogUtils.closeProgressDialog();
                KLog.d("tlol>>>data.url=" + data.url);
                KLog.d("tlol>>>data.smallurl=" + data.smallurl);
                KLog.d("tlol>>>data.midleurl=" + data.midleurl);
                KLog.d("tlol>>>data.update_status=" + data.update_status);
                // "" commits the photo and offers to start capture, updating only temp_headpho.
                // "1" commits without the dialog and updates all three temp URLs. "0" stores the
                // URLs and asks whether to re-pick or keep them. Any other value only closes the
                // progress dialog.
                if (data.update_status.equals("")) {
                    KLog.d("tlol>>>data.update_status=1" + data.update_status);
                    FaceAuthActivity.this.commitUserHeadPho(data.url, data.smallurl, data.midleurl, true);
                    FaceAuthActivity.this.userHeadPhoto = data.url;
                    FaceAuthActivity.this.temp_headpho = data.url;
                    EventBus.getDefault().post(new FaceAuthOkEvent(data.url, data.smallurl, data.midleurl));
                }

                if (data.update_status.equals("1")) {
                    KLog.d("tlol>>>data.update_status=2" + data.update_status);
                    FaceAuthActivity.this.userHeadPhoto = data.url;
                    FaceAuthActivity.this.commitUserHeadPho(data.url, data.smallurl, data.midleurl, false);
                    FaceAuthActivity.this.temp_headpho = data.url;
                    FaceAuthActivity.this.temp_smallheadpho = data.smallurl;
                    FaceAuthActivity.this.temp_midleheadpho = data.midleurl;
                    EventBus.getDefault().post(new FaceAuthOkEvent(data.url, data.smallurl, data.midleurl));
                }

                if (data.update_status.equals("0")) {
                    KLog.d("tlol>>>data.update_status=3" + data.update_status);
                    FaceAuthActivity.this.temp_headpho = data.url;
                    FaceAuthActivity.this.temp_smallheadpho = data.smallurl;
                    FaceAuthActivity.this.temp_midleheadpho = data.midleurl;
                    FaceAuthActivity.this.headPhoCompareShowTips(FaceAuthActivity.this.getResources().getString(R.string.app_tip), FaceAuthActivity.this.getResources().getString(R.string.immortal_fail));
                }
            }

            @Override
            public void onFail(int code, String msg) {
                KLog.w(msg);
                ToastUtil.showShortToastCenter(msg);
                // The upload failed, so the server message is shown and the base-class loading
                // indicator is dismissed.
                FaceAuthActivity.this.dismissLoading();
            }
        });
    }

    /**
     * Uploads the camera picture with flag "N", then reports it through sendFaceInfo with an empty
     * session id, the uploaded URL as the living photo and status "1". A null file is only logged.
     */
    void uploadUserHeadPho1(File file) {
        ProgressDialogUtils.showProgressDialog(this, this.getResources().getString(R.string.up_heading) + "...");
        UploadFileService fileService = new UploadFileService();
        KLog.d("tlol>>>uploadUserHeadPho1");
        if (file != null) {
            fileService.uploadFile("image", file, "N", new ReqCallback<UpLoadBean>() {
                @Override
                public void onSuccess(UpLoadBean data) {
                    ProgressDialogUtils.closeProgressDialog();
                    KLog.d("tlol>>>data.url=" + data.url);
                    FaceAuthActivity.this.sendFaceInfo("", data.url, "1");
                }

                @Override
                public void onFail(int code, String msg) {
                    KLog.w(msg);
                    ToastUtil.showShortToastCenter(msg);
                    FaceAuthActivity.this.dismissLoading();
                }
            });
        } else {
            KLog.d("tlol>>>uploadUserHeadPho111");
        }
    }

    /**
     * Decodes the file at the given path and closes the stream in finally. A missing file returns
     * null, and BitmapFactory also returns null when the data cannot be decoded.
     */
    public Bitmap getLoacalBitmap(String url) {
        try {
            FileInputStream fis = new FileInputStream(url);
            try {
                return BitmapFactory.decodeStream(fis);
            } finally {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 收到取消认证事件时关闭页面并清空临时头像
     */
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CancelAuthFace event) {

        try {
            // isDestroyed exists only from API 17, hence the version check. An activity that is
            // already finishing or destroyed returns early, and in that case the temp URLs are not
            // cleared.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
            }
            FaceAuthActivity.this.finish();
            temp_headpho = "";
            temp_smallheadpho = "";
            temp_midleheadpho = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees Glide's memory cache and ends the EventBus registration made in initView, so no
        // events reach a destroyed activity. It also releases FaceRecogUtils, which initData set
        // up.
        Glide.get(this).clearMemory();
        EventBus.getDefault().unregister(this);
        FaceRecogUtils.getInstance().onDestory();
    }

    @Override
    protected int getLayoutResId() {
        // Layout that holds every view looked up in initView.
        return R.layout.face_auth;
    }

}
