/*
 * Configures Glide for the whole app through the annotation-processed AppGlideModule. It sets a
 * fixed-size internal disk cache and a memory cache and bitmap pool sized by Glide's
 * MemorySizeCalculator.
 */
package com.mm.michat.common.base;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MichatGlideModule extends AppGlideModule {

    /**
     * The disk cache size is in bytes and fixed: 500 * 1024 * 1024 = 524,288,000. The memory cache
     * and bitmap pool are sized from the device's memory.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 500MB
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 500 * 1024 * 1024));
        // The calculator derives both sizes from the device's memory and screen, so they differ
        // between devices.
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        builder.setMemoryCache(new LruResourceCache(calculator.getMemoryCacheSize()));
        builder.setBitmapPool(new LruBitmapPool(calculator.getBitmapPoolSize()));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false makes Glide skip scanning the manifest for older-style modules and use
        // only this annotated one.
        return false;
    }
}
