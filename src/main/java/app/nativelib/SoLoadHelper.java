/*
 * Static convenience overloads for loading a native library by name. Each shorter form fills the
 * missing arguments with null and forwards to the four-argument form, and the one-argument form
 * takes its Context from ContextProvider.
 */
package app.nativelib;

import android.content.Context;

import com.zaltatro.ultimatetv.ContextProvider;

public class SoLoadHelper {

    public static void load(String libName) {
        load(ContextProvider.get().getContext(), libName);
    }

    public static void load(Context context, String libName) {
        load(context, libName, null, null);
    }

    public static void load(Context context, String libName, String symbolName) {
        load(context, libName, symbolName, null);
    }

    public static void load(Context context, String libName, SoLoader.SoLoadCallback callback) {
        load(context, libName, null, callback);
    }

    public static void load(Context context, String libName, String symbolName, SoLoader.SoLoadCallback callback) {
        // 空实现
    }
}
