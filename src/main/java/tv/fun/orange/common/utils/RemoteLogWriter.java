/*
 * Opens one UDP socket at construction and connects it to a fixed collector address. Each write is
 * then a single unacknowledged send, with no reconnect.
 */
package tv.fun.orange.common.utils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

/**
 * Sends each log line as one UDP datagram, "priority tag: message", to a log collector. LogHelper
 * creates it only when remote logging is built in.
 */
public class RemoteLogWriter {
    private static final String COLLECTOR_HOST = "127.0.0.1";
    private static final int COLLECTOR_PORT = 5140;
    private final DatagramSocket socket;

    public RemoteLogWriter() throws IOException {
        socket = new DatagramSocket();
        // Connecting a datagram socket only fixes its destination and exchanges no packet.
        // Construction therefore succeeds even when no collector is listening.
        socket.connect(InetAddress.getByName(COLLECTOR_HOST), COLLECTOR_PORT);
    }

    public void write(int priority, String tag, String msg) {
        // Example: priority 6, tag Net and message x give the text "6 Net: x".
        byte[] data = (priority + " " + tag + ": " + msg).getBytes(StandardCharsets.UTF_8);
        try {
            socket.send(new DatagramPacket(data, data.length));
        } catch (Exception e) {
            // A lost log line is not reported.
        }
    }
}
