/*
 * BaseAdapter calls this when an item root gains or loses focus.
 */
package tv.fun.orangemusic.kugouplay.widget.list.base;

import android.view.View;

public interface ItemFocusListener {
	void onItemFocusChange(View v,BaseViewHolder2 holder, boolean gain);

}
