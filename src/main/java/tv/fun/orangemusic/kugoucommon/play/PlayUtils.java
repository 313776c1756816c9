/*
 * Classifies songs by their numeric playable code and VIP flag, and formats second counts as clock
 * text. isPlayable and getPlayType read the same codes in separate ways, so a code can be
 * unplayable yet still get a type: CODE_COPYRIGHT is unplayable but maps to TYPE_PAY_PER_SONG.
 * Both login checks ask the Kugou login service through RouteNavigator and give the same answer.
 * No state is held; every method is static.
 */
package tv.fun.orangemusic.kugoucommon.play;

import com.zaltatro.ultimatetv.entity.Song;

import tv.fun.orange.router.RouteNavigator;

public class PlayUtils {

    private static final String TAG = "PlayUtils";

    /**
     * Values that may appear in Song.playableCode. Of these, isPlayable lets only CODE_OK,
     * CODE_PAID_ALBUM and CODE_UNAVAILABLE through.
     */
    public static final int CODE_OK              = 0;
    public static final int CODE_LOGIN_REQUIRED = 1;
    public static final int CODE_VIP_REQUIRED   = 2;
    public static final int CODE_PAID_ALBUM = 3;
    public static final int CODE_COPYRIGHT = 4;
    public static final int CODE_UNAVAILABLE = 5;
    public static final int CODE_REGION_LOCKED   = 6;
    public static final int CODE_NOT_FOR_SALE = 9;

    /**
     * Results of getPlayType.
     */
    public static final int TYPE_FREE = 1;   //免费
    public static final int TYPE_VIP = 2;   //VIP
    public static final int TYPE_PAY_PER_SONG = 3;   //单曲付费
    public static final int TYPE_TRIAL = 4;   //试听


    /**
     * 判断歌曲是否能正常播放
     */
    public static boolean isPlayable(Song song){
        // Any code not in the list below, including values with no constant here, counts as
        // playable.
        int playableCode = song.playableCode;
        if (playableCode == CODE_COPYRIGHT
                || playableCode == CODE_NOT_FOR_SALE
                || playableCode == CODE_LOGIN_REQUIRED
                || playableCode == CODE_VIP_REQUIRED
                || playableCode == CODE_REGION_LOCKED){
            return false;
        }
        return true;
    }

    /**
     * 登录是否生效
     */
    public static boolean isLoginValid() {
        return RouteNavigator.getKugouLoginService().isLoggedIn();
    }

    /**
     * 获取歌曲的播放权限
     */
    public static int getPlayType(Song song) {
        // Checked first, so a song with isVipSong 0 is free even if its code is CODE_COPYRIGHT,
        // and code 0 is free whatever the VIP flag.
        if (song.isVipSong == 0 || song.playableCode == 0){  //free
            return TYPE_FREE;
        }
        if (song.playableCode == CODE_COPYRIGHT){
            return TYPE_PAY_PER_SONG;
        }
        if (song.playableCode == CODE_LOGIN_REQUIRED
            || song.playableCode == CODE_VIP_REQUIRED
            || song.playableCode == CODE_REGION_LOCKED
            || song.playableCode == CODE_NOT_FOR_SALE){
            return TYPE_TRIAL;
        }
        // Example: isVipSong 1 with playableCode 3 passes the earlier checks and returns TYPE_VIP.
        // Unknown codes on a song whose flag is not 0 or 1 fall through to trial.
        if (song.isVipSong == 1 || song.playableCode == CODE_PAID_ALBUM || song.playableCode == CODE_UNAVAILABLE){
            return TYPE_VIP;
        }
        return TYPE_TRIAL;
    }

    /**
     * 用户是否已登录
     */
    public static boolean isLoggedIn() {
        return RouteNavigator.getKugouLoginService().isLoggedIn();
    }

    /**
     * Takes seconds. 3725 gives 1 h, 2 min, 5 s, so "01:02:05". 125 has no hours, so only "02:05"
     * is returned.
     */
    public static String formatDuration(int duration) {
        int hour = duration / 3600;
        int minute = (duration % 3600) / 60;
        int second = duration % 60;
        if (hour != 0) {
            return String.format("%02d:%02d:%02d", hour, minute, second);
        }
        return String.format("%02d:%02d", minute, second);
    }

}
