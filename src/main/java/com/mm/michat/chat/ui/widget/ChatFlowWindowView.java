/*
 * Builds a banner view for one incoming message and adds it straight to the WindowManager at the
 * top of the screen. It removes the banner after SHOW_DURATION or on a tap. The view and the
 * WindowManager are kept in fields so that the tap listener and the delayed Runnable, both on the
 * main looper, can share dismiss. Sender details come from the message first and from the local
 * user database second.
 */
package com.mm.michat.chat.ui.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.utils.manager.ChatIntentManager;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.entity.OtherUserInfoReqParam;

/**
 * New-message banner shown over other apps while this app is in the background: the sender's
 * avatar and name and the message's summary. A tap opens the chat with the sender; it goes away
 * by itself after a few seconds.
 */
public class ChatFlowWindowView {

    /**
     * Milliseconds the banner stays, 4 seconds, before the posted Runnable removes it.
     */
    private static final long SHOW_DURATION = 4000;

    /**
     * The application context, so the banner holds on to no activity.
     */
    private final Context mContext = MiChatApplication.getContext();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WindowManager wm;
    private View view;

    public void showChatFlowView(final ChatMessage chatMessage) {
        if (chatMessage == null) {
            return;
        }
        view = View.inflate(mContext, R.layout.chat_window_notification, null);
        CircleImageView head = (CircleImageView) view.findViewById(R.id.img_head1);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);

        final String sender = chatMessage.getSender();
        OtherUserInfoReqParam user = chatMessage.getFromUser();
        // The message may carry no sender profile, in which case the local store is tried. If that
        // also fails, the raw sender id stands in for the name.
        if (user == null) {
            user = OtherUserInfoDB.getOtherUserInfo(sender);
        }
        // Example: a profile with an empty nickname shows the sender id instead.
        tvName.setText(user != null && !StringUtil.isEmpty(user.nickname) ? user.nickname : sender);
        tvContent.setText(chatMessage.getSummary());
        if (user != null && !StringUtil.isEmpty(user.smallheadpho)) {
            Glide.with(mContext).load(user.smallheadpho).into(head);
        } else {
            head.setImageResource(R.drawable.head_default);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ChatIntentManager.navPopToHomeAcitivy(sender);
            }
        });

        int type;
        // Overlay windows need TYPE_APPLICATION_OVERLAY from Android 8.0 on; older releases use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Full width and its own height. Not focusable and not touch-modal, so touches outside the
        // banner still reach whatever is underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.addView(view, params);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, SHOW_DURATION);
    }

    private void dismiss() {
        // getParent turns null once the view is removed, so when a tap is followed by the timer,
        // only the first call removes the view.
        if (view != null && view.getParent() != null) {
            wm.removeView(view);
        }
    }
}
