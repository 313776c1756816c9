/*
 * Reports whether accessibility is on, and whether a spoken-feedback service is actually active.
 * isSpokenFeedbackEnabled requires both the system AccessibilityManager flag and
 * hasSpokenFeedbackService. That method first finds installed services declaring the
 * spoken-feedback category, then checks whether any of them is in use. Below API 26 it matches
 * package names against running services; from API 26 on it looks up each "package/class" name in
 * the secure enabled-services setting through isServiceEnabled. The instance form caches the
 * manager at construction and answers only the general enabled flag.
 */
package app.accessibility;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import java.util.ArrayList;
import java.util.List;

public class AccessibilityHelper {

    public static final String FEEDBACK_SPOKEN_CATEGORY = "android.accessibilityservice.category.FEEDBACK_SPOKEN";

    public static final String ACCESSIBILITY_SERVICE_ACTION = "android.accessibilityservice.AccessibilityService";

    /**
     * Stays null when the constructor gets a null context, in which case isAccessibilityEnabled
     * answers false.
     */
    public AccessibilityManager accessibilityManager;

    public AccessibilityHelper(Context context) {
        if (context == null) {
            return;
        }

        accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    public static boolean isSpokenFeedbackEnabled(Context context) {
        if (context == null) {
            return false;
        }

        AccessibilityManager mAccessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        boolean enabled = mAccessibilityManager.isEnabled();
        boolean hasService = AccessibilityHelper.hasSpokenFeedbackService(context);

        return enabled && hasService;
    }

    public static boolean hasSpokenFeedbackService(Context context) {

        Intent intent = new Intent(ACCESSIBILITY_SERVICE_ACTION);
        intent.addCategory(FEEDBACK_SPOKEN_CATEGORY);
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> list = pm.queryIntentServices(intent, 0);

        boolean isEnabled = false;
        if (list != null && list.size() > 0) {
            // Before API 26, getRunningServices still lists other apps' services, so a matching
            // running package is taken as proof the service is active.
            if (Build.VERSION.SDK_INT < 26) {
                List<String> expectedPackages = new ArrayList<>();
                ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);

                // Only package names are collected, so any running service from a candidate's
                // package counts as a match.
                for (ActivityManager.RunningServiceInfo rsi : runningServices) {
                    expectedPackages.add(rsi.service.getPackageName());
                }

                for (ResolveInfo resolveInfo : list) {
                    if (expectedPackages.contains(resolveInfo.serviceInfo.packageName)) {
                        // Returns on the first match; with no match this branch leaves isEnabled
                        // false.
                        return true;
                    }
                }
            } else {
                for (ResolveInfo resolveInfo : list) {
                    // Each candidate is flattened to "package/className" and the results are
                    // OR-ed, so one enabled service is enough; the loop still checks every
                    // candidate.
                    isEnabled |= isServiceEnabled(context, resolveInfo.serviceInfo.packageName + "/" + resolveInfo.serviceInfo.name);
                }
            }
        }

        return isEnabled;
    }

    public static boolean isServiceEnabled(Context context, String service) {
        final String mServiceName = service;
        final TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        Context appContext = context.getApplicationContext();
        ContentResolver resolver = appContext.getContentResolver();
        // The setting holds colon-separated component names and is null when nothing has ever been
        // enabled, which yields false.
        String settingValue = Settings.Secure.getString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);

        if (settingValue != null) {
            mStringColonSplitter.setString(settingValue);

            while (mStringColonSplitter.hasNext()) {
                // Tokens are compared case-insensitively, e.g. "a.b/a.b.X:c.d/c.d.Tts" with
                // service "c.d/c.d.tts" matches on the second token.
                if (mStringColonSplitter.next().equalsIgnoreCase(mServiceName)) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isAccessibilityEnabled() {
        if (accessibilityManager != null) {
            return accessibilityManager.isEnabled();
        }

        return false;
    }
}
