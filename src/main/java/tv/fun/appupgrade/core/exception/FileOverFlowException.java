/*
 * A checked exception, so every method that throws it must declare it and its callers must handle
 * it.
 */
package tv.fun.appupgrade.core.exception;

/**
 * More bytes arrived than the package's size; the download cannot be resumed.
 */
public class FileOverFlowException extends Exception {
    public FileOverFlowException(String message) {
        super(message);
    }
}
