/*
 * Declares a runtime-retained annotation type holding three int constants, 0 to 2.
 */
package app.flags;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface StatusFlags {
    int STATE_P = 0;
    int STATE_Q = 1;
    int STATE_R = 2;
}
