/*
 * Connects a CRSWebSocketManager link to a caller-supplied Callback and keeps a running song list
 * built from the frames it receives. init installs a ping packet and a socket callback, and every
 * text frame goes to onWsMessage. There, heartbeat replies go to onHeartBeatRsp and the first
 * command in a "message" array is answered. Anything else is treated as server details to store
 * and pass to setConnectData, and it restarts a 120-minute inactivity timer. For command 4,
 * temp_connect is answered with fixed device details, temp_playlist appends songs to mList, and
 * temp_control reports mList and the current song. JsonSong2Song writes the shared mPlayListId,
 * which decides when mList is cleared; a separate 1800-second bind timer disconnects and reports a
 * timeout on the main thread.
 */
package com.zaltatro.ultimatetv;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.zaltatro.ultimatetv.constant.ErrorCode;
import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.util.DateUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.RxUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public final class UltimateSyncSongsManagerImpl implements IUltimateSyncSongsManager {

    public static final String TAG = UltimateSyncSongsManagerImpl.class.getSimpleName();
    public String mServerIp = "";
    public String mServerPort = "";
    public String mConnId = "";
    public String mClientIp = "";
    /**
     * Minutes, used by startAliveTimeout.
     */
    public static final int KEEP_ALIVE_TIME = 120;
    public final static String RESPONSE_TYPE = "_t";

    public Callback mCallback;
    public Disposable mAliveTimeDisposable;
    /**
     * Seconds, used by startBindTimeout; 1800 s is 30 minutes.
     */
    public static final int BIND_TIME_OUT = 1800;

    public static UltimateSyncSongsManagerImpl wxAppletManager;
    public Disposable mBindTimeoutDisposable;

    /**
     * Last playlist_id written by JsonSong2Song, or -1 when that field was absent; it starts at 0.
     */
    public int mPlayListId = 0;
    /**
     * Raw list of Song objects handed as is to onPlayListReport, so the callback receives this
     * same list, which later temp_playlist frames keep changing.
     */
    public List mList = new ArrayList();

    /**
     * Every call locks the class; the first call creates the shared instance.
     */
    public static UltimateSyncSongsManagerImpl getInstance() {
        synchronized (UltimateSyncSongsManagerImpl.class) {
            if (wxAppletManager == null) {
                synchronized (UltimateSyncSongsManagerImpl.class) {
                    if (wxAppletManager == null) {
                        wxAppletManager = new UltimateSyncSongsManagerImpl();
                    }
                }
            }
            return wxAppletManager;
        }
    }

    private void onWsMessage(String msg) {
        // Anything that throws, such as a missing key, a wrong JSON type or a bad inner string, is
        // caught at the end and printed; when that happens before send, the frame gets no reply.
        try {
            JSONObject jsonObject = new JSONObject(msg);

            // Checked before "message", so a frame with both keys counts as a heartbeat reply;
            // these frames do not restart the inactivity timer.
            if (jsonObject.has("data")) {
                CRSWebSocketManager.getInstance().onHeartBeatRsp();
                return;
            }
            if (jsonObject.has("message")) {
                jsonObject.optInt(RESPONSE_TYPE, -1);
                // Read once per frame and used only in the cmd 4 reply body.
                long timestamp = DateUtil.getCorrectTimestamp();
                JSONArray messagesJSONArray = (JSONArray) jsonObject.get("message");
                // Only the first element is read; later elements in the same array get no handling
                // or reply.
                if (messagesJSONArray != null && messagesJSONArray.length() > 0 &&
                        messagesJSONArray.getJSONObject(0) != null) {

                    JSONObject tmpJSONObject = messagesJSONArray.getJSONObject(0);
                    String connid = tmpJSONObject.optString("connid");
                    // Reply types: cmd 1 gets "_t" 2 with the connid, cmd 4 gets "_t" 4 plus a
                    // reply body, and any other value, including -1 for a missing cmd, gets "_t"
                    // 2.
                    int cmd = tmpJSONObject.optInt("cmd", -1);
                    JSONObject ackJsonObject = new JSONObject();
                    ackJsonObject.put("connid", connid);
                    if (cmd == 1) {
                        ackJsonObject.put(RESPONSE_TYPE, 2);
                    } else if (cmd == 4) {
                        ackJsonObject.put(RESPONSE_TYPE, 4);
                        // "data" here is a string holding JSON, so it is parsed a second time; a
                        // missing field makes getString throw and no reply is sent.
                        String data_content = tmpJSONObject.getString("data");
                        JSONObject dataJsonObject = new JSONObject(data_content);
                        String ack_data_type = dataJsonObject.optString("type");
                        JSONObject ack_data_content_JSONObject = new JSONObject();
                        // The reply body echoes the request's type and the current timestamp with
                        // fixed cmd, ids and status; types other than the three below get this
                        // body without a nested data object.
                        ack_data_content_JSONObject.put("cmd", 2);
                        ack_data_content_JSONObject.put("request_id", 0);
                        ack_data_content_JSONObject.put("sequence_id", 0);
                        ack_data_content_JSONObject.put("status", 1);
                        ack_data_content_JSONObject.put("timestamp", timestamp);
                        ack_data_content_JSONObject.put("type", ack_data_type);

                        if ("temp_connect".equals(ack_data_type)) {
                            // temp_connect replies nest fixed session and device details under
                            // data.
                            JSONObject ack_data_JSONObject = new JSONObject();
                            ack_data_JSONObject.put("session_id", "1");
                            ack_data_JSONObject.put("version", "2.0");
                            JSONObject device_info_data_JSONObject = new JSONObject();
                            device_info_data_JSONObject.put("appid", "3218");
                            device_info_data_JSONObject.put("client_version", "10021");
                            device_info_data_JSONObject.put("device_type", "iot_car");
                            device_info_data_JSONObject.put("display_icon", "");
                            device_info_data_JSONObject.put("display_name", "iot_car");
                            device_info_data_JSONObject.put("sys_version", "10");
                            ack_data_JSONObject.put("device_info", device_info_data_JSONObject);
                            ack_data_content_JSONObject.put("data", ack_data_JSONObject);
                        } else if ("temp_playlist".equals(ack_data_type)) {
                            // Example: mList holds three songs from playlist 7 and a frame brings
                            // two songs with playlist_id 9. The first JsonSong2Song call sets
                            // mPlayListId to 9, which differs from the snapshot 7, so mList is
                            // cleared and both songs are added, leaving two. A later frame for
                            // playlist 9 appends, giving four. Within one frame, each change of id
                            // clears again, so ids 9, 9, 7 leave one song.
                            int old_PlayListId = mPlayListId;
                            JSONObject data_data_JSONObject = (JSONObject) dataJsonObject.get("data");
                            JSONArray playListArray = (JSONArray) data_data_JSONObject.get("playlist");
                            // An empty playlist array changes nothing, and playlist frames alone
                            // never notify the callback; the list is reported only on
                            // temp_control.
                            if (playListArray != null && playListArray.length() > 0) {
                                int len = playListArray.length();
                                KGLog.d(TAG, "receive list size=" + len);
                                for (int i = 0; i < len; i++) {
                                    JSONObject playlistJSONObject = playListArray.getJSONObject(i);
                                    Song song = JsonSong2Song(playlistJSONObject);
                                    if (old_PlayListId != mPlayListId) {
                                        old_PlayListId = mPlayListId;
                                        mList.clear();
                                    }
                                    mList.add(song);
                                }
                            }
                        } else if ("temp_control".equals(ack_data_type)) {

                            // Requires setCallback to have run, since mCallback is used here
                            // without a null check. The list is reported before media_info is
                            // parsed, so it is delivered even when that parse throws, though the
                            // reply is then not sent.
                            mCallback.onPlayListReport(mList);

                            JSONObject data_JSONObject = (JSONObject) dataJsonObject.get("data");
                            JSONObject operation_info_JSONObject = (JSONObject) data_JSONObject.get("operation_info");
                            JSONObject mediaJSONObject = (JSONObject) operation_info_JSONObject.get("media_info");

                            // This call also overwrites mPlayListId with the playing song's
                            // playlist_id, which is the value the next temp_playlist frame
                            // compares against.
                            Song song = JsonSong2Song(mediaJSONObject);
                            mCallback.onPlayingSongInfo(song);
                        }
                        ackJsonObject.put("data", ack_data_content_JSONObject);
                    } else {
                        ackJsonObject.put(RESPONSE_TYPE, 2);
                    }
                    // One reply per handled frame, sent only after all parsing above succeeded.
                    CRSWebSocketManager.getInstance().send(ackJsonObject.toString());
                }
                return;
            } else {
                // Frames with neither "data" nor "message" restart the 120-minute countdown, even
                // when they carry no server details.
                startAliveTimeout();
                // An empty array "[]" passes this string test and is stopped by the length check
                // below.
                if (jsonObject.has("serverip") && !TextUtils.isEmpty(jsonObject.get("serverip").toString())) {
                    if (jsonObject.has("clientip")) {
                        mClientIp = jsonObject.optString("clientip");
                    }
                    if (jsonObject.has("connid")) {
                        mConnId = jsonObject.optString("connid");
                    }
                    JSONArray serverArray = (JSONArray) jsonObject.get("serverip");
                    if (serverArray != null && serverArray.length() > 0 &&
                            serverArray.getJSONObject(0) != null) {

                        JSONObject singleServerObject = serverArray.getJSONObject(0);
                        mServerIp = singleServerObject.optString("host");
                        mServerPort = singleServerObject.optString("port");
                        // Runs only when the first server entry is an object; a frame without
                        // connid passes the previously stored connection id.
                        CRSWebSocketManager.getInstance().
                                setConnectData(mServerIp, mServerPort, mConnId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null object yields an empty Song. A missing author_infos throws JSONException, caught
     * here, which leaves the singer unset but keeps the fields set above; only the first author's
     * name is used. Example: {"audio_name":"x","playlist_id":5} gives song name x and sets
     * mPlayListId to 5.
     */
    private Song JsonSong2Song(JSONObject jsonObject) {
        Song song = new Song();
        if (jsonObject != null) {
            song.setSongName(jsonObject.optString("audio_name"));
            song.setSongId(jsonObject.optString("mix_song_id"));
            // Every converted song, including the playing song, updates this shared field, to -1
            // when playlist_id is absent.
            mPlayListId = jsonObject.optInt("playlist_id", -1);
            song.setDuration(jsonObject.optInt("duration"));
            song.setAlbumId(jsonObject.optString("album_id"));
            try {
                JSONArray singersJSONArray = (JSONArray) jsonObject.get("author_infos");
                if (singersJSONArray != null && singersJSONArray.length() > 0 &&
                        singersJSONArray.getJSONObject(0) != null) {

                    JSONObject singerJSONObject = singersJSONArray.getJSONObject(0);
                    song.setSingerName(singerJSONObject.optString("author_name"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return song;
    }

    /**
     * Hands the old subscription to RxUtil.dispose before replacing it, so the latest frame sets
     * the deadline; the timer completes after 120 minutes on RxJava's computation scheduler and
     * calls onAliveTimeout.
     */
    private void startAliveTimeout() {
        RxUtil.dispose(mAliveTimeDisposable);
        mAliveTimeDisposable = Observable.timer(KEEP_ALIVE_TIME, TimeUnit.MINUTES)
                .subscribe(aLong -> {
                }, throwable -> {
                }, () -> onAliveTimeout());
    }

    private void onAliveTimeout() {
        disconnect();
    }

    @Override
    public void SyncSongsFromPhone() {
        CRSWebSocketManager.getInstance().sendDetectAppAction();
    }

    @Override
    public void connect() {
        CRSWebSocketManager.getInstance().connect();
    }

    @Override
    public void disconnect() {
        CRSWebSocketManager.getInstance().disconnect();
    }

    @Override
    public void init() {
        // Builds a new packet per call: "_t" 3 with the string "200" under "data".
        CRSWebSocketManager.getInstance().setPingPacketImpl(() -> {
            JSONObject pingJsonObject = new JSONObject();
            try {
                pingJsonObject.put(RESPONSE_TYPE, 3);
                pingJsonObject.put("data", "200");
            } catch (JSONException e) {
            }
            return pingJsonObject.toString();
        });
        CRSWebSocketManager.getInstance().setCallback(new CRSWebSocketManager.WebSocketCallback() {
            @Override
            public void onNoNetwork() {
                if (mCallback != null) {
                    mCallback.onConnectFailed(ErrorCode.CSR_NETWORK_INVALID, "csr NetworkInvalid");
                }
            }

            @Override
            public void onConnected() {
                if (mCallback != null) {
                    mCallback.onConnectSuccess();
                }
            }

            @Override
            public void onTextMessage(String text) {
                onWsMessage(text);
            }

            @Override
            public void onConnectionClosed(int code, String reason) {
                // Ignores code and reason and reports the fixed text "csr closed".
                if (mCallback != null) {
                    mCallback.onConnectFailed(ErrorCode.CSR_CONNECT_CLOSED, "csr closed");
                }
            }
        });
    }

    @Override
    public void setCallback(Callback callback) {
        // The socket callback reads mCallback when each event fires, so a replacement applies to
        // later events.
        this.mCallback = callback;
    }

    /**
     * Each call passes the previous bind timer to RxUtil.dispose and starts a new 1800-second
     * countdown, so the latest call sets the deadline; completion calls handleBindTimeout.
     */
    public void startBindTimeout() {
        RxUtil.dispose(mBindTimeoutDisposable);
        mBindTimeoutDisposable = Observable.timer(BIND_TIME_OUT, TimeUnit.SECONDS)
                .subscribe(aLong -> {
                }, throwable -> {
                }, () -> handleBindTimeout());
    }

    private void handleBindTimeout() {
        KGLog.d(TAG, "bind Timeout");
        // The disconnect is requested before the timeout is reported.
        disconnect();
        if (mCallback != null) {
            // The disconnect runs on the timer's thread. The notification is posted through
            // AndroidSchedulers.mainThread(), and mCallback is read again when that task runs.
            AndroidSchedulers.mainThread().createWorker().schedule(() -> notifyBindTimeout());
        }
    }

    private void notifyBindTimeout() {
        // Reports CSR_CONNECT_TIMEOUT; the null check was made on the timer thread before the task
        // was posted.
        mCallback.onConnectFailed(ErrorCode.CSR_CONNECT_TIMEOUT, "bind Timeout");
    }

}
