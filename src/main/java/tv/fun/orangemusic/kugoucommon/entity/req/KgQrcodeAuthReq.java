/*
 * Request carrying a ticket; setTicket lets the same instance hold a later ticket.
 */
package tv.fun.orangemusic.kugoucommon.entity.req;

import tv.fun.orangemusic.kugoucommon.entity.fun.FunRequest;

public class KgQrcodeAuthReq extends FunRequest {
    public String ticket;

    public KgQrcodeAuthReq(String ticket) {
        this.ticket = ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
