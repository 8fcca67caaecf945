package com.mm.michat.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mm.michat.common.imageloader.ImageLoader;
import com.mm.michat.new_message_db.MessageBean;

/**
 * Base of the chat rows of MsgListAdapter: the adapter hands every holder its listeners before
 * each bind, and onBind fills the row from one message.
 */
public abstract class BaseMessageViewHolder<MESSAGE extends MessageBean> extends RecyclerView.ViewHolder {

    protected Context mContext;
    /** Screen density, e.g. 2.0 on a 320 dpi screen. */
    protected float mDensity;
    protected ImageLoader mImageLoader;

    protected MsgListAdapter.OnMsgClickListener<MESSAGE> mMsgClickListener;
    protected MsgListAdapter.OnMsgLongClickListener<MESSAGE> mMsgLongClickListener;
    protected MsgListAdapter.OnAvatarClickListener<MESSAGE> mAvatarClickListener;
    protected MsgListAdapter.OnMsgResendListener<MESSAGE> mMsgResendListener;
    protected MsgListAdapter.OnRemandPhoCommitClickListener<MESSAGE> mRemandPhoCommitListener;
    protected MsgListAdapter.OnRemandPhoResultClickListener<MESSAGE> mRemandPhoResultListener;
    protected MsgListAdapter.OnRemandPhoCancleClickListener<MESSAGE> mRemandPhoCancleListener;
    protected MsgListAdapter.OnSystemNoticeClickListener<MESSAGE> onSystemNoticeClickListener;

    public BaseMessageViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mDensity = mContext.getResources().getDisplayMetrics().density;
    }

    public abstract void onBind(MESSAGE message);
}
