/*
 * Holder for a ranking-list entry tile. It shows the list's image, or a bundled drawable for known
 * lists when no image URL is given, and opens the playlist intro screen for that list on click.
 * onItemClicked reports the click as an sp click with type "4" and adds an exposure click only
 * when the floor is enabled.
 */
package tv.fun.orangemusic.kugouhome.waterfall.imlholder;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugoucommon.utils.RankUtils;
import tv.fun.orangemusic.kugouhome.waterfall.BaseReportViewHolder;
import tv.fun.orangemusic.kugouhome.waterfall.item.MediaExtendItemK;
import tv.fun.orangemusic.kugouhomepage.R;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemCommonRankEntryBinding;

public class CommonRankHolder extends BaseReportViewHolder<ItemCommonRankEntryBinding, MediaExtendItemK> {
    public CommonRankHolder(ItemCommonRankEntryBinding binding) {
        super(binding);
        autoScroll = true;
        // The item-click listener opens the same playlist intro screen as onClick, reading the
        // bound data at the time of the click.
        setOnItemClickListener((itemView, holder, position) -> {
            RouteNavigator.openPlaylistWithIntro(this.itemView.getContext(),data.getData().getKugou_id(),
                    data.getData().getName(),"");
        });
    }


    /**
     * This holder does not skip a rebind with the same data, so the image is reloaded on every
     * bind.
     */
    @Override
    public void bindData(MediaExtendItemK data, int position) {
        Log.e("CommonRankHolder","holder start bind");
        super.bindData(data, position);
        String url = "";
        if (this.data.getData() != null) {
            url = this.data.getData().getImg();
        }
        // RankUtils returns -1 when no bundled drawable is known for the id. The drawable is used
        // only when one exists and the URL is empty. Otherwise the URL is loaded, even when it is
        // empty.
        int resId = data.getData() != null ? RankUtils.getRankDrawable(data.getData().getKugou_id()) : -1;
        if (resId != -1 && TextUtils.isEmpty(url)) {
            ImageLoader.setResourceDefault(binding.rankEntryHead, resId, 1);
        } else {
            ImageLoader.displayImageView(url, binding.rankEntryHead);
        }
        Log.e("CommonRankHolder","holder end bind");
    }

    public CommonRankHolder(View itemView) {
        super(itemView);

    }

    @Override
    public void onClick(android.view.View v) {
        super.onClick(v);
        RouteNavigator.openPlaylistWithIntro(itemView.getContext(),data.getData().getKugou_id(),data.getData().getName(),"");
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

    /**
     * The method returns without reporting if no data is bound. The sp click is always sent, while
     * the exposure click depends on isFloorEnabled.
     */
    @Override
    public void onItemClicked() {
        super.onItemClicked();
        if (data == null)
            return;
        CommonReportEntry instance = CommonReportEntry.getInstance();
        instance.setIs_sp("4");
        instance.setSp_id(data.getData().getKugou_id());
        if (isFloorEnabled()) {
            StatReporter.getInstance().reportExposureClick(instance.toExposureContentValue(), "4", data.getData().getKugou_id(), data.getContentTypeByTemplate());
        }
        StatReporter.getInstance().reportSpClick(context, "4", data.getData().getKugou_id(), position);
    }
}
