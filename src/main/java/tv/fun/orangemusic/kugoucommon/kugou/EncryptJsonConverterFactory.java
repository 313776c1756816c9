/*
 * Retrofit converter factory that claims every request and response body type. Requests are
 * serialized with fastjson and sent as JSON. Response bodies are read whole, passed through
 * CipherUtils.decryptHex with decryptKey, then parsed with fastjson into the method's declared
 * return type. Both directions log the full payload at debug level. Because Retrofit uses the
 * first factory that returns a converter, any factory added after this one is never consulted for
 * body types.
 */
package tv.fun.orangemusic.kugoucommon.kugou;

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

import tv.fun.orange.common.utils.CipherUtils;

/**
 * Only responses pass through CipherUtils.decryptHex. Request bodies are written as plain fastjson
 * JSON.
 */
public class EncryptJsonConverterFactory extends Converter.Factory {
    public static final String signKey = "YOUR_SIGN_KEY";
    public static final String decryptKey = "YOUR_DECRYPT_KEY";
    /**
     * Content type for every request body this factory produces.
     */
    private static final MediaType jsonMediaType = MediaType.parse("application/json; charset=UTF-8");
    /**
     * Private, so instances come only from create().
     */
    private EncryptJsonConverterFactory() {

    }
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Returns a converter regardless of type or annotations, so every @Body parameter goes
        // through fastjson.
        return new EncryptJsonRequestConverter<>();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Also unconditional: every response type, including ones meant for other factories, is
        // decrypted and parsed here.
        return new DecryptJsonConverter(type);
    }

    public static EncryptJsonConverterFactory create() {
        return new EncryptJsonConverterFactory();
    }
    /**
     * An inner, non-static class, so each instance holds a reference to the enclosing factory.
     */
    final class DecryptJsonConverter<T> implements Converter<ResponseBody, T> {
        private Type type;
        DecryptJsonConverter(Type type) {
            this.type = type;
        }
        @Override
        public T convert(ResponseBody value) throws IOException {
            try {
                // Reads the whole body into memory, which is needed because decryption works on
                // the complete hex string.
                String json = value.string();
                Log.d("EncryptJsonConverter", "response json:" + json);
                // A null or empty body returns null without calling decryptHex.
                if (TextUtils.isEmpty(json)) return null;
                String decodeJson = CipherUtils.decryptHex(json, decryptKey);
                Log.d("EncryptJsonConverter", "response decodeJson:" + decodeJson);
                return JSON.parseObject(decodeJson, type);
            } finally {
                // Closes the body even when decryption or parsing throws.
                value.close();
            }
        }
    }
    final class EncryptJsonRequestConverter<T> implements Converter<T, RequestBody> {

        @Override
        public RequestBody convert(T value) {
            String json = JSON.toJSONString(value);
            Log.d("EncryptJsonConverter", "Request params:" + json);
            return RequestBody.create(jsonMediaType, json);
        }
    }

}
