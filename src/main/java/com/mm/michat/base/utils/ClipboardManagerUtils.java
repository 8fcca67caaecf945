/*
 * Puts plain text on the system clipboard through the given context.
 */
package com.mm.michat.base.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardManagerUtils {

    public static void copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's label is always "text", and the clip replaces the current primary clip.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
