/*
 * Renders a "more" tile on the home waterfall. Binding sets the tile's label and width from the
 * item's action string. A click routes to a list screen chosen by that same action and then
 * reports the click. Because the action drives both layout and navigation, a new action needs
 * handling in onClick and, if its width differs, in applyItemWidth.
 */
package tv.fun.orangemusic.kugouhome.waterfall.imlholder;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugouhome.waterfall.BaseReportViewHolder;
import tv.fun.orangemusic.kugouhome.waterfall.item.MoreItemEntityItem;
import tv.fun.orangemusic.kugouhomepage.R;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemMoreSongBinding;

public class SongMoreHolder extends BaseReportViewHolder<ItemMoreSongBinding, MoreItemEntityItem> {
    public SongMoreHolder(View itemView) {
        super(itemView);
    }

    /**
     * Only this constructor turns on autoScroll; the View-only constructor leaves it at the base
     * default.
     */
    public SongMoreHolder(ItemMoreSongBinding binding) {
        super(binding);
        autoScroll = true;
    }

    @Override
    public Rect getItemOffset() {
        // Built once per holder and then reused: left and right margins from the 18px dimen, a top
        // gap from the 48px dimen, and nothing below.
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
        // The floor name goes on the shared report instance, but the click itself is sent from a
        // fresh entry. An action not matched below opens nothing, yet still reports a click with
        // no click type set.
        CommonReportEntry.getInstance().setFloor(data.getFloorName());
        CommonReportEntry reportEntry = CommonReportEntry.getNewInstance();

        switch (data.getData().getAction()) {
            case "mv_more":
                RouteNavigator.openSortList(v.getContext(), 1);
                reportEntry.setClick_type("81");
                break;
            case "song_list_more":
                reportEntry.setClick_type("80");
                RouteNavigator.openSortList(v.getContext(), 0);
                break;
            case "song_more":
                reportEntry.setClick_type("82");
                RouteNavigator.openPlaylistWithIntro(context, data.getData().getId(), data.getFloorName(), "");
                break;
            case "ktv_list_more":
                reportEntry.setClick_type("87");
                RouteNavigator.openAccListGroup(context, data.getData().getId(), data.getData().getInfo_name(), "", 119, data.getData().getSort());
                break;
        }

        StatReporter.getInstance().reportClick(reportEntry.toClickContentValue());

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
    }

    @Override
    public void bindData(MoreItemEntityItem data, int pos) {
        super.bindData(data, pos);
        applyItemWidth(itemView);
        // An empty or null name falls back to a fixed placeholder label.
        binding.mvName.setText(TextUtils.isEmpty(data.getData().getName()) ? "查看更多" : data.getData().getName());
    }

    private void applyItemWidth(View itemView) {
        // applyItemWidth reads the data field rather than a parameter. The else branch resets the
        // width to MATCH_PARENT because a recycled holder may still carry the fixed ktv width from
        // an earlier bind.
        if (data.getData().getAction().equals("ktv_list_more")) {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = GlobalApplication.getDimen(R.dimen.dimen_319px);
            itemView.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setLayoutParams(layoutParams);
        }
    }
}
