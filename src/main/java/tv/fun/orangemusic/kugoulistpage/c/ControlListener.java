package tv.fun.orangemusic.kugoulistpage.c;

/**
 * The list menu's clear-all and delete clicks.
 */
public interface ControlListener {

    void onClearAllClick();
    void onDeleteClick();
}
