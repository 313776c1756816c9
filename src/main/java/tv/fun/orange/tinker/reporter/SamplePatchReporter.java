/*
 * Passes each patch result to Tinker's default handling and then logs whether the patch succeeded
 * and how many milliseconds it took.
 */
package tv.fun.orange.tinker.reporter;

import android.content.Context;

import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.util.TinkerLog;

import java.io.File;

/**
 * Patch reporter: logs each patch result on top of Tinker's default handling.
 */
public class SamplePatchReporter extends DefaultPatchReporter {
    private static final String TAG = "Tinker.SamplePatchReporter";

    public SamplePatchReporter(Context context) {
        super(context);
    }

    @Override
    public void onPatchResult(File patchFile, boolean success, long cost) {
        // The default handling is called before the log line is written.
        super.onPatchResult(patchFile, success, cost);
        TinkerLog.i(TAG, "patch result, success: %b, cost: %dms", success, cost);
    }
}
