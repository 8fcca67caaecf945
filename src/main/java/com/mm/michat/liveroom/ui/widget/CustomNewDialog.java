/*
 * A confirmation dialog showing a user's avatar, nickname and a cost prompt, with submit and
 * cancel buttons that report to an OnDialogClickListener. Values come in through the constructors
 * and are copied into the views once, in initView, when onCreate runs on first show. Touches
 * outside do not cancel it, and neither button dismisses it; the listener receives the dialog and
 * decides. The static getPrivateHeadIcon helper loads the avatar.
 */
package com.mm.michat.liveroom.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mm.michat.R;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.utils.GlideUtils;

/**
 * 自定义对话框
 */

public class CustomNewDialog extends Dialog implements View.OnClickListener {


    TextView cancel;
    TextView submit;
    RelativeLayout layoutTop;
    CheckBox cbHint;
    TextView txtTitle;
    TextView txtNickname;
    TextView txt_price;
    CircleImageView imgHead;
    OnDialogClickListener onDialogClickListener;
    private Context mContext;

    private String nickname;
    private  String price;

    private String headUrl;

    public CustomNewDialog(Context context){
        super(context);
        this.mContext = context;
    }

    /**
     * Leaves price, headUrl and the listener null. The price line and avatar then keep their
     * layout defaults, and both buttons do nothing.
     */
    public CustomNewDialog(Context context, int theme,String nickanme){
        super(context,theme);
        this.mContext = context;
        this.nickname = nickanme;
    }

    public CustomNewDialog(Context context, int theme, String nickname, String consumeNum, String headUrl, OnDialogClickListener listener){
        super(context, theme);
        this.mContext = context;
        this.nickname = nickname;
        this.price = consumeNum;
        this.headUrl = headUrl;
        this.onDialogClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_new_dialog);
        setCanceledOnTouchOutside(false);
        initView();

    }

    void initView() {

        imgHead = findViewById(R.id.img_head);
        txtNickname = findViewById(R.id.txt_nickname);

        txt_price = findViewById(R.id.txt_price);

        ((TextView) findViewById(R.id.txt_submit)).setOnClickListener(this);
        ((TextView) findViewById(R.id.txt_cancel)).setOnClickListener(this);
        if(nickname != null){
            txtNickname.setText(nickname);
        }
        if(price != null){
            // The price goes into the quoted prompt as given. An empty string still produces the
            // prompt, with empty quotes.
            txt_price.setText("接通后你将消耗“"+price+"”");
        }
        // Unlike nickname and price, an empty avatar URL is also skipped, so no load starts.
        if(!StringUtil.isEmpty(headUrl)){
            getPrivateHeadIcon(headUrl, imgHead);
        }


    }


    /**
     * Static, so it needs no dialog instance. The image skips the memory cache but keeps the
     * decoded resource in the disk cache. Any exception from building or starting the request is
     * printed and swallowed.
     */
    public static void getPrivateHeadIcon(String temp, ImageView imageView) {

        try {
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.head_default)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

            GlideUtils.loadImageViewOptions(imageView.getContext(), temp, requestOptions, imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置回调的接口
    public interface OnDialogClickListener {

        void onSubmitClick(Dialog dialog);

        void onCancelClick(Dialog dialog);
    }

    /**
     * Submit and cancel each go to their own callback, and only when a listener is set. The
     * cb_hint branch does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_submit:
                if (onDialogClickListener != null) {
                    onDialogClickListener.onSubmitClick(this);
                }
                break;
            case R.id.txt_cancel:
                if (onDialogClickListener != null) {
                    onDialogClickListener.onCancelClick(this);
                }
                break;
            case R.id.cb_hint:

                break;
        }

    }
}
