/*
 * Pages through a list of picture beans, showing each as a zoomable PhotoView. Each page loads its
 * URL with Glide and shows a spinner until the load ends either way. Any tap on a photo finishes
 * the hosting activity. The two setPrimaryItem overloads record, respectively, the current bean
 * and the current page view, which getPrimaryItem and getPrimaryImageView expose.
 */
package com.mm.michat.home.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.mm.michat.R;
import com.mm.michat.personal.entity.TrendsModel;
import com.mm.michat.personal.service.UserService;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class TrendsPhoAdapter extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener {
    /**
     * Replaced wholesale by addPhotoInfos. Every page reads its bean from this list by position.
     */
    private List<TrendsModel.PicturesBean> picturesBeen;
    private Context context;
    /**
     * Null until ViewPager calls setPrimaryItem, so getPrimaryImageView must not be called before
     * the first page is shown.
     */
    private View currentView;
    UserService userService = new UserService();
    TrendsModel.PicturesBean mcurrPicturesBeen;

    public TrendsPhoAdapter(@NonNull List<TrendsModel.PicturesBean> picturesBeen, Context context) {
        this.picturesBeen = picturesBeen;
        this.context = context;
    }

    public void addPhotoInfos (List<TrendsModel.PicturesBean> picturesBeen) {
        // The list is swapped, not merged. Because getItemPosition returns POSITION_NONE, the
        // pager rebuilds every page after this notify.
        this.picturesBeen = picturesBeen;
        notifyDataSetChanged();
    }

    @Override
    public void setPrimaryItem(View container, int position, Object object) {
        // Records the bean of the page that became current.
        mcurrPicturesBeen = picturesBeen.get(position);
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        return picturesBeen.size();
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Keeps the page view so that getPrimaryItem and getPrimaryImageView can reach it.
        currentView = (View) object;
    }
    public View getPrimaryItem(){
        return currentView;
    }
    public ImageView getPrimaryImageView(){
        return (ImageView) currentView.findViewById(R.id.pv);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View mView = LayoutInflater.from(context).inflate(R.layout.item_trendspho, container, false);
        PhotoView photoView = (PhotoView) mView.findViewById(R.id.pv);
        final ProgressBar pb = (ProgressBar) mView.findViewById(R.id.pb);

        // Also overwrites mcurrPicturesBeen, so the field holds whichever bean was set last,
        // either by instantiating a neighbour page or by a primary switch.
        mcurrPicturesBeen = picturesBeen.get(position);
        photoView.setOnPhotoTapListener(this);
        // The spinner stays visible until one of the listener callbacks below hides it.
        pb.setVisibility(View.VISIBLE);
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .error(R.drawable.default_img)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .dontAnimate();

        Glide.with(context).load(mcurrPicturesBeen.url).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                pb.setVisibility(View.GONE);
                // Returning false lets Glide go on and show the error drawable.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                pb.setVisibility(View.GONE);
                // Returning false lets Glide place the image into the PhotoView.
                return false;
            }
        }).into(photoView);

        // The page view itself is returned as the page key, which is why isViewFromObject compares
        // by identity.
        container.addView(mView, 0);
        return mView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * The cast requires the context passed in to be an Activity.
     */
    @Override
    public void onPhotoTap(View view, float x, float y) {
        ((Activity) context).finish();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
