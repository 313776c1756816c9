/*
 * Holder for a floor title row: it sets the item's string as the title text. Binding the same data
 * object again is skipped. The item offset is built from dimension resources on first use and
 * cached.
 */
package tv.fun.orangemusic.kugouhome.waterfall.imlholder;

import android.graphics.Rect;
import android.view.View;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orangemusic.kugouhome.waterfall.BaseReportViewHolder;
import tv.fun.orangemusic.kugouhome.waterfall.item.StringItemJ;
import tv.fun.orangemusic.kugouhomepage.R;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemCommonTitleBinding;

public class CommonTitleHolder extends BaseReportViewHolder<ItemCommonTitleBinding, StringItemJ> {
    public CommonTitleHolder(ItemCommonTitleBinding binding) {
        super(binding);
    }


    @Override
    public void bindData(StringItemJ data, int position) {
        if (data == this.data) {
            return;
        }
        super.bindData(data, position);
        binding.title.setText(data.getData());
    }

    public CommonTitleHolder(View itemView) {
        super(itemView);
    }

    @Override
    public Rect getItemOffset() {
        if (itemOffset == null) {
            int top = GlobalApplication.getDimen(R.dimen.dimen_68px);
            int left = GlobalApplication.getDimen(R.dimen.dimen_18px);
            itemOffset = new Rect(left, top, left, 0);
        }
        return itemOffset;
    }
}
