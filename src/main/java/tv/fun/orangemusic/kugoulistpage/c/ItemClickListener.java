/*
 * Click callback with one onItemClick overload per entity type, each given the item and its
 * position. Java picks the overload from the static type of the argument, so passing a bare null
 * literal would not compile because the call is ambiguous.
 */
package tv.fun.orangemusic.kugoulistpage.c;

import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.Album;
import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.entity.Playlist;
import com.zaltatro.ultimatetv.entity.Song;

public interface ItemClickListener {
    void onItemClick(Accompaniment accompaniment,int position);
    void onItemClick(Song song,int position);
    void onItemClick(Mv mv,int position);
    void onItemClick(Album album,int position);
    void onItemClick(Playlist albumItem,int position);
}
