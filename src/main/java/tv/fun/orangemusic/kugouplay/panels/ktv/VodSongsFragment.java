/*
 * Shows one singer's accompaniments as a vertical, paged list in which each row can play a song,
 * queue it, or put it first in the to-sing list. The singer arrives through the arguments built by
 * newInstance. initData turns it into a SingerAccListLoader, whose listener fills AccAdapter: the
 * first page replaces the list, and later pages are appended when scrolling stops on the last row.
 * Each AccHolder reads the shared player field to decide whether its row is the one playing now,
 * and that choice drives its indicator, label and colors. Play clicks go through the player and
 * then notify the listener set by the host.
 */
package tv.fun.orangemusic.kugouplay.panels.ktv;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.FavoriteAcc;
import com.zaltatro.ultimatetv.entity.Singer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.commonres.widget.MiddleLayoutManager;
import tv.fun.orange.commonres.widget.recyclerview.BaseRecyclerViewAdapter;
import tv.fun.orangemusic.kugoucommon.accompaniment.AccListLoader;
import tv.fun.orangemusic.kugoucommon.accompaniment.SingerAccListLoader;
import tv.fun.orangemusic.kugouplay.R;
import tv.fun.orangemusic.kugouplay.databinding.FragmentKtvAccVodSongsBinding;
import tv.fun.orangemusic.kugouplay.databinding.ItemKtvVodSongListBinding;
import tv.fun.orangemusic.kugouplay.player.ktv.KtvPlayHelper;
import tv.fun.orangemusic.kugouplay.player.ktv.KtvPlayer;
import tv.fun.orangemusic.kugouplay.widget.KtvToast;

public class VodSongsFragment extends Fragment {

    private static final String KEY_SINGER = "key_singer";

    private FragmentKtvAccVodSongsBinding binding;
    private Singer singer;
    /**
     * Loads the singer's accompaniments page by page. It stays null when no singer argument was
     * given, and every use checks for that.
     */
    private SingerAccListLoader presenter;
    private MiddleLayoutManager layoutManager;
    private AccAdapter adapter;
    /**
     * Set from outside through setPlayer. While it is null, play clicks do nothing and no row
     * counts as playing.
     */
    private KtvPlayer player;
    private OnVodSongsFragmentListener listener;

    /**
     * Receives each loaded page. Neither the success flag nor the error code is checked; only a
     * non-null, non-empty list changes anything, so a failed or empty page leaves the list as it
     * was. An empty adapter marks the first page, which replaces the data and then moves focus;
     * any later page is appended at the end.
     */
    private AccListLoader.AccListLoaderListener accCallback = new AccListLoader.AccListLoaderListener() {
        @Override
        public void onAccompanimentsLoaded(boolean success, int errorCode, List<Accompaniment> accList) {
            if (adapter != null && accList != null && accList.size() > 0) {
                if (adapter.getItemCount() == 0) {
                    adapter.setDataList(accList);
                    // Give the list time to lay out before moving focus to the first item
                    GlobalApplication.getInstance().getMainHandler().postDelayed(() -> {
                        // If the first row has no view holder yet, focus goes to the RecyclerView
                        // itself instead.
                        RecyclerView.ViewHolder holder = binding.ktvAccVodSongList.findViewHolderForAdapterPosition(0);
                        if (holder != null) {
                            holder.itemView.requestFocus();
                        } else {
                            binding.ktvAccVodSongList.requestFocus();
                        }
                    }, 100);
                } else {
                    adapter.appendData(accList);
                }
            }
        }

        @Override
        public void onFavoritesLoaded(boolean success, int errorCode, List<FavoriteAcc> accList) {

        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentKtvAccVodSongsBinding.inflate(inflater, container, false);
        // initData() must run before initViews(), because initViews() reads singer and presenter to
        // show the name and start loading. Without arguments or a singer, both stay null and the
        // list stays empty.
        initData();
        initViews();
        return binding.getRoot();
    }

    private void initData() {
        // newInstance stores the singer under KEY_SINGER. A fragment built without that argument
        // keeps both singer and presenter null.
        if (getArguments() != null) {
            singer = (Singer) getArguments().getSerializable(KEY_SINGER);
            if (singer != null) {
                presenter = new SingerAccListLoader(singer.getSingerId());
                presenter.init(20);
                // The listener is registered before initViews() calls reload, so the first page
                // reaches accCallback.
                presenter.addListener(accCallback);
            }
        }
    }

    private void initViews() {
        layoutManager = new MiddleLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        // FOCUS_DOWN, FOCUS_LEFT and FOCUS_RIGHT are passed as the blocked directions, so FOCUS_UP
        // is the one arrow direction left out.
        binding.ktvAccVodSongList.setBlockFocusOutDirections(View.FOCUS_DOWN, View.FOCUS_LEFT, View.FOCUS_RIGHT);
        binding.ktvAccVodSongList.setLayoutManager(layoutManager);
        binding.ktvAccVodSongList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every row except the first gets a top gap. Position 0, and a view with no
                // adapter position (-1), get none, so the list starts flush at its top.
                int position = binding.ktvAccVodSongList.getChildAdapterPosition(view);
                if (position > 0) {
                    outRect.top = ResourceCache.getDimenPixelSize(R.dimen.dimen_13px);
                }
            }
        });

        binding.ktvAccVodSongList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Load the next page once scrolling stops on the last item
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager != null
                        && adapter != null
                        && presenter != null
                        && adapter.getItemCount() > 0
                        && presenter.hasMore()
                        && layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    // Example: with 20 rows loaded, this fires only when index 19 is the last
                    // visible row and the loader reports more pages. The new page then comes back
                    // through accCallback and is appended.
                    presenter.loadMore();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }
        });

        // The adapter is attached before reload is called, so a first page delivered at any time
        // after reload finds a non-null adapter.
        adapter = new AccAdapter();
        binding.ktvAccVodSongList.setAdapter(adapter);
        if(singer != null) {
            binding.ktvAccVodSingerName.setText(singer.getSingerName());
        }
        if (presenter != null) {
            presenter.reload();
        }
    }

    public void setOnVodSongsFragmentListener(OnVodSongsFragmentListener listener) {
        this.listener = listener;
    }

    public void setPlayer(KtvPlayer player) {
        this.player = player;
    }

    /**
     * Stores the singer as a Serializable argument, which initData reads back when the view is
     * created.
     */
    public static VodSongsFragment newInstance(Singer singer) {
        VodSongsFragment fragment = new VodSongsFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_SINGER, singer);
        fragment.setArguments(args);
        return fragment;
    }

    public interface OnVodSongsFragmentListener {
        void onSongPlayed();
    }

    /**
     * Keeps the rows in its own list; setDataList copies the contents of the given list rather
     * than holding on to that list.
     */
    protected class AccAdapter extends BaseRecyclerViewAdapter<AccHolder> {

        private List<Accompaniment> items = new ArrayList<>();

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * A null list simply clears the rows, and the whole list is then redrawn.
         */
        public void setDataList(List<Accompaniment> dataList) {
            items.clear();
            if (dataList != null) {
                items.addAll(dataList);
            }
            notifyDataSetChanged();
        }

        /**
         * Falls back to setDataList when the adapter is empty, since there is no range to insert
         * after. Example: with 20 rows, appending 20 more calls notifyItemRangeInserted(20, 20). A
         * null or empty list changes nothing.
         */
        public void appendData(List<Accompaniment> dataList) {
            if (getItemCount() == 0) {
                setDataList(dataList);
            } else if (dataList != null && dataList.size() > 0) {
                int pos = getItemCount();
                items.addAll(dataList);
                notifyItemRangeInserted(pos, dataList.size());
            }
        }

        public Accompaniment getItem(int pos) {
            // An out-of-range position yields null rather than throwing, and bindData fills the
            // row only when data is non-null.
            return pos >= 0 && pos < getItemCount() ? items.get(pos) : null;
        }

        /**
         * Matches by accId, not by object identity, and returns the first row whose accId equals
         * the item's (TextUtils.equals treats two nulls as equal). Returns -1 for a null item or
         * when nothing matches.
         */
        public int indexOf(Accompaniment item) {
            if (item == null) {
                return -1;
            }
            for (int i = 0; i < items.size(); i++) {
                Accompaniment acc = items.get(i);
                if (acc != null && TextUtils.equals(acc.accId, item.accId)) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public AccHolder onCreateItem(ViewGroup parent, int viewType) {
            return new AccHolder(ItemKtvVodSongListBinding.inflate(LayoutInflater.from(getActivity()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AccHolder holder, int position) {
            holder.bindData(getItem(position), position);
        }
    }

    /**
     * Each row has three focusable parts: the left layout plays the song, the top layout asks
     * KtvPlayHelper to place it first in the to-sing list, and the add layout queues it.
     */
    protected class AccHolder extends BaseAccListHolder<ItemKtvVodSongListBinding, Accompaniment> {

        public AccHolder(ItemKtvVodSongListBinding binding) {
            super(binding);
            addFocusView(binding.ktvAccVodLeftLayout);
            addFocusView(binding.ktvAccTopLayout);
            addFocusView(binding.ktvAccAddLayout);
            binding.ktvAccVodLeftLayout.setOnClickListener(v -> onPlayClick());
            binding.ktvAccTopLayout.setOnClickListener(v -> onTopClick());
            binding.ktvAccAddLayout.setOnClickListener(v -> onAddClick());
        }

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

        @Override
        protected void refreshContent() {
            if (data != null) {
                // While the left layout of a row that is not playing has focus, the ktv_k_song_now
                // text replaces the singer name. In every other case the singer name is shown.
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
         * An accompaniment already in the to-sing list is not added a second time; a toast says so
         * instead.
         */
        protected void onAddClick() {
            if (data != null) {
                if (KtvPlayHelper.isInToSingList(data.accId)) {
                    KtvToast.showText(getResources().getString(R.string.has_add_to_sing));
                } else {
                    KtvPlayHelper.addToSing(data, false);
                    KtvToast.showText(getResources().getString(R.string.ktv_acc_add_success));
                }
            }
        }

        protected void onPlayClick() {
            // Nothing happens until setPlayer has been called. The accompaniment playing now is
            // removed from the to-sing list before the clicked one is selected, and then the
            // host's listener, if one is set, is told.
            if (adapter != null && data != null && player != null) {
                Accompaniment curAcc = player.getPlayManager().getCurAcc();
                if (curAcc != null) {
                    KtvPlayHelper.removeToSing(curAcc.accId);
                }
                player.selectAcc(data);
                if (listener != null) {
                    listener.onSongPlayed();
                }
            }
        }

        protected void onTopClick() {
            if (data != null) {
                // If the song is already first in the to-sing list, only a toast is shown.
                // Otherwise topCyteTor is called with false, and a success toast follows.
                if (KtvPlayHelper.isFirstToSing(data.accId)) {
                    KtvToast.showText(getResources().getString(R.string.has_place_top_to_sing));
                } else {
                    KtvPlayHelper.topCyteTor(data, false);
                    KtvToast.showText(getResources().getString(R.string.ktv_acc_top_success));
                }
            }
        }

        @Override
        public void bindData(Accompaniment item, int position) {
            super.bindData(item, position);
            if (data != null) {
                // Numbers are 1-based and padded to two digits: position 0 shows 01, position 9
                // shows 10, and position 99 shows 100.
                binding.ktvAccVodNum.setText(String.format(Locale.getDefault(), "%02d", position + 1));
                binding.ktvAccSongName.setText(data.getSongName());
                binding.ktvAccSingerName.setText(data.getSingerName());
                binding.ktvAccMvIcon.setVisibility(data.hasMv() ? View.VISIBLE : View.GONE);
                syncSelectionWithFocus();
            }
        }

        @Override
        public void onSelectedChanged(boolean isAdvance) {
            // The focused colors and icons are used only for the playing row, and only when
            // isAdvance is false. All other cases fall back to the state-list color and the
            // selector drawables.
            if (!isAdvance && canHandleFocus()) {
                binding.ktvAccSongName.setTextColor(ResourceCache.getColorById(R.color.panel_ktv_item_txt_focus));
                binding.ktvAccSingerName.setTextColor(ResourceCache.getColorById(R.color.panel_ktv_item_txt_focus));
                binding.ktvAccMvIcon.setImageResource(R.drawable.playlist_mv_icon_focus);
                binding.ktvAccVipIcon.setImageResource(R.drawable.playlist_vip_icon_focus);
                binding.ktvAccAddIcon.setImageResource(R.drawable.ktv_icon_acc_add_select);
                binding.ktvAccTopIcon.setImageResource(R.drawable.ktv_icon_acc_top_select);
            } else {
                binding.ktvAccSongName.setTextColor(ResourceCache.getColorStateListById(R.color.ktv_acc_song_txt_color));
                binding.ktvAccSingerName.setTextColor(ResourceCache.getColorStateListById(R.color.ktv_acc_song_txt_color));
                binding.ktvAccMvIcon.setImageResource(R.drawable.ktv_acc_mv_icon_selector);
                binding.ktvAccVipIcon.setImageResource(R.drawable.ktv_acc_vip_icon_selector);
                binding.ktvAccAddIcon.setImageResource(R.drawable.ktv_acc_add_icon_selector);
                binding.ktvAccTopIcon.setImageResource(R.drawable.ktv_acc_top_icon_selector);
            }
        }

        @Override
        protected boolean canHandleFocus() {
            // Compares accIds rather than objects and reads the player's current accompaniment
            // twice. Returns false when the player is unset or nothing is playing.
            return data != null
                    && player != null
                    && player.getPlayManager().getCurAcc() != null
                    && TextUtils.equals(data.accId, player.getPlayManager().getCurAcc().accId);
        }
    }
}
