/*
 * Lets the user report another user by picking a reason in a spinner, typing a note and optionally
 * attaching one picture, then sends the report through FriendshipService. initView builds the
 * title bar, the reason list and the picture picker. onActivityResult stores the chosen picture in
 * the file field. right_1_click reads mode, the note text and file, and picks the request with or
 * without a picture.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.FileUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.PictureSelectorUtil;

import java.io.File;
import java.util.List;

/**
 * 举报用户界面
 */
public class AccusationUserActivity extends MichatBaseActivity {
    @BindView(R.id.spinner_mode)
    AppCompatSpinner spinnerMode;
    @BindView(R.id.et_memo)
    EditText etMemo;
    @BindView(R.id.iv_accusationpho)
    ImageView ivAccusationpho;

    /**
     * Holds the selected spinner position as a string. "0" (the first item) is the case where
     * right_1_click demands a typed note before sending.
     */
    private String mode = "0";
    private String memo = "";
    private String userid;
    String[] mItems;
    ArrayAdapter<String> adapter;
    /**
     * Stays null until a picture is picked. Its null check in right_1_click decides which
     * accusationUser overload is called.
     */
    File file;
    FriendshipService friendshipService = new FriendshipService();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_accusationuser;
    }

    @Override
    protected void initView() {
        setImmersive(this.getResources().getColor(R.color.colorPrimary),true);
        String right=this.getResources().getString(R.string.btn_sure);
        String center=this.getResources().getString(R.string.report);
        // The reported user's id comes from the "userid" extra and is passed unchanged to both
        // report requests. getStringExtra returns null when the launching intent lacks it.
        userid = getIntent().getStringExtra("userid");
        titleBar.setLeftImage(R.drawable.top_back_icon_s);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setCenterText(center, R.color.colorPrimaryBgTextColor);
        titleBar.setRightText(right, R.color.colorPrimaryBgTextColor);
        titleBar.setTitleBarCall(this);

        // Local fallback reasons: seven entries, where index 0 and index 6 both read
        // R.string.custom.
        mItems = new String[]{
                getResources().getString(R.string.custom),
                getResources().getString(R.string.custom1),
                getResources().getString(R.string.custom2),
                getResources().getString(R.string.custom3),
                getResources().getString(R.string.custom4),
                getResources().getString(R.string.custom5),
                getResources().getString(R.string.custom)


        };
        // The server-provided list is shown only when it is non-empty and isappcheck is not "1".
        // For example, three server reasons with isappcheck "0" give three spinner rows, while the
        // same list with isappcheck "1" gives the seven local rows.
        if (MiChatApplication.accusationContent != null && MiChatApplication.accusationContent.size() > 0) {
            if (!MiChatApplication.isappcheck.equals("1")) {
                adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, MiChatApplication.accusationContent);
            } else {
                adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, mItems);
            }

        } else {
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mItems);
        }

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMode.setAdapter(adapter);
        spinnerMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position becomes the report mode. For example, position 2 gives mode "2" and
                // memo mItems[2]. The range check keeps a position beyond the local array from
                // throwing.
                mode = String.valueOf(position);
                if (position >= 0 && position < mItems.length)
                    memo = mItems[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        ivAccusationpho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 110 must match the case in onActivityResult, or the picked picture
                // is ignored.
                PictureSelectorUtil.selectAccusationPicture(AccusationUserActivity.this,110);
            }
        });
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 110:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // An empty selection returns early, leaving any earlier file and preview as
                    // they were.
                    if (selectList.size() == 0) {
                        return;
                    }
                    // Only the first picked item is used, taken from its compressed path if
                    // compressed and its cut path otherwise. file is assigned even when the path
                    // does not exist; only the preview depends on exists().
                    if (selectList.get(0).isCompressed()) {
                        file = FileUtil.getFileByPath(selectList.get(0).getCompressPath());
                        if (file.exists()) {
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                            ivAccusationpho.setImageBitmap(bitmap);
                        }
                    } else {
                        file = FileUtil.getFileByPath(selectList.get(0).getCutPath());
                        if (file.exists()) {
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                            ivAccusationpho.setImageBitmap(bitmap);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void left_1_click(boolean isFinish) {
        super.left_1_click(isFinish);
    }


    @Override
    public void right_1_click() {
        String selectnull = this.getResources().getString(R.string.not_null);
        // With the first reason selected, an empty note shows the "not null" toast and nothing is
        // sent.
        if (mode.equals("0")) {
            memo = etMemo.getText().toString();
            if (StringUtil.isEmpty(memo)) {
                ToastUtil.showShortToastCenter(selectnull);
                return;
            }
        }

        // In both branches memo is reloaded from the text box, so the request carries the typed
        // note or "", not the spinner text.
        if (file != null) {
            memo = etMemo.getText().toString();
            if (StringUtil.isEmpty(memo))
                memo = "";

            // Success shows the server message and closes the screen. Failure only shows the
            // error, so the user can retry with the same input.
            friendshipService.accusationUser(userid, mode, memo, file, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    ToastUtil.showShortToastCenter(AccusationUserActivity.this,result);
                    finish();
                }

                @Override
                public void onFail(int errno, String errmsg) {
                    ToastUtil.showShortToastCenter(AccusationUserActivity.this,errmsg);

                }
            });

        } else {
            memo = etMemo.getText().toString();
            if (StringUtil.isEmpty(memo))
                memo = "";
            friendshipService.accusationUser(userid, mode, memo, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    ToastUtil.showShortToastCenter(result);
                    finish();
                }

                @Override
                public void onFail(int errno, String errmsg) {
                    ToastUtil.showShortToastCenter(errmsg);
                }
            });

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields spinnerMode, etMemo and ivAccusationpho from the inflated
        // layout.
        ButterKnife.bind(this);
    }
}
