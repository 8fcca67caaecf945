/*
 * Each message is bound to one of eleven row kinds, chosen from its type and isSelf. The holder
 * class and layout for each kind come from a HoldersConfig and are built by reflection. Before
 * every bind the adapter copies its listeners into the holder, and rows are found by msg_id for
 * update and delete. Paging works as a loop: the scroll listener added on attach calls
 * OnLoadMoreListener when the top row shows, and the caller answers with addToEnd.
 */
package com.mm.michat.chat.adapter;

import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.base.utils.ChatPersonHead;
import com.mm.michat.base.utils.TimeUtil;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.MessageVideoBean;
import com.mm.michat.chat.entity.MessageVoiceBean;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.chat.ui.widget.MessageListView;
import com.mm.michat.chat.ui.widget.MessageListViewStyle;
import com.mm.michat.common.imageloader.ImageLoader;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.new_message_db.MessageBigType;
import com.mm.michat.new_message_db.MessageStatus;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat screen's message list. Messages are kept newest first: index 0 is the latest message
 * and is drawn at the bottom, because the list is laid out reversed. addToStart adds a new
 * message at the bottom, addToEnd adds an older page above the others.
 */
public class MsgListAdapter<MESSAGE extends MessageBean> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type keys, used only between getItemViewType and onCreateViewHolder; they must stay
     * distinct.
     */
    private static final int TYPE_SEND_TXT = 0;
    private static final int TYPE_RECEIVE_TXT = 1;
    private static final int TYPE_SEND_IMAGE = 2;
    private static final int TYPE_RECEIVE_IMAGE = 3;
    private static final int TYPE_SEND_CUSTOM = 4;
    private static final int TYPE_RECEIVE_CUSTOM = 5;
    /**
     * Has no send/receive pair; its holder is always built with isSender false.
     */
    private static final int TYPE_CUSTOM_EXT = 6;
    private static final int TYPE_SEND_VIDEO = 7;
    private static final int TYPE_RECEIVE_VIDEO = 8;
    private static final int TYPE_SEND_VOICE = 9;
    private static final int TYPE_RECEIVE_VOICE = 10;

    private final HoldersConfig mHolders;
    private final ImageLoader mImageLoader;
    private final List<MESSAGE> mItems = new ArrayList<>();
    /**
     * Stays null unless the list is a MessageListView; holders then get no style.
     */
    private MessageListViewStyle mStyle;
    private RecyclerView mRecyclerView;

    private OnMsgClickListener<MESSAGE> mMsgClickListener;
    private OnMsgLongClickListener<MESSAGE> mMsgLongClickListener;
    private OnAvatarClickListener<MESSAGE> mAvatarClickListener;
    private OnMsgResendListener<MESSAGE> mMsgResendListener;
    private OnRemandPhoCommitClickListener<MESSAGE> mRemandPhoCommitListener;
    private OnRemandPhoResultClickListener<MESSAGE> mRemandPhoResultListener;
    private OnSystemNoticeClickListener<MESSAGE> mSystemNoticeClickListener;
    private OnLoadMoreListener mLoadMoreListener;

    /** Pages asked for so far, and whether the last request still waits for its page. */
    private int mPage = 0;
    private boolean mLoading = false;
    /**
     * Row count when the last page was requested; mLoading clears only once the list grows past
     * it.
     */
    private int mCountAtLoad = 0;

    /**
     * senderId is not needed: the side of a row is taken from each message's isSelf.
     */
    public MsgListAdapter(String senderId, HoldersConfig holders, ImageLoader imageLoader) {
        mHolders = holders;
        mImageLoader = imageLoader;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        // The rows take the look of the chat's MessageListView; it also lays the list out
        // reversed. Any other list gets a reversed layout here.
        if (recyclerView instanceof MessageListView) {
            mStyle = ((MessageListView) recyclerView).getStyle();
        }
        // Only sets a manager when there is none; a list that brings its own manager keeps it.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, true));
        }
        // Paired with the removal in onDetachedFromRecyclerView, so reattaching does not stack
        // listeners.
        recyclerView.addOnScrollListener(mScrollMoreListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(mScrollMoreListener);
        mRecyclerView = null;
    }

    /**
     * Asks for the next older page once the oldest row (the top one) comes into view. A request
     * is not repeated until the list has grown, so reaching the top with no older messages left
     * asks once.
     */
    private final RecyclerView.OnScrollListener mScrollMoreListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // findLastVisibleItemPosition exists only on LinearLayoutManager; other managers never
            // page.
            if (mLoadMoreListener == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                return;
            }
            int total = getItemCount();
            // For example, a request made at 20 rows ends once addToEnd brings 40.
            if (mLoading && total > mCountAtLoad) {
                mLoading = false;
            }
            // In the reversed layout the highest position is the top, oldest row.
            int lastVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            // An empty list never asks, so the first page must come from the caller. With 20 rows
            // and row 19 visible, this asks for page 1 with totalCount 20.
            if (!mLoading && total > 0 && lastVisible >= total - 1) {
                mLoading = true;
                mCountAtLoad = total;
                // Counts requests, not pages received.
                mPage++;
                mLoadMoreListener.onLoadMore(mPage, total);
            }
        }
    };

    @Override
    public int getItemViewType(int position) {
        MESSAGE message = mItems.get(position);
        // Any isSelf above 0 means the row is the user's own.
        boolean self = message.isSelf > 0;
        String type = message.getMsg_type();
        // Checked in order: image, custom, video, voice, then text for anything else, including a
        // null type.
        if (MessageBigType.messageImage.equals(type)) {
            return self ? TYPE_SEND_IMAGE : TYPE_RECEIVE_IMAGE;
        }
        if (MessageBigType.messageCustom.equals(type)) {
            // The custom message with this summary gets the ext row whichever side sent it.
            if (CustomMessage.SUMMARY_XIAOMISHU_MSG.equals(message.getSummary())) {
                return TYPE_CUSTOM_EXT;
            }
            return self ? TYPE_SEND_CUSTOM : TYPE_RECEIVE_CUSTOM;
        }
        if (MessageBigType.messageCustomVideo.equals(type) || MessageBigType.messageVideo.equals(type)) {
            return self ? TYPE_SEND_VIDEO : TYPE_RECEIVE_VIDEO;
        }
        if (MessageBigType.messageCustomVoice.equals(type) || MessageBigType.messageSound.equals(type)) {
            return self ? TYPE_SEND_VOICE : TYPE_RECEIVE_VOICE;
        }
        return self ? TYPE_SEND_TXT : TYPE_RECEIVE_TXT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The default also serves TYPE_RECEIVE_TXT and any unknown type.
        switch (viewType) {
            case TYPE_SEND_IMAGE:
                return createHolder(parent, mHolders.mSendPhotoHolder, mHolders.mSendPhotoLayout, true);
            case TYPE_RECEIVE_IMAGE:
                return createHolder(parent, mHolders.mReceivePhotoHolder, mHolders.mReceivePhotoLayout, false);
            case TYPE_SEND_CUSTOM:
                return createHolder(parent, mHolders.mSendCustomHolder, mHolders.mSendCustomLayout, true);
            case TYPE_RECEIVE_CUSTOM:
                return createHolder(parent, mHolders.mReceiveCustomHolder, mHolders.mReceiveCustomLayout, false);
            case TYPE_CUSTOM_EXT:
                return createHolder(parent, mHolders.mCustomExtHolder, mHolders.mCustomExtLayout, false);
            case TYPE_SEND_VIDEO:
                return createHolder(parent, mHolders.mSendVideoHolder, mHolders.mSendVideoLayout, true);
            case TYPE_RECEIVE_VIDEO:
                return createHolder(parent, mHolders.mReceiveVideoHolder, mHolders.mReceiveVideoLayout, false);
            case TYPE_SEND_VOICE:
                return createHolder(parent, mHolders.mSendVoiceHolder, mHolders.mSendVoiceLayout, true);
            case TYPE_RECEIVE_VOICE:
                return createHolder(parent, mHolders.mReceiveVoiceHolder, mHolders.mReceiveVoiceLayout, false);
            case TYPE_SEND_TXT:
                return createHolder(parent, mHolders.mSendTxtHolder, mHolders.mSendTxtLayout, true);
            default:
                return createHolder(parent, mHolders.mReceiveTxtHolder, mHolders.mReceiveTxtLayout, false);
        }
    }

    /** Builds a holder of the configured class through its (View, boolean isSender) constructor. */
    private RecyclerView.ViewHolder createHolder(ViewGroup parent, Class<? extends BaseMessageViewHolder<? extends MessageBean>> holderClass,
                                                 int layout, boolean isSender) {
        // Inflated against parent for its layout params but not attached.
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        try {
            // Each holder class needs a (View, boolean) constructor; setAccessible lets a
            // non-public one be used.
            Constructor<? extends BaseMessageViewHolder<? extends MessageBean>> constructor =
                    holderClass.getDeclaredConstructor(View.class, boolean.class);
            constructor.setAccessible(true);
            BaseMessageViewHolder<? extends MessageBean> holder = constructor.newInstance(view, isSender);
            // The style is applied only when the holder implements DefaultMessageViewHolder and
            // the list gave one.
            if (holder instanceof DefaultMessageViewHolder && mStyle != null) {
                ((DefaultMessageViewHolder) holder).applyStyle(mStyle);
            }
            return holder;
        } catch (Exception e) {
            // A holder that cannot be built fails loudly instead of returning null.
            throw new IllegalStateException("cannot build " + holderClass.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createHolder, so the cast to the base type holds.
        BaseMessageViewHolder<MESSAGE> row = (BaseMessageViewHolder<MESSAGE>) holder;
        // Copied on every bind, so listeners set after rows exist reach them at their next bind.
        row.mImageLoader = mImageLoader;
        row.mMsgClickListener = mMsgClickListener;
        row.mMsgLongClickListener = mMsgLongClickListener;
        row.mAvatarClickListener = mAvatarClickListener;
        row.mMsgResendListener = mMsgResendListener;
        row.mRemandPhoCommitListener = mRemandPhoCommitListener;
        row.mRemandPhoResultListener = mRemandPhoResultListener;
        row.onSystemNoticeClickListener = mSystemNoticeClickListener;
        row.onBind(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /** The live list, newest first. */
    public List<MESSAGE> getMessageList() {
        // The adapter's own list; changing it without a notify call leaves rows stale.
        return mItems;
    }

    /** The newest message, or null when the list is empty. */
    public MESSAGE getLastMessage() {
        return mItems.isEmpty() ? null : mItems.get(0);
    }

    /** Adds a new message at the bottom; scroll brings the bottom into view. */
    public void addToStart(MESSAGE message, boolean scroll) {
        // Position 0 is the bottom row, so a new message appears below the others.
        mItems.add(0, message);
        notifyItemInserted(0);
        if (scroll) {
            // false jumps without animation.
            scrollToBottom(false);
        }
    }

    /** Adds a page of older messages (newest first) above the ones shown. */
    public void addToEnd(List<MESSAGE> messages) {
        // Appended after the oldest, so the page shows at the top. 20 rows plus 20 notify range
        // (20, 20). The grown count also releases the scroll listener's wait.
        int start = mItems.size();
        mItems.addAll(messages);
        notifyItemRangeInserted(start, messages.size());
    }

    public void scrollToBottom(boolean smooth) {
        // Does nothing before attach or on an empty list.
        if (mRecyclerView == null || mItems.isEmpty()) {
            return;
        }
        if (smooth) {
            mRecyclerView.smoothScrollToPosition(0);
        } else {
            mRecyclerView.scrollToPosition(0);
        }
    }

    /** Replaces the row with the same msg_id by message; unknown ids change nothing. */
    public void updateMessage(MESSAGE message) {
        // An unknown or null id gives -1, which replace ignores.
        replace(indexOf(message.getMsg_id()), message);
    }

    public void updateVoiceMessage(MESSAGE message) {
        updateMessage(message);
    }

    /** The sending voice row carries the voice file's message id. */
    public void updateCustomVoiceMessage(MESSAGE message, MessageVoiceBean voiceBean) {
        // Tries the voice file's id first and falls back to the message's own id when it is
        // missing or not found.
        int index = voiceBean != null ? indexOf(voiceBean.getMsg_id()) : -1;
        replace(index >= 0 ? index : indexOf(message.getMsg_id()), message);
    }

    /** The sending video row carries the video file's message id. */
    public void updateCustomVideoMessage(MESSAGE message, MessageVideoBean videoBean) {
        // Same lookup as for voice: the video file's id first, then the message's id.
        int index = videoBean != null ? indexOf(videoBean.getMsg_id()) : -1;
        replace(index >= 0 ? index : indexOf(message.getMsg_id()), message);
    }

    public void delete(MESSAGE message) {
        deleteById(message.getMsg_id());
    }

    public void deleteById(String msgId) {
        // Only the first match is removed; see indexOf.
        int index = indexOf(msgId);
        if (index >= 0) {
            mItems.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void clear() {
        mItems.clear();
        // The next request is page 1 again. mCountAtLoad is left as is, but mLoading is false, so
        // it is not consulted.
        mPage = 0;
        mLoading = false;
        notifyDataSetChanged();
    }

    private void replace(int index, MESSAGE message) {
        if (index >= 0) {
            mItems.set(index, message);
            notifyItemChanged(index);
        }
    }

    /**
     * Linear scan from the newest row; with duplicate ids only the newest is found.
     */
    private int indexOf(String msgId) {
        if (msgId == null) {
            return -1;
        }
        for (int i = 0; i < mItems.size(); i++) {
            if (msgId.equals(mItems.get(i).getMsg_id())) {
                return i;
            }
        }
        return -1;
    }

    public void setOnMsgClickListener(OnMsgClickListener<MESSAGE> listener) {
        mMsgClickListener = listener;
    }

    public void setMsgLongClickListener(OnMsgLongClickListener<MESSAGE> listener) {
        mMsgLongClickListener = listener;
    }

    public void setMsgResendListener(OnMsgResendListener<MESSAGE> listener) {
        mMsgResendListener = listener;
    }

    /**
     * A setter despite its name.
     */
    public void OnRemandPhoCommitClickListener(OnRemandPhoCommitClickListener<MESSAGE> listener) {
        mRemandPhoCommitListener = listener;
    }

    public void OnRemandPhoResultClickListener(OnRemandPhoResultClickListener<MESSAGE> listener) {
        mRemandPhoResultListener = listener;
    }

    public void setOnAvatarClickListener(OnAvatarClickListener<MESSAGE> listener) {
        mAvatarClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setSystemNoticeClickListener(OnSystemNoticeClickListener<MESSAGE> listener) {
        mSystemNoticeClickListener = listener;
    }

    /** A row that takes the list's look. */
    public interface DefaultMessageViewHolder {
        void applyStyle(MessageListViewStyle style);
    }

    public interface OnMsgClickListener<MESSAGE extends MessageBean> {
        void onMessageClick(MESSAGE message);
    }

    public interface OnMsgLongClickListener<MESSAGE extends MessageBean> {
        void onMessageLongClick(MESSAGE message);
    }

    public interface OnAvatarClickListener<MESSAGE extends MessageBean> {
        void onAvatarClick(MESSAGE message);
    }

    public interface OnMsgResendListener<MESSAGE extends MessageBean> {
        void onMessageResend(MESSAGE message);
    }

    public interface OnRemandPhoCommitClickListener<MESSAGE extends MessageBean> {
        void onRemandPhoCommitClick(MESSAGE message);
    }

    public interface OnRemandPhoResultClickListener<MESSAGE extends MessageBean> {
        void onRemandPhoResultClick(MESSAGE message);
    }

    /** Declining a photo request; the chat screen sets no such listener. */
    public interface OnRemandPhoCancleClickListener<MESSAGE extends MessageBean> {
        void onRemandPhoCancleClick(MESSAGE message);
    }

    public interface OnSystemNoticeClickListener<MESSAGE extends MessageBean> {
        void onClickSystemNotice(MESSAGE message);
    }

    public interface OnLoadMoreListener {
        /** page counts the requests from 1; totalCount is the number of rows shown. */
        void onLoadMore(int page, int totalCount);
    }

    /** Which holder class and layout each kind of row uses. */
    public static class HoldersConfig {
        /**
         * Both sides share one holder class; the isSender flag given to its constructor tells them
         * apart.
         */
        Class<? extends BaseMessageViewHolder<? extends MessageBean>> mSendTxtHolder = cast(TxtViewHolder.class);
        Class<? extends BaseMessageViewHolder<? extends MessageBean>> mReceiveTxtHolder = cast(TxtViewHolder.class);
        Class<? extends BaseMessageViewHolder<? extends MessageBean>> mSendPhotoHolder = cast(PhotoViewHolder.class);
        Class<? extends BaseMessageViewHolder<? extends MessageBean>> mReceivePhotoHolder = cast(PhotoViewHolder.class);
        Class<? extends BaseMessageViewHolder<? extends MessageBean>> mSendCustomHolder = cast(CustomViewHolder.class);
        Class<? extends BaseMessageViewHolder<? extends MessageBean>> mReceiveCustomHolder = cast(CustomViewHolder.class);
        Class<? extends BaseMessageViewHolder<? extends MessageBean>> mCustomExtHolder = cast(CustomExtViewHolder.class);
        Class<? extends BaseMessageViewHolder<? extends MessageBean>> mSendVideoHolder = cast(VideoCustomViewHolder.class);
        Class<? extends BaseMessageViewHolder<? extends MessageBean>> mReceiveVideoHolder = cast(VideoCustomViewHolder.class);
        Class<? extends BaseMessageViewHolder<? extends MessageBean>> mSendVoiceHolder = cast(VoiceViewHolder.class);
        Class<? extends BaseMessageViewHolder<? extends MessageBean>> mReceiveVoiceHolder = cast(VoiceViewHolder.class);

        /**
         * Each side has its own layout.
         */
        int mSendTxtLayout = R.layout.item_michat_send_txt;
        int mReceiveTxtLayout = R.layout.item_michat_receive_txt;
        int mSendPhotoLayout = R.layout.item_michat_send_photo;
        int mReceivePhotoLayout = R.layout.item_michat_receive_photo;
        int mSendCustomLayout = R.layout.item_michat_send_custom;
        int mReceiveCustomLayout = R.layout.item_michat_receive_custom;
        int mCustomExtLayout = R.layout.item_michat_custom_ext;
        int mSendVideoLayout = R.layout.item_michat_send_video;
        int mReceiveVideoLayout = R.layout.item_michat_receive_video;
        int mSendVoiceLayout = R.layout.item_michat_send_voice;
        int mReceiveVoiceLayout = R.layout.item_michat_receive_voice;

        @SuppressWarnings("unchecked")
        private static Class<? extends BaseMessageViewHolder<? extends MessageBean>> cast(Class<?> c) {
            return (Class<? extends BaseMessageViewHolder<? extends MessageBean>>) c;
        }
    }

    /**
     * A voice row: the length in seconds in the bubble; a tap plays the voice file, a second tap
     * stops it.
     */
    public static class VoiceViewHolder<MESSAGE extends MessageBean> extends BaseMessageViewHolder<MESSAGE>
            implements DefaultMessageViewHolder {
        /**
         * One player shared by all voice rows; while it is set, any voice tap stops it.
         */
        private static MediaPlayer sPlayer;

        private final TextView mDateTv;
        private final TextView mVoiceTv;
        private final CircleImageView mAvatarIv;
        private final ProgressBar mSendingPb;
        private final ImageButton mResendIb;

        public VoiceViewHolder(View itemView, boolean isSender) {
            super(itemView);
            mDateTv = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_date);
            mVoiceTv = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_message);
            mAvatarIv = (CircleImageView) itemView.findViewById(R.id.michat_iv_msgitem_avatar);
            mSendingPb = (ProgressBar) itemView.findViewById(R.id.michat_pb_msgitem_sending);
            mResendIb = (ImageButton) itemView.findViewById(R.id.michat_ib_msgitem_resend);
        }

        @Override
        public void onBind(final MESSAGE message) {
            // The time bar shows only on messages flagged with getHasTime.
            mDateTv.setVisibility(message.getHasTime() ? View.VISIBLE : View.GONE);
            mDateTv.setText(TimeUtil.getChatTimeStr(message.getMsg_timestamp()));
            // Shown as the seconds and a double quote, e.g. 5".
            mVoiceTv.setText(message.getVoice_duration() + "\"");
            if (message.isSelf > 0) {
                ChatPersonHead.getPrivateHeadIcon(UserSession.getSelfHeadpho(), mAvatarIv);
            } else {
                ChatPersonHead.getPersonHeadIcon(message.getUser_id(), mAvatarIv);
            }
            // These views may be absent from a row's layout, so both are null-checked.
            if (mSendingPb != null) {
                mSendingPb.setVisibility(message.getStatus() == MessageStatus.msg_sending ? View.VISIBLE : View.GONE);
            }
            if (mResendIb != null) {
                mResendIb.setVisibility(message.getStatus() == MessageStatus.msg_send_fail ? View.VISIBLE : View.GONE);
                // Set on every bind, replacing the handler left from the recycled row's earlier
                // message.
                mResendIb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMsgResendListener != null) {
                            mMsgResendListener.onMessageResend(message);
                        }
                    }
                });
            }
            mVoiceTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Plays before the click listener runs.
                    play(message.getVoice_path());
                    if (mMsgClickListener != null) {
                        mMsgClickListener.onMessageClick(message);
                    }
                }
            });
            mVoiceTv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mMsgLongClickListener != null) {
                        mMsgLongClickListener.onMessageLongClick(message);
                    }
                    // true consumes the long press, so no click follows it.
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

        /** Stops a voice that is playing; otherwise plays path (a file or a URL). */
        private static void play(String path) {
            // A tap while anything plays only stops it; the tapped voice does not start until the
            // next tap.
            if (sPlayer != null) {
                sPlayer.release();
                sPlayer = null;
                return;
            }
            // An empty path, or one marked "failed", plays nothing.
            if (path == null || path.isEmpty() || "failed".equals(path)) {
                return;
            }
            try {
                final MediaPlayer player = new MediaPlayer();
                // Stored before setDataSource so the catch below can release it if that fails.
                sPlayer = player;
                player.setDataSource(path);
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                        // Cleared only if no other player has replaced it.
                        if (sPlayer == mp) {
                            sPlayer = null;
                        }
                    }
                });
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                // Prepares off the main thread; onPrepared starts playback.
                player.prepareAsync();
            } catch (Exception e) {
                if (sPlayer != null) {
                    sPlayer.release();
                    sPlayer = null;
                }
                e.printStackTrace();
            }
        }

        /**
         * Voice rows take nothing from the list style.
         */
        @Override
        public void applyStyle(MessageListViewStyle style) {
        }
    }
}
