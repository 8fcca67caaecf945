/*
 * Fetches one user's comment tags once at start-up and shows them with progress, empty and error
 * states. initView builds the adapter and title. initData then asks UserService.getUserComment for
 * the id from the intent and switches the list's state by the outcome. Each row renders one tag as
 * text followed by its count.
 */
package com.mm.michat.home.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.michat.R;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.entity.CommentBean;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.service.UserService;

/**
 * Lists the comment tags other users gave the user of the "userid" extra, each with its count.
 */
public class OtherUserCommentActivity extends MichatBaseActivity {

    /**
     * Not assigned in this class. It must be set before initView, which dereferences it for the
     * adapter and the empty view.
     */
    EasyRecyclerView easyrectclerviewHonors;

    private String userid;
    private RecyclerArrayAdapter<CommentBean.ListBean> commentAdapter;

    @Override
    protected void getIntentData() {
        // May be null when the extra is missing. initView's self check allows for that, and the
        // value reaches the request unchanged.
        userid = getIntent().getStringExtra("userid");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_otheruserhonors;
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        titleBar.setLeftImage(R.drawable.top_back_icon_s);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        // Own-profile test: a null or empty id is never self, so such a screen gets the other-user
        // title.
        boolean self = !StringUtil.isEmpty(userid) && userid.equals(UserSession.getUserid());
        titleBar.setCenterText(self ? "我的评价" : "TA的评价", R.color.white);
        titleBar.setTitleBarCall(this);
        commentAdapter = new RecyclerArrayAdapter<CommentBean.ListBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new CommentViewHolder(parent);
            }
        };
        easyrectclerviewHonors.setLayoutManager(new LinearLayoutManager(this));
        // After the adapter is attached, the shared layout's empty view gets its picture and
        // no-comments text for this screen.
        easyrectclerviewHonors.setAdapter(commentAdapter);
        ((ImageView) easyrectclerviewHonors.getEmptyView().findViewById(R.id.iv_empty)).setImageResource(R.mipmap.recycleview_giftsenpty);
        ((TextView) easyrectclerviewHonors.getEmptyView().findViewById(R.id.tv_empty)).setText("还没有评价哦~");
    }

    @Override
    protected void initData() {
        easyrectclerviewHonors.showProgress();
        new UserService().getUserComment(userid, new ReqCallback<CommentBean>() {
            @Override
            public void onSuccess(CommentBean data) {
                // Cleared first so a repeated success cannot add rows twice. A null or empty list
                // then shows the empty view instead.
                commentAdapter.clear();
                if (data.getList() == null || data.getList().isEmpty()) {
                    easyrectclerviewHonors.showEmpty();
                    return;
                }
                commentAdapter.addAll(data.getList());
                easyrectclerviewHonors.showRecycler();
            }

            @Override
            public void onFail(int errCode, String msg) {
                easyrectclerviewHonors.showError();
            }
        });
    }

    class CommentViewHolder extends BaseViewHolder<CommentBean.ListBean> {
        /**
         * Field initializers run after the super constructor has inflated item_label, so $ has a
         * view to search.
         */
        TextView tvLabel = $(R.id.tv_label);

        CommentViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_label);
        }

        @Override
        public void setData(CommentBean.ListBean data) {
            // Example: tag "kind" with num 3 shows "kind X3".
            tvLabel.setText(data.getTag() + " X" + data.getNum());
        }
    }
}
