/*
 * Supplies named easing curves: each constant builds a BaseEasingMethod for a given duration, and
 * its calculate maps elapsed time t, start value b, total change c and duration d to the eased
 * value.
 */
package tv.fun.orange.common.anim.bounce;

/**
 * The easing curves EasingAnimators can apply.
 */
public enum Skill {
    BounceEaseOut {
        @Override
        public BaseEasingMethod getMethod(float duration) {
            return new BaseEasingMethod(duration) {
                @Override
                protected float calculate(float t, float b, float c, float d) {
                    // Four falling parabolas, each bounce lower than the one before.
                    t /= d;
                    if (t < 1 / 2.75f) {
                        // 7.5625 is 2.75 squared, so at t/d = 1/2.75 the first arc reaches exactly
                        // c. Example: with b=0, c=100 and t/d=0.2 this gives 7.5625*0.04*100 =
                        // 30.25.
                        return c * (7.5625f * t * t) + b;
                    } else if (t < 2 / 2.75f) {
                        t -= 1.5f / 2.75f;
                        return c * (7.5625f * t * t + 0.75f) + b;
                    } else if (t < 2.5f / 2.75f) {
                        t -= 2.25f / 2.75f;
                        return c * (7.5625f * t * t + 0.9375f) + b;
                    }
                    t -= 2.625f / 2.75f;
                    // At t/d=1 this gives 7.5625*(0.125/2.75)^2 + 0.984375 = 0.015625 + 0.984375 =
                    // 1, so the curve ends exactly at b+c.
                    return c * (7.5625f * t * t + 0.984375f) + b;
                }
            };
        }
    };

    public abstract BaseEasingMethod getMethod(float duration);
}
