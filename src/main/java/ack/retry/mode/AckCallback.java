package ack.retry.mode;

/**
 * Callback an ack configuration is given.
 */
public interface AckCallback {
}
