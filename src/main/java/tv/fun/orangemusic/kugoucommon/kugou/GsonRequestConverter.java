/*
 * Serializes a request value to UTF-8 JSON with the Gson adapter chosen by GsonConverterFactory2
 * and wraps it as an application/json request body.
 */
package tv.fun.orangemusic.kugoucommon.kugou;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

public class GsonRequestConverter<T> implements Converter<T, RequestBody> {
  private static final MediaType jsonMediaType = MediaType.get("application/json; charset=UTF-8");
  private static final Charset utf8Charset = Charset.forName("UTF-8");

  private final Gson gson;
  private final TypeAdapter<T> adapter;

  GsonRequestConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }
  @Override
  public RequestBody convert(T value) throws IOException {
    Buffer buffer = new Buffer();
    // The writer encodes characters as UTF-8 straight into the okio buffer.
    Writer writer = new OutputStreamWriter(buffer.outputStream(), utf8Charset);
    // newJsonWriter applies the Gson instance's settings, such as null serialization, to the
    // output.
    JsonWriter jsonWriter = gson.newJsonWriter(writer);
    adapter.write(jsonWriter, value);
    // Closing flushes the writer chain into the buffer; reading before this could yield truncated
    // JSON.
    jsonWriter.close();
    // readByteString drains the buffer into an immutable byte string for the body.
    return RequestBody.create(jsonMediaType, buffer.readByteString());
  }
}
