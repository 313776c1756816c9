/*
 * Entry points for native-library loading built on SoLoadBuilder, plus nested listener, callback
 * and storage interfaces. Each static load overload ends in the four-argument form, which creates
 * a fresh builder per call and delegates to its load, so these calls share no loading state. The
 * factory methods differ only in which initializer they call on a new builder.
 */
package app.nativelib;

import android.content.Context;

import java.io.File;

public class SoLoader {


    public interface SoLoadedListener {
        void onLoaded(String libName);
    }

    public interface SoInstallListener {

        void onInstall(Context context, String[] libs, String url, File outputFile, SoLoadBuilder loadBuilder);
    }

    /**
     * A load reports one of two outcomes: onSuccess, or onError with the Throwable that caused the
     * failure.
     */
    public interface SoLoadCallback {

        void onSuccess();

        void onError(Throwable exp);
    }

    public interface SoStorage {
        String getTempPath(String libName);

        void markInstalled(String url);

        void markBroken(String url);

        String[] listLibraries();

        String resolvePath(String url);
    }

    /**
     * Only the enum's libName is forwarded, with a null symbol name and callback; the enum's
     * symbolKey and loaderClass are not passed on.
     */
    public static void load(Context context, NativeLibrary library) {
        load(context, library.getLibName(), null, null);
    }

    public static SoLoadBuilder newLoader() {
        return new SoLoadBuilder().initDefault();
    }

    public static void load(Context context, String libName) {
        load(context, libName, null, null);
    }

    public static void load(Context context, String libName, String symbolName) {
        load(context, libName, symbolName, null);
    }

    public static void load(Context context, String libName, SoLoadCallback callback) {
        load(context, libName, null, callback);
    }

    public static void load(Context context, String libName, String symbolName, SoLoadCallback callback) {
        // A new builder is made on every call, so nothing configured through newLoader or
        // newBuilder affects these overloads.
        new SoLoadBuilder().load(context, libName, symbolName, callback);
    }

    public static SoLoadBuilder newBuilder() {
        return new SoLoadBuilder().init();
    }

    public static SoLoadBuilder newBuilder(SoLoadedListener loadedListener) {
        return new SoLoadBuilder().initWithListener(loadedListener);
    }
}
