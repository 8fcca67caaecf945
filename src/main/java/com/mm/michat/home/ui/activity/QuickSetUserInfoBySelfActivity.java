/*
 * Loads the signed-in user's profile into personalInfo, lets the user edit it, and saves the whole
 * object back. The call switches write to the server at once through setCanCall. Nickname,
 * signature and a newly uploaded head photo stay in personalInfo until right_1_click sends it.
 * Price rows open another screen, and price changes arrive as RefreshMatchPriceEvent, which only
 * updates personalInfo and the rows. personalInfo is the one shared state: each callback writes
 * into it, and the final save sends whatever it holds.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.base.utils.Config;
import com.mm.michat.base.utils.FileUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.base.utils.UploadFileService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.PictureSelectorUtil;
import com.mm.michat.home.event.RefreshMatchPriceEvent;
import com.mm.michat.home.event.RefreshMySelfInfoEvent;
import com.mm.michat.personal.entity.PersonalInfo;
import com.mm.michat.personal.entity.UpLoadBean;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.utils.manager.UserIntentManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.List;

/**
 * Quick profile set-up: head photo, nickname and signature, and for women the video and voice
 * call prices with their on/off switches. "Save" in the title bar sends the profile.
 */
public class QuickSetUserInfoBySelfActivity extends MichatBaseActivity {

    /**
     * Request code for the head-photo picker; onActivityResult ignores results with any other
     * code.
     */
    private static final int REQUEST_HEADPHO = 103;

    ImageView ivHeadpho;
    ImageView addheadpho;
    EditText etNickname;
    ImageView ivCleannickname;
    EditText etMemotext;
    ImageView ivCleanmemotext;
    SuperTextView videopricecid;
    SwitchButton sbVideopricecid;
    SuperTextView soundpricecid;
    SwitchButton sbSoundpricecid;
    LinearLayout layoutPrice;

    private final UserService userService = new UserService();
    /**
     * Starts empty and is passed to getUserinfoByself; a successful load replaces it with the
     * returned object.
     */
    private PersonalInfo personalInfo = new PersonalInfo();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_quicksetuserinfobyself;
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        titleBar.setLeftImage(R.drawable.top_back_icon_s);
        titleBar.setCenterText("完善资料", R.color.colorPrimaryBgTextColor);
        titleBar.setRightText(getString(R.string.chat_save), R.color.colorPrimaryBgTextColor);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setTitleBarCall(this);
        sbVideopricecid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Any user toggle writes to the server at once. showInfo and the failure rollback
                // use setCheckedNoEvent, so they never reach here.
                setCanCall(true, isChecked);
            }
        });
        sbSoundpricecid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setCanCall(false, isChecked);
            }
        });
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        userService.getUserinfoByself(personalInfo, new ReqCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo info) {
                // A null result or a finishing screen keeps the placeholder object and leaves the
                // views as they are.
                if (info != null && !isFinishing()) {
                    personalInfo = info;
                    showInfo();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showShortToastCenter(errMsg);
            }
        });
    }

    private void showInfo() {
        Glide.with(this).load(personalInfo.midleheadpho).into(ivHeadpho);
        etNickname.setText(personalInfo.nickname);
        etMemotext.setText(personalInfo.memoText);
        // The price rows show only when sex equals Config.SEX_WOMAN; any other value, null
        // included, hides them.
        layoutPrice.setVisibility(Config.SEX_WOMAN.equals(personalInfo.sex) ? View.VISIBLE : View.GONE);
        // Plain concatenation: videoprice "20" with pricedesc "/min" shows "20/min".
        videopricecid.setRightString(personalInfo.videoprice + personalInfo.pricedesc);
        soundpricecid.setRightString(personalInfo.soundprice + personalInfo.pricedesc);
        // Only the string "1" means on; any other value, null included, leaves the switch off.
        sbVideopricecid.setCheckedNoEvent("1".equals(personalInfo.canvideo));
        sbSoundpricecid.setCheckedNoEvent("1".equals(personalInfo.canvoice));
    }

    private void setCanCall(final boolean video, final boolean open) {
        // Encoded as "1" or "0", the same form showInfo reads from canvideo and canvoice.
        final String value = open ? "1" : "0";
        ReqCallback<String> callback = new ReqCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Stored only after the server accepts it, so a later save sends the confirmed
                // value.
                if (video) {
                    personalInfo.canvideo = value;
                } else {
                    personalInfo.canvoice = value;
                }
            }

            // On failure the switch goes back to its previous state without firing the listener,
            // which would otherwise send a second request.
            @Override
            public void onFail(int errCode, String errMsg) {
                (video ? sbVideopricecid : sbSoundpricecid).setCheckedNoEvent(!open);
                ToastUtil.showShortToastCenter(getString(R.string.net_fail));
            }
        };
        // One callback serves both endpoints. The video flag picks the request here, and the field
        // and switch inside the callback.
        if (video) {
            userService.setCanvideo(value, callback);
        } else {
            userService.setCanvoice(value, callback);
        }
    }

    /**
     * Nothing in this class registers it, so it runs only when another caller passes a view. The
     * price rows open the price screen with "video" or "sound".
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_headpho:
            case R.id.addheadpho:
                PictureSelectorUtil.selectHeadPho(this, REQUEST_HEADPHO);
                break;
            case R.id.iv_cleannickname:
                etNickname.setText("");
                break;
            case R.id.iv_cleanmemotext:
                etMemotext.setText("");
                break;
            case R.id.videopricecid:
                UserIntentManager.navToSetUserPrice(this, "video");
                break;
            case R.id.soundpricecid:
                UserIntentManager.navToSetUserPrice(this, "sound");
                break;
        }
    }

    /**
     * The title bar's right action, which is the save text set in initView.
     */
    @Override
    public void right_1_click() {
        String nickname = etNickname.getText().toString().trim();
        // The nickname is trimmed first, so one made only of spaces counts as empty.
        if (StringUtil.isEmpty(nickname)) {
            ToastUtil.showShortToastCenter("请填写昵称");
            return;
        }
        // A head photo must exist, either from the loaded profile or from an upload in
        // onActivityResult.
        if (StringUtil.isEmpty(personalInfo.headpho)) {
            ToastUtil.showShortToastCenter("请上传头像");
            return;
        }
        personalInfo.nickname = nickname;
        personalInfo.memoText = etMemotext.getText().toString().trim();
        showLoading("保存中");
        userService.setUserinfo(personalInfo, new ReqCallback<String>() {
            @Override
            public void onSuccess(String s) {
                dismissLoading();
                // Posted before finishing, so RefreshMySelfInfoEvent subscribers learn of the
                // save.
                EventBus.getDefault().post(new RefreshMySelfInfoEvent());
                ToastUtil.showShortToastCenter("保存成功");
                finish();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                dismissLoading();
                // On failure the screen stays open, and the edits stay in personalInfo.
                ToastUtil.showShortToastCenter(errMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful pick with this screen's request code.
        if (resultCode != RESULT_OK || requestCode != REQUEST_HEADPHO) {
            return;
        }
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        if (selectList == null || selectList.isEmpty()) {
            return;
        }
        LocalMedia media = selectList.get(0);
        // Prefers the compressed file when the picker made one, and otherwise uses the cropped
        // one.
        File file = FileUtil.getFileByPath(media.isCompressed() ? media.getCompressPath() : media.getCutPath());
        showLoading("上传头像中");
        new UploadFileService().uploadFile("image", file, "Y", new ReqCallback<UpLoadBean>() {
            @Override
            public void onSuccess(UpLoadBean bean) {
                dismissLoading();
                // An empty URL leaves the old photo in place. On success all three sizes are
                // stored, so the save sends a matching set.
                if (!StringUtil.isEmpty(bean.url)) {
                    personalInfo.headpho = bean.url;
                    personalInfo.midleheadpho = bean.midleurl;
                    personalInfo.smallheadpho = bean.smallurl;
                    Glide.with(QuickSetUserInfoBySelfActivity.this).load(bean.midleurl).into(ivHeadpho);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                dismissLoading();
                ToastUtil.showShortToastCenter(errMsg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMatchPriceEvent event) {
        // Any type other than "video", null included, updates the voice price row.
        if ("video".equals(event.getPriceType())) {
            personalInfo.videoprice = event.getPrice();
            videopricecid.setRightString(personalInfo.videoprice + personalInfo.pricedesc);
        } else {
            personalInfo.soundprice = event.getPrice();
            soundpricecid.setRightString(personalInfo.soundprice + personalInfo.pricedesc);
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
