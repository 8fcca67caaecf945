/*
 * Shows one entry of a message list from an XqMessBean: the sender name followed by a full-width
 * colon, and the message text, in the item_xq_mess layout. The side icon and round avatar are
 * always hidden.
 */
package com.mm.michat.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.home.entity.XqMessBean;

public class XqMessageViewHolder extends BaseViewHolder<XqMessBean> {
    TextView tv_name, tv_red;
    ImageView iv_right;
    CircleImageView civ;

    public XqMessageViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_xq_mess);
        tv_name = $(R.id.tv_name);
        tv_red = $(R.id.tv_red);
        iv_right = $(R.id.iv_right);
        civ = $(R.id.civ);
    }

    @Override
    public void setData(XqMessBean data) {
        // Name and message are set only when non-empty, so an empty value leaves whatever text a
        // recycled view already held.
        if (!StringUtil.isEmpty(data.getName()))
            tv_name.setText(data.getName() + "：");

        if (!StringUtil.isEmpty(data.getMessage()))
            tv_red.setText(data.getMessage());

        // Hidden on every bind, so these views never appear in this list regardless of the data.
        iv_right.setVisibility(View.GONE);
        civ.setVisibility(View.GONE);
    }
}
