/*
 * Extends IOException and carries only a message, so plain IOException catches include it.
 */
package tv.fun.appupgrade.core.exception;

import java.io.IOException;

public class RemoteIOException extends IOException {
    public RemoteIOException(String message) {
        super(message);
    }
}
