/*
 * Binds a system-notice chat row. On each bind it looks up the row's views and parses the message
 * description as JSON into a XiaoMishuMsgBean. It then loads that bean's image into img_notice,
 * shows or hides the date header, and makes the whole row forward clicks to
 * onSystemNoticeClickListener. Any exception during binding is caught and printed, so a bad
 * message leaves the row partly bound instead of crashing the list.
 */
package com.mm.michat.chat.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.framework.widget.RoundImageView;
import com.mm.michat.R;
import com.mm.michat.base.utils.GsonUtil;
import com.mm.michat.base.utils.TimeUtil;
import com.mm.michat.base.utils.rom.SetChatUnreadDistanceUtils;
import com.mm.michat.chat.entity.XiaoMishuMsgBean;
import com.mm.michat.chat.ui.widget.MessageListViewStyle;
import com.mm.michat.chat.ui.widget.emoticons.QqEmoticonsUtil;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.new_message_db.MessageBean;

public class CustomExtViewHolder<MESSAGE extends MessageBean> extends BaseMessageViewHolder<MESSAGE>
        implements MsgListAdapter.DefaultMessageViewHolder {

    private String TAG = CustomExtViewHolder.class.getSimpleName();

    protected boolean mIsSender;
    protected LinearLayout root_layout;
    protected TextView mDateTv;
    protected RoundImageView img_notice;

    public CustomExtViewHolder(View itemView, boolean isSender) {
        super(itemView);
        mIsSender = isSender;
    }

    @Override
    public void onBind(final MESSAGE message) {
        try {
            // The constructor's isSender is replaced on every bind by the message's own isSelf
            // flag, so a recycled holder matches the message it now shows.
            mIsSender = message.isSelf > 0;

            // Views are looked up on each bind, not in the constructor, so these fields stay null
            // until the first onBind.
            root_layout = itemView.findViewById(R.id.root_layout);
            mDateTv = itemView.findViewById(R.id.michat_tv_msgitem_date);
            img_notice = itemView.findViewById(R.id.img_notice);

            // A null result goes to the else branch below. If the parse throws instead, the catch
            // block ends the bind before the image and click listener are set.
            XiaoMishuMsgBean xiaoMishuMsgBean = GsonUtil.parseJsonWithGson(message.getDesrc(), XiaoMishuMsgBean.class);

            if (mDateTv != null) {
                mDateTv.setVisibility(message.getHasTime() ? View.VISIBLE : View.GONE);
                mDateTv.setText(TimeUtil.getChatTimeStr(message.getMsg_timestamp()));
                SetChatUnreadDistanceUtils.getInstace().setPosition(mDateTv, message);
            }

            // When the description does not parse, img_notice is cleared so it does not keep
            // whatever it showed before.
            if (xiaoMishuMsgBean != null) {
                Glide.with(img_notice.getContext()).load(xiaoMishuMsgBean.getImg()).into(img_notice);
            } else {
                Glide.with(img_notice.getContext()).load((String) null).into(img_notice);
            }

            // A new listener is attached on each bind so it captures the current message. The
            // listener field is read at click time, so a listener set after binding still receives
            // clicks.
            root_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSystemNoticeClickListener != null) {
                        onSystemNoticeClickListener.onClickSystemNotice(message);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拦截tv表情显示
     *
     * @param alxTv
     * @param content
     */
    public void setEmoticonsContent(AlxUrlTextView alxTv, String content) {
        // Content holding an anchor tag is set as is, without emoticon filtering. Anything else
        // goes through QqEmoticonsUtil. A null content throws NullPointerException on the contains
        // call.
        if (content.contains("<a href=")) {
            alxTv.setText(content);
        } else {
            QqEmoticonsUtil.spannableEmoticonFilter(alxTv, content);
        }
    }

    @Override
    public void applyStyle(MessageListViewStyle style) {
    }
}
