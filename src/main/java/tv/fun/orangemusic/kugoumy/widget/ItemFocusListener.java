/*
 * Callbacks that SettingItemView fires when its designated top or bottom option gains focus.
 */
package tv.fun.orangemusic.kugoumy.widget;

public interface ItemFocusListener {
    void onTopFocused();
    void onBottomFocused();
}
