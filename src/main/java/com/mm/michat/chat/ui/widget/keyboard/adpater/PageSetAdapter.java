package com.mm.michat.chat.ui.widget.keyboard.adpater;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.mm.michat.chat.ui.widget.keyboard.data.EmoticonPageEntity;
import com.mm.michat.chat.ui.widget.keyboard.data.PageSetEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over the pages of every page set, one set after another.
 */
public class PageSetAdapter extends PagerAdapter {

    private final List<PageSetEntity> pageSetEntityList = new ArrayList<>();

    public void add(PageSetEntity pageSetEntity) {
        if (pageSetEntity != null) {
            pageSetEntityList.add(pageSetEntity);
        }
    }

    public List<PageSetEntity> getPageSetEntityList() {
        return pageSetEntityList;
    }

    /**
     * The pager position of the set's first page, or -1 if the set is not in this adapter.
     */
    public int getPageSetStartPosition(PageSetEntity pageSetEntity) {
        int start = 0;
        for (PageSetEntity entity : pageSetEntityList) {
            if (entity == pageSetEntity) {
                return start;
            }
            start += entity.getPageCount();
        }
        return -1;
    }

    private EmoticonPageEntity getPageEntity(int position) {
        for (PageSetEntity entity : pageSetEntityList) {
            if (position < entity.getPageCount()) {
                return entity.getPageEntityList().get(position);
            }
            position -= entity.getPageCount();
        }
        return null;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (PageSetEntity entity : pageSetEntityList) {
            count += entity.getPageCount();
        }
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getPageEntity(position).instantiateItem(container, position);
        if (view == null) {
            return null;
        }
        // A page view is kept on its entity and reused, so it may still hang on an old container.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
