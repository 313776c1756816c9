/*
 * Lets retry modes carry a host key through a plain setter and getter.
 */
package ack.retry.mode;

public interface HostKeyHolder {
    void setHostKey(String hostKey);

    String getHostKey();
}
