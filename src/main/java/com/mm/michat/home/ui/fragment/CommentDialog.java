/*
 * Lists the comment labels as toggle tags, collects the selected ones in chosen and sends them on
 * commit. initView inflates one tag view per label and wires the close and commit buttons. commit
 * refuses an empty selection; otherwise it joins the labels and calls
 * FriendshipService.commentUser. It closes on success and shows the server message on failure.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.login.entity.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity styled as a dialog, opened after a video call of more than three minutes: the caller
 * picks tags for the other user ("userid") from the configured comment labels and sends them for
 * the call ("CallId"); the tags go as one text joined by "|".
 */
public class CommentDialog extends MichatBaseActivity {

    /**
     * Null when the "CallId" extra is missing; it is passed to the request as is.
     */
    private String callId;
    /**
     * Labels in the order they were selected; toggling a tag off removes it again. Example: tap A,
     * tap B, tap A leaves [B].
     */
    private final List<String> chosen = new ArrayList<>();
    private final FriendshipService friendshipService = new FriendshipService();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_comment_dialog;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // A window feature can only be requested before content is set, so this is done here
        // instead of in initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        callId = getIntent().getStringExtra("CallId");
    }

    @Override
    protected void initView() {
        super.initView();
        // A woman comments on a man and the other way round.
        List<String> labels = "2".equals(UserSession.getUserSex())
                ? MiChatApplication.boyCommentContent : MiChatApplication.girlCommentContent;
        LinearLayout tags = (LinearLayout) findViewById(R.id.ll_comment_tags);
        for (final String label : labels) {
            final TextView tag = (TextView) getLayoutInflater().inflate(R.layout.item_comment_tag, tags, false);
            tag.setText(label);
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view's own selected state drives the list: it is flipped first, then
                    // decides whether the label is added or removed.
                    tag.setSelected(!tag.isSelected());
                    if (tag.isSelected()) {
                        chosen.add(label);
                    } else {
                        chosen.remove(label);
                    }
                }
            });
            tags.addView(tag);
        }
        findViewById(R.id.iv_comment_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_comment_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    private void commit() {
        // No request is sent for an empty selection; the user gets a hint instead.
        if (chosen.isEmpty()) {
            ToastUtil.showShortToastCenter("请选择评价");
            return;
        }
        // Example: chosen [funny, kind] is sent as "funny|kind".
        friendshipService.commentUser(callId, TextUtils.join("|", chosen), new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtil.showShortToastCenter(getResources().getString(R.string.success));
                finish();
            }

            @Override
            public void onFail(int errCode, String msg) {
                // The dialog stays open on failure so the user can commit again.
                ToastUtil.showShortToastCenter(msg);
            }
        });
    }
}
