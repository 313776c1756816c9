/*
 * Binds a playlist card with a poster image and a title. A click turns the bound MediaExtend into
 * a Playlist with WaterfallUtils.toPlaylist and opens the album-playlist page. onItemClicked fills
 * the shared report entry and sends the click statistics. Focus switches the title between two
 * white color resources.
 */
package tv.fun.orangemusic.kugouhome.waterfall.imlholder;

import android.graphics.Rect;
import android.view.View;

import com.zaltatro.ultimatetv.entity.Playlist;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.bean.MediaExtend;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugouhome.waterfall.BaseReportViewHolder;
import tv.fun.orangemusic.kugouhome.waterfall.WaterfallUtils;
import tv.fun.orangemusic.kugouhome.waterfall.item.MediaExtendItemF;
import tv.fun.orangemusic.kugouhomepage.R;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemSongListBinding;

public class SongListHolder extends BaseReportViewHolder<ItemSongListBinding, MediaExtendItemF> {

    public SongListHolder(ItemSongListBinding binding) {
        super(binding);
        autoScroll = true;
    }

    @Override
    public Rect getItemOffset() {
        // Built on the first call and cached: 44px-dimen top, 18px-dimen sides, 0 bottom.
        if (itemOffset == null) {
            int offsetTopBottom = GlobalApplication.getDimen(R.dimen.dimen_44px);
            int offsetLeftRight = GlobalApplication.getDimen(R.dimen.dimen_18px);
            itemOffset = new Rect(offsetLeftRight, offsetTopBottom, offsetLeftRight, 0);
        }
        return itemOffset;
    }

    public SongListHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Playlist playlist = WaterfallUtils.toPlaylist(data.getData());
        // When the data cannot be turned into a Playlist, no page is opened.
        if (playlist == null) {
            return;
        }
        RouteNavigator.openAlbumPlaylist(context, playlist.getPlaylistId(), playlist.getPlaylistName(), playlist.getIntro(),
                playlist, playlist.getPicImg(), -1);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focused titles use white_alpha_100 and unfocused titles use white_alpha_50.
        if (hasFocus) {
            binding.titleOfSongList.setTextColor(itemView.getContext().getResources().getColor(R.color.white_alpha_100));
        } else {
            binding.titleOfSongList.setTextColor(itemView.getContext().getResources().getColor(R.color.white_alpha_50));
        }
        super.onFocusChange(v, hasFocus);
    }

    @Override
    public void bindData(MediaExtendItemF data, int position) {
        super.bindData(data, position);
        ImageLoader.displayImageView(data.getData().getImg(), binding.songListPoster);
        binding.titleOfSongList.setText(data.getData().getName());
        // The container, not the root view, carries both listeners, so its focus and clicks reach
        // the overrides above.
        binding.songListContainer.setOnFocusChangeListener(this);
        binding.songListContainer.setOnClickListener(this);
    }

    @Override
    public void onItemClicked() {
        super.onItemClicked();
        MediaExtend mediaExtend = data.getData();
        // With null data, the super call has already run but no report is sent.
        if (mediaExtend == null) {
            return;
        }
        CommonReportEntry reportEntry = CommonReportEntry.getInstance();
        // The singleton entry is changed before reporting because toExposureContentValue reads it.
        reportEntry.setIs_sp("2");
        reportEntry.setSp_id(data.getData().getKugou_id());

        // The exposure-click report depends on the floor being enabled; the sp-click report below
        // is always sent.
        if (isFloorEnabled()) {
            StatReporter.getInstance().reportExposureClick(reportEntry.toExposureContentValue(), "5", mediaExtend.getKugou_id(), data.getContentTypeByTemplate());
        }
        StatReporter.getInstance().reportSpClick(context, "5", data.getData().getKugou_id(), position);
    }
}
