/*
 * Base adapter whose subclasses build view holders in onCreateItem. Each new holder is then given
 * the click, selection and focus listeners stored on the adapter. Listeners are copied when a
 * holder is created, so a listener set later reaches only holders created after that.
 */
package tv.fun.orange.commonres.widget.recyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerViewAdapter<VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
	private BaseViewHolder.ItemClickListener itemClickListener;
	private BaseViewHolder.ItemSelectedListener itemSelectedListener;
	private BaseViewHolder.ItemFocusChangeListener focusChangeListener;
	  
	public abstract VH onCreateItem(ViewGroup parent, int viewType);
	 
	/**
	 * Final, so every holder built by a subclass goes through the listener wiring below.
	 */
	@Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
		VH viewHolder = onCreateItem(parent, viewType);
		// A null holder from onCreateItem is returned as is, without wiring.
		if (viewHolder != null) {
			viewHolder.setOnItemClickListener(itemClickListener);
			viewHolder.setOnItemSelectedListener(itemSelectedListener);
			viewHolder.setOnFocusChangeListener(focusChangeListener);
		}
		return viewHolder;
	}
	
	public BaseViewHolder.ItemClickListener getOnItemClickListener() {
		return itemClickListener;
	}

	public void setOnFocusChangeListener(BaseViewHolder.ItemFocusChangeListener focusChangeListener) {
		this.focusChangeListener = focusChangeListener;
	}

	public void setOnItemClickListener(BaseViewHolder.ItemClickListener listener) {
		itemClickListener = listener;
	}
	
	public void setOnItemSelectedListener(BaseViewHolder.ItemSelectedListener listener) {
		itemSelectedListener = listener;
	}
	
}
