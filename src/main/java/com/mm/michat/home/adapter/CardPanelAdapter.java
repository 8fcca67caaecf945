/*
 * Binds a RecyclerView of match cards. Each card shows one MatchUserInfo's avatar, age, height,
 * wc, memo text and voice-memo length, with buttons for memo playback, audio call, video call,
 * greeting and follow. Voice playback uses state shared by the whole adapter rather than kept per
 * card: the tapped memo's local path and File, whether audio is playing, and whether that memo's
 * last download failed. A tap plays the file under FileUtil.VOICE_PATH if it exists, and otherwise
 * downloads it there and plays it once the download completes. A tap while audio is playing stops
 * it. Calls go through the MiChatActivity instance, greetings open a dialog on the given
 * FragmentManager, and follows go through FriendshipService.
 */
package com.mm.michat.home.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mm.michat.R;
import com.mm.michat.base.utils.FileDownloader;
import com.mm.michat.base.utils.FileUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.base.utils.ToastUtil;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.chat.entity.CustomMsgRecord;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.utils.MediaPlayerUtile;
import com.mm.michat.home.entity.MatchUserInfo;
import com.mm.michat.home.ui.widget.DrawableCenterButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CardPanelAdapter extends RecyclerView.Adapter {

    Context mContext;
    /**
     * 语音播放
     */
    MediaPlayerUtile mediaPlayerUtile = new MediaPlayerUtile();

    /**
     * 下载语音失败
     */
    private boolean tryDownloadedVoiceFail = false;
    /**
     * Path and File of the memo last tapped on any card; all cards share this one slot, so tapping
     * another card's memo replaces them.
     */
    private File VoiceLocalFile;
    private String voiceLocalUrl;
    /**
     * Set and cleared by the player listener callbacks, not by the tap itself. While it is true, a
     * tap stops playback instead of starting it.
     */
    boolean isPlaying = false;
    /**
     * The constructor replaces this with the caller's list reference, so the adapter sees later
     * changes to that list, which the caller must announce with a notify call.
     */
    private List<MatchUserInfo> dataList = new ArrayList<>();
    FragmentManager fragmentManager;
    FriendshipService friendshipService = new FriendshipService();


    public CardPanelAdapter(Context mContext, List<MatchUserInfo> data, FragmentManager fragmentManager) {
        this.mContext = mContext;
        this.fragmentManager = fragmentManager;
        this.dataList = data;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against parent with attachToRoot false, so the card layout's params are
        // resolved while RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.card_panel_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Every bind rewrites all texts and listeners, because holders are recycled between cards.
        final MatchUserInfo matchUserInfo = dataList.get(position);

        // Glide bypasses the memory cache, keeps the decoded resource on disk, shows default_img
        // while loading and does not animate.
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.default_img);

        GlideUtils.loadImageViewOptions(mContext, matchUserInfo.headpho, options, ((MyViewHolder) holder).ivAvatar);

        // year and second are localized suffixes: an age of "23" is shown as "23" followed by the
        // year string.
        final String year = mContext.getResources().getString(R.string.year);
        final String second = mContext.getResources().getString(R.string.second);

        // Empty values clear the view's current text.
        if (!StringUtil.isEmpty(matchUserInfo.age)) {
            ((MyViewHolder) holder).tvAge.setText(matchUserInfo.age + year);
        } else {
            ((MyViewHolder) holder).tvAge.setText("");
        }
        // Height and wc get a CM suffix, so "170" is shown as "170CM".
        if (!StringUtil.isEmpty(matchUserInfo.height)) {
            ((MyViewHolder) holder).tvHeight.setText(matchUserInfo.height + "CM");
        } else {
            ((MyViewHolder) holder).tvHeight.setText("");
        }
        if (!StringUtil.isEmpty(matchUserInfo.wc)) {
            ((MyViewHolder) holder).tvWc.setText(matchUserInfo.wc + "CM");
        } else {
            ((MyViewHolder) holder).tvWc.setText("");
        }

        if (!StringUtil.isEmpty(matchUserInfo.memotext)) {
            ((MyViewHolder) holder).tvMemotext.setText(matchUserInfo.memotext);
        } else {
            ((MyViewHolder) holder).tvMemotext.setText("");
        }


        // Memo length is shown with the seconds suffix, so "8" becomes "8" followed by the second
        // string.
        if (!StringUtil.isEmpty(matchUserInfo.memomemotime)) {
            ((MyViewHolder) holder).dcbMemosound.setText(matchUserInfo.memomemotime + second);
        } else {
            ((MyViewHolder) holder).dcbMemosound.setText("");
        }

        // Built on each bind, so the listener captures this card's holder and memo length.
        MediaPlayerUtile.OnPlayerListener onUserinfoPlayerListener = new MediaPlayerUtile.OnPlayerListener() {

            @Override
            public void startPlayer() {
                // When playback starts, the button text is reset to the memo length.
                isPlaying = true;
                //在播放起止的时候，切换语音状态
                ((MyViewHolder) holder).dcbMemosound.setText(matchUserInfo.memomemotime + second);
            }

            @Override
            public void stopPlayer() {
                isPlaying = false;
            }

            @Override
            public void onException() {

            }
        };

        MediaPlayer.OnCompletionListener OnUserinfoCompletion = new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer arg0) {
                // Stops the adapter's own MediaPlayerUtile when a memo plays to the end.
                mediaPlayerUtile.stopPlayer();
            }

        };

        MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false tells MediaPlayer the error was not handled, and Android then
                // calls OnUserinfoCompletion, which stops the player.
                return false;
            }
        };

        // Without a memo the button is disabled. A listener from an earlier bind stays attached,
        // but a disabled view gets no clicks.
        if (!StringUtil.isEmpty(matchUserInfo.memosound)) {

            ((MyViewHolder) holder).dcbMemosound.setEnabled(true);
            ((MyViewHolder) holder).dcbMemosound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtil.isEmpty(matchUserInfo.memosound)) {
                        // The file name is the text after the last "/", so "a/b/v1.amr" gives
                        // "v1.amr". With no "/", lastIndexOf is -1 and the whole string is used.
                        String voicePath = matchUserInfo.memosound.substring(matchUserInfo.memosound.lastIndexOf("/") + 1, matchUserInfo.memosound.length());
                        // A failed download blocks retries of that memo only.
                        if (!(FileUtil.VOICE_PATH + voicePath).equals(voiceLocalUrl)) {
                            // For example, if memo A fails to download, the flag is true and
                            // tapping A again only shows the toast. Tapping B gives a different
                            // path, which resets the flag, and B downloads.
                            tryDownloadedVoiceFail = false;
                        }
                        voiceLocalUrl = FileUtil.VOICE_PATH + voicePath;
                        VoiceLocalFile = new File(voiceLocalUrl);
                    }

                    // Stays null until a click sees a non-empty memosound.
                    if (VoiceLocalFile != null) {

                        // Registered again on each tap, so the start and stop callbacks update
                        // this card's button and the shared isPlaying.
                        mediaPlayerUtile.setPlayerListener(onUserinfoPlayerListener);

                        if (isPlaying) {
                            mediaPlayerUtile.stopPlayer();
                        } else {
                            try {
                                // Any file already at the local path is played straight from disk
                                // without downloading.
                                if (VoiceLocalFile.exists()) {
                                    //播放本地语音
                                    MediaPlayerUtile.getInstance().openPlayer(voiceLocalUrl, OnUserinfoCompletion, onErrorListener);
                                } else {
                                    if (!tryDownloadedVoiceFail) {
                                        // The path goes into a final local, so the callback plays
                                        // the path this tap downloaded to even if a later tap
                                        // changes voiceLocalUrl before the download ends.
                                        final String downloadUrl = voiceLocalUrl;
                                        //下载后再播放语音
                                        FileDownloader downloader = new FileDownloader(matchUserInfo.memosound, new FileDownloader.DownloaderCallback() {
                                            @Override
                                            public void downloading(int downloadProgress) {
                                            }

                                            @Override
                                            public void downloadComplete(String savePath) {
                                                // Plays downloadUrl, the same path handed to
                                                // setSavePath below.
                                                MediaPlayerUtile.getInstance().openPlayer(downloadUrl, OnUserinfoCompletion, onErrorListener);
                                            }

                                            @Override
                                            public void downloadFailed(int downloadFailedEvent) {
                                                // Any partial file is deleted, so a later tap does
                                                // not find it at the local path and try to play it.
                                                if (VoiceLocalFile != null && VoiceLocalFile.exists()) {
                                                    VoiceLocalFile.delete();
                                                }
                                                // Blocks retries of this memo until another
                                                // card's memo is tapped.
                                                tryDownloadedVoiceFail = true;
                                                ToastUtil.showShortToastCenter("语音加载失败~");
                                            }
                                        }, true);
                                        // Sets the save path before downFile starts, so the file
                                        // lands at downloadUrl, the path later taps check for.
                                        downloader.setSavePath(downloadUrl);
                                        downloader.downFile();
                                    } else {
                                        // After a failed download of this same memo, taps only
                                        // show the toast until another card's memo is tapped.
                                        ToastUtil.showShortToastCenter("语音加载失败~");
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception while opening or downloading deletes the local
                                // file, so a later tap cannot play what was left there.
                                if (VoiceLocalFile != null && VoiceLocalFile.exists()) {
                                    VoiceLocalFile.delete();
                                }
                                ToastUtil.showShortToastCenter("语音加载失败~");
                            }
                        }
                    }


                }
            });
        } else {
            ((MyViewHolder) holder).dcbMemosound.setEnabled(false);
        }

        ((MyViewHolder) holder).ibCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call is started through the static MiChatActivity instance with the
                // adapter's context, the audio type, this card's userid and "fast".
                SendCallCustomParam sendCallCustomParam = new SendCallCustomParam();
                sendCallCustomParam.userid = matchUserInfo.userid;
                sendCallCustomParam.sex = matchUserInfo.sex;
                sendCallCustomParam.soundprice = matchUserInfo.soundprice;
                sendCallCustomParam.videoprice = matchUserInfo.videoprice;
                sendCallCustomParam.headpho = matchUserInfo.headpho;
                sendCallCustomParam.nickname = matchUserInfo.nickname;
                // 1001: 语音通话
                MiChatActivity.getMiChatActivityInstance().callAudioOrVideo(mContext, CustomMsgRecord.CUSTOM_AUDIO, matchUserInfo.userid, "fast");
            }
        });
        ((MyViewHolder) holder).ibVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the call button, but passes CUSTOM_VIDEO.
                SendCallCustomParam sendCallCustomParam = new SendCallCustomParam();
                sendCallCustomParam.userid = matchUserInfo.userid;
                sendCallCustomParam.sex = matchUserInfo.sex;
                sendCallCustomParam.soundprice = matchUserInfo.soundprice;
                sendCallCustomParam.videoprice = matchUserInfo.videoprice;
                sendCallCustomParam.nickname = matchUserInfo.nickname;
                sendCallCustomParam.headpho = matchUserInfo.headpho;
                // 1000: 视频通话
                MiChatActivity.getMiChatActivityInstance().callAudioOrVideo(mContext, CustomMsgRecord.CUSTOM_VIDEO, matchUserInfo.userid, "fast");
            }
        });
        ((MyViewHolder) holder).ibSayhello.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The greeting dialog gets the card's userid, nickname and avatar, and is shown on
                // the FragmentManager passed to the constructor.
                final SayHellowDialog sayHellowDialog = new SayHellowDialog(matchUserInfo.userid, matchUserInfo.nickname, matchUserInfo.headpho);
                sayHellowDialog.show(fragmentManager);
            }
        });
        ((MyViewHolder) holder).ibFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success the server's response string is toasted, and on failure its message
                // is toasted.
                friendshipService.followUser(matchUserInfo.userid, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        ToastUtil.showShortToastCenter(response);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        ToastUtil.showShortToastCenter(message);
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is read straight from the shared list, so it must match what the caller last
        // notified.
        return dataList.size();
    }

    /**
     * Finds each card view once, when the holder is created, so later binds reuse those references
     * instead of searching the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {


        ImageView ivAvatar;
        ImageView ivAge;
        TextView tvAge;
        ImageView ivHeight;
        TextView tvHeight;
        ImageView ivWc;
        TextView tvWc;
        TextView tvMemotext;
        public DrawableCenterButton dcbMemosound;
        public ImageView ivDislike;
        public ImageView ivLike;
        LinearLayout layoutCaozuo;
        ImageButton ibSayhello;
        ImageButton ibCall;
        ImageButton ibVideo;
        ImageButton ibFollow;

        MyViewHolder(View itemView) {
            super(itemView);

            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            ivAge = (ImageView) itemView.findViewById(R.id.iv_age);
            tvAge = (TextView) itemView.findViewById(R.id.tv_age);
            ivHeight = (ImageView) itemView.findViewById(R.id.iv_height);
            tvHeight = (TextView) itemView.findViewById(R.id.tv_height);
            ivWc = (ImageView) itemView.findViewById(R.id.iv_wc);
            tvWc = (TextView) itemView.findViewById(R.id.tv_wc);
            dcbMemosound = (DrawableCenterButton) itemView.findViewById(R.id.dcb_memosound);
            ivDislike = (ImageView) itemView.findViewById(R.id.iv_dislike);
            ivLike = (ImageView) itemView.findViewById(R.id.iv_like);
            ibSayhello = (ImageButton) itemView.findViewById(R.id.ib_sayhello);
            ibCall = (ImageButton) itemView.findViewById(R.id.ib_call);
            ibVideo = (ImageButton) itemView.findViewById(R.id.ib_video);
            ibFollow = (ImageButton) itemView.findViewById(R.id.ib_follow);
            layoutCaozuo = (LinearLayout) itemView.findViewById(R.id.layout_caozuo);
            tvMemotext = (TextView) itemView.findViewById(R.id.tv_memotext);
        }
    }
}
