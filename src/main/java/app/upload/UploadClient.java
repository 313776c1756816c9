/*
 * Builds Retrofit calls for a multipart upload service: getting an authorization, initiating an
 * upload, sending numbered parts, completing it, and querying its state or uploaded part numbers.
 * Every request carries the query params from addCommonParams. Authorization, initiate and state
 * queries always use the configured host. An initiate response may name an external host, which is
 * stored in the retrofit field and then preferred by part upload, completion and part-number
 * queries. So initiateUpload must finish before those calls if they are to reach that host.
 */
package app.upload;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.cache2.UserManager;
import app.cache3.ConfigManager;
import app.net.api.RetrofitHolder;

import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.upload.entity.UploadAuth;
import com.zaltatro.ultimatetv.upload.entity.UploadCompleteResult;
import com.zaltatro.ultimatetv.upload.entity.UploadInitResult;
import com.zaltatro.ultimatetv.upload.entity.UploadPartResult;
import com.zaltatro.ultimatetv.upload.entity.UploadState;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class UploadClient {
    public static final String APP_CODE = "kga";
    public static final String BUCKET = "ksongaud";
    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly constructed instance.
     */
    public static volatile UploadClient INSTANCE;
    /**
     * Stays null until an initiate response carries an external host. Once set, it is never
     * cleared and is reused by later calls on this instance.
     */
    public Retrofit retrofit;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * constructing an instance.
     */
    public static UploadClient getInstance() {
        if (INSTANCE == null) {
            synchronized (UploadClient.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UploadClient();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Paths are relative to the base URL of whichever Retrofit creates this interface, so the same
     * path can reach either the configured host or the external one.
     */
    public static interface UploadApi {
        @GET("/v2/authorization")
        Observable<Response<UploadAuth>> authorize(@QueryMap Map<String, Object> params);

        @POST("/multipart/initiate")
        Observable<Response<UploadInitResult>> initiate(@HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> params);

        @POST("/multipart/upload")
        Observable<Response<UploadPartResult>> uploadPart(@HeaderMap Map<String, Object> headers,
                                       @QueryMap Map<String, Object> params, @Body RequestBody requestBody);

        @POST("/multipart/complete")
        Observable<Response<UploadCompleteResult>> complete(@HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> params);

        @GET("/multipart/query")
        Observable<Response<UploadState>> queryState(@QueryMap Map<String, Object> params);

        // Queries the part numbers of an upload
        @GET("/multipart/query/partnumber")
        Observable<Response<UploadPartResult>> queryPartNumbers(@QueryMap Map<String, Object> params);
    }

    public Observable<Response<UploadPartResult>> queryPart(String key, String uploadId, String authorization) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("filename", key);
        params.put("upload_id", uploadId);
        params.put("is_audio", 1);
        addCommonParams(params);
        UploadApi api = (retrofit != null ? retrofit : createRetrofit()).create(UploadApi.class);
        // The uploadId and authorization are written onto the data only when the state succeeded
        // and data is non-null. Otherwise the response passes through unchanged.
        return api.queryPartNumbers(params).map(response -> {
            if (response.isStateSuccess() && response.getData() != null) {
                response.getData().setUploadId(uploadId);
                response.getData().setAuthorization(authorization);
            }
            return response;
        });
    }

    /**
     * Looks up the host on every call, taking config key 201 when present and the fallback
     * otherwise. The config map must be non-null, since containsKey is called on it directly.
     */
    private Retrofit createRetrofit() {
        Map<Integer, String> map = ConfigManager.getInstance().getConfigMap();
        String host = "http://upload-service.example";
        if (map.containsKey(201)) {
            host = map.get(201);
        }
        return RetrofitHolder.getRetrofit(host);
    }

    private void setHost(String host) {
        retrofit = RetrofitHolder.getCachedRetrofit("http://" + host, true);
    }

    public Observable<Response<UploadAuth>> fetchAuthorization(String token, String key) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("filename", key);
        params.put("method", "POST");
        params.put("token", token);
        addCommonParams(params);
        // Always uses the configured host and never the external one, even after an initiate has
        // set it.
        UploadApi api = createRetrofit().create(UploadApi.class);
        return api.authorize(params);
    }

    public Observable<Response<UploadInitResult>> initiateUpload(String key, String extname, String authorization) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("filename", key);
        params.put("extendname", extname);
        addCommonParams(params);
        final HashMap<String, String> headers = new HashMap<>();
        // The content type comes from the extension, so extname "mp3" gives "audio/x-mp3".
        headers.put("content-type", "audio/x-" + extname);
        headers.put("Authorization", authorization);
        UploadApi api = createRetrofit().create(UploadApi.class);
        // setHost runs as a side effect of this map, so the host switch happens only once the
        // Observable is subscribed and a successful response arrives.
        return api.initiate(headers, params).map(response -> applyInitResult(authorization, response));
    }

    /**
     * Takes the raw Response type, which is why getData() must be cast. An empty or null external
     * host leaves any earlier retrofit in place.
     */
    private Response applyInitResult(String authorization, Response response) {
        if (response.isStateSuccess() && response.getData() != null) {
            String externalHost = ((UploadInitResult) response.getData()).getExternalHost();
            if (!TextUtils.isEmpty(externalHost)) {
                setHost(externalHost);
            }
            ((UploadInitResult) response.getData()).setAuthorization(authorization);
        }
        return response;
    }

    /**
     * data must be non-null because its length sets Content-Length; a 1048576-byte piece sends
     * Content-Length 1048576. pieceIndex is sent as partnumber.
     */
    public Observable<Response<UploadPartResult>> uploadPart(String key, int pieceIndex, String uploadId, String authorization, @NonNull byte[] data) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("filename", key);
        params.put("partnumber", pieceIndex);
        params.put("upload_id", uploadId);
        addCommonParams(params);
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("Content-Length", data.length);
        headers.put("Authorization", authorization);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), data);
        UploadApi api = (retrofit != null ? retrofit : createRetrofit()).create(UploadApi.class);
        return api.uploadPart(headers, params, body).map(response -> {
            if (response.isStateSuccess() && response.getData() != null) {
                response.getData().setUploadId(uploadId);
                response.getData().setAuthorization(authorization);
            }
            return response;
        });
    }

    /**
     * Here partnumber carries the total piece count, not an index, so 5 pieces send partnumber=5.
     * Unlike the part and query results, this result is returned without the uploadId or
     * authorization stamped on it.
     */
    public Observable<Response<UploadCompleteResult>> completeUpload(String key, int pieceCount, String uploadId, String md5, String authorization) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("filename", key);
        params.put("partnumber", pieceCount);
        params.put("upload_id", uploadId);
        params.put("md5", md5);
        params.put("is_audio", 1);
        addCommonParams(params);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", authorization);
        UploadApi api = (retrofit != null ? retrofit : createRetrofit()).create(UploadApi.class);
        return api.complete(headers, params);
    }

    public Observable<Response<UploadState>> queryUploadState(String key) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("filename", key);
        addCommonParams(params);
        UploadApi api = createRetrofit().create(UploadApi.class);
        // Sends only the filename and the common params, always to the configured host.
        return api.queryState(params);
    }

    /**
     * Any platform value other than 0 to 3 keeps the default appid "3217". userid falls back to
     * "0" when no user is cached. bucket and version are constants, so every request sends the
     * same values for them.
     */
    private void addCommonParams(HashMap<String, Object> params) {
        String appid = "3217";
        if (UltimateTv.getInstance().getPlatform() == 0) {
            appid = "3217";
        } else if (UltimateTv.getInstance().getPlatform() == 1) {
            appid = "3218";
        } else if (UltimateTv.getInstance().getPlatform() == 2) {
            appid = "3154";
        } else if (UltimateTv.getInstance().getPlatform() == 3) {
            appid = "2964";
        }
        String userId = "0";
        if (UserManager.getInstance().getCachedUser() != null) {
            userId = UserManager.getInstance().getCachedUser().getKugouUserId();
        }
        params.put("bucket", BUCKET);
        params.put("userid", userId);
        params.put("appid", appid);
        params.put("version", 119);
    }

}
