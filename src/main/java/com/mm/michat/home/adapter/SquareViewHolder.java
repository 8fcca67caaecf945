/*
 * Binds one feed entry (TrendsModel) into a grid cell: a cover image from the first picture, a
 * small avatar, a nickname and a caption line. The constructor picks the cover's height once per
 * holder. setData then loads images through Glide, blurring the cover whenever the entry's islock
 * flag is not "N". It also attaches two click listeners. The avatar opens the poster's profile.
 * The cover either previews all pictures, plays a video, or first asks UserService.UnlockTrends to
 * unlock the entry and plays it on success. Every path reads pictures.get(0), so each bound entry
 * needs at least one picture.
 */
package com.mm.michat.home.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.base.utils.DimenUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.home.entity.OtherUserInfoReqParam;
import com.mm.michat.home.utils.manager.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.TrendsModel;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.utils.manager.UserIntentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class SquareViewHolder extends BaseViewHolder<TrendsModel> {
    private ImageView person_face, videoHeadPlay;
    private CircleImageView iv_icon;
    private TextView tv_name, tv_memotext;
    /**
     * Avatar URL from the most recent bind, or "" when the entry has none. It is kept in a field
     * so the avatar click listener reads it at click time.
     */
    String finalHandpho = "";
    String key;

    public SquareViewHolder(ViewGroup parent, String data) {
        super(parent, R.layout.item_square);
        key = data;
        person_face = (ImageView) $(R.id.person_face);
        iv_icon = (CircleImageView) $(R.id.iv_icon);
        tv_name = (TextView) $(R.id.tv_name);
        tv_memotext = (TextView) $(R.id.tv_memotext);
        // n runs from 1 to 20, so n % 4 takes each value 0..3 for exactly five values of n, and
        // the two cell shapes are equally likely. The shape is chosen once per holder, so a
        // recycled holder keeps it for every entry it later shows.
        int n = new Random().nextInt(20);
        n = n + 1;
        // w is half the screen width after a 6 dp gutter is taken off. For example, a 1080 px
        // screen at 3x density gives (1080 - 18) / 2 = 531.
        int w = (DimenUtil.getScreenWidth(getContext()) - DimenUtil.dp2px(getContext(), 6)) / 2;
        switch (n % 4) {
            case 1:
            case 2:
                // This is a portrait 3:4 cell. The division runs before the multiplication, so w =
                // 531 gives 531 / 3 * 4 = 177 * 4 = 708 px of height.
                person_face.setLayoutParams(new RelativeLayout.LayoutParams(w, w / 3 * 4));
                break;
            case 3:
            case 0:
                person_face.setLayoutParams(new RelativeLayout.LayoutParams(w, w));
                break;
        }
    }

    @Override
    public void setData(final TrendsModel userlistInfo) {
        Log.i("ViewHolder", "position" + getDataPosition());
        String sign = getContext().getResources().getString(R.string.sign);
        // Only the exact string "N" counts as unlocked, and islock must be non-null. Any other
        // value blurs the cover and sends a video tap through the unlock request.
        final boolean isPlay = userlistInfo.islock.equals("N");
        if (isPlay) {
            // An unlocked cover is centre-cropped, skips the memory cache, keeps the decoded
            // resource on disk and shows head_default on error.
            RequestOptions options = new RequestOptions().centerCrop().priority(Priority.HIGH)
                    .error(R.drawable.head_default)
                    .skipMemoryCache(true)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            GlideUtils.loadImageViewOptions(person_face.getContext(), userlistInfo.pictures.get(0).converurl, options, person_face);
        } else {
            // A locked cover is blurred with radius 12 instead of being centre-cropped; its other
            // options match the unlocked branch.
            RequestOptions options = new RequestOptions()
                    .transform(new BlurTransformation(12))
                    .priority(Priority.HIGH)
                    .error(R.drawable.head_default)
                    .skipMemoryCache(true)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            GlideUtils.loadImageViewOptions(person_face.getContext(), userlistInfo.pictures.get(0).converurl, options, person_face);
        }
        // An empty title falls back to the R.string.sign text, so a recycled cell never keeps the
        // previous entry's caption.
        if (!StringUtil.isEmpty(userlistInfo.title)) {
            tv_memotext.setText(userlistInfo.title);
        } else {
            tv_memotext.setText(sign);
        }
        // An empty nickname falls back to a fixed literal for the same reason.
        if (!StringUtil.isEmpty(userlistInfo.nickname)) {
            tv_name.setText(userlistInfo.nickname);
        } else {
            tv_name.setText("美女");
        }
        if (!StringUtil.isEmpty(userlistInfo.smallheadpho)) {
            finalHandpho = userlistInfo.smallheadpho;
        } else {
            finalHandpho = "";
        }
        // The avatar is blurred as well. The scale type is set on iv_icon, not on the cover view.
        if (!StringUtil.isEmpty(finalHandpho)) {
            iv_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Unlike the cover, the avatar request leaves the memory cache enabled.
            RequestOptions options = new RequestOptions()
                    .transform(new BlurTransformation(12))
                    .priority(Priority.HIGH)
                    .error(R.drawable.head_default)
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            GlideUtils.loadImageViewOptions(person_face.getContext(), finalHandpho, options, iv_icon);
        } else {
            // With no avatar URL, the bundled head_default drawable fills the view, stretched by
            // FIT_XY.
            iv_icon.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(person_face.getContext()).asBitmap().load(R.drawable.head_default).into(iv_icon);
        }
        // Opens the poster's profile with userid and the current finalHandpho, which is "" when
        // the entry had no avatar.
        iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                otherUserInfoReqParam.userid = userlistInfo.userid;
                otherUserInfoReqParam.midleheadpho = finalHandpho;
                HomeIntentManager.navToOtherUserInfoActivity("", getContext(), otherUserInfoReqParam);
            }
        });
        // These are values from the first picture and the poster fields. The unlock success
        // callback uses them to start the player.
        final String url = userlistInfo.pictures.get(0).url;
        final String converurl = userlistInfo.pictures.get(0).converurl;
        final String userid = userlistInfo.userid;
        final String smallheadpho = userlistInfo.smallheadpho;
        final String usernum = userlistInfo.usernum;
        final String nickname = userlistInfo.nickname;
        final String userSex;
        // userSex is "2" only when the session value is "2"; any other value becomes "1". It is
        // passed to the video player on both play paths.
        if (UserSession.getUserSex().equals("2")) {
            userSex = "2";
        } else {
            userSex = "1";
        }
        person_face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any isvideo value other than "1" is handled as a picture entry, and every
                // picture URL is previewed starting at index 0.
                if (!userlistInfo.isvideo.equals("1")) {
                    List<String> headpholist = new ArrayList<>();
                    for (TrendsModel.PicturesBean pp : userlistInfo.pictures) {
                        headpholist.add(pp.url);
                    }
                    UserIntentManager.navToHeadphoPreviewActivity(getContext(), headpholist, 0);
                } else {
                    KLog.d("tlol>>>UnlockTrends=点击了");
                    // An unlocked video opens the player at once with the first picture's url and
                    // converurl plus the poster's fields.
                    if (isPlay) {
                        UserIntentManager.navToVideoPlayerActivity(getContext(), userlistInfo.pictures.get(0).url,
                                userlistInfo.pictures.get(0).converurl, userlistInfo.userid, userSex, userlistInfo.smallheadpho,
                                userlistInfo.nickname, "3", userlistInfo.usernum);
                        KLog.d("tlol>>>UnlockTrends=点击了，可以播放");
                    } else {
                        // For a locked video, a session sex of "2" only gets a short toast. Other
                        // users send an unlock request by trendid, and the video plays only after
                        // that request succeeds.
                        if (UserSession.getUserSex().equals("2")) {
                            Toast.makeText(getContext(), "无访问权限！！", Toast.LENGTH_SHORT).show();
                        } else {
                            KLog.d("tlol>>>UnlockTrends=点击了，不可以播放");
                            new UserService().UnlockTrends(userlistInfo.trendid, new ReqCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    KLog.d("tlol>>>UnlockTrends=" + result);
                                    // After a successful unlock, a toast made from "-200" and the
                                    // price_see string is shown, and then the player opens with
                                    // the values captured above.
                                    Toast.makeText(getContext(), "-200" + getContext().getResources().getString(R.string.price_see), Toast.LENGTH_SHORT).show();
                                    KLog.d("ylol>>>video converurl = " + converurl);
                                    UserIntentManager.navToVideoPlayerActivity(getContext(), url, converurl, userid, userSex, smallheadpho, nickname, "3", usernum);
                                }

                                @Override
                                public void onFail(int error, String message) {
                                    KLog.d("tlol>>>message=" + message);
                                    KLog.d("tlol>>>error=" + error);
                                    // Error 619 hands the message to PaseJsonData.parseWebViewTag
                                    // and shows the no_video_see toast. Any other error shows the
                                    // server's message as a long toast.
                                    if (error == 619) {
                                        PaseJsonData.parseWebViewTag(message, getContext());
                                        Toast.makeText(getContext(), getContext().getResources().getString(R.string.no_video_see), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }
}
