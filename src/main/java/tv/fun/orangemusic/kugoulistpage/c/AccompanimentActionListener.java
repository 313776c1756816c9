/*
 * Callback for an action on an Accompaniment at a list position; ACTION_1 to ACTION_4 are declared
 * here for the action code.
 */
package tv.fun.orangemusic.kugoulistpage.c;

import com.zaltatro.ultimatetv.entity.Accompaniment;

public interface AccompanimentActionListener {
    int ACTION_1 = 1;

    int ACTION_2 = 2;

    int ACTION_3 = 3;

    int ACTION_4 = 4;

    void onAccompanimentAction(Accompaniment accompaniment, int action, int position);
}
