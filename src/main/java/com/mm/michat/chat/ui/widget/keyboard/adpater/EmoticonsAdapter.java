/*
 * Fills the grid of one emoticon page from its page entity. Each cell is first sized from the
 * grid's current size and the page's line and row counts. It is then bound either by the display
 * listener, if one is set, or by the default binding, which loads the emoticon icon through
 * ImageLoader or shows the delete icon. Clicks go to the click listener with EMOTICON_CLICK_TEXT
 * and a flag saying whether the cell is the delete button. Views are recycled through ViewHolder
 * tags, so every bind clears the old state first.
 */
package com.mm.michat.chat.ui.widget.keyboard.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.emoticons.Constants;
import com.mm.michat.chat.ui.widget.keyboard.data.EmoticonEntity;
import com.mm.michat.chat.ui.widget.keyboard.data.EmoticonPageEntity;
import com.mm.michat.chat.ui.widget.keyboard.interfaces.EmoticonClickListener;
import com.mm.michat.chat.ui.widget.keyboard.interfaces.EmoticonDisplayListener;
import com.mm.michat.chat.ui.widget.keyboard.utils.imageloader.ImageLoader;

import java.io.IOException;

/**
 * Grid adapter of one emoticon page. With DelBtnStatus.LAST the page always has line x row cells
 * and the last one is the delete button; the cells between the emoticons and it stay empty.
 */
public class EmoticonsAdapter<T> extends BaseAdapter {

    /**
     * Used both to inflate cells and to get the ImageLoader.
     */
    private final Context context;
    private final EmoticonPageEntity pageEntity;
    private final EmoticonClickListener<T> clickListener;
    private EmoticonDisplayListener<T> displayListener;
    /**
     * The default of 1 keeps cells at most square.
     */
    private double itemHeightMaxRatio = 1;

    public EmoticonsAdapter(Context context, EmoticonPageEntity pageEntity, EmoticonClickListener<T> clickListener) {
        this.context = context;
        this.pageEntity = pageEntity;
        this.clickListener = clickListener;
    }

    /**
     * A cell is at most this many times as high as it is wide.
     */
    public void setItemHeightMaxRatio(double itemHeightMaxRatio) {
        this.itemHeightMaxRatio = itemHeightMaxRatio;
    }

    public void setOnDisPlayListener(EmoticonDisplayListener<T> displayListener) {
        this.displayListener = displayListener;
    }

    private boolean hasDelBtn() {
        return pageEntity.getDelBtnStatus() == EmoticonPageEntity.DelBtnStatus.LAST;
    }

    @Override
    public int getCount() {
        int size = pageEntity.getEmoticonList().size();
        // With the delete button, the count is padded so the delete cell lands last. For example,
        // a 4 x 7 page holding 27 emoticons gives max(28, 28) = 28. A last page with 5 gives
        // max(6, 28) = 28, leaving positions 5 to 26 empty. A list longer than line x row - 1
        // still gets size + 1, so delete stays last.
        return hasDelBtn() ? Math.max(size + 1, pageEntity.getLine() * pageEntity.getRow()) : size;
    }

    @Override
    public Object getItem(int position) {
        // Padding cells and the delete cell lie past the list, so they get null.
        return position < pageEntity.getEmoticonList().size() ? pageEntity.getEmoticonList().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates and looks up the child views only once per cell, keeping them in a holder set
        // as the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_emoticon, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.rootView = convertView;
            viewHolder.ly_root = (LinearLayout) convertView.findViewById(R.id.ly_root);
            viewHolder.iv_emoticon = (ImageView) convertView.findViewById(R.id.iv_emoticon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Sized on every bind, not only on inflate, because sizeCell does nothing while the grid
        // has no width yet.
        sizeCell(convertView, parent);
        // Only the very last position is the delete button; padding cells are not.
        boolean isDelBtn = hasDelBtn() && position == getCount() - 1;
        final T item = (T) getItem(position);
        // A recycled cell still carries the previous cell's click, background and image. Without
        // this reset, a padding cell could show an old emoticon and react to clicks.
        viewHolder.rootView.setOnClickListener(null);
        viewHolder.ly_root.setBackgroundResource(0);
        viewHolder.iv_emoticon.setImageDrawable(null);
        // When set, the display listener fully replaces the default binding, including any click
        // handling.
        if (displayListener != null) {
            displayListener.onBindView(position, parent, viewHolder, item, isDelBtn);
        } else {
            bindDefault(viewHolder, item, isDelBtn);
        }
        return convertView;
    }

    /**
     * Anything that is neither the delete cell nor an EmoticonEntity, such as a null padding cell,
     * returns early without a click listener, so it ignores clicks.
     */
    private void bindDefault(ViewHolder viewHolder, final T item, final boolean isDelBtn) {
        if (isDelBtn) {
            viewHolder.iv_emoticon.setImageResource(R.mipmap.icon_del);
        } else if (item instanceof EmoticonEntity) {
            try {
                // ImageLoader throws for a non-drawable uri or an unknown drawable. The exception
                // is only printed, so the cell stays blank but still gets its click listener.
                ImageLoader.getInstance(context).displayImage(((EmoticonEntity) item).getIconUri(), viewHolder.iv_emoticon);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            return;
        }
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no click listener, a click does nothing.
                if (clickListener != null) {
                    clickListener.onEmoticonClick(item, Constants.EMOTICON_CLICK_TEXT, isDelBtn);
                }
            }
        });
    }

    /**
     * The page's height is shared by its lines, but no cell is higher than its width times the
     * ratio.
     */
    private void sizeCell(View cell, ViewGroup parent) {
        // The floor of 1 keeps a zero line or row count from dividing by zero.
        int row = Math.max(1, pageEntity.getRow());
        int line = Math.max(1, pageEntity.getLine());
        // For example, a 1080 px wide grid with 7 rows gives width 154, and 600 px with 4 lines
        // gives height 150. With ratio 1, maxHeight is 154, so 150 is kept. A grid with zero
        // height gets 154.
        int width = parent.getWidth() / row;
        int height = parent.getHeight() / line;
        // The grid is not laid out yet, so the cell keeps its current layout params.
        if (width <= 0) {
            return;
        }
        int maxHeight = (int) (width * itemHeightMaxRatio);
        if (height <= 0 || height > maxHeight) {
            height = maxHeight;
        }
        // The width can be MATCH_PARENT because the grid sets its own column width.
        cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
    }

    /**
     * Public so a display listener can fill the same views.
     */
    public static class ViewHolder {
        public View rootView;
        public LinearLayout ly_root;
        public ImageView iv_emoticon;
    }
}
