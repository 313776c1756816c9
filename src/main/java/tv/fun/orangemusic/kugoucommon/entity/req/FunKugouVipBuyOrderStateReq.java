/*
 * Request for an order's state: toQueryMap adds order_code, a sign over channel, ctime and the
 * order code, and the current user id and token taken from KugouUser2.
 */
package tv.fun.orangemusic.kugoucommon.entity.req;

import java.util.Map;

import tv.fun.orange.common.utils.Md5Utils;
import tv.fun.orangemusic.kugoucommon.db.KugouUser2;
import tv.fun.orangemusic.kugoucommon.entity.fun.FunRequest;

public class FunKugouVipBuyOrderStateReq extends FunRequest {

    private String orderCode;

    public FunKugouVipBuyOrderStateReq(String orderCode) {
        this.orderCode = orderCode;
    }

    @Override
    public String sign() {
        // Order matters: channel, then ctime, then orderCode, then the fixed suffix, in that
        // order, form the hashed text.
        return Md5Utils.md5(channel + ctime + orderCode + "YOUR_SIGN_SECRET");
    }

    @Override
    public Map<String, Object> toQueryMap() {
        queryMap = super.toQueryMap();
        queryMap.put("order_code", orderCode);
        queryMap.put("sign", sign());
        // Read from KugouUser2 each time toQueryMap runs, not in the constructor, so the map holds
        // the user as of that call.
        queryMap.put("kugouId", KugouUser2.getKugouUserId());
        queryMap.put("kugouToken", KugouUser2.getKugouUserToken());
        return queryMap;
    }
}
