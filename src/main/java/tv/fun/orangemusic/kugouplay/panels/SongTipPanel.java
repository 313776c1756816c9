/*
 * A tip panel that returns true from skipsManagerState and hides on its own by default. When
 * shown, its menu hint is hidden if the menu panel is visible and shown otherwise. Every player
 * callback it implements is left empty.
 */
package tv.fun.orangemusic.kugouplay.panels;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.fun.orangemusic.kugouplay.databinding.PanelSongTipBinding;

public class SongTipPanel extends BasePanel<PanelSongTipBinding> {

    /**
     * Both shorter constructors chain to the three-argument one, passing null attributes and style
     * 0.
     */
    public SongTipPanel(@NonNull Context context){
        this(context,null);
    }

    public SongTipPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SongTipPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initViews() {

    }

    @Override
    public boolean skipsManagerState(){
        return true;
    }

    @Override
    public PanelType getType() {
        return PanelType.TIP;
    }

    @Override
    public boolean isAutoHideByDefault(){
        return true;
    }

    @Override
    public void showDefault() {
        super.showDefault();
        // Found through the base class; a null result counts as not visible, so the hint is shown.
        BasePanel panel = getPanel(PanelType.MENU);
        if(panel != null && panel.isVisible()) {
            binding.menuTip.setVisibility(View.GONE);
        }else{
            binding.menuTip.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onReset() {

    }

    @Override
    public void onPanelStateChanged(PanelType name, boolean visible) {

    }

    @Override
    public void onProgress(int position) {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onPlayEnd() {

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onPlayModeChanged(int mode) {

    }

    @Override
    public void onPlayerStateChanged(int state) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onPlay() {

    }
}
