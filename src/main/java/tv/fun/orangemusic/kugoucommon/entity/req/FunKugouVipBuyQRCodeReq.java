/*
 * Request for a payment code: it adds price, commodity and order code, a device id, the current
 * user from KugouUser2, the display name and a sign. The sign and tvId share one rule: use mac, or
 * device_id when mac is empty.
 */
package tv.fun.orangemusic.kugoucommon.entity.req;

import android.text.TextUtils;

import java.util.Map;

import tv.fun.orange.common.utils.Md5Utils;
import tv.fun.orangemusic.kugoucommon.db.KugouUser2;
import tv.fun.orangemusic.kugoucommon.entity.fun.FunRequest;

public class FunKugouVipBuyQRCodeReq extends FunRequest {
    private String realPrice;
    private String commodityId;
    private String orderCode;
    private String nickName;

    public FunKugouVipBuyQRCodeReq(String price, String comId, String code, String nickName) {
        this.realPrice = price;
        this.commodityId = comId;
        this.orderCode = code;
        this.nickName = nickName;
    }

    @Override
    public String sign() {
        // TextUtils.isEmpty treats null and "" alike, so with mac null the input begins with
        // device_id; the rest is orderCode, commodityId, ctime and the fixed suffix.
        return Md5Utils.md5(((TextUtils.isEmpty(mac) ? device_id : mac) + orderCode + commodityId + ctime + "YOUR_SIGN_SECRET"));
    }

    @Override
    public Map<String, Object> toQueryMap() {
        queryMap = super.toQueryMap();
        queryMap.put("realPrice", realPrice);
        queryMap.put("commodityId", commodityId);
        queryMap.put("orderCode", orderCode);
        queryMap.put("sign", sign());
        // Same choice as in sign(), so the id sent as tvId matches the one that was hashed.
        queryMap.put("tvId", TextUtils.isEmpty(mac) ? device_id : mac);
        queryMap.put("thirdAccountId", KugouUser2.getKugouUserId());
        queryMap.put("kugouToken", KugouUser2.getKugouUserToken());
        // The nickName given to the constructor is sent under the key displayAccount.
        queryMap.put("displayAccount", nickName);
        return queryMap;
    }
}
