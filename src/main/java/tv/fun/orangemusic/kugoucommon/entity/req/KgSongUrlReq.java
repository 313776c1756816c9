/*
 * Request carrying a user id, a token and one song_id in public fields, with no overrides.
 */
package tv.fun.orangemusic.kugoucommon.entity.req;

import tv.fun.orangemusic.kugoucommon.entity.fun.FunRequest;

public class KgSongUrlReq extends FunRequest {
    public String userid;
    public String token;
    public String song_id;

    public KgSongUrlReq(String userid, String token, String songId) {
        this.userid = userid;
        this.token = token;
        this.song_id = songId;
    }
}
