/*
 * Scans the platform's installed audio effect descriptors and records, in static flags, whether
 * either of two target effect types is present and whether its implementor equals
 * QUALCOMM_IMPLEMENTOR. The list comes from invoking AudioEffect.queryEffects reflectively, and
 * each descriptor's type and implementor fields are also read by reflection. The getters only
 * report what earlier scans set, so queryEffects must run before they mean anything.
 */
package app.mv.effect;

import android.media.audiofx.AudioEffect;

import java.lang.reflect.Method;
import java.util.UUID;

public class EffectSupport {

    public final static String QUALCOMM_IMPLEMENTOR = "Qualcomm Technologies, Inc.";

    public final static int TYPE_ONE = 1;
    public final static String UUID_FIRST_EMPTY = "";
    public final static int TYPE_TWO = 2;
    public final static String UUID_SECOND_EMPTY = "";
    public final static int TYPE_THREE = 3;
    public final static int TYPE_FOUR = 4;

    public static boolean firstEffectFound = false;
    public static boolean secondEffectFound = false;
    public static boolean secondEffectQualcomm = false;
    public static boolean firstEffectQualcomm = false;

    public static boolean isFirstEffectFound() {
        return firstEffectFound;
    }

    public static boolean isSecondEffectFound() {
        return secondEffectFound;
    }

    public static boolean isQualcommEffectFound() {
        // True when either matched target effect came from the QUALCOMM_IMPLEMENTOR implementor.
        return firstEffectQualcomm || secondEffectQualcomm;
    }

    public static void queryEffects() {
        try {
            Class<?> effectClass = Class.forName("android.media.audiofx.AudioEffect");

            Method method = effectClass.getDeclaredMethod("queryEffects");
            AudioEffect.Descriptor[] effects = (AudioEffect.Descriptor[]) method.invoke(effectClass);

            for (int i = 0; i < effects.length; i++) {
                // Get all effects
                UUID type = (UUID) effects[i].getClass().getField("type").get(effects[i]);
                String implementor = (String) effects[i].getClass().getField("implementor").get(effects[i]);

                // The type UUID is lowercased before comparing; because of the else-if, a
                // descriptor counts for at most one target, with the first constant checked first.
                if (type.toString().toLowerCase().equals(UUID_FIRST_EMPTY)) {
                    firstEffectFound = true;
                    // Case-sensitive exact match on the implementor string.
                    if (implementor.equals(QUALCOMM_IMPLEMENTOR)) {
                        firstEffectQualcomm = true;
                    }
                } else if (type.toString().toLowerCase().equals(UUID_SECOND_EMPTY)) {
                    secondEffectFound = true;
                    if (implementor.equals(QUALCOMM_IMPLEMENTOR)) {
                        secondEffectQualcomm = true;
                    }
                }
            }
        } catch (Exception e) {
            // Flags set before a failure stay set, and this method only ever switches flags on, so
            // repeat scans add results without clearing old ones.
            e.printStackTrace();
        } catch (Error e) {
            // Linkage errors are caught as well, so no failure reaches the caller.
            e.printStackTrace();
        }
    }

}
