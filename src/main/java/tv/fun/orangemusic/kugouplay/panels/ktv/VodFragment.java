/*
 * Shows a horizontal row of singers and a paged vertical list of recommended accompaniments, and
 * moves focus into them once both have loaded. onCreateView inflates the binding and builds both
 * lists; setPlayer must run before resetAndReload, because both initial loads are skipped while
 * player is null. reloadData starts two loads at once: the current accompaniment's singer
 * (followed by hot singers from the same area) and the first page of songs. Each completed load
 * calls onLoadFinish, and when the shared pendingLoads counter reaches zero the first item gets
 * focus, but only between onViewResumed and onViewPaused. Holders write the focused view into
 * focusView so a later resume can put focus back there.
 */
package tv.fun.orangemusic.kugouplay.panels.ktv;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.ultimatetv.api.UltimateKtvApi;
import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.Singer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.common.http.listener.ResultListener;
import tv.fun.orange.commonres.widget.MiddleLayoutManager;
import tv.fun.orange.commonres.widget.recyclerview.BaseRecyclerViewAdapter;
import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orangemusic.kugouplay.R;
import tv.fun.orangemusic.kugouplay.databinding.FragmentKtvAccVodBinding;
import tv.fun.orangemusic.kugouplay.databinding.ItemKtvVodSingerListBinding;
import tv.fun.orangemusic.kugouplay.databinding.ItemKtvVodSongListBinding;
import tv.fun.orangemusic.kugouplay.player.ktv.KtvPlayHelper;
import tv.fun.orangemusic.kugouplay.player.ktv.KtvPlayer;
import tv.fun.orangemusic.kugouplay.widget.KtvToast;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;

public class VodFragment extends Fragment {
    private final String TAG;
    private FragmentKtvAccVodBinding binding;

    private KtvPlayer player;
    private SingerAdapter singerAdapter;
    private AccAdapter accAdapter;
    private MiddleLayoutManager songLayoutManager;

    private OnVodFragmentListener listener;

    /**
     * Total song count reported by the page-1 response; it stays 0 until that response arrives and
     * is the bound isAccListFull checks against.
     */
    private int totalCount;
    /**
     * Last page loaded successfully, counting from 1; loadNextPage requests pageIndex + 1 and
     * moves this forward only on success.
     */
    private int pageIndex;

    /**
     * Stops next-page requests from overlapping; it is set before a request starts and cleared in
     * both the success and error callbacks.
     */
    private AtomicBoolean loadingMore;
    /**
     * Counts the two initial loads (singers and songs) that have not finished yet; it starts at 2
     * and reloadData sets it back to 2.
     */
    private AtomicInteger pendingLoads;
    /**
     * True between onViewResumed and onViewPaused; requestFocusForList does nothing while this is
     * false.
     */
    private boolean isEntered;
    /**
     * Last view focused in either list, as recorded by the holders; null means focus goes to the
     * default first item.
     */
    private View focusView;

    public VodFragment() {
        TAG = "VodFragment";
        totalCount = 0;
        pageIndex = 1;
        loadingMore = new AtomicBoolean(false);
        pendingLoads = new AtomicInteger(2);
    }

    /**
     * Called from onCreateView after the binding exists, because every step here goes through
     * binding.
     */
    private void initRecyclerViews() {
        MiddleLayoutManager singerLayoutManager = new MiddleLayoutManager(getActivity(), RecyclerView.HORIZONTAL,false);
        binding.ktvAccVodSingerList.setRememberFocus(true);
        // At the ends of the singer row, left and right key presses cannot move focus out of the
        // row.
        binding.ktvAccVodSingerList.setBlockFocusOutDirections(View.FOCUS_LEFT, View.FOCUS_RIGHT);
        binding.ktvAccVodSingerList.setLayoutManager(singerLayoutManager);
        binding.ktvAccVodSingerList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = binding.ktvAccVodSingerList.getChildAdapterPosition(view);
                // Only items after the first get a left gap, so the first item sits flush with the
                // edge; a detached view reports position -1 and gets no offset.
                if(position > 0) {
                    outRect.left = ResourceCache.getDimenPixelSize(R.dimen.dimen_42px);
                }
            }
        });

        singerAdapter = new SingerAdapter();
        binding.ktvAccVodSingerList.setAdapter(singerAdapter);
        // A singer click is handed to the host listener; getItem returns null for an invalid
        // position, and that case is ignored.
        singerAdapter.setOnItemClickListener((v, holder, position) -> {
            if (singerAdapter != null && listener != null) {
                Singer singer = singerAdapter.getItem(position);
                if (singer != null) {
                    listener.onSingerSelected(singer);
                }
            }
        });

        songLayoutManager = new MiddleLayoutManager(getActivity(), RecyclerView.VERTICAL,false);
        binding.ktvAccVodSongList.setRememberFocus(true);
        // Down is blocked here as well, so focus can leave the song list only by moving up.
        binding.ktvAccVodSongList.setBlockFocusOutDirections(View.FOCUS_DOWN, View.FOCUS_LEFT, View.FOCUS_RIGHT);
        binding.ktvAccVodSongList.setLayoutManager(songLayoutManager);
        binding.ktvAccVodSongList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = binding.ktvAccVodSongList.getChildAdapterPosition(view);
                if(position > 0) {
                    outRect.top = ResourceCache.getDimenPixelSize(R.dimen.dimen_14px);
                }
            }
        });

        binding.ktvAccVodSongList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {}

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Paging starts when a scroll settles with the final row visible; for example,
                // with 20 rows loaded and findLastVisibleItemPosition equal to 19, page 2 is
                // requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (songLayoutManager != null && accAdapter != null && accAdapter.getItemCount() > 0
                            && !isAccListFull()) {
                        // 滚动到了最底部
                        if (songLayoutManager.findLastVisibleItemPosition() == (accAdapter.getItemCount() - 1)) {
                            loadNextPage();
                        }
                    }
                }
            }
        });

        accAdapter = new AccAdapter();
        binding.ktvAccVodSongList.setAdapter(accAdapter);
    }

    /**
     * Resets paging and replaces the list with page 1 (20 items). onLoadFinish runs on both
     * success and error, so a failed song load still lets initial focus happen; if player or the
     * adapter is null, nothing runs and the counter is not decremented.
     */
    private void loadFirstPage() {
        if (player != null && accAdapter != null) {
            totalCount = 0;
            pageIndex = 1;
            loadAccompaniments(
                    1,
                    20,
                    new ResultListener<List<Accompaniment>> () {
                        @Override
                        public void onSuccess(List<Accompaniment> list) {
                            binding.ktvAccVodSongList.scrollToPosition(0);
                            accAdapter.setDataList(list);
                            onLoadFinish();
                        }

                        @Override
                        public void onError(int code, String message) {
                            onLoadFinish();
                        }
                    }
            );
        }
    }

    /**
     * Appends the next page of 20 items. The guard requires at least one loaded row, an unfilled
     * list and no request already running.
     */
    private void loadNextPage() {
        if (accAdapter != null && accAdapter.getItemCount() > 0
                && !isAccListFull() && !loadingMore.get()) {
            loadingMore.set(true);
            int nextPage = pageIndex + 1;
            loadAccompaniments(
                    nextPage,
                    20,
                    new ResultListener<List<Accompaniment>> () {
                        @Override
                        public void onSuccess(List<Accompaniment> list) {
                            // pageIndex moves forward only here, so after a failed page the same
                            // page is requested again on the next scroll to the bottom.
                            pageIndex = nextPage;
                            accAdapter.appendList(list);
                            loadingMore.set(false);
                        }

                        @Override
                        public void onError(int code, String message) {
                            loadingMore.set(false);
                        }
                    }
            );
        }
    }

    /**
     * Full once the row count reaches totalCount; for example, with a total of 45, pages of 20, 20
     * and 5 give 45 >= 45. Before page 1 arrives, totalCount is 0, so this returns true and paging
     * stays blocked.
     */
    private boolean isAccListFull() {
        return accAdapter != null && accAdapter.getItemCount() >= totalCount;
    }

    /**
     * Looks up the singer of the accompaniment that is playing now; handleSingerInfo runs only
     * when the client calls back.
     */
    private void loadSingerInfo() {
        if (player != null
                && player.getPlayManager().getCurAcc() != null
                && singerAdapter != null) {
            KugouApiClient.fetchSingerInfo(player.getPlayManager().getCurAcc().singerId, new KugouApiClient.ResultCallback<Singer>() {
                @Override
                public void onResult(Singer singer) {
                    handleSingerInfo(singer);
                }
            });
        }
    }

    /**
     * First shows the current singer alone (or an empty row if singer is null), then appends hot
     * singers from the same area. The area is "" when the singer is unknown.
     */
    private void handleSingerInfo(Singer singer) {
        String area = "";
        List<Singer> animaList = new ArrayList<Singer>();
        if (singer != null) {
            animaList.add(singer);
            area = singer.getArea();
        }
        binding.ktvAccVodSingerList.scrollToPosition(0);
        singerAdapter.setDataList(animaList);
        // The singer half of the initial load counts as finished here, before the hot singers
        // arrive, so initial focus can land on the lone current singer.
        onLoadFinish();

        KtvPlayHelper.loadHotSingers(KtvPlayHelper.getSingerAreaCode(area), new ResultListener<List<Singer>>() {
            @Override
            public void onSuccess(List<Singer> singers) {
                // Takes the current singer out of the hot list so it does not appear twice. The
                // loop breaks right after remove, so the for-each iterator never advances over the
                // changed list, which would throw ConcurrentModificationException.
                if (singer != null && singers != null && singers.size() > 0) {
                    for (Singer item : singers) {
                        if (item != null
                                && TextUtils.equals(item.singerId, singer.singerId)) {
                            singers.remove(item);
                            break;
                        }
                    }
                }
                // The append is posted to the main handler 50 ms later; a null or empty singers
                // list is ignored by appendList.
                GlobalApplication.getInstance().getMainHandler().postDelayed(() -> {
                    singerAdapter.appendList(singers);
                }, 50);
            }

            // If this fails, the row keeps only the current singer.
            @Override
            public void onError(int code, String message) {}
        });
    }

    // Focus the lists once both the singer and the song loads have finished
    private void onLoadFinish() {
        Log.d(TAG, "onLoadFinish count=" + pendingLoads.get());
        // Example: reloadData sets 2, the singer load finishes and leaves 1, the song load
        // finishes and leaves 0, and focus is requested. Extra calls push the value below zero and
        // trigger nothing until the next reloadData.
        pendingLoads.set(pendingLoads.get() - 1);
        if (pendingLoads.get() == 0) {
            requestFocusForList();
        }
    }

    /**
     * After 100 ms, focus goes to the first singer; if that holder is not laid out yet, it goes to
     * the RecyclerView itself, and all song rows are rebound. With no singers, focus goes to the
     * first song the same way.
     */
    private void requestFocusForList() {
        if (!isEntered) {
            Log.d(TAG, "requestFocusForList is not enter");
            return;
        }
        GlobalApplication.getInstance().getMainHandler().postDelayed(() -> {
            if (singerAdapter != null && singerAdapter.getItemCount() > 0) {
                SingerHolder holder = (SingerHolder) binding.ktvAccVodSingerList.findViewHolderForAdapterPosition(0);
                if (holder != null) {
                    holder.itemView.requestFocus();
                } else {
                    binding.ktvAccVodSingerList.requestFocus();
                }
                if (accAdapter != null) {
                    accAdapter.notifyDataSetChanged();
                }
            } else if (accAdapter != null && accAdapter.getItemCount() > 0) {
                AccHolder holder = (AccHolder) binding.ktvAccVodSongList.findViewHolderForAdapterPosition(0);
                if (holder != null) {
                    holder.itemView.requestFocus();
                } else {
                    binding.ktvAccVodSongList.requestFocus();
                }
            }
        }, 100);
    }

    /**
     * The counter is set back before either load starts, so a fast completion cannot reach zero
     * with the old count.
     */
    private void reloadData() {
        pendingLoads.set(2);
        loadSingerInfo();
        loadFirstPage();
    }

    /**
     * Clears the remembered focus so that, once the reload finishes, focus goes to the default
     * first item.
     */
    public void resetAndReload() {
        focusView = null;
        reloadData();
    }

    /**
     * Marks the fragment as entered. If a view was remembered, focus returns to it after 50 ms;
     * otherwise the default first-item focus is tried.
     */
    public void onViewResumed() {
        isEntered = true;
        if (focusView == null) {
            requestFocusForList();
        } else {
            GlobalApplication.getInstance().getMainHandler().postDelayed(() -> {
                if (focusView != null) {
                    focusView.requestFocus();
                }
            }, 50);
        }
    }

    /**
     * After this, loads that complete no longer move focus.
     */
    public void onViewPaused() {
        isEntered = false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentKtvAccVodBinding.inflate(inflater, container, false);

        initRecyclerViews();

        return binding.getRoot();
    }

    public void setOnVodFragmentListener(OnVodFragmentListener listener) {
        this.listener = listener;
    }

    public void setPlayer(KtvPlayer player) {
        this.player = player;
    }

    /**
     * Fetches one page on the io scheduler and delivers it on the main thread. totalCount is taken
     * from page 1 only. A null response, missing data or list, or a stream error all reach
     * onError(-1, ""). The subscription is not kept.
     */
    @SuppressLint("CheckResult")
    private void loadAccompaniments(int page, int pageSize, ResultListener<List<Accompaniment>> listener) {
        UltimateKtvApi.getRecommnedAcc(page, pageSize)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(accListResponse -> {
                    if (accListResponse != null
                            && accListResponse.data != null
                            && accListResponse.data.list != null) {
                        if (page == 1) {
                            totalCount = accListResponse.data.total;
                        }
                        if (listener != null) {
                            listener.onSuccess(accListResponse.data.list);
                        }
                    } else {
                        if (listener != null) {
                            listener.onError(-1, "");
                        }
                    }
                }, error -> {
                    if (listener != null) {
                        listener.onError(-1, "");
                    }
                });
    }

    /**
     * Callbacks to the host: a song started from this list, or a singer was clicked.
     */
    public interface OnVodFragmentListener {
        public void onAccPlayed();

        public void onSingerSelected(Singer singer);
    }

    /**
     * Holds its own copy of the singer list. setDataList replaces the contents with a full
     * refresh, and appendList adds items with a range insert.
     */
    protected class SingerAdapter extends BaseRecyclerViewAdapter<SingerHolder> {
        private List<Singer> singerList = new ArrayList<Singer>();

        @Override
        public int getItemCount() {
            return singerList.size();
        }

        public void setDataList(List<Singer> list) {
            singerList.clear();
            if (list != null) {
                singerList.addAll(list);
            }
            notifyDataSetChanged();
        }

        public void appendList(List<Singer> list) {
            if (list != null && !list.isEmpty()) {
                // Appending to an empty adapter goes through setDataList instead. Otherwise, for
                // example, with 1 singer shown and 10 appended, notifyItemRangeInserted(1, 10) is
                // sent.
                if (getItemCount() <= 0) {
                    setDataList(list);
                } else {
                    final int lastPos = getItemCount();
                    singerList.addAll(list);
                    notifyItemRangeInserted(lastPos, list.size());
                }
            }
        }

        /**
         * Returns null outside 0..count-1, and bindData then receives null.
         */
        public Singer getItem(int position) {
            if (position >= 0 && position < getItemCount()) {
                return singerList.get(position);
            }
            return null;
        }

        @Override
        public SingerHolder onCreateItem(ViewGroup parent, int viewType) {
            ItemKtvVodSingerListBinding itemBinding = ItemKtvVodSingerListBinding.inflate(
                    LayoutInflater.from(getActivity()), parent, false);
            return new SingerHolder(itemBinding);
        }

        @Override
        public void onBindViewHolder(@NonNull SingerHolder holder, int position) {
            holder.bindData(getItem(position), position);
        }
    }

    /**
     * Records the focused singer item in focusView so onViewResumed can return focus to it.
     */
    protected class SingerHolder extends BaseViewHolder<ItemKtvVodSingerListBinding, Singer> {
        public SingerHolder(ItemKtvVodSingerListBinding binding) {
            super(binding);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            super.onFocusChange(v, hasFocus);
            if (hasFocus) {
                focusView = v;
            }
        }
        @Override
        public void bindData(Singer data, int position) {
            super.bindData(data, position);
            if (this.data != null) {
                binding.ktvAccVodSingerName.setText(this.data.getSingerName());
                ImageLoader.displayImageWithPlaceholder(
                        VodFragment.this.getActivity(),
                        binding.ktvAccVodSingerImg,
                        this.data.singerImg
                );
            }
        }
    }

    /**
     * Same list handling as SingerAdapter, for accompaniments.
     */
    protected class AccAdapter extends BaseRecyclerViewAdapter<AccHolder> {
        private List<Accompaniment> accList = new ArrayList<Accompaniment>();

        @Override
        public int getItemCount() {
            return accList.size();
        }

        public void setDataList(List<Accompaniment> list) {
            accList.clear();
            if (list != null) {
                accList.addAll(list);
            }
            notifyDataSetChanged();
        }

        public void appendList(List<Accompaniment> list) {
            if (list != null && !list.isEmpty()) {
                if (getItemCount() <= 0) {
                    setDataList(list);
                } else {
                    final int lastPos = getItemCount();
                    accList.addAll(list);
                    notifyItemRangeInserted(lastPos, list.size());
                }
            }
        }

        public Accompaniment getItem(int position) {
            if (position >= 0 && position < getItemCount()) {
                return accList.get(position);
            }
            return null;
        }

        /**
         * Finds the first row with the same accId, and returns -1 for a null argument or when
         * there is no match.
         */
        public int indexOf(Accompaniment acc) {
            if (acc == null) {
                return -1;
            }

            for (int i = 0; i < accList.size(); i++) {
                Accompaniment item = accList.get(i);
                if (item != null && TextUtils.equals(item.accId, acc.accId)) {
                    return i;
                }
            }

            return -1;
        }

        @Override
        public AccHolder onCreateItem(ViewGroup parent, int viewType) {
            ItemKtvVodSongListBinding itemBinding = ItemKtvVodSongListBinding.inflate(
                    LayoutInflater.from(getActivity()), parent, false);
            return new AccHolder(itemBinding);
        }

        @Override
        public void onBindViewHolder(@NonNull AccHolder holder, int position) {
            holder.bindData(getItem(position), position);
        }
    }

    /**
     * Each row has three focusable parts: the left layout plays the song now, the top layout moves
     * it to the front of the sing queue, and the add layout adds it to the sing queue.
     */
    protected class AccHolder extends BaseAccListHolder<ItemKtvVodSongListBinding, Accompaniment> {
        public AccHolder(ItemKtvVodSongListBinding binding) {
            super(binding);
            addFocusView(binding.ktvAccVodLeftLayout);
            addFocusView(binding.ktvAccTopLayout);
            addFocusView(binding.ktvAccAddLayout);

            binding.ktvAccVodLeftLayout.setOnClickListener(v -> {
                playNow();
            });
            binding.ktvAccTopLayout.setOnClickListener(v -> {
                addToTopList();
            });
            binding.ktvAccAddLayout.setOnClickListener(v -> {
                addToSingList();
            });
        }

        /**
         * The row that is playing shows the playing indicator. Any other row shows the microphone
         * while its left layout has focus, and its number otherwise.
         */
        @Override
        protected void refreshLayout() {
            binding.ktvAccVodNum.setVisibility(View.GONE);
            binding.ktvAccVodMicrophone.setVisibility(View.GONE);
            if (canHandleFocus()) {
                binding.ktvAccVodPlaying.setVisibility(View.VISIBLE);
                binding.ktvAccVodPlaying.updateFocusState(true, false);
            } else {
                binding.ktvAccVodPlaying.setVisibility(View.GONE);
                if (isLeftLayoutFocused()) {
                    binding.ktvAccVodMicrophone.setVisibility(View.VISIBLE);
                } else {
                    binding.ktvAccVodNum.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * A focused left layout on a row that is not playing shows the "sing now" text in place of
         * the singer name; every other state shows the singer name.
         */
        @Override
        protected void refreshContent() {
            if (data != null) {
                if (isAnyViewFocused() && isLeftLayoutFocused() && !canHandleFocus()) {
                    binding.ktvAccSingerName.setText(R.string.ktv_k_song_now);
                } else {
                    binding.ktvAccSingerName.setText(data.getSingerName());
                }
            }
        }

        @Override
        protected View getLeftLayout() {
            return binding.ktvAccVodLeftLayout;
        }

        /**
         * If the song is already in the sing queue, only a notice is shown; otherwise it is added
         * and a success notice is shown.
         */
        protected void addToSingList() {
            if (data != null) {
                if (KtvPlayHelper.isInToSingList(data.accId)) {
                    KtvToast.showText(VodFragment.this.getResources().getString(R.string.has_add_to_sing));
                    return;
                }
                KtvPlayHelper.addToSing(data, false);
                KtvToast.showText(VodFragment.this.getResources().getString(R.string.ktv_acc_add_success));
            }
        }
        /**
         * Removes the accompaniment that is playing now from the sing queue, then selects this one
         * on the player. It clears focusView so the next resume uses default focus, deselects the
         * row and tells the host.
         */
        protected void playNow() {
            if (accAdapter != null && data != null
                    && player != null) {
                Accompaniment curAcc = player.getPlayManager().getCurAcc();
                if (curAcc != null) {
                    KtvPlayHelper.removeToSing(curAcc.accId);
                }

                player.selectAcc(data);
                focusView = null;
                setSelect(false);
                if (listener != null) {
                    listener.onAccPlayed();
                }
            }
        }

        /**
         * If the song is already first in the queue, only a notice is shown; otherwise it is moved
         * to the top and a success notice is shown.
         */
        protected void addToTopList() {
            if (data != null) {
                if (KtvPlayHelper.isFirstToSing(data.accId)) {
                    KtvToast.showText(VodFragment.this.getResources().getString(R.string.has_place_top_to_sing));
                    return;
                }
                KtvPlayHelper.topCyteTor(data, false);
                KtvToast.showText(VodFragment.this.getResources().getString(R.string.ktv_acc_top_success));
            }
        }

        @Override
        public void bindData(Accompaniment data, int position) {
            super.bindData(data, position);
            if (null != this.data) {
                // Row number starting at 1, padded to two digits: position 0 shows "01", and
                // position 99 shows "100".
                binding.ktvAccVodNum.setText(String.format(Locale.getDefault(), "%02d", position + 1));
                binding.ktvAccSongName.setText(this.data.getSongName());
                binding.ktvAccSingerName.setText(this.data.getSingerName());
                binding.ktvAccMvIcon.setVisibility(this.data.hasMv() ? View.VISIBLE : View.GONE);
                syncSelectionWithFocus();
            }
        }

        @Override
        public void onSelectedChanged(boolean isSelect) {
            // A selected row, or any row that is not playing, uses the selector colors and icons.
            // Only the playing row, while it is not selected, gets the fixed focus colors and
            // focus icons.
            if (isSelect || !canHandleFocus()) {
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

        /**
         * True only when this row's accId equals the accId of the player's current accompaniment;
         * this is what marks a row as playing.
         */
        @Override
        protected boolean canHandleFocus() {
            return (null != data && player != null && player.getPlayManager().getCurAcc() != null
                    && TextUtils.equals(data.accId,
                    player.getPlayManager().getCurAcc().accId));
        }

        /**
         * When the row gains focus, the focused part returned by getFocusView is stored in
         * focusView so it can be restored on resume.
         */
        @Override
        protected void refreshFocusState(boolean hasFocus) {
            super.refreshFocusState(hasFocus);
            if (hasFocus) {
                focusView = getFocusView();
            }
        }
    }
}
