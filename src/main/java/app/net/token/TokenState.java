/*
 * Runtime-retained annotation declaring the int token state constants 0 and 1.
 */
package app.net.token;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TokenState {
    int STATE_NONE = 0;
    int STATE_VALID = 1;
}
