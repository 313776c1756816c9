/*
 * Shows one karaoke accompaniment as a poster card with song and singer names, opens the KTV
 * player on click, and reports exposure, click and purchase events. bindData fills the poster,
 * falling back to a default image, and attaches the listeners. onDataChanged reports exposure at
 * most once per item through a flag stored on the item. onItemClicked reports the click along with
 * the accompaniment's playable code.
 */
package tv.fun.orangemusic.kugouhome.waterfall.imlholder;

import android.graphics.Rect;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.ultimatetv.entity.Accompaniment;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugouhome.waterfall.BaseReportViewHolder;
import tv.fun.orangemusic.kugouhome.waterfall.BaseWaterfallItem;
import tv.fun.orangemusic.kugouhome.waterfall.item.AccompanimentItem;
import tv.fun.orangemusic.kugouhomepage.R;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemKtvSortListPosterBinding;

public class ItemAccompanimentHolder extends BaseReportViewHolder<ItemKtvSortListPosterBinding, AccompanimentItem> {
    public ItemAccompanimentHolder(ItemKtvSortListPosterBinding binding) {
        super(binding);
        this.autoScroll = true;
    }

    @Override
    public void onDataChanged() {
        // Returns when data is null or is not a waterfall item, and also when this item's exposure
        // was already reported.
        if (!(data instanceof BaseWaterfallItem)) {
            return;
        }

        if (data.isHasReportExposure()) {
            return;
        }

        if (!data.isHasReportExposure() && data.getData() != null) {
            // The flag is set before the report so later data changes do not report again. With no
            // accompaniment the flag stays unset, so a later call can still report. A fresh report
            // entry is used here rather than the shared one.
            data.setHasReportExposure(true);
            CommonReportEntry reportEntry = CommonReportEntry.getNewInstance();
            reportEntry.setFloor(data.getFloorName());
            reportEntry.setR_type("0");
            reportEntry.setShow_id(data.getData().getAccId());
            reportEntry.setContent_type(data.getContentTypeByTemplate());
            StatReporter.getInstance().reportExposure(reportEntry.toExposureContentValue());
        }
    }

    @Override
    public Rect getItemOffset() {
        // The offset is built once, with equal left and right padding and no bottom padding.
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
        // The source goes onto the shared report entry before the KTV player opens with the
        // accompaniment.
        CommonReportEntry.getInstance().setP_source("13");
        RouteNavigator.openKtvPlay(itemView.getContext(), (Parcelable) data.getData());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
        if (hasFocus) {
            binding.mvName.setTextColor(itemView.getContext().getResources().getColor(R.color.white_alpha_100));
            binding.mvName.setSelected(true);
        } else {
            binding.mvName.setTextColor(itemView.getContext().getResources().getColor(R.color.white_alpha_70));
            binding.mvName.setSelected(false);
        }
    }

    @Override
    public void bindData(AccompanimentItem data, int position) {
        super.bindData(data, position);

        String imgUrl = data.getData().getAlbumImg();
        // An empty cover URL shows the KTV default poster instead of starting a load.
        if (TextUtils.isEmpty(imgUrl)) {
            ImageLoader.setResourceDefault(binding.commonMvPoster, R.drawable.poster_default_ktv_filter, 1);
        } else {
            ImageLoader.displayImageView(imgUrl, binding.commonMvPoster);
        }

        binding.mvName.setText(data.getData().getSongName());
        binding.mvFocusContainer.setOnFocusChangeListener(this);
        binding.mvFocusContainer.setOnClickListener(this);
        binding.nameMvSinger.setText(data.getData().getSingerName());
    }

    public ItemAccompanimentHolder(View view) {
        super(view);
    }

    @Override
    public void onItemClicked() {
        super.onItemClicked();
        Accompaniment accompaniment = data.getData();
        if (accompaniment == null) {
            return;
        }
        CommonReportEntry reportEntry = CommonReportEntry.getInstance();
        // The playable code sets the pay type and is also passed to the purchase click report. The
        // exposure click is sent only for enabled floors.
        reportEntry.setPay_type(accompaniment.getPlayableCode());
        if (isFloorEnabled()) {
            StatReporter.getInstance().reportExposureClick(reportEntry.toExposureContentValue(), "1", accompaniment.getAccId(),data.getContentTypeByTemplate());
        }
        StatReporter.getInstance().reportPurchaseClick(
                context, accompaniment.getAccId(), position,
                data.getFloorName(), accompaniment.getPlayableCode());
    }
}
