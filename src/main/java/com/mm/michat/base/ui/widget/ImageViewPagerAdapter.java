/*
 * FragmentStatePagerAdapter creates one ImageFragment per picture when a page is needed, and may
 * destroy and later rebuild it as the user pages. Each fragment carries only a URL in its
 * arguments, so it can be recreated from saved state. It loads that URL with Glide into a fresh
 * PhotoView, showing default_img until the image arrives.
 */
package com.mm.michat.base.ui.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mm.michat.R;
import com.mm.michat.personal.entity.TrendsModel;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Pages of a trend's pictures for the preview pager: each page is a zoomable PhotoView of one
 * picture (a video's cover for a video).
 */
public class ImageViewPagerAdapter extends FragmentStatePagerAdapter {
    private final List<TrendsModel.PicturesBean> mPictures;

    public ImageViewPagerAdapter(FragmentManager fm, List<TrendsModel.PicturesBean> pictures) {
        super(fm);
        mPictures = pictures;
    }

    @Override
    public Fragment getItem(int position) {
        TrendsModel.PicturesBean picture = mPictures.get(position);
        // isvideo "1" picks converurl; any other value, null included, picks url. For pictures
        // {video, image}, page 0 shows the video's converurl and page 1 the image's url.
        return ImageFragment.newInstance("1".equals(picture.isvideo) ? picture.converurl : picture.url);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem is then never asked for a page.
        return mPictures == null ? 0 : mPictures.size();
    }

    public static class ImageFragment extends Fragment {
        private static final String URL = "url";

        static ImageFragment newInstance(String url) {
            ImageFragment fragment = new ImageFragment();
            Bundle args = new Bundle();
            args.putString(URL, url);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            PhotoView photoView = new PhotoView(inflater.getContext());
            String url = getArguments() == null ? null : getArguments().getString(URL);
            // Glide.with(this) ties the request to the fragment's lifecycle, so loading stops when
            // the page fragment is destroyed.
            Glide.with(this).load(url).apply(new RequestOptions().placeholder(R.drawable.default_img)).into(photoView);
            return photoView;
        }
    }
}
