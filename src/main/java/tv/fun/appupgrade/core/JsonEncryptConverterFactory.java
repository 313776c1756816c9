/*
 * Plugs fastjson into Retrofit as its body converter in both directions: request objects are
 * serialized to a JSON string sent as application/json in UTF-8, and response bodies are read
 * whole as text and parsed into the type Retrofit asks for. Both directions log the JSON text. The
 * factory never returns null and ignores all annotations, so Retrofit uses it for every body type.
 */
package tv.fun.appupgrade.core;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonEncryptConverterFactory extends Converter.Factory {
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private JsonEncryptConverterFactory() {

    }

    public static JsonEncryptConverterFactory create() {
        return new JsonEncryptConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new ResponseBodyConverter<>(type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[]
            methodAnnotations, Retrofit retrofit) {
        return new RequestBodyConverter<>();
    }

    final class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private Type type;

        ResponseBodyConverter(Type type) {
            this.type = type;
        }

        @Override
        public T convert(ResponseBody body) throws IOException {
            // The body is buffered fully into memory. Empty text returns null instead of reaching
            // the parser, and the finally block closes the body on every path, parse errors
            // included.
            try {
                String json = body.string();
                Log.d("EncryptJsonConverter", "response json:" + json);

                if(TextUtils.isEmpty(json)){
                    return null;
                }
                return JSON.parseObject(json, type);
            }finally {
                body.close();
            }
        }
    }

    final class RequestBodyConverter<T> implements Converter<T, RequestBody> {
        @Override
        public RequestBody convert(T value) {
            String paramJson = JSON.toJSONString(value);
            Log.d("EncryptJsonConverter", "Request params:" + paramJson);
            // OkHttp encodes the string to bytes with the charset named in JSON_MEDIA_TYPE.
            return RequestBody.create(JSON_MEDIA_TYPE, paramJson);
        }
    }

    public static final String PRIMARY_KEY = "PRIMARY_KEY_PLACEHOLDER";
    public static final String SECONDARY_KEY = "SECONDARY_KEY_PLACEHOLDER";
}
