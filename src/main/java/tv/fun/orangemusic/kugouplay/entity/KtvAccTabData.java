/*
 * Describes the tabs of the accompaniment list panel, each a type code plus a label, and supplies
 * the colors and backgrounds shared by those tabs. getKtvAccTabs builds the two tabs, while the
 * static style getters return the same values whichever tab asks.
 */
package tv.fun.orangemusic.kugouplay.entity;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import tv.fun.orangemusic.kugouplay.R;

public class KtvAccTabData {
    public static int TO_SING_TAB = 1;
    public static int SUNG_TAB = 2;

    private String tabName;
    /**
     * 1：待唱tab
     * 2：已唱tab
     */
    private int tabType;

    /**
     * Returns a new mutable list on each call, built as an anonymous ArrayList subclass, with the
     * TO_SING_TAB entry (label 已点) before the SUNG_TAB entry (label 已唱).
     */
    public static List<KtvAccTabData> getKtvAccTabs() {
        return new ArrayList<KtvAccTabData>() {
            {
                add(new KtvAccTabData(TO_SING_TAB, "已点"));
                add(new KtvAccTabData(SUNG_TAB, "已唱"));
            }
        };
    }

    public KtvAccTabData() {
    }

    public KtvAccTabData(int tabType, String tabName) {
        this.tabType = tabType;
        this.tabName = tabName;
    }

    public String getTabName() {
        return tabName;
    }

    public int getTabType() {
        return tabType;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public static int getFocusColor() {
        // Color.parseColor reads #AARRGGBB, so this is opaque black; the normal color below is
        // white at half alpha.
        return Color.parseColor("#FF000000");
    }

    public static int getNormalColor() {
        return Color.parseColor("#80ffffff");
    }

    public static int getSelectColor() {
        return Color.parseColor("#3CFF02");
    }

    public static int getFocusBgResId() {
        return R.drawable.ktv_menu_tab_bg;
    }

    public static int getNormalBgResId() {
        return R.color.transparent;
    }
}
