/*
 * BaseAdapter calls this with the position when an item root gains focus.
 */
package tv.fun.orangemusic.kugouplay.widget.list.base;

import android.view.View;

public interface ItemSelectListener {
	void onItemSelected(View v,BaseViewHolder2 holder, int idx);

}
