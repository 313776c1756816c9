/*
 * Ties the reflective effect wrapper to the platform BassBoost class.
 */
package app.mv.effect;

public class BassBoostEffect2 extends AudioEffectWrapper {

    public BassBoostEffect2(int priority, int audioSessionID) {
        super("android.media.audiofx.BassBoost", priority, audioSessionID);
    }

}
