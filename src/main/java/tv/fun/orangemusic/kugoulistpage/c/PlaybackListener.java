package tv.fun.orangemusic.kugoulistpage.c;

public   interface PlaybackListener {

    void onAlbumClick();

    void onSingerClick();

    /**
     * Called with the collected state as it was before the click.
     */
    void onCollectClick(boolean isCollect);

}
