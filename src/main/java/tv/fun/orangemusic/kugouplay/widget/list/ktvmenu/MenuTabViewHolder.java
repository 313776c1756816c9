/*
 * Draws one KTV menu tab: the name from its tab type, a container background, and an underline
 * sized to the name's text width. Focus uses the focus color and background and hides the
 * underline, while selection uses the select color with the normal background and shows the
 * underline.
 */
package tv.fun.orangemusic.kugouplay.widget.list.ktvmenu;

import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;

import tv.fun.orangemusic.kugouplay.databinding.ItemKtvMenuTabBinding;
import tv.fun.orangemusic.kugouplay.entity.KtvMenuTabData;
import tv.fun.orangemusic.kugouplay.widget.list.base.BaseViewHolder2;

public class MenuTabViewHolder extends BaseViewHolder2<KtvMenuTabData, ItemKtvMenuTabBinding> {
    public MenuTabViewHolder(ItemKtvMenuTabBinding binding) {
        super(binding);
    }

    @Override
    public void setSelection(boolean selection) {
        if (data != null) {
            binding.ktvMenuTabName.setTextColor(selection ? data.getTabType().getSelectColor() : data.getTabType().getNormalColor());
            binding.ktvMenuTabContainer.setBackgroundResource(data.getTabType().getNormalBgResId());
            binding.ktvMenuTabLine.setVisibility(selection ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void bindData(KtvMenuTabData data) {
        this.data = data;
        if (this.data != null) {
            binding.ktvMenuTabName.setText(this.data.getTabType().getName());

            // The underline is resized at each bind, since the name can change with the data.
            updateLineWidth();
            updateFocus(binding.getRoot().isFocused());
        }
    }

    // Sizes the underline to the width of the tab name text.
    private void updateLineWidth() {
        if (data != null) {
            // A fresh Paint with only the TextView's text size set does the measuring. The cast
            // requires the line's layout params to be RelativeLayout params, and null params leave
            // the width unchanged.
            Paint paint = new Paint();
            paint.setTextSize(binding.ktvMenuTabName.getTextSize());
            float width = paint.measureText(data.getTabType().getName());
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.ktvMenuTabLine.getLayoutParams();
            if (params != null) {
                params.width = (int) width;
                binding.ktvMenuTabLine.setLayoutParams(params);
            }
        }
    }

    @Override
    public void updateFocus(boolean focused) {
        if (data != null) {
            binding.ktvMenuTabName.setTextColor(focused ? data.getTabType().getFocusColor() : data.getTabType().getNormalColor());
            binding.ktvMenuTabContainer.setBackgroundResource(focused ? data.getTabType().getFocusBgResId() : data.getTabType().getNormalBgResId());
            // The underline is hidden in both focus states; only setSelection(true) shows it.
            binding.ktvMenuTabLine.setVisibility(View.GONE);
        }
    }
}
