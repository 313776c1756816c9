package tv.fun.orangemusic.kugoulistpage.c;

import tv.fun.orangemusic.kugoulistpage.fragment.BaseLPDataLoadFragment;

public interface FragmentDataListener {
    
    /**
     * Reports which fragment finished loading and how many items it received.
     */
    void onFragmentLoaded(BaseLPDataLoadFragment fragment, int dataCount);
}
