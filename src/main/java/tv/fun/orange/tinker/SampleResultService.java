/*
 * Handles a patch result in a fixed order: log it, stop the patch service process, and on success
 * record the installed state and delete the raw patch file. Only when checkIfNeedKill allows it
 * does it go on to end this process.
 */
package tv.fun.orange.tinker;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

/**
 * Gets the result of a patch. A patch that installed is recorded; the process is then ended at
 * once in the background, or at the next screen-off, so the patch loads on the next start.
 */
public class SampleResultService extends DefaultTinkerResultService {
    private static final String TAG = "Tinker.SampleResultService";

    @Override
    public void onPatchResult(PatchResult result) {
        if (result == null) {
            TinkerLog.e(TAG, "SampleResultService received null result!!!!");
            return;
        }
        TinkerLog.i(TAG, "SampleResultService receive result: %s", result.toString());
        // Runs for failed results too, so the patch process is ended whatever the outcome.
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());
        if (!result.isSuccess) {
            return;
        }
        TinkerManager.setPatchInstalledState(true);
        // Reached only on success, after the installed state is recorded. A failed result leaves
        // the file in place.
        deleteRawPatchFile(new java.io.File(result.rawPatchFilePath));
        // checkIfNeedKill comes from the parent service. When it returns false, this process keeps
        // running.
        if (!checkIfNeedKill(result)) {
            return;
        }
        if (TinkerUtils.isBackground()) {
            TinkerLog.i(TAG, "it is in background, just restart process");
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            // The listener kills the process on screen-off. Nothing here keeps a reference to the
            // receiver object.
            new TinkerUtils.ScreenReceiver(getApplicationContext(), new TinkerUtils.ScreenReceiver.ScreenOffListener() {
                @Override
                public void onScreenOff() {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
        }
    }
}
