/*
 * Extends IOException, so existing IOException handlers also catch it.
 */
package tv.fun.appupgrade.core.exception;

import java.io.IOException;

public class RemoteFileNotFoundException extends IOException {
    public RemoteFileNotFoundException(String message) {
        super(message);
    }
}
