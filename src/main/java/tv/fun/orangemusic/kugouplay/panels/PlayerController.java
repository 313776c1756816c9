/*
 * Declares the playback commands panels issue, such as index-based play, list updates, seeking and
 * mode changes, plus queries for player state, current index and position.
 */
package tv.fun.orangemusic.kugouplay.panels;

import java.util.List;

public interface PlayerController {
   void playByIndex(int index);
   <T> void playList(List<T> songs, int index);
   <T> void updatePlayList(List<T> songs);
   void pause();
   void play();
   void next();
   void previous();
   void seekTo(int position);
   void setQuality(int quality);
   boolean isPlaying();
   void setPlayMode(int mode);
   int getPlayerState();
   int getCurPlayIndex();
   void setEffectMode(int mode);
   long getPlayPosition();
}
