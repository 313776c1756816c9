/*
 * Callback for a click on a Playlist item at a list position.
 */
package tv.fun.orangemusic.kugoulistpage.c;

import com.zaltatro.ultimatetv.entity.Playlist;

public interface PlaylistClickListener {
    void onItemClick(Playlist item, int position);
}
