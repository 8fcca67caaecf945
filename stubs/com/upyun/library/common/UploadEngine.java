// Stand-in for the UpYun SDK's UploadEngine: small working replacement for UpYun's form upload. The file is stored under
// the folder of system property michat.upload.dir (default java.io.tmpdir/michat-upload) at the path the "save-key"
// param asks for; progress and the JSON answer ({"code":200,"url":"/path/name.jpg",...}) reach the listeners on the main looper.
package com.upyun.library.common;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;
import com.upyun.library.utils.UpYunUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Map;

public class UploadEngine {
    private static final UploadEngine INSTANCE = new UploadEngine();

    private final Handler main = new Handler(Looper.getMainLooper());

    public static UploadEngine getInstance() {
        return INSTANCE;
    }

    private static File uploadDir() {
        return new File(System.getProperty("michat.upload.dir", System.getProperty("java.io.tmpdir") + "/michat-upload"));
    }

    /** password is the MD5 of the operator's password, as the SDK takes it. */
    public void formUpload(File file, Map<String, Object> params, String operator, String password,
                           UpCompleteListener completeListener, final UpProgressListener progressListener) {
        Object saveKey = params.get("save-key");
        Object length = params.get("content-length");
        Object md5 = params.get("content-md5");
        // Any non-empty operator and password pass here. The UpYun service checks the signed
        // request and rejects a wrong password, which this stub never does.
        if (TextUtils.isEmpty(operator) || TextUtils.isEmpty(password)) {
            complete(completeListener, 401, "operator or password missing", null);
        } else if (params.get("bucket") == null || saveKey == null || saveKey.toString().contains("..")) {
            complete(completeListener, 400, "bucket or save-key missing or invalid", null);
        } else if (file == null || !file.isFile()) {
            complete(completeListener, 400, "file not found", null);
        } else if (length != null && Long.parseLong(length.toString()) != file.length()) {
            complete(completeListener, 400, "Content-Length Not Match", null);
        } else if (md5 != null && !md5.toString().equalsIgnoreCase(UpYunUtils.md5Hex(file))) {
            complete(completeListener, 400, "Content-MD5 Not Match", null);
        } else {
            String path = resolve(saveKey.toString(), file);
            File target = new File(uploadDir(), path);
            final long total = file.length();
            target.getParentFile().mkdirs();
            // The copy runs on the caller's thread and ends before formUpload returns, whereas the
            // SDK uploads in the background. Only the listener calls are posted to the main
            // looper.
            try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[64 * 1024];
                long written = 0;
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    written += n;
                    final long done = written;
                    if (progressListener != null) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                progressListener.onRequestProgress(done, total);
                            }
                        });
                    }
                }
            } catch (IOException e) {
                complete(completeListener, 500, "store failed: " + e.getMessage(), null);
                return;
            }
            complete(completeListener, 200, "ok", path);
        }
    }

    /** Fills UpYun's save-key placeholders from the current date and the file. */
    private static String resolve(String key, File file) {
        Calendar now = Calendar.getInstance();
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String suffix = dot > 0 ? name.substring(dot + 1) : "";
        // Only the date, name and suffix placeholders and {filemd5} are filled. Others the service
        // knows, such as {random32}, stay in the path as written.
        String path = key.replace("{year}", String.format("%04d", now.get(Calendar.YEAR)))
                .replace("{mon}", String.format("%02d", now.get(Calendar.MONTH) + 1))
                .replace("{day}", String.format("%02d", now.get(Calendar.DAY_OF_MONTH)))
                .replace("{hour}", String.format("%02d", now.get(Calendar.HOUR_OF_DAY)))
                .replace("{min}", String.format("%02d", now.get(Calendar.MINUTE)))
                .replace("{sec}", String.format("%02d", now.get(Calendar.SECOND)))
                .replace("{filename}", dot > 0 ? name.substring(0, dot) : name)
                .replace("{.suffix}", suffix.isEmpty() ? "" : "." + suffix)
                .replace("{suffix}", suffix);
        if (path.contains("{filemd5}")) {
            path = path.replace("{filemd5}", UpYunUtils.md5Hex(file));
        }
        return path.startsWith("/") ? path : "/" + path;
    }

    private void complete(final UpCompleteListener listener, int code, String message, String url) {
        final JSONObject result = new JSONObject();
        try {
            result.put("code", code).put("message", message);
            if (url != null) {
                result.put("url", url).put("time", System.currentTimeMillis() / 1000);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        final boolean success = code == 200;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(success, result.toString());
                }
            }
        });
    }
}
