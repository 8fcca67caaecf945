/*
 * Binds one video post (a TrendsModel) into a list row and wires its actions. setData picks a
 * sharp or blurred cover from the lock flag, fills in the author, title and view/time line, and
 * sizes the cover for a two-column grid. It then branches on whether the session user owns the
 * post: owners get a delete control and status/reason rows, while other users get a say-hello
 * button. Tapping a locked cover asks UserService to unlock it and opens the player on success;
 * DeleteTrend asks for confirmation and then posts a DeleteEvent on EventBus. Holders are reused,
 * so most visibility and listener state is set again on every bind.
 */
package com.mm.michat.home.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.klog.KLog;
import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.TimeUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.widget.VideoImage;
import com.mm.michat.common.widget.ninegrid.preview.UnlockEvent;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.TrendsModel;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.utils.manager.UserIntentManager;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;

public class UserTrendsVideoViewHolder2T extends BaseViewHolder<TrendsModel> {

    @BindView(R.id.videoimage)
    VideoImage videoimage;
    @BindView(R.id.cirheadpho)
    CircleImageView cirheadpho;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_seecount)
    TextView tvSeecount;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.ll_is_play)
    LinearLayout ll_is_play;
    @BindView(R.id.tv_video_price)
    TextView tv_video_price;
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
    @BindView(R.id.ll_useroperation)
    LinearLayout llUseroperation;
    @BindView(R.id.dcb_sayhellow)
    DrawableCenterButton dcbSayhellow;
    @BindView(R.id.layout_evaluationok)
    RelativeLayout layoutEvaluationok;
    @BindView(R.id.sb_evaluationok)
    ShineButton sbEvaluationok;
    @BindView(R.id.tv_evaluationok)
    TextView tvEvaluationok;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_browse)
    TextView tv_browse;

    /**
     * Used to show the share and say-hello dialogs opened from this row.
     */
    public FragmentManager fragmentManager;

    /**
     * Compared with "recomm" in setData to decide whether the view-count line includes the post's
     * relative time.
     */
    String type;
    /**
     * Recomputed on every bind from the post's userid against the session user.
     */
    boolean isSelf;
    boolean isFollower = false;

    private UserService userService = new UserService();
    private FriendshipService friendshipService = new FriendshipService();
    /**
     * Starts at "200" and is replaced only by a non-empty data.price, so a holder keeps the last
     * non-empty price it bound. The unlock-success toast reads this value.
     */
    private String myPrice = "200";
    public static String VIDEO = "1";

    public UserTrendsVideoViewHolder2T(ViewGroup parent, FragmentManager fragmentManager, String type) {
        super(parent, R.layout.item_trendslist_video2t);
        this.fragmentManager = fragmentManager;
        this.type = type;
        cirheadpho = (CircleImageView) $(R.id.cirheadpho);
        tvNickname = (TextView) $(R.id.tv_nickname);
        tvSeecount = (TextView) $(R.id.tv_seecount);
        ivDelete = (ImageView) $(R.id.iv_delete);
        ll_is_play = (LinearLayout) $(R.id.ll_is_play);
        tv_video_price = (TextView) $(R.id.tv_video_price);
        ivIconfollow = (ImageView) $(R.id.iv_icon_follow);
        tvFollow = (TextView) $(R.id.tv_follow);
        tvTitle = (TextView) $(R.id.tv_title);
        llReason = (LinearLayout) $(R.id.ll_reason);
        tvReson = (TextView) $(R.id.tv_reson);
        videoimage = (VideoImage) $(R.id.videoimage);
        llUseroperation = (LinearLayout) $(R.id.ll_useroperation);
        dcbSayhellow = (DrawableCenterButton) $(R.id.dcb_sayhellow);
        sbEvaluationok = (ShineButton) $(R.id.sb_evaluationok);
        layoutEvaluationok = (RelativeLayout) $(R.id.layout_evaluationok);
        sbEvaluationok = (ShineButton) $(R.id.sb_evaluationok);
        tvEvaluationok = (TextView) $(R.id.tv_evaluationok);
        llShare = (LinearLayout) $(R.id.ll_share);
        tvShare = (TextView) $(R.id.tv_share);
        ivShare = (ImageView) $(R.id.iv_share);
        iv = (ImageView) $(R.id.iv);
        tv_browse = (TextView) $(R.id.tv_browse);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void setData(final TrendsModel data) {
        // data.userid must be non-null, because equals is called on it.
        isSelf = data.userid.equals(UserSession.getUserid());
        // Only the exact string "N" makes the post playable; any other non-null value, including
        // "n", is treated as locked.
        final boolean isPlay = data.islock.equals("N");
        if (!TextUtils.isEmpty(data.price)) {
            myPrice = data.price;
        }
        String payment = getContext().getResources().getString(R.string.payment);
        String priceSee = getContext().getResources().getString(R.string.price_see);
        String browse = getContext().getResources().getString(R.string.browse);
        String second1 = getContext().getResources().getString(R.string.second1);
        String browse2 = getContext().getResources().getString(R.string.browse2);

        // pictures must hold at least one entry, because index 0 is read in both branches and
        // again below.
        if (isPlay) {
            ll_is_play.setVisibility(View.GONE);
            KLog.d("bianxin>>>" + data.pictures.get(0).converurl);
            RequestOptions options = new RequestOptions().centerCrop().priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate().error(R.drawable.head_default);
            GlideUtils.loadImageViewOptions(getContext(), data.pictures.get(0).converurl, options, iv);
        } else {
            // Locked posts show the price overlay and load the cover with a radius-12 blur and no
            // centerCrop. The label uses data.price directly rather than myPrice, so an empty
            // price shows only the two surrounding strings.
            ll_is_play.setVisibility(View.VISIBLE);
            tv_video_price.setText(payment + data.price + priceSee);
            RequestOptions options = new RequestOptions().priority(Priority.HIGH).skipMemoryCache(true).transform(new BlurTransformation(12)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate().error(R.drawable.head_default);
            GlideUtils.loadImageViewOptions(getContext(), data.pictures.get(0).converurl, options, iv);
        }

        tvEvaluationok.setText(data.evaluationok);

        // The nickname and head photo are only written when present, so a reused holder keeps the
        // previous post's values when they are missing. The title is cleared instead.
        if (!StringUtil.isEmpty(data.nickname))
            tvNickname.setText(data.nickname);
        if (!StringUtil.isEmpty(data.title))
            tvTitle.setText(data.title);
        else
            tvTitle.setText("");
        if (data.smallheadpho != null) {
            RequestOptions options = new RequestOptions().priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate().error(R.drawable.head_default);
            GlideUtils.loadImageViewOptions(getContext(), data.smallheadpho, options, cirheadpho);
        }
        if (data.pictures != null) {
            getAdapterPosition();
        }
        if (type.equals("recomm")) {
            // In "recomm" mode the line is made visible only when unlocktick is not "0"; otherwise
            // it is hidden.
            if (!data.unlocktick.equals("0")) {
                tvSeecount.setVisibility(View.VISIBLE);
                tvSeecount.setText(browse + data.unlocktick + second1);
            } else {
                tvSeecount.setVisibility(View.GONE);
            }
        } else {
            // dateline is read as seconds and converted to milliseconds, so "60" becomes 60000 ms.
            // A null or non-numeric value throws here.
            String time = TimeUtil.getFriendlyTimeSpanByNow(Long.parseLong(data.dateline) * 1000L);
            tvSeecount.setVisibility(View.VISIBLE);
            if (!data.unlocktick.equals("0")) {
                tvSeecount.setText(time + browse + data.unlocktick + second1);
            } else {
                tvSeecount.setText(time);
            }
        }

        // two columns with a 3:4 aspect ratio
        int w = (DimenUtil.getScreenWidth(getContext())-DimenUtil.dp2px(getContext(),6f))/2;
        // The height is computed in integer steps. With a 1080 px screen and 6 dp = 18 px, w =
        // (1080 - 18) / 2 = 531, then 531 / 3 = 177 and 177 * 4 = 708.
        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams( w, w/3 * 4);
        iv.setLayoutParams(para);

        // Stores the author's info in OtherUserInfoDB only when no entry exists yet, then opens
        // their profile.
        cirheadpho.setOnClickListener((v) -> {
            if (OtherUserInfoDB.queryOtherUserInfo(data.userid) == null) {
                OtherUserInfoDB.saveOtherUserInfo(data.userid, data.convertToOtherUserInfo(), 0);
            }
            HomeIntentManager.navToOtherUserInfoActivity(getContext(), data.userid);
        });

        llShare.setOnClickListener((v) -> {
            new ShareBottomDialog(getContext(), data.share).show(fragmentManager);
        });

        // Owner view: the say-hello button is hidden, and the evaluation and say-hello listeners
        // are cleared so a holder reused from another user's post does not keep them.
        if (isSelf) {
            ivDelete.setVisibility(View.VISIBLE);
            llReason.setVisibility(View.VISIBLE);
            dcbSayhellow.setVisibility(View.GONE);
            layoutEvaluationok.setOnClickListener(null);
            dcbSayhellow.setOnClickListener(null);

            // "0" shows browse2 plus "..." in the reason row, "1" shows the operations row
            // instead, and "2" shows data.reason in a second colour. Any other status leaves the
            // rows as set just above.
            if ("0".equals(data.status)) {
                llReason.setVisibility(View.VISIBLE);
                llUseroperation.setVisibility(View.GONE);
                tvReson.setTextColor(Color.parseColor("#004bff"));
                tvReson.setText(browse2 + "...");
            } else if ("1".equals(data.status)) {
                llReason.setVisibility(View.GONE);
                llUseroperation.setVisibility(View.VISIBLE);
            } else if ("2".equals(data.status)) {
                llReason.setVisibility(View.VISIBLE);
                llUseroperation.setVisibility(View.GONE);
                tvReson.setTextColor(Color.parseColor("#df5d4f"));
                tvReson.setText(data.reason);
            }
            // A non-empty reason shows the reason row even when status is "1".
            if (!StringUtil.isEmpty(data.reason)) {
                llReason.setVisibility(View.VISIBLE);
            }

            // The same holder may still be used for a non-owner post later; the else branch hides
            // this control but leaves its listener in place.
            ivDelete.setOnClickListener((v) -> { DeleteTrend(data); });
        } else {
            ivDelete.setVisibility(View.GONE);
            llReason.setVisibility(View.GONE);
            dcbSayhellow.setVisibility(View.VISIBLE);
            llUseroperation.setVisibility(View.VISIBLE);
            dcbSayhellow.setOnClickListener((v) -> {
                new SayHellowDialog(data.userid, data.nickname, data.smallheadpho)
                        .show(fragmentManager);
            });
        }
        // Any sex value other than "2" is passed on as "1".
        String userSex = UserSession.getUserSex().equals("2") ? "2" : "1";

        // Final copies for the anonymous unlock callback; the playable path reads the same values
        // straight from data.
        final String url = data.pictures.get(0).url;
        final String converurl = data.pictures.get(0).converurl;
        final String smallheadpho = data.smallheadpho;
        final String nickname = data.nickname;
        final String userid = data.userid;
        final String userSex1 = userSex;
        final String usernum = data.usernum;

        videoimage.setVisibility(View.VISIBLE);
        videoimage.setContentImage(data.pictures.get(0).converurl, true);

        // isPlay is fixed at bind time, so after an unlock succeeds, a later tap before the row is
        // rebound takes the locked path again.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KLog.d("tlol>>>UnlockTrends=点击了");
                if (isPlay) {
                    UserIntentManager.navToVideoPlayerActivity(getContext(), data.pictures.get(0).url,
                            data.pictures.get(0).converurl, data.userid, userSex1, data.smallheadpho, data.nickname, "3", data.usernum);
                    KLog.d("tlol>>>UnlockTrends=点击了，可以播放");
                } else {
                    // Session users whose sex is "2" only get a toast here and never call
                    // UnlockTrends.
                    if (UserSession.getUserSex().equals("2")) {
                        Toast.makeText(getContext(), "无访问权限！！", Toast.LENGTH_SHORT).show();
                    } else {
                        KLog.d("tlol>>>UnlockTrends=点击了，不可以播放");
                        // A new UserService is created for this request rather than reusing the
                        // field.
                        new UserService().UnlockTrends(data.trendid, new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String model) {
                                //解锁成功
                                KLog.d("tlol>>>UnlockTrends=" + model);
                                // Hides the price overlay and toasts "-" + myPrice + price_see,
                                // for example "-200" followed by that string, before opening the
                                // player.
                                ll_is_play.setVisibility(View.GONE);
                                Toast.makeText(getContext(),"-"+myPrice+getContext().getResources().getString(R.string.price_see),Toast.LENGTH_SHORT).show();

                                KLog.d("ylol>>>video converurl1 = "+converurl);
                                UserIntentManager.navToVideoPlayerActivity(getContext(), url, converurl,userid,userSex1, smallheadpho, nickname, "3", usernum);
                            }
                            @Override
                            public void onFail(int errorCode, String error) {
                                KLog.d("tlol>>>message=" + error);
                                KLog.d("tlol>>>error=" + errorCode);
                                // For error code 619, the error text goes to
                                // PaseJsonData.parseWebViewTag and a fixed no_video_see toast
                                // follows; any other code shows the server's error text as a long
                                // toast.
                                if(errorCode == 619){
                                    PaseJsonData.parseWebViewTag(error, getContext());
                                    Toast.makeText(getContext(),getContext().getResources().getString(R.string.no_video_see),Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Shows a confirmation dialog; deleteTrend is called only when the confirm button is pressed.
     */
    public void DeleteTrend(TrendsModel data) {
        AlertDialog alertDialog = new AlertDialog(getContext()).builder();
        String delete_tr = getContext().getResources().getString(R.string.delete_tr);
        String confirm = getContext().getResources().getString(R.string.confirm);
        String cancel = getContext().getResources().getString(R.string.cancel);
        String delete_tr_fail = getContext().getResources().getString(R.string.delete_tr_fail);
        alertDialog.setMsg(delete_tr);
        alertDialog.setPositiveButton(confirm,(viewc) -> {
            userService.deleteTrend(data.trendid, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // getPosition() is read when the server answers, not when confirm was pressed,
                    // so the posted index reflects the holder's position at that moment.
                    EventBus.getDefault().post(new UnlockEvent.DeleteEvent(getPosition()));
                }
                @Override
                public void onFail(int statusCode, String responeMsg) {
                    // Requires the holder's context to be an Activity, because it is cast here.
                    ToastUtil.showShortToastCenter((Activity) getContext(),delete_tr_fail);
                }
            });
        });
        alertDialog.setNegativeButton(cancel,(viewc) -> {
        });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
}
