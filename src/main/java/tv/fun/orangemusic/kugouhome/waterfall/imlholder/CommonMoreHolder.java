/*
 * Holder for a "more" tile that ends a floor. It shows the item's name, or a default label when
 * the name is empty, and routes clicks by the item's action string. onClick handles the
 * navigation, and onItemClicked sends a click report whose type code depends on the same action.
 * Both methods share the three action cases, "mv_more", "song_more" and "song_list_more".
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
import tv.fun.orangemusic.kugouhomepage.databinding.ItemMorePosterBinding;

public class CommonMoreHolder extends BaseReportViewHolder<ItemMorePosterBinding, MoreItemEntityItem> {
    public CommonMoreHolder(ItemMorePosterBinding binding) {
        super(binding);
        autoScroll = true;
    }


    /**
     * The method returns early when the same data object is bound again, so the label is not
     * reset.
     */
    @Override
    public void bindData(MoreItemEntityItem data, int position) {
        if (data == this.data) {
            return;
        }

        super.bindData(data, position);
        binding.mvName.setText(TextUtils.isEmpty(data.getData().getName()) ? "查看更多" : data.getData().getName());
    }

    public CommonMoreHolder(View itemView) {
        super(itemView);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Log.d("CommonMoreHolder", "==onClick==" + data.getData().getAction());
        // Each known action opens its own list screen. "mv_more" passes the item's id and sort,
        // and "song_more" passes the id and floor name. Any other action does nothing.
        switch (data.getData().getAction()) {
            case "mv_more":
                String mv_id = data.getData().getId();
                String sort = data.getData().getSort();
                RouteNavigator.openSortListWithSource(v.getContext(), 1, mv_id, sort);
                break;
            case "song_more":
                RouteNavigator.openPlaylistWithIntro(context, data.getData().getId(), data.getFloorName(), "");
                break;
            case "song_list_more":
                RouteNavigator.openSortList(v.getContext(), 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
    }


    /**
     * The offset is built once from dimension resources and cached. It is symmetric left and
     * right, with a small bottom gap.
     */
    @Override
    public Rect getItemOffset() {
        if (itemOffset == null) {
            int top = GlobalApplication.getDimen(R.dimen.dimen_32px);
            int bottom = GlobalApplication.getDimen(R.dimen.dimen_4px);
            int left = GlobalApplication.getDimen(R.dimen.dimen_18px);
            itemOffset = new android.graphics.Rect(left, top, left, bottom);
        }
        return itemOffset;
    }

    @Override
    public void onItemClicked() {
        super.onItemClicked();
        CommonReportEntry newInstance = CommonReportEntry.getNewInstance();
        // Each action maps to its own click type code. An unrecognised action still sends a
        // report, with no click type set.
        switch (data.getData().getAction()) {
            case "mv_more":
                newInstance.setClick_type("81");
                break;
            case "song_more":
                newInstance.setClick_type("82");
                break;
            case "song_list_more":
                newInstance.setClick_type("88");
                break;
            default:
                break;
        }
        StatReporter.getInstance().reportClick(newInstance.toClickContentValue());
    }
}
