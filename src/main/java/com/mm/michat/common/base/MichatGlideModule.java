package com.mm.michat.common.base;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MichatGlideModule extends AppGlideModule {

    /**
     * Sizes are in bytes and fixed regardless of device memory: 500 * 1024 * 1024 = 524,288,000 on
     * disk, 100 MB memory cache and a 200 MB bitmap pool.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 500MB
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 500 * 1024 * 1024));
        builder.setMemoryCache(new LruResourceCache(100 * 1024 * 1024));
        builder.setBitmapPool(new LruBitmapPool(200 * 1024 * 1024));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Manifest-declared Glide modules are skipped; only this annotated module configures
        // Glide.
        return false;
    }
}
