/*
 * Shows a singer's detail page on a TV screen. initPage builds a song tab and an album tab hosted
 * by a ViewPager2, and setupViews asks KugouApiClient for the singer, whose reply in onResult
 * fills the header image, blurred background and name, or switches to the empty state.
 * dispatchKeyEvent keeps D-pad focus moving between the tab strip and the selected fragment, which
 * dataFragment tracks through onPageSelected. Focus is saved in onPause and restored in onResume.
 * onFirstItemBind reveals the header and unregisters itself once the first list item binds.
 */
package tv.fun.orangemusic.kugoulistpage.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaltatro.ultimatetv.entity.Singer;

import java.util.ArrayList;

import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoulistpage.R;
import tv.fun.orangemusic.kugoulistpage.adapter.LpTabTitleAdapter;
import tv.fun.orangemusic.kugoulistpage.adapter.LpViewPagerAdapter;
import tv.fun.orangemusic.kugoulistpage.b.TabFragmentBean;
import tv.fun.orangemusic.kugoulistpage.c.EditStateListener;
import tv.fun.orangemusic.kugoulistpage.databinding.ActivityListPageSingerBinding;
import tv.fun.orangemusic.kugoulistpage.fragment.BaseLPDataLoadFragment;
import tv.fun.orangemusic.kugoulistpage.fragment.BaseLPRecyclerviewFragment;
import tv.fun.orangemusic.kugoulistpage.fragment.LpSongListFragment;

/**
 * 歌手详情页
 */
@Route(path = "/kugou_list_page/singer")
public class LPSingerPlayActivity extends BaseLPDataLoadActivity<ActivityListPageSingerBinding> implements
        KugouApiClient.ResultCallback<Singer>, EditStateListener {
    private static final String TAG = "LPSingerPlayActivity";
    /**
     * Set only by onResult with a non-null result, so it stays null while the fetch is pending,
     * when it fails, or when playPageId is empty.
     */
    private Singer singer;
    private View focusView; //onPause时记录的焦点View，onResume时恢复

    /**
     * Runs on every onResume, so the shared report entry is set to this singer again each time the
     * page comes back to the front.
     */
    private void reportSingerSource() {
        CommonReportEntry reportEntry = CommonReportEntry.getInstance();
        reportEntry.setIs_sp("3");
        reportEntry.setSp_id(playPageId);
    }

    /**
     * Each tab gets its own Bundle carrying dataFrom and this singer's playPageId, so the song tab
     * (type 1, dataFrom 100) and the album tab (type 2, dataFrom 107) each load this singer's
     * data.
     */
    private void initTabs() {
        pageItems = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putInt("dataFrom", 100);
        bundle.putString("playPageId", playPageId);
        TabFragmentBean tabSong = new TabFragmentBean("歌曲", 1, bundle);
        pageItems.add(tabSong);

        Bundle bundle1 = new Bundle();
        bundle1.putInt("dataFrom", 107);
        bundle1.putString("playPageId", playPageId);
        TabFragmentBean tabAlbum = new TabFragmentBean("专辑", 2, bundle1);
        pageItems.add(tabAlbum);

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed for both ACTION_DOWN and ACTION_UP while focus is outside the tab
        // strip, so super never sees it and the page stays open. Only the down action moves focus
        // up and scrolls the list to the top. Back reaches onBackPressed only while the tabs hold
        // focus.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && !binding.lpTabIndicator.hasFocus()) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                binding.lpTabIndicator.requestFocus();
                if (dataFragment instanceof BaseLPRecyclerviewFragment) {
                    ((BaseLPRecyclerviewFragment) dataFragment).scrollToTop();
                }
            }
            return true;
        }
        // Down from the tab strip is swallowed when the next focus target is a RecyclerView and
        // the fragment reports a fixed layout, so focus stays on the tabs in that case.
        if (binding.lpTabIndicator.hasFocus() && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            View focusView = binding.getRoot().findFocus();
            if (focusView != null) {
                android.view.View nextFocus = FocusFinder.getInstance().findNextFocus(binding.getRoot(), focusView, android.view.View.FOCUS_DOWN);
                if (nextFocus instanceof RecyclerView) {
                    if (dataFragment instanceof BaseLPRecyclerviewFragment) {
                        if (((BaseLPRecyclerviewFragment) dataFragment).isFixedLayout()) {
                            return true;
                        }
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Opens the home default tab before super closes this page.
        if (backToHome) {
            RouteNavigator.openHomeDefaultTab(this);
        }
        super.onBackPressed();
    }

    @Override
    public void onPageSelected(int pageIndex) {
        super.onPageSelected(pageIndex);
        // getFragment can return null before ViewPager2 has built the page. The retry 300 ms later
        // assigns whatever it finds then, possibly still null, and the instanceof checks elsewhere
        // skip a null.
        dataFragment = viewPagerAdapter.getFragment(pageIndex);
        if (dataFragment == null) {
            //fragment尚未创建，延时后重新获取
            binding.tvLpTitle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dataFragment = viewPagerAdapter.getFragment(pageIndex);
                }
            }, 300);
        }
        // pageIndex must be a valid index into pageItems, which has two entries here (0 for songs,
        // 1 for albums).
        tabType = pageItems.get(pageIndex).getTabType();
    }

    @Override
    protected void onPause() {
        super.onPause();
        focusView = binding.getRoot().findFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "==onResume==focusView:" + focusView);
        if (focusView != null) {
            focusView.requestFocus();
        }
        reportSingerSource();
    }

    @Override
    public void initPage() {
        // setupViews starts the singer fetch here, before the placeholders, tabs and
        // blurBackgroundView below are assigned.
        super.initPage();
        setupViews();

        binding.imgLpStill.setImageResource(R.drawable.lp_singer_still_placeholder);
        binding.tvLpTitle.setText(R.string.lp_text_singer_title);
        // The title stays focusable only until onFirstItemBind turns this off.
        binding.tvLpTitle.setFocusable(true);

        CommonReportEntry.getInstance().setLevel_1("歌手详情");
        initTabs();
        listAdapter = new LpTabTitleAdapter(pageItems);
        binding.lpTabIndicator.setAdapter(listAdapter);

        blurBackgroundView = binding.surfaceBg;

        viewPagerAdapter = new LpViewPagerAdapter(this, pageItems);
        viewPagerAdapter.setDefaultFragmentCallback(this);
        viewPagerAdapter.setFirstItemBindCallback(this);
        viewPagerAdapter.setOnListItemSelectedCall(this);
        binding.lpTabIndicator.setOnPageChangeListener(this);
        binding.lpViewPager.setAdapter(viewPagerAdapter);
        binding.lpViewPager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The tab strip starts bound to page 0, the song tab.
        binding.lpTabIndicator.bindViewPager2(binding.lpViewPager, listAdapter, 0);
        binding.lpTabIndicator.setBlockFocusOutDirections(View.FOCUS_LEFT, View.FOCUS_RIGHT);
        // The tab underline is hidden while the strip holds focus and shown again once focus
        // leaves it.
        binding.lpTabIndicator.setOnFocusGainListener(view -> binding.lpTabLine.setVisibility(View.GONE));
        binding.lpTabIndicator.setOnFocusLostListener(view -> {
            binding.lpTabLine.setVisibility(View.VISIBLE);
            return null;
        });
        // Stays invisible until onFirstItemBind makes it visible.
        binding.lpScrollHeadLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        // With no playPageId no fetch is made and onResult is never called, so the placeholders
        // stay and the empty state is never shown.
        if (TextUtils.isEmpty(playPageId)) return;
        KugouApiClient.fetchSingerInfo(playPageId, this);
    }

    @Override
    public void onResult(Singer singer) {
        Log.d(TAG, "==拉取到歌手信息==" + singer);
        // A null reply shows the empty layout instead of the pager.
        if (singer == null) {
            showEmptyState(true);
            return;
        }
        showEmptyState(false);
        this.singer = singer;
        ImageLoader.displayImageWithPlaceholder(this, binding.imgLpStill, singer.getSingerImg());
        loadBlurBackground(singer.getSingerImg(), 0);
        binding.tvLpDesc.setText(singer.getSingerName());
    }

    /**
     * Every call resets the still image, so onResult loads the singer's picture only after calling
     * this. In the empty case focus moves to the button, and a click opens home tab 4.
     */
    public void showEmptyState(boolean isEmpty) {
        binding.lpEmptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        binding.lpViewPager.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        binding.imgLpStill.setImageResource(R.drawable.lp_sheet_still_img);
        binding.lpEmptyBtn.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        if (isEmpty) {
            binding.lpEmptyBtn.requestFocus();
            binding.lpEmptyBtn.setOnClickListener(view -> RouteNavigator.openHomeTab(this, 4));
        }
    }


    @Override
    public void onFirstItemBind(boolean itemBound) {
        Log.d(TAG, "==onFirstItemBind==" + itemBound);
        //取消标题焦点处理
        binding.tvLpTitle.setFocusable(false);
        binding.lpScrollHeadLayout.setVisibility(View.VISIBLE);
        if (dataFragment instanceof LpSongListFragment) {
            ((LpSongListFragment) dataFragment).setFirstItemBindCallback(null);
        }
        viewPagerAdapter.setFirstItemBindCallback(null);
        binding.lpTabIndicator.requestFocus();
        binding.lpTabLine.setVisibility(View.GONE);
    }
}
