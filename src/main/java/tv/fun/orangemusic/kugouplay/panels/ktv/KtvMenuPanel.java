/*
 * A KTV menu panel that pairs a tab layout with a switcher of child views, keeping the visible
 * child in step with the selected tab index held in currentTab. initViews wires the QR code
 * callback, hands the player to the switcher and installs the tabs, whose select listener swaps
 * children. show and hide move the lyric margin, set auto-hide and return to the controller tab.
 * Playback callbacks refresh the switcher's play item and accompaniment, and the QR view is
 * released when the panel leaves the window.
 */
package tv.fun.orangemusic.kugouplay.panels.ktv;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.ultimatetv.widgets.qrcode.KtvWxaQRCodeView;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orangemusic.kugouplay.R;
import tv.fun.orangemusic.kugouplay.databinding.PanelKtvMenuBinding;
import tv.fun.orangemusic.kugouplay.entity.KtvMenu;
import tv.fun.orangemusic.kugouplay.entity.KtvMenuTab;
import tv.fun.orangemusic.kugouplay.entity.KtvMenuTabData;
import tv.fun.orangemusic.kugouplay.panels.PanelType;
import tv.fun.orangemusic.kugouplay.player.ktv.KtvPlayer;

public class KtvMenuPanel extends KtvBasePanel<PanelKtvMenuBinding> {

    /**
     * Index of the child shown in the switcher; it starts at -1 so that the first selection of any
     * index, including 0, passes the reselect check in the tab listener.
     */
    private int currentTab = -1;

    private final String logTag = "KtvMenuPanel";

    public KtvMenuPanel(@NonNull Context context) {
        this(context, null);
    }

    public KtvMenuPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Looks up the controller tab's index in the adapter, then shows that child, records it and
     * selects the tab; it does nothing when the adapter is not yet set or the controller tab is
     * absent (index below 0).
     */
    private void resetCurTab() {
        if (binding.ktvMenuTabLayout.getAdapter() != null) {
            int controllerTabIdx = binding.ktvMenuTabLayout.getAdapter().indexOfTab(KtvMenuTab.CONTROLLER);
            Log.d(logTag, "resetCurTab controllerTabIdx=" + controllerTabIdx);
            if (controllerTabIdx >= 0) {
                binding.ktvMenuSwitcher.showChild(controllerTabIdx);
                currentTab = controllerTabIdx;
                binding.ktvMenuTabLayout.setSelect(KtvMenuTab.CONTROLLER);
            }
        }
    }


    @Override
    public void onPlay() {
        // The switcher gets the panel's visibility so it can refresh its play item for the new
        // play state.
        binding.ktvMenuSwitcher.updatePlayItem(isVisible());
    }

    @Override
    public void onPause() {
        binding.ktvMenuSwitcher.updatePlayItem(isVisible());
    }

    @Override
    public void onPlayEnd() {
    }

    @Override
    public void onPrepared() {
        KtvPlayer ktvPlayer = getKtvPlayer();
        if (ktvPlayer != null) {
            // Once the media is prepared, the switcher shows the accompaniment reported by the
            // play manager.
            binding.ktvMenuSwitcher.setAccompaniment(ktvPlayer.getPlayManager().getCurAcc());
        }
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public boolean isAutoHideByDefault() {
        return true;
    }

    @Override
    public void hide() {
        super.hide();
        if (getKtvPlayer() != null) {
            // Zero margins undo the bottom lyric margin that show applies while the menu covers
            // the screen.
            getKtvPlayer().setLyricMargins(0, 0, 0, 0);
        }
        restoreAutoHide();
        resetCurTab();
    }

    @Override
    public void onReset() {

    }

    @Override
    protected void onDetachedFromWindow() {
        binding.ktvMenuVodQrcode.release();
        super.onDetachedFromWindow();
    }

    @Override
    public void onPanelStateChanged(PanelType type, boolean detached) {
    }

    @Override
    public void show(Object data) {
        // Already showing: only keep the panel from hiding by itself
        if (isVisible() && data instanceof String
                && "noAutoHide".equals(data)) {
            stopAutoHideTimer();
            setAutoHide(false);
            return;
        }
        if (getKtvPlayer() != null) {
            getKtvPlayer().setLyricMargins(0, 0, 0,
                    ResourceCache.getDimenPixelSize(R.dimen.dimen_220px));
        }
        // Auto-hide is on only when show gets data. With null data the panel stays up, and the
        // delayed selection below focuses the play item rather than the to-sing item.
        setAutoHide(data != null);
        super.show(data);
        resetCurTab();
        // Posting with zero delay runs the selection in a later main-thread message, after
        // super.show and the tab reset in this call have finished.
        GlobalApplication.getInstance().getMainHandler().postDelayed(() -> binding.ktvMenuSwitcher.setSelectForController(data == null
                ? KtvMenu.PLAY_ITEM : KtvMenu.TO_SING_ITEM), 0);
    }

    @Override
    public PanelType getType() {
        return PanelType.KTV_MENU;
    }

    @Override
    public void initViews() {
        super.initViews();
        binding.ktvMenuVodQrcode.setCallback(new KtvWxaQRCodeView.Callback() {
            @Override
            public void bindSuccess() {
            }

            @Override
            public void loadError(int errCode, String errMsg) {
                Log.d(logTag, "qrcode loadError i=" + errCode + "" + errMsg);
            }

            @Override
            public void onQRCodeExpired() {
                // An expired code is reloaded at once, so the code on screen stays usable without
                // user action.
                binding.ktvMenuVodQrcode.reloadQRCode();
            }

            @Override
            public void onQRCodeDisplay() {
            }
        });
        binding.ktvMenuSwitcher.setPlayer(getKtvPlayer());
        binding.ktvMenuTabLayout.setTabs(KtvMenuTabData.getTabs());
        // Selecting the tab that is already current is ignored; any other index updates currentTab
        // and switches the child with the same index.
        binding.ktvMenuTabLayout.getAdapter().addSelectListener((view, baseViewHolder2, i) -> {
            if (currentTab == i) {
                return;
            }
            currentTab = i;
            binding.ktvMenuSwitcher.showChild(i);
        });
    }
}
