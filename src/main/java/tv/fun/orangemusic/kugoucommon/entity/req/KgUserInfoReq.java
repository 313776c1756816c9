/*
 * Request carrying a user id and a token in public fields, with no overrides.
 */
package tv.fun.orangemusic.kugoucommon.entity.req;

import tv.fun.orangemusic.kugoucommon.entity.fun.FunRequest;

public class KgUserInfoReq extends FunRequest {
    public String userid;
    public String token;

    public KgUserInfoReq(String userid, String token) {
        this.userid = userid;
        this.token = token;
    }
}
