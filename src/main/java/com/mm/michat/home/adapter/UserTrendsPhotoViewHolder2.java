/*
 * Binds one TrendsModel post into a feed row: avatar, name, gender and age badge, title, place,
 * time and view count, a multi-image grid, and the row's actions. setData is the single entry
 * point. It stores the model in boundData and installs every click listener. The async callbacks
 * in follow and evaluateTrends compare their captured model against boundData, so a recycled row
 * is not repainted with another post's result. Rows for the signed-in user's own posts show delete
 * and review-status widgets, other users' rows get chat, like and follow or friend actions, and
 * gift sending and friend adding go to the listener set through setClickChangener.
 */
package com.mm.michat.home.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.klog.KLog;
import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.AppUtil;
import com.mm.michat.base.utils.GetUnReadListTopUtils;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.TimeUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.utils.manager.ChatIntentManager;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.widget.ninegrid.preview.UnlockEvent;
import com.mm.michat.common.widget.ninegrid4.MultiImageView;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.AccusationDialog;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.TrendsModel;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.utils.manager.UserIntentManager;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * View holder for one post row in an easyrecyclerview list. Because holders are reused, setData
 * must reset or re-register every listener and visibility it relies on.
 */
public class UserTrendsPhotoViewHolder2 extends BaseViewHolder<TrendsModel> {

    CircleImageView cirheadpho;
    TextView tvNickname;
    TextView tvSeecount;
    ImageView ivDelete;
    TextView tvTitle;
    MultiImageView nine;
    public static String PHOTO = "0";
    LinearLayout llReason;
    TextView tvReson;
    LinearLayout llUseroperation;
    DrawableCenterButton dcbSayhellow;
    ShineButton sbEvaluationok;
    RelativeLayout layoutEvaluationok;
    TextView tvEvaluationok;
    public LinearLayout llShare;
    TextView tvShare;
    ImageView ivShare;
    /**
     * Used to show the share bottom sheet and the accusation dialog, so it must be non-null before
     * either of those is opened.
     */
    public FragmentManager fragmentManager;
    /**
     * Compared with "recomm" in setData via type.equals, so a null type throws on the first bind.
     */
    String type;
    TextView tv_browse;
    TextView tv_address;
    ImageView iv_sex;
    TextView tv_age;
    /**
     * Optional callback. When it is null, taps that would send a gift do nothing, and the friend
     * tap falls through to follow.
     */
    private OnUserTrendsPhotoClickChangener clickChangener;
    /**
     * The model from the most recent setData call. Async callbacks check identity against it
     * before touching views, so a reply for an earlier post does not overwrite the post now shown.
     */
    private TrendsModel boundData;
    private UserService userService = new UserService();
    private FriendshipService friendshipService = new FriendshipService();
    /**
     * Reused by goChatActivity. It is refilled on each call and replaced by the server's result on
     * success.
     */
    OtherUserInfoReqParam infoReqparam = new OtherUserInfoReqParam();
    TextView ll_follow;
    LinearLayout ll_sex_age;

    /**
     * Inflates item_trendslist_photo2 through the superclass and looks up each child view once, so
     * setData never searches the layout again.
     */
    public UserTrendsPhotoViewHolder2(ViewGroup parent , FragmentManager f , String type) {
        super(parent, R.layout.item_trendslist_photo2);
        fragmentManager = f;
        this.type = type;
        cirheadpho = $(R.id.cirheadpho);
        tvNickname = $(R.id.tv_nickname);
        tvSeecount = $(R.id.tv_seecount);
        ivDelete = $(R.id.iv_delete);
        tvTitle = $(R.id.tv_title);
        nine = $(R.id.nine);
        llReason = $(R.id.ll_reason);
        tvReson = $(R.id.tv_reson);
        llUseroperation = (LinearLayout) $(R.id.ll_useroperation);
        dcbSayhellow = (DrawableCenterButton) $(R.id.dcb_sayhellow);
        sbEvaluationok = (ShineButton) $(R.id.sb_evaluationok);
        layoutEvaluationok = (RelativeLayout) $(R.id.layout_evaluationok);
        sbEvaluationok = (ShineButton) $(R.id.sb_evaluationok);
        tvEvaluationok = (TextView) $(R.id.tv_evaluationok);
        llShare =  $(R.id.ll_share);
        tvShare = (TextView) $(R.id.tv_share);
        ivShare = $(R.id.iv_share);
        tv_browse = $(R.id.tv_browse);
        tv_address = $(R.id.tv_address);
        iv_sex = $(R.id.iv_sex);
        tv_age = $(R.id.tv_age);
        ll_sex_age = $(R.id.ll_sex_age);
        ll_follow = $(R.id.ll_follow);
    }

    @Override
    public void setData(final TrendsModel data) {
        boundData = data;
        // evaluationok is already a String, so it is shown as is. The like handler later parses it
        // as an integer.
        tvEvaluationok.setText(data.evaluationok);
        if (!StringUtil.isEmpty(data.nickname)) {
            tvNickname.setText(data.nickname);
            tv_age.setText(data.age);
        } else {
            tvNickname.setText("");
        }
        // Any non-empty gender other than "2" gets the man icon and background, and "2" gets the
        // woman ones. An empty gender only clears the icon and leaves the badge background as it
        // was.
        if(!TextUtils.isEmpty(data.gender)) {
            if (!data.gender.equals("2")) {
                iv_sex.setImageResource(R.drawable.common_icon_man);
                ll_sex_age.setBackgroundResource(R.drawable.yuannan);
            } else {
                iv_sex.setImageResource(R.drawable.common_icon_woman);
                ll_sex_age.setBackgroundResource(R.drawable.yuannv);
            }
        } else {
            iv_sex.setImageDrawable(null);
        }
        if (!StringUtil.isEmpty(data.title)) {
            tvTitle.setText(data.title);
        } else {
            tvTitle.setText("");
        }
        // The post's own position wins, then the session area. When both are empty, the text keeps
        // whatever the view showed before.
        if(!StringUtil.isEmpty(data.position)){
            tv_address.setText(data.position);
        }else if(!StringUtil.isEmpty(UserSession.getArea())){
            tv_address.setText(UserSession.getArea());
        }


        // Avatar loads skip the memory cache, keep the decoded resource on disk and show no fade.
        // On a load error they fall back to head_default, the same image used when the URL is
        // null.
        if(data.smallheadpho!=null
        ) {
            RequestOptions options = new RequestOptions()
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .dontAnimate()
                    .error(R.drawable.head_default);
            GlideUtils.loadImageViewOptions(getContext(), data.smallheadpho, options, cirheadpho);
        } else {
            cirheadpho.setImageResource(R.drawable.head_default);
        }

        String str_browse = getContext().getResources().getString(R.string.browse);
        String str_browse1 = getContext().getResources().getString(R.string.browse1);
        String str_browse2 = getContext().getResources().getString(R.string.browse2);
        String str_browse5 = getContext().getResources().getString(R.string.second1);
        String follow_p = getContext().getResources().getString(R.string.follow_p);
        String follow = getContext().getResources().getString(R.string.follow);
        if(type.equals("recomm")){
            if(!data.unlocktick.equals("0")){
                tvSeecount.setVisibility(View.VISIBLE);
                tvSeecount.setText( str_browse + data.unlocktick + str_browse5);
            }
        }else{
            // dateline is in seconds and is turned into milliseconds for TimeUtil. For example, 60
            // becomes 60000. Long.parseLong throws if dateline is null or not numeric.
            String time = TimeUtil.getFriendlyTimeSpanByNow(Long.parseLong(data.dateline) * 1000);
            tvSeecount.setVisibility(View.VISIBLE);
            if(!data.unlocktick.equals("0")){
                tvSeecount.setText(time + str_browse + data.unlocktick + str_browse5);
            }else{
                tvSeecount.setText(time);
            }
        }

        // With unlocktick "5", the text is the friendly time, then browse1, then "5", then
        // second1. With "0", only the time is shown. The setVisibility call makes the view visible
        // on every bind.
        String time = TimeUtil.getFriendlyTimeSpanByNow(Long.parseLong(data.dateline) * 1000);
        tvSeecount.setVisibility(View.VISIBLE);
        if(!data.unlocktick.equals("0")){
        tvSeecount.setText(time + str_browse1 + data.unlocktick + str_browse5);
        }else{
        tvSeecount.setText(time);
        }

        // Saves the poster into OtherUserInfoDB only when no local record exists, so an existing
        // record is not overwritten. It then logs the tap and opens the profile screen.
        cirheadpho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(OtherUserInfoDB.queryOtherUserInfo(data.userid) == null){
                    OtherUserInfoDB.saveOtherUserInfo(data.userid  ,data.convertToOtherUserInfo() , 0 );
                }

                HashMap<String , Object> map = new HashMap<>();
                map.put("type" , "hall_fragment_to");
                map.put("other_info_number" , 1);
                AppUtil.postUmeng(getContext() ,"hall_fragment_to" , map );

                HomeIntentManager.navToOtherUserInfoActivity(getContext() , data.userid);
            }
        });
        // The gift icon is used when the session sex is not "2" and isappcheck is not "1", and the
        // share icon otherwise. The click listener re-checks the same condition at tap time.
        ivShare.setImageResource(!UserSession.getUserSex().equals("2") && !MiChatApplication.isappcheck.equals("1")?R.drawable.dt_gift:R.drawable.content_icon_fenxiangc);
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gift path: the position passed is the layout position read at tap time.
                if(!UserSession.getUserSex().equals("2") && !MiChatApplication.isappcheck.equals("1")){
                    if (clickChangener  != null) {
                        clickChangener.sendGift(data, getLayoutPosition());
                    }
                }else{

                    HashMap<String , Object> map = new HashMap<>();
                    map.put("type" , "hall_fragment_to");
                    map.put("click_share_number" , 1);
                    AppUtil.postUmeng(getContext() ,"hall_fragment_to" , map );

                    // Share path: opens the bottom sheet with the post's share payload through
                    // fragmentManager.
                    new ShareBottomDialog(getContext(), data.share).show(fragmentManager);
                }

            }
        });

        // Own post: shows delete and review widgets and hides follow. It also removes the like and
        // chat listeners a recycled holder may still carry from another user's post.
        if (StringUtil.equals(data.userid, UserSession.getUserid())) {
            ivDelete.setVisibility(View.VISIBLE);
            llReason.setVisibility(View.VISIBLE);
            ll_follow.setVisibility(View.GONE);
            layoutEvaluationok.setOnClickListener(null);
            dcbSayhellow.setOnClickListener(null);

            // Status "0" and "2" show a reason line and hide the action bar. "0" shows browse2
            // plus an ellipsis, and "2" shows the server's reason in a different colour. "1" shows
            // the action bar. Any other status keeps the visibilities set just above.
            if ("0".equals(data.status)) {
                llReason.setVisibility(View.VISIBLE);
                tvReson.setVisibility(View.VISIBLE);
                llUseroperation.setVisibility(View.GONE);
                tvReson.setTextColor(Color.parseColor("#004bff"));
                tvReson.setText(str_browse2+"...");
            } else if ("1".equals(data.status)) {
                llReason.setVisibility(View.GONE);
                tvReson.setVisibility(View.GONE);
                llUseroperation.setVisibility(View.VISIBLE);
            } else if ("2".equals(data.status)) {
                llReason.setVisibility(View.VISIBLE);
                tvReson.setVisibility(View.VISIBLE);
                llUseroperation.setVisibility(View.GONE);
                tvReson.setTextColor(Color.parseColor("#df5d4f"));
                tvReson.setText(data.reason);
            }

            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeleteTrend(data);
                }
            });
        } else {
            // Another user's post: the delete and reason views are hidden and the action bar with
            // chat is shown.
            ivDelete.setVisibility(View.GONE);
            llReason.setVisibility(View.GONE);
            llUseroperation.setVisibility(View.VISIBLE);
            dcbSayhellow.setVisibility(View.VISIBLE);
            dcbSayhellow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Each tracked tap sends the same event name, with a counter key naming the
                    // tapped control.
                    HashMap<String , Object> map = new HashMap<>();
                    map.put("type" , "hall_fragment_to");
                    map.put("click_chat_number" , 1);
                    AppUtil.postUmeng(getContext() ,"hall_fragment_to" , map );

                    goChatActivity(data.userid);
                }
            });

            // Follow is hidden when isappcheck is "1" or the poster's gender equals the session's
            // sex. Otherwise, a session sex of "1" shows friend state from isfriend, and any other
            // sex shows follow state from isfollow.
            if (StringUtil.equals(MiChatApplication.isappcheck, "1") || StringUtil.equals(data.gender , UserSession.getUserSex())) {
                ll_follow.setVisibility(View.GONE);
            }else {
                if (StringUtil.equals(UserSession.getUserSex() ,"1" )) {
                    KLog.d("ylol>>>userinfo  data.isfriend = " + data.isfriend);
                    if (StringUtil.equals(data.isfriend, "Y")) {
                        ll_follow.setText("好友");
                        ll_follow.setBackgroundResource(R.drawable.follower);
                    } else {
                        ll_follow.setText("加好友");
                        ll_follow.setBackgroundResource(R.drawable.follow);
                    }
                }else {
                    if (StringUtil.equals(data.isfollow, "Y")) {
                        ll_follow.setText("已关注");
                        ll_follow.setBackgroundResource(R.drawable.follower);
                        Drawable leftdrawable= getContext().getResources().getDrawable(R.drawable.ic_follow_p);
                        leftdrawable.setBounds(0,0,leftdrawable.getMinimumWidth(),leftdrawable.getMinimumHeight());
                    } else {
                        ll_follow.setText("加关注");
                        ll_follow.setBackgroundResource(R.drawable.follow);
                        Drawable leftdrawable= getContext().getResources().getDrawable(R.drawable.ic_follow_n);
                        leftdrawable.setBounds(0,0,leftdrawable.getMinimumWidth(),leftdrawable.getMinimumHeight());
                    }
                }
                ll_follow.setVisibility(View.VISIBLE);
            }


            // is_up "1" means the post is already liked: the button is checked and disabled. The
            // ShineButton itself is not clickable, so taps reach the surrounding layout's listener
            // instead.
            if (!StringUtil.isEmpty(data.is_up) && data.is_up.equals("1")) {
                sbEvaluationok.setChecked(true);
                sbEvaluationok.setEnabled(false);
            } else {
                sbEvaluationok.setChecked(false);
                sbEvaluationok.setEnabled(true);
            }
            sbEvaluationok.setClickable(false);

            layoutEvaluationok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards against a second like, because the model is marked liked before the
                    // request returns.
                    if ("1".equals(data.is_up)) {
                        return;
                    }

                    HashMap<String , Object> map = new HashMap<>();
                    map.put("type" , "hall_fragment_to");
                    map.put("click_zan_number" , 1);
                    AppUtil.postUmeng(getContext() ,"hall_fragment_to" , map );

                    sbEvaluationok.setChecked(true, true);
                    sbEvaluationok.setEnabled(false);
                    // Integer.valueOf throws if evaluationok is empty or not a number. The model is
                    // marked liked and its count raised before the request.
                    int count = Integer.valueOf(data.evaluationok);
                    data.is_up = "1";
                    data.evaluationok = String.valueOf(count + 1);
                    // The count passed is the value before the increment, and the callback adds
                    // one when it shows it.
                    evaluateTrends(data.trendid, "Y", count);
                }
            });

            ll_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With session sex "1", a non-friend poster and a set listener, the tap asks
                    // the listener to add a friend. In every other case it toggles follow state
                    // through follow().
                    if (StringUtil.equals(UserSession.getUserSex() ,"1")) {
                        if (!StringUtil.equals(data.isfriend, "Y") && clickChangener != null) {
                            clickChangener.addFriend(data, getLayoutPosition());
                        }else {
                            follow(data);
                        }
                    }else {
                        follow(data);
                    }
                }
            });

        }

        // The grid is told whether the post is the viewer's own, plus the trend id and the media
        // list, on every bind, so a reused grid never shows a previous post's media.
        nine.setisSelf(StringUtil.equals(data.userid, UserSession.getUserid()));
        nine.setTrendid(data.trendid);
        nine.setList(data.pictures);
        nine.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The viewer's gender is "2" when the session sex is "2", and "1" for any other
                // value. It is passed on to the video player.
                String gender = "";
                if(UserSession.getUserSex().equals("2")){
                    gender = "2";
                }else{
                    gender = "1";
                }
                // In both branches, an item with isvideo "1" opens the video player with its url
                // and converurl. Any other item opens the photo previewer at the tapped index. A
                // null isvideo throws.
                if (StringUtil.equals(data.userid, UserSession.getUserid())) {
                    if (data.pictures.get(position).isvideo.equals("1")) {

                        HashMap<String, Object> map = new HashMap<>();
                        map.put("type", "hall_fragment_to");
                        map.put("click_video_number", 1);
                        AppUtil.postUmeng(getContext(), "hall_fragment_to", map);

                        UserIntentManager.navToVideoPlayerActivity(getContext(),
                                data.pictures.get(position).url, data.pictures.get(position).converurl, data.userid, gender,
                                data.smallheadpho, data.nickname, "3", data.usernum);
                    } else {

                        HashMap<String, Object> map = new HashMap<>();
                        map.put("type", "hall_fragment_to");
                        map.put("click_photo_number", 1);
                        AppUtil.postUmeng(getContext(), "hall_fragment_to", map);

                        UserIntentManager.navToTrendPhoPrevierActivity(getContext(), data.pictures, position, StringUtil.equals(data.userid, UserSession.getUserid()));
                    }
                } else {
                    if (data.pictures.get(position).isvideo.equals("1")) {

                        HashMap<String, Object> map = new HashMap<>();
                        map.put("type", "hall_fragment_to");
                        map.put("click_video_number", 1);
                        AppUtil.postUmeng(getContext(), "hall_fragment_to", map);

                        UserIntentManager.navToVideoPlayerActivity(getContext(),
                                data.pictures.get(position).url, data.pictures.get(position).converurl, data.userid, gender,
                                data.smallheadpho, data.nickname, "3", data.usernum);
                    } else {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("type", "hall_fragment_to");
                        map.put("click_photo_number", 1);
                        AppUtil.postUmeng(getContext(), "hall_fragment_to", map);

                        UserIntentManager.navToTrendPhoPrevierActivity(getContext(), data.pictures, position, StringUtil.equals(data.userid, UserSession.getUserid()));
                    }
                }
            }
        });
    }

    /**
     * Fetches the full profile of userid with the header flags set to "Y". On success it stores
     * the result, calls getUnReadTop for that user and opens the chat screen. The cast requires
     * the holder's context to be an Activity.
     */
    private void goChatActivity(String userid) {
        infoReqparam.userid = userid;
        infoReqparam.getphotoheader = "Y";
        infoReqparam.getphotoheader = "Y";
        infoReqparam.gettrendheader = "Y";
        infoReqparam.gethonorheader = "Y";
        infoReqparam.getgiftheader = "Y";
        userService.getUserinfo(infoReqparam, new ReqCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam result) {
                infoReqparam = result;
                GetUnReadListTopUtils.getInstance().getUnReadTop(infoReqparam.userid,null);
                ChatIntentManager.navToMiChatActivity((Activity)getContext(), infoReqparam);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // Error code -1 shows the net_fail string, and any other code shows the server
                // message.
                if (errorCode == -1) {
                    ToastUtil.showShortToastCenter(getContext().getResources().getString(R.string.net_fail));
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
                KLog.d(msg);
            }
        });

    }

    /**
     * Asks for confirmation in a dialog that cannot be dismissed by back or an outside tap. On
     * confirm it deletes the trend on the server and, on success, posts a DeleteEvent on the
     * default EventBus for the list owner to handle. Failure only shows a toast.
     */
    public void DeleteTrend(final TrendsModel data) {
        String sure_delete_tr = getContext().getResources().getString(R.string.delete_tr);
        String confirm = getContext().getResources().getString(R.string.confirm);
        String cancel = getContext().getResources().getString(R.string.cancel);
        final String delete_tr_fail = getContext().getResources().getString(R.string.delete_tr_fail);
        // The position is captured now, while the dialog opens, not when the delete request
        // finishes.
        final int position = getPosition();
        AlertDialog dialog = new AlertDialog(getContext()).builder();
        dialog.setMsg(sure_delete_tr);
        dialog.setPositiveButton(confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userService.deleteTrend(data.trendid, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The position is the one read when the dialog was opened.
                        EventBus.getDefault().post(new UnlockEvent.DeleteEvent(position));
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        ToastUtil.showShortToastCenter((Activity) getContext(), delete_tr_fail);
                    }
                });
            }
        });
        dialog.setNegativeButton(cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Optimistic toggle: the label flips before the request. On success the model's isfollow is
     * updated and the label is re-applied if this row still shows the same model. On failure the
     * old label is restored, again only for the same model.
     */
    public void follow(final TrendsModel data) {
        if (StringUtil.equals(data.isfollow, "Y")) {
            ll_follow.setText("加关注");
            ll_follow.setBackgroundResource(R.drawable.follow);
            friendshipService.cancelFollowUser(data.userid, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // isfollow changes only after the server confirms, so a failed request leaves
                    // the model as it was and the next tap retries the same direction.
                    data.isfollow = "N";
                    if (data == boundData) {
                        ll_follow.setText("加关注");
                        ll_follow.setBackgroundResource(R.drawable.follow);
                    }
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    if (data == boundData) {
                        ll_follow.setText("已关注");
                        ll_follow.setBackgroundResource(R.drawable.follower);
                    }
                    // An unfollow failure with code -1 shows a fixed network message. A failed
                    // follow request always shows the server message.
                    if (errorCode == -1) {
                        ToastUtil.showShortToastCenter("网络连接失败，请检查网络重试");
                    } else {
                        ToastUtil.showShortToastCenter(msg);
                    }
                }
            });
        } else {
            // Follow path, for any isfollow other than "Y", including null.
            ll_follow.setText("已关注");
            ll_follow.setBackgroundResource(R.drawable.follower);
            friendshipService.followUser(data.userid, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    data.isfollow = "Y";
                    if (data == boundData) {
                        ll_follow.setText("已关注");
                        ll_follow.setBackgroundResource(R.drawable.follower);
                    }
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    ToastUtil.showShortToastCenter(msg);
                    if (data == boundData) {
                        ll_follow.setText("加关注");
                        ll_follow.setBackgroundResource(R.drawable.follow);
                    }
                }
            });
        }
    }

    /**
     * Opens the report dialog for this trend with the given content, using fragmentManager.
     */
    public void accusationTrends(final String trendid, final String trendcontent) {
        new AccusationDialog(trendid, "2", trendcontent).show(fragmentManager);
    }

    /**
     * Sends a like or unlike for trendid. evaluationok is the count before the tap, and only an
     * isup of "Y" updates the view and shows the success toast.
     */
    void evaluateTrends(final String trendid, final String isup, final int evaluationok) {
        userService.evaluationTrend(trendid, isup, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                String str_success = getContext().getResources().getString(R.string.success);
                String str_zan = getContext().getResources().getString(R.string.add_zan);
                // The count shown is the bound value plus one, e.g. "12" becomes 13. It is only
                // written when isup is "Y" and the row still shows that trend.
                int evaluation = evaluationok + 1;
                if (isup.equals("Y")) {
                    if (boundData != null && StringUtil.equals(boundData.trendid, trendid)) {
                        tvEvaluationok.setText(String.valueOf(evaluation));
                    }
                    ToastUtil.showShortToastCenter(str_zan + str_success);
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // The model was already marked liked and incremented, so it stays that way after a
                // failure. Only a toast is shown.
                ToastUtil.showShortToastCenter(msg);
            }
        });
    }
    /**
     * Registers the receiver of gift and friend requests. It may be set after binding, since the
     * listeners read the field when tapped.
     */
    public void setClickChangener(OnUserTrendsPhotoClickChangener changener) {
        clickChangener = changener;
    }

    /**
     * Callbacks this holder cannot finish itself. Each receives the bound model and the layout
     * position at tap time.
     */
    public interface OnUserTrendsPhotoClickChangener {
        void sendGift(TrendsModel data, int position);
        void addFriend(TrendsModel data, int position);
    }


}
