/*
 * Extends PlayerControl with a queue of items of type I: reading the current index, item and path,
 * choosing a play mode, adding, enqueuing or inserting items, moving by index, next, previous or
 * autoNext, and clearing the queue.
 */
package app.ktv.audio;

import app.playback.shuffle.PlaylistInfo;

import java.util.List;

public interface PlaylistControl<I> extends PlayerControl {
    int getPlayQueueSize();

    int getCurrentIndex();

    I getCurrentItem();

    String getCurrentPath();

    int getPlayMode();

    PlaylistInfo<I> getPlayQueue();

    void setPlayMode(int playMode);

    List<I> getQueue();

    int getQueueSize();

    void playByIndex(int index);

    void playSong(I item);

    void playSongWithDelay(I item, long position, boolean autoPlay);

    boolean addToQueue(List<I> queue);

    /**
     * Overload of addToQueue with an autoPlay flag; both forms report a boolean.
     */
    boolean addToQueue(List<I> queue, boolean autoPlay);

    void enqueue(List<I> items);

    void insertPlay(List<I> items);

    void next();

    void autoNext();

    void previous();

    void setCurrentIndex(int index);

    void clearQueue();

    void updateCurPlaySong(String songName, String singer, String imgUrl, String hashCode);
}
