/*
 * Lists the player's panel kinds, each holding a fixed integer code from 1 to 10 that getType
 * returns.
 */
package tv.fun.orangemusic.kugouplay.panels;

public enum PanelType {
    LOADING(1),
    SEEK_BAR(2),
    MENU(3),
    PLAY_LIST(4),
    TIP(5),
    MV_LOADING(6),

    KTV_FLOAT(7),
    KTV_MENU(8),
    KTV_ACC_LIST(9),
    KTV_VOD_SONG(10);

    int type;

    PanelType(int type){
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
