/*
 * Callback for a click on a Song item at a list position.
 */
package tv.fun.orangemusic.kugoulistpage.c;

import com.zaltatro.ultimatetv.entity.Song;

public interface SongClickListener {
    void onItemClick(Song item, int position);
}
