/*
 * Declares a runtime-retained annotation type holding three int constants, 0 to 2.
 */
package app.flags;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ModeFlags {
    int MODE_S = 0;
    int MODE_T = 1;
    int MODE_U = 2;
}
