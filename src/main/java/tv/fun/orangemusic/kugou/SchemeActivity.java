/*
 * Entry screen, reached through its router path or a deep link, that turns a URI into navigation
 * or playback and then closes. onCreate hands the phone-state and storage permission request to
 * SchemeActivityPermissions. Its granted, denied and never-ask-again outcomes all call initSdk.
 * initSdk sets up the SDK and players unless GlobalApplication already marks them ready, and then
 * calls handleIntent. handleIntent picks the URI from the intent, decoding escapes in the "param"
 * extra with decodeEscapedString and parseHex. It then dispatches on the URI's "page" query
 * parameter. Pages that need login send logged-out users to the login screen with the original
 * param.
 */
package tv.fun.orangemusic.kugou;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaltatro.ultimatetv.UltimateSongPlayer;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.entity.SongList;
import com.zaltatro.ultimatetv.entity.UserAuth;

import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import tv.fun.orange.common.AppConfig;
import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.data.SharedPrefs;
import tv.fun.orange.common.utils.BuildFlags;
import tv.fun.orange.common.utils.ToastHelper;
import tv.fun.orange.commonres.dialog.FunToastDialog;
import tv.fun.orange.commonres.c.ToastManager;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugoucommon.play.GlobalPlayManager;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.utils.AppConstants;

/**
 * Reachable at this router path; SchemeActivityPermissions calls the annotated permission methods
 * below directly.
 */
@Route(path = "/scheme/scheme_page")
@RuntimePermissions
public class SchemeActivity extends FragmentActivity {

    public static final String PARAM = "param";
    public static final String PAGE_HOME = "home";
    public static final String PAGE_SEARCH = "search";
    public static final String PAGE_LIST = "list";
    public static final String PAGE_FILTER = "filter";
    public static final String PAGE_PLAYER = "player";
    public static final String PAGE_VIP = "vip";
    public static final String TAG = "SchemeFilter";
    public static final String KEY_ID = "";

    /**
     * Query parameter names that handleIntent reads from the resolved URI.
     */
    public static final String KEY_INDEX = "index";
    public static final String KEY_LIST_TYPE = "list_type";
    public static final String KEY_LIST_NAME = "list_name";
    public static final String KEY_LIST_DESCRIBE = "list_describe";
    public static final String KEY_LIST_IMG = "list_img";
    public static final String KEY_FILTER_TYPE = "filter_type";
    public static final String KEY_SORT_ID_NAME = "sort_id_name";
    public static final String KEY_SORT_SOURCE_NAME = "sort_source_name";
    public static final String KEY_PLAYER_TYPE = "player_type";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity is recorded as the application's current activity before any permission
        // dialog or SDK call runs.
        GlobalApplication.getInstance().setCurrentActivity(this);

        // Goes straight to requestSdkPermission when both permissions are already held; otherwise
        // the system dialog answers later through onRequestPermissionsResult.
        SchemeActivityPermissions.requestPermissions(this);

        // Only a missing intent closes the activity here; otherwise closing is left to the later
        // steps.
        if (getIntent() == null) {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The helper acts only on its own request code, so only this activity's permission request
        // reaches the three callbacks below.
        SchemeActivityPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Called when both permissions are held, either already or after the dialog.
     */
    @NeedsPermission({Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void requestSdkPermission() {
        Log.d(TAG, "requestSDKPermission");
        initSdk();
    }

    // 用户拒绝授权，但没有勾选“不再提醒”，这个方法会被回调，否则不会
    @OnPermissionDenied({Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPermissionsDenied() {
        Log.d(TAG, "onPermissionsDenied");
        // A denial still starts the SDK; a missing permission can then surface as init code -3,
        // which shows the settings guide.
        initSdk();
    }

    // 用户拒绝授权，且勾选“不再提醒”，这个方法便会被回调，否则不会回调
    @OnNeverAskAgain({Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPermissionsNeverAskAgain() {
        Log.d(TAG, "onPermissionsNeverAskAgain");
        // Handled the same as a plain denial: the SDK is started anyway.
        initSdk();
    }

    /**
     * Once GlobalApplication's permission-init flag is set, later launches skip SDK setup and go
     * straight to handleIntent. The flag is set only in onInitResult after a code other than -3,
     * so a failed or thrown init is tried again on the next launch.
     */
    private void initSdk() {
        if (GlobalApplication.getInstance().isPermissionInit()) {
            handleIntent();
            return;
        }

        UltimateTv.Callback listener = new UltimateTv.Callback() {
            @Override
            public void onInitResult(int code, String msg) {
                Log.d("KugouSdk", "onInitResult code: "+code+", msg: "+msg);

                // Code -3 shows a highlighted guide toast for 20000 ms (20 s). Clicking it opens
                // this app's system settings details page, dismissing it finishes the activity,
                // and handleIntent is not run.
                if (code == -3) {
                    ToastManager.getInstance().showMessageInternal(
                            getResources().getString(R.string.request_permissions_guide),
                            20000, FunToastDialog.Style.HIGHLIGHT, false, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Log.d(TAG, "onClick jump to app detail page");
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setData(Uri.fromParts("package", AppConfig.APP_PACKAGE, null));
                                    startActivity(intent);
                                }
                            }, new ToastManager.DismissCallback() {
                                @Override
                                public void onDismiss() {
                                    SchemeActivity.this.finish();
                                }
                            }
                    );
                    return;
                }

                // Player setup happens before the flag is set, so a later launch that skips init
                // finds the players already prepared.
                UltimateSongPlayer.getInstance().init();
                GlobalPlayManager.getInstance().initPlayer();
                GlobalApplication.getInstance().setPermissionInit(true);
                handleIntent();
            }

            @Override
            public void onRefreshToken(UserAuth userAuth) {
                Log.d("KugouSdk", "onRefreshToken userAuth: "+userAuth);
            }
        };
        UltimateTv.enableLog(true);

        HashMap<Integer, String> baseUrlProxyMap = new HashMap<>();

        // Both connect and read timeouts are 3000 ms; the MV decode type comes from the
        // "video_decoding" shared preference and song quality defaults to 2.
        UltimateTv.Config config = new UltimateTv.Config()
                .connectTimeout(3000, TimeUnit.MILLISECONDS)
                .readTimeout(3000, TimeUnit.MILLISECONDS)
                .forceMvPlayerDeCodeType(SharedPrefs.getInstance().getInt("video_decoding"))
                .defaultSongQuality(2)
                .baseUrlProxyMap(baseUrlProxyMap);
        // The config is installed before init is called below.
        UltimateTv.getInstance().setConfig(config);

        try {
            // Debug builds use the debug app id and release builds the release one; the token
            // argument is KugouConfig.userToken either way.
            UltimateTv.getInstance().init(getApplication(),
                    BuildFlags.isDebug() ? AppConstants.APP_ID_DEBUG : AppConstants.APP_ID_RELEASE,
                    BuildFlags.isDebug() ? KugouConfig.userToken : KugouConfig.userToken,
                    listener);
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from init becomes a short toast, and the "" + prefix
            // shows "null" for a message-less exception. Neither handleIntent nor finish is
            // reached, so the activity stays open.
            ToastHelper.show("" + e.getMessage(), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Resolves one URI with rising priority: the intent data, then the "param" extra when
     * non-empty, then the "middle_param" extra when non-empty. A null result is only logged before
     * the activity finishes.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        String middleParam = intent.getStringExtra("middle_param");

        Uri uri = intent.getData();
        String param = intent.getStringExtra(PARAM);
        Log.d(TAG, "uri:" + uri + ",param:" + param);
        // One leading and one trailing single quote are stripped before decoding, e.g. 'a%3Db'
        // becomes a%3Db and then a=b.
        if (!TextUtils.isEmpty(param)) {
            if (param.startsWith("'")) {
                param = param.substring(1);
            }
            if (param.endsWith("'")) {
                param = param.substring(0, param.length() - 1);
            }
            Log.d(TAG, "param:" + param);
            param = decodeEscapedString(param);
            uri = Uri.parse(param);
        }

        // middle_param wins over both the intent data and param, but param keeps its decoded value
        // for the login redirects below.
        if (!TextUtils.isEmpty(middleParam)) {
            uri = Uri.parse(middleParam);
        }

        // Cleared only by the plain song-play branch, whose asynchronous callback finishes the
        // activity itself.
        boolean finish = true;
        if (uri != null) {
            // With no param extra, the URI text itself is what the login redirects carry.
            if (TextUtils.isEmpty(param)) {
                param = uri.toString();
            }
            // Tags the report entry as a third-party recommended jump for every URI that reaches
            // dispatch.
            CommonReportEntry.getInstance().setIs_hp("第三方推荐跳转");
            String page = uri.getQueryParameter("page");
            String backhome = uri.getQueryParameter("backhome");
            Log.i(TAG, "onCreate, page:" + page+", backhome:"+backhome);
            // back_to_home is consulted only when backhome is absent or empty.
            if (TextUtils.isEmpty(backhome)) {
                backhome = uri.getQueryParameter("back_to_home");
                Log.i(TAG, "back_to_home:" + backhome);
            }
            boolean backhomeFlag = false;
            // Only the exact value "1" sets the flag; "true" or "0" leave it false.
            if (!TextUtils.isEmpty(backhome) && "1".equals(backhome)) {
                backhomeFlag = true;
            }

            // This one id feeds the list, MV, accompaniment and song branches alike.
            String id = uri.getQueryParameter("");
            // Stays 1 when index is missing or not a number, since parseInt throws and the
            // exception is only printed; index=abc opens tab 1.
            int index = 1;
            if (PAGE_HOME.equals(page)) {
                String indexString = uri.getQueryParameter(KEY_INDEX);
                try {
                    index = Integer.parseInt(indexString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                RouteNavigator.openHomeTab(this, index);
            } else if (PAGE_SEARCH.equals(page)) {
                String search_type = uri.getQueryParameter("search_type");
                // A missing search_type is passed on as an empty string, never null.
                if (TextUtils.isEmpty(search_type)) {
                    search_type = "";
                }
                RouteNavigator.openSearchWithBackhome(this, search_type, backhomeFlag);
            } else if (PAGE_LIST.equals(page)) {
                String list_type = uri.getQueryParameter(KEY_LIST_TYPE);
                String list_name = uri.getQueryParameter(KEY_LIST_NAME);
                String list_describe = uri.getQueryParameter(KEY_LIST_DESCRIBE);
                String list_img = uri.getQueryParameter(KEY_LIST_IMG);
                // Without a list_type the activity finishes and returns at once, which also keeps
                // null out of the switch, where it would throw.
                if (TextUtils.isEmpty(list_type)) {
                    finish();
                    return;
                }
                // A list_type matching none of these cases opens nothing, and the activity then
                // just finishes.
                switch (list_type) {
                    case "singer": {
                        RouteNavigator.openSingerBackhome(this, id, backhomeFlag);
                        break;
                    }
                    case "playlist": {
                        RouteNavigator.openAlbumPlaylistBackhome(this, id, list_name, list_describe,
                                null, list_img, -1, backhomeFlag);
                        break;
                    }
                    case "album": {
                        RouteNavigator.openAlbumPlaylistTypeBackhome(this, id, list_name, list_describe,
                                null, -1, backhomeFlag);
                        break;
                    }
                    case "rank": {
                        RouteNavigator.openPlaylistWithIntroBackhome(this, id, list_name, list_describe, backhomeFlag);
                        break;
                    }
                    case "guess": {
                        // guess, recommend and collect require login; logged-out users go to login
                        // with the original param.
                        if (RouteNavigator.getKugouLoginService().isLoggedIn()) {
                            RouteNavigator.openPlaylistSerial(this,
                                    115, "", (Serializable) null,
                                    backhomeFlag);
                        } else {
                            RouteNavigator.openLoginWithParam(this, false, false, param);
                        }
                        break;
                    }
                    case "recommend": {
                        if (RouteNavigator.getKugouLoginService().isLoggedIn()) {
                            RouteNavigator.openPlaylistFlag(this,
                                    111, "",
                                    backhomeFlag);
                        } else {
                            RouteNavigator.openLoginWithParam(this, false, false,
                                    param);
                        }
                        break;
                    }
                    case "history": {
                        // history opens without any login check.
                        RouteNavigator.openRecentList(this, 98, backhomeFlag, 0);
                        break;
                    }
                    case "collect": {
                        if (RouteNavigator.getKugouLoginService().isLoggedIn()) {
                            RouteNavigator.openRecentList(this, 97, backhomeFlag, 0);
                        } else {
                            RouteNavigator.openLoginWithParam(this, false, false,
                                    param);
                        }
                        break;
                    }
                    case "new": {
                        RouteNavigator.openPlaylistFlag(this, 110,
                                "", backhomeFlag);
                        break;
                    }
                }
            } else if (PAGE_FILTER.equals(page)) {
                String filterTypeStr = uri.getQueryParameter(KEY_FILTER_TYPE);
                String sort_id_name = uri.getQueryParameter(KEY_SORT_ID_NAME);
                String sort_source_name = uri.getQueryParameter(KEY_SORT_SOURCE_NAME);
                // Stays 0 when filter_type is missing or not a number.
                int filterType = 0;
                try {
                    filterType = Integer.parseInt(filterTypeStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                RouteNavigator.openSortListWithSource(this, filterType, sort_id_name, sort_source_name, backhomeFlag);
            } else {
                if (PAGE_PLAYER.equals(page)) {
                    String player_type = uri.getQueryParameter("player_type");
                    // player_type "1" plays an MV, and "2" opens karaoke for an accompaniment
                    // built from the id; both need login. Any other value, including none, plays a
                    // song.
                    if ("1".equals(player_type)) {
                        Log.d("kugouAutoLogin", "scheme login check");
                        if (RouteNavigator.getKugouLoginService().isLoggedIn()) {
                            RouteNavigator.playMvWithFlags(this, id, false, backhomeFlag);
                        } else {
                            RouteNavigator.openLoginWithParam(this, false, false, param);
                        }
                    } else if ("2".equals(player_type)) {
                        if (RouteNavigator.getKugouLoginService().isLoggedIn()) {
                            Accompaniment accompaniment = new Accompaniment();
                            accompaniment.setAccId(id);
                            RouteNavigator.openKtvPlayWithBackhome(this, accompaniment, backhomeFlag);
                        } else {
                            RouteNavigator.openLoginWithParam(this, false, false, param);
                        }
                    } else {
                        finish = false;
                        // A final copy is needed because backhomeFlag is reassigned above and so
                        // cannot be captured by the anonymous callback.
                        final boolean backhomeFlagCopy = backhomeFlag;
                        KugouApiClient.fetchSongInfosBatch(new String[] {id}, new KugouApiClient.ResultCallback<SongList>() {
                            @Override
                            public void onResult(SongList songList) {
                                // Exactly one returned song is played with its full details; a
                                // null, empty or larger result falls back to a Song carrying only
                                // the id.
                                if (null != songList && songList.getListSize() == 1) {
                                    GlobalPlayManager.getInstance().playSong(songList.getList().get(0), backhomeFlagCopy);
                                } else {
                                    Song song = new Song();
                                    song.setSongId(id);
                                    GlobalPlayManager.getInstance().playSong(song, backhomeFlagCopy);
                                }
                                // The activity stays open until the song lookup answers and closes
                                // only here.
                                SchemeActivity.this.finish();
                            }
                        });
                    }
                } else if (PAGE_VIP.equals(page)) {
                    // The VIP page also requires login, with the same redirect as the other gated
                    // pages.
                    if (RouteNavigator.getKugouLoginService().isLoggedIn()) {
                        RouteNavigator.openLoggedInPage(this, backhomeFlag);
                    } else {
                        RouteNavigator.openLoginWithParam(this, false, false, param);
                    }
                }
            }
        } else {
            Log.e(TAG, "onCreate, uri is null");
        }
        // Every path except the song lookup ends the activity here, including unknown page names
        // and a null URI.
        if (finish) {
            finish();
        }
    }

    // Decodes %XX and %uXXXX escape sequences.
    public static String decodeEscapedString(String s) {
        // Null or empty input is returned as is.
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        // Scans left to right, copying plain runs up to the next '%' and turning each valid escape
        // into one char. An invalid '%' is kept literally; e.g. a%41%zz%u0042 gives aA%zzB.
        StringBuffer sbuf = new StringBuffer();
        sbuf.ensureCapacity(s.length());
        int pos = 0;
        while (pos < s.length()) {
            int next = s.indexOf("%", pos);
            if (next == pos) {
                int start;
                int end;
                // %u takes four hex digits and any other % takes two; %uZZ fails the hex check and
                // stays literal.
                if (pos + 1 < s.length() && s.charAt(pos + 1) == 'u') {
                    start = pos + 2;
                    end = pos + 6;
                } else {
                    start = pos + 1;
                    end = pos + 3;
                }
                // An escape that would run past the end is not parsed, so a trailing %4 stays %4.
                int value = end <= s.length() ? parseHex(s, start, end) : -1;
                if (value >= 0) {
                    // Each escape yields a single UTF-16 char, so %E4%B8%AD gives three chars
                    // rather than one UTF-8 decoded char.
                    sbuf.append((char) value);
                    next = end;
                } else {
                    sbuf.append('%');
                    // Only the '%' is consumed, so the characters after it are scanned again as
                    // plain text.
                    next = pos + 1;
                }
            } else if (next == -1) {
                sbuf.append(s.substring(pos));
                next = s.length();
            } else {
                // pos moves onto the '%', which the next pass handles.
                sbuf.append(s.substring(pos, next));
            }
            pos = next;
        }
        return sbuf.toString();
    }

    /**
     * Reads s[start, end) as hex, or -1 at the first non-hex char; the caller keeps end within s.
     * For example, 3D gives 3*16 + 13 = 61.
     */
    private static int parseHex(String s, int start, int end) {
        int value = 0;
        for (int i = start; i < end; i++) {
            int digit = Character.digit(s.charAt(i), 16);
            if (digit < 0) {
                return -1;
            }
            value = value * 16 + digit;
        }
        return value;
    }
}
