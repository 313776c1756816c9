/*
 * Ties the reflective effect wrapper to the platform Virtualizer class.
 */
package app.mv.effect;

public class VirtualizerEffect extends AudioEffectWrapper {

    public VirtualizerEffect(int priority, int audioSessionID) {
        super("android.media.audiofx.Virtualizer", priority, audioSessionID);
    }

}
