/*
 * Retrofit converter factory built on a single Gson instance. For each body type it asks Gson for
 * the matching TypeAdapter and hands it, with the same Gson, to GsonRequestConverter for requests
 * or to GsonResponseConverter for responses. Both directions always return a converter, so every
 * body type goes through this factory.
 */
package tv.fun.orangemusic.kugoucommon.kugou;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class GsonConverterFactory2 extends Converter.Factory {
    private final Gson gson;
    private GsonConverterFactory2(Gson gson) {
        // Fails at construction, not at the first request.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }
    public static GsonConverterFactory2 createDefault() {
        // Uses a plain Gson with default settings.
        return create(new Gson());
    }
    @Override public Converter<?, RequestBody> requestBodyConverter(
            Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The adapter is chosen once per declared type; for an Object-typed @Body, Gson's Object
        // adapter picks the serializer from the value's runtime class.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseConverter(gson, adapter);
    }

    public static GsonConverterFactory2 create(Gson gson) {
        return new GsonConverterFactory2(gson);
    }

}
