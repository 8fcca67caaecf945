/*
 * Static helpers that connect the QQ emoticon set to the chat input. They register QqFilter on an
 * EmoticonsEditText and build a PageSetAdapter with one page set of QQ emoticons. They bind each
 * grid cell to its icon and a click listener. A cell tap goes to the given EmoticonClickListener;
 * the one from getCommonEmoticonClickListener inserts the emoticon's text at the cursor, or sends
 * a delete key for the delete cell. Two more helpers render text containing emoticons into a
 * TextView, one with a coloured draft prefix.
 */
package com.mm.michat.chat.ui.widget.emoticons;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.emoticons.filter.QqFilter;
import com.mm.michat.chat.ui.widget.emoticons.utils.ParseDataUtils;
import com.mm.michat.chat.ui.widget.keyboard.adpater.EmoticonsAdapter;
import com.mm.michat.chat.ui.widget.keyboard.adpater.PageSetAdapter;
import com.mm.michat.chat.ui.widget.keyboard.data.EmoticonEntity;
import com.mm.michat.chat.ui.widget.keyboard.data.EmoticonPageEntity;
import com.mm.michat.chat.ui.widget.keyboard.data.EmoticonPageSetEntity;
import com.mm.michat.chat.ui.widget.keyboard.interfaces.EmoticonClickListener;
import com.mm.michat.chat.ui.widget.keyboard.interfaces.EmoticonDisplayListener;
import com.mm.michat.chat.ui.widget.keyboard.interfaces.PageViewInstantiateListener;
import com.mm.michat.chat.ui.widget.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.chat.ui.widget.keyboard.utils.imageloader.ImageBase;
import com.mm.michat.chat.ui.widget.keyboard.utils.imageloader.ImageLoader;
import com.mm.michat.chat.ui.widget.keyboard.widget.EmoticonPageView;
import com.mm.michat.chat.ui.widget.keyboard.widget.EmoticonsEditText;

import java.io.IOException;

public class QqEmoticonsUtil2 {

    /**
     * getCommonAdapter returns this when it is non-null; nothing in this class assigns it, so
     * until it is set elsewhere every call builds a new adapter.
     */
    public static PageSetAdapter sCommonPageSetAdapter;

    //设置表情过滤
    public static void initEmoticonsEditText(EmoticonsEditText emoticonsEditText){
        emoticonsEditText.addEmoticonFilter(new QqFilter());
    }

    public static void delClick(EditText editText) {
        // Imitates the delete key by passing a single ACTION_DOWN DEL event to onKeyDown, so the
        // field removes text as it would for a real key press.
        editText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    public static EmoticonClickListener getCommonEmoticonClickListener(final EditText editText) {
        return  new EmoticonClickListener() {
            @Override
            public void onEmoticonClick(Object o, int actionType, boolean isDelBtn){
                if(isDelBtn) {
                    // Delete cells are handed to QqEmoticonsUtil.delClick.
                    QqEmoticonsUtil.delClick(editText);
                } else {
                    if(o == null) {
                        return;
                    }
                    // Only EMOTICON_CLICK_TEXT inserts anything; other action types are ignored.
                    if(actionType == Constants.EMOTICON_CLICK_TEXT) {
                        String content = null;
                        // Text comes from EmojiBean.emoji or EmoticonEntity.getContent; any other
                        // type leaves content null, and the method returns at the empty check.
                        if(o instanceof EmojiBean) {
                            content =  ((EmojiBean) o).emoji;
                        } else if(o instanceof EmoticonEntity){
                            content = ((EmoticonEntity)o).getContent();
                        }
                        if(TextUtils.isEmpty(content)) {
                            return;
                        }
                        // The text goes in at the selection start, so any selected text is kept
                        // and the emoticon is placed before it.
                        int index = editText.getSelectionStart();
                        Editable editable = editText.getText();
                        editable.insert(index, content);
                    }
                }
            }

        };
    }

    public static PageSetAdapter getCommonAdapter(Context context, EmoticonClickListener emoticonClickListener) {
        if(sCommonPageSetAdapter != null) {
            return sCommonPageSetAdapter;
        }
        PageSetAdapter pageSetAdapter = new PageSetAdapter();
        addQqPageSetEntity(pageSetAdapter, context, emoticonClickListener);
        return pageSetAdapter;
    }

    public static void addQqPageSetEntity(PageSetAdapter pageSetAdapter, final Context context, final EmoticonClickListener emoticonClickListener) {
        // Each page is a grid of 4 lines with 7 cells per line; the row value becomes the grid's
        // column count at 313.
        EmoticonPageSetEntity qqPageSetEntity
                = new EmoticonPageSetEntity.Builder()
                .setLine(4)
                .setRow(7)
                .setEmoticonList(ParseDataUtils.ParseQqData(DefQqEmoticons.sQqEmoticonHashMap))
                .setIPageViewInstantiateItem(new PageViewInstantiateListener<EmoticonPageEntity>() {
                    @Override
                    public View instantiateItem(ViewGroup container, int position, EmoticonPageEntity pageEntity) {
                        // The page view is built once per page entity and cached on it with
                        // setRootView; later calls for the same page return the cached view.
                        if(pageEntity.getRootView() == null) {
                            EmoticonPageView pageView = new EmoticonPageView(container.getContext());
                            pageView.setNumColumns(pageEntity.getRow());
                            pageEntity.setRootView(pageView);
                            // An error while creating the adapter is only logged, and the page
                            // view is still returned without an adapter.
                            try {
                                EmoticonsAdapter<Object> pageViewAdapter = new EmoticonsAdapter<>(container.getContext(), pageEntity, emoticonClickListener);
                                pageViewAdapter.setItemHeightMaxRatio(1.8);
                                // The display listener gives each cell a click handler that calls
                                // the same emoticonClickListener.
                                pageViewAdapter.setOnDisPlayListener(getEmoticonDisplayListener(emoticonClickListener));
                                pageView.getEmoticonsGridView().setAdapter(pageViewAdapter);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return pageEntity.getRootView();
                    }
                })
                .setShowDelBtn(EmoticonPageEntity.DelBtnStatus.LAST)
                .setIconUri(ImageBase.Scheme.DRAWABLE.toUri("kys"))
                .build();
        pageSetAdapter.add(qqPageSetEntity);
    }

    public static EmoticonDisplayListener<Object> getEmoticonDisplayListener(final EmoticonClickListener emoticonClickListener) {
        return new EmoticonDisplayListener<Object>() {
            @Override
            public void onBindView(int i, ViewGroup parent, EmoticonsAdapter.ViewHolder viewHolder, Object object, final boolean isDelBtn) {
                // The cast assumes page items are EmoticonEntity. A null item that is not the
                // delete cell is skipped.
                final EmoticonEntity emoticonEntity = (EmoticonEntity) object;
                if(emoticonEntity == null && !isDelBtn){
                    return;
                }

                // Every bound cell, including the delete cell, gets the bg_emoticon background.
                viewHolder.ly_root.setBackgroundResource(R.drawable.bg_emoticon);

                if(isDelBtn) {
                    viewHolder.iv_emoticon.setImageResource(R.mipmap.icon_del);
                }else{
                    try {
                        ImageLoader.getInstance(viewHolder.iv_emoticon.getContext()).displayImage(emoticonEntity.getIconUri(),viewHolder.iv_emoticon);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

                // For the delete cell the entity may be null, but isDelBtn is true, so
                // getCommonEmoticonClickListener takes its delete branch before its null check.
                viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(emoticonClickListener != null) {
                            emoticonClickListener.onEmoticonClick(emoticonEntity, Constants.EMOTICON_CLICK_TEXT, isDelBtn);
                        }
                    }
                });
            }
        };
    }


    public static void spannableEmoticonFilter(TextView textView, String content){
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // QqFilter.spannableFilter gets the builder, the source text and the view's font height,
        // and the Spannable it returns is shown.
        textView.setText(QqFilter.spannableFilter(textView.getContext(), builder, content, EmoticonsKeyboardUtils.getFontHeight(textView), null));
    }
    //草稿 增加颜色 和草稿
    public static void spannableEmoticonDraftFilter(TextView textView, String content){
        // The prefix "[草稿]" is 4 characters long ('[', '草', '稿', ']'), so the span 0 to 4 at 378
        // covers exactly the prefix.
        String text = "[草稿]"+content;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Spannable sp = QqFilter.spannableFilter(textView.getContext(), builder, text, EmoticonsKeyboardUtils.getFontHeight(textView), null);
        // 0xfff64124 has alpha ff, so the colour is opaque. With EXCLUSIVE_INCLUSIVE, text
        // inserted at index 4 joins the coloured span, while text inserted at index 0 does not.
        sp.setSpan(new ForegroundColorSpan(0xfff64124), 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(sp);
    }
}
