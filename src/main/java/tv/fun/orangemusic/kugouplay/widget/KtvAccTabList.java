/*
 * Hosts a focusable row of accompaniment tabs: it inflates a TvLinearLayout, lets an AccTabAdapter
 * fill it from KtvAccTabData, and keeps each holder's focus look in step through one shared focus
 * listener. Left, right and up are blocked as exit directions. When focus leaves, the listener is
 * detached, the selected tab is reselected shortly after, and the caller's onFocusLostListener
 * gives the result. selectTab moves the selection by tab type and makes the new tab the row's
 * remembered focus child.
 */
package tv.fun.orangemusic.kugouplay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.commonres.widget.TvLinearLayout;
import tv.fun.orange.commonres.widget.WidgetCallbacks;
import tv.fun.orangemusic.kugouplay.databinding.LayoutKtvAccTabListBinding;
import tv.fun.orangemusic.kugouplay.entity.KtvAccTabData;
import tv.fun.orangemusic.kugouplay.widget.list.base.BaseViewHolder2;
import tv.fun.orangemusic.kugouplay.widget.list.base.ItemFocusListener;
import tv.fun.orangemusic.kugouplay.widget.list.ktvacc.AccTabAdapter;

public class KtvAccTabList extends RelativeLayout {

    private AccTabAdapter adapter;

    /**
     * Shared by the add and remove calls below, so it must stay the same instance; a null holder
     * is ignored.
     */
    private ItemFocusListener focusChangeListener = (v, viewHolder, hasFocus) -> {
        if (viewHolder != null)
            viewHolder.updateFocus(hasFocus);
    };

    public AccTabAdapter getAdapter() {
        return adapter;
    }

    public TvLinearLayout getContainer() {
        return binding.ktvAccTabList;
    }

    private LayoutKtvAccTabListBinding binding;

    public KtvAccTabList(Context context) {
        this(context, null);
    }

    public KtvAccTabList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private WidgetCallbacks.ViewProvider onFocusLostListener;

    public void setOnFocusLostListener(WidgetCallbacks.ViewProvider l) {
        this.onFocusLostListener = l;
    }

    private void initView(Context context) {
        binding = LayoutKtvAccTabListBinding.inflate(LayoutInflater.from(context), this, true);

        binding.ktvAccTabList.setRememberFocus(true);
        binding.ktvAccTabList.setBlockFocusOutDirections(View.FOCUS_LEFT, View.FOCUS_RIGHT, View.FOCUS_UP);
        binding.ktvAccTabList.setOnFocusLostListener(direction -> {
            //The list is about to lose focus, remove the focus listener
            adapter.removeFocusListener(focusChangeListener);
            // After 10 ms, once focus has moved out, the current tab is reselected and the
            // listener attached again.
            GlobalApplication.getInstance().getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null) {
                        // Re-select the current item, then listen for focus changes again
                        adapter.selectItem(adapter.getCurSelectIdx());

                        adapter.addFocusListener(focusChangeListener);
                    }
                }
            }, 10);

            // The outside listener's result, or null when none is set, is handed back to the row.
            if (onFocusLostListener != null)
                return onFocusLostListener.onFocusLost(direction);
            return null;
        });

        adapter = new AccTabAdapter(context);
        adapter.setAttachLayout(this);
        adapter.addFocusListener(focusChangeListener);
    }

    public void setTabs(List<KtvAccTabData> datas) {
        if (adapter != null) {
            adapter.setDataList(datas);
        }
    }

    public void selectTab(int newSelIdx) {
        if (adapter == null)
            return;

        //Get the position of the tab based on the type
        newSelIdx = adapter.findPositionByType(newSelIdx);

        int oldSelIdx = adapter.getCurSelectIdx();
        // An unknown type, which gives a negative position, or the tab already selected changes
        // nothing.
        if (newSelIdx < 0 || newSelIdx == oldSelIdx) {
            return;
        }

        adapter.setItemSelected(oldSelIdx, false);
        adapter.setItemSelected(newSelIdx, true);
        adapter.setCurSelectIdx(newSelIdx);

        // Cleared first so that, if the new tab has no holder, no earlier child stays remembered.
        binding.ktvAccTabList.setLastFocusChild(null);
        BaseViewHolder2 newSelHolder = adapter.getHolderAt(newSelIdx);
        if (newSelHolder != null)
            binding.ktvAccTabList.setLastFocusChild(newSelHolder.root);
    }
}
