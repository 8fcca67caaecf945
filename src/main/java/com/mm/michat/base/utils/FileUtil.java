package com.mm.michat.base.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import com.mm.michat.app.MiChatApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's file folders and file helpers. The folders live under the app's external files
 * folder (its internal one when there is no external storage).
 */
public class FileUtil {

    public static final String ROOT_PATH = rootPath();
    public static final String cacheDir = dir("cache/");
    public static final String VOICE_PATH = dir("voice/");
    public static final String VIDEO_PATH = dir("video/");
    public static final String BAIDU_VOICE_DIR = dir("baiduvoice/");
    public static final String BAIDU_VOICE_PCM_PATH = BAIDU_VOICE_DIR + "record.pcm";
    public static final String BAIDU_VOICE_MP3_PATH = BAIDU_VOICE_DIR + "record.mp3";
    public static final String PRIVATE_HEAD_PATH = dir("head/") + "private_head.jpg";
    /** Device id kept on shared storage so that it outlives a reinstall. */
    private static final String UDID_PATH = Environment.getExternalStorageDirectory().getPath() + "/michat/udid.txt";

    private static String rootPath() {
        File root = MiChatApplication.getContext().getExternalFilesDir(null);
        if (root == null) {
            root = MiChatApplication.getContext().getFilesDir();
        }
        return root.getPath() + "/";
    }

    private static String dir(String name) {
        File dir = new File(ROOT_PATH + name);
        dir.mkdirs();
        return dir.getPath() + "/";
    }

    public static File getFileByPath(String filePath) {
        return StringUtil.isEmpty(filePath) ? null : new File(filePath);
    }

    public static boolean isFileExists(String filePath) {
        File file = getFileByPath(filePath);
        return file != null && file.exists();
    }

    public static boolean fileIsExists(String filePath) {
        return isFileExists(filePath);
    }

    public static boolean isFile(File file) {
        return file != null && file.exists() && file.isFile();
    }

    public static long getFileLen(File file) {
        return isFile(file) ? file.length() : -1;
    }

    public static boolean deleteFile(String filePath) {
        File file = getFileByPath(filePath);
        return file != null && (!file.exists() || (file.isFile() && file.delete()));
    }

    /**
     * The path of the file with the same name in the cache folder.
     */
    public static String getCacheFilePath(String filePath) {
        if (filePath == null) {
            return null;
        }
        return cacheDir + filePath.substring(filePath.lastIndexOf('/') + 1);
    }

    public static boolean copyFile(String srcPath, String destPath) {
        File dest = new File(destPath);
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(srcPath);
             OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Saves the bitmap as cacheDir/name.jpg and returns its path, or null when it cannot be
     * written.
     */
    public static String createFile(Bitmap bitmap, String name) {
        File file = new File(cacheDir, name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Keeps the device id on shared storage.
     */
    public static void writeFileToSD(String content) {
        try {
            File file = new File(UDID_PATH);
            file.getParentFile().mkdirs();
            try (FileWriter writer = new FileWriter(file, false)) {
                writer.write(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The device id kept on shared storage, "" when there is none.
     */
    public static String readFileBySD() {
        File file = new File(UDID_PATH);
        if (!file.exists()) {
            return "";
        }
        try {
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line = reader.readLine();
                return line == null ? "" : line.trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
