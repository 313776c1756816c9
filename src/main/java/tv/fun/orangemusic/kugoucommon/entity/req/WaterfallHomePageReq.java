/*
 * Request that overrides only sign(), which hashes ctime followed by a fixed suffix.
 */
package tv.fun.orangemusic.kugoucommon.entity.req;

import tv.fun.orange.common.utils.Md5Utils;
import tv.fun.orangemusic.kugoucommon.entity.fun.FunRequest;

public class WaterfallHomePageReq extends FunRequest {
    @Override
    public String sign() {
        return Md5Utils.md5(ctime + "YOUR_SIGN_SECRET");
    }
}
