package tv.fun.orangemusic.kugoulistpage.c;

import tv.fun.orangemusic.kugoulistpage.fragment.BaseLPDataLoadFragment;

public interface FragmentDataListener {
    
    /**
     * Reports the fragment the pager made for its first page and that page's tab type.
     */
    void onFragmentLoaded(BaseLPDataLoadFragment fragment, int tabType);
}
