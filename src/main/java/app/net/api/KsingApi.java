/*
 * Fetches member information through a KsingService proxy built on the main Retrofit instance,
 * sending an empty map body signed with SignUtil.sign. The Observable is returned unsubscribed, so
 * the call happens only on subscription.
 */
package app.net.api;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.KsingMember;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public class KsingApi {
    public static final String TAG = "kgf";
    private static final String KSING_VIP_INFO = "vip/ksing/info";

    public interface KsingService {
        @POST(KSING_VIP_INFO)
        Observable<Response<KsingMember>> fetchKsingMember(@Header("signature") String signature,
                                                           @Body Map<String, Object> body);
    }

    public static Observable<Response<KsingMember>> fetchKsingMember() {
        KsingService service = RetrofitHolder.getMainRetrofit().create(KsingService.class);
        // No parameters are added, so the signed map and the body both stay empty.
        Map<String, Object> base = new HashMap<>();
        String sign = SignUtil.sign(base);
        return service.fetchKsingMember(sign, base);
    }
}
