package com.mm.michat.base.utils;

import com.mm.michat.app.MiChatApplication;

/**
 * In-app links have the form "in://name?params".
 */
public class CheckValidUtil {

    public static final String INTERNAL_HEAD = "in://";

    public static boolean isIntermal(String url) {
        return url != null && url.startsWith(INTERNAL_HEAD);
    }

    /**
     * The intent action of an in-app link: the package name, a dot and the link's name, e.g.
     * "in://settings?x=1" gives "com.mm.michat.settings".
     */
    public static String getNavUrl(String url) {
        String name = url.startsWith(INTERNAL_HEAD) ? url.substring(INTERNAL_HEAD.length()) : url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return MiChatApplication.getContext().getPackageName() + "." + name;
    }
}
