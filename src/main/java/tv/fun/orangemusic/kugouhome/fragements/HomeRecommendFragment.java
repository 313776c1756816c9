/*
 * Fragment that builds its waterfall list entirely from fixed local data. It extends BaseFragment
 * directly, not BaseHomePageFragment. On the first initView it creates two floors, a template-0
 * header and a template-1 floor of four settings cards. bindFloors expands the floors into items
 * through WaterfallUtils, then loadData appends eight string items after them. Each step appends
 * to the adapter's list and announces the new range to the adapter.
 */
package tv.fun.orangemusic.kugouhome.fragements;

import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

import tv.fun.orange.common.basefragment.BaseFragment;
import tv.fun.orange.common.GlobalApplication;
import tv.fun.orangemusic.kugouhome.entity.SettingCardEntity;
import tv.fun.orangemusic.kugouhome.waterfall.BaseWaterfallAdapter;
import tv.fun.orangemusic.kugouhome.waterfall.BaseWaterfallItem;
import tv.fun.orangemusic.kugouhome.waterfall.HomeFloor;
import tv.fun.orangemusic.kugouhome.waterfall.TestStaggeredGridLayoutManager;
import tv.fun.orangemusic.kugouhome.waterfall.WaterfallItemDecoration;
import tv.fun.orangemusic.kugouhome.waterfall.WaterfallUtils;
import tv.fun.orangemusic.kugouhome.waterfall.item.StringItemI;
import tv.fun.orangemusic.kugouhomepage.R;
import tv.fun.orangemusic.kugouhomepage.databinding.FragmentBaseLayoutBinding;

public class HomeRecommendFragment extends BaseFragment<FragmentBaseLayoutBinding> {

    BaseWaterfallAdapter adapter;
    TestStaggeredGridLayoutManager layoutManager;
    /**
     * Backing list of the adapter; bindFloors and loadData only append to it.
     */
    List<BaseWaterfallItem> items;
    /**
     * Empty until createFloors runs; initView uses its emptiness to build the list only once.
     */
    List<HomeFloor> floors = new ArrayList<>();

    public HomeRecommendFragment() {
    }

    public HomeRecommendFragment(String name, int type) {
        super(name, type);
    }

    @Override
    public void initView(LayoutInflater inflater) {
        // Adapter and layout manager are created once and reattached to each new RecyclerView.
        if (adapter == null) {
            items = new ArrayList<>();
            adapter = new BaseWaterfallAdapter();
            adapter.setData(items);
        }
        if (layoutManager == null) {
            int maxSpan = getMaxSpanCount() == 0 ? 4 : getMaxSpanCount();
            layoutManager = new TestStaggeredGridLayoutManager(getActivity(), maxSpan, adapter);
        }
        binding.rootRecycler.setLayoutManager(layoutManager);
        layoutManager.setWaterfallAdapter(adapter);
        binding.rootRecycler.setAdapter(adapter);
        if (binding.rootRecycler.getItemDecorationCount() == 0) {
            binding.rootRecycler.addItemDecoration(new WaterfallItemDecoration());
        }
        // Floors must exist before bindFloors turns them into items. loadData then appends its
        // fixed items after the floor items.
        if (floors.isEmpty()) {
            createFloors();
            bindFloors();
            loadData();
        }
    }

    @Override
    public void loadData() {
        if (items == null) {
            items = new ArrayList<>();
        }
        // Records where the new items begin, so only the appended range is announced. For example,
        // with 5 floor items already present, start is 5 and positions 5 to 12 are inserted.
        int start = items.size();
        items.add(new StringItemI("1", 1, -1));
        items.add(new StringItemI("2", 2, -1));
        items.add(new StringItemI("3", 1, -1));
        items.add(new StringItemI("4", 3, -1));
        items.add(new StringItemI("5", 1, -1));
        items.add(new StringItemI("6", 2, -1));
        items.add(new StringItemI("7", 2, -1));
        items.add(new StringItemI("8", 4, -1));
        adapter.notifyItemRangeInserted(start, items.size() - start);
    }

    /**
     * Left empty, so this fragment sets up no loading scene.
     */
    @Override
    public void initLoadView() {

    }

    public void setSpanCount(int spanCount) {
        // Does nothing before initView has created the layout manager.
        if (layoutManager != null) {
            layoutManager.setSpanCount(spanCount);
        }
    }

    public int getMaxSpanCount() {
        // Also the span count passed to WaterfallUtils when floors are expanded.
        return 4;
    }

    /**
     * Floors are appended in order: header (template 0, id 1), then the settings entries (template
     * 1, id 2). A second call would add duplicates, which initView avoids by calling this only
     * while floors is empty.
     */
    public void createFloors() {
        HomeFloor header = new HomeFloor();
        header.setTemplate(0);
        header.setId(1);
        floors.add(header);
        HomeFloor entries = new HomeFloor();
        List<SettingCardEntity> cards = new ArrayList<>();
        SettingCardEntity cardEntityHistory = new SettingCardEntity();
        cardEntityHistory.setAction("history");
        // Labels are read through the application's resources rather than the fragment's context.
        cardEntityHistory.setDefaultText(GlobalApplication.getApplication().getResources().getString(R.string.fragment_setting_entry_history));
        cardEntityHistory.setIconDefaultSrc(R.drawable.icon_setting_history_entry_default);
        cardEntityHistory.setIconFocusSrc(R.drawable.icon_setting_history_entry_focus);
        cardEntityHistory.setFocusHint("120");
        cards.add(cardEntityHistory);
        SettingCardEntity cardEntityFavorite = new SettingCardEntity();
        cardEntityFavorite.setAction("favorite");
        cardEntityFavorite.setDefaultText(GlobalApplication.getApplication().getResources().getString(R.string.fragment_setting_entry_collect));
        cardEntityFavorite.setIconDefaultSrc(R.drawable.icon_setting_favorite_entry_default);
        cardEntityFavorite.setIconFocusSrc(R.drawable.icon_setting_favorite_entry_focus);
        cardEntityFavorite.setFocusHint("23");
        cards.add(cardEntityFavorite);
        SettingCardEntity cardEntitySet = new SettingCardEntity();
        cardEntitySet.setAction("set");
        cardEntitySet.setDefaultText(GlobalApplication.getApplication().getResources().getString(R.string.fragment_setting_entry_set));
        cardEntitySet.setIconDefaultSrc(R.drawable.icon_setting_set_entry_default);
        cardEntitySet.setIconFocusSrc(R.drawable.icon_setting_set_entry_focus);
        cardEntitySet.setFocusHint("默认");
        cards.add(cardEntitySet);
        SettingCardEntity cardEntityAbout = new SettingCardEntity();
        cardEntityAbout.setAction("about");
        cardEntityAbout.setDefaultText(GlobalApplication.getApplication().getResources().getString(R.string.fragment_setting_entry_about));
        cardEntityAbout.setIconDefaultSrc(R.drawable.icon_setting_about_entry_default);
        cardEntityAbout.setIconFocusSrc(R.drawable.icon_setting_about_entry_focus);
        cardEntityAbout.setFocusHint("关于橙子");
        cards.add(cardEntityAbout);
        entries.setTemplate(1);
        entries.setContents(cards);
        entries.setId(2);
        floors.add(entries);
    }

    public void bindFloors() {
        // Requires items and adapter to exist, which initView guarantees. Each floor's items are
        // added in floor order, and the whole batch is announced with a single range insert.
        int start = items.size();
        for (HomeFloor floor : floors) {
            items.addAll(WaterfallUtils.createFloorItems(floor, getMaxSpanCount()));
        }
        adapter.notifyItemRangeInserted(start, items.size() - start);
    }
}
