/*
 * Accepts a Tinker patch only if the default checks pass and TinkerUtils.checkPreconditions then
 * accepts the fixed room size and the heap class, which is read once when the listener is built.
 */
package tv.fun.orange.tinker.reporter;

import android.app.ActivityManager;
import android.content.Context;

import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.shareutil.ShareConstants;

import tv.fun.orange.tinker.TinkerUtils;

/**
 * Accepts a received patch only when TinkerUtils.checkPreconditions passes: the free room a
 * patch needs and the heap class of the device (in MB) are checked.
 */
public class SamplePatchListener extends DefaultPatchListener {
    private static final String TAG = "Tinker.SamplePatchListener";
    /**
     * 60 * 1024 * 1024 = 62,914,560 bytes; the product is computed as an int, fits well below
     * Integer.MAX_VALUE, and is then widened to long.
     */
    private static final long PATCH_ROOM_SIZE = 60 * 1024 * 1024;
    private final int maxMemory;

    public SamplePatchListener(Context context) {
        super(context);
        maxMemory = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
    }

    @Override
    protected int patchCheck(String path, String patchMd5) {
        // The default checks run first; if they fail, their code is kept and logged, so the
        // preconditions are checked only for a patch that is otherwise valid.
        int returnCode = super.patchCheck(path, patchMd5);
        if (returnCode == ShareConstants.ERROR_PATCH_OK) {
            returnCode = TinkerUtils.checkPreconditions(PATCH_ROOM_SIZE, maxMemory);
        }
        TinkerLog.i(TAG, "patchCheck, path: %s, code: %d", path, returnCode);
        return returnCode;
    }
}
