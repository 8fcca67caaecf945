package com.mm.michat.chat.ui.widget.keyboard.data;

import android.view.View;
import android.view.ViewGroup;

import com.mm.michat.chat.ui.widget.keyboard.interfaces.PageViewInstantiateListener;

import java.util.List;

/**
 * One page of emoticons: up to line x row cells, the last of them the delete button when
 * delBtnStatus is LAST. The page's view is built by the instantiate listener and kept here.
 */
public class EmoticonPageEntity {

    /**
     * Where the delete button goes: nowhere, or in the last cell of every page.
     */
    public enum DelBtnStatus {
        GONE, LAST
    }

    private final List<EmoticonEntity> emoticonList;
    private final int line;
    private final int row;
    private final DelBtnStatus delBtnStatus;
    private final PageViewInstantiateListener<EmoticonPageEntity> instantiateListener;
    private View rootView;

    public EmoticonPageEntity(List<EmoticonEntity> emoticonList, int line, int row, DelBtnStatus delBtnStatus,
                              PageViewInstantiateListener<EmoticonPageEntity> instantiateListener) {
        this.emoticonList = emoticonList;
        this.line = line;
        this.row = row;
        this.delBtnStatus = delBtnStatus;
        this.instantiateListener = instantiateListener;
    }

    public List<EmoticonEntity> getEmoticonList() {
        return emoticonList;
    }

    public int getLine() {
        return line;
    }

    public int getRow() {
        return row;
    }

    public DelBtnStatus getDelBtnStatus() {
        return delBtnStatus;
    }

    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public View instantiateItem(ViewGroup container, int position) {
        if (instantiateListener != null) {
            return instantiateListener.instantiateItem(container, position, this);
        }
        return rootView;
    }
}
