/*
 * Collects three sets of storage paths into one list read by position: the primary external
 * storage root, the app's external files directories on every volume, and those plus its internal
 * files directory. HashSets drop duplicate paths.
 */
package com.zaltatro.ultimatetv.util;

import android.content.Context;
import android.os.Environment;

import com.zaltatro.ultimatetv.ContextProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class StorageUtil {

    /**
     * [0] mounted storage roots, [1] the app's external files dirs, [2] those and its internal
     * files dir; each a HashSet of paths. With onlyStorage the internal dir is left out.
     */
    public static List<Object> getRepeatMountsAndStorage(boolean onlyStorage) {
        HashSet<String> mounts = new HashSet<>();
        HashSet<String> external = new HashSet<>();
        HashSet<String> all = new HashSet<>();
        Context context = ContextProvider.get().getContext();
        // Only the primary external storage root goes into [0]; secondary volumes appear here only
        // through getExternalFilesDirs.
        File root = Environment.getExternalStorageDirectory();
        if (root != null) {
            mounts.add(root.getAbsolutePath());
        }
        // Without a context, [1] and [2] stay empty whatever onlyStorage says.
        if (context != null) {
            File[] dirs = context.getExternalFilesDirs(null);
            if (dirs != null) {
                for (File dir : dirs) {
                    if (dir != null) {
                        external.add(dir.getAbsolutePath());
                    }
                }
            }
            all.addAll(external);
            if (!onlyStorage) {
                all.add(context.getFilesDir().getAbsolutePath());
            }
        }
        List<Object> result = new ArrayList<>();
        result.add(mounts);
        result.add(external);
        result.add(all);
        return result;
    }
}
