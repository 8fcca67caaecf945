/*
 * Binds missed-call records to list rows. Each row shows the call count, the formatted time, and
 * the caller's avatar and nickname from the local user database. Its dial icon hands the record to
 * the MissCallOnClick given at construction. Rows are recycled through a ViewHolder stored as the
 * view's tag, so child views are looked up once per inflated row.
 */
package com.mm.michat.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.base.utils.TimeUtil;
import com.mm.michat.chat.entity.MissCallOnClick;
import com.mm.michat.chat.entity.MissCallRecordBean;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.entity.OtherUserInfoReqParam;

import java.util.List;

public class ListViewMissCallAdapter extends BaseAdapter {

    MissCallOnClick missCallOnClick;
    /**
     * The caller's list itself, not a copy; getCount and getView read it on every call, so changes
     * to it appear once the adapter is notified.
     */
    List<MissCallRecordBean> data;
    private Context mContext;

    public ListViewMissCallAdapter(Context context, List<MissCallRecordBean> data, MissCallOnClick missCallOnClick) {
        this.mContext = context;
        this.data = data;
        this.missCallOnClick = missCallOnClick;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an item's id changes when rows before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // A null view means no recycled row is available, so a new one is inflated and its
        // children are cached in the holder.
        if (view == null) {
            view = View.inflate(mContext, R.layout.miss_call_item, null);
            holder = new ViewHolder();
            holder.txt_num = view.findViewById(R.id.num);
            holder.michat_iv_msgitem_avatar = view.findViewById(R.id.michat_iv_msgitem_avatar);
            holder.txt_nickName = view.findViewById(R.id.nick_name);
            holder.txt_time = view.findViewById(R.id.time);
            holder.dial = view.findViewById(R.id.dial);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Looked up in the local database each time a row is bound. If nothing is found, the user
        // id is shown as the nickname and the avatar is cleared.
        OtherUserInfoReqParam otherUserInfo = OtherUserInfoDB.getOtherUserInfo(data.get(position).getUserId());

        // The count is wrapped in parentheses; for example, a record with num 3 shows "(3)".
        holder.txt_num.setText("(" + data.get(position).getNum() + ")");
        holder.txt_time.setText(TimeUtil.second2String(data.get(position).getTime()));
        if (otherUserInfo != null) {
            Glide.with(mContext)
                    .load(otherUserInfo.headpho)
                    .into(holder.michat_iv_msgitem_avatar);
            holder.txt_nickName.setText(otherUserInfo.nickname);
        } else {
            // Loading null makes Glide clear the image, so a recycled row does not keep the
            // previous caller's avatar.
            Glide.with(mContext)
                    .load((String) null)
                    .into(holder.michat_iv_msgitem_avatar);
            holder.txt_nickName.setText(data.get(position).getUserId());
            KLog.d("tlol>>>getView>otheruserinfo.headph为空");
        }

        // A new listener is set on every bind because a recycled view still holds the old one,
        // which captured a different position.
        holder.dial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                missCallOnClick.call(data.get(position));
            }
        });

        return view;
    }

    static class ViewHolder {
        TextView txt_num;
        TextView txt_nickName;
        TextView txt_time;
        CircleImageView michat_iv_msgitem_avatar;
        ImageView dial;
    }
}
