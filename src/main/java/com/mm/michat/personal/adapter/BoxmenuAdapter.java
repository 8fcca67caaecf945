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
import com.mm.michat.personal.entity.PersonalHintTime;
import com.mm.michat.personal.entity.PersonalHintTime_Table;
import com.mm.michat.personal.entity.PersonalListBean;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

/**
 * The tiles of the box menu on my page: icon, name and the item's hint. A hint is "label,value",
 * e.g. "red,5": "red" shows a dot, another label is shown as text. A hint stays hidden once its
 * item was tapped for the same value (PersonalHintTime rows keyed by the item id).
 */
public class BoxmenuAdapter extends RecyclerView.Adapter<BoxmenuAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onClick(View view, int itemPosition);
    }

    private final Context mContext;
    private final List<PersonalListBean.BoxmenuBean> mList = new ArrayList<>();
    private final List<Boolean> mHintShown = new ArrayList<>();
    private OnItemClickListener mClickListener;

    public BoxmenuAdapter(List<PersonalListBean.BoxmenuBean> list, Context context) {
        mContext = context;
        addList(list);
    }

    /** Shows list in place of the items shown so far. */
    public void addList(List<PersonalListBean.BoxmenuBean> list) {
        mList.clear();
        mHintShown.clear();
        if (list != null) {
            for (PersonalListBean.BoxmenuBean bean : list) {
                mList.add(bean);
                mHintShown.add(hintShown(bean.id, bean.hint, true));
            }
        }
        notifyDataSetChanged();
    }

    public PersonalListBean.BoxmenuBean getItem(int position) {
        return mList.get(position);
    }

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
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_personal_boxmenu, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        PersonalListBean.BoxmenuBean bean = mList.get(position);
        holder.name.setText(bean.name);
        if (!TextUtils.isEmpty(bean.img)) {
            Glide.with(mContext).load(bean.img).into(holder.icon);
        } else {
            Glide.with(mContext).load((String) null).into(holder.icon);
        }
        showHint(bean.hint, mHintShown.get(position), holder.dot, holder.hint);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /** A "red" hint shows the dot, any other label its text. */
    static void showHint(String hint, boolean shown, View dot, TextView text) {
        String label = TextUtils.isEmpty(hint) ? "" : hint.split(",", 2)[0];
        dot.setVisibility(shown && "red".equals(label) ? View.VISIBLE : View.GONE);
        text.setVisibility(shown && !"red".equals(label) && !label.isEmpty() ? View.VISIBLE : View.GONE);
        text.setText(label);
    }

    /**
     * Whether the hint of item id is to be shown. A recorded hint (record: every box hint, only
     * "red" line hints) is hidden when the item was tapped for the same value; a new value is
     * stored untapped, which also lets the home tab show its dot.
     */
    static boolean hintShown(String id, String hint, boolean record) {
        if (TextUtils.isEmpty(hint)) {
            return false;
        }
        if (!record || id == null) {
            return true;
        }
        int time;
        try {
            time = Integer.parseInt(hint.substring(hint.indexOf(",") + 1).trim());
        } catch (NumberFormatException e) {
            return true;
        }
        PersonalHintTime saved = new Select().from(PersonalHintTime.class)
                .where(PersonalHintTime_Table.type.eq(id)).querySingle();
        if (saved != null && saved.time == time) {
            return !saved.isClick;
        }
        PersonalHintTime hintTime = new PersonalHintTime();
        hintTime.type = id;
        hintTime.time = time;
        hintTime.isClick = false;
        hintTime.save();
        return true;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final View dot;
        final TextView hint;

        ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_menu_icon);
            name = (TextView) itemView.findViewById(R.id.tv_menu_name);
            dot = itemView.findViewById(R.id.view_menu_dot);
            hint = (TextView) itemView.findViewById(R.id.tv_menu_hint);
        }
    }
}
