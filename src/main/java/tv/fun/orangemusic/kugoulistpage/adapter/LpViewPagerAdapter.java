/*
 * Builds one page fragment per tab for a ViewPager2, choosing the fragment class from each tab's
 * type. Before returning a fragment it passes in the shared header view and the listeners, and
 * sets the tab's arguments. For the first page it also reports the new fragment to the default
 * callback. Each created fragment is kept by position so callers can reach it through getFragment,
 * which gives null for pages not yet created.
 */
package tv.fun.orangemusic.kugoulistpage.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.adapter.FragmentViewHolder;

import java.util.List;

import tv.fun.orangemusic.kugoulistpage.b.TabFragmentBean;
import tv.fun.orangemusic.kugoulistpage.c.EditStateListener;
import tv.fun.orangemusic.kugoulistpage.c.FragmentDataListener;
import tv.fun.orangemusic.kugoulistpage.c.ItemClickListener;
import tv.fun.orangemusic.kugoulistpage.fragment.BaseLPDataLoadFragment;
import tv.fun.orangemusic.kugoulistpage.fragment.BaseLPRecyclerviewFragment;
import tv.fun.orangemusic.kugoulistpage.fragment.LPCommonListFragment;
import tv.fun.orangemusic.kugoulistpage.fragment.LpAccListFragment;
import tv.fun.orangemusic.kugoulistpage.fragment.LpPurchasedAlbumFragment;
import tv.fun.orangemusic.kugoulistpage.fragment.LpPurchasedSongFragment;
import tv.fun.orangemusic.kugoulistpage.fragment.LpSongListFragment;

public class LpViewPagerAdapter extends FragmentStateAdapter {

    private List<TabFragmentBean> tabs;

    private ItemClickListener onListItemSelectedCall;
    private EditStateListener firstItemBindCallback;

    private FragmentDataListener defaultFragmentCallback;

    /**
     * Filled only by createFragment. A re-created page overwrites its entry, and nothing here
     * removes entries.
     */
    private SparseArray<BaseLPDataLoadFragment> fragments = new SparseArray<>();

    /**
     * Reaches only fragments created after setHeaderView; fragments that already exist keep their
     * state.
     */
    private View headerView;

    public LpViewPagerAdapter(@NonNull FragmentActivity fragmentActivity, List<TabFragmentBean> tabs) {
        super(fragmentActivity);
        this.tabs = tabs;
    }

    public void setHeaderView(View v){
        headerView = v;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        BaseLPRecyclerviewFragment fragment;
        // The tab type alone selects the fragment class; the tab name and type are also passed
        // into its constructor.
        final int fragmentType = tabs.get(position).getTabType();
        final String tabName = tabs.get(position).getTabName();
        switch (fragmentType){
            case 1:
            case 3:
            case 100:
                fragment = new LpSongListFragment(tabName, fragmentType);
                break;
            case 2:
            case 4:
            case 5:
            case 6:
            case 101:
                fragment = new LPCommonListFragment(tabName, fragmentType);
                break;
            case 7:
            case 104:
                fragment = new LpAccListFragment(tabName, fragmentType);
                break;
            case 105:
                fragment = new LpPurchasedSongFragment(tabName, fragmentType);
                break;
            case 106:
                fragment = new LpPurchasedAlbumFragment(tabName, fragmentType);
                break;
            default:
                // Any tab type not listed above throws when its page is created, so the tab list
                // may only contain these types.
                throw new IllegalStateException("Unexpected value: " + fragmentType);
        }
        if(headerView != null){
            fragment.setHeaderView(headerView);
        }
        // Listeners are handed over at creation time; setting them on the adapter afterwards does
        // not update existing fragments.
        fragment.setOnListItemSelectedCall(onListItemSelectedCall);
        fragment.setFirstItemBindCallback(firstItemBindCallback);
        // Fires only for page 0, and it runs before setArguments, so the callback receives the
        // fragment before its arguments are set.
        if(0 == position && defaultFragmentCallback != null){
            defaultFragmentCallback.onFragmentLoaded(fragment, fragmentType);
        }
        fragment.setArguments(tabs.get(position).getArgs());
        // Records the fragment so getFragment can return it by page position.
        fragments.put(position, fragment);
        return fragment;
    }

    public FragmentDataListener getDefaultFragmentCallback() {
        return defaultFragmentCallback;
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The tab type doubles as the view type, so pages with the same tab type share a view
        // type.
        return tabs.get(position).getTabType();
    }

    public void setDefaultFragmentCallback(FragmentDataListener defaultFragmentCallback) {
        this.defaultFragmentCallback = defaultFragmentCallback;
    }

    public void setFirstItemBindCallback(EditStateListener firstItemBindCallback) {
        this.firstItemBindCallback = firstItemBindCallback;
    }

    public void setOnListItemSelectedCall(ItemClickListener onListItemSelectedCall) {
        this.onListItemSelectedCall = onListItemSelectedCall;
    }

    @Override
    public void onBindViewHolder(@NonNull FragmentViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * SparseArray returns null for a position whose fragment has not been created.
     */
    public BaseLPDataLoadFragment getFragment(int pos){
        if(fragments != null){
            return fragments.get(pos);
        }
        else{
            return null;
        }
    }
}
