/*
 * Annotation holding int constants for the default and alternate display modes.
 */
package tv.fun.orange.common.h;

public @interface DisplayModes {
    /**
     * 默认外观
     */
    int MODE_DEFAULT = 0;

    /**
     * 其它备选外观
     */
    int MODE_ALT = 1;
}
