/*
 * Shows one user's avatar full screen as a zoomable image. The image address comes from the
 * launching intent, and Glide loads it into the PhotoView while a progress bar stays visible until
 * the load succeeds or fails. Pressing the back icon closes the screen, and so does tapping the
 * photo, which also plays an exit animation. Glide's memory cache is cleared whenever the screen
 * stops.
 */
package com.mm.michat.personal.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.utils.GlideUtils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 查看头像
 */
public class SingleHeadPhoPreviewActivity extends MichatBaseActivity {
    @BindView(R.id.iv_topback)
    ImageView ivTopback;
    @BindView(R.id.pv)
    PhotoView pv;
    @BindView(R.id.pb)
    ProgressBar pb;

    /**
     * Address read from the "userHeadphoUrl" intent extra in initView; it is null when the
     * launcher did not supply that extra.
     */
    private String userHeadphoUrl;

    /**
     * The window is made full screen and title-less here because requestWindowFeature only takes
     * effect if it is called before the window's content is set.
     */
    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void initView() {
        // The spinner shows while the request runs, and each of the two listener callbacks below
        // hides it.
        pb.setVisibility(View.VISIBLE);
        userHeadphoUrl = getIntent().getStringExtra("userHeadphoUrl");
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.default_img)
                .priority(Priority.HIGH)
                .centerCrop()
                .dontAnimate();

        // The placeholder is shown until the image arrives, and dontAnimate drops Glide's fade so
        // the photo appears at once.
        Glide.with(this)
                .load(userHeadphoUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        pb.setVisibility(View.GONE);
                        // Returning false leaves the failure to Glide, so the target keeps its
                        // normal failure handling after the spinner is hidden.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        pb.setVisibility(View.GONE);
                        // Returning false lets Glide put the drawable into the PhotoView itself;
                        // true would mean this listener had set it.
                        return false;
                    }
                })
                .apply(requestOptions)
                .into(pv);

        //设置返回事件
        ivTopback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pv.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
                // Runs after finish so that it applies to this closing transition: the screen
                // underneath gets no enter animation, and this one leaves with R.anim.a3.
                overridePendingTransition(0, R.anim.a3);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Frees the full-size avatar from memory once the screen is no longer visible.
        GlideUtils.GuideClearMemory(this);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_singleheadphopreview;
    }
}
