/*
 * Shows a card with the two most recently sung songs, read from KtvPlayHelper's sung list on every
 * bind. Clicking the card opens the recent list screen. Apart from what the base bindData does,
 * the shown content comes wholly from that list, not from the bound item.
 */
package tv.fun.orangemusic.kugouhome.waterfall.imlholder;

import android.graphics.Rect;
import android.view.View;

import com.zaltatro.ultimatetv.entity.Accompaniment;

import java.util.List;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugouhome.waterfall.BaseReportViewHolder;
import tv.fun.orangemusic.kugouhome.waterfall.item.MediaExtendItemC;
import tv.fun.orangemusic.kugouhomepage.R;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemTwoLineKtvWithHistroyBinding;
import tv.fun.orangemusic.kugouplay.player.ktv.KtvPlayHelper;

public class TwoLineKtvWithHistoryHolder extends BaseReportViewHolder<ItemTwoLineKtvWithHistroyBinding, MediaExtendItemC> {
    public TwoLineKtvWithHistoryHolder(View itemView) {
        super(itemView);
    }
    public TwoLineKtvWithHistoryHolder(ItemTwoLineKtvWithHistroyBinding binding) {
        super(binding);
        autoScroll = true;
    }

    @Override
    public Rect getItemOffset() {
        if (itemOffset == null) {
            int v = GlobalApplication.getDimen(R.dimen.dimen_48px);
            int h2 = GlobalApplication.getDimen(R.dimen.dimen_18px);
            itemOffset = new Rect(h2, v, h2, 0);
        }
        return itemOffset;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
            // Only a click type is reported here, with no content id, before the recent list
            // opens.
            StatReporter.getInstance().reportClickType("78");
            RouteNavigator.openRecentList(itemView.getContext(), 98, false, 1);
    }

    @Override
    public void bindData(MediaExtendItemC data, int pos) {
        super.bindData(data, pos, true);

        bindHistory(KtvPlayHelper.getSungList());
        // The listener is set on the history container, so that container is the view whose clicks
        // reach onClick.
        binding.historyContainer.getRoot().setOnClickListener(this);
    }

    private void bindHistory(List<Accompaniment> histroyList) {
        binding.historyContainer.ktvHistoryTitle.setText("最近唱过的歌");
        // With two or more songs, the first two names show. With one, the second line becomes
        // "...". With a null or empty list, both lines fall back to a prompt and "...".
        if(histroyList != null && histroyList.size() > 0) {
            binding.historyContainer.ktvName.setText(histroyList.get(0).getSongName());
            if(histroyList.size() > 1) {
                binding.historyContainer.ktvName2.setText(histroyList.get(1).getSongName());
            } else {
                binding.historyContainer.ktvName2.setText("...");
            }
        } else {
            binding.historyContainer.ktvName.setText("快开始K歌吧");
            binding.historyContainer.ktvName2.setText("...");
        }
    }
}
