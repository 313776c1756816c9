/*
 * Lists the accompaniments of one category, singer, group or theme, using the name, still URL,
 * page id and data source held in inherited fields. initPage hands the blurred background and list
 * views to the base before calling the base setup, then fills the header, the shared report entry
 * and the still image. Pages of accompaniments arrive in updatePlayList, which appends them or
 * shows the empty state. Focus and row actions return through onItemSelected, onFirstItemBind and
 * onAccompanimentAction, which dispatches four click types to playback or queue helpers; onDestroy
 * detaches the load callback.
 */
package tv.fun.orangemusic.kugoulistpage.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaltatro.ultimatetv.entity.Accompaniment;

import java.util.List;

import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugoulistpage.R;
import tv.fun.orangemusic.kugoulistpage.c.EditStateListener;
import tv.fun.orangemusic.kugoulistpage.databinding.ActivityAccListPageBinding;
import tv.fun.orangemusic.kugouplay.player.ktv.KtvPlayHelper;

/**
 * 伴奏列表页: the accompaniments of a category (117), singer (118), group (119) or theme (120).
 */
@Route(path = "/kugou_list_page/acc_list")
public class LPAccListActivity extends BaseLPAccRecyclerviewActivity<ActivityAccListPageBinding> implements EditStateListener {
    private static final String TAG = "LPAccListActivity";

    @Override
    public void initPage() {
        // The two views are assigned before super.initPage() runs, and adapter is used only after
        // that call returns.
        blurBackgroundView = binding.surfaceBg;
        recyclerView = binding.lpAccRecyclerview;
        super.initPage();
        adapter.setOnItemSelectedListener(this);
        adapter.setFirstItemBindCallback(this);
        binding.accLsHead.tvSongListHeadAlbum.setVisibility(View.INVISIBLE);
        binding.tvLpTitle.setText(name + "");
        CommonReportEntry entry = CommonReportEntry.getInstance();
        // The shared report entry gets this page's id and the flag that getIs_spByDataFrom derives
        // from the data source.
        entry.setSp_id(playPageId);
        entry.setIs_sp(getIs_spByDataFrom());
        // With no still URL the bundled sheet image is used both as the still and, by resource id,
        // as the blur source; otherwise the URL feeds both.
        if (TextUtils.isEmpty(stillUrl)) {
            binding.imgLpStill.setImageResource(R.drawable.lp_sheet_still_img);
            loadBlurBackground("", R.drawable.lp_sheet_still_img);
        } else {
            ImageLoader.displayImageView(stillUrl, binding.imgLpStill);
            loadBlurBackground(stillUrl, 0);
        }
        setupViews();
    }

    @Override
    protected void onDestroy() {
        // The load callback is removed before the base teardown, so load results no longer call
        // back into this page.
        if (accLoader != null) {
            accLoader.removeListener(accLoadCallback);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When backToHome is set the home default tab is opened first, and the normal back
        // handling still runs afterwards.
        if (backToHome) {
            RouteNavigator.openHomeDefaultTab(this);
        }
        super.onBackPressed();
    }

    @Override
    public void updatePlayList(List<Accompaniment> accompaniments) {
        // The base handles the page first; accList is checked only after that call returns.
        super.updatePlayList(accompaniments);
        // An empty page after rows were shown keeps the rows.
        if (accompaniments == null || accompaniments.size() == 0) {
            // The empty state is shown only when accList holds nothing either.
            if (accList == null || accList.size() == 0) {
                setEmptyState(true);
            }
            return;
        }
        // Any non-empty page hides the empty view and is appended, so pages build up in the order
        // they arrive.
        setEmptyState(false);
        adapter.appendData(accompaniments);
    }

    /**
     * Toggles the empty layout and its button against the content area; when empty, focus moves to
     * the button, which opens home tab index 2.
     */
    private void setEmptyState(boolean isEmpty) {
        binding.lpEmptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        binding.lpContent.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        binding.lpEmptyBtn.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        if (isEmpty) {
            binding.lpEmptyBtn.requestFocus();
            binding.lpEmptyBtn.setOnClickListener(view -> RouteNavigator.openHomeTab(this, 2));
        }
    }

    @Override
    public void onItemSelected(View itemView, BaseViewHolder holder, int position) {
        // The focused row is what the menu key acts on.
        if (accList != null && accList.size() > position && position >= 0) {
            // The bounds check drops positions outside accList; a valid one is passed to
            // onItemClick with its accompaniment and index, as if the row had been clicked.
            onItemClick(accList.get(position), position);
        }
    }

    @Override
    public void onFirstItemBind(boolean itemBound) {
        // The first row is bound: the list takes focus once.
        adapter.setFirstItemBindCallback(null);
        // The callback is already cleared, so if itemBound is false the list is never focused by
        // this path and the one chance is spent.
        if (itemBound) {
            recyclerView.requestFocus();
        }
    }

    @Override
    public void onAccompanimentAction(Accompaniment accompaniment, int clickType, int pos) {
        // The base action runs first, even for a null accompaniment; only then is null checked.
        super.onAccompanimentAction(accompaniment, clickType, pos);
        if (accompaniment == null) {
            return;
        }
        // Type 1 reports a purchase click and opens KTV playback; 2, 3 and 4 call KtvPlayHelper to
        // top, remove by id or add; any other type only reaches the log.
        if (clickType == 1) {
            StatReporter.getInstance().reportPurchaseClick(this, accompaniment.getAccId(), pos, "", accompaniment.getPlayableCode());
            RouteNavigator.openKtvPlay(this, accompaniment);
        } else if (clickType == 2) {
            KtvPlayHelper.topCyteTor(accompaniment);
        } else if (clickType == 3) {
            KtvPlayHelper.removeToSing(accompaniment.getAccId());
        } else if (clickType == 4) {
            KtvPlayHelper.addToSing(accompaniment);
        }
        Log.d(TAG, "==onAccompanimentAction==" + clickType);
    }
}
