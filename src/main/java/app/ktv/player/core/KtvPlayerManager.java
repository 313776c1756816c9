/*
 * Extends PlayerManager with a second control path, player2, a NativeAudioEngine wrapped around
 * the base player's underlying player. Most setters forward their arguments to player2 only when
 * it is non-null and then return 0 whatever the engine did. Loading and preparing a source (stop,
 * reset, setDataSource, prepareAsync) still goes through the base class. The constructor reads
 * player directly, so the base class must already have created it.
 */
package app.ktv.player.core;

import app.ktv.audio.PlayerManager;

import com.zaltatro.ultimatetv.util.KGLog;

public class KtvPlayerManager extends PlayerManager
{
    public final String playerTag = "NewKtvPlayerManager";
    /**
     * Created once in the constructor; every forwarding method checks it for null before use.
     */
    public NativeAudioEngine player2;
    public void setOption(int option, boolean enabled)
    {
        if (this.player2 != null) {
            this.player2.setOption(option, enabled);
        }
    }

    /**
     * The returned 0 carries no result from the engine; callers cannot learn from it whether the
     * value was taken.
     */
    public int setAudioParam(int i)
    {
        if (this.player2 != null) {
            this.player2.setAudioParam(i);
        }
        return 0;
    }

    /**
     * A playing player is reset before player2 is attached to it.
     */
    public KtvPlayerManager()
    {
        if (player.isPlaying()) {
            player.reset();
        }
        // player2 and the base class drive the same object returned by getPlayer, so a setting
        // made through either one affects the same playback.
        player2 = new NativeAudioEngine(player.getPlayer());
    }

    public void playPath(String path)
    {
        // Order matters: the old source is stopped and reset, setupPlayer makes sure a player
        // exists, then the new path is set at offset 0 and prepared asynchronously.
        stop();
        reset();

        KGLog.d(playerTag, "play, path: " + path);

        setupPlayer();
        setDataSource(path, 0L);
        prepareAsync();
    }

    public void setRange(int startMs, int endMs)
    {
        if (this.player2 != null) {
            this.player2.setRange(startMs, endMs);
        }
    }

    public void setPlayerMode(int mode)
    {
        if (this.player2 != null) {
            this.player2.setPlayerMode(mode);
        }
    }

    public int clearPlayer()
    {
        if (this.player2 != null) {
            this.player2.clear();
        }
        return 0;
    }

    @Override
    public void release()
    {
        KGLog.d(playerTag, "release");
        // The base player is released first, then the engine that wraps it.
        super.release();
        if (this.player2 != null) {
            this.player2.release();
        }
    }

    public void initWakeLock()
    {
        if (this.player2 != null) {
            this.player2.initWakeLock();
        }
    }

    public int setParams4(int i, int i2, int i3, int i4)
    {
        if (this.player2 != null) {
            this.player2.setParams4(i, i2, i3, i4);
        }
        return 0;
    }

    public int setParams3(int i, int i2, int i3)
    {
        if (this.player2 != null) {
            this.player2.setParams3(i, i2, i3);
        }
        return 0;
    }

    public int setParam(int i)
    {
        if (this.player2 != null) {
            this.player2.setParam(i);
        }
        return 0;
    }

    public void setFlagged(int i, int i2, boolean z)
    {
        if (this.player2 != null) {
            this.player2.setFlagged(i, i2, z);
        }
    }

    public int setParams3b(int i, int i2, int i3)
    {
        if (this.player2 != null) {
            this.player2.setParams3b(i, i2, i3);
        }
        return 0;
    }

    public int setParams4b(int i, int i2, int i3, int i4)
    {
        if (this.player2 != null) {
            this.player2.setParams4b(i, i2, i3, i4);
        }
        return 0;
    }

    public int setSeekPosition(int position)
    {
        if (this.player2 != null) {
            // Two engine calls in a fixed order: the position is stored with setSeekPosition, then
            // applied with applySeekPosition.
            this.player2.setSeekPosition(position);
            this.player2.applySeekPosition(position);
        }
        return 0;
    }

    public void setIntArray(int[] iArr)
    {
        if (this.player2 != null) {
            this.player2.setIntArray(iArr);
        }
    }

    /**
     * alternate chooses the alternate setter, and flag is passed unchanged to whichever one is used.
     */
    public void setDoubleArray(double[] values, boolean flag, boolean alternate)
    {
        if (this.player2 != null) {
            if (alternate) {
                this.player2.setAlternateDoubleArray(values, flag);
            } else {
                this.player2.setDoubleArray(values, flag);
            }
        }
    }

    /**
     * Makes sure there is a player for the next source and that it starts once prepared.
     */
    private void setupPlayer()
    {
        // initPlayer(0) runs only when no player exists yet; otherwise the player kept through
        // stop and reset is reused.
        if (this.player == null) {
            initPlayer(0);
        }
        // Applied on every playPath call, so a change to autoPlay takes effect with the next path
        // loaded.
        this.player.setPlayWhenReady(this.autoPlay);
    }

    @Override
    public String getThreadName()
    {
        return playerTag + ":playback";
    }

    /** Whether the original vocal track plays (engine option 1). */
    public boolean trackState = false;

    public boolean getTrackState()
    {
        return this.trackState;
    }

    public void setTrackState(boolean original)
    {
        // The field is set before the engine call, so getTrackState returns the requested state
        // even when player2 is null and setOption does nothing.
        this.trackState = original;
        setOption(1, original);
    }

    public void setTone(int tone)
    {
        // Tone goes to the base class's setVoiceMoveStep, not to player2.
        setVoiceMoveStep(tone);
    }

    public int getPlayStatus()
    {
        // Returns the base getState unchanged.
        return getState();
    }
}
