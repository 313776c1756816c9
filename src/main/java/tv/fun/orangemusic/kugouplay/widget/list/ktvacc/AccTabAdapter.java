/*
 * Builds the accompaniment tab row with one tab per KtvAccTabData. Each tab is added to the
 * attached KtvAccTabList's container at wrap-content width and full height. Tabs are spaced by
 * getItemRect margins and then bound from dataList.
 */
package tv.fun.orangemusic.kugouplay.widget.list.ktvacc;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orangemusic.kugouplay.R;
import tv.fun.orangemusic.kugouplay.databinding.ItemKtvAccTabBinding;
import tv.fun.orangemusic.kugouplay.entity.KtvAccTabData;
import tv.fun.orangemusic.kugouplay.widget.KtvAccTabList;
import tv.fun.orangemusic.kugouplay.widget.list.base.BaseAdapter;

public class AccTabAdapter extends BaseAdapter<AccTabViewHolder, KtvAccTabList, KtvAccTabData> {
	public AccTabAdapter(Context context) {
		super(context);
	}
	
	protected LinearLayout.LayoutParams getLayoutParams() {
		return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
	}
	
	@Override
	public android.graphics.Rect getItemRect(int pos) {
		// Only a left gap separates tabs: position 0 gets 0, and each later tab gets the 20px
		// dimension.
		return new Rect((pos == 0) ? 0 : ResourceCache.getDimenPixelSize(R.dimen.dimen_20px), 0, 0, 0);
	}
	
	@Override
	public AccTabViewHolder onCreateViewHolder(ViewGroup container) {
		return new AccTabViewHolder(ItemKtvAccTabBinding.inflate(inflater, container, false));
	}
	
	@Override
	public void onBindItem(AccTabViewHolder holder, int pos) {
		if (holder != null) {
			final KtvAccTabData data = getData(pos);
			holder.bindData(data);
		}
	}
	
	@Override
	public void rebuildItems() {
		// Without an attached layout or container nothing is rebuilt and the old holders stay in
		// items, so attach the layout before setting data.
		final KtvAccTabList lay = getAttachLayout();
		if (lay != null && lay.getContainer() != null) {
			lay.getContainer().removeAllViewsInLayout();
			items.clear();
		} else {
			return;
		}
		if (getItemCount() <= 0) {
			return;
		}
		
		for (int i = 0; i < getItemCount(); i++) {
			final AccTabViewHolder holder = createViewHolder(lay.getContainer());
			if (holder != null) {
				final LinearLayout.LayoutParams lp = getLayoutParams();
				Rect r = getItemRect(i);
				if (r != null) {
					lp.leftMargin = r.left;
					lp.rightMargin = r.right;
					lp.topMargin = r.top;
					lp.bottomMargin = r.bottom;
				}
				items.add(holder);
				lay.getContainer().addView(holder.binding.getRoot(), lp);
			}
		}
		
		// Binding runs after every holder is added, so each holder's view is already in the
		// container when its data is set.
		for (int i = 0; i < items.size(); i++) {
			onBindItem(items.get(i), i);
		}
	}
	
	/**
	 * Searches in order for the first tab whose type matches; returns -1 when none does or the
	 * list is empty.
	 */
	public int findPositionByType(int curPlayingTab) {
		if(dataList.isEmpty()){
			return -1;
		}
		for (int i = 0; i < dataList.size(); i++) {
			KtvAccTabData data = dataList.get(i);
			if (data != null && data.getTabType() == curPlayingTab) {
				return i;
			}
		}
		return -1;
	}
	
	
}
