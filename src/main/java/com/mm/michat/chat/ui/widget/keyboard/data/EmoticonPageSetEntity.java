package com.mm.michat.chat.ui.widget.keyboard.data;

import com.mm.michat.chat.ui.widget.keyboard.interfaces.PageViewInstantiateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A page set of emoticons, cut into pages of line x row cells by its Builder.
 */
public class EmoticonPageSetEntity extends PageSetEntity {

    EmoticonPageSetEntity(String iconUri, List<EmoticonPageEntity> pageEntityList) {
        super(iconUri, pageEntityList);
    }

    public static class Builder {
        private int line;
        private int row;
        private List<EmoticonEntity> emoticonList = new ArrayList<>();
        private PageViewInstantiateListener<EmoticonPageEntity> instantiateListener;
        private EmoticonPageEntity.DelBtnStatus delBtnStatus = EmoticonPageEntity.DelBtnStatus.GONE;
        private String iconUri;

        public Builder setLine(int line) {
            this.line = line;
            return this;
        }

        public Builder setRow(int row) {
            this.row = row;
            return this;
        }

        public Builder setEmoticonList(List<EmoticonEntity> emoticonList) {
            this.emoticonList = emoticonList;
            return this;
        }

        public Builder setIPageViewInstantiateItem(PageViewInstantiateListener<EmoticonPageEntity> instantiateListener) {
            this.instantiateListener = instantiateListener;
            return this;
        }

        public Builder setShowDelBtn(EmoticonPageEntity.DelBtnStatus delBtnStatus) {
            this.delBtnStatus = delBtnStatus;
            return this;
        }

        public Builder setIconUri(String iconUri) {
            this.iconUri = iconUri;
            return this;
        }

        /**
         * Each page takes line x row cells, one fewer emoticons when the delete button takes the
         * last cell: 4 x 7 with LAST gives 27 emoticons a page. An empty list still gives one page.
         */
        public EmoticonPageSetEntity build() {
            int perPage = Math.max(1, line * row - (delBtnStatus == EmoticonPageEntity.DelBtnStatus.LAST ? 1 : 0));
            List<EmoticonPageEntity> pages = new ArrayList<>();
            int start = 0;
            do {
                int end = Math.min(start + perPage, emoticonList.size());
                pages.add(new EmoticonPageEntity(new ArrayList<>(emoticonList.subList(start, end)),
                        line, row, delBtnStatus, instantiateListener));
                start = end;
            } while (start < emoticonList.size());
            return new EmoticonPageSetEntity(iconUri, pages);
        }
    }
}
