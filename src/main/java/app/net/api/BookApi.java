/*
 * Builds signed POST requests for two book endpoints: a free home listing of groups, and a paged
 * list of resources under a tag. Each static method creates a BookService proxy from the main
 * Retrofit instance and fills a map body. It passes that same map to SignUtil.sign for the
 * signature header and returns the Observable unsubscribed, so no request is sent until a caller
 * subscribes.
 */
package app.net.api;

import accompaniment.cache.SourceTagOperators;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.BookGroupList;
import com.zaltatro.ultimatetv.entity.BookResourceList;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public class BookApi {
    public static final String TAG = "kgd";
    private static final String BOOK_HOME = "longaudio/free/home";
    private static final String BOOK_RESOURCE = "longaudio/resource";


    public interface BookService {
        @POST(BOOK_HOME)
        Observable<Response<BookGroupList>> fetchFreeHome(@Header("signature") String sign,
                                                          @Body Map<String, Object> base);

        @POST(BOOK_RESOURCE)
        Observable<Response<BookResourceList>> fetchBookResources(@Header("signature") String sign,
                                                                  @Body Map<String, Object> base);
    }

    public static Observable<Response<BookGroupList>> fetchBookGroups() {
        BookService service = RetrofitHolder.getMainRetrofit().create(BookService.class);
        Map<String, Object> base = new HashMap<>();
        // The home request sends an empty body, and the signature is derived from that empty map.
        String sign = SignUtil.sign(base);
        return service.fetchFreeHome(sign, base);
    }

    public static Observable<Response<BookResourceList>> fetchBookResources(int page, int pageSize, String tagId) {
        BookService service = RetrofitHolder.getMainRetrofit().create(BookService.class);
        Map<String, Object> base = new HashMap<>();
        base.put("page", page);
        base.put("size", pageSize);
        base.put("tag_id", tagId);
        String sign = SignUtil.sign(base);
        // The paged reply passes through SourceTagOperators.pageOperator with the same page number
        // that was put in the body.
        return service.fetchBookResources(sign, base).compose(SourceTagOperators.pageOperator(page));
    }
}
