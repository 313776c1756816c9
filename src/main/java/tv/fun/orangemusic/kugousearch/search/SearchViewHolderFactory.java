/*
 * Builds the RecyclerView view holders for the search screen and defines the holders themselves.
 * The screen's rows are titles, history tips, a horizontal hot-singer strip and its singer cells,
 * hot songs and hot accompaniments, guess-like tips, and song, MV and accompaniment result rows.
 * createViewHolder maps an integer view type to an inflated binding and its holder. Each holder's
 * bindData checks the SearchCommonBean subtype with instanceof before filling its views. Click
 * handlers act on the holder's inherited data and position fields: they start playback or
 * navigation, send a search statistic through CommonReportEntry and StatReporter, save the item to
 * recent search history, and then forward to BaseViewHolder.onClick. Focus handlers mirror focus
 * into selected or visibility states.
 */
package tv.fun.orangemusic.kugousearch.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.Mv;

import java.util.ArrayList;
import java.util.List;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.db.RecentDbUtil;
import tv.fun.orangemusic.kugoucommon.play.GlobalPlayManager;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugouplay.player.ktv.KtvPlayHelper;
import tv.fun.orangemusic.kugousearch.R;
import tv.fun.orangemusic.kugousearch.databinding.SearchDetailHistoryItemBinding;
import tv.fun.orangemusic.kugousearch.databinding.SearchDetailHotAccItemBinding;
import tv.fun.orangemusic.kugousearch.databinding.SearchDetailHotSingerItemBinding;
import tv.fun.orangemusic.kugousearch.databinding.SearchDetailHotSingerRecyclerBinding;
import tv.fun.orangemusic.kugousearch.databinding.SearchDetailHotSongItemBinding;
import tv.fun.orangemusic.kugousearch.databinding.SearchDetailTitleItemBinding;
import tv.fun.orangemusic.kugousearch.databinding.SearchFragmentMvListItemBinding;
import tv.fun.orangemusic.kugousearch.databinding.SearchFragmentSongAccListItemBinding;
import tv.fun.orangemusic.kugousearch.databinding.SearchFragmentSongListItemBinding;
import tv.fun.orangemusic.kugousearch.databinding.SearchGuessLikeItemBinding;
import tv.fun.orangemusic.kugousearch.search.adapter.SearchCommonAdapter;
import tv.fun.orangemusic.kugousearch.search.entity.SearchAccBean;
import tv.fun.orangemusic.kugousearch.search.entity.SearchCommonBean;
import tv.fun.orangemusic.kugousearch.search.entity.SearchGuessBean;
import tv.fun.orangemusic.kugousearch.search.entity.SearchHotSingerBean;
import tv.fun.orangemusic.kugousearch.search.entity.SearchMvBean;
import tv.fun.orangemusic.kugousearch.search.entity.SearchSingerBean;
import tv.fun.orangemusic.kugousearch.search.entity.SearchSongBean;
import tv.fun.orangemusic.kugousearch.search.entity.SearchTitleBean;
import tv.fun.orangemusic.kugousearch.search.widget.SearchMiddleLayoutManager;

/**
 * Stateless factory; everything is static except the SearchBaseItem inner class. The TYPE_
 * constants are the view-type values that createViewHolder switches on.
 */
public class SearchViewHolderFactory {
    private static final String TAG = "SearchViewHolderFactory";
    /**
     * The values are distinct but not in declaration order, for example TYPE_HOT_SINGER is 7 and
     * TYPE_HOT_ACC is 10. A new type needs an unused value and a matching case in
     * createViewHolder.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_HISTORY = 1;
    public static final int TYPE_HOT_SINGER_LIST = 2;
    public static final int TYPE_HOT_SINGER = 7;
    public static final int TYPE_HOT_SONG = 3;
    public static final int TYPE_HOT_ACC = 10;
    public static final int TYPE_GUESS_LIKE = 4;
    public static final int TYPE_SONG_LIST = 5;
    public static final int TYPE_MV_LIST = 6;
    public static final int TYPE_SEARCH_TITLE = 8;
    public static final int TYPE_SONG_ACC_LIST = 9;
    private static String sEmptyText = "";

    /**
     * Each case inflates with attachToParent false, so the returned view has layout params from
     * parent but is not yet added to it. A viewType with no case, such as 11, leaves viewHolder
     * null and returns null.
     */
    public static BaseViewHolder createViewHolder(Context context, int viewType, ViewGroup parent) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            // This case has no statements and no break, so it falls through to TYPE_SEARCH_TITLE.
            // Both types produce a SearchTitleItem, which tells them apart by the bean's template.
            case TYPE_TITLE:
                // SearchDetailTitleItemBinding
            case TYPE_SEARCH_TITLE: // SearchDetailTitleItemBinding
                SearchDetailTitleItemBinding searchDetailTitleItemBinding = SearchDetailTitleItemBinding.inflate(LayoutInflater.from(context), parent, false);
                viewHolder = new SearchTitleItem(searchDetailTitleItemBinding);
                break;
            case TYPE_HISTORY:
                // SearchDetailHistoryItemBinding
                SearchDetailHistoryItemBinding searchDetailHistoryItemBinding = SearchDetailHistoryItemBinding.inflate(LayoutInflater.from(context), parent, false);
                viewHolder = new SearchHistoryItem(searchDetailHistoryItemBinding);
                break;
            // This type is a whole row holding a nested horizontal list, not a single cell. Its
            // cells are built from the bean's own list inside SearchHotSingerListItem.bindData.
            case TYPE_HOT_SINGER_LIST:
                // SearchDetailHotSingerRecyclerBinding
                SearchDetailHotSingerRecyclerBinding searchDetailHotSingerRecyclerBinding = SearchDetailHotSingerRecyclerBinding.inflate(LayoutInflater.from(context), parent, false);
                viewHolder = new SearchHotSingerListItem(searchDetailHotSingerRecyclerBinding);
                break;

            case TYPE_HOT_SONG:
                // SearchDetailHotSongItemBinding
                SearchDetailHotSongItemBinding searchDetailHotSongItemBinding = SearchDetailHotSongItemBinding.inflate(LayoutInflater.from(context), parent, false);
                viewHolder = new SearchHotSongItem(searchDetailHotSongItemBinding);
                break;

            case TYPE_GUESS_LIKE:
                // SearchGuessLikeItemBinding
                SearchGuessLikeItemBinding searchGuessLikeItemBinding = SearchGuessLikeItemBinding.inflate(LayoutInflater.from(context), parent, false);
                viewHolder = new SearchGuessLikeItem(searchGuessLikeItemBinding);
                break;

            case TYPE_SONG_LIST:
                // SearchFragmentSongListItemBinding
                SearchFragmentSongListItemBinding searchFragmentSongListItemBinding = SearchFragmentSongListItemBinding.inflate(LayoutInflater.from(context), parent, false);
                viewHolder = new SearchSongListItem(searchFragmentSongListItemBinding);
                break;
            case TYPE_MV_LIST:
                // SearchFragmentMvListItemBinding
                SearchFragmentMvListItemBinding searchFragmentMvListItemBinding = SearchFragmentMvListItemBinding.inflate(LayoutInflater.from(context), parent, false);
                viewHolder = new SearchMVListItem(searchFragmentMvListItemBinding);
                break;

            case TYPE_HOT_SINGER:
                // SearchDetailHotSingerItemBinding
                SearchDetailHotSingerItemBinding searchDetailHotSingerItemBinding = SearchDetailHotSingerItemBinding.inflate(LayoutInflater.from(context), parent, false);
                viewHolder = new SearchHotSingerItem(searchDetailHotSingerItemBinding);
                break;

            case TYPE_SONG_ACC_LIST:
                //SearchFragmentSongAccListItemBinding
                SearchFragmentSongAccListItemBinding searchFragmentSongAccListItemBinding = SearchFragmentSongAccListItemBinding.inflate(LayoutInflater.from(context), parent, false);
                viewHolder = new SearchSongAccListItem(searchFragmentSongAccListItemBinding);
                break;
            case TYPE_HOT_ACC:
                // SearchDetailHotAccItemBinding
                SearchDetailHotAccItemBinding searchDetailHotAccItemBinding = SearchDetailHotAccItemBinding.inflate(LayoutInflater.from(context), parent, false);
                viewHolder = new SearchHotAccItem(searchDetailHotAccItemBinding);
                break;
        }
        return viewHolder;
    }

    /**
     * A generic base typed on plain ViewBinding. It is a non-static inner class, so any instance
     * needs an enclosing SearchViewHolderFactory object.
     */
    public abstract class SearchBaseItem extends BaseViewHolder<ViewBinding, SearchCommonBean> {

        public SearchBaseItem(ViewBinding binding) {
            super(binding);
        }
    }

    /**
     * Title row. It optionally shows a button that clears search history.
     */
    public static class SearchTitleItem extends BaseViewHolder<SearchDetailTitleItemBinding, SearchCommonBean> {


        public SearchTitleItem(SearchDetailTitleItemBinding binding) {
            super(binding);
        }

        /**
         * Clears the stored search history first and only then lets the base class dispatch the
         * click. Listeners therefore run after the history is already empty.
         */
        @Override
        public void onClick(View v) {
            RecentDbUtil.getInstance().clearSearchHistory();
            super.onClick(v);
        }

        @Override
        public void bindData(SearchCommonBean data, int position) {
            super.bindData(data, position);
            if (data instanceof SearchTitleBean) {
                SearchTitleBean searchTitleBean = (SearchTitleBean) data;
                // Only the search-result title template makes the button visible and registers
                // this holder as its click listener. Other titles just get their text set.
                if (searchTitleBean.getTemplate() == "search_result_search_title") {
                    binding.searchTitleButton.setVisibility(View.VISIBLE);
                    binding.searchTitleButton.setOnClickListener(this);
                }
                binding.searchTitle.setText(searchTitleBean.getTitle());
            }

        }
    }

    /**
     * One search-history tip. The bean is handed to listeners through the clicked view's tag.
     */
    public static class SearchHistoryItem extends BaseViewHolder<SearchDetailHistoryItemBinding, SearchCommonBean> {


        public SearchHistoryItem(SearchDetailHistoryItemBinding binding) {
            super(binding);
        }

        @Override
        public void onClick(View v) {
            // Puts the bound bean in the view's tag before dispatch, so a listener can read it
            // from the view it receives.
            v.setTag(data);
            super.onClick(v);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            super.onFocusChange(v, hasFocus);
            // The history text's selected state follows focus, so its selector-based appearance
            // tracks the focused row.
            if (hasFocus) {
                binding.historyItem.setSelected(true);
            } else {
                binding.historyItem.setSelected(false);
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bindData(SearchCommonBean data, int position) {
            super.bindData(data, position);
            binding.historyItem.setText(data.getTips());
        }
    }


    /**
     * Row that hosts a horizontal RecyclerView of hot singers. The adapter and layout manager are
     * rebuilt on every bind.
     */
    public static class SearchHotSingerListItem extends BaseViewHolder<SearchDetailHotSingerRecyclerBinding, SearchCommonBean> {
        /**
         * These are replaced on each bindData with the current bean's singers, so they never refer
         * to an earlier binding.
         */
        private List<SearchCommonBean> items;
        private SearchCommonAdapter adapter;
        private SearchMiddleLayoutManager layoutManager;


        public SearchHotSingerListItem(SearchDetailHotSingerRecyclerBinding binding) {
            super(binding);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            super.onFocusChange(v, hasFocus);
        }

        @Override
        public void bindData(SearchCommonBean data, int position) {
            super.bindData(data, position);
            if (data instanceof SearchHotSingerBean) {
                // Copies the singer beans into a new list owned by the inner adapter. getList must
                // not return null, or addAll throws NullPointerException.
                items = new ArrayList<>();
                items.addAll(((SearchHotSingerBean) data).getList());
                adapter = new SearchCommonAdapter(items, GlobalApplication.getApplication());
                layoutManager = new SearchMiddleLayoutManager(GlobalApplication.getApplication(), LinearLayoutManager.HORIZONTAL, false);
                layoutManager.setBindView(binding.hotSingerRecycler);
                // Inner items report clicks to this row's own item click listener, so whoever
                // listens on the outer list also receives clicks on singer cells.
                adapter.setOnItemClickListener(getItemClickListener());
                binding.hotSingerRecycler.setLayoutManager(layoutManager);
                binding.hotSingerRecycler.setAdapter(adapter);
                binding.hotSingerRecycler.setBlockFocusOutDirections(View.FOCUS_RIGHT);
            }
        }
    }

    /**
     * A single hot-singer cell inside the horizontal strip.
     */
    public static class SearchHotSingerItem extends BaseViewHolder<SearchDetailHotSingerItemBinding, SearchCommonBean> {

        public SearchHotSingerItem(SearchDetailHotSingerItemBinding binding) {
            super(binding);
        }

        @Override
        public void onClick(View v) {
            // Ignores clicks unless a SearchSingerBean is bound. The early return skips reporting,
            // history and the base dispatch.
            if (!(data instanceof SearchSingerBean))
                return;
            // A null, empty or "0" tab type opens the singer list with only the singer id; any
            // other value opens the accompaniment list with id, name, image and the constant 118.
            // For example, tabType null goes to openSingerList, while tabType "2" goes to
            // openAccList.
            if (TextUtils.isEmpty(((SearchSingerBean) data).getTabType()) || TextUtils.equals(((SearchSingerBean) data).getTabType(), "0")) {
                RouteNavigator.openSingerList(context, ((SearchSingerBean) data).getSinger().getSingerId());
            } else {
                RouteNavigator.openAccList(context, ((SearchSingerBean) data).getSinger().getSingerId()
                        , ((SearchSingerBean) data).getSinger().getSingerName(),
                        ((SearchSingerBean) data).getSinger().getSingerImg()
                        , 118);
            }


            // Fields are written on the shared CommonReportEntry singleton, so they persist for
            // later reports. content_id is blanked because a singer, not a song, was chosen. These
            // writes happen before getNewInstance is called.
            CommonReportEntry.getInstance().setIs_sp("3");
            CommonReportEntry.getInstance().setSp_id(((SearchSingerBean) data).getSinger().getSingerId());
            CommonReportEntry.getInstance().setContent_id("");
            CommonReportEntry.getInstance().setFloor("热门歌手");
            CommonReportEntry.getInstance().setContent_type("3");
            CommonReportEntry newInstance = CommonReportEntry.getNewInstance();

            newInstance.setKey("");
            newInstance.setInput("1");
            newInstance.setWord("");
            newInstance.setOk("");
            newInstance.setValid_oper("1");
            // addr is the adapter position captured by the last bind, so the report records where
            // in the strip the singer sat.
            newInstance.setAddr(position);
            StatReporter.getInstance().reportSearch(newInstance.toSearchContentValue());
            // The singer is saved to recent history as a converted common bean. It is then
            // attached to the view tag for the listener that super.onClick notifies.
            RecentDbUtil.getInstance().saveSearchHistory(SearchCommonBean.conversionSinger((SearchSingerBean) data));
            v.setTag(data);

            super.onClick(v);

        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            super.onFocusChange(v, hasFocus);
            // The focus icon is shown only while focused and removed from layout on focus loss.
            if (hasFocus) {
                binding.singerFocusIocn.setVisibility(View.VISIBLE);
            }
            if (!hasFocus) {
                binding.singerFocusIocn.setVisibility(View.GONE);
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bindData(SearchCommonBean data, int position) {
            super.bindData(data, position);
            if (data instanceof SearchSingerBean) {
                binding.singerName.setText(((SearchSingerBean) data).getSinger().getSingerName());
                // Loads the avatar from the singer's image field through the placeholder-aware
                // loader, using the application context rather than the holder's context.
                ImageLoader.displayImageWithPlaceholder(GlobalApplication.getApplication(), binding.singerAvatar, ((SearchSingerBean) data).getSinger().singerImg);

            }
        }
    }


    /**
     * Hot-song ranking row. Clicking it plays the song immediately.
     */
    public static class SearchHotSongItem extends BaseViewHolder<SearchDetailHotSongItemBinding, SearchCommonBean> {

        public SearchHotSongItem(SearchDetailHotSongItemBinding binding) {
            super(binding);
        }

        @Override
        public void onClick(View v) {

            if (!(data instanceof SearchSongBean)) {
                return;
            }
            // Playback starts before any reporting. A bound song bean whose getSong is null would
            // fail here, before the report or history save.
            GlobalPlayManager.getInstance().playSingleSong(((SearchSongBean) data).getSong());
            // Clears is_sp and sp_id on the shared singleton so values from an earlier singer
            // click do not carry over. It then records this song's id and floor.
            CommonReportEntry.getInstance().setIs_sp("");
            CommonReportEntry.getInstance().setSp_id("");
            CommonReportEntry.getInstance().setContent_id(((SearchSongBean) data).getSong().getSongId());
            CommonReportEntry.getInstance().setFloor("热门歌曲");
            CommonReportEntry.getInstance().setContent_type("1");

            CommonReportEntry newInstance = CommonReportEntry.getNewInstance();
            newInstance.setKey("");
            newInstance.setInput("1");
            newInstance.setWord("");
            newInstance.setOk("");
            newInstance.setValid_oper("1");
            newInstance.setAddr(position);
            StatReporter.getInstance().reportSearch(newInstance.toSearchContentValue());
            RecentDbUtil.getInstance().saveSearchHistory(SearchCommonBean.conversionSong((SearchSongBean) data));
            v.setTag(data);
            super.onClick(v);

        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            super.onFocusChange(v, hasFocus);
            // While focused the rank number is hidden and the name is selected. On focus loss both
            // are restored.
            if (hasFocus) {
                binding.hotName.setSelected(true);
                binding.hotRankText.setVisibility(View.GONE);
            } else {
                binding.hotName.setSelected(false);
                binding.hotRankText.setVisibility(View.VISIBLE);
            }
        }
        @SuppressLint("SetTextI18n")
        @Override
        public void bindData(SearchCommonBean data, int position) {
            super.bindData(data, position);
            if (data instanceof SearchSongBean) {
                binding.hotName.setText(((SearchSongBean) data).getSong().getSongName());
                // Pads single-digit ranks to two characters. For example, rank 3 shows "03" and
                // rank 12 shows "12".
                if (((SearchSongBean) data).getRank() < 10) {
                    binding.hotRankText.setText("0" + String.valueOf(((SearchSongBean) data).getRank()));
                } else {
                    binding.hotRankText.setText(String.valueOf(((SearchSongBean) data).getRank()));
                }
                // Ranks below 4 (so 1, 2 and 3 for a 1-based ranking) show the extra rank icon.
                if (((SearchSongBean) data).getRank() < 4) {
                    binding.hotRankIcon.setVisibility(View.VISIBLE);
                }

            }
        }
    }


    /**
     * Bundles the three BaseViewHolder listener interfaces into one type, so a single object can
     * be registered for selection, click and focus callbacks.
     */
    public static abstract class FocusClickListener implements BaseViewHolder.ItemSelectedListener, BaseViewHolder.ItemClickListener, BaseViewHolder.ItemFocusChangeListener {

    }

    /**
     * A FocusClickListener whose three callbacks are named onClick, onSelected and onFocusChange.
     */
    public static abstract class OnItemListener extends FocusClickListener {
        public abstract void onClick(View v, BaseViewHolder holder, int position);

        public abstract void onSelected(View v, BaseViewHolder holder, int position);

        public abstract void onFocusChange(View v, BaseViewHolder holder, boolean hasFocus);

        /**
         * Each interface callback delegates one-to-one to the matching abstract method with
         * unchanged arguments, so subclasses implement only the three short methods.
         */
        @Override
        public void onItemClick(View view, BaseViewHolder viewHolder, int position) {
            onClick(view, viewHolder, position);
        }

        @Override
        public void onItemSelected(View view, BaseViewHolder viewHolder, int position) {
            onSelected(view, viewHolder, position);
        }

        @Override
        public void onItemFocusChange(View view, BaseViewHolder viewHolder, boolean hasFocus) {
            onFocusChange(view, viewHolder, hasFocus);
        }
    }

    /**
     * Guess-like suggestion row. Its click only forwards to the base dispatch, with no playback,
     * report or history.
     */
    public static class SearchGuessLikeItem extends BaseViewHolder<SearchGuessLikeItemBinding, SearchCommonBean> {
        public SearchGuessLikeItem(SearchGuessLikeItemBinding binding) {
            super(binding);
        }

        @Override
        public void onClick(View v) {

            super.onClick(v);
        }

        @SuppressLint({"ResourceAsColor", "SetTextI18n"})
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            super.onFocusChange(v, hasFocus);
            // The title's selected state follows focus, so its selector appearance highlights the
            // focused suggestion.
            if (hasFocus) {
                binding.searchTitle.setSelected(true);
            } else {
                binding.searchTitle.setSelected(false);
            }

        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bindData(SearchCommonBean data, int position) {
            super.bindData(data, position);
            // Holders are recycled, so selected is reset on every bind and then set only for
            // position 1. For example, a holder first bound at 1 and later rebound at 5 ends up
            // not selected. Position 0 is additionally made focusable.
            if (position == 0) {
                itemView.setFocusable(true);
            }
            itemView.setSelected(false);
            if (position == 1) {
                itemView.setSelected(true);
            }

            if (data instanceof SearchGuessBean) {
                binding.searchTitle.setText(((SearchGuessBean) data).getTip());
            }
        }
    }

    /**
     * Song search-result row. Clicking plays the song and records the result click.
     */
    public static class SearchSongListItem extends BaseViewHolder<SearchFragmentSongListItemBinding, SearchCommonBean> {

        public SearchSongListItem(SearchFragmentSongListItemBinding binding) {
            super(binding);
        }

        @Override
        public void onClick(View v) {
            if (!(data instanceof SearchSongBean)) {
                return;
            }
            // Unlike the hot rows, only the new entry is filled (valid_oper "3", ok "1",
            // content_type "1"), and the shared singleton is left untouched.
            GlobalPlayManager.getInstance().playSingleSong(((SearchSongBean) data).getSong());
            CommonReportEntry newInstance = CommonReportEntry.getNewInstance();
            newInstance.setValid_oper("3");
            newInstance.setAddr(position);
            newInstance.setOk("1");
            newInstance.setContent_id(((SearchSongBean) data).getSong().getSongId());
            newInstance.setContent_type("1");
            StatReporter.getInstance().reportSearch(newInstance.toSearchContentValue());
            RecentDbUtil.getInstance().saveSearchHistory(SearchCommonBean.conversionSong((SearchSongBean) data));

            // The tag is set after the history save, so the listener notified by super.onClick
            // receives the same bean that was stored.
            v.setTag(data);
            super.onClick(v);

        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            super.onFocusChange(v, hasFocus);
            if (hasFocus) {
                // Selected is set on the focused view passed in, which is whichever view this
                // holder registered for focus callbacks.
                v.setSelected(true);
            } else {
                v.setSelected(false);
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bindData(SearchCommonBean data, int position) {
            super.bindData(data, position);

            if (data instanceof SearchSongBean) {
                // Alternates backgrounds by parity. Position 0 gets
                // search_song_list_item_selector, position 1 gets search_song_item_selector,
                // position 2 the first again, and so on.
                if (position % 2 != 0) {
                    binding.songListRoot.setBackgroundDrawable(GlobalApplication.getApplication().getResources().getDrawable(R.drawable.search_song_item_selector));
                } else {
                    binding.songListRoot.setBackgroundDrawable(GlobalApplication.getApplication().getResources().getDrawable(R.drawable.search_song_list_item_selector));
                }

                binding.songName.setText(((SearchSongBean) data).getSong().getSongName());
                // An empty or null singer name falls back to the unknown-singer string. The bean
                // itself is not changed.
                if (TextUtils.isEmpty(((SearchSongBean) data).getSong().getSingerName())) {
                    binding.singerName.setText(context.getResources().getString(R.string.search_unknown_singer));
                } else {
                    binding.singerName.setText(((SearchSongBean) data).getSong().getSingerName());
                }
                // Unlike the singer name, a missing album is written into the song object, so the
                // bean keeps the placeholder album after this bind.
                if (TextUtils.isEmpty(((SearchSongBean) data).getSong().getAlbumName())) {
                    //"未知专辑"
                    ((SearchSongBean) data).getSong().setAlbumName(context.getResources().getString(R.string.search_unknown_album));
                }
                binding.songNameSign.setText(((SearchSongBean) data).getSong().getAlbumName());
                // Logs the MV id at error level on every bind of a song row.
                Log.e("SearchViewHolderFactory", ((SearchSongBean) data).getSong().getMvId() + "");

                // The VIP icon shows only when getIsVipSong returns exactly 1.
                binding.vipIcon.setVisibility(((SearchSongBean) data).getSong().getIsVipSong() == 1? View.VISIBLE : View.GONE);
                // The MV icon is hidden only when the MV id equals "". A null id does not equal ""
                // under TextUtils.equals, so it shows the icon.
                binding.mvIcon.setVisibility((TextUtils.equals(((SearchSongBean) data).getSong().getMvId(), "")) ? View.GONE : View.VISIBLE);
                binding.copyrightIcon.setVisibility(!KugouApiClient.isAllowedCode(((SearchSongBean) data).getSong().getPlayableCode()) ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * MV search-result row. Clicking starts MV playback and records the click.
     */
    public static class SearchMVListItem extends BaseViewHolder<SearchFragmentMvListItemBinding, SearchCommonBean> {

        public SearchMVListItem(SearchFragmentMvListItemBinding binding) {
            super(binding);
        }

        @Override
        public void onClick(View v) {
            if (!(data instanceof SearchMvBean)) {
                return;
            }
            // Wraps the single MV in a one-element list so the list-based player route can be
            // used, starting at index 0.
            ArrayList<Mv> mvList = new ArrayList<>();
            mvList.add(((SearchMvBean) data).getMv());
            RouteNavigator.playMvList(context, mvList, 0);
            CommonReportEntry newInstance = CommonReportEntry.getNewInstance();
            newInstance.setValid_oper("3");
            newInstance.setAddr(position);
            newInstance.setOk("1");
            newInstance.setContent_id(((SearchMvBean) data).getMv().getMvId());
            newInstance.setContent_type("2");
            StatReporter.getInstance().reportSearch(newInstance.toSearchContentValue());
            RecentDbUtil.getInstance().saveSearchHistory(SearchCommonBean.conversionMv((SearchMvBean) data));
            v.setTag(data);
            super.onClick(v);

        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            super.onFocusChange(v, hasFocus);

            // Focus loss hides the focus icon and also clears the root's selected state. Gaining
            // focus does not set selected here.
            if (hasFocus) {
                binding.mvFocusIcon.setVisibility(View.VISIBLE);
            } else {
                binding.mvFocusIcon.setVisibility(View.GONE);
                binding.mvItemRoot.setSelected(false);
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bindData(SearchCommonBean data, int position) {
            super.bindData(data, position);
            if (data instanceof SearchMvBean) {
                ImageLoader.displayImageDefault(GlobalApplication.getApplication(), binding.mvImg, ((SearchMvBean) data).getMv().mvImg);
                binding.mvName.setText(((SearchMvBean) data).getMv().mvName);
            }
        }
    }

    /**
     * Accompaniment result row with three clickable areas: info, add-to-sing and place-on-top.
     */
    public static class SearchSongAccListItem extends BaseViewHolder<SearchFragmentSongAccListItemBinding, SearchCommonBean> {
        public SearchSongAccListItem(SearchFragmentSongAccListItemBinding binding) {
            super(binding);
            // Listeners are registered once in the constructor because the same views stay with
            // the holder across rebinds.
            binding.rlPlaceTop.setOnFocusChangeListener(this);
            binding.rlAddAcc.setOnFocusChangeListener(this);
            binding.rlAccInfo.setOnFocusChangeListener(this);
            binding.rlAccInfo.setOnClickListener(this);
            binding.rlAddAcc.setOnClickListener(this);
            binding.rlPlaceTop.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The base dispatch runs first, before the type and null checks. Listeners are
            // therefore notified even when no accompaniment is bound, unlike the song and MV rows,
            // which return before dispatch.
            super.onClick(v);
            if (!(data instanceof SearchAccBean)) {
                return;
            }
            Accompaniment acc = ((SearchAccBean) data).getAccompaniment();
            if (acc == null) return;
            // Branches on the clicked area's id. Only the info area reports, opens KTV playback
            // and saves history. The top and add areas only call KtvPlayHelper.
            if (v.getId() == binding.rlAccInfo.getId()) {
                // p_source "13" is stored on the shared singleton before the per-click entry is
                // created and reported.
                CommonReportEntry.getInstance().setP_source("13");
                CommonReportEntry newInstance = CommonReportEntry.getNewInstance();
                newInstance.setValid_oper("3");
                newInstance.setAddr(position);
                newInstance.setOk("1");
                newInstance.setContent_id(acc.getAccId());
                newInstance.setContent_type("15");
                StatReporter.getInstance().reportSearch(newInstance.toSearchContentValue());
                RouteNavigator.openKtvPlay(context, acc);
                RecentDbUtil.getInstance().saveSearchHistory(SearchCommonBean.conversionAcc((SearchAccBean) data));
            }
            if (v.getId() == binding.rlPlaceTop.getId()) {
                KtvPlayHelper.topCyteTor(acc);
            }
            if (v.getId() == binding.rlAddAcc.getId()) {
                KtvPlayHelper.addToSing(acc);
            }
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            super.onFocusChange(v, hasFocus);
            Log.d(TAG, "hasFocus :" + hasFocus + "position: " + getAdapterPosition());
            // All three areas share one selected state, so the whole row highlights when any area
            // has focus. Android delivers the old view's loss before the new view's gain, so
            // moving between areas ends with the new area's labels.
            binding.rlAccInfo.setSelected(hasFocus);
            binding.rlAddAcc.setSelected(hasFocus);
            binding.rlPlaceTop.setSelected(hasFocus);
            if (hasFocus) {//获取焦点
                // Focus on the add area shows only its label; focus on the top area shows only its
                // own. Focusing the info area instead swaps the singer name for the KTV view.
                if (v.getId() == binding.rlAddAcc.getId()) {
                    binding.tvAdd.setVisibility(View.VISIBLE);
                    binding.tvTop.setVisibility(View.GONE);
                }
                if (v.getId() == binding.rlPlaceTop.getId()) {
                    binding.tvAdd.setVisibility(View.GONE);
                    binding.tvTop.setVisibility(View.VISIBLE);
                }
                if (v.getId() == binding.rlAccInfo.getId()) {
                    binding.singerKtv.setVisibility(View.VISIBLE);
                    binding.singerName.setVisibility(View.GONE);
                }
            } else {
                // Any focus loss restores the resting layout: both action labels hidden, singer
                // name visible and the KTV view hidden.
                binding.tvAdd.setVisibility(View.GONE);
                binding.tvTop.setVisibility(View.GONE);
                binding.singerKtv.setVisibility(View.GONE);
                binding.singerName.setVisibility(View.VISIBLE);
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bindData(SearchCommonBean data, int position) {
            super.bindData(data, position);

            if (data instanceof SearchAccBean) {
                // Uses the same parity-based background alternation as song rows, so mixed result
                // lists keep consistent striping.
                if (position % 2 != 0) {
                    binding.songListRoot.setBackgroundDrawable(GlobalApplication.getApplication().getResources().getDrawable(R.drawable.search_song_item_selector));
                } else {
                    binding.songListRoot.setBackgroundDrawable(GlobalApplication.getApplication().getResources().getDrawable(R.drawable.search_song_list_item_selector));
                }
                binding.songName.setText(((SearchAccBean) data).getAccompaniment().getSongName());
                if (TextUtils.isEmpty(((SearchAccBean) data).getAccompaniment().getSingerName())) {
                    binding.singerName.setText(context.getResources().getString(R.string.search_unknown_singer));
                } else {
                    binding.singerName.setText(((SearchAccBean) data).getAccompaniment().getSingerName());
                }
                // The MV icon follows the accompaniment's own has-MV flag rather than an MV id.
                binding.mvIcon.setVisibility(((SearchAccBean) data).getAccompaniment().isHasMv() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Hot-accompaniment ranking row with the same three clickable areas as the accompaniment
     * result row.
     */
    public static class SearchHotAccItem extends BaseViewHolder<SearchDetailHotAccItemBinding, SearchCommonBean> {
        public SearchHotAccItem(SearchDetailHotAccItemBinding binding) {
            super(binding);
            binding.hotAccRl.setOnFocusChangeListener(this);
            binding.rlAddAcc.setOnFocusChangeListener(this);
            binding.rlPlaceTop.setOnFocusChangeListener(this);
            binding.hotAccRl.setOnClickListener(this);
            binding.rlAddAcc.setOnClickListener(this);
            binding.rlPlaceTop.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // As in the result row, dispatch happens before the type and null checks, so listeners
            // run even for non-accompaniment beans.
            super.onClick(v);
            if (!(data instanceof SearchAccBean)) {
                return;
            }
            Accompaniment acc = ((SearchAccBean) data).getAccompaniment();
            if (acc == null) return;
            if (v.getId() == binding.hotAccRl.getId()) {
                CommonReportEntry.getInstance().setP_source("13");//前页面来源
                // This report fills every search field on the new entry itself, including floor
                // and the is_sp and sp_id fields. The hot singer and hot song rows put those
                // fields on the singleton instead.
                CommonReportEntry newInstance = CommonReportEntry.getNewInstance();

                newInstance.setContent_id(acc.getAccId());
                newInstance.setContent_type("15");
                newInstance.setFloor("热门伴奏");
                newInstance.setIs_sp("");
                newInstance.setSp_id("");
                newInstance.setKey("");
                newInstance.setInput("1");
                newInstance.setWord("");
                newInstance.setOk("");
                newInstance.setValid_oper("1");
                newInstance.setAddr(position);

                StatReporter.getInstance().reportSearch(newInstance.toSearchContentValue());
                RouteNavigator.openKtvPlay(context, acc);
                RecentDbUtil.getInstance().saveSearchHistory(SearchCommonBean.conversionAcc((SearchAccBean) data));
            }
            // The place-on-top and add-to-sing areas only call KtvPlayHelper, with no report or
            // history save.
            if (v.getId() == binding.rlPlaceTop.getId()) {
                KtvPlayHelper.topCyteTor(acc);
            }
            if (v.getId() == binding.rlAddAcc.getId()) {
                KtvPlayHelper.addToSing(acc);
            }
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            super.onFocusChange(v, hasFocus);
            Log.d(TAG, "HotAccItem hasFocus " + hasFocus);
            // The rank number is made visible on every focus event and hidden only when the main
            // area gains focus. Focus on the add or top area keeps the rank shown.
            binding.rlPlaceTop.setSelected(hasFocus);
            binding.rlAddAcc.setSelected(hasFocus);
            binding.hotAccRl.setSelected(hasFocus);
            binding.hotRankText.setVisibility(View.VISIBLE);
            if (hasFocus) {
                if (v.getId() == binding.hotAccRl.getId()) {
                    binding.hotRankText.setVisibility(View.GONE);
                }
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bindData(SearchCommonBean data, int position) {
            super.bindData(data, position);
            if (data instanceof SearchAccBean) {
                binding.hotName.setText(((SearchAccBean) data).getAccompaniment().getSongName());
                // Same padding as hot songs: rank 7 shows "07" and rank 10 shows "10". Ranks below
                // 4 also show the rank icon.
                if (((SearchAccBean) data).getRank() < 10) {
                    binding.hotRankText.setText("0" + String.valueOf(((SearchAccBean) data).getRank()));
                } else {
                    binding.hotRankText.setText(String.valueOf(((SearchAccBean) data).getRank()));
                }
                if (((SearchAccBean) data).getRank() < 4) {
                    binding.hotRankIcon.setVisibility(View.VISIBLE);
                }

            }
        }
    }
}
