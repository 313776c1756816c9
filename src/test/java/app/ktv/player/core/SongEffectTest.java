package app.ktv.player.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.equalizer.EQManager;
import app.mv.effect.BassBoostEffect2;
import app.mv.effect.EffectSupport;
import app.mv.effect.EqualizerSettings;
import app.player.effect.core.CoreEffectController;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.IUltimateSongPlayer;
import com.zaltatro.ultimatetv.UltimateSongPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SongEffectTest {

    @Before
    public void setUp() {
        ContextProvider.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        NewSongPlayerManager.getInstance().release();
    }

    @Test
    public void effectModeSetsAndResetsTheEqualizer() {
        IUltimateSongPlayer player = UltimateSongPlayer.getInstance();
        CoreEffectController core = (CoreEffectController) NewSongPlayerManager.getInstance().getEffectController();

        assertEquals(IUltimateSongPlayer.EQ_MODE_OPEN_SUCCESS, player.openSoundEffect(IUltimateSongPlayer.EQ_MODE_DYNAMIC_BASS));
        assertEquals(IUltimateSongPlayer.EQ_MODE_DYNAMIC_BASS, player.getCurEffectMode());
        assertArrayEquals(EQManager.BANDS_HIFI, core.equalizer.values);
        assertTrue(core.equalizer.isEnabled());

        player.setEffectMode(IUltimateSongPlayer.EQ_MODE_NONE);
        assertEquals(IUltimateSongPlayer.EQ_MODE_NONE, player.getCurEffectMode());
        assertArrayEquals(EQManager.ZERO_BANDS, core.equalizer.values);
        assertFalse(core.equalizer.isEnabled());
    }

    @Test
    public void unknownModeFailsAndKeepsTheActiveOne() {
        IUltimateSongPlayer player = UltimateSongPlayer.getInstance();
        player.openSoundEffect(IUltimateSongPlayer.EQ_MODE_WYF);
        assertEquals(IUltimateSongPlayer.EQ_MODE_OPEN_FAILED_OTHER, player.openSoundEffect(42));
        assertEquals(IUltimateSongPlayer.EQ_MODE_WYF, player.getCurEffectMode());
        assertFalse(player.closeSoundEffect(42));
    }

    @Test
    public void equalizerSettingsAreCustomizedOnlyOffTheFlatBands() {
        EqualizerSettings settings = new EqualizerSettings();
        settings.setLevels(EQManager.ZERO_BANDS.clone());
        assertFalse(settings.isCustomized());
        settings.setLevels(EQManager.BANDS_ROCK.clone());
        assertTrue(settings.isCustomized());
    }

    @Test
    public void releaseTurnsOffThePlatformBassBoost() {
        EffectSupport.firstEffectFound = true;
        EffectSupport.firstEffectQualcomm = true;
        try {
            CoreEffectController core = (CoreEffectController) NewSongPlayerManager.getInstance().getEffectController();
            core.setBassStrength(50, true);
            BassBoostEffect2 bass = core.bassEffect;
            assertTrue(bass.getEnabled());

            core.release();
            assertFalse(bass.getEnabled());
        } finally {
            EffectSupport.firstEffectFound = false;
            EffectSupport.firstEffectQualcomm = false;
        }
    }
}
