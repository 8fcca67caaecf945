// Stand-in for PictureSelector's PictureFileUtils (com.luck.picture.lib): where the camera writes new files.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.os.Environment;

import com.luck.picture.lib.config.PictureConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class PictureFileUtils {
    /** A new, not yet existing file for a camera shot: .mp4 for {@code PictureConfig.TYPE_VIDEO}, else .jpg. */
    public static File createCameraFile(Context context, int type) {
        boolean video = type == PictureConfig.TYPE_VIDEO;
        File dir = context.getExternalFilesDir(video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getCacheDir(), "camera");
        }
        dir.mkdirs();
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
        return new File(dir, (video ? "VID_" : "IMG_") + stamp + (video ? ".mp4" : ".jpg"));
    }
}
