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
    private VodSongsFragment vodSongsFragment;
    private Fragment currentFragment;

    public KtvVodSongPanel(@NonNull Context context) {
        this(context, null);
    }

    public KtvVodSongPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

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
                vodFragment.refresh();
            }
        }
    }

    private void hideFragment(Fragment fragment) {
        if (fragment == null || !fragment.isAdded())
            return;
        if (getContext() instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.hide(fragment);
            ft.commitAllowingStateLoss();
            if (vodFragment == fragment)
                vodFragment.onHidden();
        }
    }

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
            StatReporter.getInstance().clickOrder("62");
            RouteNavigator.getKugouKtvWxaService().open(getContext());
            if (getKtvPlayer() != null) {
                getKtvPlayer().getPanelManager().hideAllPanels();
            }
        });

        binding.ktvAccVodSearchBtn.setOnClickListener(v -> {
            StatReporter.getInstance().clickOrder("61");
            RouteNavigator.openSearch(getContext(), "");
            if (getKtvPlayer() != null) {
                getKtvPlayer().getPanelManager().hideAllPanels();
            }
        });
        vodFragment = new VodFragment();
        vodFragment.setPlayer(getKtvPlayer());
        vodFragment.setOnVodFragmentListener(new VodFragment.OnVodFragmentListener() {
            @Override
            public void onBack() {
                hide();
            }

            @Override
            public void onSingerSelected(Singer singer) {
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
    public void onSeekTo(int pos) {
    }

    @Override
    public void onDurationChanged(int duration) {
    }

    @Override
    public void onPositionChanged(int pos) {
    }

    @Override
    public void onBuffering() {
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onStop() {
        if (currentFragment != null) {
            if (currentFragment == vodFragment) {
                vodFragment.reset();
            } else if (currentFragment == vodSongsFragment) {
                removeFragment(vodSongsFragment);
                showFragment(vodFragment);
                if (vodFragment != null)
                    vodFragment.reset();
            }
        }
    }

    @Override
    public void hide() {
        super.hide();
        if (getKtvPlayer() != null) {
            getKtvPlayer().setPlayerViewFullScreen();
        }
        if (vodFragment != null) {
            vodFragment.onHidden();
        }
    }

    @Override
    public void show(Object data) {
        if (getKtvPlayer() != null) {
            getKtvPlayer().setPlayerViewWindowScreen();
        }
        super.show(data);
        if (currentFragment == vodSongsFragment) {
            hideFragment(vodSongsFragment);
            showFragment(vodFragment);
        }
        if (vodFragment != null)
            vodFragment.refresh();
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onPanelTypeChanged(PanelType type, boolean detached) {
    }

    @Override
    public PanelType getType() {
        return PanelType.KTV_VOD_SONG;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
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
