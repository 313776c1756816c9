/*
 * BaseAdapter calls this on an item click, passing the item's position.
 */
package tv.fun.orangemusic.kugouplay.widget.list.base;

import android.view.View;

public interface ItemClickListener {
	void onItemClick(View v,BaseViewHolder2 holder, int idx);

}
