/*
 * Activity drawn as a full-screen, title-less dialog that offers to follow the user whose id
 * arrives in the "userid" intent extra. initView fills the avatar and nickname from the locally
 * cached OtherUserInfoDB record. The follow button sends FriendshipService.followUser and finishes
 * the activity without waiting for the result. On success the callback marks the cached record as
 * followed and shows a toast; on failure it shows the server message.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.entity.OtherUserInfoReqParam;

public class FollowDialog extends MichatBaseActivity {


    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.civ_friendhead)
    CircleImageView civFriendhead;
    @BindView(R.id.rl_headpho)
    RelativeLayout rlHeadpho;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rb_follow)
    RoundButton rbFollow;
    @BindView(R.id.ll_guard)
    LinearLayout llGuard;

    String userid;
    FriendshipService friendshipService = new FriendshipService();
    /**
     * Replaced in initView by the database lookup, which can return null, so every later use
     * checks for null first.
     */
    OtherUserInfoReqParam otherUserInfo = new OtherUserInfoReqParam();


    @Override
    protected int getLayoutResId() {
        return R.layout.follow_dialog;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Fullscreen flags and the no-title feature are set here because requestWindowFeature only
        // takes effect before content is added to the window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // The same id is used both for the cache lookup and for the follow request.
        userid = getIntent().getStringExtra("userid");
    }

    @Override
    protected void initView() {
        super.initView();
       otherUserInfo = OtherUserInfoDB.getOtherUserInfo(userid);
        if (otherUserInfo != null) {
            // The avatar loads only when a URL is cached, with priority high and a default head
            // image if loading fails.
            if (!StringUtil.isEmpty(otherUserInfo.smallheadpho)) {
                RequestOptions options = new RequestOptions()
                        .priority(Priority.HIGH)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.head_default);
                GlideUtils.loadImageViewOptions(FollowDialog.this,otherUserInfo.smallheadpho,options,civFriendhead);
            }

            if (!StringUtil.isEmpty(otherUserInfo.nickname)) {
                tvNickname.setText(otherUserInfo.nickname);
            } else {
                // A missing nickname hides the view instead of showing an empty line.
                tvNickname.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * ButterKnife wires both buttons to this method, and the view id selects the action.
     */
    @OnClick({R.id.rb_follow, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_follow:
                friendshipService.followUser(userid, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String unfried) {
                        if (otherUserInfo != null) {
                            // Updates the in-memory copy and the database row, so later reads of
                            // the cache see "Y" for isfollow.
                            otherUserInfo.isfollow = "Y";
                        }
                        OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(userid, "Y");
                        String tip = FollowDialog.this.getResources().getString(R.string.success);
                        ToastUtil.showShortToastCenter(FollowDialog.this.getResources().getString(R.string.follow) + tip);
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        ToastUtil.showShortToastCenter(errmsg);
                    }
                });
                // Runs as soon as the request is sent; the toast and cache update come later from
                // the callback.
                finish();
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }
}
