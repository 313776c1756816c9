/*
 * Request that puts rcode and appType into a query-style string, encrypts it with
 * CipherUtils.encryptToHex under getFunDecodeKey(), and sends the hex result as context.
 */
package tv.fun.orangemusic.kugoucommon.entity.req;

import java.util.Map;

import tv.fun.orange.common.utils.CipherUtils;
import tv.fun.orange.common.utils.UrlBuilder;
import tv.fun.orangemusic.kugoucommon.entity.fun.FunRequest;

public class FunQrcodeAuthReq extends FunRequest {
    private String mRCode;

    public FunQrcodeAuthReq(String rCode) {
        mRCode = rCode;
    }

    @Override
    public Map<String, Object> toQueryMap() {
        queryMap = super.toQueryMap();
        // The string starts with &rcode=, and the rcode is joined as is, so a null rcode becomes
        // the text null.
        String context = "&rcode=" + mRCode + "&appType=" + UrlBuilder.getAppType();
        String encodeContext = CipherUtils.encryptToHex(context, getFunDecodeKey());
        queryMap.put("context", encodeContext);
        return queryMap;
    }
}
