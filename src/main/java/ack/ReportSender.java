/*
 * Tells a literal IPv4 address apart from a host name by parsing it into four bytes.
 */
package ack;

/**
 * Address helpers of the ack retry.
 */
public class ReportSender {

    /**
     * The four bytes of a dotted IPv4 literal (an optional ":port" is ignored), or null for a
     * host name.
     */
    public static byte[] parseDirectIp(String host) {
        if (host == null) {
            return null;
        }
        int colon = host.indexOf(':');
        String ip = colon >= 0 ? host.substring(0, colon) : host;
        // The -1 limit keeps trailing empty parts, so "1.2.3." yields four parts, the last one
        // empty, and is refused.
        String[] parts = ip.split("\\.", -1);
        if (parts.length != 4) {
            return null;
        }
        byte[] result = new byte[4];
        for (int i = 0; i < 4; i++) {
            if (parts[i].isEmpty() || parts[i].length() > 3) {
                return null;
            }
            for (int j = 0; j < parts[i].length(); j++) {
                if (!Character.isDigit(parts[i].charAt(j))) {
                    return null;
                }
            }
            int value = Integer.parseInt(parts[i]);
            if (value > 255) {
                return null;
            }
            result[i] = (byte) value;
        }
        return result;
    }
}
