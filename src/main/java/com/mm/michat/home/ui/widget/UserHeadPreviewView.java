/*
 * Shows a user's avatar cropped to a circle next to a second image view whose visibility and click
 * handler the caller controls. Each constructor inflates the layout and finds both image views, so
 * setdata and setPlayimageListener work any time after construction. setdata loads the picture and
 * sets the second view's visibility; setPlayimageListener only wires taps on that view.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mm.michat.R;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.common.utils.GlideUtils;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class UserHeadPreviewView extends RelativeLayout {

	private ImageView startpreview;
	private ImageView headcover;
	private String headUrl;
	private boolean isVideo;

	public UserHeadPreviewView(Context context) {
		super(context);
		init();
	}

	public UserHeadPreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UserHeadPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * 初始化数据
	 */
	private void init() {
		// Inflating with this as root attaches the layout's children directly to this
		// RelativeLayout, which is why findViewById on this finds them next.
		LayoutInflater.from(getContext()).inflate(R.layout.view_userheadpreview, this);
		startpreview = (ImageView) findViewById(R.id.record_preview);
		headcover = (ImageView) findViewById(R.id.cover);
	}

	public void setdata(String mHeadUrl, boolean isvisible) {
		// An empty URL skips loading, so the cover keeps whatever image it showed before.
		if (!StringUtil.isEmpty(mHeadUrl)) {
			RequestOptions options = new RequestOptions()
					.priority(Priority.HIGH)
					.skipMemoryCache(true)
					.error(R.drawable.head_default)
					.placeholder(R.drawable.default_img)
					.transform(new CropCircleTransformation())
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.dontAnimate();
      	    GlideUtils.loadImageViewOptions(getContext(), mHeadUrl, options, headcover, 1);
		}

		if (isvisible) {
			startpreview.setVisibility(VISIBLE);
		} else {
			startpreview.setVisibility(GONE);
		}
	}

	public void setPlayimageListener(View.OnClickListener listener) {
		startpreview.setOnClickListener(listener);
	}

}
