/*
 * Static helpers load images into ImageViews with Glide from URLs or paths, resource ids or raw
 * bytes. They can apply RequestOptions, force a static bitmap, decode a GIF, or show a tenth-size
 * thumbnail first. They also clear Glide's disk and memory caches. Each helper starts its own
 * Glide request and keeps no state between calls. Most bind the request to the given context; one
 * overload uses the application context instead.
 */
package com.mm.michat.common.utils;

import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.mm.michat.app.MiChatApplication;

import java.io.File;
import java.util.concurrent.ExecutionException;

//所有的图片加载都在这个里面写
public class GlideUtils {

    //直接加载网络图片
    public static void loadImageView(Context cx, String url, ImageView imageView) {
        Glide.with(cx).load(url).into(imageView);
    }

    //从资源加载图片
    public static void loadImageViewOptions(Context cx, int sourceId, RequestOptions requestOptions, ImageView imageView) {
        Glide.with(cx).load(sourceId).apply(requestOptions).into(imageView);
    }

    public static void loadImageViewDiskCache(final Context cx, final String path, ImageView imageView) {
    }

    public static void loadImageViewCache(final Context cx, String path, ImageView imageView) {
    }

    public static void loadImageViewLoding(Context cx, String path, ImageView imageView, int lodingImage, int errorImage) {
    }

    public static void loadImageViewLodingSize(Context cx, String path, int widht, int height, ImageView imageView, int lodingImage, int errorImage) {
    }

    public static void loadImageViewOptions(Context cx, String path, RequestOptions requestOptions, ImageView imageView) {
        Glide.with(cx).load(path).apply(requestOptions).into(imageView);
    }

    /**
     * cx and is_gif_byte are not used here. Because the request is built on the application
     * context, it is not tied to the lifecycle of cx.
     */
    public static void loadImageViewOptions(Context cx, String path, RequestOptions requestOptions, ImageView imageView, int is_gif_byte) {
        //强制使用静态图
        Glide.with(MiChatApplication.getContext()).asBitmap().load(path).apply(requestOptions).into(imageView);
    }

    /**
     * is_gif_byte is not read; asBitmap always decodes a single still frame, even for an animated
     * resource.
     */
    public static void loadImageViewOptions(Context cx, int sourceId, RequestOptions requestOptions, ImageView imageView, int is_gif_byte) {
        //强制使用静态图
        Glide.with(cx).asBitmap().load(sourceId).apply(requestOptions).into(imageView);
    }

    /**
     * Any value other than 1 or 2 starts no request, and the view keeps whatever it showed before.
     */
    public static void loadImageViewByByteOptions(Context cx, byte[] path, RequestOptions requestOptions, ImageView imageView, int is_gif_byte) {
        //1: 静态图, 2: gif
        if (is_gif_byte == 1) {
            Glide.with(cx).asBitmap().load(path).apply(requestOptions).into(imageView);
        }
        if (is_gif_byte == 2) {
            Glide.with(cx).asGif().load(path).apply(requestOptions).into(imageView);
        }
    }

    //这个可以自定义图像处理
    public static void loadImageViewOptionsTransform(Context cx, String path, RequestOptions requestOptions, ImageView imageView) {
        Glide.with(cx).load(path).apply(requestOptions).into(imageView);
    }

    //设置缩略图
    public static void loadImageViewThumbnail(Context cx, String path, ImageView imageView) {
        // thumbnail(0.1f) first shows a copy at one tenth of the target size, then replaces it
        // when the full image is ready.
        Glide.with(cx).load(path).thumbnail(0.1f).into(imageView);
    }

    public static void loadImageViewCrop(Context cx, String path, ImageView imageView) {
    }

    public static void loadImageViewPriority(Context cx, String path, ImageView imageView) {

    }

    public static void loadImageViewAnim(Context cx, String path, int lodingImageAnim, ImageView imageView) {
    }

    public static void loadImageViewDynamicGif(Context cx, String path, ImageView imageView) {
    }

    public static void loadImageViewStaticGif(Context cx, String path, ImageView imageView) {

    }

    /**
     * 清除图片磁盘缓存
     */
    public static void GuideClearDiskCache(final Context context) {
        // Glide requires clearDiskCache to run off the main thread, so callers must invoke this
        // from a background thread.
        Glide.get(context).clearDiskCache();


    }

    /**
     * 清除图片内存缓存
     */
    public static void GuideClearMemory(final Context context) {
        //理由：必须是在UI线程中调用
        try {
            // Glide's clearMemory must run on the main thread. Called from any other thread, this
            // method does nothing and reports nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) { //UI线程
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }




    /**
     * future.get() blocks the calling thread until Glide finds or downloads the file, so this must
     * not run on the main thread. It returns the cached file's absolute path, or null if the wait
     * is interrupted or the load fails.
     */
    private String getImgPathFromCache(String url, int maxWidth, int maxHeight) {
        FutureTarget<File> future = Glide.with(MiChatApplication.getContext().getApplicationContext())
                .load(url)
                .downloadOnly(maxWidth, maxHeight);
        try {
            File cacheFile = future.get();
            return cacheFile.getAbsolutePath();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

}
