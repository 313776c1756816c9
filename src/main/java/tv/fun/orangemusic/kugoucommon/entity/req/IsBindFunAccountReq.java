/*
 * Request that sends kugouId with a sign hashed from that id, ctime and a fixed suffix.
 */
package tv.fun.orangemusic.kugoucommon.entity.req;

import java.util.Map;

import tv.fun.orange.common.utils.Md5Utils;
import tv.fun.orangemusic.kugoucommon.entity.fun.FunRequest;

public class IsBindFunAccountReq extends FunRequest {

    private String mKugouId;

    public IsBindFunAccountReq(String kugouId) {
        mKugouId = kugouId;
    }

    @Override
    public String sign() {
        // A null kugouId joins the hash input as the text null.
        return Md5Utils.md5(mKugouId + ctime + "YOUR_SIGN_SECRET");
    }

    @Override
    public Map<String, Object> toQueryMap() {
        queryMap = super.toQueryMap();
        queryMap.put("kugouId", mKugouId);
        queryMap.put("sign", sign());
        return queryMap;
    }
}
