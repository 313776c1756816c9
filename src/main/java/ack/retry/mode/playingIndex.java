package ack.retry.mode;

/**
 * A retry mode that reports its failures.
 */
public interface playingIndex {
    void reportException(Exception e);
}
