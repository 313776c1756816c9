/*
 * Routes TestActivity's permission flow the same way as for SchemeActivity. When both permissions
 * are held it calls requestSdkPermission at once; otherwise it asks the system with code 1.
 * onRequestPermissionsResult then picks granted, never-ask-again or denied.
 */
package tv.fun.orangemusic.kugou;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class TestActivityPermissions {

    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Differs from SchemeActivityPermissions' code 0; a result with any other code is ignored
     * here.
     */
    private static final int REQUEST_CODE = 1;

    private TestActivityPermissions() {

    }

    static void requestPermissions(@NonNull TestActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.requestSdkPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }
    }

    static void onRequestPermissionsResult(@NonNull TestActivity target, int requestCode,
        int[] grantResult) {
        if (requestCode == REQUEST_CODE) {
            if (PermissionUtils.verifyPermissions(grantResult)) {
                target.requestSdkPermission();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                target.onPermissionsNeverAskAgain();
            } else {
                target.onPermissionsDenied();
            }

        }
    }
}
