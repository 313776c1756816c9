/*
 * Adapter for a RecyclerView of Mv items, showing each item's poster, title and singer, and
 * marking the row at curPlayIndex as playing. setData keeps a reference to the caller's list and
 * sends no notification, so callers must notify afterwards. The item count is 0 while no list is
 * set. Each holder keeps a reference back to the adapter, which lets bindData compare its own
 * position with the current play index. setPlayingState and setPauseIconState change a bound row
 * directly, without rebinding.
 */
package tv.fun.orangemusic.kugouplay.panels;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zaltatro.ultimatetv.entity.Mv;

import java.util.List;

import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.commonres.widget.recyclerview.BaseRecyclerViewAdapter;
import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orangemusic.kugouplay.databinding.MvPlaylistItemLayoutBinding;

public class MVListAdapter extends BaseRecyclerViewAdapter<MVListAdapter.MVListItemHolder> {

    private Context context;
    private List<Mv> mvs;
    private LayoutInflater inflater;
    /**
     * Position of the playing row. It defaults to 0 and is not checked against the list size.
     */
    private int curPlayIndex;

    public MVListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public int getCurPlayIndex() {
        return curPlayIndex;
    }

    @Override
    public int getItemCount() {
        return mvs != null ? mvs.size() : 0;
    }


    public List<Mv> getMvs() {
        return mvs;
    }

    /**
     * Only stores the index. Rows show the change on their next bind or after a notify call.
     */
    public void setCurPlayIndex(int curPlayIndex) {
        this.curPlayIndex = curPlayIndex;
    }

    public void setData(List<Mv> mvs) {
        this.mvs = mvs;
    }

    @Override
    public MVListItemHolder onCreateItem(@NonNull ViewGroup parent, int viewType) {
        return new MVListItemHolder(this, MvPlaylistItemLayoutBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MVListItemHolder holder, int position) {
        holder.bindData(mvs.get(position), position);
    }

    public static class MVListItemHolder extends BaseViewHolder<MvPlaylistItemLayoutBinding, Mv> {

        private tv.fun.orangemusic.kugouplay.panels.MVListAdapter adapter;

        public MVListItemHolder(MVListAdapter adapter, MvPlaylistItemLayoutBinding binding) {
            super(binding);
            this.adapter = adapter;

            // Gaining focus selects the title and shows the pause icon. Losing focus deselects the
            // title and hides the icon.
            binding.getRoot().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        binding.tvMvTitle.setSelected(true);
                        binding.ivMvPauseIcon.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvMvTitle.setSelected(false);
                        binding.ivMvPauseIcon.setVisibility(View.GONE);
                    }
                }
            });
        }

        public void setPauseIconState(boolean visibility) {
            if (visibility) {
                binding.ivMvPauseIcon.setVisibility(View.VISIBLE);
            } else {
                binding.ivMvPauseIcon.setVisibility(View.GONE);
            }
        }

        @Override
        public void bindData(Mv data, int position) {
            super.bindData(data, position);
            ImageLoader.displayImageByResIdView(data.getMvImg(), binding.ivMvPoster, 14);
            binding.tvMvTitle.setText(data.getMvName());
            binding.tvMvSinger.setText(data.getSingerName());
            // Selection and the playing indicator follow the adapter's index at bind time. After
            // the index changes, both the old and the new row must be rebound before they show it.
            if (adapter.getCurPlayIndex() == position) {
                binding.getRoot().setSelected(true);
                binding.mvPlayingIconState.setVisibility(View.VISIBLE);
            } else {
                binding.getRoot().setSelected(false);
                binding.mvPlayingIconState.setVisibility(View.GONE);
            }
        }

        /**
         * Updates the row in place, for example to move the highlight without a notify.
         * requestFocus takes effect only when playing is true.
         */
        public void setPlayingState(boolean playing, boolean requestFocus) {
            binding.mvPlayingIconState.setVisibility(playing ? View.VISIBLE : View.GONE);
            binding.mvPlayingIconState.updateFocusState(playing, false);
            if (playing) {
                binding.getRoot().setSelected(true);
                if (requestFocus) {
                    binding.getRoot().requestFocus();
                }
            } else {
                binding.getRoot().setSelected(false);
            }
        }
    }
}
