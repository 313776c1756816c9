/*
 * Wraps a tab container driven by MenuTabAdapter, with the same focus-lost reselection as
 * KtvMenuList but no click handling. Focus cannot leave it to the left, right or down. setTabs
 * loads the tab data and setSelect marks a tab selected without requesting focus.
 */
package tv.fun.orangemusic.kugouplay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orangemusic.kugouplay.databinding.LayoutKtvTabListBinding;
import tv.fun.orangemusic.kugouplay.entity.KtvMenuTab;
import tv.fun.orangemusic.kugouplay.entity.KtvMenuTabData;
import tv.fun.orangemusic.kugouplay.widget.list.base.ItemFocusListener;
import tv.fun.orangemusic.kugouplay.widget.list.ktvmenu.MenuTabAdapter;
import tv.fun.orangemusic.kugouplay.widget.list.ktvmenu.MenuTabViewHolder;

public class KtvMenuTabList extends RelativeLayout {

    private LayoutKtvTabListBinding binding;
    private MenuTabAdapter adapter;
    private final String tag = "KtvMenuTabList";
    /**
     * Forwards focus changes to the tab holder so it can restyle.
     */
    private ItemFocusListener focusListener = (view, holder, hasFocus) -> {
        if (holder != null) {
            holder.updateFocus(hasFocus);
        }
    };

    public KtvMenuTabList(Context context) {
        this(context, null);
    }

    public KtvMenuTabList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        binding = LayoutKtvTabListBinding.inflate(LayoutInflater.from(context), this, true);
        binding.ktvMenuTabList.setRememberFocus(true);
        binding.ktvMenuTabList.setBlockFocusOutDirections(View.FOCUS_LEFT, View.FOCUS_RIGHT, View.FOCUS_DOWN);
        // Detaches the focus listener when focus leaves, then 10 ms later reselects the current
        // tab and re-attaches it.
        binding.ktvMenuTabList.setOnFocusLostListener(view -> {
            adapter.removeFocusListener(focusListener);

            GlobalApplication.getInstance().getMainHandler().postDelayed(() -> {
                if (adapter != null) {
                    adapter.selectItem(adapter.getCurSelectIdx());
                    adapter.addFocusListener(focusListener);
                }
            }, 10);
            return null;
        });

        adapter = new MenuTabAdapter(context);
        adapter.setAttachLayout(this);
        adapter.addFocusListener(focusListener);
    }

    public MenuTabAdapter getAdapter() {
        return adapter;
    }

    public LinearLayout getContainer() {
        return binding.ktvMenuTabList;
    }

    /**
     * Tabs not in the adapter (index -1) are ignored. The container's remembered focus child is
     * pointed at the tab's root, so focus returning to the list lands there. All other holders are
     * deselected before the tab is selected.
     */
    public void setSelect(KtvMenuTab ktvMenuTab) {
        if (adapter != null && ktvMenuTab != null) {
            int menuIdx = adapter.indexOfTab(ktvMenuTab);
            Log.d(tag, "setSelectForController menu=" + ktvMenuTab.getName()
                    + " menuIdx=" + menuIdx + " curIdx=" + adapter.getCurSelectIdx());
            if (menuIdx < 0) {
                return;
            }
            binding.ktvMenuTabList.setLastFocusChild(null);
            MenuTabViewHolder holder = (MenuTabViewHolder) adapter.getHolderAt(menuIdx);
            if (holder != null) {
                binding.ktvMenuTabList.setLastFocusChild(holder.root);
            }
            for (int i = 0; i < adapter.getItems().size(); i++) {
                if (i != menuIdx) {
                    MenuTabViewHolder viewHolder =
                            (MenuTabViewHolder) adapter.getItems().get(i);
                    if (viewHolder != null) {
                        viewHolder.setSelection(false);
                    }
                }
            }
            adapter.selectItem(menuIdx);
        }
    }

    /**
     * Replaces the tab data in the adapter.
     */
    public void setTabs(List<KtvMenuTabData> data) {
        if (adapter != null) {
            adapter.setDataList(data);
        }
    }
}
