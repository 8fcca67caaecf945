/*
 * Fills one row of a user list from a UserlistInfo: nickname, sign text, star level, verification
 * mark, up to three tags, a VIP badge or an online/distance/active-time line, an age badge and the
 * avatar. The constructor binds views through $ and fills a fixed education list that numeric edu
 * codes index into. What is shown depends on the current user's sex from UserSession, the global
 * MiChatApplication.showlevel flag and the key passed at construction ("recomm", "nearlist" or
 * anything else). setData stores the chosen avatar URL in finalHandpho for the click handler that
 * opens the profile, and setDistance formats the distance to the device position kept in Config.
 */
package com.mm.michat.home.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class WPersonalInfoViewHolder extends BaseViewHolder<UserlistInfo> {
    private CircleImageView person_face;
    private TextView tv_home_nickname;
    private TextView jixing;
    private TextView tv_topic;
    private TextView tv_vip;
    private TextView tv_v;
    private TextView tv_online;
    private View view_online;
    private TextView tv_userlevel;
    private ImageView iv_nymph;
    private TextView tv_svip;
    /**
     * Three tag slots; setData fills them in order from the parsed label string.
     */
    TextView tv_tag, tv_tag1, tv_tag2;
    /**
     * Education names looked up by the 1-based code in userlistInfo.edu, so the order of the
     * entries added in the constructor is the mapping.
     */
    List<String> listEdu = new ArrayList<String>();
    private TextView tv_age;
    private RelativeLayout rl_level;
    /**
     * Avatar URL chosen by the latest setData; the click listener reads this field when tapped, so
     * it sees the value of the row's current data.
     */
    String finalHandpho = "";
    /**
     * Display mode compared with equals in setData, so it must not be null.
     */
    String key = "";

    public WPersonalInfoViewHolder(ViewGroup parent, String key) {
        super(parent, R.layout.item_online_info_w);
        this.key = key;
        person_face = $(R.id.person_face);
        tv_home_nickname = $(R.id.tv_home_nickname);
        jixing = $(R.id.jixing);
        tv_topic = $(R.id.tv_topic);
        tv_vip = $(R.id.tv_vip);
        tv_v = $(R.id.tv_v);
        tv_online = $(R.id.tv_online);
        view_online = $(R.id.view_online);
        tv_userlevel = $(R.id.tv_userlevel);
        iv_nymph = $(R.id.iv_nymph);
        tv_svip = $(R.id.tv_svip);
        tv_tag = $(R.id.tv_tag);
        tv_tag1 = $(R.id.tv_tag1);
        tv_tag2 = $(R.id.tv_tag2);
        tv_age = $(R.id.tv_age);
        rl_level = $(R.id.rl_level);

        // Code "1" maps to the first entry and "7" to the last; reordering these entries changes
        // every decoded value.
        listEdu.add("高中");
        listEdu.add("大专");
        listEdu.add("本科");
        listEdu.add("硕士");
        listEdu.add("博士");
        listEdu.add("博士后");
        listEdu.add("其他");
    }

    @Override
    public void setData(final UserlistInfo userlistInfo) {
        tv_home_nickname.setText(userlistInfo.nickname);

        String sign = getContext().getResources().getString(R.string.sign);
        String string = getContext().getResources().getString(R.string.live_unknown);
        String year = getContext().getResources().getString(R.string.year);

        // Built as city·education·height; for example city "广东省深圳市南山区", edu "3" and height "170"
        // give "深圳市·本科·170cm".
        String mAddress = "";
        if (!StringUtil.isEmpty(userlistInfo.city)) {//地理位置
            // Keeps the text up to and including the first "市", then drops everything through "省";
            // "广东省深圳市南山区" becomes "广东省深圳市" and then "深圳市".
            if (userlistInfo.city.contains("市")) {
                String city = userlistInfo.city.substring(0, userlistInfo.city.indexOf("市") + 1);
                Log.i("ViewHolder", "city=" + city);
                if (city.contains("省")) {
                    city = city.substring(city.indexOf("省") + 1);
                    Log.i("ViewHolder", "city=" + city);
                }
                mAddress = city + "·";
            } else if (userlistInfo.city.contains("其他")) {
                mAddress = userlistInfo.city.replace("其他", "") + "·";
            } else {
                mAddress = userlistInfo.city+"·";
            }
        }

        if (!StringUtil.isEmpty(userlistInfo.edu)) {
            // edu must be a number from 1 to 7; a non-numeric value makes parseInt throw, and any
            // other number falls outside the list.
            mAddress += listEdu.get(Integer.parseInt(userlistInfo.edu) - 1) + "·";
        }

        if (!StringUtil.isEmpty(userlistInfo.height)) {
            mAddress += userlistInfo.height + "cm";
        }


        // When the current user's sex is "1", the nymph badge shows only when nymph is "1" and the
        // level block is hidden. Otherwise the badge is hidden and the level block follows
        // showlevel and userlevel.
        if (UserSession.getUserSex().equals("1")) {//用户性别，1是男，2是女
            if (!StringUtil.isEmpty(userlistInfo.nymph)) {
                KLog.d("tlol>>>>nymph=" + userlistInfo.nymph);
                if (userlistInfo.nymph.equals("1")) {
                    iv_nymph.setVisibility(View.VISIBLE);
                } else {
                    iv_nymph.setVisibility(View.GONE);
                }
            } else {
                iv_nymph.setVisibility(View.GONE);
            }
            rl_level.setVisibility(View.GONE);
        } else {
            iv_nymph.setVisibility(View.GONE);


            // A showlevel of 0 hides levels globally. Otherwise the block appears only when
            // userlevel has text, and then shows that text.
            if (MiChatApplication.showlevel == 0) {
                rl_level.setVisibility(View.GONE);
            } else {
                rl_level.setVisibility(View.VISIBLE);

                if (!StringUtil.isEmpty(userlistInfo.userlevel)) {
                    KLog.d("tlol>>>>nymph=" + userlistInfo.userlevel);
                    tv_userlevel.setText(userlistInfo.userlevel);
                    tv_userlevel.setVisibility(View.VISIBLE);
                    rl_level.setVisibility(View.VISIBLE);
                } else {
                    rl_level.setVisibility(View.GONE);
                    tv_userlevel.setVisibility(View.GONE);
                }
            }
        }

        // An empty memotext falls back to the R.string.sign text.
        if (!StringUtil.isEmpty(userlistInfo.memotext)) {
            tv_topic.setText(userlistInfo.memotext);
        } else {
            tv_topic.setText(sign);
        }

        // Star level is prefixed with "X", so "3" shows "X3". Empty clears the text so a recycled
        // row keeps no old value.
        if (!StringUtil.isEmpty(userlistInfo.star_level)) {
            jixing.setText("X" + userlistInfo.star_level);
        } else {
            jixing.setText("");
        }

        // Only the exact value "1" shows the verification mark.
        if (userlistInfo.verify.equals("1")) {
            tv_v.setVisibility(View.VISIBLE);
        } else {
            tv_v.setVisibility(View.GONE);
        }

        // All three tags are hidden first so a recycled row never keeps tags from its previous
        // item; only parsed pieces turn them back on.
        tv_tag.setVisibility(View.GONE);
        tv_tag1.setVisibility(View.GONE);
        tv_tag2.setVisibility(View.GONE);
        // A current user of sex "2" sees likelabel; any other value sees label. Both are parsed
        // the same way.
        if (UserSession.getUserSex().equals("2")) {
            if (userlistInfo.likelabel != null && !StringUtil.isEmpty(userlistInfo.likelabel)) {
                String clang = userlistInfo.likelabel;
                List<String> data = new ArrayList<>();
                // Collects only the text before each "|". Text after the last "|" is not added, so
                // "a|b|c" yields a and b, while "a|b|c|" yields a, b and c.
                while (clang.contains("|")) {
                    String substring = clang.substring(0, clang.indexOf("|"));
                    data.add(substring);
                    clang = clang.substring(clang.indexOf("|") + 1, clang.length());
                }

                // Pieces beyond the third fall through the switch and are not shown.
                for (int i = 0; i < data.size(); i++) {
                    switch (i) {
                        case 0:
                            tv_tag.setText(data.get(i));
                            tv_tag.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            tv_tag1.setText(data.get(i));
                            tv_tag1.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            tv_tag2.setText(data.get(i));
                            tv_tag2.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        } else {
            if (userlistInfo.label != null && !StringUtil.isEmpty(userlistInfo.label)) {
                // Same split-and-fill as the likelabel branch above.
                KLog.d("tlol>>>label=" + userlistInfo.label);

                String clang = userlistInfo.label;
                List<String> data = new ArrayList<>();
                while (clang.contains("|")) {
                    String substring = clang.substring(0, clang.indexOf("|"));

                    data.add(substring);

                    clang = clang.substring(clang.indexOf("|") + 1, clang.length());
                }

                for (int i = 0; i < data.size(); i++) {
                    switch (i) {
                        case 0:
                            tv_tag.setText(data.get(i));
                            tv_tag.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            tv_tag1.setText(data.get(i));
                            tv_tag1.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            tv_tag2.setText(data.get(i));
                            tv_tag2.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        }

        // In "recomm" mode both badges are hidden, then is_vip "1" shows VIP and "2" shows SVIP.
        // Any other value shows neither, and an empty value skips this block.
        if (key.equals("recomm")) {
            if (!StringUtil.isEmpty(userlistInfo.is_vip)) {
                tv_vip.setVisibility(View.GONE);
                tv_svip.setVisibility(View.GONE);
                switch (userlistInfo.is_vip) {//1是vip  2是svip
                    case "1":
                        tv_vip.setVisibility(View.VISIBLE);
                        break;
                    case "2":
                        tv_svip.setVisibility(View.VISIBLE);
                        break;
                }
            }
        } else {
            // Outside "recomm", the online line is shown and its dot hidden; the line then holds a
            // location, distance or active time.
            tv_online.setVisibility(View.VISIBLE);
            view_online.setVisibility(View.GONE);

            if (key.equals("nearlist")) {
                // In "nearlist" mode the city is shown. With no city the text becomes the unknown
                // string and the line is hidden.
                if (TextUtils.isEmpty(userlistInfo.city)) {
                    tv_online.setText(string);
                    tv_online.setVisibility(View.GONE);
                } else {
                    tv_online.setText(userlistInfo.city);
                }

                // A distance replaces the city text only when both coordinates are present and
                // neither is "0". A "0" hides the line, and missing coordinates leave the city
                // text in place.
                if (!(TextUtils.isEmpty(userlistInfo.latitude)) && !(TextUtils.isEmpty(userlistInfo.longitude))) {
                    if (!(userlistInfo.latitude.equals("0")) && !(userlistInfo.longitude.equals("0"))) {
                        setDistance(userlistInfo.longitude, userlistInfo.latitude);
                    } else {
                        tv_online.setVisibility(View.GONE);
                    }
                }
            } else {
                // Modes other than "recomm" and "nearlist" show active_time as formatted by
                // StringUtil.show.
                KLog.d("ylol>>>recommend    userlistInfo.active_time = " + userlistInfo.active_time);
                tv_online.setText(StringUtil.show(userlistInfo.active_time));
                tv_online.setVisibility(View.VISIBLE);
            }
        }
        // The badge background follows the listed user's sex: "1" uses the yuannan drawable and
        // any other value yuannv.
        tv_age.setVisibility(View.VISIBLE);
        if (userlistInfo.sex.equals("1")) {
            tv_age.setBackgroundResource(R.drawable.yuannan);
        } else {
            tv_age.setBackgroundResource(R.drawable.yuannv);
        }

        // The age text gets the year suffix. If age equals the live_unknown string, the badge is
        // hidden. An empty age shows "18" with the suffix.
        if (userlistInfo.age != null && !StringUtil.isEmpty(userlistInfo.age)) {
            tv_age.setText(userlistInfo.age + year);
            if (userlistInfo.age.equals(string)) {
                tv_age.setVisibility(View.GONE);
            }
        } else {
            tv_age.setText("18" + year);
        }

        // Prefers midleheadpho, then headpho. The empty string means no avatar and selects the
        // default image below.
        if (!StringUtil.isEmpty(userlistInfo.midleheadpho)) {
            finalHandpho = userlistInfo.midleheadpho;
        } else if (!StringUtil.isEmpty(userlistInfo.headpho)) {
            finalHandpho = userlistInfo.headpho;
        } else {
            finalHandpho = "";
        }

        // A remote avatar is center-cropped and loaded with immediate priority, a placeholder
        // while loading and head_default on error. The disk cache holds the decoded resource.
        if (!StringUtil.isEmpty(finalHandpho)) {
            person_face.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RequestOptions options = new RequestOptions()
                    .priority(Priority.IMMEDIATE)
                    .error(R.drawable.head_default)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.default_img);

            GlideUtils.loadImageViewOptions(person_face.getContext(), finalHandpho, options, person_face, 1);
        } else {
            // Without a URL, head_default is drawn stretched with FIT_XY.
            person_face.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(person_face.getContext()).asBitmap().load(R.drawable.head_default).into(person_face);
        }

        // A new listener is set on each bind. It uses this call's userlistInfo for the user id and
        // the finalHandpho field for the avatar, then opens the profile screen.
        person_face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OtherUserInfoReqParam reqParam = new OtherUserInfoReqParam();
                reqParam.userid = userlistInfo.userid;
                reqParam.midleheadpho = finalHandpho;
                HomeIntentManager.navToOtherUserInfoActivity("", getContext(), reqParam);
            }
        });
    }

    /**
     * The first parameter is parsed into dbRLat and the second into dbRLon. Distance therefore
     * receives row longitude, row latitude, device longitude and device latitude in that order.
     * The Config strings must hold numbers, or parseDouble throws.
     */
    private void setDistance(String longitude, String latitude) {
        double dbRLat = Double.parseDouble(longitude);
        double dbRLon = Double.parseDouble(latitude);

        double showLon = Double.parseDouble(Config.strLongitude);
        double showLat = Double.parseDouble(Config.strLatitude);

        Log.d("setUserData", "房子坐标=" + dbRLat + "," + dbRLon + ".>>定位坐标=" + showLon + "," + showLat);
        double len = AppUtil.Distance(dbRLat, dbRLon, showLon, showLat);
        // The result is treated as kilometres: below 1 it is shown in metres, so 0.35 gives
        // "350.0m". Otherwise 12.78 gives "12.8km", since "###.0" always keeps one decimal.
        if (len < 1) {
            DecimalFormat df1 = new DecimalFormat("###.0");
            tv_online.setText(df1.format(len * 1000) + "m");

        } else {
            DecimalFormat df1 = new DecimalFormat("###.0");
            tv_online.setText(df1.format(len) + "km");
        }
    }
}
