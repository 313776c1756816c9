/*
 * Room type converters that store string lists and singer-photo lists as Gson JSON text, and
 * java.sql.Date values as epoch-millisecond Longs. The list readers turn a null or empty column
 * into an empty list, and the date pair maps null to null in both directions.
 */
package app.data.convert;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.ultimatetv.entity.SingerPhoto;

import java.lang.reflect.Type;
import java.sql.Date;
import java.util.Collections;
import java.util.List;

public class RoomConverters {

    // 将 List<String> 转换为 JSON 字符串
    @TypeConverter
    public String stringListToJson(List<String> list) {
        Gson gson = new Gson();
        // A null list is written as the JSON text null, which reads back as null rather than as an
        // empty list.
        return gson.toJson(list);
    }

    // 将 List<SingerPhoto> 转换为 JSON 字符串
    @TypeConverter
    public String singerPhotoListToJson(List<SingerPhoto> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    // 将 JSON 字符串转换为 List<String>
    @TypeConverter
    public List<String> jsonToStringList(String json) {
        if (TextUtils.isEmpty(json)) {
            // Collections.emptyList is immutable, so callers cannot add to the list returned for
            // an empty column.
            return Collections.emptyList();
        }
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the List<String> element type, which erasure
        // would otherwise lose, so Gson builds String elements.
        Type listType = new TypeToken<List<String>>() {}.getType();
        return gson.fromJson(json, listType);
    }

    // 将 JSON 字符串转换为 List<SingerPhoto>
    @TypeConverter
    public List<SingerPhoto> jsonToSingerPhotoList(String json) {
        if (TextUtils.isEmpty(json)) {
            return Collections.emptyList();
        }
        Gson gson = new Gson();
        Type listType = new TypeToken<List<SingerPhoto>>() {}.getType();
        return gson.fromJson(json, listType);
    }

    @TypeConverter
    public static Date longToDate(Long value) {
        return (value == null) ? null : new Date(value);
    }

    @TypeConverter
    public static Long dateToLong(Date date) {
        return (date == null) ? null : date.getTime();
    }

}
