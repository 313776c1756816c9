package tv.fun.orangemusic.kugoulistpage.c;

public   interface PlaybackListener {

    void onPlay();

    void onPause2();

    /**
     * Called with the shuffle flag as it is after the change.
     */
    void onShuffleChanged(boolean shuffle);

}
