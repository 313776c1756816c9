/*
 * Singleton song player on top of BasePlayer2. Every change of current song goes through
 * setCurrentSong into loadSong. loadSong stops the player, broadcasts the song, updates the media
 * session, then plays an existing local file or fetches the url on an io thread, and
 * loadGeneration drops answers to superseded requests. The overridden prepared, play, pause,
 * completion and error events keep audio focus, the becoming-noisy receiver, the session state and
 * auto-next in step. Effect setters reach the backend only through CoreEffectController and do
 * nothing otherwise.
 */
package app.ktv.player.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import app.audio.focus.AudioFocusManager;
import app.audio.focus.BecomingNoisyHandler;
import app.audio.focus.PlaybackAttributes;
import app.cache3.ConfigManager;
import app.headset.HeadsetActions;
import app.headset.HeadsetDispatcher;
import app.headset.HeadsetListener;
import app.ktv.audio.BasePlayer2;
import app.ktv.audio.PlaybackEventAdapter;
import app.media.convert.NativePlayerBackend;
import app.media.convert.PlayerContextLite;
import app.net.api.SongUrlApi;
import app.player.effect.CustomEffect;
import app.player.effect.Effect;
import app.player.effect.EffectManager;
import app.player.effect.core.CoreEffectController;
import app.player.effect.core.NoOpEffectController;

import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.constant.TvIntent;
import com.zaltatro.ultimatetv.entity.CustomEffectParams;
import com.zaltatro.ultimatetv.entity.SongUrl;
import com.zaltatro.ultimatetv.framework.entity.KGMusic;
import com.zaltatro.ultimatetv.framework.service.entity.KGMusicWrapper;
import com.zaltatro.ultimatetv.util.BroadcastUtil;
import com.zaltatro.ultimatetv.util.KGLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The SDK's song player: the play queue with its modes, loading each song's url in the chosen
 * quality, auto-next, audio focus, becoming-noisy and headset keys, the media session and the
 * sound effects.
 */
public class NewSongPlayerManager extends BasePlayer2<KGMusicWrapper> {
    public static final String TAG = "NewSongPlayerManager";
    /**
     * Id under which registerCustomEffect puts the CustomEffect into the EffectManager.
     */
    public static final int EFFECT_CUSTOM = 10;
    /** Error extras the SDK reports for a song that can't be played, or a failed url request. */
    public static final int ERROR_NO_RIGHT = 2009;
    /**
     * Extra sent by dispatchError when the url request itself throws.
     */
    public static final int ERROR_NETWORK = 2100;

    /**
     * volatile so the double-checked getInstance never sees a half-built object. release clears
     * it, so the next getInstance builds a fresh player.
     */
    private static volatile NewSongPlayerManager instance;

    public final EffectManager effectManager;
    public final AudioFocusManager focusManager;
    public final BecomingNoisyHandler noisyHandler;
    public final PlaybackManager playbackManager = new PlaybackManager();
    /**
     * The chosen quality, as an index into the six urls in onSongUrl; -1 means use the configured
     * default.
     */
    public int quality = -1;
    /**
     * The quality actually playing: the local file's quality, the index chooseQuality picked, or
     * -2 for a trial clip.
     */
    public int playQuality = -1;
    /**
     * True only while a trial url plays. Every loadSong resets it, and dispatchCompletion checks
     * it.
     */
    public boolean trial = false;
    public boolean autoNextOnError = false;
    public boolean multiChannel = false;
    /**
     * Set when focus change 0 arrives during playback. A later change 1 then calls play, which
     * clears it.
     */
    public boolean resumeOnFocusGain = false;
    /**
     * Bumped by every cancelLoad. A url answer is used only if the generation it captured still
     * matches.
     */
    public int loadGeneration = 0;
    /**
     * True from loadSong until prepared or error; play checks it so it doesn't start a second load
     * of the same song.
     */
    public boolean loading = false;
    /**
     * The pending url request; cancelLoad disposes and clears it.
     */
    public Disposable urlRequest;

    public final HeadsetListener headsetListener;

    /**
     * Hands headset-control broadcasts to HeadsetDispatcher, which calls the headsetListener added
     * in the constructor.
     */
    public final BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            HeadsetDispatcher.getInstance().dispatchHeadsetIntent(intent);
        }
    };

    public static NewSongPlayerManager getInstance() {
        // The unlocked first check keeps the usual path free of locking. The second check under
        // the lock stops two threads from both constructing.
        if (instance == null) {
            synchronized (NewSongPlayerManager.class) {
                if (instance == null) {
                    instance = new NewSongPlayerManager();
                }
            }
        }
        return instance;
    }

    public NewSongPlayerManager() {
        super();
        // A NativePlayerBackend gets CoreEffectController and anything else gets
        // NoOpEffectController. Only the former lets the effect setters below act, through core().
        if (player.getPlayer() instanceof NativePlayerBackend) {
            effectControl = new CoreEffectController((NativePlayerBackend) player.getPlayer());
        } else {
            effectControl = new NoOpEffectController((PlayerContextLite) player.getPlayer());
        }
        effectManager = new EffectManager(this);
        focusManager = new AudioFocusManager(context, handler, new AudioFocusManager.FocusCallback() {
            @Override
            public void onFocusChanged(int focusChange) {
                onAudioFocusChanged(focusChange);
            }

            @Override
            public void onVolumeChanged(float multiplier) {
                if (player != null) {
                    // Ducking multiplies the base volume, so the base volume itself stays
                    // unchanged when focus returns.
                    player.setVolume(volume * multiplier);
                }
            }
        });
        focusManager.setAudioAttributes(new PlaybackAttributes.Builder().setUsage2(PlaybackAttributes.USAGE_MEDIA)
                .setContentType2(PlaybackAttributes.CONTENT_TYPE_MUSIC).build());
        // When audio becomes noisy, playback pauses; dispatchPlay and dispatchPause turn this
        // receiver on and off.
        noisyHandler = new BecomingNoisyHandler(context, handler, () -> pausePlayback(true));
        headsetListener = new HeadsetListener(context) {
            @Override
            public void onHeadsetIntent(Intent intent) {
                // The command extra picks play, pause, stop, toggle, next or previous, and any
                // other value is ignored.
                String command = intent.getStringExtra(HeadsetActions.EXTRA_COMMAND);
                if (HeadsetActions.COMMAND_PLAY.equals(command)) {
                    onHeadsetPlay(intent);
                } else if (HeadsetActions.COMMAND_PAUSE.equals(command)) {
                    onHeadsetPause(intent);
                } else if (HeadsetActions.COMMAND_STOP.equals(command)) {
                    onHeadsetStop(intent);
                } else if (HeadsetActions.COMMAND_TOGGLE_PAUSE.equals(command)) {
                    onHeadsetToggle(intent);
                } else if (HeadsetActions.COMMAND_NEXT.equals(command)) {
                    next();
                } else if (HeadsetActions.COMMAND_PREVIOUS.equals(command)) {
                    previous();
                }
            }

            @Override
            public void onHeadsetPlay(Intent intent) {
                play();
            }

            @Override
            public void onHeadsetPause(Intent intent) {
                pause();
            }

            @Override
            public void onHeadsetStop(Intent intent) {
                stop();
            }

            @Override
            public void onHeadsetToggle(Intent intent) {
                if (isPlaying()) {
                    pause();
                } else {
                    play();
                }
            }
        };
        // release undoes both registrations, though it does so by clearing every listener of the
        // dispatcher.
        HeadsetDispatcher.getInstance().addListener(headsetListener);
        BroadcastUtil.registerReceiver(headsetReceiver, new IntentFilter(HeadsetActions.ACTION_HEADSET_CONTROL));
        playbackManager.init();
    }

    @Override
    public String getThreadName() {
        return "NewSongPlayerManager:playback";
    }

    public void addPlayerListener(PlaybackEventAdapter listener) {
        setPlayStateListener(listener);
    }

    public void removePlayerListener(PlaybackEventAdapter listener) {
        removePlayStateListener(listener);
    }

    private static List<KGMusicWrapper> wrap(List<KGMusic> songs) {
        List<KGMusicWrapper> list = new ArrayList<>();
        if (songs != null) {
            for (KGMusic song : songs) {
                if (song != null) {
                    list.add(new KGMusicWrapper(song));
                }
            }
        }
        return list;
    }

    private void notifyQueueChanged(boolean notify) {
        if (notify) {
            BroadcastUtil.sendBroadcast(new Intent(TvIntent.ACTION_PLAY_QUEUE_MODIFIED));
        }
    }

    /** Replaces the queue and loads the song at index; it starts when autoStart is set. */
    public void playList(List<KGMusic> songs, int index, boolean notify, boolean autoStart) {
        // wrap drops null songs before the queue is replaced.
        List<KGMusicWrapper> list = wrap(songs);
        queue.set(list, index);
        notifyQueueChanged(notify);
        // Auto-play is set before setCurrentSong because loadSong's playSource reads it through
        // isAutoPlay.
        setAutoPlay(autoStart);
        KGMusicWrapper song = queue.getCurrent();
        // If the queue has no current song after set, nothing loads.
        if (song != null) {
            setCurrentSong(song);
        }
    }

    /** Puts the songs right after the current one; with play the first of them plays now. */
    public void insertAndPlay(List<KGMusic> songs, boolean play) {
        List<KGMusicWrapper> list = wrap(songs);
        if (play) {
            // insertPlay has to leave the first inserted song current, since the current song is
            // then loaded and started.
            queue.insertPlay(list);
            setAutoPlay(true);
            KGMusicWrapper song = queue.getCurrent();
            if (song != null) {
                setCurrentSong(song);
            }
        } else {
            // Without play the songs go right after the current index, and the song playing now
            // continues.
            queue.insert(list, queue.getCurrentIndex() + 1);
        }
        notifyQueueChanged(true);
    }

    public void enqueueSongs(List<KGMusic> songs, boolean notify) {
        // The notify flag goes to the queue and also decides the broadcast here.
        queue.append(wrap(songs), notify);
        notifyQueueChanged(notify);
    }

    public void insertSongs(List<KGMusic> songs, int position, boolean notify) {
        queue.insert(wrap(songs), position);
        notifyQueueChanged(notify);
    }

    /** Removes one song; removing the current one moves on to the song now at its place. */
    public void removeQueueItem(int index) {
        // Read before removal, because afterwards the current index may point at another song.
        boolean current = index == queue.getCurrentIndex();
        if (!queue.remove(index)) {
            return;
        }
        notifyQueueChanged(true);
        if (current) {
            // The song the queue now reports as current is loaded. With none left, loading is
            // cancelled and playback stops.
            KGMusicWrapper song = queue.getCurrent();
            if (song != null) {
                setCurrentSong(song);
            } else {
                cancelLoad();
                stopPlayback(true);
                currentSong = null;
            }
        }
    }

    public void stopAndClearQueue() {
        // cancelLoad comes first, so a url answer arriving afterwards is dropped and can't restart
        // playback on an empty queue.
        cancelLoad();
        stopPlayback(true);
        queue.clear();
        currentSong = null;
        notifyQueueChanged(true);
    }

    @Override
    public void clearQueue() {
        stopAndClearQueue();
    }

    @Override
    public KGMusicWrapper getCurrentItem() {
        return queue.getCurrent();
    }

    @Override
    public String getCurrentPath() {
        // Read once into a local, so the null check and the call see the same song.
        KGMusicWrapper song = currentSong;
        return song != null ? song.getFilePath() : null;
    }

    public KGMusic getCurrentKGMusic() {
        // Falls back to the queue's current song when none has been loaded yet.
        KGMusicWrapper song = currentSong != null ? currentSong : queue.getCurrent();
        return song != null ? song.getKGMusic() : null;
    }

    @Override
    public void playSongWithDelay(Object streamInfo, long startMs, boolean autoPlay) {
        super.playSongWithDelay(streamInfo, startMs, autoPlay);
        // The base call gets streamInfo. Auto-play is then set and the current song reloads from
        // startMs.
        setAutoPlay(autoPlay);
        loadSong(currentSong, startMs);
    }

    /** Switching to a song loads it, from its local file or from its url. */
    @Override
    public void setCurrentSong(KGMusicWrapper song) {
        super.setCurrentSong(song);
        // Always reloads, even when the same song is set again.
        loadSong(song, 0);
    }

    /** Plays the current song again from startMs. */
    public void playFromPosition(long startMs) {
        KGMusicWrapper song = currentSong != null ? currentSong : queue.getCurrent();
        if (song != null) {
            currentSong = song;
            // prepared is cleared so that a play() during the reload takes the not-prepared path.
            prepared = false;
            loadSong(song, startMs);
        }
    }

    private void cancelLoad() {
        // Bumping the generation invalidates any answer already posted or still coming, even if
        // dispose is too late to stop it.
        loadGeneration++;
        if (urlRequest != null) {
            urlRequest.dispose();
            urlRequest = null;
        }
    }

    private void loadSong(final KGMusicWrapper song, final long startMs) {
        cancelLoad();
        if (song == null) {
            return;
        }
        // Captured after cancelLoad, so this request's answers count until the next load bumps the
        // counter.
        final int generation = loadGeneration;
        loading = true;
        trial = false;
        // The previous source stops before anything about the new song is broadcast or played.
        player.stop();
        KGMusic music = song.getKGMusic();
        Intent intent = new Intent(TvIntent.ACTION_PLAY_SONG_MODIFIED);
        intent.putExtra("kgmusic", music);
        BroadcastUtil.sendBroadcast(intent);
        updateMetadata(music);
        String path = song.getFilePath();
        // An existing local file wins over the network, and its stored quality becomes
        // playQuality.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            playQuality = song.getMusicQuality();
            playSource(path, startMs);
            return;
        }
        String songId = song.getSongId();
        if (TextUtils.isEmpty(songId)) {
            // A song with neither a local file nor an id is reported as error 1 with
            // ERROR_NO_RIGHT, which may trigger auto-next in dispatchError.
            dispatchError(1, ERROR_NO_RIGHT);
            return;
        }
        // The request runs on an io thread. Both outcomes are posted to handler, so player changes
        // happen on the handler's thread, and each checks its generation first.
        urlRequest = SongUrlApi.getSongUrl(songId, "").subscribeOn(Schedulers.io()).subscribe(
                response -> handler.post(() -> {
                    if (generation == loadGeneration) {
                        onSongUrl(song, response, startMs);
                    }
                }),
                throwable -> handler.post(() -> {
                    if (generation == loadGeneration) {
                        KGLog.e(TAG, "song url request failed: " + throwable);
                        dispatchError(-1, ERROR_NETWORK);
                    }
                }));
    }

    private void onSongUrl(KGMusicWrapper song, Response<SongUrl> response, long startMs) {
        SongUrl data = response.getData();
        if (!response.isSuccess() || data == null) {
            dispatchError(response.getCode(), ERROR_NO_RIGHT);
            return;
        }
        // This order fixes quality indexes 0 to 5, which quality, playQuality and chooseQuality
        // all use.
        String[] urls = {data.getSongUrl(), data.getSongUrlHq(), data.getSongUrlSq(), data.getSongUrlPq(),
                data.getSongUrlVq(), data.getSongUrlMq()};
        // A quality stored on the song, as setQuality does, beats the player-wide one.
        int wanted = song.getMusicQuality() >= 0 ? song.getMusicQuality() : getWantedQuality();
        int chosen = chooseQuality(urls, wanted);
        String url;
        if (chosen >= 0) {
            url = urls[chosen];
        } else if (!TextUtils.isEmpty(data.getTryUrl())) {
            url = data.getTryUrl();
            // -2 marks a trial clip in playQuality, distinct from -1 for unset.
            chosen = -2;
            trial = true;
        } else {
            // No full url and no trial url: the server's playable code becomes the what of the
            // error.
            dispatchError(data.getPlayableCode(), ERROR_NO_RIGHT);
            return;
        }
        playQuality = chosen;
        Intent intent = new Intent(TvIntent.ACTION_PLAY_SONG_INFO_MODIFIED);
        intent.putExtra("songInfo", data.toSongInfo());
        BroadcastUtil.sendBroadcast(intent);
        playSource(url, startMs);
    }

    /**
     * The wanted quality when it has a url, else the best one below it, else the lowest one above
     * it; -1 when there is no url at all.
     */
    public static int chooseQuality(String[] urls, int wanted) {
        // Clamps the wanted index into the array: with six urls, 9 becomes 5 and -1 becomes 0.
        int want = Math.max(0, Math.min(wanted, urls.length - 1));
        // Suppose urls exist only at 1 and 4. Wanted 3 scans down and returns 1. Wanted 0 finds
        // nothing at 0, so the upward scan returns 1.
        for (int q = want; q >= 0; q--) {
            if (!TextUtils.isEmpty(urls[q])) {
                return q;
            }
        }
        for (int q = want + 1; q < urls.length; q++) {
            if (!TextUtils.isEmpty(urls[q])) {
                return q;
            }
        }
        return -1;
    }

    private int getWantedQuality() {
        // A negative configured default is raised to 0, the first url.
        return quality >= 0 ? quality : Math.max(0, ConfigManager.getInstance().getDefaultSongQuality());
    }

    private void playSource(String source, long startMs) {
        setDataSource(source, startMs);
        // Whether prepare ends in playback or just readiness follows the auto-play flag.
        player.setPlayWhenReady(isAutoPlay());
        prepare();
    }

    public void setQuality(int quality) {
        this.quality = quality;
        KGMusicWrapper song = currentSong;
        if (song != null) {
            song.setMusicQuality(quality);
            // Position and playing state are read before loadSong stops the player. The reload
            // resumes at that position and auto-starts only if it was playing.
            long position = Math.max(0, getCurrentPosition());
            boolean wasPlaying = isPlaying();
            prepared = false;
            pendingAutoPlay = wasPlaying;
            loadSong(song, position);
        }
    }

    public int getPlayQuality() {
        return playQuality;
    }

    /** Starts or resumes; a song not loaded yet is loaded and starts once prepared. */
    @Override
    public void play() {
        // Without audio focus nothing starts, and resumeOnFocusGain stays as it was.
        if (!focusManager.requestFocus()) {
            return;
        }
        resumeOnFocusGain = false;
        // Not prepared: the song is marked to start once ready, and a load begins unless this same
        // song is already loading.
        if (!prepared) {
            KGMusicWrapper song = currentSong != null ? currentSong : queue.getCurrent();
            if (song == null) {
                return;
            }
            pendingAutoPlay = true;
            player.setPlayWhenReady(true);
            // Pressing play twice during one load: the second time song equals currentSong and
            // loading is true, so no new load starts.
            if (song != currentSong || !loading) {
                currentSong = song;
                loadSong(song, 0);
            }
            return;
        }
        super.play();
    }

    @Override
    public void start() {
        if (focusManager.requestFocus()) {
            super.start();
        }
    }

    private void onAudioFocusChanged(int focusChange) {
        // 1 counts as focus gained. Any other value pauses, and only 0 during playback arms the
        // resume.
        if (focusChange == 1) {
            if (resumeOnFocusGain) {
                resumeOnFocusGain = false;
                play();
            }
        } else {
            resumeOnFocusGain = focusChange == 0 && isPlaying();
            pausePlayback(true);
        }
    }

    @Override
    public void stopPlayback(boolean dispatch) {
        super.stopPlayback(dispatch);
        prepared = false;
        // Stopping gives up the noisy receiver and audio focus, and the media session shows
        // stopped at position 0.
        noisyHandler.setRegistered(false);
        focusManager.releaseFocus();
        playbackManager.setPlaybackPosition(PlaybackStateCompat.STATE_STOPPED, 0);
    }

    @Override
    public void dispatchPrepared() {
        loading = false;
        super.dispatchPrepared();
        // The active effect is started on every prepare, so it covers each new source.
        Effect active = effectManager.active;
        if (active != null) {
            active.start();
        }
    }

    @Override
    public void dispatchPlay() {
        // A start pending from play() or setQuality is settled once playing is reported.
        pendingAutoPlay = false;
        super.dispatchPlay();
        // The noisy receiver is registered only while playing.
        noisyHandler.setRegistered(true);
        playbackManager.setPlaybackPosition(PlaybackStateCompat.STATE_PLAYING, getPositionMs());
    }

    @Override
    public void dispatchPause() {
        super.dispatchPause();
        noisyHandler.setRegistered(false);
        playbackManager.setPlaybackPosition(PlaybackStateCompat.STATE_PAUSED, getPositionMs());
    }

    /** A trial clip's end is reported before the queue moves on. */
    @Override
    public void dispatchCompletion() {
        if (trial) {
            // The trial end is reported before the base completion, which may move the queue on.
            dispatchTrialPlayEnd();
        }
        super.dispatchCompletion();
    }

    /** With auto-next on error, listeners hear the next and current index and the queue moves on. */
    @Override
    public void dispatchError(int what, int extra) {
        // loading is cleared so that a later play() can start a fresh load of the same song.
        loading = false;
        super.dispatchError(what, extra);
        // With one song there is nowhere to go, so the error stands. The next index is read before
        // autoNext changes position.
        if (autoNextOnError && getQueueSize() > 1) {
            int current = getCurrentIndex();
            dispatchAutoNextOnError(queue.getNextIndex(), current);
            autoNext();
        }
    }

    private void updateMetadata(KGMusic music) {
        if (music == null) {
            return;
        }
        // The duration is multiplied by 1000 for the session, so getDuration is taken as seconds.
        playbackManager.setMetadata(new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, music.getSongId())
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, music.getSongName())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, music.getSingerName())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, music.getAlbumName())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, music.getDuration() * 1000L)
                .build());
    }

    public long getDurationMs() {
        // Negative durations clamp to 0.
        return Math.max(0, getDuration());
    }

    public long getPositionMs() {
        return Math.max(0, getCurrentPosition());
    }

    public void setAutoNextEnabled(boolean enabled) {
        autoNextEnabled = enabled;
    }

    /** The song queue's looping is its auto-next. */
    @Override
    public boolean isLooping() {
        // Auto-next stands in for looping, so the base class treats an auto-next queue as looping.
        return autoNextEnabled;
    }

    public void setAutoNextOnError(boolean enabled) {
        autoNextOnError = enabled;
    }

    public boolean isAutoNextOnError() {
        return autoNextOnError;
    }

    public void setMultiChannel(boolean enabled) {
        multiChannel = enabled;
    }

    public boolean isMultiChannel() {
        return multiChannel;
    }

    @Override
    public void release() {
        // The pending load is cancelled first so no posted answer restarts playback during
        // teardown. The active effect, focus, noisy receiver, headset hooks and media session are
        // then released before the base release.
        cancelLoad();
        effectManager.unregister(getEffectType());
        focusManager.detach();
        noisyHandler.setRegistered(false);
        // This removes every headset listener the dispatcher holds, not only this player's.
        HeadsetDispatcher.getInstance().clearListeners();
        BroadcastUtil.unregisterReceiver(headsetReceiver);
        playbackManager.release();
        super.release();
        synchronized (NewSongPlayerManager.class) {
            // The instance is cleared only if it is still this one, so releasing an older player
            // never drops a newer one.
            if (instance == this) {
                instance = null;
            }
        }
    }

    // Sound effects

    public int getEffectType() {
        return effectManager.getActiveId();
    }

    /** Opens an effect mode; 0 on success, 100 for an unknown mode. */
    public int applyEffectType(int type) {
        // The result is whatever EffectManager.activate returns.
        return effectManager.activate(type);
    }

    /** Closes an effect mode; false when it is unknown. */
    public boolean setEffectType(int type) {
        return effectManager.unregister(type);
    }

    public void registerCustomEffect(CustomEffectParams params) {
        effectManager.register(EFFECT_CUSTOM, new CustomEffect(params));
    }

    private CoreEffectController core() {
        // Null when the backend isn't native. The setters below then do nothing, and the getters
        // return null or -1.
        return effectControl instanceof CoreEffectController ? (CoreEffectController) effectControl : null;
    }

    public void setCommandSet(int command, int param1, int param2) {
        if (core() != null) {
            // The command and both parameters go to the core as they are.
            core().setV4aCommand(command, param1, param2);
        }
    }

    public void setEqBands(int[] bands) {
        if (core() != null) {
            core().setEqValues(bands);
        }
    }

    public void setSurroundEnabled(boolean enabled) {
        if (core() != null) {
            core().setSurroundEnabled(enabled);
        }
    }

    public void setBassBoostEnabled(boolean enabled) {
        if (core() != null) {
            core().setDynamicBassEnabled(enabled);
        }
    }

    public void setVocalCutEnabled(boolean enabled) {
        if (core() != null) {
            core().setClearVoiceEnabled(enabled);
        }
    }

    public void setHiFiEnabled(boolean enabled) {
        if (core() != null) {
            core().setVirtualizerEnabled(enabled);
        }
    }

    /** The vinyl engine: year, disc year, rpm, style and the ageing of warp, wear and dirt. */
    public void setEqBand(float year) {
        if (core() != null) {
            // Passes the value on as the vinyl year.
            core().setVinylYear(year);
        }
    }

    public void setTempoRatio(float discYear) {
        if (core() != null) {
            // Passes the value on as the vinyl disc year.
            core().setVinylDiscYear(discYear);
        }
    }

    public void setEqGain(float rpm) {
        if (core() != null) {
            // Passes the value on as the vinyl rpm.
            core().setVinylRpm(rpm);
        }
    }

    public void setReverbGain(float style) {
        if (core() != null) {
            // Passes the value on as the vinyl style.
            core().setVinylStyle(style);
        }
    }

    public void setHiResLevel(float warp) {
        if (core() != null) {
            // Passes the value on as the vinyl warp.
            core().setVinylWarp(warp);
        }
    }

    public void setDepthGain(float warp) {
        // Same effect as setHiResLevel: both set the vinyl warp.
        setHiResLevel(warp);
    }

    public void setPitchRatio(float wear) {
        if (core() != null) {
            // Passes the value on as the vinyl wear.
            core().setVinylWear(wear);
        }
    }

    public void setReverbLevel(float dirt) {
        if (core() != null) {
            // Passes the value on as the vinyl dirt.
            core().setVinylDirt(dirt);
        }
    }

    /** The balance, 0..100 with 50 in the middle. */
    public void setVoiceGain(float balance) {
        if (core() != null) {
            // The cast truncates, so 50.9 becomes 50.
            core().setVolumeBalance((int) balance);
        }
    }

    /** The side, centre and height gains of the isolate effect. */
    public void setSpeakerGains(float side, float center, float height) {
        if (core() != null) {
            // The three values go to the isolate effect in side, centre, height order.
            core().setIsolateCenterGain(side, center, height);
        }
    }

    /** The AR room's world gains and flags. */
    public void setSpeakerGains(float sound, float meter, float loss, int flags) {
        if (core() != null) {
            // The four arguments set the AR world, with flags as from ArScene.getFlags.
            core().setViperARWorld(sound, meter, loss, flags);
        }
    }

    public byte[] getArSpeakersStatus() {
        // Null without the core controller.
        return core() != null ? core().getViperARSpeakersStatus() : null;
    }

    /** Adds the serialized AR speakers and returns their ids. */
    public int[] addArSpeakers(byte[] speakers) {
        // Null without the core controller; otherwise the core's ids for the added speakers.
        return core() != null ? core().batchAddViperARSpeakers(speakers) : null;
    }

    public void setSpeakerLocations(byte[] locations) {
        if (core() != null) {
            core().batchSetViperARSpeakerLocations(locations);
        }
    }

    public void removeSpeakers(int[] ids) {
        if (core() != null) {
            core().batchRemoveViperARSpeakers(ids);
        }
    }

    /** The panorama (atmos) engine: ambient width, front width, overall gain and LFE crossover. */
    public void setAtmosAmbientWidth(float width) {
        if (core() != null) {
            core().setAtmosAmbientWidth(width);
        }
    }

    public void setAtmosFrontWidth(float width) {
        if (core() != null) {
            core().setAtmosFrontWidth(width);
        }
    }

    public int setAtmosOverallGain(float gain) {
        // -1 without the core controller; otherwise whatever the core returns.
        return core() != null ? core().setAtmosOverallGain(gain) : -1;
    }

    public void setCrossoverFrequency(float frequency) {
        if (core() != null) {
            // The LFE crossover is the core's atmos LFE frequency.
            core().setAtmosLfeFrequency(frequency);
        }
    }
}
