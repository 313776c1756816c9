/*
 * Binds one KtvMenu entry to per-instance state: whether it currently uses its reverse label and
 * icons, and an optional accompaniment. The static builders produce the contents of the two menu
 * tabs, and between them every KtvMenu constant appears in exactly one list, each in default
 * state.
 */
package tv.fun.orangemusic.kugouplay.entity;

import com.zaltatro.ultimatetv.entity.Accompaniment;

import java.util.ArrayList;
import java.util.List;

public class KtvMenuData {

    /**
     * Creates an entry in default state with no accompaniment; acc stays null until setAcc is
     * called.
     */
    public static KtvMenuData defaultData(KtvMenu menu) {
        KtvMenuData ktvMenuData = new KtvMenuData();
        ktvMenuData.isReversed = false;
        ktvMenuData.menuType = menu;
        return ktvMenuData;
    }

    private boolean isReversed;
    private KtvMenu menuType;
    private Accompaniment acc;

    public KtvMenuData() {
    }

    public Accompaniment getAcc() {
        return acc;
    }

    public KtvMenu getMenuType() {
        return menuType;
    }

    public boolean isReversed() {
        return isReversed;
    }

    public void setAcc(Accompaniment acc) {
        this.acc = acc;
    }

    public void setMenuType(KtvMenu menuType) {
        this.menuType = menuType;
    }

    public void setReversed(boolean reversed) {
        isReversed = reversed;
    }

    /**
     * Returns a new list on each call holding the eight control entries in fixed order, from play
     * through to the to-sing list.
     */
    public static List<KtvMenuData> getControllerTab() {
        return new ArrayList<KtvMenuData>() {
            {
                add(KtvMenuData.defaultData(KtvMenu.PLAY_ITEM));
                add(KtvMenuData.defaultData(KtvMenu.ACC_ITEM));
                add(KtvMenuData.defaultData(KtvMenu.CUT_ITEM));
                add(KtvMenuData.defaultData(KtvMenu.RESTART_ITEM));
                add(KtvMenuData.defaultData(KtvMenu.FAV_ITEM));
                add(KtvMenuData.defaultData(KtvMenu.LISTEN_ITEM));
                add(KtvMenuData.defaultData(KtvMenu.VOD_ITEM));
                add(KtvMenuData.defaultData(KtvMenu.TO_SING_ITEM));
            }
        };
    }

    /**
     * Returns a new list holding only the microphone purchase and feedback entries.
     */
    public static List<KtvMenuData> getOtherTab() {
        return new ArrayList<KtvMenuData>() {
            {
                add(KtvMenuData.defaultData(KtvMenu.BUY_ITEM));
                add(KtvMenuData.defaultData(KtvMenu.FEEDBACK_ITEM));
            }
        };
    }
}
