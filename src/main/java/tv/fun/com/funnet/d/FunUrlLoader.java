/*
 * Glide ModelLoader that turns a GlideUrl into a FunUrlFetcher with a 2500 ms connect and read
 * timeout. It first swaps the URL for an equal one already held in a model cache, which the
 * factory shares across all the loaders it builds.
 */
package tv.fun.com.funnet.d;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class FunUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    @Nullable
    private final ModelCache<GlideUrl, GlideUrl> modelCache;

    public FunUrlLoader(@Nullable ModelCache<GlideUrl, GlideUrl> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public boolean handles(@NonNull GlideUrl model) {
        return false;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height, @NonNull Options options) {
        // Reuse an equal model from the cache, or cache this one.

        if (modelCache != null) {
            // Width and height are fixed at 0, so one entry serves a URL at every requested size.
            // Reusing the cached instance lets equal URLs share one object.
            GlideUrl cached = modelCache.get(model, 0, 0);
            if (cached == null) {
                modelCache.put(model, 0, 0, model);
            } else {
                model = cached;
            }
        }

        return new LoadData<>(model, new FunUrlFetcher(model, 2500));
    }


    public static class FunUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * A bounded cache of up to 500 URLs, shared by every loader this factory builds.
         */
        private final ModelCache<GlideUrl, GlideUrl> modelCache = new ModelCache<>(500L);

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new FunUrlLoader(modelCache);
        }

        /**
         * There is nothing to release here; the model cache is left as it is.
         */
        @Override
        public void teardown() {
        }
    }
}
