/*
 * Builds a settings home page from two floors: floor 0 is one item at adapter position 0 (template
 * 0), and floor 1 holds five entry cards (history, favorite, ordered, set, about) with template 1,
 * laid out over 5 spans. prepareFloors fills floors, and prepareData then flattens each floor into
 * items through WaterfallUtils.createFloorItems. initView registers the fragment on the default
 * EventBus and onDestroyView unregisters it. In between, the login, logout, user-info and
 * VIP-payment handlers call onFloorSelected, which rebinds floor 0 and/or 1 and gives focus back
 * to the item that held it. onResume asks the entry holders at positions 1, 2 and 4 to refresh
 * their hint text.
 */
package tv.fun.orangemusic.kugouhome.fragements;

import android.util.Log;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.event.KugouKSongUserInfoEvent;
import tv.fun.orange.common.event.KugouLoginEvent;
import tv.fun.orange.common.event.KugouLogoutEvent;
import tv.fun.orange.common.event.KugouUserInfoEvent;
import tv.fun.orange.common.event.KugouVipPayEndEvent;
import tv.fun.orangemusic.kugoucommon.UserDefaultInfo;
import tv.fun.orangemusic.kugoucommon.bean.UserFavoriteInitFinish;
import tv.fun.orangemusic.kugouhome.entity.SettingCardEntity;
import tv.fun.orangemusic.kugouhome.waterfall.HomeFloor;
import tv.fun.orangemusic.kugouhome.waterfall.WaterfallUtils;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.OldSettingHeadHolder;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.SettingEntryHolder;
import tv.fun.orangemusic.kugouhome.waterfall.imlholder.SettingHeadHolder;
import tv.fun.orangemusic.kugouhomepage.R;
import tv.fun.orangemusic.kugouhomepage.databinding.FragmentBaseLayoutBinding;

public class SettingFragment extends BaseHomePageFragment<FragmentBaseLayoutBinding> {
    public SettingFragment(String tabName, int tabType) {
        super(tabName, tabType);
    }

    public SettingFragment() {}

    @Override
    public int getMaxSpanCount() {
        return 5;
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    /**
     * Adapter position of the focused item found by the scan in onFloorSelected, read later by the
     * delayed runnable; it is a shared field, so a second call before the runnable runs overwrites
     * it.
     */
    private int focusPosition=0;

    @Override
    public void onFloorSelected(int floorIndex) {
        super.onFloorSelected(floorIndex);
        // Indexes past the floor list do nothing; the event handlers only pass 0 and 1, which both
        // exist once prepareFloors has added its two floors.
        if (floorIndex < floors.size()) {
            HomeFloor floor = floors.get(floorIndex);
            int startIndex = floor.getStartIndex();
            int endIndex = floor.getEndIndex();
            boolean shouldRestoreFocus = false;

            // Scans from startIndex up to but not including endIndex; for floor 1 (start 1, end 5)
            // that is positions 1 to 4. Holders not laid out come back null and are skipped, and
            // if several report focus the last one wins.
            for (int i = startIndex; i < endIndex; i++) {
                RecyclerView.ViewHolder holder = binding.rootRecycler.findViewHolderForAdapterPosition(i);
                if (holder == null || !holder.itemView.hasFocus()) {
                    continue;
                }

                this.focusPosition = i;
                shouldRestoreFocus = true;
            }

            WaterfallUtils.bindFloorData(floor, items, null);

            adapter.notifyItemRangeChanged(startIndex, endIndex);

            // Nothing in the floor had focus, so no focus request is posted.
            if (!shouldRestoreFocus) {
                return;
            }

            // Give the focus back to the rebound item once the refresh has settled
            binding.rootRecycler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The holder is looked up again after the delay because the rebind may have
                    // attached a different holder to the position; if it is not laid out by then,
                    // focus is left alone.
                    RecyclerView.ViewHolder holder = binding.rootRecycler.findViewHolderForAdapterPosition(focusPosition);
                    if (holder != null) {
                        // Head holders move focus through requestHeadFocus instead of a plain
                        // requestFocus.
                        if (holder instanceof SettingHeadHolder) {
                            ((SettingHeadHolder) holder).requestHeadFocus();
                        } else if (holder instanceof OldSettingHeadHolder) {
                            ((OldSettingHeadHolder) holder).requestHeadFocus();
                        } else {
                            holder.itemView.requestFocus();
                        }
                    }
                }
            }, 260);
        }
    }


    /**
     * Rebinds only adapter position 2, the same position onResume reads as the favorite entry
     * holder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleFavoriteChanged(UserFavoriteInitFinish event) {
        Log.e("SettingFragment", "handleFavoriteChanged triggered  " + UserDefaultInfo.getInstance().getSongListSize());
        adapter.notifyItemChanged(2);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLogOutState(KugouLoginEvent event) {
        Log.e("SettingFragment", "kugou user info is KugouLoginEvent");
        // Floor 0 is rebound before floor 1, and each call runs its own focus scan and posts its
        // own focus request.
        onFloorSelected(0);
        onFloorSelected(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLoginInState(KugouLogoutEvent event) {
        onFloorSelected(0);
        onFloorSelected(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLoginState(KugouUserInfoEvent event) {
        Log.e("SettingFragment", "kugou user info is KugouUserInfoEvent");
        onFloorSelected(0);
        onFloorSelected(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserInfoEvent(KugouKSongUserInfoEvent event) {
        Log.e("SettingFragment", "kugou user info is KugouUserInfoEvent");
        // KSong user info touches only floor 0; the entry cards in floor 1 are not rebound.
        onFloorSelected(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLoginState(KugouVipPayEndEvent event) {
        onFloorSelected(0);
        onFloorSelected(1);
    }

    @Override
    public void prepareFloors() {
        // Floor 0 covers only adapter position 0 (start 0, end 1).
        HomeFloor floor = new HomeFloor<>();
        floor.setTemplate(0);
        floor.setId(0);
        floor.setStartIndex(0);
        floor.setEndIndex(1);

        floors.add(floor);

        HomeFloor floor1 = new HomeFloor<>();

        // Each card carries an action key, a label from string resources, a default and a focused
        // icon, and a focus hint text; cards keep the order in which they are added.
        List<SettingCardEntity> models = new ArrayList<>();
        SettingCardEntity historyCard = new SettingCardEntity();
        historyCard.setAction("history");
        historyCard.setDefaultText(GlobalApplication.getApplication().getResources().getString(R.string.fragment_setting_entry_history));
        historyCard.setIconDefaultSrc(R.drawable.icon_setting_history_entry_default);
        historyCard.setIconFocusSrc(R.drawable.icon_setting_history_entry_focus);
        historyCard.setFocusHint("120");
        models.add(historyCard);

        SettingCardEntity favoriteCard = new SettingCardEntity();
        favoriteCard.setAction("favorite");
        favoriteCard.setDefaultText(GlobalApplication.getApplication().getResources().getString(R.string.fragment_setting_entry_collect));
        favoriteCard.setIconDefaultSrc(R.drawable.icon_setting_favorite_entry_default);
        favoriteCard.setIconFocusSrc(R.drawable.icon_setting_favorite_entry_focus);
        favoriteCard.setFocusHint("23");
        models.add(favoriteCard);

        SettingCardEntity orderedCard = new SettingCardEntity();
        orderedCard.setAction("ordered");
        orderedCard.setDefaultText(GlobalApplication.getApplication().getResources().getString(R.string.fragment_setting_entry_ordered));
        orderedCard.setIconDefaultSrc(R.drawable.icon_of_setting_item_odered_default);
        orderedCard.setIconFocusSrc(R.drawable.icon_of_setting_item_odered_focused);
        orderedCard.setFocusHint("查看");
        models.add(orderedCard);

        SettingCardEntity settingsCard = new SettingCardEntity();
        settingsCard.setAction("set");
        settingsCard.setDefaultText(GlobalApplication.getApplication().getResources().getString(R.string.fragment_setting_entry_set));
        settingsCard.setIconDefaultSrc(R.drawable.icon_setting_set_entry_default);
        settingsCard.setIconFocusSrc(R.drawable.icon_setting_set_entry_focus);
        settingsCard.setFocusHint("默认");
        models.add(settingsCard);

        SettingCardEntity aboutCard = new SettingCardEntity();
        aboutCard.setAction("about");
        aboutCard.setDefaultText(GlobalApplication.getApplication().getResources().getString(R.string.fragment_setting_entry_about));
        aboutCard.setIconDefaultSrc(R.drawable.icon_setting_about_entry_default);
        aboutCard.setIconFocusSrc(R.drawable.icon_setting_about_entry_focus);
        aboutCard.setFocusHint("版权");
        models.add(aboutCard);


        // Floor 1 follows floor 0 directly: start 1, end 5, matching the range onFloorSelected
        // scans.
        floor1.setTemplate(1);
        floor1.setContents(models);
        floor1.setId(1);
        floor1.setStartIndex(1);
        floor1.setEndIndex(5);

        floors.add(floor1);
    }

    @Override
    public void prepareData() {
        // Items are appended after whatever is already in the list, so the insert notice starts at
        // the old size; on the first call start is 0.
        int start = items.size();
        for (HomeFloor floor : floors) {
            // Floors are flattened in the order prepareFloors added them, which puts floor 0's
            // item before the entry cards.
            items.addAll(WaterfallUtils.createFloorItems(floor, getMaxSpanCount()));
        }
        adapter.notifyItemRangeInserted(start, items.size() - start);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only unregisters when initView's register took effect, so a view destroyed before
        // initView registered does not call unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The casts expect SettingEntryHolder at positions 1, 2 and 4; holders that are not laid
        // out yet (for example before the first layout) come back null and are skipped.
        SettingEntryHolder historyHolder = ((SettingEntryHolder) binding.rootRecycler.findViewHolderForAdapterPosition(1));
        SettingEntryHolder favoriteHolder = ((SettingEntryHolder) binding.rootRecycler.findViewHolderForAdapterPosition(2));
        SettingEntryHolder settingsHolder = ((SettingEntryHolder) binding.rootRecycler.findViewHolderForAdapterPosition(4));
        if (historyHolder!=null){
            historyHolder.registerRecentSongListener();
        }
        if (favoriteHolder!=null){
            favoriteHolder.refreshFavoriteHint();
        }
        if (settingsHolder != null) {
            settingsHolder.refreshSettingHint();
        }
    }

    @Override
    public void initView(LayoutInflater inflater) {
        super.initView(inflater);
        // Turns off item animations so the rebinds from onFloorSelected and the favorite handler
        // update items in place.
        binding.rootRecycler.setItemAnimator(null);
        // Registration makes the @Subscribe handlers receive events on the main thread; it is
        // paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        cancelLoading();
    }
}
