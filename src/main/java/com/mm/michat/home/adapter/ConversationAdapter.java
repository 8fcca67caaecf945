/*
 * Renders conversation list rows through an ArrayAdapter, reusing recycled rows through a
 * ViewHolder stored in each row's tag. Each row shows the conversation's name, avatar resource,
 * last message summary, formatted time, and an unread badge whose look depends on the count.
 */
package com.mm.michat.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.base.utils.TimeUtil;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.home.entity.Conversation;

import java.util.List;

public class ConversationAdapter extends ArrayAdapter<Conversation> {

    private int resourceId;
    /**
     * Hold the row being bound. They are overwritten at the start of each getView call and carry
     * nothing from one call to the next.
     */
    private View view;
    private ViewHolder viewHolder;

    public ConversationAdapter(Context context, int resourceId, List<Conversation> objects) {
        super(context, resourceId, objects);
        this.resourceId = resourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView != null) {
            view = convertView;
            // A recycled row already carries its ViewHolder in its tag, set when it was inflated
            // below.
            viewHolder = (ViewHolder) view.getTag();
        } else {
            // Inflated with a null parent, so the root layout's layout_ attributes are not
            // applied.
            view = LayoutInflater.from(getContext()).inflate(resourceId, null);
            viewHolder = new ViewHolder();
            viewHolder.tvName = (TextView) view.findViewById(R.id.name);
            viewHolder.avatar = (CircleImageView) view.findViewById(R.id.avatar);
            viewHolder.lastMessage = (TextView) view.findViewById(R.id.last_message);
            viewHolder.time = (TextView) view.findViewById(R.id.message_time);
            viewHolder.unread = (TextView) view.findViewById(R.id.unread_num);
            view.setTag(viewHolder);
        }

        Conversation conversation = getItem(position);
        viewHolder.tvName.setText(conversation.getName());
        viewHolder.avatar.setImageResource(conversation.getAvatar());
        viewHolder.lastMessage.setText(conversation.getLastMessageSummary());

        String timeStr = TimeUtil.getTimeStr(conversation.getLastMessageTime());
        viewHolder.time.setText(timeStr);
        long unreadNum = conversation.getUnreadNum();
        // Zero or negative hides the badge, and INVISIBLE keeps its space. Counts 1 to 9 use
        // point1, so 5 shows "5". Counts 10 to 99 use point2, so 42 shows "42". Above 99, for
        // example 150, point2 shows the time_more string instead of the number.
        if (unreadNum <= 0) {
            viewHolder.unread.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.unread.setVisibility(View.VISIBLE);
            String tips = String.valueOf(unreadNum);
            if (unreadNum < 10) {
                viewHolder.unread.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.point1));
            } else {
                viewHolder.unread.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.point2));
                if (unreadNum > 99) {
                    tips = getContext().getResources().getString(R.string.time_more);
                }
            }
            viewHolder.unread.setText(tips);
        }
        return view;
    }

    public class ViewHolder {
        public TextView tvName;
        public CircleImageView avatar;
        public TextView lastMessage;
        public TextView time;
        public TextView unread;
    }
}
