/*
 * Shows a numbered list of accompaniments where each row has an info area plus add, delete and
 * place-top buttons. Clicks are reported to an AccompanimentActionListener with an action code and
 * the adapter position. Adapter-wide flags (rank badges, delete mode, hiding the first row's top
 * button) live on the adapter and are copied into each holder in onBindViewHolder before bindData
 * reads them. Rows alternate background and height by position, and focus on any area switches the
 * row to its highlighted colours and icons. The list grows through appendData or appendFavorites,
 * shrinks through removeItem and is emptied by clearItems.
 */
package tv.fun.orangemusic.kugoulistpage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.FavoriteAcc;

import java.util.ArrayList;
import java.util.List;

import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.commonres.widget.recyclerview.BaseRecyclerViewAdapter;
import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orangemusic.kugoucommon.utils.KugouEntityConverter;
import tv.fun.orangemusic.kugoulistpage.R;
import tv.fun.orangemusic.kugoulistpage.c.AccompanimentActionListener;
import tv.fun.orangemusic.kugoulistpage.c.EditStateListener;
import tv.fun.orangemusic.kugoulistpage.databinding.ListPageAccListItemLayoutBinding;

public class LpAccListAdapter extends BaseRecyclerViewAdapter<LpAccListAdapter.LpAccListItemVHolder> {

    /**
     * Backing list, changed in place by removeItem, appendData and clearItems; it must be non-null
     * and modifiable for removeItem and appendData, while getItemCount and clearItems tolerate
     * null.
     */
    private List<Accompaniment> accompaniments;
    private boolean needRank;
    Context context;
    private RecyclerView recyclerView;
    private int selectedPosition = -1;
    private AccompanimentActionListener accItemClickCallback;
    private EditStateListener firstItemBindCallback;
    private boolean showDelete;
    private boolean hideFirstItemTopIcon;
    private static final String TAG = "LpAccListAdapter";


    public LpAccListAdapter(Context context, List<Accompaniment> list) {
        this.context = context;
        this.accompaniments = list;
    }


    @Override
    public int getItemCount() {
        return accompaniments == null ? 0 : accompaniments.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void setAccItemClickCallback(AccompanimentActionListener accItemClickCallback) {
        this.accItemClickCallback = accItemClickCallback;
    }

    public void setFirstItemBindCallback(EditStateListener callback) {
        this.firstItemBindCallback = callback;
    }

    public void setHideFirstItemTopIcon(boolean hideFirstItemTopIcon) {
        this.hideFirstItemTopIcon = hideFirstItemTopIcon;
    }

    public void setNeedRank(boolean needRank) {
        this.needRank = needRank;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;

    }

    /**
     * Takes effect on a row only when it is next bound, so visible rows keep their old layout
     * until a notify call rebinds them.
     */
    public void setShowDelete(boolean showDelete) {
        Log.d(TAG, "==setShowDelete==" + showDelete);
        this.showDelete = showDelete;
    }

    public void removeItem(int position) {
        // After removal, rows from this position onward are rebound so their numbers and
        // alternating style match their new positions. For example, removing row 3 of 10 leaves 9
        // rows, and the row that showed number 5 now shows 4.
        accompaniments.remove(position);
        notifyItemRemoved(position);
        int count = getItemCount();
        notifyItemRangeChanged(position, count);
    }


    public void appendFavorites(List<FavoriteAcc> favorites) {
        // Null or empty input returns without touching the list or notifying.
        if (favorites == null || favorites.size() == 0) {
            return;
        }
        List<Accompaniment> list = new ArrayList<>();
        for (FavoriteAcc favonite : favorites) {
            // Each favorite is converted by KugouEntityConverter.toAccompaniment, then the whole
            // batch goes through appendData.
            list.add(KugouEntityConverter.toAccompaniment(favonite));
        }
        appendData(list);
    }


    public void appendData(List<Accompaniment> list) {
        int start = accompaniments.size();
        accompaniments.addAll(list);
        Log.d(TAG, "==appendData==" + start);
        // An empty list gets a full refresh; otherwise only the new range is announced, so 20
        // existing items plus 10 new ones report rows 20 to 29 as inserted.
        if (start == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(start, list.size());
        }
    }

    public void clearItems() {
        if (accompaniments != null) {
            accompaniments.clear();
        }
        notifyDataSetChanged();
    }


    @Override
    public LpAccListItemVHolder onCreateItem(ViewGroup parent, int viewType) {

        ListPageAccListItemLayoutBinding binding = ListPageAccListItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false);

        return new LpAccListItemVHolder(binding);
    }


    @Override
    public void onBindViewHolder(@NonNull LpAccListItemVHolder holder, int position) {
        // Flags are copied on every bind because holders are recycled, and bindData reads them to
        // lay out the delete, add and place-top buttons.
        holder.setNeedRank(needRank);
        holder.setShowDelete(showDelete);
        holder.setAccItemClickCallback(accItemClickCallback);
        holder.setHideFirstItemTopIcon(hideFirstItemTopIcon);
        // Fires on every bind of row 0, before its data is bound, so the callback may run
        // repeatedly while the user scrolls.
        if (position == 0 && firstItemBindCallback != null) {
            firstItemBindCallback.onFirstItemBind(true);
        }
        holder.bindData(accompaniments.get(position), position);

    }


    /**
     * One row: it holds its Accompaniment and the copied flags, and handles clicks and focus for
     * the four areas wired up in bindData.
     */
    public static class LpAccListItemVHolder extends BaseViewHolder<ListPageAccListItemLayoutBinding, Accompaniment> {
        private boolean needRank = false;
        private Accompaniment accompaniment;
        private AccompanimentActionListener accItemClickCallback;
        private boolean showDelete;
        private boolean hideFirstItemTopIcon;
        /**
         * Right margin of the place-top button as inflated, kept so bindData can restore it after
         * delete mode has widened it to dimen_135px.
         */
        private final int defaultPlaceTopRightMargin;

        public LpAccListItemVHolder(ListPageAccListItemLayoutBinding binding) {
            super(binding);
            // Read in the constructor, before any bind has changed the margin.
            defaultPlaceTopRightMargin = ((ViewGroup.MarginLayoutParams) binding.rlPlaceTop.getLayoutParams()).rightMargin;
        }


        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            super.onFocusChange(view, hasFocus);
            // Focus gained or lost on any of the four areas toggles the whole row's highlight,
            // then the block below adjusts only the area that changed.
            setPlayingState(hasFocus);
            if (view.getId() == R.id.rl_acc_info) {
                binding.lpSongItemPlayIcon.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                binding.lpSongItemTvIndex.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
                if (hasFocus) {
                    // While the info area is focused, the play icon replaces the index and the
                    // singer line shows a prompt string; losing focus restores the singer name or
                    // the fallback, using the accompaniment set in bindData.
                    binding.lpSongItemTvSinger.setText(R.string.choose_acc_text);
                } else {
                    binding.lpSongItemTvSinger.setText(TextUtils.isEmpty(accompaniment.getSingerName()) ? "未知歌手" : accompaniment.getSingerName());
                }
            } else if (view.getId() == R.id.rl_add_acc) {
                binding.tvAdd.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            } else if (view.getId() == R.id.rl_delete_acc) {
                binding.tvDelete.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
            } else if (view.getId() == R.id.rl_place_top) {
                // When unfocused, the label takes no space in delete mode and keeps its space
                // otherwise, matching what bindData sets.
                binding.tvTop.setVisibility(hasFocus ? View.VISIBLE : (showDelete ? View.GONE : View.INVISIBLE));
                binding.rlPlaceTop.setGravity(hasFocus ? Gravity.CENTER_VERTICAL : Gravity.CENTER);
            }
        }

        @Override
        public void onClick(View v) {
            if (accItemClickCallback != null) {
                // Action codes are 1 for the info area or any other view, 2 for place-top, 3 for
                // delete and 4 for add. The position comes from getAdapterPosition at click time,
                // so it accounts for removals made since binding.
                int type = 1;
                if (v.getId() == R.id.rl_place_top) {
                    type = 2;
                } else if (v.getId() == R.id.rl_delete_acc) {
                    type = 3;
                } else if (v.getId() == R.id.rl_add_acc) {
                    type = 4;
                }
                accItemClickCallback.onAccompanimentAction(accompaniment, type, getAdapterPosition());
            }
        }

        public void setAccItemClickCallback(AccompanimentActionListener accItemClickCallback) {
            this.accItemClickCallback = accItemClickCallback;
        }

        public void setHideFirstItemTopIcon(boolean hideFirstItemTopIcon) {
            this.hideFirstItemTopIcon = hideFirstItemTopIcon;
        }

        public void setNeedRank(boolean needRank) {
            this.needRank = needRank;
        }


        public void setPlayingState(boolean isPlaying) {
            binding.lpSongItemTvName.setSelected(isPlaying);
            binding.lpSongItemTvSinger.setSelected(isPlaying);
            // Focused rows use the selector colour list and selector icons; unfocused rows fall
            // back to font_color_alpha_70 and the normal icons, the same values bindData resets
            // to.
            if (isPlaying) {
                binding.lpSongItemTvName.setTextColor(ResourceCache.getColorStateListById(R.color.lp_acc_list_item_tv_color_selector));
                binding.lpSongItemTvSinger.setTextColor(ResourceCache.getColorStateListById(R.color.lp_acc_list_item_tv_color_selector));
                binding.imgAddAcc.setImageResource(R.drawable.acc_item_add_icon_selector);
                binding.imgDeleteAcc.setImageResource(R.drawable.acc_item_delete_icon_selector);
                binding.imgPlaceTop.setImageResource(R.drawable.acc_item_toplist_icon_selector);
            } else {
                binding.lpSongItemTvName.setTextColor(ResourceCache.getColorById(R.color.font_color_alpha_70));
                binding.lpSongItemTvSinger.setTextColor(ResourceCache.getColorById(R.color.font_color_alpha_70));
                binding.imgAddAcc.setImageResource(R.drawable.acc_list_add_icon_normal);
                binding.imgDeleteAcc.setImageResource(R.drawable.acc_list_delete_icon_normal);
                binding.imgPlaceTop.setImageResource(R.drawable.acc_lsit_top_icon_normal);
            }
        }

        public void setShowDelete(boolean showDelete) {
            this.showDelete = showDelete;
        }


        public void refreshFocusAndIndex() {
            setPlayingState(itemView.hasFocus());
            // With ranking on, the first three positions each get their own badge background and
            // every later row gets the plain badge; without ranking, all rows use the plain badge.
            if (needRank) {
                if (position == 0) {
                    binding.lpSongItemTvIndex.setBackgroundResource(R.drawable.lpage_song_ls_item_tv_index_first_bg);
                } else if (position == 1) {
                    binding.lpSongItemTvIndex.setBackgroundResource(R.drawable.lpage_song_ls_item_tv_index_second_bg);
                } else if (position == 2) {
                    binding.lpSongItemTvIndex.setBackgroundResource(R.drawable.lpage_song_ls_item_tv_index_third_bg);
                } else {
                    binding.lpSongItemTvIndex.setBackgroundResource(R.drawable.lpage_song_ls_item_tv_index_bg);
                }
            } else {
                binding.lpSongItemTvIndex.setBackgroundResource(R.drawable.lpage_song_ls_item_tv_index_bg);
            }
        }

        @Override
        public void bindData(Accompaniment bean, int position) {
            // The field is set before refreshFocusAndIndex, which reads it to pick the rank badge.
            this.position = getAdapterPosition();
            this.accompaniment = bean;
            refreshFocusAndIndex();
            // These lines use the bind parameter position. Even positions show the extra
            // background and use the dimen_80px height, odd ones use dimen_112px, so rows 0, 2 and
            // 4 share one look.
            binding.itemDiffBgView.setVisibility(position % 2 == 0 ? View.VISIBLE : View.GONE);
            binding.lpItemRoot.getLayoutParams().height = ResourceCache.getDimenPixelSize(position % 2 == 0 ? R.dimen.dimen_80px : R.dimen.dimen_112px);

            binding.lpSongItemTvName.setTextColor(ResourceCache.getColorById(R.color.font_color_alpha_70));
            binding.lpSongItemTvSinger.setTextColor(ResourceCache.getColorById(R.color.font_color_alpha_70));
            binding.lpSongItemImgMv.setVisibility(bean.hasMv() ? View.VISIBLE : View.GONE);
            binding.lpSongItemImgVip.setVisibility(View.GONE);
            binding.rlAddAcc.setVisibility(showDelete ? View.GONE : View.VISIBLE);
            binding.rlDeleteAcc.setVisibility(showDelete ? View.VISIBLE : View.GONE);
            // In delete mode, delete replaces add, and the place-top button moves to a wider right
            // margin with centred gravity. Otherwise the saved inflated margin is restored, so a
            // recycled holder does not keep the delete-mode margin.
            if (showDelete) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.rlPlaceTop.getLayoutParams();
                params.rightMargin = ResourceCache.getDimenPixelSize(R.dimen.dimen_135px);
                binding.rlPlaceTop.setLayoutParams(params);
                binding.rlPlaceTop.setGravity(Gravity.CENTER);
            } else {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.rlPlaceTop.getLayoutParams();
                params.rightMargin = defaultPlaceTopRightMargin;
                binding.rlPlaceTop.setLayoutParams(params);
            }

            binding.tvTop.setVisibility(showDelete ? View.GONE : View.INVISIBLE);
            // With hideFirstItemTopIcon set, only row 0 loses its place-top button; it is
            // collapsed in delete mode and left as blank space otherwise.
            binding.rlPlaceTop.setVisibility((hideFirstItemTopIcon && position == 0) ? (showDelete ? View.GONE : View.INVISIBLE) : View.VISIBLE);
            binding.imgAddAcc.setImageResource(R.drawable.acc_list_add_icon_normal);
            binding.imgDeleteAcc.setImageResource(R.drawable.acc_list_delete_icon_normal);
            binding.imgPlaceTop.setImageResource(R.drawable.acc_lsit_top_icon_normal);
            // The focus state is reapplied after the resets above, so a recycled row that holds
            // focus stays highlighted.
            setPlayingState(itemView.hasFocus());

            binding.lpSongItemTvName.setText(bean.getSongName());
            // 歌手加载
            binding.lpSongItemTvSinger.setText(TextUtils.isEmpty(bean.getSingerName()) ? "未知歌手" : bean.getSingerName());
            // The shown number is one-based, so position 0 shows formatTwoDigits(1).
            binding.lpSongItemTvIndex.setText(formatTwoDigits(position + 1));

            // Listeners are attached on every bind, and the holder itself handles both clicks and
            // focus changes for all four areas.
            binding.rlAccInfo.setOnClickListener(this);
            binding.rlPlaceTop.setOnClickListener(this);
            binding.rlDeleteAcc.setOnClickListener(this);
            binding.rlAddAcc.setOnClickListener(this);

            binding.rlAccInfo.setOnFocusChangeListener(this);
            binding.rlDeleteAcc.setOnFocusChangeListener(this);
            binding.rlAddAcc.setOnFocusChangeListener(this);
            binding.rlPlaceTop.setOnFocusChangeListener(this);
        }
    }
}
