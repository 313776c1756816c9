/*
 * Shows one MV as a poster card in a home waterfall floor, plays MVs when it is clicked, and
 * reports the click. bindData loads the poster and the name, then registers the holder as the
 * click and focus listener of the focus container. onClick and onItemClicked then drive playback
 * and reporting. onRecycle clears the poster, and bindData reads that state.
 */
package tv.fun.orangemusic.kugouhome.waterfall.imlholder;

import android.graphics.Rect;
import android.view.View;

import com.zaltatro.ultimatetv.entity.Mv;

import java.util.ArrayList;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugouhome.waterfall.BaseReportViewHolder;
import tv.fun.orangemusic.kugouhome.waterfall.item.MvItem;
import tv.fun.orangemusic.kugouhomepage.R;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemHomeCommonPosterBinding;

public class HomeItemMVHolder extends BaseReportViewHolder<ItemHomeCommonPosterBinding, MvItem> {
    public HomeItemMVHolder(ItemHomeCommonPosterBinding binding) {
        super(binding);
        this.autoScroll = true;
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // Clearing the poster makes the next bindData load the image again, even for the same
        // item, because its early return needs a drawable.
        binding.commonMvPoster.setImageDrawable(null);
    }

    @Override
    public Rect getItemOffset() {
        // The offset is built once and cached in itemOffset, and the left dimension is reused for
        // the right side.
        if (itemOffset == null) {
            int top = GlobalApplication.getDimen(R.dimen.dimen_32px);
            int bottom = GlobalApplication.getDimen(R.dimen.dimen_4px);
            int left = GlobalApplication.getDimen(R.dimen.dimen_18px);
            itemOffset = new Rect(left, top, left, bottom);
        }
        return itemOffset;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // With floor data, a copy of the floor list plays from this item's position. Without it,
        // the MV opens by category id and sort.
        if (this.data.getFloorData() != null) {
            ArrayList<Mv> mvs = new ArrayList<>(this.data.getFloorData());
            RouteNavigator.playMvList(v.getContext(), mvs, this.data.getPositionInFloor());
        } else {
            RouteNavigator.playMvInfo(v.getContext(), this.data.getCategoryId(), this.data.getSort(), this.data.getData());
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
        if (hasFocus) {
            binding.mvName.setTextColor(itemView.getContext().getResources().getColor(R.color.white_alpha_100));
            binding.mvName.setSelected(true);
        } else {
            binding.mvName.setTextColor(itemView.getContext().getResources().getColor(R.color.white_alpha_50));
            binding.mvName.setSelected(false);
        }
    }

    @Override
    public void bindData(MvItem data, int position) {
        // A repeat bind of the same item whose poster is still loaded skips all work, so the image
        // is not loaded twice.
        if (data == this.data && binding.commonMvPoster.getDrawable() != null) {
            return;
        }
        super.bindData(data, position);
        ImageLoader.displayImageView(data.getData().getMvImg(), binding.commonMvPoster);
        binding.mvName.setText(data.getData().getMvName());
        binding.mvFocusContainer.setOnClickListener(this);
        binding.mvFocusContainer.setOnFocusChangeListener(this);
    }

    public HomeItemMVHolder(View view) {
        super(view);
    }

    @Override
    public void onItemClicked() {
        super.onItemClicked();
        Mv mv = this.data.getData();
        // Without an MV, no report is sent.
        if (mv == null) {
            return;
        }
        CommonReportEntry reportEntry = CommonReportEntry.getInstance();
        // The content id is written to the shared report entry before the exposure value is read
        // from it. The exposure click goes out only for enabled floors, but the content click goes
        // out for every MV.
        reportEntry.setContent_id(mv.getMvId());
        if (isFloorEnabled()) {
            StatReporter.getInstance().reportExposureClick(reportEntry.toExposureContentValue(), "2", mv.getMvId(),this.data.getContentTypeByTemplate());
        }
        StatReporter.getInstance().reportClickContent(context, mv.getMvId(), position, this.data.getFloorName());
    }
}
