/*
 * Describes one menu option: an int mode code, an icon resource, a title and whether VIP is
 * required.
 */
package tv.fun.orangemusic.kugouplay.entity;

public class MenuItemData {
    public int iconResId;
    public int mode;
    public String title;

    public boolean needVip;

    /**
     * Sets needVip to false.
     */
    public MenuItemData(int mode, int iconResId, String title) {
        this(mode, false, iconResId, title);
    }

    public MenuItemData(int mode, boolean needVip, int iconResId, String title) {
        this.mode = mode;
        this.needVip = needVip;
        this.iconResId = iconResId;
        this.title = title;
    }
}
