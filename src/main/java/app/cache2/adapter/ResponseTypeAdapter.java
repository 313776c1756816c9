/*
 * A Gson deserializer for Response and its subclasses. A plain Gson first fills the envelope
 * fields of the raw class, then code and message are overridden from the JSON. The data field is
 * deserialized separately, with the data type found on the type's superclass chain.
 */
package app.cache2.adapter;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.ultimatetv.api.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads the services' answer envelope {"status":..,"error_code":..,"error_msg":..,"data":..}
 * ("code" and "msg" are read too) into a Response of the declared data type. Data of another shape
 * than declared (an empty string or list for an object) is left null instead of failing the call.
 */
public class ResponseTypeAdapter implements JsonDeserializer<Response<?>> {
    /**
     * Has no adapter registered, so reading the envelope with it does not call back into this
     * deserializer.
     */
    public static final Gson PLAIN = new Gson();

    @Override
    public Response<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        JsonObject object = json.getAsJsonObject();
        Class<?> rawType = TypeToken.get(typeOfT).getRawType();
        Response response = (Response) PLAIN.fromJson(object, rawType);
        // error_code wins over code, which wins over what the plain read left, so
        // {"code":5,"error_code":7} sets 7.
        response.setCode(readInt(object, "error_code", readInt(object, "code", response.getCode())));
        response.setMsg(readString(object, "error_msg", response.getMsg()));
        JsonElement data = object.get("data");
        Object value = null;
        if (data != null && !data.isJsonNull()) {
            try {
                // Failures such as "" or [] where an object is expected are swallowed, leaving
                // data null while code and message survive.
                value = context.deserialize(data, dataType(typeOfT));
            } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
                value = null;
            }
        }
        response.setData(value);
        return response;
    }

    private static Type dataType(Type type) {
        while (type != null) {
            if (type instanceof ParameterizedType) {
                ParameterizedType parameterized = (ParameterizedType) type;
                if (parameterized.getRawType() == Response.class) {
                    return parameterized.getActualTypeArguments()[0];
                }
                // For class Foo extends Response<LyricInfo>, Foo leads to its generic superclass
                // Response<LyricInfo> and the result is LyricInfo. Raw Response, or no match up
                // the chain, gives Object.
                type = ((Class<?>) parameterized.getRawType()).getGenericSuperclass();
            } else if (type instanceof Class && type != Response.class) {
                type = ((Class<?>) type).getGenericSuperclass();
            } else {
                break;
            }
        }
        return Object.class;
    }

    private static int readInt(JsonObject object, String name, int defValue) {
        JsonElement element = object.get(name);
        try {
            // A primitive that is not a number, such as "abc" or true, raises
            // NumberFormatException and falls back to defValue.
            return element != null && element.isJsonPrimitive() ? element.getAsInt() : defValue;
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    private static String readString(JsonObject object, String name, String defValue) {
        JsonElement element = object.get(name);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : defValue;
    }
}
