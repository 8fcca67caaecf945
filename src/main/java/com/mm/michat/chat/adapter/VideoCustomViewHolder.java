/*
 * Binds one video chat message to a row view, showing a cover image, a duration, the avatar, read
 * and charge labels, and send-state controls. onBind records the message in mBoundMessage, then
 * calls showMessage when both the preview and video files exist locally, or downLoadFile
 * otherwise. downLoadFile may start cover and video downloads whose callbacks write the new path
 * to the database. Only if mBoundMessage is still that same message do they then update the cover
 * or attach the play action. Tapping the cover goes through showVideo, which opens the player
 * activity with a file path, and applyStyle sets the date text, progress drawables and avatar size
 * from a MessageListViewStyle.
 */
package com.mm.michat.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.base.utils.ChatPersonHead;
import com.mm.michat.base.utils.CustomVideoFileDownloadUtils;
import com.mm.michat.base.utils.FileUtil;
import com.mm.michat.base.utils.SendMessageVideoUtils;
import com.mm.michat.base.utils.SendMessageVoiceUtils;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.TimeUtil;
import com.mm.michat.base.utils.rom.SetChatUnreadDistanceUtils;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.chat.ui.widget.MessageListViewStyle;
import com.mm.michat.chat.utils.manager.ChatIntentManager;
import com.mm.michat.common.callback.CustomVideoCallback;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.new_message_db.MessageDBUtils;

public class VideoCustomViewHolder<Message extends MessageBean> extends BaseMessageViewHolder<Message> implements MsgListAdapter.DefaultMessageViewHolder {
    protected TextView isRead;
    protected TextView charge;

    public final TextView mTextDate;
    public final CircleImageView mImageAvatar;
    public final ImageView mImageCover;
    public final ImageView mImagePlay;
    public final TextView mTvDuration;
    public ProgressBar mSendingPb;
    public ImageButton mResendIb;
    protected boolean mIsPeerRead = false;
    public boolean mIsSender;
    /**
     * The last message bound to this holder. Download callbacks compare it by reference with the
     * message they were started for, so a reused holder never shows a late result for an earlier
     * message.
     */
    private Message mBoundMessage;

    public AlxUrlTextView tvSendfailederrormessage;

    public VideoCustomViewHolder(final View itemView, boolean isSender) {
        super(itemView);
        mIsSender = isSender;

        mTextDate = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_date);
        mImageAvatar = (CircleImageView) itemView.findViewById(R.id.michat_iv_msgitem_avatar);
        mImageCover = (ImageView) itemView.findViewById(R.id.michat_iv_msgitem_cover);
        mImagePlay = (ImageView) itemView.findViewById(R.id.michat_iv_msgitem_play);
        mTvDuration = (TextView) itemView.findViewById(R.id.michat_tv_duration);
        mSendingPb = (ProgressBar) itemView.findViewById(R.id.michat_pb_msgitem_sending);
        mResendIb = (ImageButton) itemView.findViewById(R.id.michat_ib_msgitem_resend);
        isRead = (TextView) itemView.findViewById(R.id.txt_isread);
        charge = (TextView) itemView.findViewById(R.id.txt_charge);

        // Unlike the text holder, the spinner and resend views are looked up for both sides; only
        // the error text view depends on the constructor flag.
        if (mIsSender) {
            tvSendfailederrormessage = (AlxUrlTextView) itemView.findViewById(R.id.tv_sendfailederrormessage);
        }
    }

    @Override
    public void onBind(final Message message) {
        try {
            // Both flags are recomputed for each message; any value above zero counts as true.
            mIsSender = message.isSelf > 0;
            mIsPeerRead = message.getPeer_read() > 0;
            // This must be set before showMessage or downLoadFile run, so that callbacks started
            // during this bind see their message as the current one.
            mBoundMessage = message;


            if (mTextDate != null) {
                mTextDate.setVisibility(message.getHasTime() ? View.VISIBLE : View.GONE);
                mTextDate.setText(TimeUtil.getChatTimeStr(message.getMsg_timestamp()));
                SetChatUnreadDistanceUtils.getInstace().setPosition(mTextDate,message);
            }

            if (mIsSender) {

                ChatPersonHead.getPrivateHeadIcon(UserSession.getSelfHeadpho(), mImageAvatar);

                // The read marker needs both peer_read above zero and status 2; received messages
                // always hide it.
                if (mIsPeerRead && message.getStatus() == 2) {
                    isRead.setVisibility(View.VISIBLE);
                } else {
                    isRead.setVisibility(View.GONE);
                }
            } else {

                ChatPersonHead.getPersonHeadIcon(message.getUser_id(), mImageAvatar);
                isRead.setVisibility(View.GONE);

            }
            // Amounts above 0.0001 get a plus sign. Negative amounts and tiny positive ones are
            // shown as concatenated, and exactly zero hides the label.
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

            // Downloading is skipped only when both paths are non-null and both files exist. For
            // example, a present preview with a missing video still goes to downLoadFile.
            if (message.getVideo_preview() != null && message.getVideo_path() != null && FileUtil.isFileExists(message.getVideo_preview()) && FileUtil.isFileExists(message.getVideo_path())) {
                showMessage(message, mContext);
            } else {
                downLoadFile(message, mContext);
            }
            mImageAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAvatarClickListener != null) {
                        mAvatarClickListener.onAvatarClick(message);
                    }
                }
            });

            // Returns true so the long press is consumed even without a listener, and the cover's
            // click action does not also fire.
            mImageCover.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mMsgLongClickListener != null) {
                        mMsgLongClickListener.onMessageLongClick(message);
                    }
                    return true;
                }
            });

            // The duration label is set on every bind regardless of side or status, using the
            // message's stored video duration.
            mTvDuration.setText(TimeUtil.get_minute_second_foramt(message.getVideo_duration()));


            /* 发送状态 */
            if (mIsSender) {

                // Only statuses 1, 2 and 3 are handled. For any other value the spinner, resend
                // button and error text keep whatever visibility the previous bind on this holder
                // gave them.
                switch (message.getStatus()) {

                    case 1:
                        // Status 1 shows the resend button only when TimeUtil.MsgSendStatus
                        // returns true for the timestamp; otherwise the spinner shows and resend
                        // is hidden.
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
                    case 2:
                        mSendingPb.setVisibility(View.GONE);
                        mResendIb.setVisibility(View.GONE);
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
                        // The error text needs a non-zero custom_int in 120001..120099 that is
                        // neither upload-failure code, and a non-empty custom_ext4. For example, 0
                        // or 120100 hides it, and 120010 with a non-empty ext4 shows the ext4
                        // text.
                        if (custom_int != 0) {
                            if ((custom_int >= 120001 && custom_int < 120100) && (custom_int != SendMessageVoiceUtils.uploadVoiceFailedErrorCode && custom_int != SendMessageVideoUtils.uploadVideoFailedErrorCode)) {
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

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears the cover's click handler first so that a reused holder cannot play a previous
     * message's video. A new handler is attached only for status 2, once the video file is
     * available.
     */
    public void downLoadFile(final Message message, final Context context) {

        try {
            mImageCover.setOnClickListener(null);
            switch (message.getStatus()) {
                case 1:

                    // Status 1 decodes whatever the preview path points to without trying any
                    // download.
                    mImageCover.setImageBitmap(BitmapFactory.decodeFile(message.getVideo_preview(), new BitmapFactory.Options()));
                    break;
                case 2:
                    // A missing cover is fetched. The callback stores the new path in the
                    // database, then posts the bitmap decode to the UI thread through the context,
                    // which must be an Activity for the cast.
                    if (!FileUtil.isFileExists(message.getVideo_preview())) {
                        CustomVideoFileDownloadUtils.getInstance().downloadVideoCoverFile(message, new CustomVideoCallback() {
                            @Override
                            public void success(MessageBean message1, String Error, final String filePath) {

                                /** 下载完就更新数据库 */
                                MessageDBUtils.updateCustomVideoPreview(message, filePath);

                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Skips the update when this holder has been bound to a
                                        // different message since the download started.
                                        if (mBoundMessage != message) {
                                            return;
                                        }
                                        mImageCover.setImageBitmap(BitmapFactory.decodeFile(filePath, new BitmapFactory.Options()));
                                    }
                                });

                            }
                        });
                    } else {

                        // The cover already exists locally, so it is decoded at once, while the
                        // video may still need downloading below.
                        mImageCover.setImageBitmap(BitmapFactory.decodeFile(message.getVideo_preview(), new BitmapFactory.Options()));
                    }

                    // A missing video is fetched, and the cover becomes clickable only after the
                    // callback supplies the downloaded file path.
                    if (!FileUtil.isFileExists(message.getVideo_path())) {
                        CustomVideoFileDownloadUtils.getInstance().downloadVideoFile(message, new CustomVideoCallback() {
                            @Override
                            public void success(MessageBean message1, String Error, final String filePath) {

                                /** 下载完就更新数据库 */
                                MessageDBUtils.updateCustomVideoPath(message, filePath);

                                // The same reference check as for the cover; when it passes, the
                                // click listener plays the downloaded path rather than the
                                // message's stored one.
                                if (mBoundMessage != message) {
                                    return;
                                }
                                mImageCover.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showVideo(filePath, context);
                                    }
                                });

                            }
                        });

                    } else {

                        mImageCover.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showVideo(message.getVideo_path(), context);
                            }
                        });
                    }
                    break;
                // Status 3 leaves the cover image as it was and the cover unclickable, since the
                // handler was cleared above.
                case 3:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached only when both files exist. It clears the old click handler, then decodes the
     * preview for statuses 1, 2 and 3, and attaches playback for 2 and 3 only. Any other status
     * leaves the old cover image with no click action.
     */
    public void showMessage(final Message message, final Context context) {
        try {
            Bitmap bitmap;
            mImageCover.setOnClickListener(null);
            switch (message.getStatus()) {
                case 1:
                    bitmap = BitmapFactory.decodeFile(message.getVideo_preview(), new BitmapFactory.Options());
                    mImageCover.setImageBitmap(bitmap);
                    break;
                case 2:
                    // For status 2, if the preview path itself is not found, both the preview and
                    // the video are read through FileUtil.getCacheFilePath instead of their stored
                    // paths.
                    if (FileUtil.isFileExists(message.getVideo_preview())) {
                        bitmap = BitmapFactory.decodeFile(message.getVideo_preview(), new BitmapFactory.Options());
                        mImageCover.setImageBitmap(bitmap);
                        mImageCover.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showVideo(message.getVideo_path(), context);
                            }
                        });
                    } else {
                        bitmap = BitmapFactory.decodeFile(FileUtil.getCacheFilePath(message.getVideo_preview()), new BitmapFactory.Options());
                        mImageCover.setImageBitmap(bitmap);
                        mImageCover.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showVideo(FileUtil.getCacheFilePath(message.getVideo_path()), context);
                            }
                        });
                    }
                    break;
                case 3:
                    bitmap = BitmapFactory.decodeFile(message.getVideo_preview(), new BitmapFactory.Options());
                    mImageCover.setImageBitmap(bitmap);
                    mImageCover.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showVideo(message.getVideo_path(), context);
                        }
                    });

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns silently when the context is null. Any non-null context is cast to Activity before
     * the player is opened.
     */
    private void showVideo(String filePath, Context context) {
        if (context == null) {
            return;
        }
        KLog.d("tlol>>>" + filePath);
        ChatIntentManager.navToPlayVideoActivity((Activity) context, filePath);
    }


    /**
     * Unlike the text holder, this method leaves the bubble alone. The progress drawables are
     * replaced only when the style supplies them and mIsSender is true at call time.
     */
    @Override
    public void applyStyle(MessageListViewStyle style) {

        mTextDate.setTextSize(style.getDateTextSize());
        mTextDate.setTextColor(style.getDateTextColor());

        if (mIsSender) {
            if (style.getSendingProgressDrawable() != null) {
                mSendingPb.setProgressDrawable(style.getSendingProgressDrawable());
            }
            if (style.getSendingIndeterminateDrawable() != null) {
                mSendingPb.setIndeterminateDrawable(style.getSendingIndeterminateDrawable());
            }
        }
        // 头像
        ViewGroup.LayoutParams lp = mImageAvatar.getLayoutParams();
        lp.width = style.getAvatarWidth();
        lp.height = style.getAvatarHeight();
        mImageAvatar.setLayoutParams(lp);

    }

}
