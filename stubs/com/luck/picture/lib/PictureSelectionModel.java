// Stand-in for PictureSelector's PictureSelectionModel (com.luck.picture.lib): the options of one pick; forResult
// starts the system gallery (ACTION_GET_CONTENT) or camera for the caller's onActivityResult.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;

public class PictureSelectionModel {
    final Activity activity;
    final int mimeType;
    final boolean camera;
    int selectionMode = PictureConfig.MULTIPLE;
    int maxSelectNum = 9;
    boolean enableCrop;
    int aspectX;
    int aspectY;
    boolean compress;
    int compressQuality = 90;
    int minimumCompressSize = 100;
    int recordVideoSecond = 60;
    String cameraPath;

    PictureSelectionModel(Activity activity, int mimeType, boolean camera) {
        this.activity = activity;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    public PictureSelectionModel selectionMode(int mode) {
        selectionMode = mode;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        maxSelectNum = max;
        return this;
    }

    /** Cut each picture to this width:height ratio (with enableCrop). */
    public PictureSelectionModel withAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        enableCrop = enable;
        return this;
    }

    public PictureSelectionModel compress(boolean enable) {
        compress = enable;
        return this;
    }

    int maxCount() {
        return selectionMode == PictureConfig.SINGLE ? 1 : Math.max(1, maxSelectNum);
    }

    public void forResult(int requestCode) {
        Intent intent;
        if (camera) {
            boolean video = mimeType == PictureConfig.TYPE_VIDEO;
            File file = PictureFileUtils.createCameraFile(activity, video ? PictureConfig.TYPE_VIDEO : PictureConfig.TYPE_IMAGE);
            cameraPath = file.getAbsolutePath();
            intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
            // The app's FileProvider, "<package>.provider" as FaceAuthActivity uses it.
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            if (video) {
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, recordVideoSecond);
            }
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (mimeType == PictureConfig.TYPE_IMAGE) {
                intent.setType("image/*");
            } else if (mimeType == PictureConfig.TYPE_VIDEO) {
                intent.setType("video/*");
            } else {
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            }
            // The system picker takes only single or multiple, so maxSelectNum is not passed on,
            // while PictureSelector's own picker stops at it.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount() > 1);
        }
        PictureSelector.lastRequest = this;
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // If no app takes the intent, only a warning is logged and onActivityResult is not
            // called for this request.
            Log.w("PictureSelector", "no app for " + intent.getAction());
        }
    }

}
