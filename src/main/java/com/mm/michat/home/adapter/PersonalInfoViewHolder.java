/*
 * Binds one UserlistInfo to a grid cell inflated from item_online_info. The key given at
 * construction decides the status line. For "nearlist", setDistance shows the distance between the
 * user's coordinates and the location held in Config. For any other key, the line shows
 * active_time. The cell then fills either the lady or the man info block according to isLady,
 * loads the head photo through Glide, and sets a click that opens the user's profile. The photo
 * URL chosen in setData is kept in finalHandpho, and the click listener reads it when tapped.
 */
package com.mm.michat.home.adapter;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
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
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.AppUtil;
import com.mm.michat.base.utils.Config;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.utils.manager.HomeIntentManager;

import java.text.DecimalFormat;

/**
 * Function: 个人信息 九宫格 小视图
 */
public class PersonalInfoViewHolder extends BaseViewHolder<UserlistInfo> {
    /**
     * Photo URL picked in setData. The click listener reads it at tap time rather than capturing
     * it, so it follows whichever item was bound to this holder last.
     */
    String finalHandpho ="";
    /**
     * List identifier that setData compares with equals, so it must not be null. "nearlist" and
     * "recomm" are the values with their own handling.
     */
    String key;
    private LinearLayout ll_item_layout;


    private ImageView person_face, person_face_bg;
    private ImageView videoHeadPlay;
    private LinearLayout linearLayout3;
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
    private TextView jixing;

    private TextView tv_home_nickname, tv_topic, tv_home_status;
    private ImageView iv_zt_img;

    private TextView tv_age;
    private LinearLayout ll_sex_age;

    /**
     * Looks up every child view once, so setData, which runs on every recycle, only has to update
     * them.
     */
    public PersonalInfoViewHolder(ViewGroup parent, String key) {
        super(parent, R.layout.item_online_info);
        this.key = key;
        ll_item_layout = (LinearLayout) $(R.id.ll_item_layout);
        linearLayout3 = (LinearLayout) $(R.id.linearLayout3);
        person_face = (ImageView) $(R.id.person_face);
        person_face_bg = $(R.id.person_face_bg);
        videoHeadPlay = (ImageView) $(R.id.iv_videoheadplay);
        //男
        manInfolayout = (LinearLayout) $(R.id.man_info_layout);
        manName = (TextView) $(R.id.man_name);
        tvManAge = (TextView) $(R.id.tv_manAge);
        tvManfuhao = (TextView) $(R.id.rb_manfuhao);
        //女
        ladyInfolayout = (LinearLayout) $(R.id.lady_info_layout);
        ladyName = (TextView) $(R.id.lady_name);
        tvLadyAge = (TextView) $(R.id.tv_ladyAge);
        tvLadyverify = (TextView) $(R.id.rb_ladyverify);
        tvMemotext = (TextView) $(R.id.tv_memotext);

        jixing = (TextView) $(R.id.jixing);
        tv_home_nickname = (TextView) $(R.id.tv_home_nickname);
        tv_topic = (TextView) $(R.id.tv_topic);
        tv_home_status = (TextView) $(R.id.tv_home_status);
        iv_zt_img = (ImageView) $(R.id.iv_zt_img);

        tv_age = (TextView) $(R.id.tv_age);
        ll_sex_age = $(R.id.ll_sex_age);
    }

    @Override
    public void setData(final UserlistInfo userlistInfo) {

        Log.i("ViewHolder", "position" + getDataPosition());
        Log.i("ViewHolder", "plutevalue=" + userlistInfo.plutevalue);
        Log.i("ViewHolder", "memotext=" + userlistInfo.memotext);

        tv_home_status.setVisibility(View.VISIBLE);
        iv_zt_img.setVisibility(View.VISIBLE);
        linearLayout3.setVisibility(View.VISIBLE);
        String sign = getContext().getResources().getString(R.string.sign);

        tv_home_nickname.setText(userlistInfo.nickname);

        // Every path below writes tv_home_status (active time, distance or empty text), so a
        // recycled cell never keeps the previous item's status.
        if (!key.equals("nearlist")) {
            tv_home_status.setText(userlistInfo.active_time);

            if (key.equals("recomm")) {
                // Two columns share the screen width minus 6dp. Integer division makes the height
                // width/3*3, which can be up to 2 px short of square: a width of 532 gives 532/3*3
                // = 531, while 531 stays 531.
                int personWidth = (DimenUtil.getScreenWidth(getContext()) - DimenUtil.dp2px(getContext(), 6)) / 2;
                int personHeight = personWidth / 3 * 3;
                RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(personWidth, personHeight);
                person_face.setLayoutParams(linearParams);

                // The background layer gets the same size as the face, so the two layers line up.
                RelativeLayout.LayoutParams linearParams2 = new RelativeLayout.LayoutParams(personWidth, personHeight);
                person_face_bg.setLayoutParams(linearParams2);
            } else {
                // Lists other than "recomm" and "nearlist" use a square face of the column width.
                int personWidth = (DimenUtil.getScreenWidth(getContext()) - DimenUtil.dp2px(getContext(), 6)) / 2;
                int personHeight = personWidth;
                RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(personWidth, personHeight);
                person_face.setLayoutParams(linearParams);

                RelativeLayout.LayoutParams linearParams2 = new RelativeLayout.LayoutParams(personWidth, personHeight);
                person_face_bg.setLayoutParams(linearParams2);
            }
        } else {
            int personWidth = (DimenUtil.getScreenWidth(getContext()) - DimenUtil.dp2px(getContext(), 6)) / 2;
            int personHeight = personWidth;
            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(personWidth, personHeight);
            person_face.setLayoutParams(linearParams);

            RelativeLayout.LayoutParams linearParams2 = new RelativeLayout.LayoutParams(personWidth, personHeight);
            person_face_bg.setLayoutParams(linearParams2);

            KLog.d("ViewHolder>>>");

            // Distance is shown only when both coordinates are non-empty and neither is the
            // literal "0". A value such as "0.0" still passes and goes on to setDistance.
            if (!TextUtils.isEmpty(userlistInfo.latitude) && !TextUtils.isEmpty(userlistInfo.longitude) && !userlistInfo.latitude.equals("0") && !userlistInfo.longitude.equals("0")) {
                String longitude = userlistInfo.longitude;
                String latitude = userlistInfo.latitude;
                setDistance(longitude, latitude);
            } else {
                tv_home_status.setText("");
            }
        }
        jixing.setText("X" + userlistInfo.star_level);

        if (StringUtil.isEmpty(userlistInfo.memotext)) {
            tv_topic.setText(sign);
        } else {
            tv_topic.setText(userlistInfo.memotext);
        }


        // A non-empty plutevalue replaces the star_level text set just above. The view is hidden
        // right after either way.
        if (!StringUtil.isEmpty(userlistInfo.plutevalue)) {
            jixing.setText("X" + userlistInfo.plutevalue);
        }
        jixing.setVisibility(View.GONE);

        tv_age.setText(userlistInfo.age);

        //女
        if (userlistInfo.isLady()) {
            ladyInfolayout.setVisibility(View.VISIBLE);
            manInfolayout.setVisibility(View.GONE);
            // Unlike the man branch, the lady branch still shows an age of "0".
            if (!StringUtil.isEmpty(userlistInfo.age)) {
                tvLadyAge.setBackgroundResource(R.drawable.bg_verify);
                // mutate gives this view its own drawable state, so the recolor does not spread to
                // other views that use bg_verify.
                GradientDrawable background = (GradientDrawable) tvLadyAge.getBackground().mutate();
                background.setColor(getContext().getResources().getColor(R.color.rankinfoladyagebg));
                tvLadyAge.setText(userlistInfo.age);
                tvLadyAge.setVisibility(View.VISIBLE);
            } else {
                tvLadyAge.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(userlistInfo.nickname)) {
                ladyName.setText(userlistInfo.nickname);
            } else {
                ladyName.setText("");
            }

            // The sex-and-age badge background is chosen by sex, one drawable per branch.
            ll_sex_age.setBackgroundResource(R.drawable.yuannv);

        } else {
            ll_sex_age.setBackgroundResource(R.drawable.yuannan);
            //男
            manInfolayout.setVisibility(View.VISIBLE);
            ladyInfolayout.setVisibility(View.GONE);
            if (!StringUtil.isEmpty(userlistInfo.age)) {
                // An age of "0" hides the age badge in the man branch.
                if (userlistInfo.age.equals("0")) {
                    tvManAge.setVisibility(View.GONE);
                } else {
                    tvManAge.setBackgroundResource(R.drawable.bg_verify);
                    GradientDrawable background = (GradientDrawable) tvManAge.getBackground().mutate();
                    background.setColor(getContext().getResources().getColor(R.color.rankinfomanagebg));
                    tvManAge.setText(userlistInfo.age);
                    tvManAge.setVisibility(View.VISIBLE);
                }

            } else {
                tvManAge.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(userlistInfo.nickname)) {
                manName.setText(userlistInfo.nickname);
            } else {
                manName.setText("");
            }

            // The plutevalue badge is hidden when empty or exactly "0.0". Strings such as "0" or
            // "0.00" are still shown as text.
            if (!StringUtil.isEmpty(userlistInfo.plutevalue) && !userlistInfo.plutevalue.equals("0.0")) {
                tvManfuhao.setText(userlistInfo.plutevalue);
                tvManfuhao.setVisibility(View.VISIBLE);
            } else {
                tvManfuhao.setVisibility(View.GONE);
            }
        }

        // Redoes the earlier tv_topic choice (memotext or the sign string) and also fills
        // tvMemotext. tv_topic is then hidden.
        if (!StringUtil.isEmpty(userlistInfo.memotext)) {
            tvMemotext.setText(userlistInfo.memotext);
            tv_topic.setText(userlistInfo.memotext);
        } else {
            tvMemotext.setText(sign);
            tv_topic.setText(sign);
        }

        tv_topic.setVisibility(View.GONE);


        // Prefers midleheadpho, then headpho. An empty result sends the face to the default-image
        // path below.
        if (!StringUtil.isEmpty(userlistInfo.midleheadpho)) {
            finalHandpho = userlistInfo.midleheadpho;
        } else if (!StringUtil.isEmpty(userlistInfo.headpho)) {
            finalHandpho = userlistInfo.headpho;
        } else {
            finalHandpho = "";
        }

        if (!StringUtil.isEmpty(finalHandpho)) {
            person_face
                    .setScaleType(ImageView.ScaleType.CENTER_CROP);

            // High priority, head_default on load failure, default_img while loading, and the
            // transformed resource kept in the disk cache.
            RequestOptions requestOptions = new RequestOptions();
            requestOptions
                    .priority(Priority.HIGH)
                    .error(R.drawable.head_default)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.default_img);

            GlideUtils.loadImageViewOptions(
                    person_face.getContext(),
                    finalHandpho,
                    requestOptions,
                    person_face,
                    1
            );
        } else {
            // Without a URL, the bundled head_default is stretched to fill the face view.
            person_face.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(person_face.getContext())
                    .asBitmap()
                    .load(R.drawable.head_default)
                    .into(person_face);
        }


        // A new listener replaces the previous one on every bind. It sends the userid and the
        // chosen photo URL to the profile screen.
        person_face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherUserInfoReqParam infoReqParam = new OtherUserInfoReqParam();
                infoReqParam.userid = userlistInfo.userid;
                infoReqParam.midleheadpho = finalHandpho;
                HomeIntentManager.navToOtherUserInfoActivity("", getContext(), infoReqParam);
            }
        });


        // When MiChatApplication.isappcheck is "1", the status is forced to a fixed online label
        // with the online icon. This overrides any distance or active time set above.
        if (MiChatApplication.isappcheck.equals("1")) {
            tv_home_status.setText("在线");
            iv_zt_img.setBackgroundResource(R.drawable.zt_zaixian);
        }

    }


    /**
     * 将定位坐标与房子坐标作比较看是多远距离
     *
     * @param longitude 经度
     * @param latitude  纬度
     */
    private void setDistance(String longitude, String latitude) {
        // Parses both coordinate pairs with Double.parseDouble, so each string, including
        // Config.strLongitude and Config.strLatitude, must be numeric. Otherwise a
        // NumberFormatException (or a NullPointerException for null) escapes setData.
        double homeLongitude = Double.parseDouble(longitude);
        double homeLatitude = Double.parseDouble(latitude);
        double myLongitude = Double.parseDouble(Config.strLongitude);
        double myLatitude = Double.parseDouble(Config.strLatitude);
        Log.d("setUserData", "房子坐标=" + homeLongitude + "," + homeLatitude + ".>>定位坐标=" + myLongitude + "," + myLatitude);
        // The result is treated as kilometres, and values below 1 are scaled to metres. For
        // example, 0.35 becomes 350 and shows "350.0m". 0.0004 becomes 0.4 and shows the fixed
        // within-a-few-metres label. 2.36 shows "2.4km".
        double disValue = AppUtil.Distance(homeLongitude, homeLatitude, myLongitude, myLatitude);
        if (disValue < 1) {
            disValue = (disValue * 1000);
            if (disValue < 1) {
                tv_home_status.setText("几米内");
            } else {
                DecimalFormat dFormat = new DecimalFormat("###.0");
                tv_home_status.setText(dFormat.format(disValue) + "m");
            }
        } else {
            DecimalFormat dFormat = new DecimalFormat("###.0");
            tv_home_status.setText(dFormat.format(disValue) + "km");
        }
    }
}
