/*
 * Loads a chat partner's avatar into an ImageView with Glide, or a darkened copy of it as the chat
 * background. Both userid-based methods first read the partner's cached record from
 * OtherUserInfoDB and parse its JSON into PersonalInfo with Gson to get the headpho image address.
 * When no record is cached, the avatar method falls back to the default head drawable, while the
 * background method asks the server for the user's info. getPrivateHeadIcon skips the lookup and
 * loads an address the caller already has.
 */
package com.mm.michat.base.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.google.gson.Gson;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.chat.entity.OtherUserModel;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.mm.michat.personal.entity.PersonalInfo;
import com.mm.michat.personal.service.UserService;

import jp.wasabeef.glide.transformations.gpu.BrightnessFilterTransformation;

public class ChatPersonHead {
    static String TAG = "ChatPersonHead";
    /**
     * 展示聊天界面左侧的头像
     */
    public static void getPersonHeadIcon(String userid, final ImageView headPho) {


        // An empty userid shows the default head right away, without touching the database or
        // Glide.
        if (StringUtil.isEmpty(userid)) {
            headPho.setImageResource(R.drawable.head_default);
            return;
        }
        OtherUserModel model = OtherUserInfoDB.queryOtherUserInfo(userid);
        if (model != null) {
            PersonalInfo personalInfo = new Gson().fromJson(model.json, PersonalInfo.class);
            if (personalInfo != null) {
                // Placeholder and error both use the default head, so the view shows it while
                // loading and when headpho is missing or fails; with the memory cache skipped and
                // RESOURCE disk caching, each call decodes again from the transformed image cached
                // on disk.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.head_default)
                        .priority(Priority.HIGH)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .error(R.drawable.head_default)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                GlideUtils.loadImageViewOptions(headPho.getContext(), personalInfo.headpho, options, headPho);

            } else {
                // The record exists but its JSON parsed to null, so no address is available and
                // the default head is loaded with the same options.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.head_default)
                        .priority(Priority.HIGH)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .error(R.drawable.head_default)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                GlideUtils.loadImageViewOptions(headPho.getContext(), R.drawable.head_default, options, headPho);
            }
        } else {
            // No cached record: unlike setChatBackground, no network request is made here, and the
            // default head is loaded with Glide's default options.
            Glide.with(headPho.getContext()).load(R.drawable.head_default).into(headPho);
        }


    }


    /**
     * Loads an avatar from an address the caller supplies, with the same options as
     * getPersonHeadIcon; any exception from building or starting the load is only printed.
     */
    public static void getPrivateHeadIcon(String headpho, ImageView imageView) {
        try {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.head_default)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .error(R.drawable.head_default)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            GlideUtils.loadImageViewOptions(imageView.getContext(), headpho, options, imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 用对方头像（调暗）设置聊天背景
     */
    public static void setChatBackground(String userid, final ImageView imageView) {
        // Without a userid the fixed login_bg2 image is shown instead of any avatar.
        if (StringUtil.isEmpty(userid)) {
            imageView.setImageResource(R.drawable.login_bg2);
            return;
        }
        OtherUserModel model = OtherUserInfoDB.queryOtherUserInfo(userid);
        if (model != null) {  //数据库中有
            PersonalInfo personalInfo = new Gson().fromJson(model.json, PersonalInfo.class);
            // When the record exists but parses to null, neither this branch nor the network
            // branch below runs, so the view keeps whatever it showed before.
            if (personalInfo != null) {
                try {

                    // Brightness -0.2 darkens the avatar; there is no placeholder, a failed load
                    // shows login_logo, and disk plus memory caching let the darkened image be
                    // reused when the same chat opens again.
                    final RequestOptions options = new RequestOptions()
                            .priority(Priority.HIGH)
                            .dontAnimate()
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.drawable.login_logo)
                            .transform(new BrightnessFilterTransformation(-0.2f));
                    GlideUtils.loadImageViewOptions(imageView.getContext(), personalInfo.headpho, options, imageView);
                } catch (IllegalArgumentException e) {
                    KLog.d(e.getMessage());
                } catch (Exception e) {
                    KLog.d(e.getMessage());
                }
            }
        }

        // Checked separately from the branch above, so only a missing record reaches the server;
        // the request carries the userid and sets the photo, trend, honor and gift header flags to
        // N.
        if (model == null) {
            OtherUserInfoReqParam param = new OtherUserInfoReqParam();
            param.userid = userid;
            param.getphotoheader = "N";
            param.gettrendheader = "N";
            param.gethonorheader = "N";
            param.getgiftheader = "N";
            new UserService().getUserinfo(param, new ReqCallback<OtherUserInfoReqParam>() {
                @Override
                public void onSuccess(OtherUserInfoReqParam reqParam) {
                    try {
                        // Glide loads into a view only on the main thread, so a callback arriving
                        // on another thread leaves the background unchanged instead of failing.
                        if (Util.isOnMainThread()) {
                            final RequestOptions options = new RequestOptions()
                                    .priority(Priority.HIGH)
                                    .dontAnimate()
                                    .skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.drawable.login_logo)
                                    .transform(new BrightnessFilterTransformation(-0.2f));

                            GlideUtils.loadImageViewOptions(imageView.getContext(), reqParam.headpho, options, imageView);
                        }
                    } catch (IllegalArgumentException e) {
                        KLog.d(e.getMessage());
                    } catch (Exception e) {
                        KLog.d(e.getMessage());
                    }

                }

                // A failed request leaves the view unchanged; nothing is retried or logged.
                @Override
                public void onFail(int errCode, String errDesc) {
                }
            });

        }

    }
}
