/*
 * Binds the "more" tile of a waterfall row. It shows the item's name, or a fixed fallback label
 * when the name is empty. A click dispatches on the item's action string: "mv_more" and
 * "song_list_more" open the sort list with argument 1 or 0. "song_more" fills the shared report
 * entry, reports the click and opens a playlist by the item's id. Any other action does nothing.
 */
package tv.fun.orangemusic.kugouhome.waterfall.imlholder;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugouhome.waterfall.BaseReportViewHolder;
import tv.fun.orangemusic.kugouhome.waterfall.item.MoreItemEntityItem;
import tv.fun.orangemusic.kugouhomepage.R;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemMorePlayListBinding;

public class SongListMoreHolder extends BaseReportViewHolder<ItemMorePlayListBinding, MoreItemEntityItem> {

    public SongListMoreHolder(ItemMorePlayListBinding binding) {
        super(binding);
        autoScroll = true;
    }

    @Override
    public Rect getItemOffset() {
        // Built on the first call and cached, with the same 44px-dimen top and 18px-dimen sides as
        // SongListHolder.
        if (itemOffset == null) {
            int offsetTopBottom = GlobalApplication.getDimen(R.dimen.dimen_44px);
            int offsetLeftRight = GlobalApplication.getDimen(R.dimen.dimen_18px);
            itemOffset = new Rect(offsetLeftRight, offsetTopBottom, offsetLeftRight, 0);
        }
        return itemOffset;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        String action = data.getData().getAction();
        // Unknown action strings fall through to default and do nothing.
        switch (action) {

            case "mv_more":
                RouteNavigator.openSortList(v.getContext(), 1);
                break;
            case "song_list_more":
                RouteNavigator.openSortList(v.getContext(), 0);
                break;
            case "song_more": {
                Log.d("SongListHolder", "==点击榜单==" + data.getData().toString());

                // Floor, is_sp and pay_type go onto the shared entry before reportSpClick, so the
                // report carries them.
                CommonReportEntry reportEntry = CommonReportEntry.getInstance();
                reportEntry.setFloor(data.getFloorName());
                reportEntry.setIs_sp("4");
                reportEntry.setPay_type("0");

                StatReporter.getInstance().reportSpClick(context, "4", data.getData().getId(), position);

                // The two empty strings are passed in place of the playlist name and intro.
                RouteNavigator.openPlaylistWithIntro(context, data.getData().getId(), "", "");
                break;
            }
            default:
                break;
        }

    }

    /**
     * Adds nothing beyond the base behavior.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
    }

    /**
     * Unlike the binding constructor, this one leaves autoScroll unset.
     */
    public SongListMoreHolder(View itemView) {
        super(itemView);
    }


    @Override
    public void bindData(MoreItemEntityItem data, int position) {
        super.bindData(data, position);
        // A null or empty name shows the fixed label "查看更多".
        binding.mvName.setText(TextUtils.isEmpty(data.getData().getName()) ? "查看更多" : data.getData().getName());
    }


}
