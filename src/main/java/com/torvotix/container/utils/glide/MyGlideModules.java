/*
 * Glide configuration module: applyOptions sets a 50 MB disk cache whose directory name comes from
 * getImageCacheDir and a memory cache sized from the heap limit. Component registration is left to
 * the superclass.
 */
package com.torvotix.container.utils.glide;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

import java.io.File;

public class MyGlideModules extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 1024 * 1024 * 50 gives 52,428,800 bytes.
        int diskCacheSizeBytes = 1024 * 1024 * 50; // 50 MB
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, getImageCacheDir(), diskCacheSizeBytes));

        /*
         * 使用最大可用内存的1/8作为内存缓存
         */
        int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory()) / 8;
        // The size is an eighth of the maximum heap. With a 268,435,456-byte heap this gives
        // 33,554,432 bytes.
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));
    }

    private String getImageCacheDir() {
        String path = Environment.getExternalStorageDirectory() +
                "/4DBIOS/ImgCatch";
        File file = new File(path);
        // The mkdirs result is not checked, so the path is returned even when the directory could
        // not be created.
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }
}
