/*
 * Request whose one field picks an AppConstants id by BuildFlags.isDebug(). Gson writes it under
 * the key package, which is a Java keyword and so cannot be the field name.
 */
package tv.fun.orangemusic.kugoucommon.entity.req;

import com.google.gson.annotations.SerializedName;

import tv.fun.orange.common.utils.BuildFlags;
import tv.fun.orangemusic.kugoucommon.utils.AppConstants;
import tv.fun.orangemusic.kugoucommon.entity.fun.FunRequest;

public class KgQrcodeReq extends FunRequest {
    @SerializedName("package")
    public String _package = (BuildFlags.isDebug() ? AppConstants.LIST_ID_200023 : AppConstants.LIST_ID_201502);
}
