package com.mm.michat.common.imageloader;

import android.widget.ImageView;

/**
 * How the chat list loads pictures: the screen that owns the list supplies it (see
 * MiChatActivity) and the list hands it to its rows.
 */
public interface ImageLoader {

    /** Loads an avatar: a URL, or "R.drawable.name" for a bundled picture. */
    void loadAvatarImage(ImageView avatarImageView, String string);

    void loadImage(ImageView imageView, String string);
}
