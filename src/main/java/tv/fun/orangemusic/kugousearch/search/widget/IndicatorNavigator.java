/*
 * Callbacks a navigator view gets from its indicator host: relayed pager events, data refreshes,
 * and attach and detach notices.
 */
package tv.fun.orangemusic.kugousearch.search.widget;

public interface IndicatorNavigator {

    void onPageScrolled(int position,float positionOffset,int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);


    void notifyDataSetChanged();

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();
}
