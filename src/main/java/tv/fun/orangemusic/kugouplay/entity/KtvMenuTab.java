/*
 * Names the two top-level karaoke menu tabs, the control console and other functions, and gives
 * both the same focus, normal and selected text colors plus the same focus and normal backgrounds.
 */
package tv.fun.orangemusic.kugouplay.entity;

import android.graphics.Color;

import tv.fun.orangemusic.kugouplay.R;

public enum KtvMenuTab {
    CONTROLLER("控制台"),
    OTHERS("其他功能");

    private String name;

    KtvMenuTab(String name) {
        this.name = name;
    }

    public int getFocusColor() {
        return Color.parseColor("#FF000000");
    }

    public int getNormalColor() {
        return Color.parseColor("#80ffffff");
    }

    public int getSelectColor() {
        return Color.parseColor("#3CFF02");
    }

    public String getName() {
        return name;
    }

    public int getFocusBgResId() {
        return R.drawable.ktv_menu_tab_bg;
    }

    public int getNormalBgResId() {
        return R.color.transparent;
    }
}
