/*
 * Fills line-menu rows with an icon, a name, a hint and right-hand text, and reports taps with the
 * row's current position. addList replaces the items and computes one hint-visibility flag per
 * item through BoxmenuAdapter.hintShown, which may query or save a PersonalHintTime row. hideHint
 * later clears one flag in memory. Binding reads that flag and leaves drawing the dot or label to
 * BoxmenuAdapter.showHint.
 */
package com.mm.michat.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.personal.entity.PersonalListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a line menu on my page: icon, name, the item's hint and its right-hand text. Only
 * "red" hints are remembered as tapped (see BoxmenuAdapter); other hints always show their label.
 */
public class LinemenuAdapter extends RecyclerView.Adapter<LinemenuAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onClick(View view, int itemPosition);
    }

    private final Context mContext;
    private final List<PersonalListBean.LinemenuBean> mList = new ArrayList<>();
    /**
     * Parallel to mList: index i says whether item i's hint is drawn, so both lists must keep the
     * same length and order.
     */
    private final List<Boolean> mHintShown = new ArrayList<>();
    private OnItemClickListener mClickListener;

    public LinemenuAdapter(List<PersonalListBean.LinemenuBean> list, Context context) {
        mContext = context;
        addList(list);
    }

    /** Shows list in place of the items shown so far. */
    public void addList(List<PersonalListBean.LinemenuBean> list) {
        // Both lists are cleared together so their indexes stay aligned.
        mList.clear();
        mHintShown.clear();
        if (list != null) {
            for (PersonalListBean.LinemenuBean bean : list) {
                mList.add(bean);
                // Only a hint containing "red" is checked against its stored value, so "red,5"
                // stays hidden once tapped at 5. A hint such as "new,5" is shown whenever it is
                // non-empty, without touching the table.
                mHintShown.add(BoxmenuAdapter.hintShown(bean.id, bean.hint, bean.hint != null && bean.hint.contains("red")));
            }
        }
        notifyDataSetChanged();
    }

    public PersonalListBean.LinemenuBean getItem(int position) {
        return mList.get(position);
    }

    /**
     * Out-of-range positions are ignored, and the stored PersonalHintTime row is not changed here.
     */
    public void hideHint(int position) {
        if (position >= 0 && position < mHintShown.size()) {
            mHintShown.set(position, false);
            notifyItemChanged(position);
        }
    }

    public void setClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_personal_linemenu, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        PersonalListBean.LinemenuBean bean = mList.get(position);
        holder.name.setText(bean.name);
        // A null right_name is shown as empty text, so a recycled row does not keep the text of
        // the item it showed before.
        holder.right.setText(bean.right_name == null ? "" : bean.right_name);
        if (!TextUtils.isEmpty(bean.img)) {
            Glide.with(mContext).load(bean.img).into(holder.icon);
        } else {
            // Loading null still replaces whatever image a recycled row showed before.
            Glide.with(mContext).load((String) null).into(holder.icon);
        }
        BoxmenuAdapter.showHint(bean.hint, mHintShown.get(position), holder.dot, holder.hint);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    // getAdapterPosition gives the row's position now rather than at bind time.
                    // During a layout change it can be RecyclerView.NO_POSITION (-1), which is
                    // passed on unchanged.
                    mClickListener.onClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final View dot;
        final TextView hint;
        final TextView right;

        ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_menu_icon);
            name = (TextView) itemView.findViewById(R.id.tv_menu_name);
            dot = itemView.findViewById(R.id.view_menu_dot);
            hint = (TextView) itemView.findViewById(R.id.tv_menu_hint);
            right = (TextView) itemView.findViewById(R.id.tv_menu_right);
        }
    }
}
