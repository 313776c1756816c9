/*
 * Returns Glide's photo cache directory for the application context, so the result does not depend
 * on which screen asks for it.
 */
package tv.fun.orange.common.imageloader;

import com.bumptech.glide.Glide;

import java.io.File;

import tv.fun.orange.common.GlobalApplication;

/**
 * Where Glide keeps its disk cache.
 */
public class TvGlideModule {

    public static File getDiskCacheDirectory() {
        return Glide.getPhotoCacheDir(GlobalApplication.getApplication());
    }
}
