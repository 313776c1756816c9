/*
 * Mutable flag the monitor checks before writing debug log lines.
 */
package app.cache4;

/**
 * Debug logging of the monitor, on in debug builds.
 */
final class DebugConfig {
    static boolean enabled = BuildConfig.DEBUG;
}
