/*
 * Request whose constructor sets the inherited appType to orangekugou.
 */
package tv.fun.orangemusic.kugoucommon.entity.req;

import tv.fun.orangemusic.kugoucommon.entity.fun.FunRequest;

public class HomeTabRequestReq extends FunRequest {
    public HomeTabRequestReq() {
        appType = "orangekugou";
    }
}
