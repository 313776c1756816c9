/*
 * Renders the string of a TextItem into demoText, inside a tile whose offset is built once and
 * cached.
 */
package tv.fun.orangemusic.kugouhome.waterfall.imlholder;

import android.graphics.Rect;
import android.view.View;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orangemusic.kugouhome.waterfall.BaseReportViewHolder;
import tv.fun.orangemusic.kugouhome.waterfall.model.TextItem;
import tv.fun.orangemusic.kugouhomepage.R;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemDefaultBinding;

public class DefaultViewHolder extends BaseReportViewHolder<ItemDefaultBinding, TextItem> {

    public DefaultViewHolder(ItemDefaultBinding binding) {
        super(binding);
    }

    @Override
    public Rect getItemOffset() {
        if (itemOffset == null) {
            int top = GlobalApplication.getDimen(R.dimen.dimen_48px);
            int left = GlobalApplication.getDimen(R.dimen.dimen_18px);
            itemOffset = new Rect(left, top, left, 0);
        }

        return itemOffset;
    }

    public DefaultViewHolder(View view) {
        super(view);
    }

    @Override
    public void bindData(TextItem data, int position) {
        // This is a reference check: binding the very instance already held returns early. That
        // skips both the base bind and setText, so the stored position is not updated either.
        if (data == this.data) return;

        super.bindData(data, position);

        binding.demoText.setText(data.getData());
    }
}
