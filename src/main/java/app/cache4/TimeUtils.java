/*
 * Wall-clock time as whole Unix seconds, dropping the milliseconds by integer division.
 */
package app.cache4;

class TimeUtils {
    static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }
}
