/*
 * Adds reporting to recycler view holders whose data is a waterfall item. A click records a pay
 * type of "0" and the item's floor name on the shared report entry. Each data change asks the item
 * to report that it was shown.
 */
package tv.fun.orangemusic.kugouhome.waterfall;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;

public abstract class BaseReportViewHolder<T1 extends ViewBinding, ViewHolderData> extends BaseViewHolder<T1, ViewHolderData> {
    private static final String TAG = "BaseReportViewHolder";
    /** Whether the card may play a small video in place. */
    protected boolean isSupportSmallMovie;

    public BaseReportViewHolder(T1 binding) {
        super(binding);
    }
    public BaseReportViewHolder (View view){
        super(view);
    }

    @Override
    public void onItemClicked() {
        super.onItemClicked();
        // The pay type is reset to "0" on every click, even when the data is not a waterfall item
        // and no floor is set.
        CommonReportEntry.getInstance().setPay_type("0");
        if(data instanceof BaseWaterfallItem) {
            CommonReportEntry.getInstance().setFloor(((BaseWaterfallItem) data).getFloorName());
        }
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
        if(data instanceof BaseWaterfallItem) {
            ((BaseWaterfallItem) data).reportShow();
        }
    }

    public boolean isFloorEnabled(){
        if(data instanceof BaseWaterfallItem){
            HomeFloor floor = ((BaseWaterfallItem) data).getFloor();
            return floor != null && floor.isNeedReportShow();
        }
        // Data that is not a waterfall item, including null data, never counts as an enabled
        // floor.
        return false;
    }

}
