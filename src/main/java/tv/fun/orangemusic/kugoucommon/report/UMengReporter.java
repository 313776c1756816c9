/*
 * Builds string maps from tab names, user ids, MV ids or ContentValues rows and sends them as
 * named UMeng events through MobclickAgent. Every report goes through sendEvent or sendEventValue.
 * Both drop the event silently when DevicesStrategy.isScCqJsChannel() returns true or when
 * UMConfigure has not finished initialising. UMConfigure must therefore be initialised before any
 * report, or the events are lost.
 */
package tv.fun.orangemusic.kugoucommon.report;

import android.content.ContentValues;
import android.util.Log;

import com.zaltatro.ultimatetv.entity.Mv;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.utils.DevicesStrategy;

public class UMengReporter {

    public static final String CLICK_EVENT = "click_event";

    public static final String HOMEPAGE_SELECT_EVENT = "homepage_select";

    public static final String PLAY_FAILED_EVENT = "play_failed";

    public static final String PLAY_TIME_EVENT = "play_time";

    public static final String FAVORITE_EVENT = "favorite";

    public static final String LOAD_EVENT = "load";

    private static final String LOG_TAG = "UMengReport";

    /**
     * Events blocked by either check are discarded, not queued. The context handed to
     * MobclickAgent is the GlobalApplication instance.
     */
    public static void sendEvent(String eventName, Map<String, String> map) {
        if(DevicesStrategy.isScCqJsChannel()){
            return;
        }
        if (!UMConfigure.getInitStatus()){
            return;
        }
        MobclickAgent.onEvent(GlobalApplication.getApplication(), eventName, map);
    }

    /**
     * Uses the same gating as sendEvent, and also attaches value as the event's numeric value.
     * reportPlayTime uses it to carry the play time.
     */
    public static void sendEventValue(String eventName, Map<String, String> map, int value) {
        if(DevicesStrategy.isScCqJsChannel()){
            return;
        }
        if (!UMConfigure.getInitStatus()){
            return;
        }
        MobclickAgent.onEventValue(GlobalApplication.getApplication(), eventName, map, value);
    }

    public static void reportHomepageSelect(String tabName) {
        Log.d(LOG_TAG, "onUMengPageSelectEvent: " + tabName);
        Map<String, String> map = new HashMap<>();
        map.put("tab_name", tabName);
        UMengReporter.sendEvent(HOMEPAGE_SELECT_EVENT, map);
    }

    /**
     * Each ContentValues entry becomes a string entry. A null value is sent as an empty string,
     * and other values go through String.valueOf, so an Integer 3 becomes "3".
     */
    public static void reportClickEvent(ContentValues data) {
        Map<String, String> map = new HashMap<>();
        for (String s : data.keySet()) {
            Object value = data.get(s);
            if (value == null){
                value = "";
            }
            map.put(s, String.valueOf(value));
        }
        UMengReporter.sendEvent(CLICK_EVENT, map);
    }

    public static void reportUserLoad(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        UMengReporter.sendEvent(LOAD_EVENT, map);
    }

    /**
     * A null Mv sends nothing. Otherwise the event carries only the MV id.
     */
    private static void reportPlayFailed(Mv mv) {
        if(mv == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mv_id", mv.getMvId());
        UMengReporter.sendEvent(PLAY_FAILED_EVENT, map);
    }

    /**
     * Copies data the same way as reportClickEvent, then sends playTime as the event value instead
     * of as a map entry.
     */
    private static void reportPlayTime(ContentValues data, int playTime) {
        Map<String,String> map = new HashMap<>();
        for (String s : data.keySet()) {
            Object value = data.get(s);
            if (value == null){
                value = "";
            }
            map.put(s, String.valueOf(value));
        }
        UMengReporter.sendEventValue(PLAY_TIME_EVENT, map, playTime);
    }

    /**
     * Uses the same null-to-empty-string copy as reportClickEvent, under the favorite event name.
     */
    public static void reportFavorite(ContentValues data){
        Map<String, String> map = new HashMap<>();
        for (String s : data.keySet()) {
            Object value = data.get(s);
            if (value == null){
                value = "";
            }
            map.put(s, String.valueOf(value));
        }
        UMengReporter.sendEvent(FAVORITE_EVENT, map);
    }
}
