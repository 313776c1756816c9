/*
 * Shows one poster tile for a MediaExtend item and turns clicks on it into navigation and
 * statistics. Binding loads the item's image and sets this holder as the focus and click listener
 * of mvFocusContainer. onClick passes the bound media to WaterfallUtils.handleMediaClick.
 * onItemClicked sends the reports, choosing between a fallback click type and reports keyed by the
 * item's id.
 */
package tv.fun.orangemusic.kugouhome.waterfall.imlholder;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orangemusic.kugoucommon.bean.MediaExtend;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugouhome.waterfall.BaseReportViewHolder;
import tv.fun.orangemusic.kugouhome.waterfall.WaterfallUtils;
import tv.fun.orangemusic.kugouhome.waterfall.item.MediaExtendItem;
import tv.fun.orangemusic.kugouhomepage.R;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemKtvSortPosterBinding;

public class Common_2_6Holder extends BaseReportViewHolder<ItemKtvSortPosterBinding, MediaExtendItem> {

    public Common_2_6Holder(ItemKtvSortPosterBinding binding) {
        super(binding);
        autoScroll = true;
    }

    @Override
    public Rect getItemOffset() {
        // Built once and cached in itemOffset. The same left dimension is used for both sides,
        // which gives equal horizontal gaps, and the bottom is 0.
        if (itemOffset == null) {
            int top = GlobalApplication.getDimen(R.dimen.dimen_48px);
            int left = GlobalApplication.getDimen(R.dimen.dimen_18px);
            itemOffset = new Rect(left, top, left, 0);
        }

        return itemOffset;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        WaterfallUtils.handleMediaClick(v.getContext(), data.getData());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
    }

    @Override
    public void bindData(MediaExtendItem itemI, int position) {
        super.bindData(itemI, position);
        // This local data is the MediaExtend inside itemI and hides the inherited data field,
        // which onClick and onItemClicked read instead.
        MediaExtend data = itemI.getData();
        ImageLoader.displayImageView(data.getImg(), binding.commonKtvSortPoster);
        binding.mvFocusContainer.setOnFocusChangeListener(this);
        binding.mvFocusContainer.setOnClickListener(this);
    }

    public Common_2_6Holder(View view) {
        super(view);
    }

    @Override
    public void onItemClicked() {
        super.onItemClicked();

        MediaExtend mediaExtend = data.getData();
        if (mediaExtend == null) return;

        String kugouId = mediaExtend.getKugou_id();
        // An item without an id cannot be reported by id, so only click type "83" is sent and both
        // id-based reports are skipped.
        if (TextUtils.isEmpty(kugouId)) {
            StatReporter.getInstance().reportClickType("83");
            return;
        }

        CommonReportEntry entry = CommonReportEntry.getInstance();
        entry.setIs_sp("6");
        entry.setSp_id(kugouId);
        // The exposure click depends on isFloorEnabled, but the event click below is sent either
        // way once an id exists.
        if (isFloorEnabled()) {
            StatReporter.getInstance().reportExposureClick(entry.toExposureContentValue(), "1", kugouId, data.getContentTypeByTemplate());
        }
        StatReporter.getInstance().reportEventClick(context, kugouId, position, data.getFloorName());
    }
}
