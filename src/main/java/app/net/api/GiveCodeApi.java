/*
 * Redeems a code with one signed POST: the code is the only body entry, and the map is passed to
 * SignUtil.sign for the signature header. The Observable returned by the GiveCodeService proxy
 * sends nothing until it is subscribed.
 */
package app.net.api;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.KgGiveCode;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public class GiveCodeApi {
    public static final String TAG = "kge";
    private static final String GIVE_CODE = "give/common/code";

    public interface GiveCodeService {
        @POST(GIVE_CODE)
        Observable<Response<KgGiveCode>> redeemGiveCode(@Header("signature") String signature,
                                                        @Body Map<String, Object> body);
    }

    public static Observable<Response<KgGiveCode>> redeemGiveCode(String code) {
        GiveCodeService service = RetrofitHolder.getMainRetrofit().create(GiveCodeService.class);
        Map<String, Object> base = new HashMap<>();
        // No check is made on the code here; it is put under the key code as given.
        base.put("code", code);
        String sign = SignUtil.sign(base);
        return service.redeemGiveCode(sign, base);
    }
}
