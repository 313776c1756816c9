package tv.fun.orangemusic.kugouplay.ktv;

import android.view.View;

import com.zaltatro.ultimatetv.IUltimateKtvPlayer;
import com.zaltatro.ultimatetv.widgets.lyric.MvLyricView;
import com.zaltatro.ultimatetv.widgets.pitch.SongPointView;

/**
 * Karaoke player contract driven by PlayData2 objects, passed through either setPlayData or
 * playNext. seekTo takes milliseconds, while position and duration are read back as long values.
 */
public interface KtvPlayer2 {
    void start();

    void pause();

    void stop();

    void release();

    void playNext(PlayData2 data);

    void seekTo(int posMS);

    int getAccVolume();

    int getVoiceVolume();

    void setAccVolume(int vol);

    void setVoiceVolume(int vol);

    void setPlayData(PlayData2 playData);

    void setLooping(boolean looping);

    void setVideoSize(int w, int h);

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    boolean initPlayer(boolean withRecord);

    void restart();

    int getVideoWidth();

    int getVideoHeight();

    View getView();

    IUltimateKtvPlayer getPlayer();

    void setScreenMode(int mode);

    void setLyricView(MvLyricView v);

    void setPointView(SongPointView v);

    void setPlayerListener(PlayerListener listener);
}
