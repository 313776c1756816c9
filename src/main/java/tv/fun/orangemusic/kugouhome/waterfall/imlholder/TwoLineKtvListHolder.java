/*
 * Shows up to four ktv songs in a two-row card, reports one exposure for the whole card, and on a
 * click looks up the song's accompaniment and opens ktv play. bindData hides all four slots, then
 * fills and reveals one slot per list entry. onDataChanged sends the exposure at most once per
 * item, guarded by the hasReportExposure flag. onClick maps the clicked slot back to a list index,
 * reports the click, and then fetches asynchronously.
 */
package tv.fun.orangemusic.kugouhome.waterfall.imlholder;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.ultimatetv.entity.Accompaniment;

import java.util.List;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.bean.MediaExtend;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugouhome.waterfall.BaseReportViewHolder;
import tv.fun.orangemusic.kugouhome.waterfall.BaseWaterfallItem;
import tv.fun.orangemusic.kugouhome.waterfall.item.MediaExtendItemC;
import tv.fun.orangemusic.kugouhomepage.R;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemSingleKtvListBinding;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemTwoLineKtvListBinding;

public class TwoLineKtvListHolder extends BaseReportViewHolder<ItemTwoLineKtvListBinding, MediaExtendItemC> {
    public TwoLineKtvListHolder(View itemView) {
        super(itemView);
    }
    public TwoLineKtvListHolder(ItemTwoLineKtvListBinding binding) {
        super(binding);
        autoScroll = true;
    }

    @Override
    public void onDataChanged() {
        // Exposure is skipped when the floor is disabled or the item was already reported. The
        // flag is set before the song list is checked, so an item with no songs is never retried.
        if(!(data instanceof BaseWaterfallItem)) return;
        if(!isFloorEnabled() || data.isHasReportExposure()) return;

        if(data != null && !data.isHasReportExposure() && data.getData() != null) {
            data.setHasReportExposure(true);

            List<MediaExtend> items = data.getData().getItems();
            if(items == null || items.size() == 0) return;

            // exposure is reported once with all song ids joined by "_"
            StringBuffer buffer = new StringBuffer();
            // Songs without an id are left out. Ids a and b give "a_b_", with a trailing
            // separator. If no song has an id, nothing is sent.
            for (MediaExtend item : items) {
                if(item.getKugou_id() != null) {
                    buffer.append(item.getKugou_id());
                    buffer.append("_");
                }
            }
            String id = buffer.toString();
            if(TextUtils.isEmpty(id)) return;

            CommonReportEntry entry = CommonReportEntry.getNewInstance();
            entry.setFloor(data.getFloorName());
            entry.setR_type("0");
            entry.setContent_type("15");
            entry.setShow_id(id);
            StatReporter.getInstance().reportExposure(entry.toExposureContentValue());
        }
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
            List<MediaExtend> items = data.getData().getItems();
            data.getPositionInFloor();
            if (items.size() == 0) return;

            String id = "";
            int p = 0;
            // The clicked slot decides p. Slots item2 to item4 are taken only when the list is
            // long enough, so a click on a slot with no song leaves id empty and returns early.
            // item1 relies on the size check above.
            if (v.getId() == R.id.item1) {
                p = 0;
                id = items.get(p).getKugou_id();
            } else if (v.getId() == R.id.item2 && items.size() > 1) {
                p = 1;
                id = items.get(p).getKugou_id();
            } else if (v.getId() == R.id.item3 && items.size() > 2) {
                p = 2;
                id = items.get(p).getKugou_id();
            } else if (v.getId() == R.id.item4 && items.size() > 3) {
                p = 3;
                id = items.get(p).getKugou_id();
            }

            if(TextUtils.isEmpty(id)) return;

            CommonReportEntry entry = CommonReportEntry.getNewInstance();
            // The click is reported under a fixed floor label with p as the position. The
            // exposure-click report is added only for enabled floors; the plain click is always
            // sent.
            entry.setFloor("焦点位");
            entry.setClick_type("79");
            entry.setPay_type("0");
            entry.setContent_id(id);
            entry.setAddr(p);
            if (isFloorEnabled())
                StatReporter.getInstance().reportExposureClick(entry.toExposureContentValue(), "20", id, data.getContentTypeByTemplate());
            StatReporter.getInstance().reportClick(entry.toClickContentValue());

        // Playback waits for the async lookup, and a null accompaniment opens nothing even though
        // the click was already reported. P_source is set on the shared report instance just
        // before navigation.
        KugouApiClient.fetchAccompanimentBySong(id, new KugouApiClient.ResultCallback<Accompaniment>() {
                @Override
                public void onResult(Accompaniment result) {
                    if (result != null) {
                        CommonReportEntry.getInstance().setP_source("13");
                        RouteNavigator.openKtvPlay(itemView.getContext(), result);
                    }
                }
            });
    }

    @Override
    public void bindData(MediaExtendItemC data, int pos) {
        super.bindData(data, pos);

        if(data.getData() != null && data.getData().getItems() != null) {
            // INVISIBLE rather than GONE keeps each slot's space, so the grid keeps its shape when
            // fewer than four songs arrive. Hiding first also clears slots left over from an
            // earlier bind.
            binding.item1.getRoot().setVisibility(View.INVISIBLE);
            binding.item2.getRoot().setVisibility(View.INVISIBLE);
            binding.item3.getRoot().setVisibility(View.INVISIBLE);
            binding.item4.getRoot().setVisibility(View.INVISIBLE);
            for(int i = 0; i < data.getData().getItems().size(); i++) {
                bindKtvItem(i, data.getData().getItems().get(i));
            }
            // Listeners are attached on every bind, to all four slots, whatever the list size.
            binding.item1.getRoot().setOnClickListener(this);
            binding.item2.getRoot().setOnClickListener(this);
            binding.item3.getRoot().setOnClickListener(this);
            binding.item4.getRoot().setOnClickListener(this);
        }
    }

    private void bindKtvItem(int i, MediaExtend mediaExtend) {
        // A null entry leaves its slot hidden. Indexes above 3 match no slot and are ignored, so
        // only the first four songs show.
        if(mediaExtend == null) return;
        ItemSingleKtvListBinding item = null;

        if(i==0) {
            item = binding.item1;
            item.getRoot().setVisibility(View.VISIBLE);
        } else if(i == 1) {
            item = binding.item2;
            item.getRoot().setVisibility(View.VISIBLE);
        } else if(i==2) {
            item = binding.item3;
            item.getRoot().setVisibility(View.VISIBLE);
        } else if(i==3) {
            item = binding.item4;
            item.getRoot().setVisibility(View.VISIBLE);
        }
        if(item != null) {
            item.ktvTitle.setText(mediaExtend.getName());
            // The second line shows the entry's aword value.
            item.ktvSingerName.setText(mediaExtend.getAword());
        }
    }
}
