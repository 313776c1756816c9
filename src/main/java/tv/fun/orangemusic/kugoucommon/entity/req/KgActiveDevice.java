/*
 * Request whose pid picks one of two AppConstants ids according to BuildFlags.isDebug().
 */
package tv.fun.orangemusic.kugoucommon.entity.req;

import tv.fun.orange.common.utils.BuildFlags;
import tv.fun.orangemusic.kugoucommon.utils.AppConstants;
import tv.fun.orangemusic.kugoucommon.entity.fun.FunRequest;

public class KgActiveDevice extends FunRequest {
    public String pid = BuildFlags.isDebug() ? AppConstants.LIST_ID_200023 : AppConstants.LIST_ID_201502;

}
