/*
 * Receives focus-gained and focus-lost events from SearchListTvTabIndicator tabs.
 */
package tv.fun.orangemusic.kugousearch.search.widget;

public interface TabFocusListener {
    void onTabFocused();
    void onTabUnfocused();
}
