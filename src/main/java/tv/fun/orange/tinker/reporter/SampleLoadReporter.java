/*
 * Extends Tinker's default load reporter with one log line per load result.
 */
package tv.fun.orange.tinker.reporter;

import android.content.Context;

import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.util.TinkerLog;

import java.io.File;

/**
 * Load reporter: logs each patch load result on top of Tinker's default handling.
 */
public class SampleLoadReporter extends DefaultLoadReporter {
    private static final String TAG = "Tinker.SampleLoadReporter";

    public SampleLoadReporter(Context context) {
        super(context);
    }

    @Override
    public void onLoadResult(File patchDirectory, int loadCode, long cost) {
        // The parent runs first, so its default handling of the load code happens before the log
        // line.
        super.onLoadResult(patchDirectory, loadCode, cost);
        // Example: code 0 and cost 12 log "patch load result, code: 0, cost: 12ms".
        TinkerLog.i(TAG, "patch load result, code: %d, cost: %dms", loadCode, cost);
    }
}
