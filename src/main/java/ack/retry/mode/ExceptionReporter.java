/*
 * Lets a retry mode pass on an exception it met.
 */
package ack.retry.mode;

/**
 * A retry mode that reports its failures.
 */
public interface ExceptionReporter {
    void reportException(Exception e);
}
