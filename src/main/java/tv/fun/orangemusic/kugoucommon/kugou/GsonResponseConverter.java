/*
 * Reads a response as text, first parses it as FunResponse only to check for an expired token, and
 * if so logs the user out through the login service and UltimateTv. It then parses the same text
 * with the adapter for the method's declared type.
 */
package tv.fun.orangemusic.kugoucommon.kugou;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.zaltatro.ultimatetv.UltimateTv;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.entity.fun.FunResponse;

public class GsonResponseConverter<T> implements Converter<ResponseBody, T> {
  private final TypeAdapter<T> adapter;

  private Gson gson;

  GsonResponseConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }
  @Override
  public T convert(ResponseBody value) throws IOException {
    // Reading the body into a string lets the content be parsed twice; a body stream can only be
    // consumed once.
    String content = value.string();

    // Runs on every response before conversion, so any endpoint's reply can trigger the logout.
    if(gson.fromJson(content, FunResponse.class).kugouTokenExpired()) {
      Log.i("KGAPI", "kugouTokenExpired");

      // logout kugou account
      RouteNavigator.getKugouLoginService().logout();
      UltimateTv.logout(true);

      UltimateTv.getInstance().clearUser();
    }
    // The body can be closed here because its content is already held in the string.
    value.close();
    return adapter.fromJson(content);
  }
}
