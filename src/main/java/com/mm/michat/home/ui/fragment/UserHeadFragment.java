/*
 * Shows one user's cover image and chooses between a video preview and a photo, based on the
 * Bundle built by newInstance. initView reads the arguments, installs a touch filter on the cover
 * and then wires clicks: a video opens the player, a photo opens the single-image preview, and a
 * missing photo on the user's own profile opens profile editing. The cover is loaded with Glide
 * and falls back to bundled drawables when headUrl is empty. Views are bound in onCreateView and
 * released in onDestroyView.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mm.michat.R;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.personal.utils.manager.UserIntentManager;

public class UserHeadFragment extends MichatBaseFragment {
    @BindView(R.id.record_preview)
    ImageView recordPreview;
    @BindView(R.id.cover)
    ImageView cover;
    Unbinder unbinder;
    private boolean isVideo;
    private boolean isSelf;
    private String headUrl;
    private String videoUrl;

    /**
     * All four values go into the arguments Bundle, so they are restored with the fragment;
     * initView reads them back under the same keys, including the lowercase "isself".
     */
    public static UserHeadFragment newInstance(boolean isVideo, String headUrl, String videoUrl, boolean isself) {
        Bundle bundle = new Bundle();
        UserHeadFragment fragment = new UserHeadFragment();
        bundle.putBoolean("isVideo", isVideo);
        bundle.putString("headUrl", headUrl);
        bundle.putString("videoUrl", videoUrl);
        bundle.putBoolean("isself", isself);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.view_userheadpreview;
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Touch coordinates shared between the DOWN and UP events of one gesture on the cover.
     */
    float x1, x2, y1, y2;

    @Override
    protected void initView() {
        isVideo = getArguments().getBoolean("isVideo");
        isSelf = getArguments().getBoolean("isself");//是否自己
        headUrl = getArguments().getString("headUrl");//封面
        videoUrl = getArguments().getString("videoUrl");//录制视频地址
        // Returning true on release consumes the gesture, and returning false leaves it to the
        // cover's own handling; only DOWN and UP are inspected, and any other action falls through
        // to false.
        cover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    x1 = event.getX();
                    y1 = event.getY();
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    x2 = event.getX();
                    y2 = event.getY();

                    // On release, a move under 6 px on both axes returns false so the click can
                    // fire. Past 60 px on either axis the event is consumed. Example: dx 3, dy 100
                    // is consumed because dy > 60.
                    if (Math.abs(x1 - x2) < 6 && Math.abs(y1 - y2) < 6) {

                        return false;

                    } else {
                        // Between the two thresholds, for example dx 20 and dy 30, the release is
                        // not consumed either.
                        if (Math.abs(x1 - x2) > 60 || Math.abs(y1 - y2) > 60) {

                            return true;
                        } else {

                            return false;
                        }
                    }


                }
                return false;
            }
        });

        // With a video, only the recordPreview overlay gets a click listener; the cover gets one
        // only when there is no video and headUrl is non-empty, or in the own-profile branch
        // below.
        if (isVideo) {
            recordPreview.setVisibility(View.VISIBLE);
            recordPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    UserIntentManager.navToVideoPlayerActivity(getContext(),
                            videoUrl, headUrl);
                }
            });
        } else {
            recordPreview.setVisibility(View.GONE);
            if (!StringUtil.isEmpty(headUrl)) {
                cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserIntentManager.navToSingleHeadphoPreviewActivity(getContext(), headUrl);
                    }
                });
            }
        }
        if (!StringUtil.isEmpty(headUrl)) {
            // skipMemoryCache combined with DiskCacheStrategy.ALL makes each display read from
            // disk or network rather than memory, and head_default is shown if the load fails.
            RequestOptions options = new RequestOptions()
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .error(R.drawable.head_default).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate();

            GlideUtils.loadImageViewOptions(getContext(), headUrl, options, cover, 1);
        } else {

            // With no headUrl, the own profile shows login_logo and a tap opens profile editing
            // with true; another user's profile shows head_default with no click listener.
            if (isSelf) {
                Glide.with(getContext())
                        .asBitmap()
                        .load(R.drawable.login_logo)
                        .into(cover);
                cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserIntentManager.navToSetUserInfo(getContext(), true);
                    }
                });
            } else {
                Glide.with(getContext())
                        .asBitmap()
                        .load(R.drawable.head_default)
                        .into(cover);
            }

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings; a second unbind on the same object throws, so this must run once
        // for each onCreateView.
        unbinder.unbind();

    }
}
