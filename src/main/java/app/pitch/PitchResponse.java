/*
 * Parses a JSON reply that carries an encoded pitch track into a SongPitchList plus its source
 * type. parse checks the status code and finds the pitch fields either at the top level or under
 * data. It then unwraps the pitch string through Base64Util, DESHelper, Base64 and GZipUtil and
 * splits the text into SongPitch entries. A non-zero code returns null. Unparsable JSON, missing
 * fields or a failed unwrap each return a response whose list is null.
 */
package app.pitch;

import android.text.TextUtils;
import android.util.Base64;

import com.zaltatro.ultimatetv.util.Base64Util;
import com.zaltatro.ultimatetv.util.DESHelper;
import com.zaltatro.ultimatetv.util.GZipUtil;
import com.zaltatro.ultimatetv.util.StringUtil;
import com.zaltatro.ultimatetv.widgets.pitch.base.SongPitch;
import com.zaltatro.ultimatetv.widgets.pitch.base.SongPitchList;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PitchResponse {

    public int category;
    public int fromType;
    public SongPitchList pitchList;

    public int getCategory() {
        return category;
    }

    public int getFromType() {
        return fromType;
    }

    public SongPitchList getPitchList() {
        return pitchList;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setPitchList(SongPitchList pitch) {
        this.pitchList = pitch;
    }

    public static PitchResponse parse(String songJson) {
        JSONObject songObj;
        try {
            songObj = new JSONObject(songJson);
            // code is read only from the top-level object, and a missing code counts as 0.
            int i = songObj.optInt("code");
            if (0 != i) {
                return null;
            }
            // the pitch fields live either at the top level or inside "data"
            if (!songObj.has("pitch")) {
                if (songObj.has("data")) {
                    // getJSONObject throws if data is not an object, and the catch below turns
                    // that into a response with no list.
                    songObj = songObj.getJSONObject("data");
                } else {
                    songObj = null;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            PitchResponse response=new PitchResponse();
            response.setPitchList(null);
            return response;
        }
        if (songObj == null) {
            PitchResponse response=new PitchResponse();
            response.setPitchList(null);
            return response;
        }

        int fromType = songObj.optInt("pitch_from_type", 0);
        String pitch = songObj.optString("pitch");

        String content = null;
        try {
            // The steps run in order: Base64Util.decode, DESHelper.decrypt, UTF-8 bytes, Android
            // Base64, then gunzip to UTF-8 text. Any exception leaves content null.
            byte[] b = DESHelper.decrypt(Base64Util.decode(pitch)).getBytes("UTF-8");
            byte[] output = Base64.decode(b, Base64.DEFAULT);
            content = new String(GZipUtil.ungzip(output), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == content) {
            PitchResponse response=new PitchResponse();
            response.setFromType(fromType);
            response.setPitchList(null);
            return response;
        }
        SongPitchList list = new SongPitchList();
        List<SongPitch> pitches = new ArrayList<SongPitch>();
        String[] itemList;
        // Items are separated by commas, and each holds a space-separated start time, duration and
        // packed pitch value. Empty items, such as one after a trailing comma, are skipped, and
        // fields an item lacks are not set.
        itemList = content.split(",");
        for (String item : itemList) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            String[] s = item.split(" ");
            SongPitch p = new SongPitch();
            int len = s.length;
            if (len > 0) {
                p.setStartTime(StringUtil.toInt(s[0], 0));
            }
            if (len > 1) {
                p.setDuration(StringUtil.toInt(s[1], 0));
            }
            if (len > 2) {
                int[] sas = decodePitchPair(StringUtil.toInt(s[2], 0));
                p.setPitch(sas[0]);
                p.setSecondPitch(sas[1]);
            }
            pitches.add(p);
        }

        list.setPitches(pitches);
        PitchResponse response=new PitchResponse();
        response.setFromType(fromType);
        response.setPitchList(list);
        return response;
    }

    /**
     * Extracts two 7-bit values from bits 8-14 and 16-22, and ignores all other bits. Example:
     * 0x3C4500 gives 0x45 = 69 and 0x3C = 60.
     */
    public static int[] decodePitchPair(int content) {
        int[] results = new int[2];
        results[0] = (content & 0x7F00) >> 8;
        results[1] = (content & 0x7F0000) >> 16;
        return results;
    }
}
