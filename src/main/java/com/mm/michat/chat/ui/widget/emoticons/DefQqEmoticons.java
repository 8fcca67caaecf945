package com.mm.michat.chat.ui.widget.emoticons;

import com.mm.michat.R;

import java.util.LinkedHashMap;

/**
 * The QQ-style emoticons: the code typed into the text, and the drawable shown for it, in panel
 * order.
 */
public class DefQqEmoticons {

    public static final LinkedHashMap<String, Integer> sQqEmoticonHashMap = new LinkedHashMap<>();

    static {
        sQqEmoticonHashMap.put("[爱心]", R.drawable.heartno1);
        sQqEmoticonHashMap.put("[星星]", R.drawable.star1);
        sQqEmoticonHashMap.put("[石头]", R.drawable.jsb_s);
        sQqEmoticonHashMap.put("[剪刀]", R.drawable.jsb_j);
        sQqEmoticonHashMap.put("[布]", R.drawable.jsb_b);
        sQqEmoticonHashMap.put("[骰子]", R.drawable.dice_6);
    }
}
