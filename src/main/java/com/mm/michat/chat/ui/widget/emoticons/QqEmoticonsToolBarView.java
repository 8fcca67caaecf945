/*
 * Tool bar for the emoticon keyboard that overrides two hooks of EmoticonsToolBarView: one creates
 * each button from the item_toolbtn_qq layout, the other fills it. Filling sets the button's size
 * and background, tags it with its page set, loads that set's icon and picks the click handler.
 */
package com.mm.michat.chat.ui.widget.emoticons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.keyboard.data.PageSetEntity;
import com.mm.michat.chat.ui.widget.keyboard.utils.imageloader.ImageLoader;
import com.mm.michat.chat.ui.widget.keyboard.widget.EmoticonsToolBarView;

import java.io.IOException;

public class QqEmoticonsToolBarView extends EmoticonsToolBarView {

    public QqEmoticonsToolBarView(Context context) {
        super(context);
    }

    public QqEmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getCommonItemToolBtn() {
        // Returns null while mInflater is not set.
        return mInflater != null?mInflater.inflate(R.layout.item_toolbtn_qq,null):null;
    }

    @Override
    protected void initItemToolBtn(View item, int lastBg, final PageSetEntity pageSetEntity, View.OnClickListener outClick) {
        ImageView imageView = (ImageView) item.findViewById(R.id.iv_icon);
        // Only a positive resource id is applied; 0 leaves the existing background.
        if(lastBg>0) {
            imageView.setBackgroundResource(lastBg);
        }
        // Width is mBtnWidth and height fills the bar.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(mBtnWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        if(pageSetEntity !=null) {
            // The page set is stored under id_tag_pageset so code holding only the view can find
            // its entity.
            imageView.setTag(R.id.id_tag_pageset, pageSetEntity);
            //加载图标
            try {
                // A failed icon load is only logged, and the button is left without an icon.
                ImageLoader.getInstance(mContext).displayImage(pageSetEntity.getIconUri(),imageView);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //处理item点击事件
        item.setOnClickListener((outClick ==null)?new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                if(mItemClickListeners !=null && pageSetEntity !=null) {
                    mItemClickListeners.onToolBarItemClick(pageSetEntity);
                }
            }
        }:outClick);
    }
}
