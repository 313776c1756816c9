/*
 * Pairs a view binding with its root view and the bound data; subclasses store data in bindData,
 * and setSelection does nothing unless overridden.
 */
package tv.fun.orangemusic.kugouplay.widget.list.base;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public abstract class BaseViewHolder2<T, VB extends ViewBinding> {
	public VB binding;
	public View root;
	protected T data;
	public T getBindData(){return data;}
	public BaseViewHolder2(VB binding){
		this.binding = binding;
		root = binding.getRoot();
	}
	public abstract void bindData(T data);

	public void setSelection(boolean selected) {

	}

	public abstract void updateFocus(boolean focus);

}
