/*
 * Shows a two-tab karaoke accompaniment panel: one tab lists the to-sing queue and the other the
 * sung history, and each list is fetched through KtvPlayHelper and wrapped in AccListItem rows
 * whose type picks the row holder. show() shrinks the player view, selects the to-sing tab and
 * loads it, while hide() puts the player back to full screen. onLoadStart reloads whichever tab
 * curTabIdx points at. After each load, loadTab moves focus to the playing row, to the last
 * selected row or to the tab. PlayQueueEvent messages handled on the main thread change the list
 * in place for deletes, appends and clears, or reload it after a song is moved to the top. Focus
 * moves and reloads after a top move are posted with short delays on the application's main
 * handler, so they run after the current work on that thread.
 */
package tv.fun.orangemusic.kugouplay.panels.ktv;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zaltatro.ultimatetv.entity.Accompaniment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.common.http.listener.ResultListener;
import tv.fun.orange.commonres.widget.MiddleLayoutManager;
import tv.fun.orange.commonres.widget.recyclerview.BaseRecyclerViewAdapter;
import tv.fun.orangemusic.kugouplay.R;
import tv.fun.orangemusic.kugouplay.databinding.ItemKtvAccSungListBinding;
import tv.fun.orangemusic.kugouplay.databinding.ItemKtvCyteTorListBinding;
import tv.fun.orangemusic.kugouplay.databinding.PanelKtvAccListBinding;
import tv.fun.orangemusic.kugouplay.entity.KtvAccTabData;
import tv.fun.orangemusic.kugouplay.panels.PanelType;
import tv.fun.orangemusic.kugouplay.player.ktv.KtvPlayHelper;
import tv.fun.orangemusic.kugouplay.player.ktv.KtvPlayer;
import tv.fun.orangemusic.kugouplay.widget.KtvToast;
import tv.fun.orangemusic.kugouplay.widget.list.ktvacc.AccTabAdapter;
import tv.fun.orangemusic.kugouplay.event.PlayQueueEvent;

/**
 * The panel is registered with EventBus in initViews and unregistered in onDetachedFromWindow, so
 * PlayQueueEvent reaches onEventAccChange only between those two calls.
 */
public class KtvAccListPanel extends KtvBasePanel<PanelKtvAccListBinding> {
    private final String tag = "KtvAccListPanel";

    private AccTabAdapter tabAdapter;
    private AccListAdapter listAdapter;

    /**
     * This is the position of the selected tab in the tab bar, not a tab type. It stays -1 until
     * show() or the tab listener sets it, and both onLoadStart and onEventAccChange read it to
     * decide which list is on screen.
     */
    private int curTabIdx = -1;

    private MiddleLayoutManager layoutManager;

    public KtvAccListPanel(@NonNull Context context) {
        this(context, null);
    }

    public KtvAccListPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public PanelType getType() {
        return PanelType.KTV_ACC_LIST;
    }

    @Override
    public void initViews() {
        super.initViews();

        binding.ktvAccTabLayout.setTabs(KtvAccTabData.getKtvAccTabs());
        tabAdapter = (AccTabAdapter) binding.ktvAccTabLayout.getAdapter();
        if (tabAdapter != null) {
            // The listener ignores a selection of the tab that is already current, so moving focus
            // back onto the same tab does not fetch the same list again.
            tabAdapter.addSelectListener((v, holder, position) -> {
                Log.d(tag, "addOnItemSelectedListener curTabIdx=" + curTabIdx + " position=" + position);
                if (curTabIdx == position) {
                    return;
                }
                curTabIdx = position;
                KtvAccTabData tabData = tabAdapter.getData(position);
                if (tabData != null) {
                    // The tab's type, not its position, picks the request in loadAcc. No callback
                    // is passed, so a switch by the tab bar never moves focus into the list.
                    loadAcc(tabData.getTabType(), null);
                }
            });
        }

        layoutManager = new MiddleLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.ktvAccListLayout.setLayoutManager(layoutManager);
        binding.ktvAccListLayout.setBlockFocusOutDirections(View.FOCUS_LEFT, View.FOCUS_RIGHT, View.FOCUS_DOWN);
        // Every row except the first gets a top gap. A view with no adapter position (-1) also
        // fails the idx > 0 test and gets no gap.
        binding.ktvAccListLayout.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int idx = binding.ktvAccListLayout.getChildAdapterPosition(view);
                if (idx > 0) {
                    outRect.top = ResourceCache.getDimenPixelSize(R.dimen.dimen_15px);
                }
            }
        });

        listAdapter = new AccListAdapter();
        // The row position is stored first because loadTab and onEventAccChange later read it back
        // to put focus on the same row again. Re-selecting curTabIdx then keeps the tab bar's mark
        // on the tab whose list is shown.
        listAdapter.setOnItemSelectedListener((v, holder, position) -> {
            listAdapter.setCurSelectIdx(position);
            if (tabAdapter != null) {
                // 更新标签栏的当前选中位置
                tabAdapter.selectItem(curTabIdx);
            }
        });
        binding.ktvAccListLayout.setAdapter(listAdapter);

        // Registration is paired with the unregister in onDetachedFromWindow. Without it,
        // onEventAccChange never runs and the list does not follow queue changes.
        EventBus.getDefault().register(this);
    }

    @Override
    public void show(Object data) {
        if (getKtvPlayer() != null) {
            // The player view is switched to its windowed form before the panel becomes visible.
            // hide() switches it back to full screen.
            getKtvPlayer().setPlayerViewWindowScreen();
        }
        super.show(data);

        // Index 0 is taken to be the to-sing tab. onLoadStart relies on the same mapping, where 0
        // means to-sing and any other index means sung.
        binding.ktvAccTabLayout.selectTab(KtvAccTabData.TO_SING_TAB);
        // curTabIdx is set by hand here, so a later tab-listener call for position 0 returns early
        // and does not fetch the list a second time. The true flag makes loadTab always focus the
        // playing row in this case.
        curTabIdx = 0;
        loadTab(KtvAccTabData.TO_SING_TAB, true);
    }

    @Override
    public void onLoadStart() {
        if (isVisible()) {
            // The reload runs only while the panel is visible. With isShow false, focus moves into
            // the list only if the tab bar does not hold focus.
            loadTab(curTabIdx == 0 ? KtvAccTabData.TO_SING_TAB : KtvAccTabData.SUNG_TAB, false);
        }
    }

    @Override
    public void hide() {
        super.hide();
        if (getKtvPlayer() != null) {
            getKtvPlayer().setPlayerViewFullScreen();
        }
    }

    private void hideEmptyTip() {
        binding.ktvAccEmptyLayout.setVisibility(View.GONE);
    }

    /**
     * Any type other than TO_SING_TAB gets the sung-list wording.
     */
    private void showEmptyTip(int type) {
        String emptyTip = type == KtvAccTabData.TO_SING_TAB ? "没有已点歌曲 快开始K歌吧~" : "没有已唱歌曲 快开始K歌吧~";
        binding.ktvAccEmptyTip.setText(emptyTip);
        binding.ktvAccEmptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The callback gets onSuccess(null) after the adapter has been filled, or onError after the
     * list was cleared and the empty tip shown. If type is neither tab type, no request is made
     * and the callback is never called.
     */
    private void loadAcc(int type, ResultListener<Void> callback) {
        Log.d(tag, "loadAcc tabType=" + type);
        if (listAdapter == null) {
            return;
        }
        // The callback is raw-typed so the same object can be handed to both KtvPlayHelper request
        // methods.
        ResultListener innerCallback = new ResultListener<List<Accompaniment>>() {
            @Override
            public void onSuccess(List<Accompaniment> list) {
                Log.d(tag, "loadAcc success, tabType=" + type + " size=" + list.size());
                hideEmptyTip();
                List<AccListItem> resList = new ArrayList<>();
                for (Accompaniment acc : list) {
                    AccListItem item = new AccListItem();
                    // Each item's type is the tab type it was loaded for. getItemViewType returns
                    // it as the view type, so the tab decides which holder class draws the row.
                    item.type = type;
                    item.accompaniment = acc;
                    resList.add(item);
                }
                // setItemDatas copies the new rows into the adapter's own list and rebinds every
                // row.
                listAdapter.setItemDatas(resList);
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                Log.d(tag, "loadAcc fail, tabType=" + type + " errCode=" + errCode + " errMsg=" + errMsg);
                // A failed request clears the list, so rows from an earlier tab are not left under
                // the empty tip.
                listAdapter.setItemDatas(null);
                showEmptyTip(type);
                if (callback != null) {
                    callback.onError(errCode, errMsg);
                }
            }
        };
        if (type == KtvAccTabData.TO_SING_TAB) {
            KtvPlayHelper.requestToSingList(innerCallback);
        } else if (type == KtvAccTabData.SUNG_TAB) {
            KtvPlayHelper.requestSungList(innerCallback);
        }
    }

    /**
     * This takes a tab type, not a position: the adapter maps the type to its position, and focus
     * is requested on that tab.
     */
    final void selectTab(int tabType) {
        if (tabAdapter != null) {
            int idx = tabAdapter.findPositionByType(tabType);
            tabAdapter.requestItemFocus(idx);
        }
    }

    /**
     * Decides where focus lands once the list has loaded. The to-sing tab jumps to the playing row
     * when the panel has just opened or when focus is not on the tab bar. Otherwise focus goes to
     * the last selected row, but only if the tab bar is not focused.
     */
    private void loadTab(int type, boolean isShow) {
        loadAcc(type, new ResultListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                if (getKtvPlayer() == null || listAdapter == null || tabAdapter == null) {
                    return;
                }
                // indexOfAccompaniment gives -1 when nothing is playing or the playing song is not
                // in the list. focusItem(-1) finds no holder and focuses the RecyclerView itself.
                if (KtvAccTabData.TO_SING_TAB == type && (isShow || !tabAdapter.hasItemFocus())) {
                    int playIdx = listAdapter.indexOfAccompaniment(getKtvPlayer().getPlayManager().getCurAcc());
                    focusItem(playIdx);
                } else {
                    if (!tabAdapter.hasItemFocus()) {
                        focusItem(listAdapter.getCurSelectIdx());
                    }
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // A failed load sends focus to the tab of the requested type, since the list
                // behind it is empty.
                selectTab(type);
            }
        });
    }

    /**
     * Used only by the top button of a to-sing row. It asks for the success toast, which the event
     * path for action 3 leaves out.
     */
    private void refreshAfterTop(int pos, boolean respond) {
        topAccWithToast(pos, respond, true);
    }

    /**
     * The lookup is posted 50 ms later so rows bound after a data change that was just issued can
     * exist. If no holder is found at pos, for example when pos is -1 or beyond the last row, the
     * RecyclerView itself takes focus.
     */
    final void focusItem(int pos) {
        GlobalApplication.getInstance().getMainHandler().postDelayed(() -> {
            if (getKtvPlayer() != null) {
                // findViewHolderForAdapterPosition returns null for a position that is out of
                // range or not laid out, which is the case the else branch covers.
                BaseAccHolder holder = (BaseAccHolder) binding.ktvAccListLayout.findViewHolderForAdapterPosition(pos);
                if (holder != null) {
                    holder.binding.getRoot().requestFocus();
                } else {
                    binding.ktvAccListLayout.requestFocus();
                }
            }
        }, 50);
    }

    @Override
    public void onPlay() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onPanelStateChanged(PanelType type, boolean isShow) {

    }

    @Override
    public void onPlayEnd() {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAccChange(PlayQueueEvent event) {
        // bound comes from the base panel. Events are dropped until the views and both adapters
        // exist.
        if (!bound || tabAdapter == null || listAdapter == null) {
            return;
        }
        KtvAccTabData curTabData = tabAdapter.getData(curTabIdx);
        if (curTabData == null) {
            return;
        }
        int action = event.getEvent();
        // While the sung tab is current, only action 1 is handled. Delete, top and add events are
        // applied only to the to-sing list shown on screen.
        if (curTabData.getTabType() == KtvAccTabData.TO_SING_TAB) {
            if (action == 2) {
                // 删除歌曲事件
                listAdapter.removeItem(event.getIdx());
                if (listAdapter.getItemCount() == 0) {
                    // 队列中一首歌都没有了，退出播放
                    getKtvPlayer().notifyExitPlayer();
                } else {
                    if (binding.ktvAccListLayout.hasFocus()) {
                        // When the removed row was the selected one, focus stays on the same
                        // index, clamped to the new last row. Example: 3 rows with row 2 selected;
                        // removing index 2 leaves 2 rows and focuses min(2, 1) = 1. Otherwise
                        // focus returns to the row that was selected.
                        focusItem(event.getIdx() == listAdapter.getCurSelectIdx()
                                ? Math.max(0, Math.min(event.getIdx(), listAdapter.getItemCount() - 1)) : listAdapter.getCurSelectIdx());
                    }
                }
            } else if (action == 3) {
                // 置顶歌曲事件
                topAccWithToast(listAdapter.getCurSelectIdx(), !binding.ktvAccTabLayout.hasFocus(), false);
            } else if (action == 5) {
                // 新增歌曲事件
                Accompaniment acc = event.getAcc();
                if (acc != null) {
                    AccListItem item = new AccListItem();
                    item.accompaniment = acc;
                    item.type = KtvAccTabData.TO_SING_TAB;
                    // The new song is appended at the end, and only that one position is reported
                    // as inserted.
                    listAdapter.addItem(item);
                }
            }
        } else if (curTabData.getTabType() == KtvAccTabData.SUNG_TAB) {
            if (action == 1) {
                // 清空已唱歌曲事件
                listAdapter.setItemDatas(null);
                // The sung list is cleared in place and the tab is focused, because no row is left
                // to hold focus.
                showEmptyTip(KtvAccTabData.SUNG_TAB);
                selectTab(KtvAccTabData.SUNG_TAB);
            }
        }
    }

    /**
     * Posted 30 ms later on the main handler. When toast is true the success message is shown
     * first, and then the to-sing list is loaded again with a KtvAccTabCallback that receives the
     * panel, respond and pos.
     */
    private void topAccWithToast(int pos, boolean respond, boolean toast) {
        GlobalApplication.getInstance().getMainHandler().postDelayed(() -> {
            if (toast) {
                KtvToast.showText(KtvAccListPanel.this.getResources().getString(R.string.ktv_acc_top_success));
            }
            loadAcc(KtvAccTabData.TO_SING_TAB, new KtvAccTabCallback(this, respond, pos));
        }, 30);
    }

    /**
     * Base for both row kinds. It ties each row to an AccListItem and decides whether the row
     * shows the song that is playing now.
     */
    public abstract class BaseAccHolder<T extends ViewBinding> extends BaseAccListHolder<T, AccListItem> {

        public BaseAccHolder(View itemView) {
            super(itemView);
        }

        public BaseAccHolder(T b) {
            super(b);
        }

        /**
         * This is true only when the row has an accompaniment, the player exists and has a current
         * accompaniment, and both accIds match. The playing indicator, the focus colours and the
         * swapped singer text all depend on this test.
         */
        @Override
        protected boolean canHandleFocus() {
            KtvPlayer player = getKtvPlayer();
            return data != null && data.hasAccompaniment()
                && player != null && player.getPlayManager().getCurAcc() != null
                && TextUtils.equals(data.accompaniment.accId, player.getPlayManager().getCurAcc().accId);
        }
    }

    public class SungHolder extends BaseAccHolder<ItemKtvAccSungListBinding> {

        /**
         * The left area, the top button and the add button are registered as the row's focusable
         * parts, and each gets its click handler.
         */
        public SungHolder(ItemKtvAccSungListBinding binding) {
            super(binding);

            addFocusView(binding.ktvAccSungLeftLayout);
            addFocusView(binding.ktvAccTopLayout);
            addFocusView(binding.ktvAccAddLayout);

            binding.ktvAccSungLeftLayout.setOnClickListener(it -> onPlayClick());
            binding.ktvAccTopLayout.setOnClickListener(it -> onTopClick());
            binding.ktvAccAddLayout.setOnClickListener(it -> onAddClick());
        }

        @Override
        public void bindData(AccListItem accListItem, int pos) {
            super.bindData(accListItem, pos);
            if (data == null || !data.hasAccompaniment()) {
                return;
            }

            // Positions are shown one-based with two digits: position 0 becomes "01" and position
            // 11 becomes "12".
            binding.ktvAccSungNum.setText(String.format(Locale.getDefault(), "%02d", (pos + 1)));
            binding.ktvAccSongName.setText(data.accompaniment.getSongName());
            binding.ktvAccSingerName.setText(data.accompaniment.getSingerName());
            binding.ktvAccMvIcon.setVisibility(!data.accompaniment.hasMv() ? View.GONE : View.VISIBLE);
            // Called after binding, so a recycled row takes on the selection look of the song it
            // now shows.
            syncSelectionWithFocus();
        }

        @Override
        protected void refreshLayout() {
            // Both views are hidden first, so exactly one of the playing indicator, the microphone
            // and the number is left visible.
            binding.ktvAccSungNum.setVisibility(View.GONE);
            binding.ktvAccSungMicrophone.setVisibility(View.GONE);
            if (canHandleFocus()) {
                binding.ktvAccSungPlaying.setVisibility(View.VISIBLE);
                binding.ktvAccSungPlaying.updateFocusState(true, false);
            } else {
                binding.ktvAccSungPlaying.setVisibility(View.GONE);
                if (isLeftLayoutFocused()) {
                    binding.ktvAccSungMicrophone.setVisibility(View.VISIBLE);
                } else {
                    binding.ktvAccSungNum.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        protected void refreshContent() {
            if (data == null || data.accompaniment == null) {
                return;
            }
            Accompaniment acc = data.accompaniment;
            // When the left area of a row that is not playing has focus, the singer line shows the
            // restart text instead of the singer name.
            if (isAnyViewFocused() && isLeftLayoutFocused() && !canHandleFocus()) {
                binding.ktvAccSingerName.setText(R.string.ktv_restart_now);
            } else {
                binding.ktvAccSingerName.setText(acc.getSingerName());
            }
        }

        @Override
        protected View getLeftLayout() {
            return binding.ktvAccSungLeftLayout;
        }

        @Override
        public void onSelectedChanged(boolean selected) {
            // Rows that are selected or not playing get the state-list colours and selector icons.
            // A playing row that loses selection keeps the fixed focus colours and icons, so it
            // stays marked.
            if (selected || !canHandleFocus()) { // 获取焦点或者没有播放才需要变色
                binding.ktvAccSongName.setTextColor(ResourceCache.getColorStateListById(R.color.ktv_acc_song_txt_color));
                binding.ktvAccSingerName.setTextColor(ResourceCache.getColorStateListById(R.color.ktv_acc_song_txt_color));
                binding.ktvAccMvIcon.setImageResource(R.drawable.ktv_acc_mv_icon_selector);
                binding.ktvAccVipIcon.setImageResource(R.drawable.ktv_acc_vip_icon_selector);
                binding.ktvAccAddIcon.setImageResource(R.drawable.ktv_acc_add_icon_selector);
                binding.ktvAccTopIcon.setImageResource(R.drawable.ktv_acc_top_icon_selector);
            } else {
                binding.ktvAccSongName.setTextColor(ResourceCache.getColorById(R.color.panel_ktv_item_txt_focus));
                binding.ktvAccSingerName.setTextColor(ResourceCache.getColorById(R.color.panel_ktv_item_txt_focus));
                binding.ktvAccMvIcon.setImageResource(R.drawable.playlist_mv_icon_focus);
                binding.ktvAccVipIcon.setImageResource(R.drawable.playlist_vip_icon_focus);
                binding.ktvAccAddIcon.setImageResource(R.drawable.ktv_icon_acc_add_select);
                binding.ktvAccTopIcon.setImageResource(R.drawable.ktv_icon_acc_top_select);
            }
        }

        protected void onAddClick() {
            if (data != null && data.hasAccompaniment()) {
                // A song already in the to-sing queue is not added again; the user only sees the
                // notice.
                if (KtvPlayHelper.isInToSingList(data.accompaniment.accId)) {
                    KtvToast.showText(KtvAccListPanel.this.getResources().getString(R.string.has_add_to_sing));
                    return;
                }
                // The list on screen is not changed here; it follows through the add event (action
                // 5) only while the to-sing tab is current.
                KtvPlayHelper.addToSing(data.accompaniment, false);
                KtvToast.showText(KtvAccListPanel.this.getResources().getString(R.string.ktv_acc_add_success));
            }
        }

        protected void onPlayClick() {
            if (listAdapter == null || data == null || !data.hasAccompaniment()) {
                return;
            }
            if (getKtvPlayer() == null) {
                return;
            }
            // 把点歌列表中正在播放的歌曲删除
            Accompaniment curAcc = getKtvPlayer().getPlayManager().getCurAcc();
            if (curAcc != null) {
                KtvPlayHelper.removeToSing(curAcc.accId);
            }
            hide();
            getKtvPlayer().selectAcc(data.accompaniment);
        }

        protected void onTopClick() {
            if (data == null || !data.hasAccompaniment()) {
                return;
            }
            // A song that is already first in the queue is left alone, with a notice instead.
            if (KtvPlayHelper.isFirstToSing(data.accompaniment.accId)) {
                KtvToast.showText(KtvAccListPanel.this.getResources().getString(R.string.has_place_top_to_sing));
                return;
            }
            // Unlike the to-sing row, the sung row does not reload the list here; it only shows
            // the toast.
            KtvPlayHelper.topCyteTor(data.accompaniment, false);
            KtvToast.showText(KtvAccListPanel.this.getResources().getString(R.string.ktv_acc_top_success));
        }
    }

    public class ToSingHolder extends BaseAccHolder<ItemKtvCyteTorListBinding> {
        public ToSingHolder(ItemKtvCyteTorListBinding binding) {
            super(binding);
            // The left area, the delete button and the top button are the row's focusable parts.
            addFocusView(binding.ktvCyteTorLeftLayout);

            addFocusView(binding.ktvAccDeleteLayout);
            addFocusView(binding.ktvAccTopLayout);

            binding.ktvCyteTorLeftLayout.setOnClickListener(it -> onPlayClick());
            binding.ktvAccDeleteLayout.setOnClickListener(it -> onDeleteClick());
            binding.ktvAccTopLayout.setOnClickListener(it -> onTopClick());
        }

        @Override
        public void bindData(AccListItem accListItem, int position) {
            super.bindData(accListItem, position);
            if (data == null || !data.hasAccompaniment()) {
                return;
            }

            binding.ktvCyteTorNum.setText(String.format(Locale.getDefault(), "%02d", (position + 1)));
            binding.ktvAccSongName.setText(data.accompaniment.getSongName());
            binding.ktvAccSingerName.setText(data.accompaniment.getSingerName());
            binding.ktvAccMvIcon.setVisibility(data.accompaniment.hasMv() ? View.VISIBLE : View.GONE);

            // The first two rows hide the top button; from position 2 onward it is shown.
            binding.ktvAccTopLayout.setVisibility(position < 2 ? View.GONE : View.VISIBLE);

            syncSelectionWithFocus();
        }

        @Override
        protected void refreshLayout() {
            binding.ktvCyteTorNum.setVisibility(View.GONE);
            binding.ktvCyteTorMicrophone.setVisibility(View.GONE);
            if (canHandleFocus()) {
                binding.ktvCyteTorPlaying.setVisibility(View.VISIBLE);
                binding.ktvCyteTorPlaying.updateFocusState(true, false);
            } else {
                binding.ktvCyteTorPlaying.setVisibility(View.GONE);
                if (isLeftLayoutFocused()) {
                    binding.ktvCyteTorMicrophone.setVisibility(View.VISIBLE);
                } else {
                    binding.ktvCyteTorNum.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        protected void refreshContent() {
            if (data == null || data.accompaniment == null) {
                return;
            }
            Accompaniment acc = data.accompaniment;
            // When the left area of a row that is not playing has focus, the singer line shows the
            // sing-now text instead of the singer name.
            if (isAnyViewFocused() && isLeftLayoutFocused() && !canHandleFocus()) {
                binding.ktvAccSingerName.setText(R.string.ktv_k_song_now);
            } else {
                binding.ktvAccSingerName.setText(acc.getSingerName());
            }
        }

        @Override
        protected View getLeftLayout() {
            return binding.ktvCyteTorLeftLayout;
        }

        @Override
        public void onSelectedChanged(boolean selected) {
            // The same colour rule as in SungHolder, applied to the delete icon in place of the
            // add icon.
            if (selected || !canHandleFocus()) { // 获取焦点或者没有播放才需要变色
                binding.ktvAccSongName.setTextColor(ResourceCache.getColorStateListById(R.color.ktv_acc_song_txt_color));
                binding.ktvAccSingerName.setTextColor(ResourceCache.getColorStateListById(R.color.ktv_acc_song_txt_color));
                binding.ktvAccMvIcon.setImageResource(R.drawable.ktv_acc_mv_icon_selector);
                binding.ktvAccVipIcon.setImageResource(R.drawable.ktv_acc_vip_icon_selector);
                binding.ktvAccDeleteIcon.setImageResource(R.drawable.ktv_acc_delete_icon_selector);
                binding.ktvAccTopIcon.setImageResource(R.drawable.ktv_acc_top_icon_selector);
            } else {
                binding.ktvAccSongName.setTextColor(ResourceCache.getColorById(R.color.panel_ktv_item_txt_focus));
                binding.ktvAccSingerName.setTextColor(ResourceCache.getColorById(R.color.panel_ktv_item_txt_focus));
                binding.ktvAccMvIcon.setImageResource(R.drawable.playlist_mv_icon_focus);
                binding.ktvAccVipIcon.setImageResource(R.drawable.playlist_vip_icon_focus);
                binding.ktvAccDeleteIcon.setImageResource(R.drawable.ktv_icon_acc_delete_select);
                binding.ktvAccTopIcon.setImageResource(R.drawable.ktv_icon_acc_top_select);
            }
        }

        protected void onDeleteClick() {
            if (listAdapter == null || data == null || !data.hasAccompaniment()) {
                return;
            }
            if (getKtvPlayer() == null) {
                return;
            }
            KtvPlayHelper.removeToSing(data.accompaniment.accId);
            // The next focus target is worked out before removal: the same index, clamped to the
            // last index that will remain. Example: 5 rows, deleting position 4 gives min(4, 5 -
            // 2) = 3; with 1 row left after a delete, it is 0.
            int nextIdx = Math.max(0, Math.min(position, listAdapter.getItemCount() - 2));
            boolean first = position == 0;
            // position is the holder's bound position. It is read before removeItem triggers a
            // full rebind.
            listAdapter.removeItem(position);
            KtvToast.showText(KtvAccListPanel.this.getResources().getString(R.string.ktv_acc_delete_success));
            // Deleting any row but the first only moves focus. Deleting row 0 also needs the steps
            // below, which either exit the player or play the new first song.
            if (!first) {
                focusItem(nextIdx);
                return;
            }
            if (listAdapter.getItemCount() == 0) {
                // 队列中一首歌都没有了，退出播放
                getKtvPlayer().notifyExitPlayer();
                return;
            }
            // The player is checked again here, although the method already returned early when it
            // was null.
            if (getKtvPlayer() != null) {
                getKtvPlayer().playByIndex(0);
            }
            focusItem(0);
        }

        protected void onPlayClick() {
            if (listAdapter == null || data == null || !data.hasAccompaniment()) {
                return;
            }
            if (getKtvPlayer() == null) {
                return;
            }
            // 把点歌列表中正在播放的歌曲删除
            Accompaniment curAcc = getKtvPlayer().getPlayManager().getCurAcc();
            if (curAcc != null) {
                KtvPlayHelper.removeToSing(curAcc.accId);
            }
            // The adapter row at the player's current play index is removed, keeping the list in
            // step with the queue removal above. removeItem ignores an index outside the list.
            listAdapter.removeItem(getKtvPlayer().getPlayManager().getCurPlayIdx());
            hide();
            getKtvPlayer().selectAcc(data.accompaniment);
        }

        protected void onTopClick() {
            if (data != null && data.hasAccompaniment()) {
                if (KtvPlayHelper.isFirstToSing(data.accompaniment.accId)) {
                    KtvToast.showText(KtvAccListPanel.this.getResources().getString(R.string.has_place_top_to_sing));
                    return;
                }
                // The position is copied before topCyteTor changes the queue, and refreshAfterTop
                // later reloads the list with it.
                int p = position;
                KtvPlayHelper.topCyteTor(data.accompaniment, false);
                refreshAfterTop(p, true);
            }
        }
    }

    /**
     * Holds the rows of the current tab in its own list. curSelectIdx is -1 until a row is
     * selected.
     */
    public class AccListAdapter extends BaseRecyclerViewAdapter<BaseAccHolder> {
        private List<AccListItem> items = new ArrayList<>();
        private int curSelectIdx = -1;

        public int getCurSelectIdx() {
            return curSelectIdx;
        }

        @Override
        public int getItemViewType(int position) {
            AccListItem item = getItem(position);
            // The row's tab type is used as the view type. A missing item gives -1, which
            // onCreateItem treats as a to-sing row.
            return item != null ? item.type : -1;
        }

        public void setCurSelectIdx(int curSelectIdx) {
            this.curSelectIdx = curSelectIdx;
        }

        /**
         * The incoming list is copied, not kept, and null simply empties the adapter.
         */
        public void setItemDatas(List<AccListItem> items) {
            this.items.clear();
            if (items != null) {
                this.items.addAll(items);
            }
            notifyDataSetChanged();
        }

        public void addItem(AccListItem item) {
            if (item == null) {
                return;
            }
            int postion = items.size();
            items.add(item);
            notifyItemRangeInserted(postion, 1);
        }

        public AccListItem getItem(int position) {
            if (position >= 0 && position < items.size()) {
                return items.get(position);
            }
            return null;
        }

        /**
         * Rows are matched by accId, not by object identity. The first match wins, and -1 means no
         * match or a null argument.
         */
        public int indexOfAccompaniment(Accompaniment item) {
            if (item == null) {
                return -1;
            }
            for (int i = 0; i < items.size(); i++) {
                AccListItem cur = items.get(i);
                if (cur != null && cur.hasAccompaniment() && TextUtils.equals(cur.accompaniment.accId, item.accId)) {
                    return i;
                }
            }
            return -1;
        }

        public void removeItem(int position) {
            if (position < 0 || position >= items.size()) {
                return;
            }
            items.remove(position);
            // The whole list is rebound instead of notifying a single removal, so the two-digit
            // numbers and the top-button rule of every later row are refreshed.
            notifyDataSetChanged();
        }

        @Override
        public BaseAccHolder onCreateItem(ViewGroup group, int viewType) {
            // Only SUNG_TAB gets the sung layout. Every other view type, including -1, gets the
            // to-sing layout.
            if (viewType == KtvAccTabData.SUNG_TAB) {
                ItemKtvAccSungListBinding binding = ItemKtvAccSungListBinding.inflate(LayoutInflater.from(KtvAccListPanel.this.getContext()), group, false);
                return new SungHolder(binding);
            } else {
                ItemKtvCyteTorListBinding binding = ItemKtvCyteTorListBinding.inflate(LayoutInflater.from(KtvAccListPanel.this.getContext()), group, false);
                return new ToSingHolder(binding);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull BaseAccHolder holder, int pos) {
            holder.bindData(getItem(pos), pos);
        }
    }

    /**
     * One list row. type is the tab the row was loaded for and doubles as its view type;
     * accompaniment may be null, which hasAccompaniment reports.
     */
    public class AccListItem {
        public int type;
        public Accompaniment accompaniment;

        public boolean hasAccompaniment() {
            return accompaniment != null;
        }
    }
}
