/*
 * Persists per-library native loading state in SharedPreferences, reached through
 * ContextProvider's Context. The so-versions file stores each library's version under its name and
 * a use count under that name plus _use, and a separate file holds boolean rollback flags.
 * onSoError turns a failure message into rollback flags for NativeLibrary entries, and
 * isRolledBack reads them back. Every writer commits synchronously.
 */
package app.nativelib;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.util.X86Utils;

public class SoLoaderPrefs {

    public static final String PREFS_VERSIONS = "so-versions";
    /**
     * Version 0 also means no version has been recorded, and isRolledBack treats any version not
     * above 0 as not rolled back.
     */
    public static final int DEFAULT_VERSION = 0;
    public static final String USE_SUFFIX = "_use";

    public static final String PREFS_ROLLBACK = "so-roolback";
    public static final int FLAG_ROLLBACK = 1;

    public static int getVersion(String libName) {
        return ContextProvider.get().getContext().getSharedPreferences(PREFS_VERSIONS, Context.MODE_MULTI_PROCESS)
                .getInt(libName, DEFAULT_VERSION);
    }

    public static void setVersion(String libName, int version) {
        SharedPreferences sp = ContextProvider.get().getContext().getSharedPreferences(PREFS_VERSIONS, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(libName, version);
        editor.commit();
    }

    public static void setUseCount(String libName, int count) {
        SharedPreferences sp = ContextProvider.get().getContext().getSharedPreferences(PREFS_VERSIONS, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(libName + USE_SUFFIX, count);
        editor.commit();
    }

    /**
     * <p>
     * <b>警告：</b>此方法将会清除所有SO库的版本信息，请务必保证在您完全了解此方法的用途的前提下，调用此方法。
     * </p>
     */
    public static void resetAll() {
        SharedPreferences sp = ContextProvider.get().getContext().getSharedPreferences(PREFS_VERSIONS, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        // Only libraries listed in NativeLibrary are reset; keys for other names, and every flag
        // in the rollback file, are left untouched.
        for (NativeLibrary lib : NativeLibrary.values()) {
            editor.putInt(lib.getLibName(), 0);
            editor.putInt(lib.getLibName() + USE_SUFFIX, 0);
        }

        editor.commit();
    }

    public static int getUseCount(String libName) {
        SharedPreferences sp = ContextProvider.get().getContext().getSharedPreferences(PREFS_VERSIONS, Context.MODE_MULTI_PROCESS);
        return sp.getInt(libName + USE_SUFFIX, 0);
    }

    public static boolean isRolledBack(String libName) {
        SharedPreferences sp = ContextProvider.get().getContext().getSharedPreferences(PREFS_ROLLBACK, Context.MODE_MULTI_PROCESS);

        // Both conditions must hold: a true flag with no recorded version (default 0) reads false,
        // while a true flag with version 3 reads true.
        return sp.getBoolean(libName, false) && getVersion(libName) > 0;
    }

    public static void setRolledBack(String libName, boolean rollback) {
        SharedPreferences sp = ContextProvider.get().getContext().getSharedPreferences(PREFS_ROLLBACK, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        // A null name skips the write but still commits the otherwise empty edit.
        if (libName != null) {
            editor.putBoolean(libName, rollback);
        }


        editor.commit();
    }

    /**
     * 根据错误信息标记需要回滚的SO库
     *
     * @param libName 错误信息
     * @param api 0：加载错误，1：调用错误
     */
    public static void onSoError(String libName, int api) {

        if (api == 0) {
            Log.e("jdoe", "soError " + libName);

            // In this branch libName holds load-error text. Off x86, only the first library in
            // declaration order whose name plus ".so" appears in the text is flagged; text
            // containing "libffmpeg.so" matches "ffmpeg.so", flags ffmpeg and returns.
            if (!X86Utils.isX86Device()) {
                for (NativeLibrary lib : NativeLibrary.values()) {
                    if (libName.contains(lib.getLibName() + ".so")) {
                        setRolledBack(lib.getLibName(), true);
                        return;
                    }
                }
            } else {
                //x86设备：回滚所有的库
                for (NativeLibrary lib : NativeLibrary.values()) {
                    setRolledBack(lib.getLibName(), true);
                }
            }

        } else if (api == 1) {
            // api 1 acts only when the text contains this exact phrase, and any api value other
            // than 0 or 1 does nothing.
            if (libName.contains("Natice method not found")) {
                for (NativeLibrary lib : NativeLibrary.values()) {
                    // Loader classes are checked in declaration order. viper4android and effect0
                    // share a loader class, so text naming that class flags viper4android only.
                    if (libName.contains(lib.getLoaderClass())) {
                        setRolledBack(lib.getLibName(), true);
                        return;
                    }
                }
            }
        }
    }
}
