/*
 * Request carrying a user id, a token and an mvs_id array in public fields; it overrides neither
 * sign nor toQueryMap.
 */
package tv.fun.orangemusic.kugoucommon.entity.req;

import tv.fun.orangemusic.kugoucommon.entity.fun.FunRequest;

public class KgMvInfosReq extends FunRequest {
    public String userid;
    public String token;
    public String[] mvs_id;

    public KgMvInfosReq(String userid, String token, String[] mvsId) {
        this.userid = userid;
        this.token = token;
        this.mvs_id = mvsId;
    }
}
