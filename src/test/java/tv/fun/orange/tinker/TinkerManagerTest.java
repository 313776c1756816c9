/*
 * Checks the Tinker hot-patch setup end to end. It builds an application-like object over the
 * Robolectric application, hands it to TinkerManager, installs Tinker and expects the app's own
 * load reporter, patch reporter and patch listener. It then feeds a successful patch result to
 * SampleResultService and expects TinkerManager to report the patch as installed.
 */
package tv.fun.orange.tinker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.loader.shareutil.ShareConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.tinker.reporter.SampleLoadReporter;
import tv.fun.orange.tinker.reporter.SamplePatchListener;
import tv.fun.orange.tinker.reporter.SamplePatchReporter;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TinkerManagerTest {

    @Test
    public void tinkerRunsWithTheAppReportersAndAnInstalledPatchIsRecorded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalApplication.getInstance().setApplication(app);
        DefaultApplicationLike like = new DefaultApplicationLike(app, ShareConstants.TINKER_DISABLE,
                false, 0L, 0L, new Intent());
        TinkerManager.setTinkerApplicationLike(like);
        // Clears any recorded installed state first, so the assertFalse below starts from no
        // patch.
        TinkerManager.clearPatchInstalledState();

        TinkerManager.installTinker(like);
        Tinker tinker = Tinker.with(app);
        assertTrue(tinker.getLoadReporter() instanceof SampleLoadReporter);
        assertTrue(tinker.getPatchReporter() instanceof SamplePatchReporter);
        assertTrue(tinker.getPatchListener() instanceof SamplePatchListener);
        assertFalse(TinkerManager.isPatchInstalled());

        PatchResult result = new PatchResult();
        result.isSuccess = true;
        // The result points at a real file created in the temporary directory, so the patch path
        // exists on disk.
        result.rawPatchFilePath = File.createTempFile("patch", ".apk").getPath();
        // setupService creates the service and runs its onCreate; onPatchResult is then called
        // directly instead of through a patching process.
        Robolectric.setupService(SampleResultService.class).onPatchResult(result);

        assertTrue(TinkerManager.isPatchInstalled());
    }
}
