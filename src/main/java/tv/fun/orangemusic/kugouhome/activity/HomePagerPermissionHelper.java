/*
 * Asks for phone-state and storage-write permissions on behalf of the home activity and reports
 * the outcome back to it. The request method calls requestSdkPermission directly when both are
 * already held, and otherwise asks the system with request code 0. The activity must pass its
 * permission result to handlePermissionResult, which then calls one of three activity methods.
 */
package tv.fun.orangemusic.kugouhome.activity;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class HomePagerPermissionHelper {

    private HomePagerPermissionHelper() {
    }

    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final int PERMISSION_REQUEST_CODE = 0;

    static void requestPhoneAndStoragePermissions(@NonNull final HomePagerActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.requestSdkPermission();
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, PERMISSION_REQUEST_CODE);
        }
    }

    static void handlePermissionResult(
            @NonNull final HomePagerActivity activity,
            final int requestCode,
            final int[] grantResults) {
        // Results carrying any other request code are ignored.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.requestSdkPermission();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
                activity.onPermissionNeverAskAgain();
            } else {
                activity.onPermissionDenied();
            }
        }
    }
}
