/*
 * Builds the KTV menu tab row: one MenuTabViewHolder per KtvMenuTabData entry, each root view
 * added to the attached KtvMenuTabList container with wrap-content width and full height.
 * rebuildItems recreates every holder from the data list and then binds them, and indexOfTab finds
 * the position of a tab type.
 */
package tv.fun.orangemusic.kugouplay.widget.list.ktvmenu;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orangemusic.kugouplay.R;
import tv.fun.orangemusic.kugouplay.databinding.ItemKtvMenuTabBinding;
import tv.fun.orangemusic.kugouplay.entity.KtvMenuTab;
import tv.fun.orangemusic.kugouplay.entity.KtvMenuTabData;
import tv.fun.orangemusic.kugouplay.widget.KtvMenuTabList;
import tv.fun.orangemusic.kugouplay.widget.list.base.BaseAdapter;

public class MenuTabAdapter extends BaseAdapter<MenuTabViewHolder, KtvMenuTabList, KtvMenuTabData> {

    public MenuTabAdapter(Context context) {
        super(context);
    }

    protected LinearLayout.LayoutParams getLayoutParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public Rect getItemRect(int position) {
        // Left margin only: 0 for the first tab and dimen_20px for every later one, giving gaps
        // between tabs but none before the first.
        return new Rect(position == 0 ? 0 : ResourceCache.getDimenPixelSize(R.dimen.dimen_20px),
                0, 0, 0);
    }

    @Override
    public MenuTabViewHolder onCreateViewHolder(ViewGroup parent) {
        ItemKtvMenuTabBinding binding = ItemKtvMenuTabBinding.inflate(inflater, parent, false);
        return new MenuTabViewHolder(binding);
    }

    @Override
    public void onBindItem(MenuTabViewHolder holder, int position) {
        if (holder != null) {
            holder.bindData(getData(position));
        }
    }

    @Override
    public void rebuildItems() {
        KtvMenuTabList attachLayout = getAttachLayout();
        // Without an attached layout or container nothing is rebuilt, and the existing holders
        // stay as they are.
        if (attachLayout == null || attachLayout.getContainer() == null) return;

        // Views and holders are dropped and rebuilt for every entry; a null holder is skipped and
        // gets no view.
        attachLayout.getContainer().removeAllViewsInLayout();
        items.clear();

        if (getItemCount() > 0) {

            for (int i = 0; i < getItemCount(); i++) {
                MenuTabViewHolder holder = createViewHolder(attachLayout.getContainer());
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

            // Binding runs only after all views are added; holder i receives the data at position
            // i.
            for (int i = 0; i < items.size(); i++) {
                onBindItem(items.get(i), i);
            }
        }
    }

    public int indexOfTab(KtvMenuTab tab) {
        // Returns the first index whose tab type matches; a null tab or an empty list gives -1.
        if (tab != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                KtvMenuTabData data = dataList.get(i);
                if (data != null && data.getTabType() == tab) {
                    return i;
                }
            }
        }

        return -1;
    }

}
