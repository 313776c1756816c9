package tv.fun.orange.common.anim.bounce;

import android.animation.TypeEvaluator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An evaluator that eases a value over a duration: calculate(t, b, c, d) gives the value at time
 * t for start b, change c and duration d. Listeners see each value computed.
 */
public abstract class BaseEasingMethod implements TypeEvaluator<Number> {
    private final float duration;
    private final List<EasingListener> listeners = new ArrayList<>();

    public interface EasingListener {
        void onEased(float time, float value, float start, float change, float duration);
    }

    public BaseEasingMethod(float duration) {
        this.duration = duration;
    }

    public void addEasingListeners(EasingListener... easingListeners) {
        Collections.addAll(listeners, easingListeners);
    }

    @Override
    public Float evaluate(float fraction, Number startValue, Number endValue) {
        float t = duration * fraction;
        float b = startValue.floatValue();
        float c = endValue.floatValue() - b;
        float value = calculate(t, b, c, duration);
        for (EasingListener listener : listeners) {
            listener.onEased(t, value, b, c, duration);
        }
        return value;
    }

    protected abstract float calculate(float t, float b, float c, float d);
}
