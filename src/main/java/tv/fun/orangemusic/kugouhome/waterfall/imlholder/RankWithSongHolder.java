/*
 * Binds a ranking card: the title, a background chosen by bgType, and up to three of its top
 * songs. onDataChanged sends one exposure report per item, marked on the data object so a rebind
 * does not send it again. A click fills the shared report entry, reports the click and opens the
 * ranking's playlist with its name, image and award text.
 */
package tv.fun.orangemusic.kugouhome.waterfall.imlholder;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugouhome.waterfall.BaseReportViewHolder;
import tv.fun.orangemusic.kugouhome.waterfall.BaseWaterfallItem;
import tv.fun.orangemusic.kugouhome.waterfall.item.TopsWithSongItem;
import tv.fun.orangemusic.kugouhomepage.R;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemRankWithSongsBinding;

public class RankWithSongHolder extends BaseReportViewHolder<ItemRankWithSongsBinding, TopsWithSongItem> {

    public RankWithSongHolder(ItemRankWithSongsBinding itemRankWithSongsBinding) {
        super(itemRankWithSongsBinding);
        autoScroll = true;
    }

    public RankWithSongHolder(View view) {
        super(view);
    }

    @Override
    public void bindData(TopsWithSongItem data, int position) {
        super.bindData(data, position);
        Log.e("RankWithSongHolder", "holder start bind");
        binding.rankTitle.setText(data.getData().getTopName());
        // Only types 0, 1 and 2 pick a background; any other value leaves whatever background the
        // container already has.
        switch (data.getData().getBgType()) {
            case 0:
                binding.rankContainer.setBackgroundResource(R.drawable.bg_rank_1);
                break;
            case 1:
                binding.rankContainer.setBackgroundResource(R.drawable.bg_rank_2);
                break;
            case 2:
                binding.rankContainer.setBackgroundResource(R.drawable.bg_rank_3);
                break;
            default:
                break;
        }
        // A null song list counts as zero songs. Example: with 2 songs, rows 1 and 2 get text, and
        // row 3 gets empty text and is hidden below.
        int songCount = (data.getData().getSongs()!=null)?data.getData().getSongs().size():0;
        binding.nameRank1.setText(songCount > 0 ? data.getData().getSongs().get(0).getSongName() : "");
        binding.nameRank2.setText(songCount > 1 ? data.getData().getSongs().get(1).getSongName() : "");
        binding.nameRank3.setText(songCount > 2 ? data.getData().getSongs().get(2).getSongName() : "");

        // Each row's second line is the song's album name, placed into this format resource.
        String singerFormat = itemView.getContext().getResources().getString(R.string.top_rank_entry_name);
        binding.singerRank1.setText(songCount > 0 ? String.format(singerFormat, data.getData().getSongs().get(0).getAlbumName()) : "");
        binding.singerRank2.setText(songCount > 1 ? String.format(singerFormat, data.getData().getSongs().get(1).getAlbumName()) : "");
        binding.singerRank3.setText(songCount > 2 ? String.format(singerFormat, data.getData().getSongs().get(2).getAlbumName()) : "");


        binding.rankItemContainer1.setVisibility(songCount > 0 ? View.VISIBLE : View.GONE);
        binding.rankItemContainer2.setVisibility(songCount > 1 ? View.VISIBLE : View.GONE);
        binding.rankItemContainer3.setVisibility(songCount > 2 ? View.VISIBLE : View.GONE);
        Log.e("RankWithSongHolder", "holder end bind");
    }

    @Override
    public void onDataChanged() {
        // Data of another type is skipped before any report fields are read.
        if(!(this.data instanceof BaseWaterfallItem)) return;
        // The flag is set before reporting and lives on the item, so each item is reported at most
        // once while its floor is enabled.
        if(isFloorEnabled() && !data.isHasReportExposure() && !data.isHasReportExposure() && data.getData() != null) {
            data.setHasReportExposure(true);
            CommonReportEntry reportEntry = CommonReportEntry.getNewInstance();
            reportEntry.setFloor(data.getFloorName());
            reportEntry.setR_type("0");
            reportEntry.setContent_type("4");
            // The exposure is keyed by the kugou id of the ranking's source data, the same id the
            // click reports use.
            reportEntry.setShow_id(data.getData().getSourceData().getKugou_id());
            StatReporter.getInstance().reportExposure(reportEntry.toExposureContentValue());
        }
    }

    @Override
    public Rect getItemOffset() {
        if(itemOffset == null) {
            int top = GlobalApplication.getDimen(R.dimen.dimen_40px);
            int leftRight = GlobalApplication.getDimen(R.dimen.dimen_18px);
            itemOffset = new Rect(leftRight, top, leftRight, 0);
        }
        return itemOffset;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Log.d("SongListHolder", "==点击榜单=="+data.getData().toString());
        String songId = data.getData().getSourceData().getKugou_id();
        // Unlike the exposure, this writes into the shared entry, so floor, is_sp 4, sp_id and
        // pay_type stay set for later reports until something overwrites them.
        CommonReportEntry reportEntry = CommonReportEntry.getInstance();
        reportEntry.setFloor(data.getFloorName());
        reportEntry.setIs_sp("4");
        reportEntry.setSp_id(songId);
        reportEntry.setPay_type("0");
        // The exposure-click report depends on the floor being enabled, while the special-entry
        // click below is always sent.
        if(isFloorEnabled()) {
            StatReporter.getInstance().reportExposureClick(reportEntry.toExposureContentValue(), "4", songId, data.getContentTypeByTemplate());
        }
        StatReporter.getInstance().reportSpClick(context, "4", songId, position);
        RouteNavigator.openPlaylistWithStill(context, songId, data.getData().getSourceData().getName(), data.getData().getSourceData().getImg(), data.getData().getSourceData().getAword());
    }
}
