/*
 * Shows the accompaniment category groups in a vertical list and sends a chosen category to its
 * accompaniment list page. initPage wires the header buttons and an adapter with no data; when the
 * category load arrives, onAccCategoryListCall either shows the empty state or hands the groups to
 * the adapter. Binding the first group calls onFirstItemBind, which removes its own callback and
 * focuses the list. Clicks from the inner category grids come back through onItemClick, which
 * reports them and opens the category's list page.
 */
package tv.fun.orangemusic.kugoulistpage.activity;

import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaltatro.ultimatetv.entity.AccCategory;
import com.zaltatro.ultimatetv.entity.AccCategoryList;

import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugoulistpage.R;
import tv.fun.orangemusic.kugoulistpage.adapter.LpAccCategoryInnerAdapter;
import tv.fun.orangemusic.kugoulistpage.adapter.LpAccCategoryListAdapter;
import tv.fun.orangemusic.kugoulistpage.c.EditStateListener;
import tv.fun.orangemusic.kugoulistpage.databinding.ActivityListPageAccompanyBinding;
import tv.fun.orangemusic.kugoulistpage.dialog.ListPageTipViewUtil;

/**
 * 伴奏分类页: one block per category group (dataFrom 116); a category opens its list (117).
 */
@Route(path = "/kugou_list_page/acc_cate_list")
public class LPAccCateListActivity extends BaseLPAccDataLoadActivity<ActivityListPageAccompanyBinding>
        implements BaseViewHolder.ItemClickListener, View.OnClickListener, EditStateListener {
    private LpAccCategoryListAdapter cateAdapter;

    @Override
    public void initPage() {
        super.initPage();
        binding.accHeader.rlPhone.setOnClickListener(this);
        binding.accHeader.rlSearch.setOnClickListener(this);
        // Created with no data; groups are supplied only once a non-empty load returns.
        cateAdapter = new LpAccCategoryListAdapter(this, null);
        // Set before any row exists: each row hands it to its inner grid when created.
        cateAdapter.setOnItemClickListener(this);
        // The activity itself is the first-bind callback; onFirstItemBind removes it after the
        // first call.
        cateAdapter.setFirstItemBindCallback(this);
        binding.cateRecyclerview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.cateRecyclerview.setAdapter(cateAdapter);
        setupViews();
    }

    @Override
    public void showTipDialog() {
        // The page's root is a scroll view that holds one child: the tip goes into that child.
        ListPageTipViewUtil.getInstance().showTip(binding.lpCateScrollRoot);
    }

    @Override
    public void onAccCategoryListCall(AccCategoryList accCategoryList) {
        super.onAccCategoryListCall(accCategoryList);
        // A null list, null groups and an empty group list all count as empty.
        boolean isEmpty = accCategoryList == null || accCategoryList.getGroups() == null || accCategoryList.getGroups().size() == 0;
        binding.lpEmptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        binding.cateRecyclerview.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        binding.lpEmptyBtn.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        if (isEmpty) {
            // The list is hidden, so focus goes to the empty button; pressing it opens home tab
            // index 2.
            binding.lpEmptyBtn.requestFocus();
            binding.lpEmptyBtn.setOnClickListener(view -> RouteNavigator.openHomeTab(this, 2));
            // Returning early skips setData, so an empty load leaves the adapter's earlier data in
            // place, only hidden.
            return;
        }
        cateAdapter.setData(accCategoryList);
    }

    @Override
    public void onFirstItemBind(boolean itemBound) {
        // The first group is bound: the grid takes focus once.
        cateAdapter.setFirstItemBindCallback(null);
        // Posting defers the focus request until the bind call has returned; the itemBound flag is
        // not consulted here.
        binding.cateRecyclerview.post(() -> binding.cateRecyclerview.requestFocus());
    }

    @Override
    public void onItemClick(View view, BaseViewHolder holder, int position) {
        // Only clicks from the inner category holder act; clicks from any other holder type are
        // ignored.
        if (holder instanceof LpAccCategoryInnerAdapter.LpAccCateItemInnerVHolder) {
            LpAccCategoryInnerAdapter.LpAccCateItemInnerVHolder cateVh = (LpAccCategoryInnerAdapter.LpAccCateItemInnerVHolder) holder;
            AccCategory category = cateVh.data;
            // The click is reported with the category id, the position inside the inner grid and
            // the holder's floor, before navigating.
            StatReporter.getInstance().reportClickContent(this, category.getCategoryId(), position, cateVh.getFloor());
            // Opens the accompaniment list with the category's id, name and image, marked with
            // data source 117 for a category list.
            RouteNavigator.openAccList(this, category.getCategoryId(), category.getCategoryName(), category.getCategoryImg(), 117);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Search is reported as click type 61 and opens with an empty keyword.
        if (id == R.id.rl_search) {
            StatReporter.getInstance().reportClickType("61");
            RouteNavigator.openSearch(this, "");
        } else if (id == R.id.rl_phone) {
            StatReporter.getInstance().reportClickType("62");
            // The phone button reports click type 62 and launches the mini-program dialog; its
            // dismiss listener does nothing and the last argument is null.
            RouteNavigator.getKugouKtvWxaService().launchWxaWithDialog(this, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            }, null);
        }
    }
}
