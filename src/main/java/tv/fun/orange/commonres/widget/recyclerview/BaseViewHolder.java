/*
 * Base view holder that keeps the bound data item and its position, and a typed view binding. On a
 * focusable item view it forwards clicks, focus changes and selections to the listener interfaces.
 * It can also play a zoom animation as focus comes and goes. bindData stores new data and calls
 * the onDataChanged hook, which subclasses override to refresh their views. The focused flag set
 * in onFocusChange is read later by the zoom runnable, so a delayed zoom uses the focus state at
 * the moment it runs.
 */
package tv.fun.orange.commonres.widget.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.commonres.widget.FocusAnimations;

public abstract class BaseViewHolder<T extends ViewBinding, ViewHolderData> extends RecyclerView.ViewHolder
        implements View.OnFocusChangeListener, View.OnClickListener {
	private ItemClickListener itemClickListener;
	private ItemSelectedListener itemSelectedListener;
	private ItemFocusChangeListener focusChangeListener;
	public ViewHolderData data;
	protected Rect itemOffset;
	/**
	 * When true, focus changes trigger the zoom chosen by scrollMode.
	 */
	protected boolean autoScroll = false;
	/**
	 * When false, clicks are reported even without an adapter position.
	 */
	private boolean needRecycleView = true;
	private boolean focused = false;
	private Runnable scrollRunnable = new Runnable() {
		@Override
		public void run() {
			applyFocusScroll();
		}
	};
	// 1: normal zoom, any other value: small zoom
	protected int scrollMode = 1;
	public Context context;

	/**
	 * The binding's root becomes itemView through the delegated constructor, which already sets
	 * context and the listeners for a focusable root.
	 */
	public BaseViewHolder(T viewBinding) {
		this(viewBinding.getRoot());
		this.binding = viewBinding;
		context = itemView.getContext();
		if (viewBinding.getRoot() != null && viewBinding.getRoot().isFocusable()) {
			viewBinding.getRoot().setOnClickListener(this);
			viewBinding.getRoot().setOnFocusChangeListener(this);
		}
	}

	public BaseViewHolder(View itemView) {
		super(itemView);
		// Only a focusable item view gets click and focus listeners, so non-focusable items never
		// report through this class.
		if (itemView != null && itemView.isFocusable()) {
			itemView.setOnFocusChangeListener(this);
			itemView.setOnClickListener(this);
		}
		context = itemView.getContext();
	}

	public int position;
	public T binding;

	/**
	 * Pads single-digit values with a leading zero: 7 gives "07", 12 gives "12".
	 */
	public String formatTwoDigits(int number) {
		if (number < 10) {
			return "0" + number;
		}
		return number + "";
	}

	public void onRecycle() {
	}

	public void onDataChanged() {
	}

	private void applyFocusScroll() {
		if (!autoScroll) {
			return;
		}
		if (scrollMode == 1) {
			FocusAnimations.zoomNormal(itemView, focused);
		} else {
			FocusAnimations.zoomSmall(itemView, focused);
		}
	}

	/**
	 * Compares by reference, so binding the same object again updates neither the position nor
	 * calls onDataChanged, even if the item moved. The isForce overload below bypasses this check.
	 */
	public void bindData(ViewHolderData data, int position) {
		if (data == this.data) return;
		this.data = data;
		this.position = position;
		onDataChanged();
	}

	public void bindData(ViewHolderData data, int position, boolean isForce){
		if (data == this.data && !isForce) return;
		this.data = data;
		this.position = position;
		onDataChanged();
	}

	
	public ItemClickListener getItemClickListener() {
		return itemClickListener;
	}
	
	public Rect getItemOffset() {
		return itemOffset;
	}
	
	public ItemFocusChangeListener getOnFocusChangeListener() {
		return focusChangeListener;
	}
	
	public ItemSelectedListener getOnItemSelectedListener() {
		return itemSelectedListener;
	}
	
	@Override 
	public void onClick(View v) {
		// Refreshed even when no listener is set, so onItemClicked sees the current adapter
		// position.
		position = getAdapterPosition();
		if (itemClickListener != null) {
			int position = getAdapterPosition();
			// NO_POSITION (-1) means the holder has no current adapter position. The click still
			// goes out when needRecycleView is false.
			if (position >= 0 || !needRecycleView) {
				itemClickListener.onItemClick(v, this, position);
			}
		}
		onItemClicked();
	}
	
	public void onItemClicked() {
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (focusChangeListener != null) {
			focusChangeListener.onItemFocusChange(v, this, hasFocus);
		}
		// Set before the zoom code so applyFocusScroll reads the new state.
		focused = hasFocus;
		if (hasFocus && itemSelectedListener != null) {
			int position = getAdapterPosition();
			if (position >= 0) {
				itemSelectedListener.onItemSelected(v, this, position);
			}
			if (autoScroll) {
				// The zoom is deferred 100 ms on the main handler and uses whatever focused holds
				// when it runs.
				GlobalApplication.getInstance().getMainHandler().postDelayed(scrollRunnable, 100);
			}
		} else {
			// Reached on focus loss and also on focus gain with no selection listener, so in that
			// case the zoom applies at once.
			if (autoScroll) {
				applyFocusScroll();
			}
		}
	}

	public void setNeedRecycleView(boolean needRecycleView) {
		this.needRecycleView = needRecycleView;
	}

	public void setOnFocusChangeListener(ItemFocusChangeListener focusChangeListener) {
		this.focusChangeListener = focusChangeListener;
	}

	public void setOnItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	
	public void setOnItemSelectedListener(ItemSelectedListener itemSelectedListener) {
		this.itemSelectedListener = itemSelectedListener;
	}

	public static interface ItemFocusChangeListener {
		void onItemFocusChange(View view, BaseViewHolder viewHolder, boolean hasFocus);
	}

	public static interface ItemClickListener {
		void onItemClick(View view, BaseViewHolder viewHolder, int position);
	}

	public static interface ItemSelectedListener {
		void onItemSelected(View view, BaseViewHolder viewHolder, int position);
	}
}
