/*
 * Holder for the bottom "back to top" row. A click posts a ClickToTopEvent on the default
 * EventBus, so that subscribers elsewhere can react, for example by scrolling the list. Its offset
 * adds only top spacing.
 */
package tv.fun.orangemusic.kugouhome.waterfall.imlholder;

import android.graphics.Rect;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orangemusic.kugouhome.entity.ClickToTopEvent;
import tv.fun.orangemusic.kugouhome.waterfall.BaseReportViewHolder;
import tv.fun.orangemusic.kugouhome.waterfall.item.StringItemI;
import tv.fun.orangemusic.kugouhomepage.R;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemBottomClickToTopBinding;

public class ClickToTopHolder extends BaseReportViewHolder<ItemBottomClickToTopBinding, StringItemI> {
    public ClickToTopHolder(ItemBottomClickToTopBinding binding) {
        super(binding);

    }

    @Override
    public void bindData(StringItemI data, int position) {
        super.bindData(data, position);
    }

    public ClickToTopHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        EventBus.getDefault().post(new ClickToTopEvent());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
    }


    /**
     * The top-only offset is built lazily from a dimension resource and cached in itemOffset.
     */
    @Override
    public Rect getItemOffset() {
        if (itemOffset == null) {
            int top = GlobalApplication.getDimen(R.dimen.dimen_54px);
            itemOffset = new Rect(0, top, 0, 0);
        }
        return itemOffset;
    }
}
