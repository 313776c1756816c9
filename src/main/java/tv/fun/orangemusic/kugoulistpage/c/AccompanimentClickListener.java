/*
 * Callback for a click on an Accompaniment item at a list position.
 */
package tv.fun.orangemusic.kugoulistpage.c;

import com.zaltatro.ultimatetv.entity.Accompaniment;

public interface AccompanimentClickListener {
    void onItemClick(Accompaniment item, int position);
}
