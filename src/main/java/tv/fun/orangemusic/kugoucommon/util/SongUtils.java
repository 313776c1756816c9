/*
 * Decides playability from a bare playable code by comparing it with PlayUtils' blocking
 * constants, so any code not among them, such as 0 or 3, counts as playable.
 */
package tv.fun.orangemusic.kugoucommon.util;

import tv.fun.orangemusic.kugoucommon.play.PlayUtils;

public class SongUtils {

    /**
     * Same rule as PlayUtils.isPlayable, from the playable code alone: codes 1, 2, 4, 6 and 9
     * block playback.
     */
    public static boolean isPlayable(int playableCode) {
        return playableCode != PlayUtils.CODE_COPYRIGHT
                && playableCode != PlayUtils.CODE_NOT_FOR_SALE
                && playableCode != PlayUtils.CODE_LOGIN_REQUIRED
                && playableCode != PlayUtils.CODE_VIP_REQUIRED
                && playableCode != PlayUtils.CODE_REGION_LOCKED;
    }
}
