package ack.retry.mode;

public interface HostKeyHolder {
    void setHostKey(String str);

    String getHostKey();
}
