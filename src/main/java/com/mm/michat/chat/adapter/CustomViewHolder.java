/*
 * Renders one chat row for the custom message kinds: audio and video call notes, system notices,
 * gifts, private gifts, profile cards, locations, mini-games and photo requests with their
 * results. onBind reads the message summary and hands it to one show* helper, which hides every
 * other panel and shows its own. It then sets the avatar, read marker and send-status views and
 * wires click listeners that forward the message to the listener fields of BaseMessageViewHolder.
 * The constructor looks up every view once, and applyStyle sizes and skins the bubbles. Holders
 * are reused across rows, so each bind must reset what an earlier bind showed; mIsSender and
 * gameResultRunnable carry state between binds.
 */
package com.mm.michat.chat.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.ChatPersonHead;
import com.mm.michat.base.utils.GsonUtil;
import com.mm.michat.base.utils.JsonParse;
import com.mm.michat.base.utils.SendMessageVideoUtils;
import com.mm.michat.base.utils.SendMessageVoiceUtils;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.TimeUtil;
import com.mm.michat.base.utils.rom.SetChatUnreadDistanceUtils;
import com.mm.michat.chat.entity.CustomCardJson;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.GiftMessageInfo;
import com.mm.michat.chat.entity.LocationInfoBean;
import com.mm.michat.chat.entity.SmallGameMessageInfo;
import com.mm.michat.chat.ui.widget.BubbleImageView;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.chat.ui.widget.MessageListViewStyle;
import com.mm.michat.common.widget.AlxUrlRoundButton;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.personal.entity.DemandPhoBean;

/**
 * Generic over the stored message type so the adapter can bind any MessageBean subtype; the
 * listener fields and mContext used below are inherited from BaseMessageViewHolder, and the
 * MsgListAdapter.DefaultMessageViewHolder interface lets the adapter treat this holder like its
 * built-in ones.
 */
public class CustomViewHolder<MESSAGE extends MessageBean> extends BaseMessageViewHolder<MESSAGE> implements MsgListAdapter.DefaultMessageViewHolder {
    String TAG = CustomViewHolder.class.getSimpleName();

    protected AlxUrlTextView mMsgTv;
    protected TextView mDateTv;
    protected CircleImageView mAvatarIv;
    protected TextView mDisplayNameTv;
    protected ImageButton mResendIb;
    protected ProgressBar mSendingPb;
    protected AlxUrlRoundButton michat_tv_system_msg;
    /**
     * Starts as the constructor's isSender but is overwritten on every onBind from message.isSelf,
     * so applyStyle and the gift text read whatever the latest bound message said.
     */
    protected boolean mIsSender;
    /**
     * True when the bound message's peer_read field is above zero; combined with status 2 in
     * onBind to decide whether the read label shows.
     */
    protected boolean mIsPeerRead = false;
    protected TextView isRead;
    protected TextView charge;

    /**
     * Uses the framework's CircleImageView class, not the chat widget class used for the avatar
     * and the private-gift heads, so the casts in the constructor must match the layout's view
     * classes.
     */
    protected com.mm.framework.widget.CircleImageView gift_image;
    protected LinearLayout gift_message_layout;
    TextView michat_tv_gift_message;
    TextView gift_num;

    //私聊礼物信息
    protected CircleImageView img_head1;
    protected CircleImageView img_head2;
    protected LinearLayout spec_gift_message_layout;
    TextView spec_michat_tv_gift_message;
    ImageView img_spec_gift_bg;
    TextView spec_gift_num;

    protected LinearLayout card_message_layout;
    protected ImageView img_card_icon;
    protected TextView txt_card_title;
    protected TextView txt_card_age;
    protected TextView txt_card_height;
    protected TextView txt_card_bhw;
    protected TextView txt_card_desrc;

    protected LinearLayout llGame;
    protected ImageView ivGame;

    protected LinearLayout llLocation;
    protected ImageView ivLocation;
    protected TextView tvLocationTitle;

    /**
     * The sender-side photo-request views below are assigned only when the holder is built with
     * isSender true; on a receiver holder they stay null.
     */
    protected LinearLayout llSend_demandpho;//请求聊天照片
    protected ImageButton ivSend_demandpho_revocation;//撤销照片请求
    protected TextView tvSend_demandphotitle;//发送请求提示
    protected TextView tvSend_demandphostute;
    protected LinearLayout llSend_demandpho_result;//请求聊天照片结果
    protected BubbleImageView ivSend_demandpho_result;
    protected AlxUrlTextView tvSendfailederrormessage;//发送失败错误提示信息
    /**
     * The receiver-side photo-request views below are assigned only when the holder is built with
     * isSender false; on a sender holder they stay null.
     */
    protected LinearLayout llReceive_demandpho;//收到的照片请求
    protected TextView tvReceive_demand_title;
    protected TextView tvReceive_demandpho_cancle;
    protected TextView tvReceive_demandpho_commit;
    protected LinearLayout llReceive_demandpho_result;
    protected BubbleImageView ivReceive_demandpho_result;

    /**
     * Looks up every child view once so binds only change content and visibility; isSender picks
     * which of the two photo-request view sets is looked up.
     */
    public CustomViewHolder(View itemView, boolean isSender) {
        super(itemView);

        mIsSender = isSender;
        // findViewById returns null for an id the inflated layout lacks, which is why most later
        // visibility changes check for null before touching a view.
        mMsgTv = (AlxUrlTextView) itemView.findViewById(R.id.michat_tv_msgitem_message);
        mDateTv = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_date);
        mAvatarIv = (CircleImageView) itemView.findViewById(R.id.michat_iv_msgitem_avatar);
        mDisplayNameTv = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_display_name);
        mResendIb = (ImageButton) itemView.findViewById(R.id.michat_ib_msgitem_resend);
        mSendingPb = (ProgressBar) itemView.findViewById(R.id.michat_pb_msgitem_sending);
        michat_tv_system_msg = (AlxUrlRoundButton) itemView.findViewById(R.id.michat_tv_system_msg);
        isRead = (TextView) itemView.findViewById(R.id.txt_isread);
        charge = (TextView) itemView.findViewById(R.id.txt_charge);
        //礼物信息
        gift_image = (com.mm.framework.widget.CircleImageView) itemView.findViewById(R.id.gift_image);
        gift_message_layout = (LinearLayout) itemView.findViewById(R.id.gift_message_layout);
        michat_tv_gift_message = (TextView) itemView.findViewById(R.id.michat_tv_gift_message);
        gift_num = (TextView) itemView.findViewById(R.id.gift_num);

        //私聊礼物
        img_head1 = (CircleImageView) itemView.findViewById(R.id.img_head1);
        img_head2 = (CircleImageView) itemView.findViewById(R.id.img_head2);
        spec_gift_message_layout = (LinearLayout) itemView.findViewById(R.id.spec_gift_message_layout);
        spec_michat_tv_gift_message = (TextView) itemView.findViewById(R.id.spec_michat_tv_gift_message);
        img_spec_gift_bg = (ImageView) itemView.findViewById(R.id.img_spec_gift_bg);
        spec_gift_num= (TextView) itemView.findViewById(R.id.spec_gift_num);

        //自定义卡片
        card_message_layout = (LinearLayout) itemView.findViewById(R.id.card_message_layout);
        img_card_icon = (ImageView) itemView.findViewById(R.id.img_card_icon);
        txt_card_title = (TextView) itemView.findViewById(R.id.txt_card_title);
        txt_card_age = (TextView) itemView.findViewById(R.id.txt_card_age);
        txt_card_height = (TextView) itemView.findViewById(R.id.txt_card_height);
        txt_card_bhw = (TextView) itemView.findViewById(R.id.txt_card_bhw);
        txt_card_desrc = (TextView) itemView.findViewById(R.id.txt_card_desrc);


        //小游戏
        llGame = (LinearLayout) itemView.findViewById(R.id.ll_game);
        ivGame = (ImageView) itemView.findViewById(R.id.iv_game);

        //位置信息
        llLocation = (LinearLayout) itemView.findViewById(R.id.ll_location);
        ivLocation = (ImageView) itemView.findViewById(R.id.ivLocation);
        tvLocationTitle = (TextView) itemView.findViewById(R.id.tvTitle);

        // Only the side matching isSender is looked up, so onBind reaches the send-side views on a
        // sender holder and the receive-side views on a receiver holder.
        if (isSender) {
            llSend_demandpho = (LinearLayout) itemView.findViewById(R.id.ll_send_demandpho);
            ivSend_demandpho_revocation = (ImageButton) itemView.findViewById(R.id.iv_send_demandpho_revocation);
            tvSend_demandphotitle = (TextView) itemView.findViewById(R.id.tv_send_demandphotitle);
            tvSend_demandphostute = (TextView) itemView.findViewById(R.id.tv_send_demandphostute);

            llSend_demandpho_result = (LinearLayout) itemView.findViewById(R.id.ll_send_demandpho_result);
            ivSend_demandpho_result = (BubbleImageView) itemView.findViewById(R.id.iv_send_demandpho_result);

            tvSendfailederrormessage = (AlxUrlTextView) itemView.findViewById(R.id.tv_sendfailederrormessage);
        } else {
            llReceive_demandpho = (LinearLayout) itemView.findViewById(R.id.ll_receive_demandpho);
            tvReceive_demand_title = (TextView) itemView.findViewById(R.id.tv_receive_demand_title);
            tvReceive_demandpho_cancle = (TextView) itemView.findViewById(R.id.tv_receive_demandpho_cancle);
            tvReceive_demandpho_commit = (TextView) itemView.findViewById(R.id.tv_receive_demandpho_commit);
            llReceive_demandpho_result = (LinearLayout) itemView.findViewById(R.id.ll_receive_demandpho_result);
            ivReceive_demandpho_result = (BubbleImageView) itemView.findViewById(R.id.iv_receive_demandpho_result);

        }
    }


    /**
     * Six dice faces in order; showGameResultImage maps result "1" to index 0, so "6" maps to
     * index 5.
     */
    private int[] diceImages = {R.drawable.dice_1, R.drawable.dice_2, R.drawable.dice_3, R.drawable.dice_4, R.drawable.dice_5, R.drawable.dice_6};
    /**
     * Three hand images in order; result "1" maps to index 0 and "3" to index 2, anything else is
     * ignored.
     */
    private int[] rockPaperScissorsImages = {R.drawable.jsb_j, R.drawable.jsb_s, R.drawable.jsb_b};
    /**
     * The most recent delayed task posted by setAnimalGameResult, kept so the next showGameMeg can
     * cancel it before drawing a new result.
     */
    private Runnable gameResultRunnable;

    /**
     * Binds a message in four stages: pick a show* helper by summary, set the avatar and read
     * label, set send-status views for own messages, then attach click listeners that capture this
     * message. Steps run in that order because the helpers set visibility first and later steps
     * rely on mIsSender recomputed at the start.
     */
    @Override
    public void onBind(MESSAGE message) {

        mMsgTv.getContext().getResources().getString(R.string.call_back);
        mMsgTv.getContext().getResources().getString(R.string.cancel_call_back);
        try {
            Log.d(TAG, "消息类型： = " + message.getSummary());
            // Recomputed from the message rather than trusting the constructor flag; isSelf 0
            // means the row belongs to the peer.
            mIsSender = message.isSelf > 0;
            mIsPeerRead = (message.getPeer_read() > 0);

            // Audio call note: the text is the ActionParam field pulled from the JSON in desrc,
            // drawn with a phone icon to its left.
            if (message.getSummary().equals(CustomMessage.SUMMARY_AUDIO)) {

                Drawable drawable = MiChatApplication.getContext().getResources().getDrawable(R.drawable.chat_audio_icon);
                // setCompoundDrawables draws a drawable at its current bounds, so they are set
                // here to 40 by 40 pixels; without this the icon would have empty bounds and not
                // appear.
                drawable.setBounds(0, 0, 40, 40);
                mMsgTv.setVisibility(View.VISIBLE);
                mAvatarIv.setVisibility(View.VISIBLE);

                mMsgTv.setCompoundDrawablePadding(5);
                // For example a desrc whose ActionParam field holds a duration text shows that
                // text beside the icon; the rest of the JSON is not displayed.
                String content = JsonParse.jsonParseByField(message.getDesrc(), "ActionParam");
                mMsgTv.setText(content + "");
                mMsgTv.setCompoundDrawables(drawable, null, null, null);
                if (michat_tv_system_msg != null) {
                    michat_tv_system_msg.setText("");
                    michat_tv_system_msg.setVisibility(View.GONE);
                }

                Log.d(TAG, message.getSummary() + "  语音消息类型：" + message.getDesrc());
                if (mDateTv != null) {
                    // The date text is always filled, but it shows only when the message is
                    // flagged to carry a time header, so rows close in time share one header.
                    mDateTv.setVisibility(message.getHasTime() ? View.VISIBLE : View.GONE);
                    mDateTv.setText(TimeUtil.getChatTimeStr(message.getMsg_timestamp()));
                    SetChatUnreadDistanceUtils.getInstace().setPosition(mDateTv, message);
                }
                // The panels below are hidden because this holder may last have shown a gift,
                // card, game or request row; leaving them visible would stack two kinds of content
                // in one row.
                if (llSend_demandpho_result != null) {
                    llSend_demandpho_result.setVisibility(View.GONE);
                }

                if (llReceive_demandpho_result != null) {
                    llReceive_demandpho_result.setVisibility(View.GONE);
                }

                if (llSend_demandpho != null) {
                    llSend_demandpho.setVisibility(View.GONE);
                }

                if (llReceive_demandpho != null) {
                    llReceive_demandpho.setVisibility(View.GONE);
                }
                if (mDisplayNameTv != null) {
                    mDisplayNameTv.setVisibility(View.GONE);
                }
                if (gift_message_layout != null) {
                    gift_message_layout.setVisibility(View.GONE);
                }
                if (spec_gift_message_layout != null) {
                    spec_gift_message_layout.setVisibility(View.GONE);
                }
                if (card_message_layout != null) {
                    card_message_layout.setVisibility(View.GONE);
                }

                if (llGame != null) {
                    llGame.setVisibility(View.GONE);
                }
                if (llLocation != null) {
                    llLocation.setVisibility(View.GONE);
                }
            } else if (message.getSummary().equals(CustomMessage.SUMMARY_VIDEO)) {
                Drawable drawable = MiChatApplication.getContext().getResources().getDrawable(R.drawable.chat_video_icon);
                drawable.setBounds(0, 0, 40, 40);
                mMsgTv.setVisibility(View.VISIBLE);
                mAvatarIv.setVisibility(View.VISIBLE);
                mMsgTv.setCompoundDrawablePadding(5);
                String content = JsonParse.jsonParseByField(message.getDesrc(), "ActionParam");
                mMsgTv.setText(content + "");
                mMsgTv.setCompoundDrawables(drawable, null, null, null);
                if (michat_tv_system_msg != null) {
                    michat_tv_system_msg.setText("");
                    michat_tv_system_msg.setVisibility(View.GONE);
                }
                if (llSend_demandpho_result != null) {
                    llSend_demandpho_result.setVisibility(View.GONE);
                }
                if (llReceive_demandpho_result != null) {
                    llReceive_demandpho_result.setVisibility(View.GONE);
                }
                if (llSend_demandpho != null) {
                    llSend_demandpho.setVisibility(View.GONE);
                }
                if (llReceive_demandpho != null) {
                    llReceive_demandpho.setVisibility(View.GONE);
                }
                if (card_message_layout != null) {
                    card_message_layout.setVisibility(View.GONE);
                }
                if (llGame != null) {
                    llGame.setVisibility(View.GONE);
                }
                if (llLocation != null) {
                    llLocation.setVisibility(View.GONE);
                }
                if (mDisplayNameTv != null) {
                    mDisplayNameTv.setVisibility(View.GONE);
                }
                Log.d(TAG, message.getSummary() + "  视频消息类型：" + message.getDesrc());
                if (gift_message_layout != null) {
                    gift_message_layout.setVisibility(View.GONE);
                }
                if (spec_gift_message_layout != null) {
                    spec_gift_message_layout.setVisibility(View.GONE);
                }
                if (mDateTv != null) {
                    mDateTv.setVisibility(message.getHasTime() ? View.VISIBLE : View.GONE);
                    mDateTv.setText(TimeUtil.getChatTimeStr(message.getMsg_timestamp()));
                    SetChatUnreadDistanceUtils.getInstace().setPosition(mDateTv, message);
                }

            } else if (message.getSummary().equals(CustomMessage.SUMMARY_SYSTEM_MSG)) {
                // Each remaining summary is drawn by its own helper, which both shows its panel
                // and hides the rest.
                showSystemMsg(message);
            } else if (message.getSummary().equals(CustomMessage.SUMMARY_GIFT)) {
                showGiftMsg(message);
            } else if (message.getSummary().equals(CustomMessage.SUMMARY_PRIVATE_GIFT)) {
                showPrivateGiftMsg(message);
            } else if (message.getSummary().equals(CustomMessage.SUMMARY_CARD)) {
                showCardMsg(message);
            } else if (message.getSummary().equals(CustomMessage.SUMMARY_LOCATION)) {
                //位置信息
                showLocationMeg(message);
            } else if (message.getSummary().equals(CustomMessage.SUMMARY_SMALLGAME)) {
                //小游戏信息
                showGameMeg(message);
            } else if (message.getSummary().equals(CustomMessage.SUMMARY_DEMANDPHO)) {
                showDemanPhoMeg(message);
            } else if (message.getSummary().equals(CustomMessage.SUMMARY_DEMANDPHORESULT)) {
                showDemanPhoMegResult(message);
            } else if (message.getSummary().equals(CustomMessage.SUMMARY_UNKONOWN)) {
                // Unknown summaries and any summary not matched above both hide every panel,
                // including the avatar.
                hideAllView();
            } else {
                hideAllView();
            }

            // Own messages use the avatar of the signed-in user, peer messages the avatar looked
            // up by the message's user id.
            if (mIsSender) {
                ChatPersonHead.getPrivateHeadIcon(UserSession.getSelfHeadpho(), mAvatarIv);
                // The read label shows only on own rows that the peer has read and whose status is
                // 2; for example peer_read 1 with status 1 keeps it hidden.
                if (mIsPeerRead && message.getStatus() == 2) {
                    isRead.setVisibility(View.VISIBLE);
                } else {
                    isRead.setVisibility(View.GONE);
                }
            } else {
                ChatPersonHead.getPersonHeadIcon(message.getUser_id(), mAvatarIv);
                isRead.setVisibility(View.GONE);
            }
            // The charge label is hidden on every bind; nothing in this holder shows it.
            charge.setVisibility(View.GONE);
            if (!mIsSender) {
                mDisplayNameTv.getVisibility();
            } else {
                // 1: sending, 2: sent, 3: failed
                switch (message.getStatus()) {
                    case 1:
                        // Gift and private-gift rows never show a spinner or resend button, even
                        // while their status is 1.
                        if (message.getSummary().equals(CustomMessage.SUMMARY_GIFT) || message.getSummary().equals(CustomMessage.SUMMARY_PRIVATE_GIFT)) {
                            mSendingPb.setVisibility(View.GONE);
                            mResendIb.setVisibility(View.GONE);
                        } else {
                            // When TimeUtil.MsgSendStatus returns true for the message timestamp,
                            // a pending message is shown with the resend button instead of the
                            // spinner; otherwise the spinner runs.
                            if (TimeUtil.MsgSendStatus(message.getMsg_timestamp())) {
                                mSendingPb.setVisibility(View.GONE);
                                mResendIb.setVisibility(View.VISIBLE);
                                // The listener captures this bind's message, so a tap resends the
                                // row currently shown, not one from an earlier bind.
                                mResendIb.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mMsgResendListener != null) {
                                            mMsgResendListener.onMessageResend(message);
                                        }
                                    }
                                });
                            } else {
                                mSendingPb.setVisibility(View.VISIBLE);
                                mResendIb.setVisibility(View.GONE);
                            }
                            Log.i("TxtViewHolder", "sending message");
                        }
                        tvSendfailederrormessage.setVisibility(View.GONE);
                        break;
                    case 2:
                        mSendingPb.setVisibility(View.GONE);
                        mResendIb.setVisibility(View.GONE);
                        tvSendfailederrormessage.setVisibility(View.GONE);
                        Log.i("TxtViewHolder", "send message succeed");
                        break;
                    case 3:
                        mSendingPb.setVisibility(View.GONE);
                        Log.i("TxtViewHolder", "send message failed");
                        mResendIb.setVisibility(View.VISIBLE);
                        mResendIb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mMsgResendListener != null) {
                                    mMsgResendListener.onMessageResend(message);
                                }
                            }
                        });
                        // custom_int holds the error code from the failed send; zero means no code
                        // and hides the error text.
                        int serrcode = message.getCustom_int();
                        if (serrcode != 0) {
                            // The error text shows only for codes from 120001 up to 120099 that
                            // are neither the voice nor the video upload failure code, and only
                            // when custom_ext4 holds text; for example 120005 with text shows it,
                            // while 120100 hides it.
                            if (((serrcode >= 120001) && (serrcode < 120100)) && (serrcode != SendMessageVoiceUtils.uploadVoiceFailedErrorCode) && (serrcode != SendMessageVideoUtils.uploadVideoFailedErrorCode)) {
                                if (!StringUtil.isEmpty(message.getCustom_ext4())) {
                                    tvSendfailederrormessage.setVisibility(View.VISIBLE);
                                    tvSendfailederrormessage.setText(message.getCustom_ext4());
                                } else {
                                    tvSendfailederrormessage.setVisibility(View.GONE);
                                }
                            } else {
                                tvSendfailederrormessage.setVisibility(View.GONE);
                            }
                        } else {
                            tvSendfailederrormessage.setVisibility(View.GONE);
                        }

                        break;
                }
            }

            // Card, location, system-message and text taps all go to the same message click
            // listener with this message.
            card_message_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMsgClickListener != null) {
                        mMsgClickListener.onMessageClick(message);
                    }
                }
            });

            llLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMsgClickListener.onMessageClick(message);
                }
            });


            michat_tv_system_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMsgClickListener != null) {
                        mMsgClickListener.onMessageClick(message);
                    }

                }
            });

            mMsgTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMsgClickListener != null) {
                        mMsgClickListener.onMessageClick(message);
                    }
                }
            });

            // Returning true consumes the long press, so a click does not also fire when the
            // finger lifts.
            mMsgTv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mMsgLongClickListener != null) {
                        mMsgLongClickListener.onMessageLongClick(message);
                    }
                    return true;
                }
            });

            // The avatar click passes the message itself, letting the listener tell own and peer
            // rows apart.
            mAvatarIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAvatarClickListener != null) {
                        mAvatarClickListener.onAvatarClick(message);
                    }
                }
            });


            // Only the photo-request views of this holder's side are wired; the sender taps the
            // result image, while the receiver can accept, decline or open the result image.
            if (mIsSender) {
                ivSend_demandpho_result.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mRemandPhoResultListener != null) {
                            mRemandPhoResultListener.onRemandPhoResultClick(message);
                        }
                    }
                });
            } else {
                tvReceive_demandpho_commit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mRemandPhoCommitListener != null) {
                            mRemandPhoCommitListener.onRemandPhoCommitClick(message);
                        }
                    }
                });

                tvReceive_demandpho_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mRemandPhoCancleListener != null) {
                            mRemandPhoCancleListener.onRemandPhoCancleClick(message);
                        }
                    }
                });


                ivReceive_demandpho_result.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mRemandPhoResultListener != null) {
                            mRemandPhoResultListener.onRemandPhoResultClick(message);
                        }
                    }
                });
            }


        } catch (Exception e) {
            // Any exception from the helpers or the steps above lands here, so later steps such as
            // listener wiring are skipped for that bind and the row keeps the state it had
            // reached.
            e.printStackTrace();
        }

    }

    /**
     * Shows a system notice as a full-width text button and hides the avatar, date and every other
     * panel.
     */
    private void showSystemMsg(MESSAGE message) {
        if (michat_tv_system_msg != null) {
            // Multi-line and left-aligned so a long notice wraps inside the button rather than
            // being cut to one centred line.
            michat_tv_system_msg.setSingleLine(false);
            michat_tv_system_msg.setGravity(Gravity.LEFT);
            michat_tv_system_msg.setVisibility(View.VISIBLE);
            // The text is the action text taken from the JSON in desrc, not the raw JSON.
            michat_tv_system_msg.setText(JsonParse.jsonParseActionText(message.getDesrc()));
        }
        if (llSend_demandpho_result != null) {
            llSend_demandpho_result.setVisibility(View.GONE);
        }

        if (llReceive_demandpho_result != null) {
            llReceive_demandpho_result.setVisibility(View.GONE);
        }

        if (llSend_demandpho != null) {
            llSend_demandpho.setVisibility(View.GONE);
        }

        if (llReceive_demandpho != null) {
            llReceive_demandpho.setVisibility(View.GONE);
        }
        if (llLocation != null) {
            llLocation.setVisibility(View.GONE);
        }
        if (llGame != null) {
            llGame.setVisibility(View.GONE);
        }
        if (mMsgTv != null) {
            mMsgTv.setVisibility(View.GONE);
        }
        if (mDateTv != null) {
            // Unlike the gift and card helpers, this hides the date header even when the message
            // carries one.
            mDateTv.setVisibility(View.GONE);
        }
        if (mAvatarIv != null) {
            mAvatarIv.setVisibility(View.GONE);
        }
        if (mDisplayNameTv != null) {
            mDisplayNameTv.setVisibility(View.GONE);
        }
        if (gift_message_layout != null) {
            gift_message_layout.setVisibility(View.GONE);
        }
        if (spec_gift_message_layout != null) {
            spec_gift_message_layout.setVisibility(View.GONE);
        }
        if (card_message_layout != null) {
            card_message_layout.setVisibility(View.GONE);
        }
        Log.d(TAG, message.getSummary() + "  系统消息类型：" + message.getDesrc());
    }

    /**
     * Shows a gift bubble with the gift name, count and image, keeping the avatar and the date
     * header.
     */
    private void showGiftMsg(MESSAGE message) {
        if (michat_tv_system_msg != null) {
            michat_tv_system_msg.setText("");
            michat_tv_system_msg.setVisibility(View.GONE);
        }
        if (llSend_demandpho_result != null) {
            llSend_demandpho_result.setVisibility(View.GONE);
        }

        if (llReceive_demandpho_result != null) {
            llReceive_demandpho_result.setVisibility(View.GONE);
        }

        if (llSend_demandpho != null) {
            llSend_demandpho.setVisibility(View.GONE);
        }

        if (llReceive_demandpho != null) {
            llReceive_demandpho.setVisibility(View.GONE);
        }
        if (mDisplayNameTv != null) {
            mDisplayNameTv.setVisibility(View.GONE);
        }
        if (mMsgTv != null) {
            mMsgTv.setVisibility(View.GONE);
        }
        if (card_message_layout != null) {
            card_message_layout.setVisibility(View.GONE);
        }
        if (llGame != null) {
            llGame.setVisibility(View.GONE);
        }
        if (llLocation != null) {
            llLocation.setVisibility(View.GONE);
        }

        if (spec_gift_message_layout != null) {
            spec_gift_message_layout.setVisibility(View.GONE);
        }

        if (gift_message_layout != null) {
            gift_message_layout.setVisibility(View.VISIBLE);
        }
        mAvatarIv.setVisibility(View.VISIBLE);
        if (mDateTv != null) {
            mDateTv.setVisibility(message.getHasTime() ? View.VISIBLE : View.GONE);
            mDateTv.setText(TimeUtil.getChatTimeStr(message.getMsg_timestamp()));
            SetChatUnreadDistanceUtils.getInstace().setPosition(mDateTv, message);
        }
        // Text, count and image are set only when desrc parses to a GiftMessageInfo.
        GiftMessageInfo giftinfo = JsonParse.getGiftMessageInfo(message.getDesrc());

        String recive = michat_tv_gift_message.getContext().getResources().getString(R.string.receive);
        String give = michat_tv_gift_message.getContext().getResources().getString(R.string.give);

        if (giftinfo != null) {
            if (mIsSender) {
                // mIsSender picks the give or receive label; the leading spaces indent both lines,
                // and the count reads for example "X 3" for three gifts.
                michat_tv_gift_message.setText("    " + give + "\n    " + giftinfo.getName());
            } else {
                michat_tv_gift_message.setText("    " + recive + "\n    " + giftinfo.getName() + "   ");
            }
            gift_num.setText("X " + giftinfo.getCount());
            // mContext comes from the base holder, so the load follows that context's lifecycle;
            // the image is the gift's own url.
            Glide.with(mContext).load(giftinfo.getGifturl()).into(gift_image);
        }
    }

    //显示私聊礼物
    void showPrivateGiftMsg(MESSAGE message) {
        // Shows a private-gift card with two heads, a gift image, name and count, hiding every
        // other panel including the plain gift bubble.
        if (michat_tv_system_msg != null) {
            michat_tv_system_msg.setText("");
            michat_tv_system_msg.setVisibility(View.GONE);
        }
        if (llSend_demandpho_result != null) {
            llSend_demandpho_result.setVisibility(View.GONE);
        }

        if (llReceive_demandpho_result != null) {
            llReceive_demandpho_result.setVisibility(View.GONE);
        }

        if (llSend_demandpho != null) {
            llSend_demandpho.setVisibility(View.GONE);
        }

        if (llReceive_demandpho != null) {
            llReceive_demandpho.setVisibility(View.GONE);
        }
        if (mDisplayNameTv != null) {
            mDisplayNameTv.setVisibility(View.GONE);
        }
        if (mMsgTv != null) {
            mMsgTv.setVisibility(View.GONE);
        }
        if (card_message_layout != null) {
            card_message_layout.setVisibility(View.GONE);
        }
        if (llGame != null) {
            llGame.setVisibility(View.GONE);
        }
        if (llLocation != null) {
            llLocation.setVisibility(View.GONE);
        }
        if (gift_message_layout != null) {
            gift_message_layout.setVisibility(View.GONE);
        }

        if (spec_gift_message_layout != null) {
            spec_gift_message_layout.setVisibility(View.VISIBLE);
        }
        mAvatarIv.setVisibility(View.VISIBLE);
        if (mDateTv != null) {
            mDateTv.setVisibility(message.getHasTime() ? View.VISIBLE : View.GONE);
            mDateTv.setText(TimeUtil.getChatTimeStr(message.getMsg_timestamp()));
            SetChatUnreadDistanceUtils.getInstace().setPosition(mDateTv, message);
        }
        GiftMessageInfo giftinfo = JsonParse.getGiftMessageInfo(message.getDesrc());

        String recive = spec_michat_tv_gift_message.getContext().getResources().getString(R.string.receive);
        String give = spec_michat_tv_gift_message.getContext().getResources().getString(R.string.give);

        if (giftinfo != null) {
            if (mIsSender) {
                // Same layout as the plain gift text, with a space before each line break.
                spec_michat_tv_gift_message.setText("    " + give + " \n    " + giftinfo.getName());
            } else {
                spec_michat_tv_gift_message.setText("    " + recive + " \n    " + giftinfo.getName() + "   ");
            }
            spec_gift_num.setText("X " + giftinfo.getCount());
            Glide.with(mContext).load(giftinfo.getGifturl()).into(img_spec_gift_bg);

            // img_head1 gets the user id from the gift info on own rows and the message's user id
            // on peer rows.
            if (mIsSender) {
                ChatPersonHead.getPersonHeadIcon(giftinfo.getUserid(), img_head1);
            } else {
                ChatPersonHead.getPersonHeadIcon(message.getUser_id(), img_head1);
            }
            // img_head2 shows the signed-in user's head on every private-gift row, whichever side
            // sent it.
            ChatPersonHead.getPrivateHeadIcon(UserSession.getSelfHeadpho(), img_head2);

        }
    }

    /**
     * Clears the row for unknown summaries: hides every panel, the date and the avatar, and
     * empties the system text; the display name is left as it was.
     */
    private void hideAllView() {

        if (llSend_demandpho != null) {
            llSend_demandpho.setVisibility(View.GONE);
        }
        if (llReceive_demandpho != null) {
            llReceive_demandpho.setVisibility(View.GONE);
        }
        if (michat_tv_system_msg != null) {
            michat_tv_system_msg.setText("");
            michat_tv_system_msg.setVisibility(View.GONE);
        }

        if (llSend_demandpho_result != null) {
            llSend_demandpho_result.setVisibility(View.GONE);
        }

        if (llReceive_demandpho_result != null) {
            llReceive_demandpho_result.setVisibility(View.GONE);
        }
        if (mMsgTv != null) {
            mMsgTv.setVisibility(View.GONE);
        }
        if (mDateTv != null) {
            mDateTv.setVisibility(View.GONE);
        }

        if (gift_message_layout != null) {
            gift_message_layout.setVisibility(View.GONE);
        }

        if (spec_gift_message_layout != null) {
            spec_gift_message_layout.setVisibility(View.GONE);
        }

        if (card_message_layout != null) {
            card_message_layout.setVisibility(View.GONE);
        }
        if (llGame != null) {
            llGame.setVisibility(View.GONE);
        }
        if (llLocation != null) {
            llLocation.setVisibility(View.GONE);
        }
        mAvatarIv.setVisibility(View.GONE);
    }

    /**
     * Shows the photo returned for a photo request; isSelf picks the receive or send result panel,
     * and the small image url from desrc is loaded into it.
     */
    private void showDemanPhoMegResult(MESSAGE message) {
        if (michat_tv_system_msg != null) {
            michat_tv_system_msg.setText("");
            michat_tv_system_msg.setVisibility(View.GONE);
        }
        if (mDisplayNameTv != null) {
            mDisplayNameTv.setVisibility(View.GONE);
        }
        if (mMsgTv != null) {
            mMsgTv.setVisibility(View.GONE);
        }
        if (card_message_layout != null) {
            card_message_layout.setVisibility(View.GONE);
        }
        if (gift_message_layout != null) {
            gift_message_layout.setVisibility(View.GONE);
        }

        if (spec_gift_message_layout != null) {
            spec_gift_message_layout.setVisibility(View.GONE);
        }

        if (mDateTv != null) {
            mDateTv.setVisibility(View.GONE);
        }
        if (llGame != null) {
            llGame.setVisibility(View.GONE);
        }
        if (llLocation != null) {
            llLocation.setVisibility(View.GONE);
        }
        if (llSend_demandpho != null) {
            llSend_demandpho.setVisibility(View.GONE);
        }
        if (llReceive_demandpho != null) {
            llReceive_demandpho.setVisibility(View.GONE);
        }
        // isSelf 0 marks a peer row, which uses the receive-side views; a receiver-built holder
        // has only those views.
        if (message.isSelf == 0) {
            if (llReceive_demandpho_result != null) {
                llReceive_demandpho_result.setVisibility(View.VISIBLE);
            }
        } else {
            if (llSend_demandpho_result != null) {
                llSend_demandpho_result.setVisibility(View.VISIBLE);
            }
        }
        mAvatarIv.setVisibility(View.VISIBLE);
        // desrc is parsed with Gson into DemandPhoBean; only its smallurl field is used here.
        DemandPhoBean demandPhoBean = GsonUtil.parseJsonWithGson(message.getDesrc(), DemandPhoBean.class);
        String imgurl = demandPhoBean.smallurl;
        // An empty url loads nothing, so the image view keeps whatever it held before.
        if (!StringUtil.isEmpty(imgurl)) {
            if (message.isSelf == 0) {
                Glide.with(mContext)
                        .load(imgurl)
                        .into(ivReceive_demandpho_result);
            } else {
                Glide.with(mContext)
                        .load(imgurl)
                        .into(ivSend_demandpho_result);
            }
        }
    }

    /**
     * Shows a photo-request prompt: the send-side prompt on own rows, the receive-side prompt with
     * accept and decline on peer rows.
     */
    private void showDemanPhoMeg(MESSAGE message) {
        if (michat_tv_system_msg != null) {
            michat_tv_system_msg.setText("");
            michat_tv_system_msg.setVisibility(View.GONE);
        }

        if (llSend_demandpho_result != null) {
            llSend_demandpho_result.setVisibility(View.GONE);
        }

        if (llReceive_demandpho_result != null) {
            llReceive_demandpho_result.setVisibility(View.GONE);
        }

        if (mDisplayNameTv != null) {
            mDisplayNameTv.setVisibility(View.GONE);
        }
        if (mMsgTv != null) {
            mMsgTv.setVisibility(View.GONE);
        }
        if (card_message_layout != null) {
            card_message_layout.setVisibility(View.GONE);
        }
        if (gift_message_layout != null) {
            gift_message_layout.setVisibility(View.GONE);
        }

        if (spec_gift_message_layout != null) {
            spec_gift_message_layout.setVisibility(View.GONE);
        }

        if (mDateTv != null) {
            mDateTv.setVisibility(View.GONE);
        }
        if (llGame != null) {
            llGame.setVisibility(View.GONE);
        }
        if (llLocation != null) {
            llLocation.setVisibility(View.GONE);
        }
        mAvatarIv.setVisibility(View.VISIBLE);
        // Exactly one of the two prompts is made visible; the other is hidden in case this holder
        // showed it for an earlier message.
        if (message.isSelf == 0) {
            if (llReceive_demandpho != null) {
                llReceive_demandpho.setVisibility(View.VISIBLE);
            }
            if (llSend_demandpho != null) {
                llSend_demandpho.setVisibility(View.GONE);
            }
        } else {
            if (llSend_demandpho != null) {
                llSend_demandpho.setVisibility(View.VISIBLE);
            }
            if (llReceive_demandpho != null) {
                llReceive_demandpho.setVisibility(View.GONE);
            }
            // Own rows get a fixed title string set in code rather than taken from the message.
            tvSend_demandphotitle.setText("向对方索要照片");
        }
    }


    /**
     * Shows a location bubble with a place title and map image parsed from desrc.
     */
    private void showLocationMeg(MESSAGE message) {
        if (michat_tv_system_msg != null) {
            michat_tv_system_msg.setText("");
            michat_tv_system_msg.setVisibility(View.GONE);
        }

        if (llSend_demandpho_result != null) {
            llSend_demandpho_result.setVisibility(View.GONE);
        }

        if (llReceive_demandpho_result != null) {
            llReceive_demandpho_result.setVisibility(View.GONE);
        }

        if (mDisplayNameTv != null) {
            mDisplayNameTv.setVisibility(View.GONE);
        }
        if (mMsgTv != null) {
            mMsgTv.setVisibility(View.GONE);
        }
        if (card_message_layout != null) {
            card_message_layout.setVisibility(View.GONE);
        }
        if (gift_message_layout != null) {
            gift_message_layout.setVisibility(View.GONE);
        }

        if (spec_gift_message_layout != null) {
            spec_gift_message_layout.setVisibility(View.GONE);
        }

        if (mDateTv != null) {
            mDateTv.setVisibility(View.GONE);
        }
        if (llGame != null) {
            llGame.setVisibility(View.GONE);
        }
        if (llSend_demandpho != null) {
            llSend_demandpho.setVisibility(View.GONE);
        }
        if (llReceive_demandpho != null) {
            llReceive_demandpho.setVisibility(View.GONE);
        }
        if (llLocation != null) {
            llLocation.setVisibility(View.VISIBLE);
        }

        mAvatarIv.setVisibility(View.VISIBLE);
        // The title is the place name from getPoi and the image comes from getImgUrl.
        LocationInfoBean info = JsonParse.getLocationMessageInfo(message.getDesrc());

        if (info != null) {
            tvLocationTitle.setText(info.getPoi());
            Glide.with(mContext).load(info.getImgUrl()).into(ivLocation);
        } else {
            // When parsing fails the whole row is hidden, avatar included, rather than showing an
            // empty map bubble.
            llLocation.setVisibility(View.GONE);
            mAvatarIv.setVisibility(View.GONE);
        }
        // The long press on the map image forwards to the message long-click listener, matching
        // the long press on the text bubble.
        ivLocation.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mMsgLongClickListener != null) {
                    mMsgLongClickListener.onMessageLongClick(message);
                }
                return true;
            }
        });

    }

    /**
     * Shows a mini-game result; a message younger than about three seconds first plays the shake
     * animation, older ones show the final image at once.
     */
    private void showGameMeg(MESSAGE message) {
        if (michat_tv_system_msg != null) {
            michat_tv_system_msg.setText("");
            michat_tv_system_msg.setVisibility(View.GONE);
        }

        if (llSend_demandpho_result != null) {
            llSend_demandpho_result.setVisibility(View.GONE);
        }

        if (llReceive_demandpho_result != null) {
            llReceive_demandpho_result.setVisibility(View.GONE);
        }

        if (mDisplayNameTv != null) {
            mDisplayNameTv.setVisibility(View.GONE);
        }
        if (mMsgTv != null) {
            mMsgTv.setVisibility(View.GONE);
        }
        if (card_message_layout != null) {
            card_message_layout.setVisibility(View.GONE);
        }
        if (gift_message_layout != null) {
            gift_message_layout.setVisibility(View.GONE);
        }

        if (spec_gift_message_layout != null) {
            spec_gift_message_layout.setVisibility(View.GONE);
        }

        if (mDateTv != null) {
            mDateTv.setVisibility(View.GONE);
        }
        if (llLocation != null) {
            llLocation.setVisibility(View.GONE);
        }
        if (llSend_demandpho != null) {
            llSend_demandpho.setVisibility(View.GONE);
        }
        if (llReceive_demandpho != null) {
            llReceive_demandpho.setVisibility(View.GONE);
        }
        if (llGame != null) {
            llGame.setVisibility(View.VISIBLE);
        }

        mAvatarIv.setVisibility(View.VISIBLE);
        SmallGameMessageInfo info = JsonParse.getGameMessageInfo(message.getDesrc());
        // A recycled holder may still have a delayed result task from its previous message;
        // cancelling it keeps that task from drawing the old result over this one.
        ivGame.removeCallbacks(gameResultRunnable);
        try {
            if (message.getCustom_string() != null){
                // custom_string holds a send time in seconds; for example sent at 1000 and now
                // 1002 gives 2, which animates, while now 1005 gives 5, which shows the result at
                // once.
                long SmallGameMessageInfoTime = System.currentTimeMillis() / 1000 - Long.valueOf(message.getCustom_string());
                if (SmallGameMessageInfoTime > 3) {
                    setGameResult(info);
                    KLog.d("SmallGameMessageInfoTime > 3");
                } else {
                    setAnimalGameResult(info);
                    KLog.d("SmallGameMessageInfoTime < 3");
                }
            } else {
                setGameResult(info);
                KLog.d("SmallGameMessageInfogetCustom_string == null");
            }
        }catch (Exception e){
            setGameResult(info);
            KLog.d("SmallGameMessageInfo"+e.getMessage());
        }

    }

    /**
     * Reads the game type and result from the parsed info and draws the final image without
     * animation.
     */
    private void setGameResult(final SmallGameMessageInfo info) {
        final String gameType = info.getGameType();
        String gameResult = info.getGameResult();
        showGameResultImage(gameType, gameResult);
    }

    private void showGameResultImage(String gameType, String gameResult) {
        int[] res;
        // Only the "touzi" and "caiquan" types have result images; any other type returns without
        // touching the image view.
        if (gameType.equals("touzi")) {
            res = diceImages;
        } else if (gameType.equals("caiquan")) {
            res = rockPaperScissorsImages;
        } else {
            return;
        }
        // The result text is one-based; for example "4" gives index 3, and values outside the
        // table's range leave the image unchanged.
        int index = StringUtil.cInt(gameResult) - 1;
        if (index >= 0 && index < res.length) {
            ivGame.setBackgroundResource(res[index]);
        }
    }

    /**
     * Plays the game's animation, then swaps in the final result image once a fixed delay has
     * passed.
     */
    private void setAnimalGameResult(final SmallGameMessageInfo info) {
        final String gameType = info.getGameType();
        final String gameResult = info.getGameResult();
        if (gameType.equals("touzi")) {
            ivGame.setBackgroundResource(R.drawable.game_zsz);
        } else if (gameType.equals("caiquan")) {
            ivGame.setBackgroundResource(R.drawable.game_jdstb);
        }

        // The background set just above is expected to be an AnimationDrawable; for any other game
        // type the existing background is cast, and a failed cast ends in showGameMeg's catch.
        AnimationDrawable ad = (AnimationDrawable) ivGame.getBackground();
        ad.start();
        // The dice animation runs 1800 ms and the hand game 1200 ms before the result replaces it.
        long duration = gameType.equals("touzi") ? 1800 : 1200;

        // The task is stored in gameResultRunnable as it is posted so a later bind can remove it
        // with removeCallbacks.
        ivGame.postDelayed(gameResultRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    AnimationDrawable ad = (AnimationDrawable) ivGame.getBackground();
                    ad.stop();
                } catch (Exception e) {
                    showGameResultImage(gameType, gameResult);
                }

                showGameResultImage(gameType, gameResult);
            }
        }, duration);
    }

    //显示自定义卡片
    public void showCardMsg(MESSAGE message) {
        // Shows a profile card: hides the other panels, shows the card layout, loads its icon and
        // fills its text through setImg_card_icon; errors are caught here so a bad card does not
        // abort onBind.
        try {
            if (llSend_demandpho_result != null) {
                llSend_demandpho_result.setVisibility(View.GONE);
            }
            if (llReceive_demandpho_result != null) {
                llReceive_demandpho_result.setVisibility(View.GONE);
            }
            if (gift_message_layout != null) {
                gift_message_layout.setVisibility(View.GONE);
            }
            if (spec_gift_message_layout != null) {
                spec_gift_message_layout.setVisibility(View.GONE);
            }
            if (llLocation != null) {
                llLocation.setVisibility(View.GONE);
            }
            if (llGame != null) {
                llGame.setVisibility(View.GONE);
            }
           if (llSend_demandpho != null) {
               llSend_demandpho.setVisibility(View.GONE);
            }
            if (llReceive_demandpho != null) {
                llReceive_demandpho.setVisibility(View.GONE);
            }
            // The date header follows the message's time flag as in the other helpers, but this
            // helper does not pass it to SetChatUnreadDistanceUtils.
            if (mDateTv != null) {
                mDateTv.setVisibility(message.getHasTime() ? View.VISIBLE : View.GONE);
                mDateTv.setText(TimeUtil.getChatTimeStr(message.getMsg_timestamp()));
            }
            if (michat_tv_system_msg != null) {
                michat_tv_system_msg.setText("");
                michat_tv_system_msg.setVisibility(View.GONE);
            }
            if (mMsgTv != null) {
                mMsgTv.setVisibility(View.GONE);
            }
            if (card_message_layout != null) {
                card_message_layout.setVisibility(View.VISIBLE);
            }
            // desrc is parsed with Gson into CustomCardJson; the card is filled only when both it
            // and its customInfo are present.
            CustomCardJson customCardJson = GsonUtil.parseJsonWithGson(message.getDesrc(), CustomCardJson.class);
            Log.d(TAG, "卡片消息：" + customCardJson);
            if(customCardJson != null && customCardJson.customInfo!= null){
                // The icon loads with the application context, so the load is not tied to the
                // screen's lifecycle the way mContext loads are.
                Glide.with(MiChatApplication.getContext()).load(customCardJson.customInfo.getUrl()).into(img_card_icon);
                setImg_card_icon(customCardJson);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the list style: bubble width, background, text size and padding by side, sending
     * spinner drawables, date text and avatar size. Called by the adapter; it reads mIsSender, so
     * the side it styles is the one last set.
     */
    @Override
    public void applyStyle(MessageListViewStyle style) {
        try {
            // The maximum width is the window width times the style's fraction; for example 1080
            // pixels with 0.7 gives 756 pixels.
            mMsgTv.setMaxWidth((int) (style.getWindowWidth() * style.getBubbleMaxWidth()));
            michat_tv_gift_message.setMaxWidth((int) (style.getWindowWidth() * style.getBubbleMaxWidth()));
            spec_michat_tv_gift_message.setMaxWidth((int) (style.getWindowWidth() * style.getBubbleMaxWidth()));
            if (mIsSender) {
                mMsgTv.setBackgroundDrawable(style.getSendBubbleDrawable());
                mMsgTv.setTextSize(style.getSendBubbleTextSize());
                mMsgTv.setPadding(style.getSendBubblePaddingLeft(), style.getSendBubblePaddingTop()
                        , style.getSendBubblePaddingRight(), style.getSendBubblePaddingBottom());
                // Gift texts reuse the bubble's side padding but keep 2 pixels at top and bottom.
                michat_tv_gift_message.setPadding(style.getSendBubblePaddingLeft(), 2, style.getSendBubblePaddingRight(), 2);
                spec_michat_tv_gift_message.setPadding(style.getSendBubblePaddingLeft(), 2, style.getSendBubblePaddingRight(), 2);

                // The spinner keeps its own drawables unless the style supplies replacements.
                if (style.getSendingProgressDrawable() != null) {
                    mSendingPb.setProgressDrawable(style.getSendingProgressDrawable());
                }
                if (style.getSendingIndeterminateDrawable() != null) {
                    mSendingPb.setIndeterminateDrawable(style.getSendingIndeterminateDrawable());
                }
            } else {
                mMsgTv.setBackgroundDrawable(style.getReceiveBubbleDrawable());
                mMsgTv.setTextSize(style.getReceiveBubbleTextSize());
                mMsgTv.setPadding(style.getReceiveBubblePaddingLeft(), style.getReceiveBubblePaddingTop()
                        , style.getReceiveBubblePaddingRight(), style.getReceiveBubblePaddingBottom());
                michat_tv_gift_message.setPadding(style.getReceiveBubblePaddingLeft(), 2, style.getReceiveBubblePaddingRight(), 2);
                spec_michat_tv_gift_message.setPadding(style.getReceiveBubblePaddingLeft(), 2, style.getReceiveBubblePaddingRight(), 2);

                // The display name is shown only on peer rows and only when the style flag is 1;
                // this method never hides it.
                if (style.getShowDisplayName() == 1) {
                    mDisplayNameTv.setVisibility(View.VISIBLE);
                }
            }

            mDateTv.setTextSize(style.getDateTextSize());
            mDateTv.setTextColor(style.getDateTextColor());

            // The existing layout params are changed in place and set back so the avatar takes the
            // style's width and height.
            ViewGroup.LayoutParams layoutParams = mAvatarIv.getLayoutParams();
            layoutParams.width = style.getAvatarWidth();
            layoutParams.height = style.getAvatarHeight();
            mAvatarIv.setLayoutParams(layoutParams);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Exposes the text bubble so the adapter or callers can work with it directly.
     */
    public TextView getMsgTextView() {
        return mMsgTv;
    }

    /**
     * Exposes the avatar view for the same reason.
     */
    public CircleImageView getAvatar() {
        return mAvatarIv;
    }

    /**
     * Fills the card's description, title, age, height and third stat line, choosing icons and
     * suffixes by the sex field; empty stats hide their label.
     */
    void setImg_card_icon(CustomCardJson customCardJson) {
        if (customCardJson == null) return;

        try {
            if (customCardJson.customInfo == null) return;
            // a missing sex or "2" gets the female icons
            boolean ismale = false;
            // For example sex "1" takes the second icon set, while "2" or a missing value takes
            // the first.
            if (customCardJson.customInfo.getSex() != null && !customCardJson.customInfo.getSex().equals("2")) {
                ismale = true;
            }
            // An empty description falls back to the sign string from resources so the line is
            // never blank.
            if (!StringUtil.isEmpty(customCardJson.customInfo.getDesrc())) {
                txt_card_desrc.setText(customCardJson.customInfo.getDesrc());
            } else {
                String sign = txt_card_desrc.getContext().getResources().getString(R.string.sign);
                txt_card_desrc.setText(sign);
            }
            // An empty title leaves the title view with its previous text.
            if (!StringUtil.isEmpty(customCardJson.customInfo.getTitle())) {
                txt_card_title.setText(customCardJson.customInfo.getTitle());
            }
            // All three stat labels are made visible first because an earlier card may have hidden
            // them; each is hidden again below only if its value is empty.
            txt_card_age.setVisibility(View.VISIBLE);
            txt_card_height.setVisibility(View.VISIBLE);
            txt_card_bhw.setVisibility(View.VISIBLE);
            if (!ismale) {
                if (!StringUtil.isEmpty(customCardJson.customInfo.getAge())) {
                    // Age "25" reads "25岁" with the age icon set to 40 by 45 pixels to its left.
                    txt_card_age.setText(customCardJson.customInfo.getAge() + "岁");
                    Drawable drawable = MiChatApplication.getContext().getResources().getDrawable(R.drawable.ya_home_age_icon);
                    drawable.setBounds(0, 0, 40, 45);
                    txt_card_age.setCompoundDrawablePadding(5);
                    txt_card_age.setCompoundDrawables(drawable, null, null, null);
                } else {
                    txt_card_age.setVisibility(View.GONE);
                }
                if (!StringUtil.isEmpty(customCardJson.customInfo.getHeight())) {
                    // Height "170" reads "170CM" in this branch.
                    txt_card_height.setText(customCardJson.customInfo.getHeight() + "CM");
                    Drawable drawable = MiChatApplication.getContext().getResources().getDrawable(R.drawable.ya_home_stature_icon);
                    drawable.setBounds(0, 0, 40, 45);
                    txt_card_height.setCompoundDrawablePadding(5);
                    txt_card_height.setCompoundDrawables(drawable, null, null, null);
                } else {
                    txt_card_height.setVisibility(View.GONE);
                }
                if (!StringUtil.isEmpty(customCardJson.customInfo.getBhw())) {
                    // In this branch the third stat gets a "C" suffix and the bust-size icon.
                    txt_card_bhw.setText(customCardJson.customInfo.getBhw() + "C");
                    Drawable drawable = MiChatApplication.getContext().getResources().getDrawable(R.drawable.ya_home_bustsize_icon);
                    drawable.setBounds(0, 0, 40, 45);
                    txt_card_bhw.setCompoundDrawablePadding(5);
                    txt_card_bhw.setCompoundDrawables(drawable, null, null, null);
                } else {
                    txt_card_bhw.setVisibility(View.GONE);
                }
            } else {
                // This branch uses the same age text and icon but a different height icon, and
                // shows the third stat without a suffix next to a different icon.
                if (!StringUtil.isEmpty(customCardJson.customInfo.getAge())) {
                    txt_card_age.setText(customCardJson.customInfo.getAge() + "岁");
                    Drawable drawable = MiChatApplication.getContext().getResources().getDrawable(R.drawable.ya_home_age_icon);
                    drawable.setBounds(0, 0, 40, 45);
                    txt_card_age.setCompoundDrawablePadding(5);
                    txt_card_age.setCompoundDrawables(drawable, null, null, null);
                } else {
                    txt_card_age.setVisibility(View.GONE);
                }
                if (!StringUtil.isEmpty(customCardJson.customInfo.getHeight())) {
                    txt_card_height.setText(customCardJson.customInfo.getHeight() + "CM");
                    Drawable drawable = MiChatApplication.getContext().getResources().getDrawable(R.drawable.male_height);
                    drawable.setBounds(0, 0, 40, 45);
                    txt_card_height.setCompoundDrawablePadding(5);
                    txt_card_height.setCompoundDrawables(drawable, null, null, null);
                } else {
                    txt_card_height.setVisibility(View.GONE);
                }
                if (!StringUtil.isEmpty(customCardJson.customInfo.getBhw())) {
                    txt_card_bhw.setText(customCardJson.customInfo.getBhw());
                    Drawable drawable = MiChatApplication.getContext().getResources().getDrawable(R.drawable.ya_home_fortune_icon);
                    drawable.setBounds(0, 0, 40, 45);
                    txt_card_bhw.setCompoundDrawablePadding(5);
                    txt_card_bhw.setCompoundDrawables(drawable, null, null, null);
                } else {
                    txt_card_bhw.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any exception while filling the card is printed and the card keeps whatever was
            // already set.
            e.printStackTrace();
        }
    }


}
