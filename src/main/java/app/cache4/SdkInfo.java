package app.cache4;

/**
 * Holds SDK constants; MonitorReporter.getVersion returns the same version literal separately.
 */
final class SdkInfo {
    /** SDK version string. */
    public static final String version = "tv1.1";
    /** SDK build tag. */
    public static final String sdkTag = "MZSDK:20170321";
}
