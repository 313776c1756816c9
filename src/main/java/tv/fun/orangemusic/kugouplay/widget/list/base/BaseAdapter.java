/*
 * Base for focus-driven lists that keep data in dataList and one holder per item in items, both
 * indexed by position. setDataList copies the data and calls the subclass's rebuildItems, which
 * builds holders through createViewHolder so this adapter listens for clicks and focus on each
 * root. Events are mapped back to a position by searching items for the view, then passed to the
 * registered listeners. Gaining focus also records the position as the current selection and fires
 * the select listeners.
 */
package tv.fun.orangemusic.kugouplay.widget.list.base;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<VH extends tv.fun.orangemusic.kugouplay.widget.list.base.BaseViewHolder2, AttachLayout extends View , DATA extends Object>
	implements View.OnFocusChangeListener, View.OnClickListener {
	/**
	 * Holds a copy of the caller's list, so later changes to the passed list are not seen here.
	 */
	protected List<DATA> dataList = new ArrayList<>();
	protected List<ItemClickListener> clickListeners = new ArrayList<>();
	protected List<ItemSelectListener> selectListeners = new ArrayList<>();
	protected List<ItemFocusListener> focusListeners = new ArrayList<>();
	protected List<VH> items = new ArrayList<>();

	/**
	 * Held weakly so the adapter does not keep the layout alive; getAttachLayout returns null once
	 * it is cleared or collected.
	 */
	protected WeakReference<AttachLayout> attachLayoutRef = new WeakReference<AttachLayout>(null);
	protected LayoutInflater inflater;
	/**
	 * Stays -1 until an item gains focus or a caller sets it; losing focus does not reset it.
	 */
	private int curSelectIdx = -1;

	public BaseAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}


	/**
	 * The bounds check uses dataList, so a position can have data but no holder if items was not
	 * rebuilt.
	 */
	public DATA getData(int pos) {
		if (pos >= 0 && pos < getItemCount()) {
			return dataList.get(pos);
		}
		return null;
	}

	public void setAttachLayout(AttachLayout layout) {
		attachLayoutRef = new WeakReference<>(layout);
	}

	public void clearAttachLayout() {
		attachLayoutRef = new WeakReference<>(null);
	}

	public AttachLayout getAttachLayout() {
		if (attachLayoutRef != null) {
			return attachLayoutRef.get();
		}
		return null;
	}

	public int getCurSelectIdx() {
		return curSelectIdx;
	}

	public void setCurSelectIdx(int index) {
		curSelectIdx = index;
	}

	/**
	 * hasFocus is true when the root or any descendant holds focus; the first such root in list
	 * order is returned.
	 */
	public View getFocusView() {
		for (VH item : items) {
			if (item != null && item.root != null && item.root.hasFocus()) {
				return item.root;
			}
		}
		return null;
	}

	public int getItemCount() {
		return dataList.size();
	}

	public List<VH> getItems() {
		return items;
	}

	/**
	 * Compares by reference with each holder root, so only a root view, not a child inside it,
	 * gives an index.
	 */
	public int indexOfView(View v) {
		if (v != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				VH holder = items.get(i);
				if (holder != null && holder.root == v)
					return i;
			}
		}
		return -1;
	}

	public int indexOfHolder(VH holder) {
		if (holder != null) {
			return indexOfView(holder.root);
		} else {
			return -1;
		}
	}

	/**
	 * Holders built directly with onCreateViewHolder get no click or focus listener, so no events
	 * reach the item listeners.
	 */
	protected VH createViewHolder(ViewGroup container) {
		VH holder = onCreateViewHolder(container);
		if (holder != null && holder.root != null) {
			holder.root.setOnClickListener(this);
			holder.root.setOnFocusChangeListener(this);
		}
		return holder;
	}

	/**
	 * Passing null clears the list; the rebuild runs even when the data is unchanged.
	 */
	public void setDataList(List<DATA> data){
		this.dataList.clear();
		if(data != null){
			this.dataList.addAll(data);
		}
		rebuildItems();
	}

	public void removeClickListener(ItemClickListener l) {
		if (clickListeners.contains(l))
			clickListeners.remove(l);
	}

	public void removeSelectListener(ItemSelectListener l) {
		if (selectListeners.contains(l)) {
			selectListeners.remove(l);
		}
	}
	
	public void removeFocusListener(ItemFocusListener l) {
		if (focusListeners.contains(l)) {
			focusListeners.remove(l);
		}
	}

	public void addClickListener(ItemClickListener l) {
		if (!clickListeners.contains(l)) {
			clickListeners.add(l);
		}
	}

	/**
	 * Returns true whenever a holder with a root exists, even if the view does not take focus.
	 */
	public boolean requestItemFocus(int index) {
		VH holder = getItemHolder(index);
		if (holder != null && holder.root != null) {
			holder.root.requestFocus();
			return true;
		}
		return false;
	}

	public void addSelectListener(ItemSelectListener l) {
		if (!selectListeners.contains(l)) {
			selectListeners.add(l);
		}
	}

	public void addFocusListener(ItemFocusListener l) {
		if (!focusListeners.contains(l)) {
			focusListeners.add(l);
		}
	}

	@Override
	public void onClick(View v) {
		final int idx = indexOfView(v);
		if (idx >= 0 && idx < items.size()) {
			final VH holder = items.get(idx);
			dispatchClick(v, holder, idx);
		}

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		final int idx = indexOfView(v);
		if (idx >= 0 && idx < items.size()) {
			final VH holder = items.get(idx);
			dispatchFocus(v, holder, hasFocus);
			if (hasFocus) {
				curSelectIdx = idx;
				dispatchSelect(v, holder, idx);
			}
		}
	}

	private void dispatchClick(View v, VH holder, int pos) {
		for (ItemClickListener l : clickListeners) {
			if (l != null) {
				l.onItemClick(v, holder, pos);
			}
		}
	}

	private void dispatchFocus(View v, VH holder, boolean hasFocus) {
		for (ItemFocusListener l : focusListeners) {
			if (l != null) {
				l.onItemFocusChange(v, holder, hasFocus);
			}
		}
	}

	private void dispatchSelect(View v, VH holder, int pos) {
		for (ItemSelectListener l : selectListeners) {
			if (l != null){
				l.onItemSelected(v, holder, pos);
			}
		}
	}

	public VH getItemHolder(int pos) {
		if (pos >= 0 && pos < items.size()) {
			return items.get(pos);
		}
		return null;
	}

	public VH getHolderAt(int pos) {
		if (items.size() > 0) {
			if (pos >= 0 && pos < items.size()) {
				return items.get(pos);
			}
		}
		return null;
	}

	public boolean hasItemFocus() {
		return getFocusView() != null;
	}

	public boolean selectItem(int pos) {
		return setItemSelected(pos, true);
	}

	/**
	 * Returns true if a holder exists at pos; any visual change depends on the holder's
	 * setSelection override.
	 */
	public boolean setItemSelected(int pos, boolean selected) {
		VH holder = getItemHolder(pos);
		if (holder != null) {
			holder.setSelection(selected);
			return true;
		}
		return false;
	}

	public void updateItemFocus(boolean hasFocus, int pos) {
		final VH holder = getItemHolder(pos);
		if (holder != null && holder.root != null) {
			holder.updateFocus(hasFocus);
		}
	}

	public void bindItem(VH holder, int pos, String tag) {
		onBindItem(holder, pos);
	}

	public void bindItemAt(int pos, String tag) {
		if (items.size() > 0) {
			if (pos >= 0 && pos < items.size()) {
				final VH holder = items.get(pos);
				if (holder != null) {
					bindItem(holder, pos, tag);
				}
			}
		}
	}

	public void bindRange(int startFrom, int count) {
		bindRangeWithTag(startFrom, count, null);
	}

	/**
	 * Binds holders from startFrom for count items, clamped to the last holder. With 5 items,
	 * startFrom 3 and count 4 give stopEx 6, clamped to 4, so positions 3 and 4 are bound. A start
	 * out of range or a count of zero or less binds nothing.
	 */
	public void bindRangeWithTag(int startFrom, int count, String tag) {
		if (items.size() > 0) {
			if (startFrom >= 0 && startFrom < items.size() && count > 0) {
				int stopEx = startFrom + count - 1;
				stopEx = Math.min(stopEx, items.size() - 1);
				for (int i = startFrom; i <= stopEx; i++) {
					final VH holder = items.get(i);
					if (holder != null) {
						bindItem(holder, i, tag);
					}
				}
			}
		}
	}


	public abstract void rebuildItems();

	public abstract VH onCreateViewHolder(ViewGroup container);

	public abstract void onBindItem(VH holder, int pos);

	public abstract Rect getItemRect(int pos);


}
