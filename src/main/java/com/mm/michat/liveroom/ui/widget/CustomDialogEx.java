/*
 * A dialog showing an optional price, a background image with rounded top corners and one start
 * button, which touches outside it do not cancel. The caller builds it, may call setText, then
 * shows it. onCreate inflates the layout, and initView copies the stored price into the view once.
 * Tapping the start button hands the dialog to the OnCloseListener, which decides whether to
 * dismiss it.
 */
package com.mm.michat.liveroom.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.common.utils.GlideUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CustomDialogEx extends Dialog implements View.OnClickListener{

    private Context mContext;

    private OnCloseListener listener;

    private TextView txt_price;

    private RoundButton btn_start;

    private ImageView backgroundImage;

    private String price;

    public CustomDialogEx(Context context){
        super(context);
        this.mContext = context;
    }
    public CustomDialogEx(Context context,int theme){
        super(context,theme);
        this.mContext = context;
    }

    public CustomDialogEx(Context context, int theme, OnCloseListener listener){
        super(context, theme);
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * Only stores the value. It reaches the view in initView, so call this before the first show,
     * when onCreate runs. Returns this so calls can be chained.
     */
    public CustomDialogEx setText(String price){
        this.price = price;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_ex);
        setCanceledOnTouchOutside(false);
        initView();

    }

    private void initView(){
        txt_price = findViewById(R.id.txt_price);
        btn_start = findViewById(R.id.btn_start);
        backgroundImage = findViewById(R.id.backgroundImage);
        btn_start.setOnClickListener(this);
        // A null or empty price leaves the layout's own text in place.
        if(!StringUtil.isEmpty(price)){
            txt_price.setText(price);
        }

        // The same drawable is both the image loaded and the error image. Only the corners along
        // the top edge are rounded, with radius 20.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.default_img)
                .priority(Priority.HIGH)
                .centerCrop()
                .dontAnimate()
                .error(R.drawable.live_welcome_vide)
                .transform(new RoundedCornersTransformation(20, 0, RoundedCornersTransformation.CornerType.TOP));
        GlideUtils.loadImageViewOptions(mContext,R.drawable.live_welcome_vide,requestOptions,backgroundImage);
    }

    @Override
    public void onClick(View v) {

        // Nothing here dismisses the dialog. Built with the one- or two-argument constructor, it
        // has no listener, so the button does nothing.
        switch (v.getId()){
            case R.id.btn_start:
                if(listener != null){
                    listener.onClick(this);
                }
                break;
            default:
                break;
        }

    }

    public interface OnCloseListener{
        void onClick(Dialog dialog);
    }

}
