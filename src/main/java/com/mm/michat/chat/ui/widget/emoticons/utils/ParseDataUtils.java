package com.mm.michat.chat.ui.widget.emoticons.utils;

import com.mm.michat.chat.ui.widget.keyboard.data.EmoticonEntity;
import com.mm.michat.chat.ui.widget.keyboard.utils.imageloader.ImageBase;

import java.util.ArrayList;
import java.util.Map;

/**
 * Turns emoticon tables into emoticon entities.
 */
public class ParseDataUtils {

    /**
     * One entity an entry, in the map's order: the code is its text, the drawable id its icon.
     */
    public static ArrayList<EmoticonEntity> ParseQqData(Map<String, Integer> data) {
        ArrayList<EmoticonEntity> emoticons = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : data.entrySet()) {
            emoticons.add(new EmoticonEntity(ImageBase.Scheme.DRAWABLE.toUri(String.valueOf(entry.getValue())), entry.getKey()));
        }
        return emoticons;
    }
}
