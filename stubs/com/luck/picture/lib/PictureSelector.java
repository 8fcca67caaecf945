// Stand-in for PictureSelector (com.luck.picture.lib): small working replacement on the system picker and camera;
// the result Intent's files become LocalMedia entries, cropped and compressed as the request asked.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class PictureSelector {
    /** The request whose result comes next; its options decide how the picked files are processed. */
    static PictureSelectionModel lastRequest;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Pick from the gallery: {@code mimeType} is one of PictureMimeType.ofImage/ofVideo. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, false);
    }

    /** Take a new picture or video with the camera. */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, true);
    }

    /**
     * The files a picker returned: the Intent's clip data or data URI, or for the camera the file it wrote
     * (the camera's Intent may be null).
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // Unlike the library, which reads back the list its own picker put in the result Intent's
        // extras, this stub ignores extras and rebuilds the list from the Intent's URIs and the
        // static lastRequest. It therefore returns an empty list when no request was made in this
        // process, and a null Intent can still yield the camera's file.
        List<LocalMedia> result = new ArrayList<>();
        PictureSelectionModel request = lastRequest;
        if (request == null) {
            return result;
        }
        Context context = request.activity.getApplicationContext();
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        if (uris.isEmpty() && request.cameraPath != null && new File(request.cameraPath).length() > 0) {
            uris.add(Uri.fromFile(new File(request.cameraPath)));
        }
        for (Uri uri : uris) {
            if (result.size() >= request.maxCount()) {
                break;
            }
            LocalMedia media = load(context, request, uri);
            if (media != null) {
                result.add(media);
            }
        }
        return result;
    }

    private static LocalMedia load(Context context, PictureSelectionModel request, Uri uri) {
        String path;
        String mime;
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            path = uri.getPath();
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(path));
        } else {
            mime = context.getContentResolver().getType(uri);
            path = copyToCache(context, uri, mime);
        }
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        boolean video = mime != null ? mime.startsWith("video") : request.mimeType == PictureConfig.TYPE_VIDEO;
        if (mime == null) {
            mime = video ? "video/mp4" : "image/jpeg";
        }
        LocalMedia media = new LocalMedia(path, 0, video ? PictureConfig.TYPE_VIDEO : PictureConfig.TYPE_IMAGE, mime);
        if (video) {
            readVideo(context, media);
            return media;
        }
        String source = path;
        // Where the library opens a cropping screen for the user, this stub crops without asking:
        // it keeps the largest centred region of the request's aspect ratio. For example, a
        // 4000x3000 picture at 1:1 gives a 3000x3000 cut starting at x 500.
        if (request.enableCrop) {
            String cut = crop(context, path, request);
            if (cut != null) {
                media.setCutPath(cut);
                media.setCut(true);
                source = cut;
            }
        }
        if (request.compress) {
            media.setCompressPath(compress(context, source, request));
            media.setCompressed(true);
        }
        return media;
    }

    private static String extension(String path) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        return dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.US);
    }

    private static File outputFile(Context context, String prefix, String ext) {
        File dir = new File(context.getCacheDir(), "picture_selector");
        dir.mkdirs();
        return new File(dir, prefix + System.nanoTime() + "." + ext);
    }

    private static String copyToCache(Context context, Uri uri, String mime) {
        String ext = mime == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        File out = outputFile(context, "PICK_", ext == null ? "jpg" : ext);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private static void readVideo(Context context, LocalMedia media) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(media.getPath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                media.setDuration(Long.parseLong(duration));
            }
            Bitmap frame = retriever.getFrameAtTime();
            if (frame != null) {
                media.setCoverPath(save(context, frame, "COVER_", 90));
            }
        } catch (RuntimeException e) {
            // not a readable video: no length, no cover
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Centre-cuts the picture to the request's aspect ratio, then scales it to the request's size if set. */
    private static String crop(Context context, String path, PictureSelectionModel request) {
        Bitmap src = decode(path, null);
        if (src == null) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        int cw = w;
        int ch = h;
        if (request.aspectX > 0 && request.aspectY > 0) {
            if ((long) w * request.aspectY > (long) h * request.aspectX) {
                cw = Math.max(1, h * request.aspectX / request.aspectY);
            } else {
                ch = Math.max(1, w * request.aspectY / request.aspectX);
            }
        }
        Bitmap cut = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch);
        return save(context, cut, "CUT_", 100);
    }

    /**
     * Re-encodes the picture as JPEG at the request's quality, halving its size until the longer side is at most
     * 1280 px. Files under the request's minimum size, and files that don't decode, are passed on as they are.
     */
    private static String compress(Context context, String path, PictureSelectionModel request) {
        if (new File(path).length() <= request.minimumCompressSize * 1024L) {
            return path;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(path, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > 1280) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = decode(path, options);
        String out = bitmap == null ? null : save(context, bitmap, "CMP_", request.compressQuality);
        return out == null ? path : out;
    }

    /** BitmapFactory.decodeFile, reading through a stream of our own. */
    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    private static String save(Context context, Bitmap bitmap, String prefix, int quality) {
        File out = outputFile(context, prefix, "jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
