/*
 * Shared base for KTV panels. It lazily obtains the KtvPlayer from the panel manager, tracks
 * through bound whether the panel is shown, and supplies empty defaults for player callbacks so
 * subclasses override only those they use.
 */
package tv.fun.orangemusic.kugouplay.panels.ktv;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.List;

import tv.fun.orangemusic.kugouplay.panels.BasePanel;
import tv.fun.orangemusic.kugouplay.panels.PanelType;
import tv.fun.orangemusic.kugouplay.player.ktv.KtvPanelManager;
import tv.fun.orangemusic.kugouplay.player.ktv.KtvPlayer;

public abstract class KtvBasePanel<T extends ViewBinding> extends BasePanel<T> {

    /**
     * Set by show and cleared by hide. A subclass that overrides these without calling super
     * leaves it unchanged.
     */
    protected boolean bound;
    protected KtvPlayer ktvPlayer;
    protected boolean fullScreen;

    private void resolveKtvPlayer() {
        // Resolves only while ktvPlayer is null, so the first successful lookup is cached for the
        // panel's life. If the manager is not a KtvPanelManager, or its player is not a KtvPlayer,
        // the field stays null and the lookup is retried on the next call.
        if (ktvPlayer == null && panelManager instanceof KtvPanelManager) {
            KtvPanelManager ktvManager = (KtvPanelManager) panelManager;
            if (ktvManager.getPlayer() instanceof KtvPlayer) {
                ktvPlayer = (KtvPlayer) ktvManager.getPlayer();
            }
        }
    }

    @Override
    public void show(Object data) {
        super.show(data);
        bound = true;
    }

    @Override
    public void hide() {
        super.hide();
        bound = false;
    }

    @Override
    public void initViews() {
        resolveKtvPlayer();
    }

    /**
     * May return null; see resolveKtvPlayer.
     */
    protected KtvPlayer getKtvPlayer() {
        resolveKtvPlayer();
        return ktvPlayer;
    }

    public KtvBasePanel(@NonNull Context context) {
        this(context, null);
    }

    public KtvBasePanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onProgress(int positionMs) {
    }

    @Override
    public void onProgressChanged(int pos, int dur) {
    }

    @Override
    public void onPanelStateChanged(PanelType type, boolean grandParent) {
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onPlayModeChanged(int playMode) {
    }

    @Override
    public void onPlayerStateChanged(int state) {
    }

    @Override
    public void onMvSupportQualities(List<Integer> qualities) {
    }

    public void onAccLoadFinish() {
    }
}
