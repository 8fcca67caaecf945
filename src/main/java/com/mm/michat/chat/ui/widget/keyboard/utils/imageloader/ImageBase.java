package com.mm.michat.chat.ui.widget.keyboard.utils.imageloader;

import android.widget.ImageView;

import java.io.IOException;

/**
 * Shows the image a uri names in an ImageView. Uris are "scheme://path".
 */
public interface ImageBase {

    void displayImage(String uri, ImageView imageView) throws IOException;

    enum Scheme {
        DRAWABLE("drawable"), UNKNOWN("");

        private final String scheme;
        private final String prefix;

        Scheme(String scheme) {
            this.scheme = scheme;
            this.prefix = scheme + "://";
        }

        public static Scheme ofUri(String uri) {
            if (uri != null) {
                for (Scheme s : values()) {
                    // UNKNOWN is skipped because its prefix "://" could match. This leaves UNKNOWN
                    // only as the fallback, also for null.
                    if (s != UNKNOWN && uri.startsWith(s.prefix)) {
                        return s;
                    }
                }
            }
            return UNKNOWN;
        }

        public String toUri(String path) {
            return prefix + path;
        }

        public String crop(String uri) {
            return uri.substring(prefix.length());
        }
    }
}
