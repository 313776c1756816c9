/*
 * Request that puts channel, mac as accountId and appType into a string, encrypts it to hex with
 * getFunDecodeKey(), and sends the result as context.
 */
package tv.fun.orangemusic.kugoucommon.entity.req;

import java.util.Map;

import tv.fun.orange.common.utils.CipherUtils;
import tv.fun.orange.common.utils.UrlBuilder;
import tv.fun.orangemusic.kugoucommon.entity.fun.FunRequest;

public class FunQrcodeReq extends FunRequest {
    public FunQrcodeReq() {

    }

    @Override
    public Map<String, Object> toQueryMap() {
        queryMap = super.toQueryMap();
        String context = "channel=" + channel + "&accountId=" + mac + "&appType=" + UrlBuilder.getAppType();
        String encodeContext = CipherUtils.encryptToHex(context, getFunDecodeKey());
        queryMap.put("context", encodeContext);
        return queryMap;
    }
}
