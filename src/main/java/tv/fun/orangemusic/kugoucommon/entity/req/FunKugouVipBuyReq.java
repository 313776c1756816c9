/*
 * Purchase-page request carrying a media id and, depending on the constructor, a channel code or a
 * package index and a commodity index. toQueryMap adds the current user from KugouUser2 and each
 * of the four values.
 */
package tv.fun.orangemusic.kugoucommon.entity.req;

import java.util.Map;

import tv.fun.orangemusic.kugoucommon.db.KugouUser2;
import tv.fun.orangemusic.kugoucommon.entity.fun.FunRequest;

public class FunKugouVipBuyReq extends FunRequest {
    private String mediaId;
    private String channelCode;
    private String packageIndex;
    private String commodityIndex;

    public FunKugouVipBuyReq(String mediaId) {
        this.mediaId = mediaId;
    }

    @Override
    public Map<String, Object> toQueryMap() {
        queryMap = super.toQueryMap();
        // These two values come straight from KugouUser2 and are not replaced with "" when null,
        // unlike the four keys below.
        queryMap.put("thirdAccountId", KugouUser2.getKugouUserId());
        queryMap.put("kugouToken", KugouUser2.getKugouUserToken());

        // Each null becomes "", so all four keys are always present; new FunKugouVipBuyReq("m1")
        // sends channelCode, packageIndex and commodityIndex as "".
        queryMap.put("mediaId", mediaId == null ? "" : mediaId);
        queryMap.put("channelCode", channelCode == null ? "" : channelCode);
        queryMap.put("packageIndex", packageIndex == null ? "" : packageIndex);
        queryMap.put("commodityIndex", commodityIndex == null ? "" : commodityIndex);
        return queryMap;
    }

    public FunKugouVipBuyReq(String mediaId, String channelCode) {
        this.mediaId = mediaId;
        this.channelCode = channelCode;
    }

    /**
     * Leaves channelCode null, so it is sent as "".
     */
    public FunKugouVipBuyReq(String mediaId, String packageIndex, String commodityIndex) {
        this.mediaId = mediaId;
        this.packageIndex = packageIndex;
        this.commodityIndex = commodityIndex;
    }
}
