/*
 * Binds one UserlistInfo record to an item_online_info row with a square photo and a background
 * image view of the same size. The constructor caches the child views, including person_face_bg.
 * setData picks the lady or man panel by isLady() and fills its fields. When the memo is empty, it
 * uses the string resource R.string.sign. A network photo goes through GlideUtils with request
 * options that set priority, caching, a placeholder and an error image. The chosen URL stays in
 * finalHandpho so the click listener can send it, with the user id, to the profile screen.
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

public class PersonalInfoViewHolderT extends BaseViewHolder<UserlistInfo> {

    private LinearLayout ll_item_layout;
    private ImageView person_face;
    private ImageView person_face_bg;
    private ImageView videoHeadPlay;

    private LinearLayout manInfolayout;
    private TextView manName;
    private TextView tvManAge;
    private TextView tvManfuhao;

    private LinearLayout ladyInfolayout;
    private TextView ladyName;
    private TextView tvLadyAge;
    private TextView tvLadyverify;
    private TextView tvMemotext;

    /**
     * Photo URL chosen by the latest setData call, or empty; the click listener reads it at click
     * time.
     */
    String finalHandpho="";


    /**
     * Besides the same views as the other row holders, it caches person_face_bg so setData can
     * give it the photo's size.
     */
    public PersonalInfoViewHolderT(ViewGroup parent) {
        super(parent, R.layout.item_online_info);
        ll_item_layout = $(R.id.ll_item_layout);
        person_face = $(R.id.person_face);
        person_face_bg = $(R.id.person_face_bg);
        videoHeadPlay = $(R.id.iv_videoheadplay);

        manInfolayout = $(R.id.man_info_layout);
        manName = $(R.id.man_name);
        tvManAge = $(R.id.tv_manAge);
        tvManfuhao = $(R.id.rb_manfuhao);

        ladyInfolayout = $(R.id.lady_info_layout);
        ladyName = $(R.id.lady_name);
        tvLadyAge = $(R.id.tv_ladyAge);
        tvLadyverify = $(R.id.rb_ladyverify);

        tvMemotext = $(R.id.tv_memotext);
    }

    @Override
    public void setData(final UserlistInfo userlistInfo) {
        Log.i("ViewHolder","position"+getDataPosition());
        // The fallback memo text comes from resources, so it follows the device language.
        String signText = getContext().getResources().getString(R.string.sign);
        // Only one of the two panels is visible after each bind, because each branch hides the
        // other.
        if(userlistInfo.isLady() ){
            ladyInfolayout.setVisibility(View.VISIBLE);
            manInfolayout.setVisibility(View.GONE);

            if (!StringUtil.isEmpty(userlistInfo.age)){

                tvLadyAge.setBackgroundResource(R.drawable.bg_verify);
                // mutate() separates this badge's drawable state, so setColor does not recolor
                // other views built from bg_verify.
                GradientDrawable myGrad = (GradientDrawable)tvLadyAge.getBackground().mutate();
                myGrad.setColor(getContext().getResources().getColor(R.color.rankinfoladyagebg));
                tvLadyAge.setText(userlistInfo.age);
                tvLadyAge.setVisibility(View.VISIBLE);
            }else {
                tvLadyAge.setVisibility(View.GONE);
            }

            if(!StringUtil.isEmpty(userlistInfo.nickname)){
                ladyName.setText(userlistInfo.nickname);
            }else {
                ladyName.setText("");
            }

            // Verify "1" shows one label, "4" another, and any other value or an empty string
            // hides the badge.
            if(!StringUtil.isEmpty(userlistInfo.verify)){
                GradientDrawable myGrad = (GradientDrawable)tvLadyverify.getBackground();
                int verifyColor = getContext().getResources().getColor(R.color.TextColorbf);
                if(userlistInfo.verify.equals("1")){
                    tvLadyverify.setText("已认证");
                    verifyColor = getContext().getResources().getColor(R.color.bgverify1);
                    tvLadyverify.setVisibility(View.VISIBLE);
                }else if(userlistInfo.verify.equals("4")){
                    tvLadyverify.setText("官方");
                    verifyColor = getContext().getResources().getColor(R.color.bgverify4);
                    tvLadyverify.setVisibility(View.VISIBLE);
                }else {
                    tvLadyverify.setText("未认证");
                    verifyColor = getContext().getResources().getColor(R.color.TextColorbf);
                    tvLadyverify.setVisibility(View.GONE);
                }
                myGrad.setColor(verifyColor);
                tvLadyverify.setBackgroundResource(R.drawable.bg_verify);
            }else {
                tvLadyverify.setVisibility(View.GONE);
            }

        }else {
            manInfolayout.setVisibility(View.VISIBLE);
            ladyInfolayout.setVisibility(View.GONE);
            if(!StringUtil.isEmpty(userlistInfo.age)){
                // A man's age of "0" is handled like a missing age.
                if(userlistInfo.age.equals("0")){
                    tvManAge.setVisibility(View.GONE);
                }else {
                    tvManAge.setBackgroundResource(R.drawable.bg_verify);
                    GradientDrawable myGrad = (GradientDrawable)tvManAge.getBackground().mutate();
                    myGrad.setColor(getContext().getResources().getColor(R.color.rankinfomanagebg));
                    tvManAge.setText(userlistInfo.age);
                    tvManAge.setVisibility(View.VISIBLE);
                }
            }else {
                tvManAge.setVisibility(View.GONE);
            }


            if(!StringUtil.isEmpty(userlistInfo.nickname)){
                manName.setText(userlistInfo.nickname);
            }else {
                manName.setText("");
            }


            // plutevalue is shown unless it is empty or equals "0.0" exactly; "0" would be
            // displayed.
            if(!StringUtil.isEmpty(userlistInfo.plutevalue) &&!userlistInfo.plutevalue.equals("0.0")){
                tvManfuhao.setText(userlistInfo.plutevalue);
                tvManfuhao.setVisibility(View.VISIBLE);
            }else {
                tvManfuhao.setVisibility(View.GONE);
            }

        }

        if(!StringUtil.isEmpty(userlistInfo.memotext)){
            tvMemotext.setText(userlistInfo.memotext);
        }else {
            tvMemotext.setText(signText);
        }
        // The photo is a square whose side is half of the screen width minus 6dp; with 1080 px and
        // 6dp = 18 px, each side is 531.
        int width = (DimenUtil.getScreenWidth(getContext()) - DimenUtil.dp2px(getContext(),6))/2;
        RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(width, width);
        person_face.setLayoutParams(params);

        // A separate LayoutParams object gives the background view the same size as the photo.
        RelativeLayout.LayoutParams params2 =new RelativeLayout.LayoutParams(width, width);
        person_face_bg.setLayoutParams(params2);

        // Source order is midleheadpho, then headpho, then empty, which takes the default image
        // branch.
        if (!StringUtil.isEmpty(userlistInfo.midleheadpho)){
            finalHandpho = userlistInfo.midleheadpho;
        }else if (!StringUtil.isEmpty(userlistInfo.headpho)){
            finalHandpho = userlistInfo.headpho;
        }else {

            finalHandpho = "";
        }

        if (!StringUtil.isEmpty(finalHandpho)){
            person_face.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ///网络请求图片
            RequestOptions requestOptions = new RequestOptions()
                    .priority(Priority.HIGH)//优先级
                    .error(R.drawable.head_default)//加载失败显示的图片
                    .skipMemoryCache(false)//false是缓存到内存
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)//硬盘缓存转换后的图片
                    .placeholder(R.drawable.default_img);//占位图片
            // The URL, the options above and the target view go to GlideUtils together with the
            // flag 1.
            GlideUtils.loadImageViewOptions(person_face.getContext(), finalHandpho,requestOptions, person_face,1);
        }else {
            // With no URL, the bundled head image is stretched to fill the square.
            person_face.setScaleType(ImageView.ScaleType.FIT_XY);
            //显示默认图片
            Glide.with(person_face.getContext()).asBitmap().load(R.drawable.head_default).into(person_face);
        }


        // Every bind swaps in a new listener bound to this record; the photo URL comes from the
        // field at click time.
        person_face.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View v) {
                final OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                otherUserInfoReqParam.userid= userlistInfo.userid;
                otherUserInfoReqParam.midleheadpho=finalHandpho;
                HomeIntentManager.navToOtherUserInfoActivity("", getContext(),otherUserInfoReqParam);
            }
        });
    }



}
