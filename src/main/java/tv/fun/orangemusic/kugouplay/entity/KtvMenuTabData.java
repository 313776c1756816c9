/*
 * Wraps a KtvMenuTab as a settable tab item; getTabs returns a new list each call with CONTROLLER
 * before OTHERS.
 */
package tv.fun.orangemusic.kugouplay.entity;

import java.util.ArrayList;
import java.util.List;

public class KtvMenuTabData {
    private KtvMenuTab tabType;

    public static List<KtvMenuTabData> getTabs() {
        return new ArrayList<KtvMenuTabData>() {
            {
                add(new KtvMenuTabData(KtvMenuTab.CONTROLLER));
                add(new KtvMenuTabData(KtvMenuTab.OTHERS));
            }
        };
    }

    /**
     * Leaves tabType null until setTabType is called.
     */
    public KtvMenuTabData() {

    }

    public KtvMenuTabData(KtvMenuTab tab) {
        setTabType(tab);
    }

    public KtvMenuTab getTabType() {
        return tabType;
    }

    public void setTabType(KtvMenuTab tabType) {
        this.tabType = tabType;
    }
}
