/*
 * Inflates view_keyboard_qq into a vertical bar and keeps three states apart: typing, voice
 * (btnTalk shown in place of etChat), and a function panel open in lyKvml. Nothing in the class
 * assigns the view fields, so ButterKnife.bind is what fills them. Each panel key maps to a view
 * registered through addFuncView. Voice mode is read from btnTalk's visibility, not from a flag.
 * Calls go through the hosting MiChatActivity and do nothing in any other context.
 */
package com.mm.michat.chat.ui.widget.emoticons;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.chat.entity.CustomMsgRecord;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.widget.keyboard.adpater.PageSetAdapter;
import com.mm.michat.chat.ui.widget.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.chat.ui.widget.keyboard.widget.EmoticonsEditText;
import com.mm.michat.chat.ui.widget.keyboard.widget.FuncLayout;
import com.mm.michat.home.entity.OtherUserInfoReqParam;

import butterknife.ButterKnife;

/**
 * The chat's input bar: text input with send, hold-to-talk in voice mode, and buttons that open
 * the function panels (emoticons, gifts, photos, more) in the FuncLayout below it, or start a
 * call with the chat's peer.
 */
public class QqEmoticonsKeyBoard extends LinearLayout {

    /**
     * Panel keys in lyKvml. addFuncView has to register views under these same numbers for the
     * panel methods below to open them.
     */
    private static final int FUNC_EMOTICON = 1;
    private static final int FUNC_GIFTS = 2;
    private static final int FUNC_PICS = 3;
    private static final int FUNC_MORE = 7;

    public EmoticonsEditText etChat;
    public Button btnSend;
    public TextView btnTalk;
    public Button btnVoice;
    public Button btnEmoticon;
    public Button btnPlus;
    public ImageView btn_sendgifts;
    public ImageView btnImage;
    public ImageView btnCallVideo;
    public ImageView btn_call_audio;
    public ImageView btnQuickreply;
    public FuncLayout lyKvml;

    private PageSetAdapter pageSetAdapter;
    private SimpleQqGridView emoticonView;

    public QqEmoticonsKeyBoard(Context context) {
        this(context, null);
    }

    public QqEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_keyboard_qq, this);
        // Has to run before the view fields are used below; they stay null until then.
        ButterKnife.bind(this);
        // The panel area starts hidden.
        lyKvml.setVisibility(GONE);
        // Send replaces "more" while there is text to send.
        etChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cleared text brings back btnPlus; any character, even a space, shows send.
                boolean hasText = !TextUtils.isEmpty(s);
                btnSend.setVisibility(hasText ? VISIBLE : GONE);
                btnPlus.setVisibility(hasText ? GONE : VISIBLE);
            }
        });
        // Typing brings the soft keyboard back, so an open panel gives way to it.
        etChat.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && lyKvml.isFuncShowing()) {
                    lyKvml.hideAllFuncView();
                }
                // Returning false lets the edit text still handle the touch itself, for example to
                // place the cursor.
                return false;
            }
        });
    }

    public EmoticonsEditText getEtChat() {
        return etChat;
    }

    public Button getBtnSend() {
        return btnSend;
    }

    public TextView getBtnTalk() {
        return btnTalk;
    }

    public void setBtnTalkOnTouchListener(OnTouchListener listener) {
        btnTalk.setOnTouchListener(listener);
    }

    /**
     * The emoticon page sets, shown by the emoticon panel (key 1), whether it is added before or
     * after this call.
     */
    public void setAdapter(PageSetAdapter adapter) {
        // Kept so that a grid added later through addFuncView can still receive it.
        this.pageSetAdapter = adapter;
        if (emoticonView != null) {
            emoticonView.setAdapter(adapter);
        }
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener listener) {
        lyKvml.addOnKeyBoardListener(listener);
    }

    public void addFuncView(int key, View view) {
        // Only the last SimpleQqGridView added is remembered, and that is the one setAdapter
        // reaches.
        if (view instanceof SimpleQqGridView) {
            emoticonView = (SimpleQqGridView) view;
        }
        if (view instanceof SimpleQqGridView && pageSetAdapter != null) {
            ((SimpleQqGridView) view).setAdapter(pageSetAdapter);
        }
        lyKvml.addFuncView(key, view);
    }

    /**
     * Closes the soft keyboard and any open panel.
     */
    public void reset() {
        EmoticonsKeyboardUtils.closeSoftKeyboard(etChat);
        lyKvml.hideAllFuncView();
    }

    private boolean isVoiceMode() {
        // Because the mode is read from visibility, btnTalk and etChat should only change through
        // setVoiceMode, which keeps them opposite.
        return btnTalk.getVisibility() == VISIBLE;
    }

    private void setVoiceMode(boolean voice) {
        btnTalk.setVisibility(voice ? VISIBLE : GONE);
        etChat.setVisibility(voice ? GONE : VISIBLE);
        // The button's label changes with the mode.
        btnVoice.setText(voice ? "键盘" : "语音");
    }

    private void toggleFuncView(int key) {
        // A panel is of no use with the edit text hidden, so voice mode is left first.
        if (isVoiceMode()) {
            setVoiceMode(false);
        }
        lyKvml.toggleFuncView(key, etChat);
    }

    /**
     * Switches between typing and hold-to-talk; leaving voice mode gives the keyboard back.
     */
    void btn_voice() {
        if (isVoiceMode()) {
            setVoiceMode(false);
            // Leaving voice mode goes straight back to typing.
            EmoticonsKeyboardUtils.openSoftKeyboard(etChat);
        } else {
            // reset first, so neither the keyboard nor a panel stays open over the talk button.
            reset();
            setVoiceMode(true);
        }
    }

    void btn_emoticon() {
        toggleFuncView(FUNC_EMOTICON);
    }

    void btn_plug() {
        toggleFuncView(FUNC_MORE);
    }

    void btn_sendgifts() {
        toggleFuncView(FUNC_GIFTS);
    }

    void btn_image() {
        toggleFuncView(FUNC_PICS);
    }

    void btn_camera() {
        call(CustomMsgRecord.CUSTOM_VIDEO);
    }

    void btn_call_audio() {
        call(CustomMsgRecord.CUSTOM_AUDIO);
    }

    /**
     * Video (1000) or audio (1001) call with the peer of the chat screen this bar sits in.
     */
    private void call(int type) {
        // Outside a MiChatActivity there is no peer to call, so nothing happens.
        if (!(getContext() instanceof MiChatActivity)) {
            return;
        }
        // The keyboard and panels close before the call starts.
        reset();
        MiChatActivity activity = (MiChatActivity) getContext();
        OtherUserInfoReqParam friend = activity.getFriendPersonalInfo();
        // The peer's profile may not be loaded yet; then no call is started.
        if (friend != null) {
            activity.callAudioOrVideo(activity, type, friend.userid, "message");
        }
    }

    /**
     * Offers the saved quick replies (those of the call screen); a chosen one goes into the input.
     */
    void btnQuickreply() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.quickreply_popwindow, null);
        final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Reads the replies from the refusemessage preferences. A slot never saved falls back to
        // its built-in text, so all three buttons always get a label.
        SPUtil sp = new SPUtil("refusemessage");
        int[] ids = {R.id.rb_quick1, R.id.rb_quick2, R.id.rb_quick3};
        String[] texts = {sp.getString("refuseone", "现在不方便接电话"), sp.getString("refusetwo", "请半小时后再打来"),
                sp.getString("refusethree", "亲爱的 先送我礼物哦~")};
        // ids and texts are parallel arrays, matched by index.
        for (int i = 0; i < ids.length; i++) {
            // Final so that each listener reads the text of its own button.
            final TextView quick = (TextView) contentView.findViewById(ids[i]);
            quick.setText(texts[i]);
            quick.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reply goes into etChat, so voice mode is left first to make it visible.
                    // Nothing is sent here; the user still presses send.
                    if (isVoiceMode()) {
                        setVoiceMode(false);
                    }
                    etChat.setText(quick.getText());
                    // The cursor goes to the end so the user can keep typing after the reply.
                    etChat.setSelection(etChat.length());
                    window.dismiss();
                }
            });
        }
        contentView.findViewById(R.id.ib_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        // Centred in the window; this bar serves only as the anchor that gives the popup its
        // window.
        window.showAtLocation(this, Gravity.CENTER, 0, 0);
    }
}
