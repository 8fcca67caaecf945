package com.mm.michat.chat.entity;

import java.io.File;

/**
 * Result of an image download to a local file.
 */
public interface ImageDownLoadCallBack {
    void onDownLoadSuccess(File file);

    void onDownLoadFailed();
}
