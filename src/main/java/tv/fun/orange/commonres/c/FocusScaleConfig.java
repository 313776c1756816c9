/*
 * Shared focus animation constants: a 100 ms duration and four scale factors, from 1.04 to 1.4.
 */
package tv.fun.orange.commonres.c;

public class FocusScaleConfig {

    public static final float FOCUS_SCALE = 1.08f;
    public static final long ANIM_DURATION = 100L;
    public static final float FOCUS_SCALE_SMALL = 1.04f;
    public static final float FOCUS_SCALE_MEDIUM = 1.14f;
    public static final float FOCUS_SCALE_LARGE = 1.4f;
}
