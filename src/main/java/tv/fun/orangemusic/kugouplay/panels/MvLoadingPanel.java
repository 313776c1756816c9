/*
 * Loading overlay: show starts a spinner animation and hide stops it. The panel turns on
 * auto-hide, does not report its state to the panel manager, and hides itself when the player
 * resets, ends or starts playing. Every other player callback is ignored.
 */
package tv.fun.orangemusic.kugouplay.panels;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orangemusic.kugouplay.databinding.PanelMvLoadingBinding;

/**
 * Loading spinner. It auto-hides after 5 seconds, never changes panelManager state, and hides on
 * error, completion and play.
 */
public class MvLoadingPanel extends BasePanel<PanelMvLoadingBinding> {

    public MvLoadingPanel(@NonNull Context context) {
        this(context, null);
    }

    public MvLoadingPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MvLoadingPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning true makes attach set both the current and the default auto-hide flag, so show
     * starts the five-second hide timer.
     */
    @Override
    public boolean isAutoHideByDefault() {
        return true;
    }

    /**
     * Returning true keeps show and hide from calling panelManager.onPanelStateChanged.
     */
    @Override
    public boolean skipsManagerState() {
        return true;
    }

    @Override
    public void onReset() {
        hide();
    }

    @Override
    public void onPlayEnd() {
        hide();
    }

    @Override
    public void hide() {
        // The animation is stopped even when the panel was already hidden, because only
        // BasePanel.hide returns early.
        super.hide();
        binding.mvLoading.stopAnim();
    }

    @Override
    public void onPlay() {
        hide();
    }

    @Override
    public PanelType getType() {
        return PanelType.MV_LOADING;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void showDefault() {
        super.showDefault();
        // The animation start is posted to the main thread. It is posted even when show returned
        // early because the panel was already visible.
        GlobalApplication.getInstance().postMainImmediate(new Runnable() {
            @Override
            public void run() {
                binding.mvLoading.startAnim();
            }
        });

    }

    @Override
    public void onPlayerStateChanged(int state) {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onProgress(int absSeconds) {

    }

    @Override
    public void onPanelStateChanged(PanelType type, boolean visible) {

    }

    @Override
    public void onPlayModeChanged(int playMode) {

    }

    @Override
    public void onLoadStart() {

    }

}
