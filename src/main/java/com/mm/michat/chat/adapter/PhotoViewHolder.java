/*
 * Binds an image-message row in the chat list for either side of the conversation. The constructor
 * looks up views once, taking the progress ring only for received rows and the failure-text view
 * only for sent rows. onBind fills the date header, avatar, read label, charge label and click
 * handlers, then branches on who sent the message. Sent images are decoded from the local file by
 * getThumb, which samples the file down and applies its EXIF orientation, and the send status
 * picks between spinner, resend button and error text. Received images go through loadImage, which
 * registers a download-progress listener for the URL and then loads the thumbnail with Glide.
 */
package com.mm.michat.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.base.utils.ChatPersonHead;
import com.mm.michat.base.utils.SendMessageVideoUtils;
import com.mm.michat.base.utils.SendMessageVoiceUtils;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.TimeUtil;
import com.mm.michat.base.utils.rom.SetChatUnreadDistanceUtils;
import com.mm.michat.chat.ui.widget.BubbleImageView;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.chat.ui.widget.CircleProgressView;
import com.mm.michat.chat.ui.widget.MessageListViewStyle;
import com.mm.michat.chat.ui.widget.progress.ProgressInterceptor;
import com.mm.michat.chat.ui.widget.progress.ProgressListener;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.new_message_db.MessageBean;

import java.io.IOException;

public class PhotoViewHolder<MESSAGE extends MessageBean> extends BaseMessageViewHolder<MESSAGE>
        implements MsgListAdapter.DefaultMessageViewHolder {

    String TAG = PhotoViewHolder.class.getSimpleName();
    Context context;
    public boolean mIsSender;
    public TextView mDateTv;
    public BubbleImageView mPhotoIv;
    public CircleImageView mAvatarIv;
    public ProgressBar mSendingPb;
    public ImageButton mResendIb;
    protected TextView isRead;
    protected TextView charge;
    protected boolean mIsPeerRead = false;
    protected AlxUrlTextView tvSendfailederrormessage;
    CircleProgressView glide_progress;

    private int mMaxWidth;
    private int mMaxHeight;

    public PhotoViewHolder(View itemView, boolean isSender) {
        super(itemView);
        this.mIsSender = isSender;
        mDateTv = itemView.findViewById(R.id.michat_tv_msgitem_date);
        mPhotoIv = itemView.findViewById(R.id.michat_iv_msgitem_photo);
        mAvatarIv = itemView.findViewById(R.id.michat_iv_msgitem_avatar);
        mSendingPb = itemView.findViewById(R.id.michat_pb_msgitem_sending);
        mResendIb = itemView.findViewById(R.id.michat_ib_msgitem_resend);
        isRead = itemView.findViewById(R.id.txt_isread);
        charge = itemView.findViewById(R.id.txt_charge);
        // Only one of glide_progress and tvSendfailederrormessage is looked up, based on the
        // constructor's isSender, and the other stays null. onBind's sent branch uses the failure
        // text, and the received branch uses the progress ring.
        if (!mIsSender) {
            glide_progress = itemView.findViewById(R.id.glide_progress);
        } else {
            tvSendfailederrormessage = itemView.findViewById(R.id.tv_sendfailederrormessage);
        }
    }

    @Override
    public void onBind(final MESSAGE message) {
        try {
            Log.i(TAG, "onBind " + message.getMsg_type());
            // isSelf above zero overrides the constructor flag on each bind, and peer_read above
            // zero marks the message as read by the other side.
            mIsSender = message.isSelf > 0;
            mIsPeerRead = message.getPeer_read() > 0;

            if (mDateTv != null) {
                mDateTv.setVisibility(message.getHasTime() ? View.VISIBLE : View.GONE);
                mDateTv.setText(TimeUtil.getChatTimeStr(message.getMsg_timestamp()));
                SetChatUnreadDistanceUtils.getInstace().setPosition(mDateTv, message);
            }

            if (mIsSender) {
                ChatPersonHead.getPrivateHeadIcon(UserSession.getSelfHeadpho(), mAvatarIv);
                // The read label appears only on own messages that the peer has read and whose
                // status is 2, which means sent successfully.
                if (mIsPeerRead && message.getStatus() == 2) {
                    isRead.setVisibility(View.VISIBLE);
                } else {
                    isRead.setVisibility(View.GONE);
                }
            } else {
                ChatPersonHead.getPersonHeadIcon(message.getUser_id(), mAvatarIv);
                isRead.setVisibility(View.GONE);
            }
            // A nonzero charge is shown. Values above 0.0001 get a leading plus sign, while
            // negative values and tiny positive values up to 0.0001 are printed as they are.
            if (message.getCharge() != 0) {
                if (message.getCharge() > 0.0001) {
                    charge.setText("+" + message.getCharge());
                } else {
                    charge.setText(message.getCharge() + "");
                }
                charge.setVisibility(View.VISIBLE);
            } else {
                charge.setVisibility(View.GONE);
            }

            mAvatarIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAvatarClickListener != null) {
                        mAvatarClickListener.onAvatarClick(message);
                    }
                }
            });
            mPhotoIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMsgClickListener != null) {
                        mMsgClickListener.onMessageClick(message);
                    }
                }
            });

            // Returning true consumes the long press, so no click is delivered after it.
            mPhotoIv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mMsgLongClickListener != null) {
                        mMsgLongClickListener.onMessageLongClick(message);
                    }
                    return true;
                }
            });

            if (mIsSender) {
                Bitmap bitmap = null;
                try {
                    // A decode failure leaves bitmap null, and setImageBitmap(null) then clears
                    // the bubble instead of leaving a recycled row's picture in it.
                    bitmap = getThumb(message.getImagelocal_path());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mPhotoIv.setImageBitmap(bitmap);
                // 1: 发送中, 2: 发送成功, 3: 发送失败
                switch (message.getStatus()) {
                    case 1:
                        // For status 1 (sending), the timestamp check decides whether the send
                        // counts as stalled. When it returns true, the resend button replaces the
                        // spinner, just as it does for a failed send.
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
                        } else {
                            mSendingPb.setVisibility(View.VISIBLE);
                            mResendIb.setVisibility(View.GONE);
                        }
                        tvSendfailederrormessage.setVisibility(View.GONE);
                        break;
                    case 3:
                        mResendIb.setVisibility(View.VISIBLE);
                        mSendingPb.setVisibility(View.GONE);
                        // The resend listener is attached here and when a sending message times out.
                        mResendIb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mMsgResendListener != null) {
                                    mMsgResendListener.onMessageResend(message);
                                }
                            }
                        });
                        KLog.w("PhotoViewHolder", "send image failed");
                        // custom_int carries a failure code. Zero hides the error text. Codes from
                        // 120001 to 119 above 119999 (120001 through 120099) show custom_ext4
                        // unless the code is the voice or video upload-failure code, or
                        // custom_ext4 is empty. Any other code hides the error text.
                        int customInt = message.getCustom_int();
                        if (customInt == 0) {
                            tvSendfailederrormessage.setVisibility(View.GONE);
                        } else if ((customInt >= 120001 && customInt < 120100)) {
                            if (customInt == SendMessageVoiceUtils.uploadVoiceFailedErrorCode || customInt == SendMessageVideoUtils.uploadVideoFailedErrorCode) {
                                tvSendfailederrormessage.setVisibility(View.GONE);
                            } else {
                                if (!StringUtil.isEmpty(message.getCustom_ext4())) {
                                    tvSendfailederrormessage.setVisibility(View.VISIBLE);
                                    tvSendfailederrormessage.setText(message.getCustom_ext4());
                                } else {
                                    tvSendfailederrormessage.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            tvSendfailederrormessage.setVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        // Success hides the spinner, resend button and error text, any of which a
                        // recycled row may still show.
                        mSendingPb.setVisibility(View.GONE);
                        mResendIb.setVisibility(View.GONE);
                        tvSendfailederrormessage.setVisibility(View.GONE);
                        KLog.w("PhotoViewHolder", "send image succeed");
                        break;
                }
            } else {
                Log.i(TAG, "thumb_path() = " + message.getImage_thumb_path());
                Log.i(TAG, "large_path() = " + message.getImage_large_path());
                // Received rows load only the thumbnail path; the large path is only logged here.
                loadImage(message.getImage_thumb_path(), mPhotoIv, glide_progress);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Decodes a local image at reduced size for a sent-message bubble. A first pass reads only the
     * bounds. The longer side is then fixed to michat_size_album_image and the other side is
     * scaled by the aspect ratio, and a power-of-two sample size is chosen. A second pass decodes
     * the file, and the result is rotated or flipped according to its EXIF orientation.
     */
    private Bitmap getThumb(String picPath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picPath, opts);
        int originalImageWidth = opts.outWidth;
        int originalImageHeight = opts.outHeight;

        int bitmapWidth, bitmapHeight;
        // 缩略图按原图宽长比固定宽或固定长为 michat_size_album_image,这样不至于生成的缩略图太小,也不会太大
        if (originalImageWidth > originalImageHeight) { // 宽图片
            bitmapWidth = mContext.getResources().getDimensionPixelSize(R.dimen.michat_size_album_image);
            bitmapHeight = bitmapWidth * originalImageHeight / originalImageWidth;
        } else {
            bitmapHeight = mContext.getResources().getDimensionPixelSize(R.dimen.michat_size_album_image);
            bitmapWidth = bitmapHeight * originalImageWidth / originalImageHeight;
        }

        int sampleSize = 1;
        // When the image already fits inside the target size, sampleSize stays 1.
        if (originalImageHeight > bitmapHeight || originalImageWidth > bitmapWidth) {
            int halfImageHeight = originalImageHeight / 2;
            int halfImageWidth = originalImageWidth / 2;

            // Example: a 4000x3000 image with a 400px dimension gives a 400x300 target. The
            // halves, 2000 and 1500, stay above the target through sampleSize 1, 2 and 4. At 8 the
            // width gives 250, so the loop stops at 8 and the decode yields 500x375.
            while ((halfImageHeight / sampleSize) > bitmapHeight && (halfImageWidth / sampleSize) > bitmapWidth) {
                sampleSize *= 2;
            }
        }

        try {
            opts.inSampleSize = sampleSize;
            opts.inJustDecodeBounds = false;
            Matrix m = new Matrix();
            Bitmap bm = BitmapFactory.decodeFile(picPath, opts);
            ExifInterface exif = new ExifInterface(picPath);
            // A missing orientation tag defaults to 1 (normal), which matches no case below and
            // leaves the matrix as identity.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            // All EXIF rotations and flips are applied. Other values are drawn unrotated.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    m.postRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    m.postRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    m.postRotate(270);
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    m.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    m.postScale(1, -1);
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    m.postRotate(90);
                    m.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    m.postRotate(270);
                    m.postScale(-1, 1);
                    break;
            }
            // If decodeFile returned null, bm.getWidth throws a NullPointerException rather than
            // an IOException; it passes through here and is caught around the call in onBind. An
            // IOException from reading the EXIF data returns null instead.
            return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void applyStyle(MessageListViewStyle style) {
        // The sending drawables are replaced only for sent rows and only when the style supplies
        // them. The avatar size is taken from the style in every case.
        mDateTv.setTextSize(style.getDateTextSize());
        mDateTv.setTextColor(style.getDateTextColor());
        if (mIsSender) {
            if (style.getSendingProgressDrawable() != null) {
                mSendingPb.setProgressDrawable(style.getSendingProgressDrawable());
            }
            if (style.getSendingIndeterminateDrawable() != null) {
                mSendingPb.setIndeterminateDrawable(style.getSendingIndeterminateDrawable());
            }
        }

        ViewGroup.LayoutParams lp = mAvatarIv.getLayoutParams();
        lp.width = style.getAvatarWidth();
        lp.height = style.getAvatarHeight();
        mAvatarIv.setLayoutParams(lp);
    }

    /**
     * Sizes the view from the image's pixel bounds alone. An image narrower than 100 * mDensity is
     * widened to that width, and its height grows by the same factor. For example, with mDensity
     * 2, a 100x150 image becomes 200x300.
     */
    private void setPictureScale(String path, ImageView chatItemContent) {
        double width;
        double height;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        width = options.outWidth;
        height = options.outHeight;

        if (width < 100 * mDensity) {
            double minWidth = 100 * mDensity;
            height *= minWidth / width;
            width = 100 * mDensity;
        }

        ViewGroup.LayoutParams imageParams = chatItemContent.getLayoutParams();
        imageParams.width = (int) width;
        imageParams.height = (int) height;
        chatItemContent.setLayoutParams(imageParams);
    }

    /**
     * The progress listener is registered under the URL before the load starts, so progress
     * reported during the download reaches glide_progress. When glide_progress is null, progress
     * is only logged.
     */
    public void loadImage(String url, BubbleImageView iv, CircleProgressView glide_progress) {
        ProgressInterceptor.addListener(url, new ProgressListener() {
            @Override
            public void onProgress(int progress) {
                if (glide_progress != null) {
                    glide_progress.setProgress(progress);
                }
                Log.i(TAG, "progress = " + progress);
            }
        });
        // The request shows a placeholder while loading, limits the image to 600x400 fitted inside
        // the view, and caches the original downloaded data on disk.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.chat_pic_default)
                .override(600, 400)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.DATA);

        Glide.with(mContext).load(url).apply(options).into(iv);
    }
}
