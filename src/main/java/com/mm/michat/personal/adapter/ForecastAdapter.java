/*
 * Shows a caller-held list of bitmaps as fixed-size image cells, one cell per bitmap, so position
 * i shows bitmap i. The view holder is a bare ImageView built in code rather than inflated, so
 * binding only swaps the bitmap it shows.
 */
package com.mm.michat.personal.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mm.michat.base.utils.DimenUtil;

import java.util.List;

/**
 * The stills of a recorded video head offered as its cover (VideoHeadChoosePicActivity's
 * scroller); position i shows bitmaps.get(i).
 */
public class ForecastAdapter extends RecyclerView.Adapter<ForecastAdapter.ViewHolder> {

    /**
     * Kept by reference, so bitmaps the caller adds to this list appear once it notifies the
     * adapter.
     */
    private final List<Bitmap> mBitmaps;
    private final Context mContext;

    public ForecastAdapter(List<Bitmap> bitmaps, Context context) {
        mBitmaps = bitmaps;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(mContext);
        // The cell is 72 by 128 dp, a 9:16 portrait shape, and CENTER_CROP fills it by trimming
        // the edges of any still with another aspect ratio.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(DimenUtil.dp2px(mContext, 72), DimenUtil.dp2px(mContext, 128)));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(mBitmaps.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached with it.
        return mBitmaps == null ? 0 : mBitmaps.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
