/*
 * Builds the KTV menu row by creating one MenuItemViewHolder per KtvMenuData entry and adding its
 * root view to the attached KtvMenuList container. applyAccompaniment gives the current
 * accompaniment to every entry and may insert or drop the ACC and BUY entries through
 * updateMenuItem and a full rebuildItems. Otherwise it rebinds the existing holders.
 */
package tv.fun.orangemusic.kugouplay.widget.list.ktvmenu;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaltatro.ultimatetv.entity.Accompaniment;

import java.util.List;

import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.router.activities.AdvertItem;
import tv.fun.orange.router.provider.ProviderRouter;
import tv.fun.orangemusic.kugouplay.R;
import tv.fun.orangemusic.kugouplay.databinding.ItemKtvMenuBinding;
import tv.fun.orangemusic.kugouplay.entity.KtvMenu;
import tv.fun.orangemusic.kugouplay.entity.KtvMenuData;
import tv.fun.orangemusic.kugouplay.widget.KtvMenuList;
import tv.fun.orangemusic.kugouplay.widget.list.base.BaseAdapter;

public class MenuListAdapter extends BaseAdapter<MenuItemViewHolder, KtvMenuList, KtvMenuData> {

    /**
     * True when the list passed to setDataList held the entry; it stays true after that entry is
     * removed, so applyAccompaniment can add it back later.
     */
    private boolean hasAccItem;
    private boolean hasBuyItem;

    public MenuListAdapter(Context context) {
        super(context);
    }

    protected LinearLayout.LayoutParams getLayoutParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void setDataList(List<KtvMenuData> list) {
        super.setDataList(list);

        hasAccItem = indexOfMenu(KtvMenu.ACC_ITEM) >= 0;
        hasBuyItem = indexOfMenu(KtvMenu.BUY_ITEM) >= 0;
    }

    @Override
    public Rect getItemRect(int position) {
        // Only the left margin is set: 0 for the first item and dimen_40px for each later one, so
        // the gap falls between items only.
        return new Rect(position == 0 ? 0 : ResourceCache.getDimenPixelSize(R.dimen.dimen_40px), 0, 0, 0);
    }

    @Override
    public MenuItemViewHolder onCreateViewHolder(ViewGroup parent) {
        ItemKtvMenuBinding binding = ItemKtvMenuBinding.inflate(inflater, parent, false);
        return new MenuItemViewHolder(binding);
    }

    @Override
    public void onBindItem(MenuItemViewHolder holder, int position) {
        if (holder != null) {
            holder.bindData(getData(position));
        }
    }
    @Override
    public void rebuildItems() {
        KtvMenuList attachLayout = getAttachLayout();
        if (attachLayout == null || attachLayout.getContainer() == null) return;

        // Clears views and holders and recreates them all from dataList; a holder that
        // createViewHolder returns as null is skipped, so items can end up shorter than the data
        // list.
        attachLayout.getContainer().removeAllViewsInLayout();
        items.clear();

        if (getItemCount() > 0) {

            for (int i = 0; i < getItemCount(); i++) {
                MenuItemViewHolder holder = createViewHolder(attachLayout.getContainer());
                if (holder != null) {
                    LinearLayout.LayoutParams params = getLayoutParams();
                    Rect margin = getItemRect(i);
                    if (margin != null) {
                        params.leftMargin = margin.left;
                        params.rightMargin = margin.right;
                        params.topMargin = margin.top;
                        params.bottomMargin = margin.bottom;
                    }
                    items.add(holder);
                    attachLayout.getContainer().addView(holder.binding.getRoot(), params);
                }
            }

            // Binds in a second pass, after all views are added, giving holder i the data at
            // position i.
            for (int i = 0; i < items.size(); i++) {
                onBindItem(items.get(i), i);
            }
        }
    }

    /**
     * Bind the acc to menu:
     * 1. Add or remove "ACC" and "BUY" items
     * 2. Update acc for every menus
     */
    public void applyAccompaniment(Accompaniment acc) {
        if (acc == null || getItemCount() <= 0) return;

        for (KtvMenuData menu : dataList) {
            if (menu != null) menu.setAcc(acc);
        }

        // An ACC change (added at position 1 when the accompaniment has an origin track, removed
        // when it has none) rebuilds and returns, so the BUY entry is not checked in the same
        // call.
        if (hasAccItem) {
            if(updateMenuItem(KtvMenu.ACC_ITEM, acc.hasOrigin, acc, 1)) return;
        }
        if (hasBuyItem) {
            List<AdvertItem> musicList = ProviderRouter.getActManagerProvider().getKtvMusicList();

            // BUY is wanted at position 0 only when the activity provider's KTV music list has a
            // non-null first element.
            boolean shouldReplace = musicList != null
                    && !musicList.isEmpty()
                    && musicList.get(0) != null;

            if (updateMenuItem(KtvMenu.BUY_ITEM, shouldReplace, acc, 0)) return;
        }
        // No entry was added or removed, so all holders are rebound to pick up the new acc.
        bindRange(0, getItemCount());
    }

    /**
     * Adds or removes the given menu entry; returns true when the items were rebuilt.
     */
    private boolean updateMenuItem(KtvMenu menuItem, boolean isAdd, Accompaniment acc, int targetPosition) {
        // Acts only when presence and wish differ: a present, unwanted entry is removed and an
        // absent, wanted one is inserted; otherwise it returns false with no change. Insertion
        // appends when the list is too short, e.g. ACC into [PLAY] at target 1 gives [PLAY, ACC],
        // and into [PLAY, FAV] gives [PLAY, ACC, FAV].
        int index = indexOfMenu(menuItem);
        if (index >= 0 && !isAdd) {
            dataList.remove(index);
            rebuildItems();
            return true;

        } else if (index < 0 && isAdd) {
            KtvMenuData menu = new KtvMenuData();
            menu.setAcc(acc);
            menu.setMenuType(menuItem);
            if (dataList.size() > targetPosition) {
                dataList.add(targetPosition, menu);
            } else {
                dataList.add(menu);
            }
            rebuildItems();
            return true;
        }

        return false;
    }

    /**
     * Returns the position of the first entry of that type, or -1 when none matches or the list is
     * empty.
     */
    public int indexOfMenu(KtvMenu menu) {
        if (getItemCount() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                KtvMenuData data = dataList.get(i);
                if (data != null && data.getMenuType() == menu) return i;
            }
        }

        return -1;
    }

}
