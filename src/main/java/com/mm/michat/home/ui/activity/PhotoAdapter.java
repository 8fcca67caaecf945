/*
 * Shows a list of PhotoModel images as ViewPager pages, inflating one item_photoview page per
 * position and loading its url with Glide while a progress bar shows. setPrimaryItem records the
 * page on screen so getPrimaryItem and getPrimaryImageView can reach it. Tapping any photo closes
 * the host PhotoPreViewActivity2. getItemPosition returns POSITION_NONE, so addPhotoInfos makes
 * the pager rebuild every page from the new list.
 */
package com.mm.michat.home.ui.activity;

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
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.PhotoModel;
import com.mm.michat.personal.service.UserService;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoAdapter extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener {

    /**
     * Backs both getCount and instantiateItem. addPhotoInfos swaps in a new list rather than
     * appending to this one.
     */
    private List<PhotoModel> photoInfos;
    private Context context;
    /**
     * Stays null until the pager first calls setPrimaryItem.
     */
    private View currentView;
    UserService userService = new UserService();
    private String userid;
    /**
     * Holds the model of the page built most recently. Because the pager also builds neighbouring
     * pages, this may not be the page on screen.
     */
    PhotoModel mcurrPhotoInfo;

    /**
     * context must be a PhotoPreViewActivity2 for the cast in onPhotoTap to work. userid must not
     * be null, since instantiateItem calls equals on it.
     */
    public PhotoAdapter(@NonNull List<PhotoModel> photoInfos, Context context,String userid) {
        this.photoInfos = photoInfos;
        this.context = context;
        this.userid = userid;
    }

    /**
     * Together with POSITION_NONE, notifyDataSetChanged makes the pager destroy every existing
     * page and build it again from the new list.
     */
    public void addPhotoInfos(List<PhotoModel> photoInfos) {
        this.photoInfos = photoInfos;
        notifyDataSetChanged();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentView = (View) object;
    }

    @Override
    public int getCount() {
        return photoInfos.size();
    }

    public View getPrimaryItem() {
        return currentView;
    }

    /**
     * This only works after setPrimaryItem has run, otherwise currentView is null. R.id.pv is the
     * PhotoView created in instantiateItem.
     */
    public ImageView getPrimaryImageView() {
        return (ImageView) currentView.findViewById(R.id.pv);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // attachToRoot is false because the page is added to the container by addView at the end
        // of this method.
        View view = LayoutInflater.from(context).inflate(R.layout.item_photoview, container, false);
        final ProgressBar pb = (ProgressBar) view.findViewById(R.id.pb);
        PhotoView imageView = (PhotoView) view.findViewById(R.id.pv);
        mcurrPhotoInfo = photoInfos.get(position);
        imageView.setOnPhotoTapListener(this);
        // The bar stays visible until one of the Glide listener callbacks hides it.
        pb.setVisibility(View.VISIBLE);

        // Both branches apply the same options: high priority, a gray placeholder, memory and disk
        // caching, and no crossfade animation.
        if (userid.equals( UserSession.getUserid())){
            RequestOptions options = new RequestOptions().priority(Priority.HIGH).placeholder(R.color.background_gray2)
                    .skipMemoryCache(false).
                            diskCacheStrategy(DiskCacheStrategy.ALL).
                            dontAnimate();
            loadWithProgress(mcurrPhotoInfo.url, options, imageView, pb);
        }else {
            RequestOptions options = new RequestOptions().priority(Priority.HIGH).placeholder(R.color.background_gray2)
                    .skipMemoryCache(false).
                            diskCacheStrategy(DiskCacheStrategy.ALL).
                            dontAnimate();
            loadWithProgress(mcurrPhotoInfo.url, options, imageView, pb);
        }

        // The returned view is the key object the pager later hands to isViewFromObject and
        // destroyItem.
        container.addView(view, 0);
        return view;
    }

    private void loadWithProgress(Object url, RequestOptions options, ImageView imageView, final ProgressBar pb) {
        Glide.with(context).load(url).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                pb.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false lets Glide put the drawable into imageView itself.
                pb.setVisibility(View.GONE);
                return false;
            }
        }).into(imageView);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        ((PhotoPreViewActivity2) context).finish();
    }

    @Override
    public int getItemPosition(Object object) {
        // Because this always returns POSITION_NONE, no page is kept across a data change.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
