/*
 * Hosts KTV song ordering in one frame that holds either a VodFragment created once in initViews
 * or a VodSongsFragment rebuilt for each chosen singer. currentFragment records which one was last
 * shown, and back presses, show and onLoadStart use it to decide what to do. Fragment changes go
 * through the activity's support FragmentManager and happen only when the context is a
 * FragmentActivity. Showing the panel puts the player in window mode and resumes VodFragment;
 * hiding it restores full screen and pauses VodFragment.
 */
package tv.fun.orangemusic.kugouplay.panels.ktv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zaltatro.ultimatetv.entity.Singer;

import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugouplay.databinding.PanelKtvVodSongBinding;
import tv.fun.orangemusic.kugouplay.panels.PanelType;

public class KtvVodSongPanel extends KtvBasePanel<PanelKtvVodSongBinding> {

    private VodFragment vodFragment;
    /**
     * Replaced on every singer selection; it stays null until the first one.
     */
    private VodSongsFragment vodSongsFragment;
    /**
     * Set only by showFragment, so it tracks the last fragment brought forward, not the last one
     * hidden.
     */
    private Fragment currentFragment;

    public KtvVodSongPanel(@NonNull Context context) {
        this(context, null);
    }

    public KtvVodSongPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Skips null or never-added fragments. commitAllowingStateLoss lets the removal go through
     * even after the activity has saved its state, where a plain commit would throw.
     */
    private void removeFragment(Fragment fragment) {
        if (fragment == null || !fragment.isAdded())
            return;
        if (getContext() instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(fragment);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Adds the fragment into ktvAccVodFrame the first time and afterwards only shows it.
     * onViewResumed is called only for an already-added VodFragment, because a newly added one is
     * just starting its own lifecycle.
     */
    private void showFragment(Fragment fragment) {
        if (fragment == null)
            return;
        if (getContext() instanceof FragmentActivity) {
            currentFragment = fragment;
            FragmentManager fragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            boolean added = fragment.isAdded();
            if (!added) {
                ft.add(binding.ktvAccVodFrame.getId(), fragment);
            } else {
                ft.show(fragment);
            }
            ft.commitAllowingStateLoss();
            if (added && fragment == vodFragment) {
                vodFragment.onViewResumed();
            }
        }
    }

    /**
     * Hides an added fragment without removing it. When that fragment is VodFragment it also gets
     * onViewPaused, so it stays in sync with being off screen.
     */
    private void hideFragment(Fragment fragment) {
        if (fragment == null || !fragment.isAdded())
            return;
        if (getContext() instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.hide(fragment);
            ft.commitAllowingStateLoss();
            if (vodFragment == fragment)
                vodFragment.onViewPaused();
        }
    }

    /**
     * Removes any previous songs list before building one for the new singer, so at most one is
     * attached. Its listener closes the list, brings back VodFragment and hides the panel.
     */
    private void showSongs(Singer singer) {
        if (singer == null)
            return;
        removeFragment(vodSongsFragment);
        vodSongsFragment = VodSongsFragment.newInstance(singer);
        vodSongsFragment.setPlayer(getKtvPlayer());
        vodSongsFragment.setOnVodSongsFragmentListener(() -> {
            removeFragment(vodSongsFragment);
            showFragment(vodFragment);
            hide();
        });
        showFragment(vodSongsFragment);
    }

    @Override
    public void initViews() {
        super.initViews();
        binding.ktvAccVodPhoneBtn.setOnClickListener(v -> {
            StatReporter.getInstance().reportClickType("62");
            RouteNavigator.getKugouKtvWxaService().launchWxa(getContext());
            if (getKtvPlayer() != null) {
                // After leaving for the launched screen, every visible panel is dismissed through
                // the player's panel manager.
                getKtvPlayer().getPanelManager().dismissVisiblePanels();
            }
        });

        binding.ktvAccVodSearchBtn.setOnClickListener(v -> {
            StatReporter.getInstance().reportClickType("61");
            RouteNavigator.openSearch(getContext(), "");
            if (getKtvPlayer() != null) {
                getKtvPlayer().getPanelManager().dismissVisiblePanels();
            }
        });
        // Created once here and shown straight away, which makes it currentFragment before any
        // user action.
        vodFragment = new VodFragment();
        vodFragment.setPlayer(getKtvPlayer());
        vodFragment.setOnVodFragmentListener(new VodFragment.OnVodFragmentListener() {
            @Override
            public void onAccPlayed() {
                hide();
            }

            @Override
            public void onSingerSelected(Singer singer) {
                // VodFragment is hidden rather than removed, so it keeps its state for when the
                // songs list closes.
                hideFragment(vodFragment);
                showSongs(singer);
            }
        });
        showFragment(vodFragment);
    }

    @Override
    public void onPlay() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onPlayModeChanged(int playMode) {
    }

    @Override
    public void onPlayerStateChanged(int state) {
    }

    @Override
    public void onProgress(int pos) {
    }

    @Override
    public void onPlayEnd() {
    }

    @Override
    public void onPrepared() {
    }

    /**
     * When a new load starts, the song list is reloaded. If a singer's songs are on screen, they
     * are dropped first and VodFragment comes back; when nothing has been shown yet, nothing
     * happens.
     */
    @Override
    public void onLoadStart() {
        if (currentFragment != null) {
            if (currentFragment == vodFragment) {
                vodFragment.resetAndReload();
            } else if (currentFragment == vodSongsFragment) {
                removeFragment(vodSongsFragment);
                showFragment(vodFragment);
                if (vodFragment != null)
                    vodFragment.resetAndReload();
            }
        }
    }

    @Override
    public void hide() {
        super.hide();
        if (getKtvPlayer() != null) {
            // Restores full-screen playback, which is the opposite of the window mode set in show.
            getKtvPlayer().setPlayerViewFullScreen();
        }
        if (vodFragment != null) {
            vodFragment.onViewPaused();
        }
    }

    @Override
    public void show(Object data) {
        if (getKtvPlayer() != null) {
            getKtvPlayer().setPlayerViewWindowScreen();
        }
        super.show(data);
        // If the panel was left on a songs list, that list is hidden and VodFragment is shown, so
        // reopening always starts from the main list.
        if (currentFragment == vodSongsFragment) {
            hideFragment(vodSongsFragment);
            showFragment(vodFragment);
        }
        if (vodFragment != null)
            vodFragment.onViewResumed();
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onPanelStateChanged(PanelType type, boolean detached) {
    }

    @Override
    public PanelType getType() {
        return PanelType.KTV_VOD_SONG;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is handled on key up only. While a songs list is current, it is removed,
        // VodFragment is restored and the event is consumed; otherwise default handling applies.
        if (KeyEvent.ACTION_UP == event.getAction() && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            if (currentFragment == vodSongsFragment) {
                removeFragment(vodSongsFragment);
                showFragment(vodFragment);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
