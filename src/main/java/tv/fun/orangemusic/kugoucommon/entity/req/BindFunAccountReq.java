/*
 * Request that adds kugouId, accountId and a sign to the inherited query map. The sign covers the
 * account id and ctime, not the kugouId.
 */
package tv.fun.orangemusic.kugoucommon.entity.req;

import java.util.Map;

import tv.fun.orange.common.utils.Md5Utils;
import tv.fun.orangemusic.kugoucommon.entity.fun.FunRequest;

public class BindFunAccountReq extends FunRequest {


    private String mKugouId;
    private String mAccountId;

    public BindFunAccountReq(String kugouId, String funAccountId) {
        mKugouId = kugouId;
        mAccountId = funAccountId;
    }

    @Override
    public String sign() {
        // Hash input is accountId, then ctime, then a fixed suffix; a null account id joins the
        // input as the text null.
        return Md5Utils.md5(mAccountId + ctime + "YOUR_SIGN_SECRET");
    }

    @Override
    public Map<String, Object> toQueryMap() {
        queryMap = super.toQueryMap();
        queryMap.put("kugouId", mKugouId);
        queryMap.put("accountId", mAccountId);
        queryMap.put("sign", sign());
        return queryMap;
    }
}
