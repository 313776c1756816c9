/*
 * Shows two MV posters in one row of a floor and plays an MV list when a poster is clicked.
 * onClick rebuilds the floor's MV items from every row that uses one of two templates. It then
 * maps this row and the clicked poster to an index in that combined list. Playback uses the cached
 * mvList, or on the first click after a bind it fetches the whole list in one batch and plays when
 * the result returns. bindData clears the cache, so clicks rely on a bind having run first.
 */
package tv.fun.orangemusic.kugouhome.waterfall.imlholder;

import android.graphics.Rect;
import android.view.View;

import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.entity.MvList;

import java.util.ArrayList;
import java.util.List;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.bean.MediaExtend;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugouhome.waterfall.BaseReportViewHolder;
import tv.fun.orangemusic.kugouhome.waterfall.WaterfallUtils;
import tv.fun.orangemusic.kugouhome.waterfall.item.MediaExtendItemN;
import tv.fun.orangemusic.kugouhomepage.R;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemTwoLineMvCardBinding;

public class TwoLineMvHolder extends BaseReportViewHolder<ItemTwoLineMvCardBinding, MediaExtendItemN> {
    /**
     * Filled on the first click by a batch fetch, then reused for later clicks until the next bind.
     */
    private MvList mvList;

    public TwoLineMvHolder(View itemView) {
        super(itemView);
    }
    public TwoLineMvHolder(ItemTwoLineMvCardBinding binding) {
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
        List<MediaExtend> mvItems = new ArrayList<>();
        // Items are joined in floor order. Rows with other templates add nothing, so pos1 and pos2
        // can never point at their items.
        for (MediaExtend mediaExtend : data.getFloorData()) {
            if("recommend_row".equals(mediaExtend.getStyle_template())
                    || "k_focus_v1_l2r2".equals(mediaExtend.getStyle_template())) {
                mvItems.addAll(mediaExtend.getItems());
            }
        }
        int pos = data.getPositionInFloor();
            if (mvItems.size() == 0) return;

            int pos1 = 0;
            int pos2 = 0;
            // the first row takes the first two items, any other row the last two
            if(pos == 0) {
                pos1 = 0;
                pos2 = pos1 + 1;
            } else {
                pos2 = mvItems.size() - 1;
                pos1 = pos2 - 1;
            }

            Mv mv = null;
            if(v.getId() == R.id.mv_container1) {
                // pos1 is reassigned above, so it is not effectively final and cannot be captured
                // by the callback; pos3 is the copy the callback uses. The same holds for pos4
                // below.
                final int pos3 = pos1;
                if(mvList == null) {
                    int size  =  mvItems.size();
                    // ids keep the order of mvItems, and pos1 and pos2 index into that same order.
                    String[] ids = new String[size];
                    for(int i = 0; i<size ; i++) {
                        ids[i] = mvItems.get(i).getKugou_id();
                    }
                    // The fetch is async. The click report below goes out at once, while mvList is
                    // stored and played only when the result comes back. A second click before
                    // then starts another fetch.
                    KugouApiClient.fetchMvInfosBatch(ids, new KugouApiClient.ResultCallback<MvList>() {
                        @Override
                        public void onResult(MvList result) {
                            mvList = result;
                            RouteNavigator.playMvList(v.getContext(), (ArrayList<Mv>) mvList.list, pos3);
                        }
                    });
                } else {
                    // Cached path: plays straight away from the list filled by an earlier fetch.
                    RouteNavigator.playMvList(v.getContext(), (ArrayList<Mv>) mvList.list, pos1);
                }

                // mv is built from the local item only for the report; it is not what gets played.
                mv = WaterfallUtils.toMv(mvItems.get(pos1));
            } else if(v.getId() == R.id.mv_container2) {
                final int pos4 = pos2;
                if(mvList == null) {
                    int size  =  mvItems.size();
                    String[] ids = new String[size];
                    for(int i = 0; i<size ; i++) {
                        ids[i] = mvItems.get(i).getKugou_id();
                    }
                    KugouApiClient.fetchMvInfosBatch(ids, new KugouApiClient.ResultCallback<MvList>() {
                        @Override
                        public void onResult(MvList result) {
                            mvList = result;
                            RouteNavigator.playMvList(v.getContext(), (ArrayList<Mv>) mvList.list, pos4);
                        }
                    });
                } else {
                    RouteNavigator.playMvList(v.getContext(), (ArrayList<Mv>) mvList.list, pos2);
                }

                mv = WaterfallUtils.toMv(mvItems.get(pos2));
            }

            if(mv != null) {
                CommonReportEntry entry = CommonReportEntry.getNewInstance();
                entry.setClick_type("2");
                entry.setPay_type("0");
                entry.setContent_id(mv.getMvId());
                // addr is the row's position in the floor, not the poster index, so both posters
                // in a row report the same addr.
                entry.setAddr(pos);
                entry.setIs_sp("5");
                StatReporter.getInstance().reportClick(entry.toClickContentValue());
            }
    }

    @Override
    public void bindData(MediaExtendItemN data, int pos) {
        super.bindData(data, pos);
        // Cleared on each bind so that a recycled holder never plays a list fetched for another
        // row's items.
        mvList = null;

        // Only the first two items are bound; any further items in this row get no poster.
        bindMvItem(0, data.getData().getItems().get(0));
        bindMvItem(1, data.getData().getItems().get(1));
    }

    private void bindMvItem(int i, MediaExtend mediaExtend) {
        // A null entry skips its poster, title and listener, so no listener is set for that
        // container on this bind.
        if(mediaExtend == null) return;

        if(i == 0) {
            ImageLoader.displayImageView(mediaExtend.getImg(), binding.poster1);
            binding.mv1Title.setText(mediaExtend.getName());
            binding.mvContainer1.setOnClickListener(this);
        } else {
            ImageLoader.displayImageView(mediaExtend.getImg(), binding.poster2);
            binding.mv2Title.setText(mediaExtend.getName());
            binding.mvContainer2.setOnClickListener(this);
        }
    }
}
