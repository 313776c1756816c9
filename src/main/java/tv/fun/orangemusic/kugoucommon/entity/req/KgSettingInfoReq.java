/*
 * Request whose sign hashes ctime and a fixed suffix; toQueryMap adds that sign to the inherited
 * map.
 */
package tv.fun.orangemusic.kugoucommon.entity.req;

import java.util.Map;

import tv.fun.orange.common.utils.Md5Utils;
import tv.fun.orangemusic.kugoucommon.entity.fun.FunRequest;

public class KgSettingInfoReq extends FunRequest {
    @Override
    public String sign() {
        return Md5Utils.md5(ctime + "YOUR_SIGN_SECRET");
    }

    @Override
    public Map<String, Object> toQueryMap() {
        // Stores the result in a local map and does not reassign the inherited queryMap field as
        // sibling requests do.
        Map<String, Object> map = super.toQueryMap();
        map.put("sign", sign());
        return map;
    }
}
