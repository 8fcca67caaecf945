/*
 * Shows an unread count on the launcher icon through ShortcutBadger.
 */
package com.mm.michat.base.utils;

import com.mm.michat.app.MiChatApplication;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * The unread count on the launcher icon.
 */
public class BadgeUtil {

    public static void setBadgeNum(int num) {
        // Zero or a negative count removes the badge instead of showing it.
        if (num > 0) {
            ShortcutBadger.applyCount(MiChatApplication.getContext(), num);
        } else {
            ShortcutBadger.removeCount(MiChatApplication.getContext());
        }
    }
}
