/*
 * Holder for a singer tile in the home waterfall. It shows the singer's picture and name,
 * brightens the name while the tile is focused, and opens either the accompaniment list or the
 * singer page on click, depending on the item's action template. Focus and clicks arrive through
 * the image container, which bindData wires to this holder. onItemClicked sends the click reports
 * with sp type "3".
 */
package tv.fun.orangemusic.kugouhome.waterfall.imlholder;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.zaltatro.ultimatetv.entity.Singer;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugouhome.waterfall.BaseReportViewHolder;
import tv.fun.orangemusic.kugouhome.waterfall.item.SingerItem;
import tv.fun.orangemusic.kugouhomepage.R;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemCommonSingerBinding;

//通用歌手
public class CommonSingerHolder extends BaseReportViewHolder<ItemCommonSingerBinding, SingerItem> {
    public CommonSingerHolder(ItemCommonSingerBinding binding) {
        super(binding);
        autoScroll = true;
    }


    /**
     * The method returns early when the same data object is bound again.
     */
    @Override
    public void bindData(SingerItem data, int position) {
        if (data == this.data) {
            return;
        }
        super.bindData(data, position);
        ImageLoader.displayImageWithPlaceholder(itemView.getContext(), binding.singerPoster, data.getData().getSingerImg());
        binding.nameOfSinger.setText(data.getData().getSingerName());

        // The image container forwards its focus and click events to this holder, so onFocusChange
        // and onClick also fire for it.
        binding.imgContainer.setOnFocusChangeListener(this);
        binding.imgContainer.setOnClickListener(this);
    }

    public CommonSingerHolder(View itemView) {
        super(itemView);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Log.d("SongListHolder", "==点击歌手==" + data.getData().toString());
        // Only the "page_singer_accompany" template opens the accompaniment list, which receives
        // the singer's id, name and image. Every other template opens the singer page by id.
        if ("page_singer_accompany".equals(data.getAction_template())) {
            RouteNavigator.openAccList(context, data.getData().getSingerId(),
                    data.getData().getSingerName(), data.getData().getSingerImg(), 118);
        } else {
            RouteNavigator.openSingerList(context, data.getData().getSingerId());
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
        // The name is fully opaque while focused and drops to half alpha when focus leaves.
        if (hasFocus) {
            binding.nameOfSinger.setTextColor(itemView.getContext().getResources().getColor(R.color.white_alpha_100));
        } else {
            binding.nameOfSinger.setTextColor(itemView.getContext().getResources().getColor(R.color.white_alpha_50));
        }
    }

    /**
     * The offset is built once and cached. Its left and right insets come from different
     * dimensions.
     */
    @Override
    public Rect getItemOffset() {
        if (itemOffset == null) {
            int top = GlobalApplication.getDimen(R.dimen.dimen_52px);
            int left = GlobalApplication.getDimen(R.dimen.dimen_20px);
            int right = GlobalApplication.getDimen(R.dimen.dimen_24px);
            itemOffset = new Rect(left, top, right, 0);
        }
        return itemOffset;
    }

    /**
     * The method returns without reporting when the item has no singer. Otherwise the sp click is
     * always sent, and the exposure click only when the floor is enabled.
     */
    @Override
    public void onItemClicked() {
        super.onItemClicked();
        Singer singer = data.getData();
        if (singer == null)
            return;
        CommonReportEntry instance = CommonReportEntry.getInstance();
        instance.setIs_sp("3");
        instance.setSp_id(singer.getSingerId());
        if (isFloorEnabled()) {
            StatReporter.getInstance().reportExposureClick(instance.toExposureContentValue(), "3", singer.getSingerId(), data.getContentTypeByTemplate());
        }
        StatReporter.getInstance().reportSpClick(context, "3", singer.getSingerId(), position);
    }
}
