/*
 * Enumerates native libraries, and for each one records a library name, a loader class name, a
 * symbol key and an optional flag. SoLoaderPrefs keys its stored state by libName and matches
 * error text against libName and loaderClass.
 */
package app.nativelib;

/**
 * 本地库的资源内部库封装
 */
public enum NativeLibrary {

    LIB_FDK_AAC("fdk-aac", "fdk-aac", "k3", false),
    LIB_FFMPEG("ffmpeg", "ffmpeg", "k4", false),
    LIB_KUGOUPLAYER("kugouplayer", "com.zaltatro.common.player.kgplayer", "k7", false),
    LIB_OPENCORE_AMRNB("opencore-amrnb", "opencore-amrnb", "k10", false),
    LIB_RTMP("rtmp", "rtmp", "k11", false),
    LIB_VIPER4ANDROID("viper4android", "com.zaltatro.common.player.kugouplayer.effect.EffectInstanceCreator", "k19", false),
    LIB_X264("x264", "x264", "k22", false),
    LIB_SHINE("shine", "shine", "k28", false),
    LIB_EFFECT0("effect0", "com.zaltatro.common.player.kugouplayer.effect.EffectInstanceCreator", "k31", false);

    public String libName;

    public String loaderClass;

    public String symbolKey;

    public boolean optional;

    NativeLibrary(String libName, String loaderClass, String symbolKey, boolean optional) {
        this.libName = libName;
        this.loaderClass = loaderClass;
        this.symbolKey = symbolKey;
        this.optional = optional;
    }

    public String getLibName() {
        return libName;
    }

    public String getSymbolKey() {
        return symbolKey;
    }

    public String getLoaderClass() {
        return loaderClass;
    }

    public boolean isOptional() {
        return optional;
    }

    /**
     * Returns libName rather than the constant name, so this output cannot be passed straight to
     * valueOf; fromName does that mapping.
     */
    @Override
    public String toString() {
        return this.libName;
    }

    /**
     * Hyphens become underscores, then the name is upper-cased and prefixed, so "fdk-aac" gives
     * LIB_FDK_AAC. The root locale keeps 'i' mapping to 'I' under any default locale, and an
     * unknown name makes valueOf throw IllegalArgumentException.
     */
    public static NativeLibrary fromName(String libName) {
        String name = libName.replace("-", "_");

        return NativeLibrary.valueOf("LIB_" + name.toUpperCase(java.util.Locale.ROOT));
    }
}
