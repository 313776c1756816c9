/*
 * Event carrying one token string, set in the constructor and exposed read-only.
 */
package tv.fun.orange.common.event;

public class KugouLoginEvent {

    private String token;

    public KugouLoginEvent(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
