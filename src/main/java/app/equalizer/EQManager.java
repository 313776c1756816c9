/*
 * Holds the equalizer and sound-effect state for the player: it turns preferences stored in
 * ConfigManager into calls on NewSongPlayerManager, which receives ten band gains, three panorama
 * values and on/off switches for the surround, bass, vocal-cut and HiFi effects. Entry points such
 * as reloadEq, setArEnabled, setEqEnabledWithMode and setViperEnabled first write flags and the
 * selected index or mode, then go through loadMode/loadNormal or loadViper, which pick a band
 * table and a panorama array and hand both to applyBands. The stored EQ count gates most of these
 * paths: reloadEq does nothing while it is above zero, and the enable calls reset it to zero
 * before applying. Custom presets are kept as comma-joined strings and rebuilt into name/value
 * pairs, while the panorama, vinyl and 3D-rotate settings are packed into single numbers by
 * matching encode and decode methods. AR room scenes are resolved from a scene id and applied by
 * replacing or moving the player's speakers.
 */
package app.equalizer;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import app.text.pair.StringPair;
import app.equalizer.scene.ArScene;
import app.equalizer.scene.ConcertScene;
import app.equalizer.scene.GymnasiumScene;
import app.equalizer.scene.OperaHouseScene;
import app.cache3.ConfigManager;
import app.ktv.player.core.NewSongPlayerManager;

import com.zaltatro.common.player.kugouplayer.effect.ViperAREffect;
import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class EQManager {
    /**
     * Upper end of the rotate scale used by indexToValue and valueToIndex: index 16 maps to (16 -
     * 8) * 100 + 100 = 900, so ROTATE_INDEX_MAX and this value name the same end point.
     */
    public static final int ROTATE_VALUE_MAX = 900;
    public static final int ROTATE_INDEX_MAX = 16;
    public static final int ROTATE_VALUE_STEP = 100;
    public static final int ROTATE_INDEX_MIN = 0;
    /**
     * Bounds that decodeViper3DRotate clamps the unpacked bass level (0..400) and field level
     * (0..4) to.
     */
    public static final int VIPER_3D_BASS_MAX = 400;
    public static final int VIPER_3D_BASS_MIN = 0;
    public static final int VIPER_3D_FIELD_MIN = 0;
    public static final int VIPER_3D_FIELD_MAX = 4;
    public static final int VIPER_3D_ROTATE_SHIFT = 0;
    public static final int VIPER_3D_ROTATE_BITS = 8;
    public static final int VIPER_3D_ROTATE_MIN = 0;
    /**
     * Rotate occupies the low 8 bits of the packed 3D value, so 255 keeps exactly
     * VIPER_3D_ROTATE_BITS bits.
     */
    public static final int VIPER_3D_ROTATE_MASK = 255;
    public static final int VIPER_3D_BASS_SHIFT = 8;
    /**
     * 1048320 is 0xFFF00, bits 8..19; after shifting right by 8, VIPER_3D_BASS_ENABLE_FLAG 2048 is
     * the bass switch and VIPER_3D_BASS_LEVEL_MASK 2047 the level.
     */
    public static final int VIPER_3D_BASS_MASK = 1048320;
    public static final int VIPER_3D_FIELD_SHIFT = 20;
    /**
     * 15728640 is 0xF00000, bits 20..23; after shifting right by 20, flag 8 is the field switch
     * and mask 7 the field level.
     */
    public static final int VIPER_3D_FIELD_MASK = 15728640;
    public static final int VIPER_3D_BASS_ENABLE_FLAG = 2048;
    public static final int VIPER_3D_BASS_ENABLE_BIT = 11;
    public static final int VIPER_3D_BASS_LEVEL_MASK = 2047;
    public static final int VIPER_3D_FIELD_ENABLE_FLAG = 8;
    public static final int VIPER_3D_FIELD_ENABLE_BIT = 3;
    public static final int VIPER_3D_FIELD_LEVEL_MASK = 7;
    public static final int SWITCH_ON = 1;
    public static final int SWITCH_OFF = 0;
    public static final int DEFAULT_SWITCH = 1;
    public static final int DEFAULT_LEVEL = 91;

    public static final float PRESET_MAX_BAND = 4.0F;
    public static final float PRESET_BAND_STEP = 1.5F;
    public static final float PRESET_BAND_RANGE = 10.0F;

    public static final String TAG = "EQManager";

    /**
     * Scene ids recognised by the ARRoomSetting constructor; any other id leaves its scene null.
     */
    public static final String SCENE_GYMNASIUM = "viper_arroom_scene_id_gymnasium";
    public static final String SCENE_CONCERT = "viper_arroom_scene_id_concert";
    public static final String SCENE_OPERAHOUSE = "viper_arroom_scene_id_operahouse";

    /**
     * Fixed JSON text holding a timestamp and an info array of name/id entries, with the names
     * written as Unicode escapes.
     */
    public static final String EFFECT_CATEGORY_JSON = "{\"timestamp\":1533265608,\"info\":[{\"name\":\"\u8bbe\u5907\u6a21\u62df\",\"id\":4},{\"name\":\"\u73af\u7ed5\",\"id\":1},{\"name\":\"\u8da3\u5473\",\"id\":5},{\"name\":\"\u91cd\u4f4e\u97f3\",\"id\":2},{\"name\":\"\u4eba\u58f0\",\"id\":3},{\"name\":\"\u5176\u4ed6\",\"id\":0}]}";

    public static final String ALL_LABEL = "全部";

    /**
     * getBandsByMode switches on the literal numbers of these modes, so renumbering them would
     * change which band table a mode gets without any compile error.
     */
    public static final int VIPER_MODE_CONCERT = -14;
    public static final int VIPER_MODE_ANCIENT = -13;
    public static final int VIPER_MODE_VIRTUAL_ENV = -12;
    public static final int VIPER_MODE_VINYL = -11;
    public static final int VIPER_MODE_PANORAMA = -10;
    public static final int VIPER_MODE_HIFI_LIVE = -9;
    public static final int VIPER_MODE_3D_ROTATE = -8;
    public static final int VIPER_MODE_LIVE = -7;
    public static final int VIPER_MODE_VOCAL = -6;
    public static final int VIPER_MODE_ROCK = -5;
    public static final int VIPER_MODE_POP = -4;
    public static final int VIPER_MODE_CUSTOM = -3;
    public static final int VIPER_MODE_PURE_VOCAL = -2;
    public static final int VIPER_MODE_SUPER_BASS = -1;
    /**
     * 0 is also EQ_PRESET_3D, so getBandsByMode(0) returns BANDS_ROOM_A whether the caller means a
     * Viper mode or a preset index.
     */
    public static final int VIPER_MODE_3D = 0;
    /**
     * Matches none of the four toggles in setViperEnableForMode, so passing it switches every
     * player effect off.
     */
    public static final int VIPER_MODE_NONE = 1;

    /**
     * Preset indices 0..7 line up with PRESET_NAMES; 8 and above address the user's custom
     * presets, which is why PRESET_NAMES.length is subtracted before indexing the custom lists.
     */
    public static final int EQ_PRESET_3D = 0;
    public static final int EQ_PRESET_POP = 1;
    public static final int EQ_PRESET_DANCE = 2;
    public static final int EQ_PRESET_ROCK = 3;
    public static final int EQ_PRESET_CLASSICAL = 4;
    public static final int EQ_PRESET_VOCAL = 5;
    public static final int EQ_PRESET_BASS = 6;
    public static final int EQ_PRESET_SOFT = 7;
    public static final int EQ_PRESET_CUSTOM = 8;

    public static final int PANORAMA_DEFAULT_EXTRA = 1;
    public static final int PANORAMA_LEVEL_MIN = 0;
    public static final int PANORAMA_LEVEL_MAX = 100;
    public static final int PANORAMA_LEVEL_LIMIT = 96;

    public static final long PANORAMA_DEFAULT_VALUE = 477955548689074L;
    /**
     * Each channel mask is 0xFF shifted left by its matching shift: FL bits 0..7, FR 8..15, center
     * 16..23, bass 24..31, RL 32..39, RR 40..47.
     */
    public static final long PANORAMA_FL_MASK = 255L;
    public static final long PANORAMA_FR_MASK = 65280L;
    public static final long PANORAMA_CENTER_MASK = 16711680L;
    public static final long PANORAMA_BASS_MASK = 4278190080L;
    public static final long PANORAMA_RL_MASK = 1095216660480L;
    public static final long PANORAMA_RR_MASK = 280375465082880L;
    /**
     * 4222124650659840 is 0xF shifted left by 48, bits 48..51; decoding treats any set bit there
     * as extra on, while encoding only ever writes bit 48.
     */
    public static final long PANORAMA_EXTRA_MASK = 4222124650659840L;

    public static final int PANORAMA_FR_SHIFT = 8;
    public static final int PANORAMA_CENTER_SHIFT = 16;
    public static final int PANORAMA_BASS_SHIFT = 24;
    public static final int PANORAMA_RL_SHIFT = 32;
    public static final int PANORAMA_RR_SHIFT = 40;
    public static final int PANORAMA_EXTRA_SHIFT = 48;
    /**
     * Inside a channel byte 128 is the open flag and 127 the level, so a level above 127 cannot be
     * stored; PANORAMA_LEVEL_MAX 100 stays inside that range.
     */
    public static final int PANORAMA_OPEN_FLAG = 128;
    public static final int PANORAMA_LEVEL_MASK = 127;
    public static final int PANORAMA_DEFAULT_FL = 50;
    public static final int PANORAMA_DEFAULT_FR = 50;
    public static final int PANORAMA_DEFAULT_CENTER = 50;
    public static final int PANORAMA_DEFAULT_BASS = 50;
    public static final int PANORAMA_DEFAULT_RL = 50;
    public static final int PANORAMA_DEFAULT_RR = 50;

    public static final int LP_DEFAULT_VALUE = 514560;
    /**
     * LP value layout: aging in the low 8 bits, year from bit 8 upward, as decodeLPSetting reads
     * it.
     */
    public static final int LP_YEAR_SHIFT = 8;
    public static final int LP_AGING_MASK = 255;
    public static final int VIPER_3D_DEFAULT_VALUE = 16777266;

    /**
     * Range setAncientryValue expects; at either end one of its two gains reaches 1.0 and the
     * other 0.0.
     */
    public static final int ANCIENTRY_MAX = 100;
    public static final int ANCIENTRY_MIN = -100;
    public static final int HALF_NEGATIVE_VALUE = -50;
    public static final int MAX_PANORAMA_VALUE = 100;
    public static final int MIN_PANORAMA_VALUE = -100;

    /**
     * Position indices passed on to the ArScene getters; -1 means no position.
     */
    public static final int AR_POSITION_NONE = -1;
    public static final int AR_POSITION_FIRST = 0;
    public static final int AR_POSITION_SECOND = 1;
    public static final int AR_POSITION_THIRD = 2;
    public static final int AR_POSITION_FOURTH = 3;
    public static final int AR_POSITION_FIFTH = 4;
    public static final int AR_POSITION_MIN = -1;
    public static final int AR_POSITION_MAX = 4;

    /**
     * Bit values: SPEAKER_STEREO equals SPEAKER_LEFT | SPEAKER_RIGHT, and SPEAKER_ALL adds the bit
     * with value 4.
     */
    public static final int SPEAKER_LEFT = 1;
    public static final int SPEAKER_RIGHT = 2;
    public static final int SPEAKER_STEREO = 3;
    public static final int SPEAKER_ALL = 7;

    /**
     * Bit 7 marks a packed byte as open or set; withValue, setFlag, clearFlag and packField all
     * work on this bit.
     */
    public static final int FLAG_SET = 128;

    /**
     * Every band table holds ten gains and is shared by all callers; some methods hand back
     * ZERO_BANDS, BANDS_HIFI or BANDS_ROOM_A itself rather than a copy, so a returned array must
     * not be written to.
     */
    public static final int[] BANDS_ROOM_A;
    public static final int[] BANDS_ROOM_B;
    public static final int[] BANDS_ROCK;
    public static final int[] BANDS_DANCE;
    public static final int[] BANDS_POP;
    public static final int[] BANDS_CLASSIC;
    public static final int[] BANDS_VOCAL;
    public static final int[] BANDS_SOFT;
    public static final int[] BANDS_HIFI;
    public static final int[] BANDS_BASS;

    public static final int[] ZERO_BANDS;
    public static final int[] BANDS_HUMAN;
    public static final int[] BANDS_ROCK_STYLE;
    public static final int[] BANDS_CONCERT_FLAT;
    public static final int[] BANDS_LIVE;

    /**
     * Three-value panorama arrays read by applyPanoramaSettings: entry 0 drives setEqBand and the
     * stored EQ preset, entry 1 is only stored as the EQ style, entry 2 drives setVoiceGain and
     * the stored EQ index.
     */
    public static final int[] ZERO_PANORAMA;

    public static final int[] PANORAMA_PRESET;

    /**
     * Eight built-in preset labels; their count is the offset at which custom preset indices
     * begin.
     */
    public static final String[] PRESET_NAMES;

    /**
     * Maps a global preset index onto the custom list by subtracting the built-in count, clamping
     * to the last custom preset when the index runs past the list and saving the corrected index.
     * Example: 8 built-ins, 2 custom presets and presetIndex 12 give 4, clamped to 1; index 9 is
     * stored and the second preset's string is parsed into bandsLength values.
     */
    public static int[] getPresetBands(int presetIndex, int bandsLength) {
        ArrayList<StringPair> presets = getCustomPresetList();
        // With no custom presets the shared zero table is returned and the stored index is left
        // unchanged.
        if (presets.size() == 0) {
            return ZERO_BANDS;
        }
        presetIndex -= PRESET_NAMES.length;
        if (presetIndex >= presets.size()) {
            presetIndex = Math.max(0, presets.size() - 1);
            ConfigManager.getInstance().setPresetIndex(PRESET_NAMES.length + presetIndex);
        }
        return parseBands(presets.get(presetIndex).getSecond(), bandsLength);
    }

    static {
        // Band tables must keep ten entries and panorama tables three, since getBandsByMode copies
        // ten values and applyPanoramaSettings reads three.
        ZERO_BANDS = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

        BANDS_ROOM_A = new int[]{25, 33, 25, 0, 0, 17, 25, 33, 42, 50};

        BANDS_ROOM_B = new int[]{58, 50, 17, 8, -25, -33, 17, 8, 33, 42};

        BANDS_ROCK = new int[]{50, 58, 8, 17, -8, 8, -33, -50, -58, -67};

        BANDS_DANCE = new int[]{-40, -40, -30, -30, 25, 17, 33, 33, 0, 0};

        BANDS_POP = new int[]{50, 42, -25, -17, 42, 33, -33, -25, 50, 33};

        BANDS_CLASSIC = new int[]{33, 25, -33, -50, 0, 0, 25, 33, 33, 42};

        BANDS_VOCAL = new int[]{-42, -50, -33, -25, 25, 33, 42, 33, -25, -25};

        BANDS_SOFT = new int[]{67, 58, 42, 33, 0, 0, 0, 0, 0, 0};

        // Default panorama: only the third value is non-zero, so applying it sends 0 to setEqBand
        // and 50 to setVoiceGain.
        ZERO_PANORAMA = new int[]{0, 0, 50};

        BANDS_HIFI = new int[]{42, 42, 0, 0, 0, 0, -42, -42, -42, -42};

        BANDS_BASS = new int[]{-60, 90, 80, -50, 0, 0, 0, 0, 0, 0};

        BANDS_HUMAN = new int[]{-6, -2, -1, 0, 1, 2, 2, 2, 3, 5};

        BANDS_ROCK_STYLE = new int[]{2, 4, 3, -1, -3, -2, 2, 4, 5, 5};

        BANDS_CONCERT_FLAT = new int[]{-12, -12, -4, 0, 0, 0, 0, 0, 0, 0};

        BANDS_LIVE = new int[]{-12, -2, 1, 3, 5, 5, 6, -1, -1, 3};

        // Copied by getPanoramaGains for the LIVE and ROCK modes only.
        PANORAMA_PRESET = new int[]{0, 39, 50};

        PRESET_NAMES =
                new String[]{"3D丽音", "流行", "舞曲", "摇滚", "古典", "人声", "低音", "柔和"};
    }

    /**
     * The Context argument is not read; applyPanoramaSettings feeds this setter the second
     * panorama value.
     */
    public static void setEqStyle(Context context, int value) {
        ConfigManager.getInstance().setEqStyleValue(value);
    }

    /**
     * Re-applies the saved effect state with Viper first, then custom EQ, then AR mode. It is
     * skipped entirely while the stored EQ count is above zero, and nothing is applied when Viper
     * mode is set but neither Viper nor custom EQ is enabled.
     */
    public static void reloadEq() {
        if (ConfigManager.getInstance().getEqCount() > 0) {
            return;
        }
        if (ConfigManager.getInstance().isViperEnabled()) {
            int mode = ConfigManager.getInstance().getViperSelection();
            loadViper(mode);
        } else if (ConfigManager.getInstance().isCustomEqEnabled()) {
            int index = ConfigManager.getInstance().getPresetIndex();
            loadMode(index);
        } else if (!ConfigManager.getInstance().isViperMode()) {
            if (ConfigManager.getInstance().isArMode()) {
                resetToDefault();
            } else {
                applyBands(ZERO_BANDS, ZERO_PANORAMA);
            }
        }
    }

    /**
     * Returns the three panorama values stored with an AR preset. Only indices from 8 up to 7 plus
     * the AR list size find one; index 9 with three AR presets parses the second entry into three
     * ints. Built-in indices 1..7, 0, negatives and indices past the list all return the shared
     * ZERO_PANORAMA.
     */
    public static int[] getPresetCustomBands() {
        int[] panoramaValues = ZERO_PANORAMA;
        int index = ConfigManager.getInstance().getPresetIndex();
        ArrayList<StringPair> presets = getArPresetList();
        if (index > PRESET_NAMES.length - 1 || index <= 0) {
            if (index > PRESET_NAMES.length - 1 && index <= presets.size() + PRESET_NAMES.length - 1) {
                panoramaValues = parseBands(presets.get(index - PRESET_NAMES.length).getSecond(), 3);
            }
        }
        return panoramaValues;
    }

    /**
     * Serialises bandValues as "v0,v1,...," with a trailing comma, appends a new pair to the
     * caller's list, which is modified, and rewrites the whole stored list through saveBandsLists.
     * Nothing happens for an empty name or null values. The name must not contain a comma, because
     * the list readers split names on commas.
     */
    public static void saveCustomPreset(String name, int[] bandValues, ArrayList<StringPair> presets) {
        if (!TextUtils.isEmpty(name) && bandValues != null) {
            StringPair pair = new StringPair();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < bandValues.length; i++) {
                sb.append(bandValues[i]);
                sb.append(",");
            }
            pair.setFirst(name);
            pair.setSecond(sb.toString());
            presets.add(pair);
            saveBandsLists(presets);
        }
    }

    public static int getEqStyle(Context context) {
        return ConfigManager.getInstance().getEqStyleValue();
    }

    /**
     * Enabling stores the index, marks custom EQ on, switches every Viper toggle off and zeroes
     * the EQ count before loadMode, so the bands of that index are applied. Disabling still stores
     * the index but flattens the bands only when the EQ count is already zero.
     */
    public static void setArEnabled(boolean enabled, int index) {
        if (enabled) {
            ConfigManager.getInstance().setCustomEqEnabled(true);
            ConfigManager.getInstance().setPresetIndex(index);
            disableViper();
            if (ConfigManager.getInstance().getEqCount() > 0) {
                ConfigManager.getInstance().setEqCount(0);
            }
            loadMode(index);
        } else {
            ConfigManager.getInstance().setCustomEqEnabled(false);
            ConfigManager.getInstance().setPresetIndex(index);
            if (ConfigManager.getInstance().getEqCount() == 0) {
                applyBands(ZERO_BANDS, ZERO_PANORAMA);
            }
        }
    }

    /**
     * Resolves ten bands for the stored preset index: 1..7 come from getBandsByMode, 8 up to 7
     * plus the custom list size are parsed from the custom list, and 0, negatives or indices past
     * the list give the shared ZERO_BANDS. Index 0 therefore yields flat bands here, although
     * getBandsByMode(0) would give BANDS_ROOM_A.
     */
    public static int[] getCustomBands() {
        int index = ConfigManager.getInstance().getPresetIndex();
        ArrayList<StringPair> presets = getCustomPresetList();
        if (index > PRESET_NAMES.length - 1 || index <= 0) {
            if (index > PRESET_NAMES.length - 1 && index <= presets.size() + PRESET_NAMES.length - 1) {
                return parseBands(presets.get(index - PRESET_NAMES.length).getSecond(), 10);
            }
            return ZERO_BANDS;
        }
        return getBandsByMode(index);
    }

    // Rotate index 0..7 maps to 20..90 in steps of 10, index 8 and above to 100.. in steps of 100
    public static int indexToValue(int index) {
        // Example: index 10 gives (10 - 8) * 100 + 100 = 300, index 3 gives 3 * 10 + 20 = 50.
        if (index >= 8) {
            return ((index - 8) * 100) + 100;
        }
        return (index * 10) + 20;
    }

    /**
     * Produces the trailing-comma format parseBands reads back, so {1, -2} becomes "1,-2,"; null
     * gives an empty string.
     */
    public static String bandsToString(int[] bandValues) {
        StringBuffer result = new StringBuffer();
        if (bandValues != null) {
            for (int i : bandValues) {
                result.append(i);
                result.append(",");
            }
        }
        return result.toString();
    }

    /**
     * Inverse of indexToValue: 300 gives (300 - 100) / 100 + 8 = 10 and 50 gives (50 - 20) / 10 =
     * 3. Integer division rounds toward zero, so values between steps map down, e.g. 255 gives 9
     * and 45 gives 2.
     */
    public static int valueToIndex(int value) {
        if (value >= 100) {
            return (value - 100) / 100 + 8;
        }
        return (value - 20) / 10;
    }

    /**
     * Applies a preset index with no explicit strings, so for indices 8 and above loadNormal falls
     * back to the stored custom bands and AR panorama.
     */
    public static void loadMode(int mode) {
        loadNormal(mode, null, null);
    }

    /**
     * Applies the bands, panorama and effect toggles for one Viper mode; nothing is written to
     * ConfigManager here except what applyBands stores through applyPanoramaSettings.
     */
    public static void loadViper(int viper) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "loadViper mode=" + viper);
        }
        switch (viper) {
            // These modes flatten the EQ; setViperEnableForMode then turns HiFi on only for
            // HIFI_LIVE and also pushes the stored rotate setting for 3D_ROTATE, while CONCERT and
            // ANCIENT end with all four toggles off.
            case VIPER_MODE_CONCERT:
            case VIPER_MODE_ANCIENT:
            case VIPER_MODE_HIFI_LIVE:
            case VIPER_MODE_3D_ROTATE:
                applyBands(ZERO_BANDS, ZERO_PANORAMA);
                setViperEnableForMode(viper);
                break;
            // Same as resetToDefault: flat bands and every toggle off, because VIRTUAL_ENV matches
            // none of them.
            case VIPER_MODE_VIRTUAL_ENV:
                resetToDefault();
                break;
            case VIPER_MODE_VINYL:
                applyBands(ZERO_BANDS, ZERO_PANORAMA);
                setViperEnableForMode(viper);
                break;
            // Panorama keeps the BANDS_ROOM_A curve with all four toggles off.
            case VIPER_MODE_PANORAMA:
                applyBands(BANDS_ROOM_A, ZERO_PANORAMA);
                setViperEnableForMode(viper);
                break;
            // Plain EQ modes: effects are switched off first, then band table and panorama are
            // looked up; only LIVE and ROCK get PANORAMA_PRESET, while VOCAL and POP keep
            // ZERO_PANORAMA.
            case VIPER_MODE_LIVE:
            case VIPER_MODE_VOCAL:
            case VIPER_MODE_ROCK:
            case VIPER_MODE_POP: {
                disableViper();
                int[] bands = ZERO_BANDS;
                int[] pan = ZERO_PANORAMA;
                if (viper == VIPER_MODE_LIVE) {
                    bands = getBandsByMode(VIPER_MODE_LIVE);
                    pan = getPanoramaGains(VIPER_MODE_LIVE);
                } else if (viper == VIPER_MODE_VOCAL) {
                    bands = getBandsByMode(VIPER_MODE_VOCAL);
                    pan = getPanoramaGains(VIPER_MODE_VOCAL);
                } else if (viper == VIPER_MODE_ROCK) {
                    bands = getBandsByMode(VIPER_MODE_ROCK);
                    pan = getPanoramaGains(VIPER_MODE_ROCK);
                } else if (viper == VIPER_MODE_POP) {
                    bands = getBandsByMode(VIPER_MODE_POP);
                    pan = getPanoramaGains(VIPER_MODE_POP);
                }
                applyBands(bands, pan);
                break;
            }
            case VIPER_MODE_CUSTOM:
                break;
            // Pure vocal turns on vocal cut with flat bands, super bass turns on bass boost with
            // BANDS_BASS, and 3D turns on surround with BANDS_ROOM_A; in these three the toggle is
            // set before the bands are applied.
            case VIPER_MODE_PURE_VOCAL:
                setViperEnableForMode(VIPER_MODE_PURE_VOCAL);
                applyBands(ZERO_BANDS, ZERO_PANORAMA);
                break;
            case VIPER_MODE_SUPER_BASS:
                setViperEnableForMode(VIPER_MODE_SUPER_BASS);
                applyBands(BANDS_BASS, ZERO_PANORAMA);
                break;
            case VIPER_MODE_3D:
                setViperEnableForMode(VIPER_MODE_3D);
                applyBands(BANDS_ROOM_A, ZERO_PANORAMA);
                break;
            // Any other value, VIPER_MODE_NONE included, changes nothing.
            default:
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "loadViper=false");
                }
                break;
        }
    }

    /**
     * Flattens bands and panorama and, because VIPER_MODE_VIRTUAL_ENV matches none of the toggles,
     * switches all four player effects off.
     */
    public static void resetToDefault() {
        applyBands(ZERO_BANDS, ZERO_PANORAMA);
        setViperEnableForMode(VIPER_MODE_VIRTUAL_ENV);
    }

    /**
     * The string is built even when debug logging is off; values must not be null or the loop
     * throws.
     */
    public static void logBvValues(int[] values) {
        String result = "";
        for (int i : values) {
            result = result + i + ",";
        }
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "currentBVValue:" + result);
        }
    }

    public static void logEqValues(int[] values) {
        String result = "";
        for (int i : values) {
            result = result + i + ",";
        }
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "currentEQValue:" + result);
        }
    }

    /**
     * Each of the four player effects is enabled only for its own mode and disabled otherwise, so
     * every call rewrites all four; VIPER_MODE_SUPER_BASS, for example, turns bass boost on and
     * surround, vocal cut and HiFi off.
     */
    public static void setViperEnableForMode(int mode) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "setViperEnableForMode mode:" + mode);
        }
        NewSongPlayerManager.getInstance().setSurroundEnabled(mode == VIPER_MODE_3D);
        NewSongPlayerManager.getInstance().setBassBoostEnabled(mode == VIPER_MODE_SUPER_BASS);
        NewSongPlayerManager.getInstance().setVocalCutEnabled(mode == VIPER_MODE_PURE_VOCAL);
        NewSongPlayerManager.getInstance().setHiFiEnabled(mode == VIPER_MODE_HIFI_LIVE);
        // The stored packed setting is decoded and given change 7, which is CHANGE_ROTATE |
        // CHANGE_BASS | CHANGE_FIELD, so all three parts go to applyViper3DRotate.
        if (mode == VIPER_MODE_3D_ROTATE) {
            Viper3DRotateSetting rotate = getViper3DRotateSetting();
            rotate.change = 7;
            applyViper3DRotate(rotate);
        }
    }

    public static void disableViper() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "disableViper");
        }
        setViperEnableForMode(VIPER_MODE_NONE);
    }

    /**
     * Reports the bands the current state implies without touching the player, checking custom EQ
     * first, then Viper, then AR mode. Custom EQ cases copy into a fresh array, but several Viper
     * modes return ZERO_BANDS, BANDS_HIFI or BANDS_ROOM_A itself.
     */
    public static int[] getCurrentBandValues() {
        int[] values = ZERO_BANDS.clone();
        int i = 0;
        if (ConfigManager.getInstance().isCustomEqEnabled()) {
            int index = ConfigManager.getInstance().getPresetIndex();
            // Indices 1..7 use the same table order as getBandsByMode.
            switch (index) {
                case 1:
                    for (; i < values.length; i++) {
                        values[i] = BANDS_POP[i];
                    }
                    break;
                case 2:
                    for (; i < values.length; i++) {
                        values[i] = BANDS_CLASSIC[i];
                    }
                    break;
                case 3:
                    for (; i < values.length; i++) {
                        values[i] = BANDS_ROOM_B[i];
                    }
                    break;
                case 4:
                    for (; i < values.length; i++) {
                        values[i] = BANDS_ROCK[i];
                    }
                    break;
                case 5:
                    for (; i < values.length; i++) {
                        values[i] = BANDS_VOCAL[i];
                    }
                    break;
                case 6:
                    for (; i < values.length; i++) {
                        values[i] = BANDS_SOFT[i];
                    }
                    break;
                case 7:
                    for (; i < values.length; i++) {
                        values[i] = BANDS_DANCE[i];
                    }
                    break;
                default:
                    // Index 0 lands here and keeps zeroed values; custom indices are resolved
                    // through the custom preset list.
                    if (index >= PRESET_NAMES.length) {
                        values = getPresetBands(index, 10);
                    }
                    break;
            }
        } else if (ConfigManager.getInstance().isViperEnabled()) {
            int viper = ConfigManager.getInstance().getViperSelection();
            if (viper != VIPER_MODE_NONE) {
                switch (viper) {
                    case VIPER_MODE_CONCERT:
                    case VIPER_MODE_ANCIENT:
                    case VIPER_MODE_VIRTUAL_ENV:
                    case VIPER_MODE_VINYL:
                    case VIPER_MODE_PANORAMA:
                    case VIPER_MODE_HIFI_LIVE:
                    case VIPER_MODE_3D_ROTATE:
                    case VIPER_MODE_CUSTOM:
                    case VIPER_MODE_PURE_VOCAL:
                        return ZERO_BANDS;
                    case VIPER_MODE_LIVE:
                        for (; i < values.length; i++) {
                            values[i] = BANDS_LIVE[i];
                        }
                        break;
                    case VIPER_MODE_VOCAL:
                        for (; i < values.length; i++) {
                            values[i] = BANDS_CONCERT_FLAT[i];
                        }
                        break;
                    case VIPER_MODE_ROCK:
                        for (; i < values.length; i++) {
                            values[i] = BANDS_ROCK_STYLE[i];
                        }
                        break;
                    case VIPER_MODE_POP:
                        for (; i < values.length; i++) {
                            values[i] = BANDS_HUMAN[i];
                        }
                        break;
                    case VIPER_MODE_SUPER_BASS:
                        return BANDS_HIFI;
                    case VIPER_MODE_3D:
                        return BANDS_ROOM_A;
                    default:
                        break;
                }
            }
        } else if (ConfigManager.getInstance().isArMode()) {
            // AR mode with custom EQ and Viper both off returns the shared zero table.
            values = ZERO_BANDS;
        }
        return values;
    }

    /**
     * Returns a fresh three-value array each time: a copy of PANORAMA_PRESET {0, 39, 50} for LIVE
     * and ROCK, otherwise a copy of ZERO_PANORAMA {0, 0, 50}.
     */
    public static int[] getPanoramaGains(int mode) {
        int[] gains = ZERO_PANORAMA.clone();
        if (mode != VIPER_MODE_LIVE) {
            if (mode == VIPER_MODE_ROCK) {
                for (int i = 0; i < gains.length; i++) {
                    gains[i] = PANORAMA_PRESET[i];
                }
            }
        } else {
            for (int j = 0; j < gains.length; j++) {
                gains[j] = PANORAMA_PRESET[j];
            }
        }
        return gains;
    }

    /**
     * Returns a fresh ten-value copy of the table for a mode or preset index: labels -7..-4 are
     * VIPER_MODE_LIVE, VOCAL, ROCK and POP, 0..7 are the built-in presets, and 8
     * (EQ_PRESET_CUSTOM) parses the raw custom string instead. Any other value yields all zeros.
     */
    public static int[] getBandsByMode(int mode) {
        int[] pBands = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        switch (mode) {
            // Viper VOCAL maps to BANDS_CONCERT_FLAT and Viper POP to BANDS_HUMAN, not to
            // BANDS_VOCAL or BANDS_POP.
            case -7:
                for (int i = 0; i < pBands.length; i++) {
                    pBands[i] = BANDS_LIVE[i];
                }
                break;
            case -6:
                for (int i = 0; i < pBands.length; i++) {
                    pBands[i] = BANDS_CONCERT_FLAT[i];
                }
                break;
            case -5:
                for (int i = 0; i < pBands.length; i++) {
                    pBands[i] = BANDS_ROCK_STYLE[i];
                }
                break;
            case -4:
                for (int i = 0; i < pBands.length; i++) {
                    pBands[i] = BANDS_HUMAN[i];
                }
                break;
            case 0:
                for (int i = 0; i < pBands.length; i++) {
                    pBands[i] = BANDS_ROOM_A[i];
                }
                break;
            case 1:
                for (int i = 0; i < pBands.length; i++) {
                    pBands[i] = BANDS_POP[i];
                }
                break;
            case 2:
                for (int i = 0; i < pBands.length; i++) {
                    pBands[i] = BANDS_CLASSIC[i];
                }
                break;
            case 3:
                for (int i = 0; i < pBands.length; i++) {
                    pBands[i] = BANDS_ROOM_B[i];
                }
                break;
            case 4:
                for (int i = 0; i < pBands.length; i++) {
                    pBands[i] = BANDS_ROCK[i];
                }
                break;
            case 5:
                for (int i = 0; i < pBands.length; i++) {
                    pBands[i] = BANDS_VOCAL[i];
                }
                break;
            case 6:
                for (int i = 0; i < pBands.length; i++) {
                    pBands[i] = BANDS_SOFT[i];
                }
                break;
            case 7:
                for (int i = 0; i < pBands.length; i++) {
                    pBands[i] = BANDS_DANCE[i];
                }
                break;
            case 8:
                return parseCustomBands();
            default:
                break;
        }
        return pBands;
    }

    /**
     * Fills an array of exactly length ints from a comma-separated string, with repeated commas
     * acting as one separator. Filling stops silently at the first bad token or at the token that
     * would run past the array, leaving the rest zero. Examples: "0,39,50," with length 3 gives
     * {0, 39, 50}; "5,x,7" gives {5, 0, 0}; "1,2,3,4" gives {1, 2, 3}; an empty or null string
     * gives zeros.
     */
    public static int[] parseBands(String bandString, int length) {
        int[] pBands = new int[length];
        int i = 0;
        try {
            if (KGLog.DEBUG) {
                KGLog.d("ReadStringToArray", "eqstr:" + bandString);
            }
            if (!(TextUtils.isEmpty(bandString))) {
                StringTokenizer token = new StringTokenizer(bandString, ",");
                int count = token.countTokens();
                if (KGLog.DEBUG) {
                    KGLog.d("ReadStringToArray", "count:" + count);
                }
                while (token.hasMoreTokens()) {
                    String string = token.nextToken();
                    if (KGLog.DEBUG) {
                        KGLog.d("ReadStringToArray", "str:" + string);
                    }
                    pBands[i] = Integer.valueOf(string).intValue();
                    i++;
                }
            }
        } catch (Exception e) {
        }
        return pBands;
    }

    /**
     * Same parsing as parseBands, fixed at ten values and reading the raw string from getBandsRaw;
     * getBandsByMode uses it for index 8.
     */
    public static int[] parseCustomBands() {
        int[] pBands = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        int i = 0;
        try {
            String bands = getBandsRaw();
            if (KGLog.DEBUG) {
                KGLog.d("ReadStringToArray", "eqstr:" + bands);
            }
            if (!(TextUtils.isEmpty(bands))) {
                StringTokenizer token = new StringTokenizer(bands, ",");
                int count = token.countTokens();
                if (KGLog.DEBUG) {
                    KGLog.d("ReadStringToArray", "count:" + count);
                }
                while (token.hasMoreTokens()) {
                    String string = token.nextToken();
                    if (KGLog.DEBUG) {
                        KGLog.d("ReadStringToArray", "str:" + string);
                    }
                    pBands[i] = Integer.valueOf(string).intValue();
                    i++;
                }
            }
        } catch (Exception e) {
        }
        return pBands;
    }

    /**
     * Decodes the stored packed panorama value. While the loaded flag is false, the first call
     * sets it before the memory check, so the low-memory adjustment runs once and a later choice
     * to turn extra back on is kept.
     */
    public static PanoramaSetting getPanoramaSetting() {
        PanoramaSetting setting = decodePanoramaSetting(ConfigManager.getInstance().getPanoramaValue());
        if (!ConfigManager.getInstance().isPanoramaLoaded()) {
            ConfigManager.getInstance().setPanoramaLoaded(true);
            // Devices with little memory start with the extra channel switched off
            if (SystemUtil.getMachineMemory(ContextProvider.get().getContext()) <= 1024) {
                if (setting.extraOpen) {
                    setting.extraOpen = false;
                    // Rewritten only when the extra flag was actually on, so the stored value is
                    // otherwise left as it was.
                    encodePanoramaSetting(setting);
                }
            }
        }
        return setting;
    }

    public static LPSetting getLPSetting() {
        return decodeLPSetting(ConfigManager.getInstance().getLPValue());
    }

    public static Viper3DRotateSetting getViper3DRotateSetting() {
        return decodeViper3DRotate(ConfigManager.getInstance().getViper3DValue());
    }

    /**
     * Decodes the player's AR speaker status bytes into elements whose ids applyArRoomSetting uses
     * to remove or move speakers.
     */
    public static List<ViperAREffect.SpeakElement> getSpeakElements() {
        return ViperAREffect.bytesToSpeakElementList(NewSongPlayerManager.getInstance().getArSpeakersStatus());
    }

    /**
     * Builds a setting with no change bits from the stored custom preset string as scene id and
     * the position ConfigManager derives from that string with 8 as its second argument; passed to
     * applyArRoomSetting as it is, it would apply nothing.
     */
    public static ARRoomSetting getCurrentArSetting() {
        String customPresetString = ConfigManager.getInstance().getCustomPresetString();
        int presetValue = ConfigManager.getInstance().getPresetValue(customPresetString, 8);
        return new ARRoomSetting(0, customPresetString, presetValue);
    }

    public static String getCustomBandString() {
        return ConfigManager.getInstance().getCustomBandString();
    }

    public static String getBandsString() {
        return ConfigManager.getInstance().getBandsValue();
    }

    public static String getBandsRaw() {
        return ConfigManager.getInstance().getBandsRawString();
    }

    public static String getBandsTag() {
        return ConfigManager.getInstance().getBandsTag();
    }

    public static void setEqString(String str) {
        ConfigManager.getInstance().setBandsString(str);
    }

    public static void setCustomString(String str) {
        ConfigManager.getInstance().setCustomBandsRaw(str);
    }

    public static void setCustomBandString(String str) {
        ConfigManager.getInstance().setCustomBandString(str);
    }

    public static int getEqIndex(Context context) {
        return ConfigManager.getInstance().getEqIndexValue();
    }

    public static void setEqIndex(Context context, int value) {
        ConfigManager.getInstance().setEqIndexValue(value);
    }

    public static void setCustomName(Context context, String name) {
        ConfigManager.getInstance().setCustomName(name);
    }

    public static int getViperMode(Context context) {
        return ConfigManager.getInstance().getViperMode();
    }

    /**
     * Returns null for anything outside the eight built-in indices, custom indices 8 and up
     * included.
     */
    public static String getPresetName(int index) {
        if (index >= PRESET_NAMES.length || index < 0) {
            return null;
        }
        return PRESET_NAMES[index];
    }

    /**
     * Stores the mode first, then enables or disables Viper. Enabling clears the four stored scene
     * ids unless the mode is -3 (VIPER_MODE_CUSTOM), and when the EQ count is above zero it zeroes
     * the count and switches all toggles off before loadViper. Disabling clears bands and toggles
     * only while the count is zero.
     */
    public static void setEqEnabledWithMode(boolean enabled, int mode) {
        ConfigManager.getInstance().setPresetMode(mode);
        if (enabled) {
            ConfigManager.getInstance().setViperFlag(true);
            if (mode != -3) {
                ConfigManager.getInstance().setSceneIdA("");
                ConfigManager.getInstance().setSceneIdB("");
                ConfigManager.getInstance().setSceneIdC("");
                ConfigManager.getInstance().setSceneIdD("");
            }
            if (ConfigManager.getInstance().getEqCount() > 0) {
                ConfigManager.getInstance().setEqCount(0);
                disableViper();
            }
            loadViper(mode);
            return;
        }
        ConfigManager.getInstance().setViperFlag(false);
        if (ConfigManager.getInstance().getEqCount() == 0) {
            clearEq();
        }
    }

    /**
     * Only calls clearEqState on ConfigManager; the Context is not read.
     */
    public static void saveEq(Context context) {
        ConfigManager.getInstance().clearEqState();
    }

    /**
     * "audio" is the Context.AUDIO_SERVICE name; the result is true for a wired headset or an
     * active Bluetooth A2DP route.
     */
    public static boolean isHeadsetConnected() {
        AudioManager audioManager = (AudioManager) ContextProvider.get().getContext().getSystemService("audio");
        return audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn();
    }

    /**
     * Enabling zeroes the EQ count and calls resetToDefault, which flattens the bands and turns
     * every toggle off; disabling calls clearEq only while the count is zero.
     */
    public static void setViperEnabled(boolean enabled) {
        ConfigManager.getInstance().setEqFlag(enabled);
        if (enabled) {
            if (ConfigManager.getInstance().getEqCount() > 0) {
                ConfigManager.getInstance().setEqCount(0);
            }
            resetToDefault();
            return;
        }
        if (ConfigManager.getInstance().getEqCount() == 0) {
            clearEq();
        }
    }

    /**
     * Same serialisation as saveCustomPreset, but the list is persisted through saveBandsString,
     * which keeps only the value strings and drops the names.
     */
    public static void saveUserPreset(String name, int[] bandValues, ArrayList<StringPair> presets) {
        if (!TextUtils.isEmpty(name) && bandValues != null) {
            StringPair pair = new StringPair();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < bandValues.length; i++) {
                sb.append(bandValues[i]);
                sb.append(",");
            }
            pair.setFirst(name);
            pair.setSecond(sb.toString());
            presets.add(pair);
            saveBandsString(presets);
        }
    }

    /**
     * Writes names and values as two parallel comma-joined strings. Each value string already ends
     * with a comma, so presets end up separated by ",,", and the StringTokenizer in the readers
     * skips the empty token. Example: [("a", "1,2,"), ("b", "3,4,")] stores "a,b," and
     * "1,2,,3,4,,".
     */
    public static void saveBandsLists(ArrayList<StringPair> lists) {
        StringBuffer nameBuffer = new StringBuffer();
        StringBuffer vBuffer = new StringBuffer();
        for (int i = 0; i < lists.size(); i++) {
            StringPair pair = lists.get(i);
            nameBuffer.append(pair.getFirst()).append(",");
            vBuffer.append(pair.getSecond()).append(",");
        }
        setCustomString(nameBuffer.toString());
        setCustomBandString(vBuffer.toString());
    }

    /**
     * Joins only the value strings, each followed by a comma, and stores them through setEqString.
     */
    public static void saveBandsString(ArrayList<StringPair> lists) {
        StringBuffer eqBuffer = new StringBuffer();
        for (int i = 0; i < lists.size(); i++) {
            eqBuffer.append(lists.get(i).getSecond()).append(",");
        }
        setEqString(eqBuffer.toString());
    }

    /**
     * Rebuilds AR presets by pairing names from getBandsString with three-value groups from
     * getCustomBandString, each group kept as a "v0,v1,v2," string; either string being empty
     * gives an empty list. Values after the last full group are dropped, and with fewer groups
     * than names vList.get throws, so the catch returns the pairs built so far. Example: names
     * "a,b" and values "1,2,3,4,5,6" give [("a", "1,2,3,"), ("b", "4,5,6,")].
     */
    public static ArrayList<StringPair> getArPresetList() {
        ArrayList<StringPair> lists = new ArrayList();
        try {
            String eqString = getBandsString();
            String bandsString = getCustomBandString();
            if (!(TextUtils.isEmpty(eqString)) && !(TextUtils.isEmpty(bandsString))) {
                StringTokenizer token = new StringTokenizer(eqString, ",");
                ArrayList nameList = new ArrayList();
                List vList = new ArrayList();
                while (token.hasMoreTokens()) {
                    nameList.add(token.nextToken());
                }
                StringBuffer bandBuffer = new StringBuffer();
                StringTokenizer bandToken = new StringTokenizer(bandsString, ",");
                int index = 1;
                // Every three values form one preset
                while (bandToken.hasMoreTokens()) {
                    bandBuffer.append(bandToken.nextToken());
                    bandBuffer.append(",");
                    // index counts tokens from 1, so a group closes after the 3rd, 6th, 9th token
                    // and so on.
                    if (!(index == 0 || index % 3 != 0)) {
                        vList.add(bandBuffer.toString());
                        bandBuffer.delete(0, bandBuffer.length());
                    }
                    index++;
                }
                for (int i = 0; i < nameList.size(); i++) {
                    StringPair pair = new StringPair();
                    pair.setFirst((String) nameList.get(i));
                    pair.setSecond((String) vList.get(i));
                    lists.add(pair);
                }
                return lists;
            }
        } catch (Exception e) {
        }
        return lists;
    }

    /**
     * Same pairing as getArPresetList, but values come from getBandsTag in groups of ten, matching
     * the ten bands getPresetBands and getCustomBands parse.
     */
    public static ArrayList<StringPair> getCustomPresetList() {
        ArrayList<StringPair> list = new ArrayList();
        try {
            String eqString = getBandsString();
            String bandsString = getBandsTag();
            if (!(TextUtils.isEmpty(eqString)) && !(TextUtils.isEmpty(bandsString))) {
                StringTokenizer token = new StringTokenizer(eqString, ",");
                ArrayList nameList = new ArrayList();
                ArrayList vList = new ArrayList();
                while (token.hasMoreTokens()) {
                    nameList.add(token.nextToken());
                }
                StringBuffer bandBuffer = new StringBuffer();
                StringTokenizer bandToken = new StringTokenizer(bandsString, ",");
                int index = 1;
                // Every ten values form one preset
                while (bandToken.hasMoreTokens()) {
                    bandBuffer.append(bandToken.nextToken());
                    bandBuffer.append(",");
                    if (!(index == 0 || index % 10 != 0)) {
                        vList.add(bandBuffer.toString());
                        bandBuffer.delete(0, bandBuffer.length());
                    }
                    index++;
                }
                for (int i = 0; i < nameList.size(); i++) {
                    StringPair pair = new StringPair();
                    pair.setFirst((String) nameList.get(i));
                    pair.setSecond((String) vList.get(i));
                    list.add(pair);
                }
                return list;
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Only flips the temporary flag: enabling resets a positive EQ count but applies no bands,
     * while disabling clears bands and toggles when the count is zero.
     */
    public static void setEqEnabled(boolean enabled) {
        if (enabled) {
            ConfigManager.getInstance().setTempFlag(true);
            if (ConfigManager.getInstance().getEqCount() > 0) {
                ConfigManager.getInstance().setEqCount(0);
                return;
            }
            return;
        }
        ConfigManager.getInstance().setTempFlag(false);
        if (ConfigManager.getInstance().getEqCount() == 0) {
            clearEq();
        }
    }

    /**
     * Flat bands, default panorama and every toggle off; the disable paths of the enable setters
     * end here.
     */
    public static void clearEq() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onlyClearEQ");
        }
        applyBands(ZERO_BANDS, ZERO_PANORAMA);
        disableViper();
    }

    public static void setEqPreset(Context context, int value) {
        ConfigManager.getInstance().setEqPresetValue(value);
    }

    /**
     * Indices 0 and below apply nothing; 1..7 apply the built-in table with ZERO_PANORAMA. For 8
     * and above, two empty strings mean the stored custom bands and AR panorama are used;
     * otherwise each non-empty string is parsed and the other side keeps its zero default.
     * Example: index 9 with "1,2,3,4,5,6,7,8,9,10" and null applies those bands with {0, 0, 50}.
     */
    public static void loadNormal(int index, String value_string, String percent_string) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "loadNornmal" + index);
        }
        if (index > 0) {
            int[] bands = ZERO_BANDS;
            int[] pannorama = ZERO_PANORAMA;
            if (index <= 7) {
                bands = getBandsByMode(index);
            } else if (index >= 8) {
                if ((TextUtils.isEmpty(value_string)) && (TextUtils.isEmpty(percent_string))) {
                    bands = getCustomBands();
                    pannorama = getPresetCustomBands();
                } else {
                    if (!(TextUtils.isEmpty(value_string))) {
                        bands = parseBands(value_string, 10);
                    }
                    if (!(TextUtils.isEmpty(percent_string))) {
                        pannorama = parseBands(percent_string, 3);
                    }
                }
            }
            applyBands(bands, pannorama);
        }
    }

    public static boolean isHiFiMode() {
        return ConfigManager.getInstance().getViperSelection() == VIPER_MODE_HIFI_LIVE;
    }

    // Each channel uses one byte: bit 7 is the open flag, bits 0..6 the level; bits 48..51 hold the extra flag
    public static PanoramaSetting decodePanoramaSetting(long value) {
        // Example: a low byte of 178 gives flOpen true (178 & 128) and fl 50 (178 & 127); a
        // decoded setting always starts with change 0.
        return new PanoramaSetting(0, (((int) (value & 255)) & 128) > 0, ((int) (value & 255)) & 127, (((int) ((65280 & value) >> 8)) & 128) > 0, ((int) ((65280 & value) >> 8)) & 127, (((int) ((16711680 & value) >> 16)) & 128) > 0, ((int) ((16711680 & value) >> 16)) & 127, (((int) ((4278190080L & value) >> 24)) & 128) > 0, ((int) ((4278190080L & value) >> 24)) & 127, (((int) ((1095216660480L & value) >> 32)) & 128) > 0, ((int) ((1095216660480L & value) >> 32)) & 127, (((int) ((280375465082880L & value) >> 40)) & 128) > 0, ((int) ((280375465082880L & value) >> 40)) & 127, ((int) ((4222124650659840L & value) >> 48)) > 0);
    }

    /**
     * Inverse of decodePanoramaSetting, persisting the packed long. packField adds 128 to the
     * level instead of OR-ing it, so each level must stay in 0..127 or it spills into the flag bit
     * or the next channel; open fl 50 packs to 178 in bits 0..7.
     */
    public static void encodePanoramaSetting(PanoramaSetting panoramaSetting) {
        long value = (((((packField(panoramaSetting.flOpen, panoramaSetting.fl) | (packField(panoramaSetting.frOpen, panoramaSetting.fr) << 8)) | (packField(panoramaSetting.centerOpen, panoramaSetting.center) << 16)) | (packField(panoramaSetting.bassOpen, panoramaSetting.bass) << 24)) | (packField(panoramaSetting.rlOpen, panoramaSetting.rl) << 32)) | (packField(panoramaSetting.rrOpen, panoramaSetting.rr) << 40)) | ((panoramaSetting.extraOpen ? 1L : 0L) << 48);
        ConfigManager.getInstance().setPanoramaValue(value);
    }

    /**
     * Year is everything from bit 8 up and aging the low byte: 506930 gives year 1980 (506930 >>
     * 8) and aging 50 (506930 & 255); change starts at 0.
     */
    public static LPSetting decodeLPSetting(int value) {
        return new LPSetting(0, value >> 8, 255 & value);
    }

    /**
     * ORs aging into the low byte, so aging must stay in 0..255 to leave the year intact; 1980 and
     * 50 pack to 506880 | 50 = 506930.
     */
    public static void encodeLPSetting(LPSetting setting) {
        ConfigManager.getInstance().setLPValue((setting.year << 8) | setting.aging);
    }

    // Bits 0..7 rotate, bits 8..18 bass with bit 19 as its switch, bits 20..22 field with bit 23 as its switch
    public static Viper3DRotateSetting decodeViper3DRotate(int value) {
        boolean bassEnable;
        boolean fieldEnable;
        int field;
        // Example: 12109874 decodes to rotate 50, bass enabled at level 200, and field enabled at
        // level 3.
        int rotate = value & 255;
        int status = (1048320 & value) >> 8;
        if ((status & 2048) > 0) {
            bassEnable = true;
        } else {
            bassEnable = false;
        }
        int bass = status & 2047;
        // The masked level can reach 2047; anything above VIPER_3D_BASS_MAX is clamped, so 500
        // becomes 400.
        if (bass < 0) {
            bass = 0;
        } else if (bass > 400) {
            bass = 400;
        }
        status = (value & 15728640) >> 20;
        if ((status & 8) > 0) {
            fieldEnable = true;
        } else {
            fieldEnable = false;
        }
        // Three bits allow 0..7; levels 5..7 are clamped to VIPER_3D_FIELD_MAX, 4.
        field = status & 7;
        if (field < 0) {
            field = 0;
        } else if (field > 4) {
            field = 4;
        }
        return new Viper3DRotateSetting(rotate, bassEnable, bass, fieldEnable, field);
    }

    /**
     * Inverse of decodeViper3DRotate: rotate 50, bass 200 on and field 3 on give (11 << 20) |
     * (2248 << 8) | 50 = 12109874. Parts are OR-ed without masking, so rotate must stay in 0..255,
     * bass in 0..2047 and field in 0..7 or they overwrite neighbouring bits.
     */
    public static void encodeViper3DRotate(Viper3DRotateSetting setting) {
        int bassFlag = setting.bassEnable ? 1 : 0;
        int fieldFlag = setting.fieldEnable ? 1 : 0;
        ConfigManager.getInstance().setViper3DValue((((fieldFlag << 3) | setting.field) << 20) | (((bassFlag << 11) | setting.bass) << 8) | setting.rotate);
    }

    /**
     * Splits a -100..100 value into two gains that always sum to 1: positive values raise the
     * first (side) gain, negative values the second (center) gain. Examples: 60 gives 0.8 and 0.2,
     * -40 gives 0.3 and 0.7, 0 gives 0.5 each. Inputs outside the range give gains outside 0..1;
     * the third argument is fixed at 3.0.
     */
    public static void setAncientryValue(int value) {
        float r = 0.5f;
        float l;
        if (value > 0) {
            l = 0.5f + ((0.5f * (float) value) / 100.0f);
            r = 1.0f - l;
        } else if (value < 0) {
            r = 0.5f + ((0.5f * (float) value) / -100.0f);
            l = 1.0f - r;
        } else {
            l = 0.5f;
        }
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setAncientryValue: value=" + value + ", sidegain=" + l + ", centergain=" + r);
        }
        NewSongPlayerManager.getInstance().setSpeakerGains(l, r, 3.0f);
    }

    /**
     * True only when bit 7 is the highest set bit: 178 >> 7 is 1, but 384 >> 7 is 3, so a value
     * with any higher bit reports false even with bit 7 set, and negative values always report
     * false.
     */
    public static boolean isFlagSet(int value) {
        return (value >> 7) == 1;
    }

    /**
     * Change bit 1 pushes the four year-dependent player parameters, bit 2 pushes the aging level,
     * and bit 256 persists the setting through encodeLPSetting after the player calls.
     */
    public static void applyLPSetting(LPSetting setting) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setLP: setting=" + setting);
        }
        boolean saveFlag = (setting.change & 256) > 0;
        float fAge;
        if ((setting.change & 1) > 0) {
            float reverbGain = 0.0f;
            float tempoRatio = 1980.0f;
            float bandValue = 2010.0f;
            float eqGain = 78.0f;
            // Starting values are band 2010, tempo 1980, gain 78 and reverb 0, and each year
            // overrides some of them; 1960 only changes band to 1960 and reverb to -0.5, and an
            // unlisted year ends with band and tempo 2010, gain 78 and reverb 0.
            switch (setting.year) {
                case LPSetting.YEAR_1900:
                    eqGain = 50.0f;
                    bandValue = 1920.0f;
                    tempoRatio = 1900.0f;
                    reverbGain = -0.5f;
                    break;
                case LPSetting.YEAR_1930:
                    reverbGain = 0.6f;
                    bandValue = 1940.0f;
                    tempoRatio = 1930.0f;
                    break;
                case LPSetting.YEAR_1960:
                    bandValue = 1960.0f;
                    reverbGain = -0.5f;
                    break;
                case LPSetting.YEAR_1980:
                    reverbGain = 0.3f;
                    bandValue = 1990.0f;
                    break;
                case LPSetting.YEAR_2010:
                    reverbGain = -0.5f;
                    tempoRatio = 2010.0f;
                    break;
                default:
                    tempoRatio = 2010.0f;
                    break;
            }
            NewSongPlayerManager.getInstance().setEqBand(bandValue);
            NewSongPlayerManager.getInstance().setTempoRatio(tempoRatio);
            NewSongPlayerManager.getInstance().setEqGain(eqGain);
            NewSongPlayerManager.getInstance().setReverbGain(reverbGain);
        }
        if ((setting.change & 2) > 0) {
            // Aging is divided by 100, so 50 becomes 0.5, and that one number drives depth gain,
            // pitch ratio and reverb level.
            fAge = ((float) setting.aging) / 100.0f;
            NewSongPlayerManager.getInstance().setDepthGain(fAge);
            NewSongPlayerManager.getInstance().setPitchRatio(fAge);
            NewSongPlayerManager.getInstance().setReverbLevel(fAge);
        }
        if (saveFlag) {
            encodeLPSetting(setting);
        }
    }

    /**
     * Adds the given speakers to the player and returns the ids it reports back, which
     * applyArRoomSetting only logs.
     */
    public static int[] serializeSpeakers(ViperAREffect.SpeakerObject[] objects) {
        return NewSongPlayerManager.getInstance().addArSpeakers(ViperAREffect.speakerObjectsSerialize(objects));
    }

    /**
     * Bit 1 (scene change) replaces the current speakers with the scene's speakers for the
     * position; otherwise bit 2 (position change) keeps them and moves them. Both paths first push
     * the scene's three gains and flags when a scene is known, and bit 256 persists the scene id,
     * plus the position on the position path. With bits 1 and 2 both set only the scene path runs;
     * with neither, nothing happens.
     */
    public static void applyArRoomSetting(ARRoomSetting setting) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setARRoomSetting: setting=" + setting);
        }
        boolean saveFlag = (ARRoomSetting.getChange(setting) & 256) > 0;
        if ((ARRoomSetting.getChange(setting) & 1) > 0) {
            float[] gains = setting.getSceneGains();
            if (gains != null) {
                NewSongPlayerManager.getInstance().setSpeakerGains(gains[0], gains[1], gains[2], setting.getChangeFlags());
            }
            // Current speakers are collected by id and removed before the scene's speakers are
            // added.
            List<ViperAREffect.SpeakElement> speakElements = getSpeakElements();
            if (speakElements != null && !speakElements.isEmpty()) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "setARRoomSetting: change scene remove speakers count=" + speakElements.size());
                }
                int[] sids = new int[speakElements.size()];
                for (int index = 0; index < speakElements.size(); index++) {
                    sids[index] = speakElements.get(index).id;
                }
                NewSongPlayerManager.getInstance().removeSpeakers(sids);
            }
            int[] speakerIds = serializeSpeakers(setting.getSpeakerObjects());
            if (speakerIds != null && KGLog.DEBUG) {
                String speakerIdsString = String.valueOf(speakerIds[0]);
                for (int i = 1; i < speakerIds.length; i++) {
                    speakerIdsString = speakerIdsString + ", " + String.valueOf(speakerIds[i]);
                }
                KGLog.d(TAG, "setARRoomSetting: add speakerIds=" + speakerIdsString);
            }
            if (saveFlag) {
                ConfigManager.getInstance().setSceneId(ARRoomSetting.getSceneId(setting));
            }
        } else if ((ARRoomSetting.getChange(setting) & 2) > 0) {
            float[] speakerGains = setting.getSceneGains();
            if (speakerGains != null) {
                NewSongPlayerManager.getInstance().setSpeakerGains(speakerGains[0], speakerGains[1], speakerGains[2], setting.getChangeFlags());
            }
            List<ViperAREffect.SpeakElement> currents = getSpeakElements();
            ViperAREffect.SpeakerObject[] objs = setting.getSpeakerObjects();
            // Moving needs exactly as many current speakers as the scene defines; they are matched
            // by list order, so the i-th current id takes the i-th object's x, y and z.
            if (!currents.isEmpty() && objs != null && objs.length > 0 && currents.size() == objs.length) {
                ViperAREffect.SpeakerLocation[] locations = new ViperAREffect.SpeakerLocation[objs.length];
                String speakerIds = String.valueOf(currents.get(0).id);
                for (int i = 0; i < objs.length; i++) {
                    locations[i] = new ViperAREffect.SpeakerLocation();
                    locations[i].id = currents.get(i).id;
                    locations[i].x = objs[i].x;
                    locations[i].y = objs[i].y;
                    locations[i].z = objs[i].z;
                    if (i > 0) {
                        speakerIds = speakerIds + ", " + String.valueOf(currents.get(i).id);
                    }
                }
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "setARRoomSetting: location speakerIds=" + speakerIds);
                }
                applySpeakerLocations(locations);
            }
            if (saveFlag) {
                ConfigManager.getInstance().setSceneWithPosition(ARRoomSetting.getSceneId(setting), ARRoomSetting.getPosition(setting));
            }
        }
    }

    public static void disableViperPlaceholderCheck() {
    }

    /**
     * Custom EQ comes first: indices above 7 give the fixed custom label and 0..7 the built-in
     * name. With Viper on, custom mode returns the stored custom name and other modes their label;
     * with neither, null.
     */
    public static String getCurrentEffectName(Context context) {
        if (ConfigManager.getInstance().isCustomEqEnabled()) {
            int index = ConfigManager.getInstance().getPresetIndex();
            if (index > 7) {
                return "\u81ea\u5b9a\u4e49";
            }
            return getPresetName(index);
        }
        if (ConfigManager.getInstance().isViperEnabled()) {
            int mode = ConfigManager.getInstance().getViperSelection();
            if (mode == VIPER_MODE_CUSTOM) {
                return ConfigManager.getInstance().getCustomName();
            }
            return getViperModeName(mode);
        }
        return null;
    }

    public static void applySpeakerLocations(ViperAREffect.SpeakerLocation[] speakerLocations) {
        NewSongPlayerManager.getInstance().setSpeakerLocations(ViperAREffect.speakerLocationsSerialize(speakerLocations));
    }

    /**
     * Zero unless flag2 is set; the percentage is doubled, then doubled again when flag1 is also
     * set. Example: 50 with both flags gives 0.5 * 2 * 2 = 2.0, with only flag2 it gives 1.0.
     */
    public static float calcGainTwo(int coverFlag, boolean flag1, boolean flag2) {
        int i = 1;
        float f = 0.0f;
        if (flag2) {
            f = (((float) coverFlag) / 100.0f) * 2.0f;
            if (flag1) {
                i = 2;
            }
            f *= (float) i;
        }
        return f;
    }

    /**
     * calcGainTwo without the second doubling: 50 with the flag gives 1.0, any value without it
     * 0.0.
     */
    public static float calcGainOne(int option, boolean flag) {
        return (!flag) ? 0.0f : (((float) option) / 100.0f) * 2.0f;
    }

    /**
     * Sends the ten bands to setEqBands, then the first three panorama entries through
     * applyPanoramaSettings, so panorama needs at least three values; both arrays are logged
     * afterwards.
     */
    public static void applyBands(int[] bands, int[] panorama) {
        NewSongPlayerManager.getInstance().setEqBands(bands);
        applyPanoramaSettings(panorama[0], panorama[1], panorama[2]);
        logEqValues(bands);
        logBvValues(panorama);
    }

    /**
     * The first value drives setEqBand and is stored as the EQ preset, the second is only stored
     * as the EQ style, and the third drives setVoiceGain and is stored as the EQ index. Example:
     * {0, 39, 50} sets band 0 and voice gain 50 and stores preset 0, style 39, index 50.
     */
    public static void applyPanoramaSettings(int eqBand, int tempoRatio, int eqGain) {
        NewSongPlayerManager.getInstance().setEqBand((float) eqBand);
        NewSongPlayerManager.getInstance().setVoiceGain((float) eqGain);
        setEqPreset(ContextProvider.get().getContext(), eqBand);
        setEqStyle(ContextProvider.get().getContext(), tempoRatio);
        setEqIndex(ContextProvider.get().getContext(), eqGain);
    }

    /**
     * Keeps only bit 7 of flagBit and ORs in value: 200 with 5 gives 128 | 5 = 133, while 100 with
     * 5 gives 5.
     */
    public static int withValue(int flagBit, int value) {
        return (flagBit & FLAG_SET) | value;
    }

    /**
     * -129 has every bit set except bit 7, so 178 becomes 50.
     */
    public static int clearFlag(int flagBit) {
        return flagBit & -129;
    }

    public static int setFlag(int flagBit, boolean set) {
        if (set) {
            return flagBit | FLAG_SET;
        }
        return flagBit & -129;
    }

    /**
     * Adds rather than ORs: true with 50 gives 178, false with 50 gives 50.
     */
    public static long packField(boolean flag, int value) {
        return ((long) (flag ? FLAG_SET : 0)) + ((long) value);
    }

    /**
     * One display label per mode; VIPER_MODE_CUSTOM, VIPER_MODE_NONE and unknown values give null,
     * and getCurrentEffectName uses the stored custom name for custom mode instead.
     */
    public static String getViperModeName(int mode) {
        switch (mode) {
            case VIPER_MODE_CONCERT:
                return "\u6f14\u5531\u4f1a";
            case VIPER_MODE_ANCIENT:
                return "\u58f0\u4e50\u53e4\u98ce";
            case VIPER_MODE_VIRTUAL_ENV:
                return "\u865a\u62df\u73af\u5883";
            case VIPER_MODE_VINYL:
                return "\u9ed1\u80f6\u5531\u7247";
            case VIPER_MODE_PANORAMA:
                return "5.1\u5168\u666f";
            case VIPER_MODE_HIFI_LIVE:
                return "HiFi\u73b0\u573a";
            case VIPER_MODE_3D_ROTATE:
                return "3D\u65cb\u8f6c";
            case VIPER_MODE_LIVE:
                return "\u73b0\u573a";
            case VIPER_MODE_VOCAL:
                return "\u4eba\u58f0";
            case VIPER_MODE_ROCK:
                return "\u6447\u6eda";
            case VIPER_MODE_POP:
                return "\u6d41\u884c";
            case VIPER_MODE_PURE_VOCAL:
                return "\u7eaf\u51c0\u4eba\u58f0";
            case VIPER_MODE_SUPER_BASS:
                return "\u8d85\u91cd\u4f4e\u97f3";
            case VIPER_MODE_3D:
                return "3D\u4e3d\u97f3";
            default:
                return null;
        }
    }

    public static void applyViper3DRotate(Viper3DRotateSetting setting) {
    }

    /**
     * Carries one AR room change: change bits say what to apply, sceneId selects an ArScene, and
     * position picks the layout within it, from which gains, speaker objects and flags are all
     * read.
     */
    public static class ARRoomSetting {
        public static final int CHANGE_NONE = 0;
        public static final int CHANGE_SCENE = 1;
        public static final int CHANGE_POSITION = 2;
        public static final int CHANGE_ENABLED = 256;
        public int change;
        public String sceneId;
        public int position;
        public ArScene scene;

        public ARRoomSetting(int change, String sceneId, int position) {
            this.change = change;
            this.sceneId = sceneId;
            this.position = position;
            // The hash selects a candidate and equals confirms it; an unknown id, or one that only
            // shares a hash, leaves scene null. sceneId must not be null.
            switch (sceneId.hashCode()) {
                case -1857398272:
                    if (sceneId.equals(EQManager.SCENE_OPERAHOUSE)) {
                        scene = new OperaHouseScene();
                        return;
                    }
                    return;
                case -1212163917:
                    if (sceneId.equals(EQManager.SCENE_CONCERT)) {
                        scene = new ConcertScene();
                        return;
                    }
                    return;
                case 78709737:
                    if (sceneId.equals(EQManager.SCENE_GYMNASIUM)) {
                        scene = new GymnasiumScene();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }

        public static int getChange(ARRoomSetting setting) {
            return setting.change;
        }

        public static int getPosition(ARRoomSetting setting) {
            return setting.position;
        }

        public String toString() {
            return "ARRoomSetting{" + "change=" + change + ", sceneId='" + sceneId + '\'' + ", position=" + position + '}';
        }

        public static String getSceneId(ARRoomSetting setting) {
            return setting.sceneId;
        }

        /**
         * With no scene the flags are 0 and the two getters below return null; applyArRoomSetting
         * checks the gains for null before setting them.
         */
        public int getChangeFlags() {
            if (scene == null) {
                return 0;
            }
            return scene.getFlags();
        }

        public ViperAREffect.SpeakerObject[] getSpeakerObjects() {
            if (scene == null) {
                return null;
            }
            return scene.getSpeakerObjects(position);
        }

        public float[] getSceneGains() {
            if (scene == null) {
                return null;
            }
            return scene.getSceneGains(position);
        }
    }

    /**
     * Unpacked panorama value: six channel levels, each 0..127 with its own open flag, plus the
     * extra switch; the change constants are single bits, so several can be combined.
     */
    public static class PanoramaSetting {
        public static final int CHANGE_NONE = 0;
        public static final int CHANGE_FL = 1;
        public static final int CHANGE_FR = 2;
        public static final int CHANGE_CENTER = 4;
        public static final int CHANGE_BASS = 8;
        public static final int CHANGE_RL = 16;
        public static final int CHANGE_RR = 32;
        public static final int CHANGE_EXTRA = 64;
        public static final int CHANGE_ALL = 65536;
        public int change;
        public int rl;
        public int fl;
        public int fr;
        public int center;
        public int bass;
        public int rr;
        public boolean flOpen;
        public boolean frOpen;
        public boolean centerOpen;
        public boolean bassOpen;
        public boolean rlOpen;
        public boolean rrOpen;
        public boolean extraOpen;

        public PanoramaSetting(int change, boolean flOpen, int fl, boolean frOpen, int fr, boolean centerOpen, int center, boolean bassOpen, int bass, boolean rlOpen, int rl, boolean rrOpen, int rr, boolean extraOpen) {
            this.change = change;
            this.flOpen = flOpen;
            this.fl = fl;
            this.frOpen = frOpen;
            this.fr = fr;
            this.centerOpen = centerOpen;
            this.center = center;
            this.bassOpen = bassOpen;
            this.bass = bass;
            this.rlOpen = rlOpen;
            this.rl = rl;
            this.rrOpen = rrOpen;
            this.rr = rr;
            this.extraOpen = extraOpen;
        }

        public String toString() {
            return "PanoramaSetting{" + "change=" + change + ", flOpen=" + flOpen + ", fl=" + fl + ", frOpen=" + frOpen + ", fr=" + fr + ", centerOpen=" + centerOpen + ", center=" + center + ", bassOpen=" + bassOpen + ", bass=" + bass + ", rlOpen=" + rlOpen + ", rl=" + rl + ", rrOpen=" + rrOpen + ", rr=" + rr + ", extraOpen=" + extraOpen + '}';
        }

        /**
         * The copy starts with CHANGE_NONE instead of this object's change value.
         */
        public PanoramaSetting copy() {
            return new PanoramaSetting(CHANGE_NONE, flOpen, fl, frOpen, fr, centerOpen, center, bassOpen, bass, rlOpen, rl, rrOpen, rr, extraOpen);
        }
    }

    /**
     * Unpacked 3D rotate value; change is not part of the packed form and stays 0 unless the
     * six-argument constructor or a caller sets it.
     */
    public static class Viper3DRotateSetting {
        public static final int CHANGE_ROTATE = 1;
        public static final int CHANGE_BASS = 2;
        public static final int CHANGE_FIELD = 4;
        public static final int CHANGE_FLAG = 1024;
        public int rotate;
        public boolean bassEnable;
        public int bass;
        public boolean fieldEnable;
        public int field;
        public int change;

        public Viper3DRotateSetting(int rotate, boolean bassEnable, int bass, boolean fieldEnable, int field) {
            this.rotate = rotate;
            this.bassEnable = bassEnable;
            this.bass = bass;
            this.fieldEnable = fieldEnable;
            this.field = field;
        }

        public Viper3DRotateSetting(int rotate, boolean bassEnable, int bass, boolean fieldEnable, int field, int change) {
            this.rotate = rotate;
            this.bassEnable = bassEnable;
            this.bass = bass;
            this.fieldEnable = fieldEnable;
            this.field = field;
            this.change = change;
        }

        public String toString() {
            return "Viper3DRotateSetting{" + "change=" + change + ", rotate=" + rotate + ", bassEnable=" + bassEnable + ", bass=" + bass + ", fieldEnable=" + fieldEnable + ", field=" + field + '}';
        }

        public Viper3DRotateSetting copy() {
            return new Viper3DRotateSetting(rotate, bassEnable, bass, fieldEnable, field);
        }

        /**
         * Compares the five packed fields only; change is ignored, as in hashCode and copy.
         */
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            Viper3DRotateSetting setting = (Viper3DRotateSetting) o;
            if (rotate != setting.rotate) {
                return false;
            }
            if (bassEnable != setting.bassEnable) {
                return false;
            }
            if (bass != setting.bass) {
                return false;
            }
            if (fieldEnable != setting.fieldEnable) {
                return false;
            }
            if (field != setting.field) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return (((((((rotate * 31) + (bassEnable ? 1 : 0)) * 31) + bass) * 31) + (fieldEnable ? 1 : 0)) * 31) + field;
        }
    }

    /**
     * Unpacked vinyl value: year selects the parameter set in applyLPSetting, and aging is divided
     * by 100 there before reaching the player.
     */
    public static class LPSetting {
        public static final int CHANGE_NONE = 0;
        public static final int CHANGE_YEAR = 1;
        public static final int CHANGE_AGING = 2;
        public static final int CHANGE_ENABLED = 256;
        public static final int YEAR_1900 = 1900;
        public static final int YEAR_1930 = 1930;
        public static final int YEAR_1960 = 1960;
        public static final int YEAR_1980 = 1980;
        public static final int YEAR_2010 = 2010;
        public int change;
        public int year;
        public int aging;

        public LPSetting(int change, int year, int aging) {
            this.change = change;
            this.year = year;
            this.aging = aging;
        }

        public String toString() {
            return "LPSetting{" + "change=" + change + ", year=" + year + ", aging=" + aging + '}';
        }

        public LPSetting copy() {
            return new LPSetting(0, this.year, this.aging);
        }

        /**
         * Ignores change, matching hashCode and copy.
         */
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            LPSetting setting = (LPSetting) o;
            if (this.year != setting.year) {
                return false;
            }
            if (this.aging != setting.aging) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return (this.year * 31) + this.aging;
        }
    }
}
