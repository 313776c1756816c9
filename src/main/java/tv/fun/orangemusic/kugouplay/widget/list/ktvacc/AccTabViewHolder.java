/*
 * Shows one tab with its name, an underline sized to the name's width, and colours and background
 * that follow focus or selection.
 */
package tv.fun.orangemusic.kugouplay.widget.list.ktvacc;

import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;

import tv.fun.orangemusic.kugouplay.databinding.ItemKtvAccTabBinding;
import tv.fun.orangemusic.kugouplay.entity.KtvAccTabData;
import tv.fun.orangemusic.kugouplay.widget.list.base.BaseViewHolder2;

public class AccTabViewHolder extends BaseViewHolder2<KtvAccTabData, ItemKtvAccTabBinding> {
	public AccTabViewHolder(ItemKtvAccTabBinding binding) {
		super(binding);
	}
	
    @Override
	public void setSelection(boolean selected) {
    	// Selected shows the select colour and the underline; the background stays normal either
    	// way.
    	if (data == null) {
    	    return;
    	}
    	binding.ktvAccTabName.setTextColor(selected ? KtvAccTabData.getSelectColor() : KtvAccTabData.getNormalColor());
		binding.ktvAccTabContainer.setBackgroundResource(KtvAccTabData.getNormalBgResId());
		binding.ktvAccTabLine.setVisibility(selected ? View.VISIBLE : View.GONE);
	}

	@Override
	public void bindData(KtvAccTabData data) {
		this.data = data;
		if (data != null) {
			binding.ktvAccTabName.setText(data.getTabName());
			updateLineWidth();
			// Reapplies focus styling from the root's current focus, so a rebound focused tab
			// keeps its focus look.
			updateFocus(binding.getRoot().isFocused());
		}
	}

	/**
	 * Measures the name with a new Paint at the label's text size and truncates the width to int,
	 * e.g. 87.6 px gives an 87 px line.
	 */
	private void updateLineWidth(){
		if (data != null) {
			Paint paint = new Paint();
			paint.setTextSize(binding.ktvAccTabName.getTextSize());
			float textWidth = paint.measureText(data.getTabName());
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) binding.ktvAccTabLine.getLayoutParams();
			if(param != null) {
				param.width = (int) textWidth;
				binding.ktvAccTabLine.setLayoutParams(param);
			}
		}
	}

	@Override
	public void updateFocus(boolean focus) {
		if (data == null) {
			return;
		}
		binding.ktvAccTabName.setTextColor(focus ? KtvAccTabData.getFocusColor() : KtvAccTabData.getNormalColor());
		binding.ktvAccTabContainer.setBackgroundResource(focus ? KtvAccTabData.getFocusBgResId() : KtvAccTabData.getNormalBgResId());
		// Hides the underline in both cases, so calling this after setSelection(true) removes the
		// underline again.
		binding.ktvAccTabLine.setVisibility(View.GONE);
	}


}
