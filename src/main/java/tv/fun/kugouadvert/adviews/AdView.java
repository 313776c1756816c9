/*
 * Abstract FrameLayout base for ad views. It keeps an ad item and a listener, and subclasses
 * supply the steps for preparing, starting playback and reporting the end of exposure. The host
 * registers an AdViewListener to hear when the ad is shown, about per-second ticks and about
 * dismissal.
 */
package tv.fun.kugouadvert.adviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.fun.kugouadvert.bean.AdItemBean;

public abstract class AdView extends FrameLayout {
    public AdViewListener getListener() {
        return listener;
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    protected AdViewListener listener;



    public AdView(@NonNull Context context) {
        super(context);
    }

    public AdView(@NonNull Context context, AdItemBean adData) {
        super(context);
        this.adItem = adData;
    }

    public AdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * These are package-private, so only classes in this package, such as the hosting dialog, can
     * drive a view through these steps.
     */
    abstract void prepareView();
    abstract void startPlayback();

    abstract void reportExploreEnd();



    protected AdItemBean adItem;


    public interface AdViewListener {
        void onAdShown(AdItemBean adData);

        void onTick(int time);

        void onAdDismissed();
    }
}
