/*
 * Request carrying a user id, a token and a songs_id array in public fields; it overrides neither
 * sign nor toQueryMap.
 */
package tv.fun.orangemusic.kugoucommon.entity.req;

import tv.fun.orangemusic.kugoucommon.entity.fun.FunRequest;

public class KgSongInfosReq extends FunRequest {
    public String userid;
    public String token;
    public String[] songs_id;

    public KgSongInfosReq(String userid, String token, String[] songs_id) {
        this.userid = userid;
        this.token = token;
        this.songs_id = songs_id;
    }
}
