/*
 * Extends the support text view so that each marquee restart can be observed and its remaining
 * repeat count reported. setMarqueeListener stores the listener. It also uses reflection on the
 * platform TextView's private marquee object to replace that object's restart frame callback with
 * restartCallback. When the callback runs, it checks that the marquee status is running,
 * decrements the repeat limit, tells the listener, and restarts the marquee itself with the new
 * limit.
 */
package tv.fun.orangemusic.kugouplay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Choreographer;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class KtvTextView extends AppCompatTextView {

    private String TAG = KtvTextView.class.getSimpleName();

    public interface MarqueeListener {
        public void onRepeat(int limit);
    }

    private MarqueeListener marqueeListener;
    /**
     * Runs in place of the marquee's own restart callback. Any reflection failure, such as a
     * private field that is not found, is printed and the restart is skipped.
     */
    private final Choreographer.FrameCallback restartCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            try {
                Field field = Class.forName("android.widget.TextView").getDeclaredField("mMarquee");
                if (field != null) {
                    field.setAccessible(true);
                    Object marquee= field.get(KtvTextView.this);
                    if (marquee != null) {
                        Field fieldState = marquee.getClass().getDeclaredField("mStatus");
                        if (fieldState != null) {
                            fieldState.setAccessible(true);
                            if ((byte)fieldState.get(marquee) == STATE_RUNNING) {
                                Field fieldLimit = marquee.getClass().getDeclaredField("mRepeatLimit");
                                fieldLimit.setAccessible(true);
                                int limit = (int) fieldLimit.get(marquee);
                                // A non-negative limit counts down, e.g. 3 becomes 2 before the
                                // listener and start see it. A negative limit, which the platform
                                // uses for endless repeat, passes through unchanged.
                                if(limit >= 0) {
                                    limit -= 1;
                                }
                                if(marqueeListener != null){
                                    marqueeListener.onRepeat(limit);
                                }

                                Method startMethod = marquee.getClass().getDeclaredMethod("start", int.class);
                                startMethod.setAccessible(true);
                                startMethod.invoke(marquee, limit);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The callback is installed only if the view has already created its marquee object. Called
     * earlier, the listener is stored but restartCallback is never installed, so no repeats are
     * reported.
     */
    public void setMarqueeListener(MarqueeListener l){
        marqueeListener = l;
        try {
            Field field = Class.forName("android.widget.TextView").getDeclaredField("mMarquee");
            if (field != null) {
                field.setAccessible(true);
                Object marquee = field.get(this);
                if (marquee != null) {
                    Field fieldState = marquee.getClass().getDeclaredField("mStatus");
                    if (fieldState != null) {
                        fieldState.setAccessible(true);
                    }
                    Field callbackState = marquee.getClass().getDeclaredField("mRestartCallback");
                    if (callbackState != null) {
                        callbackState.setAccessible(true);
                        callbackState.set(marquee, restartCallback);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final byte STATE_STOPPED = 0;
    private static final byte STATE_STARTING = 1;
    /**
     * Compared with the marquee's private status byte to decide whether the restart goes ahead.
     */
    private static final byte STATE_RUNNING = 2;


    public KtvTextView(Context context) {
        super(context);
    }

    public KtvTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


}
