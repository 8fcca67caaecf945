/*
 * Binds one UserlistInfo to a cell inflated from item_online_info for a grid whose faces vary in
 * height. setData first fills either the lady block (age, name and a verification badge) or the
 * man block (age, name and plutevalue). It then sets the memo text, gives the face image a random
 * height and loads the head photo through Glide. The chosen photo URL is stored in finalHandpho,
 * which the click listener reads at tap time to open the user's profile.
 */
package com.mm.michat.home.adapter;

import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.utils.manager.HomeIntentManager;

import java.util.Random;

/**
 * Function: 个人信息 九宫格 小视图
 */
public class PersonalInfoViewHolderForMiliao extends BaseViewHolder<UserlistInfo> {
    /**
     * Photo URL of the last bound item. The click listener reads it when tapped, not at bind time.
     */
    String  finalHandpho="";



    private LinearLayout ll_item_layout;
    private ImageView person_face;
    private ImageView videoHeadPlay;
    //男
    private LinearLayout manInfolayout;
    private TextView manName;
    private TextView tvManAge;
    private TextView tvManfuhao;
    //女
    private LinearLayout ladyInfolayout;
    private TextView ladyName;
    private TextView tvLadyAge;
    private TextView tvLadyverify;
    private TextView tvMemotext;

    /**
     * Finds the child views once per holder, so setData only updates them.
     */
    public PersonalInfoViewHolderForMiliao(ViewGroup parent) {
        super(parent, R.layout.item_online_info);
        ll_item_layout =(LinearLayout)$(R.id.ll_item_layout);
        person_face = (ImageView)$(R.id.person_face);
        videoHeadPlay = (ImageView)$(R.id.iv_videoheadplay);
    //男
        manInfolayout =(LinearLayout)$(R.id.man_info_layout);
        manName =(TextView)$(R.id.man_name);
        tvManAge =(TextView)$(R.id.tv_manAge);
        tvManfuhao =(TextView)$(R.id.rb_manfuhao);
    //女
        ladyInfolayout =(LinearLayout)$(R.id.lady_info_layout);
        ladyName =(TextView)$(R.id.lady_name);
        tvLadyAge =(TextView)$(R.id.tv_ladyAge);
        tvLadyverify =(TextView)$(R.id.rb_ladyverify);
        tvMemotext = (TextView)$(R.id.tv_memotext);
    }

    @Override
    public void setData(final UserlistInfo userlistInfo) {

        Log.i("ViewHolder","position"+ getDataPosition());


        //女
        if ( userlistInfo.isLady()){
            ladyInfolayout.setVisibility(View.VISIBLE);
            manInfolayout.setVisibility(View.GONE);
            // The lady age badge shows any non-empty age, "0" included.
            if (!StringUtil.isEmpty(userlistInfo.age)) {
                tvLadyAge.setBackgroundResource(R.drawable.bg_verify);
                // mutate keeps the recolor from reaching other views that share bg_verify.
                GradientDrawable background = (GradientDrawable) tvLadyAge.getBackground().mutate();
                background.setColor(getContext().getResources().getColor(R.color.rankinfoladyagebg));
                tvLadyAge.setText(userlistInfo.age);
                tvLadyAge.setVisibility(View.VISIBLE);
            }else{
                tvLadyAge.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(userlistInfo.nickname)) {
                ladyName.setText(userlistInfo.nickname);
            }else{
                ladyName.setText("");
            }
            // verify "1" shows a verified label and "4" an official label, each with its own
            // color. Any other non-empty value, and an empty value, hide the badge.
            if (!StringUtil.isEmpty(userlistInfo.verify)) {
                GradientDrawable background = (GradientDrawable) tvLadyverify.getBackground();
                int color = getContext().getResources().getColor(R.color.TextColorbf);
                if (userlistInfo.verify.equals("1")) {
                    tvLadyverify.setText("已认证");
                    color = getContext().getResources().getColor(R.color.bgverify1);
                    tvLadyverify.setVisibility(View.VISIBLE);
                } else if (userlistInfo.verify.equals("4")) {
                    tvLadyverify.setText("官方");
                    color = getContext().getResources().getColor(R.color.bgverify4);
                    tvLadyverify.setVisibility(View.VISIBLE);
                } else {
                    tvLadyverify.setText("未认证");
                    color = getContext().getResources().getColor(R.color.TextColorbf);
                    tvLadyverify.setVisibility(View.GONE);
                }
                background.setColor(color);
                tvLadyverify.setBackgroundResource(R.drawable.bg_verify);
            }else{
                tvLadyverify.setVisibility(View.GONE);
            }

        }else {
            //男
            manInfolayout.setVisibility(View.VISIBLE);
            ladyInfolayout.setVisibility(View.GONE);
            if (!StringUtil.isEmpty(userlistInfo.age)) {
                // In the man branch an age of "0" hides the age badge.
                if (userlistInfo.age.equals("0")) {
                    tvManAge.setVisibility(View.GONE);
                }else{
                    tvManAge.setBackgroundResource(R.drawable.bg_verify);
                    GradientDrawable background = (GradientDrawable) tvManAge.getBackground().mutate();
                    background.setColor(getContext().getResources().getColor(R.color.rankinfomanagebg));
                    tvManAge.setText(userlistInfo.age);
                    tvManAge.setVisibility(View.VISIBLE);
                }

            }else{
                tvManAge.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(userlistInfo.nickname)){
                manName.setText(userlistInfo.nickname);
            }else{
                manName.setText("");
            }

            // plutevalue is shown only when non-empty and not exactly "0.0". Strings such as "0"
            // still show.
            if (!StringUtil.isEmpty(userlistInfo.plutevalue) && !userlistInfo.plutevalue.equals("0.0")){
                tvManfuhao.setText(userlistInfo.plutevalue);
                tvManfuhao.setVisibility(View.VISIBLE);
            }else{
                tvManfuhao.setVisibility(View.GONE);
            }
        }

        // An empty memotext falls back to a fixed placeholder sentence.
        if (!StringUtil.isEmpty(userlistInfo.memotext)){
            tvMemotext.setText(userlistInfo.memotext);
        }else{
            tvMemotext.setText("这家伙有点懒，啥也不说~~");
        }


        // 头像高度随机，在半宽到两倍宽之间
        int personWidth = (DimenUtil.getScreenWidth(getContext())- DimenUtil.dp2px(getContext(),18)) /2;
        // Columns split the screen width minus 18dp. Math.random() is below 1, so the added amount
        // runs from 0 to delta-1. For a 531 px column, the base is 265 and delta is 798, so the
        // height spans 265 to 1062 px, exactly twice the width at the top.
        int personHeight = personWidth / 2;
        int delta = personWidth * 2 - personHeight + 1;

        new Random();
        // A fresh height is drawn on every bind, so the same item can change height when it is
        // rebound after scrolling.
        personHeight += (int) (Math.random() * delta);
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(personWidth, personHeight);
        // Only the face view is resized, and its width always equals the column width.
        person_face.setLayoutParams(linearParams);


        // Prefers midleheadpho, then headpho. An empty result falls through to the bundled default
        // image below.
        if (!StringUtil.isEmpty(userlistInfo.midleheadpho)) {
            finalHandpho = userlistInfo.midleheadpho;
        } else if (!StringUtil.isEmpty(userlistInfo.headpho)) {
            finalHandpho = userlistInfo.headpho;
        } else {
            finalHandpho = "";
        }

        if (!StringUtil.isEmpty(finalHandpho)){
            person_face.setScaleType(ImageView.ScaleType.CENTER_CROP);

            RequestOptions requestOptions =new RequestOptions();
            // Immediate priority, with the transformed resource kept in the disk cache.
            requestOptions
                    .priority(Priority.IMMEDIATE)
                    .placeholder(R.drawable.head_default)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.default_img);

            GlideUtils.loadImageViewOptions(
                    person_face.getContext(),
                    finalHandpho,
                    requestOptions,
                    person_face
            );
        }else{
            // No URL: the bundled head_default is loaded as a bitmap instead.
            Glide.with(getContext())
                    .asBitmap()
                    .load(R.drawable.head_default)
                    .into(person_face);
        }

        // The listener is replaced on each bind. It sends the userid plus the chosen photo URL to
        // the profile screen.
        person_face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherUserInfoReqParam infoReqParam=new OtherUserInfoReqParam();
                infoReqParam.userid = userlistInfo.userid;
                infoReqParam.midleheadpho =finalHandpho;
                HomeIntentManager.navToOtherUserInfoActivity("",getContext(),infoReqParam);
            }
        });

    }
}
