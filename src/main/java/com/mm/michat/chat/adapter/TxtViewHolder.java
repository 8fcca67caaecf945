/*
 * Binds one text chat message to a row view, in either the sender or the receiver layout. The
 * constructor looks up the shared views, plus either the sender-only resend, spinner, error and
 * layout views or the receiver-only layout, depending on the flag it is given. onBind then takes
 * the side from the message itself. It shows either a revoke notice or the full bubble with date,
 * avatar, read marker, send-state controls and charge label, and it wires the click, long-click,
 * resend and avatar listeners inherited from the base holder. applyStyle sizes and colours the
 * bubble, date and avatar from a MessageListViewStyle, and two getters expose the text and avatar
 * views.
 */
package com.mm.michat.chat.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.base.utils.ChatPersonHead;
import com.mm.michat.base.utils.SendMessageVideoUtils;
import com.mm.michat.base.utils.SendMessageVoiceUtils;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.TimeUtil;
import com.mm.michat.base.utils.rom.SetChatUnreadDistanceUtils;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.chat.ui.widget.MessageListViewStyle;
import com.mm.michat.chat.ui.widget.emoticons.QqEmoticonsUtil;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.new_message_db.MessageStatus;

public class TxtViewHolder<MESSAGE extends MessageBean> extends BaseMessageViewHolder<MESSAGE> implements MsgListAdapter.DefaultMessageViewHolder {
    private String TAG = TxtViewHolder.class.getCanonicalName();

    protected TextView isRead;
    protected TextView charge;
    protected AlxUrlTextView mMsgTv;
    protected TextView mDateTv;
    protected CircleImageView mAvatarIv;
    protected TextView mDisplayNameTv;
    protected TextView michat_tv_revoke;

    /**
     * Starts as the constructor argument and is replaced on every onBind by message.isSelf > 0;
     * applyStyle reads whichever value is current when it runs.
     */
    protected boolean mIsSender;
    protected boolean mIsPeerRead = false;
    protected ImageButton mResendIb;
    protected ProgressBar mSendingPb;

    protected AlxUrlTextView tvSendfailederrormessage;
    protected RelativeLayout recv_layout1;
    protected LinearLayout send_layout1;

    public TxtViewHolder(final View itemView, boolean isSender) {
        super(itemView);
        mIsSender = isSender;
        isRead = (TextView) itemView.findViewById(R.id.txt_isread);
        charge = (TextView) itemView.findViewById(R.id.txt_charge);
        mMsgTv = (AlxUrlTextView) itemView.findViewById(R.id.michat_tv_msgitem_message);
        mDateTv = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_date);
        mAvatarIv = (CircleImageView) itemView.findViewById(R.id.michat_iv_msgitem_avatar);
        mDisplayNameTv = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_display_name);
        michat_tv_revoke = (TextView) itemView.findViewById(R.id.michat_tv_revoke);

        // Only the fields for the side given to the constructor are looked up; the fields for the
        // other side stay null.
        if (mIsSender) {
            mResendIb = (ImageButton) itemView.findViewById(R.id.michat_ib_msgitem_resend);
            mSendingPb = (ProgressBar) itemView.findViewById(R.id.michat_pb_msgitem_sending);
            send_layout1 = (LinearLayout) itemView.findViewById(R.id.send_layout1);
            tvSendfailederrormessage = (AlxUrlTextView) itemView.findViewById(R.id.tv_sendfailederrormessage);
        } else {
            recv_layout1 = (RelativeLayout) itemView.findViewById(R.id.recv_layout1);
        }
    }

    @Override
    public void onBind(final MESSAGE message) {


        // Any exception thrown while binding is printed and swallowed, so the row keeps whatever
        // state was set before the failing step.
        try {
            // isSelf and peer_read are numeric flags; any value above zero counts as true, and
            // zero or a negative value counts as false.
            mIsSender = message.isSelf > 0;
            mIsPeerRead = message.getPeer_read() > 0;
            Log.i(TAG, "message.getDesrc() = " + message.getDesrc());
            // In the revoke branch only the revoke text and the date are updated and the bubble
            // layout for the side is hidden; the message text, avatar and listeners from an
            // earlier bind are left as they were.
            if(message.getStatus() == MessageStatus.msg_has_revoke){
                michat_tv_revoke.setVisibility(View.VISIBLE);
                if (mDateTv != null) {
                    mDateTv.setVisibility(message.getHasTime() ? View.VISIBLE : View.GONE);
                    mDateTv.setText(TimeUtil.getChatTimeStr(message.getMsg_timestamp()));
                }
                String other_txt = michat_tv_revoke.getContext().getResources().getString(R.string.recycle_message_other);
                String my_txt = michat_tv_revoke.getContext().getResources().getString(R.string.recycle_message);
                if(mIsSender){
                    send_layout1.setVisibility(View.GONE);
                    michat_tv_revoke.setText(my_txt);

                }else{
                    // A received revoke shows the message's desrc when it is non-empty, and
                    // otherwise the generic other-party string.
                    michat_tv_revoke.setText(TextUtils.isEmpty(message.getDesrc()) ? other_txt : message.getDesrc());
                    recv_layout1.setVisibility(View.GONE);
                }
            }else {
                // The revoke notice has to be hidden explicitly because a holder that showed a
                // revoked message can be reused for a normal one.
                michat_tv_revoke.setVisibility(View.GONE);
                setEmoticonsContent(mMsgTv, message.getSummary());

                if (mDateTv != null) {
                    mDateTv.setVisibility(message.getHasTime() ? View.VISIBLE : View.GONE);
                    mDateTv.setText(TimeUtil.getChatTimeStr(message.getMsg_timestamp()));
                    // The unread-distance positioning is applied only in this branch, not for
                    // revoked messages.
                    SetChatUnreadDistanceUtils.getInstace().setPosition(mDateTv,message);
                }

                if (mIsSender) {
                    // Made visible again because a revoked bind on this same holder sets it to
                    // GONE.
                    send_layout1.setVisibility(View.VISIBLE);
                    ChatPersonHead.getPrivateHeadIcon(UserSession.getSelfHeadpho(),mAvatarIv);

                    // The read marker needs both peer_read above zero and status 2; any other
                    // status hides it, even when the peer has read the message.
                    if (mIsPeerRead && message.getStatus() == 2) {
                        isRead.setVisibility(View.VISIBLE);
                    } else {
                        isRead.setVisibility(View.GONE);
                    }

                    // For status 1 the spinner or the resend button shows, depending on the
                    // timestamp check. Status 3 always offers resend, and may show an error text.
                    // Status 2 and any other value hide the spinner, the resend button and the
                    // error text.
                    switch (message.getStatus()) {
                        case 1:
                            // When TimeUtil.MsgSendStatus returns true for the message timestamp,
                            // the resend button replaces the spinner; otherwise the spinner stays
                            // visible and resend is hidden.
                            if (TimeUtil.MsgSendStatus(message.getMsg_timestamp())) {
                                mSendingPb.setVisibility(View.GONE);
                                mResendIb.setVisibility(View.VISIBLE);
                                mResendIb.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mMsgResendListener != null) {
                                            mMsgResendListener.onMessageResend(message);
                                        }
                                    }
                                });
                            }else {
                                mSendingPb.setVisibility(View.VISIBLE);
                                mResendIb.setVisibility(View.GONE);
                            }
                            tvSendfailederrormessage.setVisibility(View.GONE);

                            break;

                        case 3:
                            mSendingPb.setVisibility(View.GONE);
                            mResendIb.setVisibility(View.VISIBLE);

                            mResendIb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mMsgResendListener != null) {
                                        mMsgResendListener.onMessageResend(message);
                                    }
                                }
                            });

                            int custom_int = message.getCustom_int();
                            // The error text shows only if custom_int is in 120001..120099, is
                            // neither the voice nor the video upload-failure code, and custom_ext4
                            // is non-empty. For example, 120005 with a non-empty ext4 shows it,
                            // while 120100 or an empty ext4 hides it.
                            if ((custom_int >= 120001 && custom_int < 120100) && (custom_int != SendMessageVoiceUtils.uploadVoiceFailedErrorCode && custom_int != SendMessageVideoUtils.uploadVideoFailedErrorCode)&&!StringUtil.isEmpty(message.getCustom_ext4())) {
                                tvSendfailederrormessage.setText(message.getCustom_ext4());
                                tvSendfailederrormessage.setVisibility(View.VISIBLE);
                            } else {
                                tvSendfailederrormessage.setVisibility(View.GONE);
                            }

                            break;
                        case 2:
                            mSendingPb.setVisibility(View.GONE);
                            mResendIb.setVisibility(View.GONE);
                            tvSendfailederrormessage.setVisibility(View.GONE);
                            break;
                        default:
                            mSendingPb.setVisibility(View.GONE);
                            mResendIb.setVisibility(View.GONE);
                            tvSendfailederrormessage.setVisibility(View.GONE);
                            break;

                    }
                } else {
                    recv_layout1.setVisibility(View.VISIBLE);
                    isRead.setVisibility(View.GONE);
                    ChatPersonHead.getPersonHeadIcon(message.getUser_id(),mAvatarIv);

                }
                // Amounts above 0.0001 get a leading plus sign. Negative amounts, and positive
                // ones up to 0.0001, are shown through plain string concatenation. Exactly zero
                // hides the label.
                if (message.getCharge() != 0) {
                    if (message.getCharge() > 0.0001) {
                        charge.setText("+" + message.getCharge());
                    } else {
                        charge.setText("" + message.getCharge());
                    }
                    charge.setVisibility(View.VISIBLE);
                } else {
                    charge.setVisibility(View.GONE);
                }

                // Listeners are set again on every bind so that each closure captures the current
                // message rather than one from an earlier bind.
                mMsgTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMsgClickListener != null) {
                            mMsgClickListener.onMessageClick(message);
                        }
                    }
                });

                // Returns true to consume the long press even when no long-click listener is set,
                // so no plain click follows it.
                mMsgTv.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mMsgLongClickListener != null) {
                            mMsgLongClickListener.onMessageLongClick(message);
                        }
                        return true;
                    }
                });

                mAvatarIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAvatarClickListener != null) {
                            mAvatarClickListener.onAvatarClick(message);
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void applyStyle(MessageListViewStyle style) {
        // The bubble width is capped at the window width times the bubble fraction, truncated to
        // an int. For example, 1080 × 0.6 gives 648 pixels.
        mMsgTv.setMaxWidth((int) (style.getWindowWidth() * style.getBubbleMaxWidth()));
        // Uses mIsSender as it is at call time: the constructor value before any bind, and the
        // last message's isSelf after one.
        if (mIsSender) {
            mMsgTv.setBackgroundDrawable(style.getSendBubbleDrawable());
            mMsgTv.setTextSize(style.getSendBubbleTextSize());
            mMsgTv.setPadding(style.getSendBubblePaddingLeft(), style.getSendBubblePaddingTop(),
                    style.getSendBubblePaddingRight(), style.getSendBubblePaddingBottom());
            if (style.getSendingProgressDrawable() != null) {
                mSendingPb.setProgressDrawable(style.getSendingProgressDrawable());
            }
            if (style.getSendingIndeterminateDrawable() != null) {
                mSendingPb.setIndeterminateDrawable(style.getSendingIndeterminateDrawable());
            }
        } else {
            mMsgTv.setBackgroundDrawable(style.getReceiveBubbleDrawable());
            mMsgTv.setTextSize(style.getReceiveBubbleTextSize());
            mMsgTv.setPadding(style.getReceiveBubblePaddingLeft(), style.getReceiveBubblePaddingTop(),
                    style.getReceiveBubblePaddingRight(), style.getReceiveBubblePaddingBottom());

            // The display name is only ever made visible here, when the style value is 1; it is
            // never hidden by this method.
            if (style.getShowDisplayName() == 1) {
                mDisplayNameTv.setVisibility(View.VISIBLE);
            }
        }

        mDateTv.setTextSize(style.getDateTextSize());
        mDateTv.setTextColor(style.getDateTextColor());

        // The avatar size is applied by changing the existing layout params and assigning them
        // back, so the view lays out again.
        ViewGroup.LayoutParams lp = mAvatarIv.getLayoutParams();
        lp.width = style.getAvatarWidth();
        lp.height = style.getAvatarHeight();
        mAvatarIv.setLayoutParams(lp);
    }

    public TextView getMsgTextView() {
        return mMsgTv;
    }

    public CircleImageView getAvatar() {
        return mAvatarIv;
    }

    /**
     * Text that contains "<a href=" is set as is on the URL-aware view; any other text goes
     * through the emoticon filter. A null summary throws here, and onBind's catch absorbs it.
     */
    public void setEmoticonsContent(AlxUrlTextView tvContent, String msgContent){
        if (msgContent.contains("<a href=")){
            tvContent.setText(msgContent);
        }else {
            QqEmoticonsUtil.spannableEmoticonFilter(tvContent,msgContent);
        }
    }
}
