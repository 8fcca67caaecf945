/*
 * Binds one video trend record into a list row and wires the row's actions to network calls.
 * setData runs on each bind and fills the header, gender badge, count or time line, title and
 * video cover. It then shows either owner controls (delete, review state) or viewer controls
 * (chat, follow, like), depending on whether the trend's userid matches the signed-in user. The
 * click handlers call goChatActivity, DeleteTrend, followUser, cancleFollowUser and
 * evaluateTrends, whose callbacks update these same views. The follow and like callbacks also
 * write the new state back into the bound TrendsModel, and follow, unfollow and delete post
 * EventBus events.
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

import butterknife.BindView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.klog.KLog;
import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.base.utils.GetUnReadListTopUtils;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.TimeUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.utils.manager.ChatIntentManager;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.widget.VideoImage;
import com.mm.michat.common.widget.ninegrid.preview.UnlockEvent;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.entity.MyClickLitener;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.AccusationDialog;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.TrendsModel;
import com.mm.michat.personal.event.TrendEvent;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.utils.manager.UserIntentManager;

import org.greenrobot.eventbus.EventBus;

public class UserTrendsVideoViewHolder2 extends BaseViewHolder<TrendsModel> {
    /**
     * These bound fields, and iv_sex which has no annotation, are all assigned by $() lookups in
     * the constructor.
     */
    @BindView(R.id.cirheadpho)
    CircleImageView cirheadpho;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_seecount)
    TextView tvSeecount;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.ll_follow)
    RoundButton ll_follow;
    @BindView(R.id.iv_icon_follow)
    ImageView ivIconfollow;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_reason)
    LinearLayout llReason;
    @BindView(R.id.tv_reson)
    TextView tvReson;
    @BindView(R.id.videoimage)
    VideoImage videoimage;
    @BindView(R.id.ll_useroperation)
    LinearLayout llUseroperation;
    @BindView(R.id.dcb_sayhellow)
    DrawableCenterButton dcbSayhellow;
    @BindView(R.id.sb_evaluationok)
    ShineButton sbEvaluationok;
    @BindView(R.id.layout_evaluationok)
    RelativeLayout layoutEvaluationok;
    @BindView(R.id.tv_evaluationok)
    TextView tvEvaluationok;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.ll_sex_age)
    LinearLayout ll_sex_age;
    @BindView(R.id.tv_address)
    TextView tv_address;
    ImageView iv_sex;
    /**
     * Mirrors data.isfollow for the current bind and is flipped by the follow and unfollow success
     * callbacks.
     */
    boolean isFollower=false;
    boolean isSelf;
    /**
     * Compared with "recomm" in setData to choose between the plain view-count line and the
     * time-prefixed line.
     */
    String type;
    /**
     * Host for the share bottom sheet and the accusation dialog, so it must be non-null before
     * either is opened.
     */
    public FragmentManager fragmentManager;
    private UserService userService = new UserService();
    private FriendshipService friendshipService = new FriendshipService();
    /**
     * Reused request object: goChatActivity fills its flags and then replaces it with the server's
     * response.
     */
    OtherUserInfoReqParam infoReqparam = new OtherUserInfoReqParam();
    public static String VIDEO = "1";
    /**
     * Read only inside setData, so it affects rows bound after it is set.
     */
    private MyClickLitener mOnItemClickLitener;

    /**
     * Call before setData: the share button is routed to this listener only if it is non-null at
     * bind time.
     */
    public void setMyClickLitener(MyClickLitener defaultAdapter) {
        this.mOnItemClickLitener = defaultAdapter;
    }

    /**
     * type must be non-null because setData calls type.equals. The layout is
     * item_trendslist_video2, and every view is looked up here so setData can use them directly.
     */
    public UserTrendsVideoViewHolder2(ViewGroup parent, FragmentManager fragmentManager, String type) {
        super(parent, R.layout.item_trendslist_video2);
        this.fragmentManager=fragmentManager;
        this.type=type;
        cirheadpho=$(R.id.cirheadpho);
        tvNickname=$(R.id.tv_nickname);
        tvSeecount=$(R.id.tv_seecount);
        ivDelete=$(R.id.iv_delete);
        ll_follow=$(R.id.ll_follow);
        ivIconfollow=$(R.id.iv_icon_follow);
        tvFollow=$(R.id.tv_follow);
        tvTitle=$(R.id.tv_title);
        llReason=$(R.id.ll_reason);
        tvReson=$(R.id.tv_reson);
        videoimage=$(R.id.videoimage);
        llUseroperation=$(R.id.ll_useroperation);
        dcbSayhellow=$(R.id.dcb_sayhellow);
        sbEvaluationok=$(R.id.sb_evaluationok);
        layoutEvaluationok=$(R.id.layout_evaluationok);
        sbEvaluationok=$(R.id.sb_evaluationok);
        tvEvaluationok=$(R.id.tv_evaluationok);
        llShare=$(R.id.ll_share);
        tvShare=$(R.id.tv_share);
        ivShare=$(R.id.iv_share);
        ll_sex_age=$(R.id.ll_sex_age);
        tv_address=$(R.id.tv_address);
        iv_sex=$(R.id.iv_sex);
    }
    @Override
    public void setData(final TrendsModel data) {
        // data.userid must be non-null. The result decides which action set is shown below.
        isSelf=data.userid.equals(UserSession.getUserid()) ;
        tvEvaluationok.setText(data.evaluationok);
        if (!StringUtil.isEmpty(data.nickname))
            tvNickname.setText(data.nickname);

        if (!StringUtil.isEmpty(data.nickname))
            tvNickname.setText(data.nickname);

        // The area text comes from the signed-in session, not from the trend. When the session
        // area is empty the view keeps whatever text it already had.
        if (!StringUtil.isEmpty(UserSession.getArea())) {
            tv_address.setText(UserSession.getArea());
        }

        // Any gender other than "2" gets the man icon and background; an empty gender leaves the
        // badge unchanged.
        if (!TextUtils.isEmpty(data.gender)) {
            if (!data.gender.equals("2")) {
                iv_sex.setImageResource(R.drawable.common_icon_man);
                ll_sex_age.setBackgroundResource(R.drawable.yuannan);

            } else {
                iv_sex.setImageResource(R.drawable.common_icon_woman);
                ll_sex_age.setBackgroundResource(R.drawable.yuannv);
            }
        }

        // getAdapterPosition is read at click time, so the callback gets the row's current
        // position rather than the one at bind.
        if (mOnItemClickLitener!=null){
            llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    mOnItemClickLitener.onItemClick(llShare,pos); }});
        }




        // The title is cleared explicitly so a reused row never shows the previous trend's title.
        if (!StringUtil.isEmpty(data.title))
            tvTitle.setText(data.title);
        else
            tvTitle.setText("");
        // The avatar skips the memory cache, caches the decoded resource on disk, and falls back
        // to head_default on error. A null smallheadpho leaves the previous image in place.
        if (data.smallheadpho != null) {
            RequestOptions options = new RequestOptions().priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate().error(R.drawable.head_default);
            GlideUtils.loadImageViewOptions(getContext(), data.smallheadpho,options, cirheadpho);
        }
        String browse=getContext().getResources().getString(R.string.browse);
        String second1=getContext().getResources().getString(R.string.second1);
        String browse2=getContext().getResources().getString(R.string.browse2);
        String followP=getContext().getResources().getString(R.string.follow_p);
        String follow=getContext().getResources().getString(R.string.follow);
        // For "recomm", an unlocktick of "12" shows browse + "12" + second1, and "0" hides the
        // line. Otherwise dateline is taken as seconds and scaled to milliseconds for the friendly
        // time span, with the count appended when nonzero. A non-numeric dateline throws.
        if (type.equals("recomm")){
            if (!data.unlocktick.equals("0")){
                tvSeecount.setVisibility(View.VISIBLE);
                tvSeecount.setText(browse+data.unlocktick+second1);}
            else {
                tvSeecount.setVisibility(View.GONE);}

        }else  {
            String time = TimeUtil.getFriendlyTimeSpanByNow(Long.parseLong(data.dateline) * 1000);
            tvSeecount.setVisibility(View.VISIBLE);
            if (!data.unlocktick.equals("0")){
                tvSeecount.setText(time+ browse+data.unlocktick+second1);
            }else {
                tvSeecount.setText(time);
            }
        }

        // Stores a profile converted from this trend only when none is cached for the user, then
        // opens that user's profile screen.
        cirheadpho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OtherUserInfoDB.queryOtherUserInfo(data.userid) == null) {
                    OtherUserInfoDB.saveOtherUserInfo(data.userid, data.convertToOtherUserInfo(), 0);
                }
                HomeIntentManager.navToOtherUserInfoActivity(getContext(), data.userid);
            }
        });
        // When the viewer's sex is "2", this replaces any share listener set above with the share
        // sheet. Otherwise only the icon changes and the earlier listener, if any, stays.
        if (UserSession.getUserSex().equals("2")){
            llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ShareBottomDialog(getContext(),data.share).show(fragmentManager);
                }
            });
            ivShare.setImageResource(R.drawable.content_icon_fenxiangc);
        }else {
            ivShare.setImageResource(R.drawable.dt_gift);
        }
        // Own post: delete and review state are shown, while chat and follow are hidden and the
        // like and chat clicks are cleared.
        if (isSelf){
            ivDelete.setVisibility(View.VISIBLE);
            llReason.setVisibility(View.VISIBLE);
            tvReson.setVisibility(View.VISIBLE);
            dcbSayhellow.setVisibility(View.GONE);
            ll_follow.setVisibility(View.GONE);
            layoutEvaluationok.setOnClickListener(null);
            dcbSayhellow.setOnClickListener(null);
            KLog.e("tlol>>>status="+data.status);
            // Status "0" shows browse2 + "..." and hides the action bar; "1" hides the reason and
            // shows the action bar; "2" shows the server's reason text. Any other status keeps the
            // visibilities set just above.
            if ("0".equals(data.status)){//未审核
                llReason.setVisibility(View.VISIBLE);
                llUseroperation.setVisibility(View.GONE);
                tvReson.setTextColor(Color.parseColor("#004bff"));
                tvReson.setText(browse2+"...");
            }else if ("1".equals(data.status)){//已经通过
                KLog.e("tlol>>>已经通过status="+data.status);
                llReason.setVisibility(View.GONE);
                tvReson.setVisibility(View.GONE);
                llUseroperation.setVisibility(View.VISIBLE);
            }else if ("2".equals(data.status)){//未通过
                KLog.e("tlol>>>未通过status="+data.status);
                llReason.setVisibility(View.VISIBLE);
                llUseroperation.setVisibility(View.GONE);
                tvReson.setTextColor(Color.parseColor("#df5d4f"));
                tvReson.setText(data.reason);
            }
            // A non-empty reason forces the reason row visible whatever the status, including "1".
            if (!StringUtil.isEmpty(data.reason)){
                llReason.setVisibility(View.VISIBLE);
            }
            // DeleteTrend asks for confirmation before any request is sent.
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeleteTrend(data);
                }
            });}else {
            // Someone else's post: chat and follow are shown, and the chat button loads the user's
            // profile before opening chat.
            ivDelete.setVisibility(View.GONE);
            llReason.setVisibility(View.GONE);
            dcbSayhellow.setVisibility(View.VISIBLE);
            ll_follow.setVisibility(View.VISIBLE);
            dcbSayhellow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goChatActivity(data.userid);
                }
            });
            // isfollow must be non-null; only the exact value "Y" counts as followed.
            if (data.isfollow.equals("Y")){
                isFollower=true;
                ll_follow.setText(followP);
                ll_follow.setTextColor(getContext().getResources().getColor(R.color.TextColorFinal));
                ll_follow.setCompoundDrawables(null,null,null,null);
                ivIconfollow.setImageResource(R.drawable.ic_trend_followed);
                tvFollow.setTextColor(getContext().getResources().getColor(R.color.TextColorFinal));
            }else {
                isFollower=false;
                ll_follow.setText(follow);
                Drawable leftDrawable = getContext().getResources().getDrawable(R.drawable.icon_info_follow);
                // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
                // minimum size first or the icon would not be drawn.
                leftDrawable.setBounds(0, 0, leftDrawable .getMinimumWidth(), leftDrawable .getMinimumHeight());//显示左侧图片
                ll_follow.setCompoundDrawables(leftDrawable, null, null, null);
                ivIconfollow.setImageResource(R.drawable.ic_trend_follow);
                tvFollow.setTextColor(getContext().getResources().getColor(R.color.trendfollow));
            }
            // An already-liked trend shows a checked, disabled button, and the click handler below
            // returns early for it.
            if (!StringUtil.isEmpty(data.is_up)&& data.is_up.equals("1")){
                sbEvaluationok.setChecked(true);
                sbEvaluationok.setEnabled(false);
            }else {
                sbEvaluationok.setChecked(false);
                sbEvaluationok.setEnabled(true);
            }
            // The ShineButton itself does not take taps; the surrounding layout handles them so
            // the count and request logic runs first.
            sbEvaluationok.setClickable(false);

            layoutEvaluationok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The animation plays before the request returns. The shown count only goes up
                    // when the request succeeds. A non-numeric evaluationok makes Integer.valueOf
                    // throw.
                    if ("1".equals(data.is_up)) return;
                    // Example: evaluationok "5" stores "6" in the model and passes 5 to
                    // evaluateTrends, which shows 6 on success.
                    int count=Integer.valueOf(data.evaluationok);
                    data.is_up="1";
                    data.evaluationok=String.valueOf(count+1);
                    sbEvaluationok.setChecked(true,true);
                    evaluateTrends(data.trendid,"Y",count);
                }
            });
            // The follow state at bind time picks the action; a successful follow or unfollow swaps it.
            if (isFollower){
                ll_follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancleFollowUser(data);
                    }
                });
            }else {
                ll_follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        followUser(data);
                    }
                });

            }
        }



        // pictures must hold at least one entry. Its converurl is the cover image and its url is
        // the video played on tap.
        videoimage.setVisibility(View.VISIBLE);
        videoimage.setContentImage(data.pictures.get(0).converurl);
        videoimage.setPlayimageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String gender="";
                // The viewer's sex is reduced to "2" or "1" before it is passed to the player
                // screen.
                if (UserSession.getUserSex().equals("2"))
                    gender="2";
                else
                    gender="1";
                UserIntentManager.navToVideoPlayerActivity(getContext(),data.pictures.get(0).url,data.pictures.get(0).converurl,data.userid,gender,data.smallheadpho,data.nickname,"3",data.usernum);
            }
        });
    }
    /**
     * Requests the user's profile with the photo, trend, honor and gift header flags set. On
     * success the response replaces infoReqparam, the unread-top helper is called for that user,
     * and chat opens. getContext must be an Activity because of the cast.
     */
    private void goChatActivity(String userId){
        infoReqparam.userid=userId;
        infoReqparam.getphotoheader="Y";
        infoReqparam.getphotoheader = "Y";
        infoReqparam.gettrendheader = "Y";//是否需要头部trends数据
        infoReqparam.gethonorheader = "Y";//是否需要头部荣耀值数据
        infoReqparam.getgiftheader = "Y";//是否需要头部礼物数据
        userService.getUserinfo(infoReqparam, new ReqCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam otherUserInfoReqParam) {
                infoReqparam = otherUserInfoReqParam;
                GetUnReadListTopUtils.getInstance().getUnReadTop(infoReqparam.userid,null);
                ChatIntentManager.navToMiChatActivity((Activity) getContext(), infoReqparam);
            }
            // errno -1 shows the generic network-failure text; any other error shows the server
            // message.
            @Override
            public void onFail(int errno, String errmsg) {
                if(errno==-1){
                    ToastUtil.showShortToastCenter(getContext().getResources().getString(R.string.net_fail));

                }else{
                    ToastUtil.showShortToastCenter(errmsg);}
                    KLog.d(errmsg);}
        });}
    /**
     * Shows a non-cancelable confirm dialog. Only the positive button sends the delete, and on
     * success a DeleteEvent with the row's position at callback time is posted for the list to act
     * on. A failure only shows a toast.
     */
    public void DeleteTrend(final TrendsModel data){
        String delete=getContext().getResources().getString(R.string.delete_tr);
        String sure=getContext().getResources().getString(R.string.btn_sure);
        String close=getContext().getResources().getString(R.string.btn_close);
        final String delete_tr_fail=getContext().getResources().getString(R.string.delete_tr_fail);
        AlertDialog mAlertDialog = new AlertDialog(getContext()).builder();
        mAlertDialog.setMsg(delete);
        mAlertDialog.setPositiveButton(sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userService.deleteTrend(data.trendid, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        EventBus.getDefault().post(new UnlockEvent.DeleteEvent(getPosition()));
                    }
                    @Override
                    public void onFail(int errno, String errmsg) {
                        ToastUtil.showShortToastCenter((Activity) getContext(), delete_tr_fail);}});
            }});
        mAlertDialog.setNegativeButton(close, new View.OnClickListener() {
            @Override
            public void onClick(View v) { }});
        mAlertDialog.setCancelable(false);
        mAlertDialog.show();
    }
    /**
     * On success the model, the isFollower flag, the button text and colors, and the click action
     * are all switched to the unfollowed state. It then posts a followEvent with false for this
     * userid. On failure nothing changes except a toast.
     */
    public void cancleFollowUser(final TrendsModel data){
        friendshipService.cancelFollowUser(data.userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String s) {
                String cancel=getContext().getResources().getString(R.string.cancel);
                String follow=getContext().getResources().getString(R.string.follow);
                ToastUtil.showShortToastCenter(cancel+follow);
                data.isfollow = "N";
                ivIconfollow.setImageResource(R.drawable.ic_trend_follow);

                ll_follow.setText(follow);
                ll_follow.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                tvFollow.setTextColor(getContext().getResources().getColor(R.color.trendfollow));
                isFollower=false;
                // Swapping the listener here keeps the next tap on the opposite action without
                // waiting for a rebind.
                ll_follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        followUser(data);
                    }
                });
                EventBus.getDefault().post(new TrendEvent.followEvent(data.userid, false));
            }
            @Override
            public void onFail(int errno, String errmsg) {
                String follow=getContext().getResources().getString(R.string.follow);
                ToastUtil.showShortToastCenter(getContext().getResources().getString(R.string.cancel)+follow+getContext().getResources().getString(R.string.string_fail));}
        });
    }
    /**
     * Mirror of cancleFollowUser. On success the model becomes "Y", the left icon is removed, the
     * listener switches to unfollow, and a followEvent with true is posted.
     */
    public void followUser(final TrendsModel data){
        friendshipService.followUser(data.userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String s) {
                String follow=getContext().getResources().getString(R.string.follow);
                String followP=getContext().getResources().getString(R.string.follow_p);
                ToastUtil.showShortToastCenter(follow+getContext().getResources().getString(R.string.success));
                data.isfollow = "Y";
                ivIconfollow.setImageResource(R.drawable.ic_trend_followed);

                ll_follow.setText(followP);
                ll_follow.setTextColor(getContext().getResources().getColor(R.color.TextColorFinal));
                ll_follow.setCompoundDrawables(null,null,null,null);
                tvFollow.setTextColor(getContext().getResources().getColor(R.color.TextColorFinal));
                isFollower=true;
                ll_follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancleFollowUser(data);
                    }
                });
                EventBus.getDefault().post(new TrendEvent.followEvent(data.userid, true));
            }
            @Override
            public void onFail(int errno, String errmsg) {
                ToastUtil.showShortToastCenter(errmsg);
            }
        });
    }
    /**
     * Opens the report dialog for the given trend through the holder's fragmentManager.
     */
    public void accusationTrends(String trendid,String type){
        AccusationDialog accusationDialog=new AccusationDialog(trendid,"2",type);
        accusationDialog.show(fragmentManager);
    }

    /**
     * texttext is the count before the tap, so success shows texttext + 1, but only when isOk is
     * "Y". On failure only the server message is shown and the displayed count is left unchanged.
     */
    void evaluateTrends(String trendid,final String isOk,final int texttext){
        userService.evaluationTrend(trendid, isOk,new ReqCallback<String>() {
            @Override
            public void onSuccess(String s) {
                int textInt=texttext+1;
                if (isOk.equals("Y")){
                    tvEvaluationok.setText(String.valueOf(textInt));
                    String success=getContext().getResources().getString(R.string.success);
                    ToastUtil.showShortToastCenter(getContext().getResources().getString(R.string.add_zan)+success);
                }
            }
            @Override
            public void onFail(int errno, String errmsg)
            {
                ToastUtil.showShortToastCenter(errmsg);
            }
        });
    }

}
