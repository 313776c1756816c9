/*
 * Shows one tab of a list page as a grid of still cards, and tabType picks which of three lists
 * backs the adapter: playlists for 101 and 4, MVs for 6, albums for 2 and 5. Callers set the list
 * that matches the tab through a setter, then append pages with the add methods, which tell
 * RecyclerView which range was inserted. Each view holder copies tabType when it is created and
 * branches on it in three places: bindData sizes the card and fills its texts and image,
 * onFocusChange restyles it, and onClick routes to the matching screen and reports a click stat.
 * On MV tabs the adapter also hands every bound holder a copy of the whole MV list, so a click can
 * play from that item.
 */
package tv.fun.orangemusic.kugoulistpage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zaltatro.ultimatetv.entity.Album;
import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.entity.Playlist;

import java.util.ArrayList;
import java.util.List;

import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.commonres.widget.recyclerview.BaseRecyclerViewAdapter;
import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.UserDefaultInfo;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugoulistpage.R;
import tv.fun.orangemusic.kugoulistpage.databinding.LpCommonPlayItemLayoutBinding;

public class LpCommonStillItemAdapter extends BaseRecyclerViewAdapter<LpCommonStillItemAdapter.LpCommonPlayItemVHolder> {

    /**
     * Only the list chosen by tabType is read by getItemCount and onBindViewHolder; the other two
     * can stay null.
     */
    List<Album> albumList;
    List<Playlist> playlistList;
    List<Mv> mvList;

    Context context;

    /**
     * Decides both the item count and which list onBindViewHolder reads, and is copied into each
     * new holder in onCreateItem.
     */
    int tabType;

    public LpCommonStillItemAdapter(Context context,int tabType) {
        this.context=context;
        this.tabType = tabType;
    }

    /**
     * startPos is read before addAll, so it is the index of the first new MV. It only matches
     * mvList when tabType is 6, and mvList must already be set.
     */
    public void addMvList(List<Mv> mvList) {
        int startPos = getItemCount();
        this.mvList.addAll(mvList);
        notifyItemRangeInserted(startPos, mvList.size());
    }

    public void addPlaylists(List<Playlist> playlists) {
        int startPos = getItemCount();
        this.playlistList.addAll(playlists);
        // When the list was empty, the whole data set is refreshed. Otherwise only the new range
        // is announced, e.g. 20 existing plus 10 added gives notifyItemRangeInserted(20, 10).
        if (startPos == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(startPos, playlists.size());
        }
    }

    public List<Album> getAlbumList() {
        return albumList;
    }

    @Override
    public int getItemCount() {
        // Counts the list that matches the tab and treats a null list as empty. Any other tab
        // value gives 0, so nothing is bound.
        switch (tabType) {
            case 101:
            case 4:
                return playlistList != null ? playlistList.size() : 0;
            case 6:
                return mvList != null ? mvList.size() : 0;
            case 2:
            case 5:
                return albumList != null ? albumList.size() : 0;
        }
        return 0;
    }

    public List<Mv> getMvList() {
        return mvList;
    }

    public List<Playlist> getPlaylistList() {
        return playlistList;
    }

    public int getTabType() {
        return tabType;
    }

    public void setAlbumList(List<Album> albumList) {
        this.albumList = albumList;
    }

    public void setMvList(List<Mv> mvList) {
        this.mvList = mvList;
    }

    public void setPlaylistList(List<Playlist> playlistList) {
        this.playlistList = playlistList;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    /**
     * Like addMvList, it needs albumList set and tabType 2 or 5, so that startPos is the old album
     * count.
     */
    public void addAlbums(List<Album> albums) {
        int startPos = getItemCount();
        this.albumList.addAll(albums);
        notifyItemRangeInserted(startPos, albums.size());
    }

    @Override
    public LpCommonPlayItemVHolder onCreateItem(ViewGroup parent, int viewType) {
        LpCommonPlayItemLayoutBinding getBinding = LpCommonPlayItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false);
        LpCommonPlayItemVHolder vHolder = new LpCommonPlayItemVHolder(getBinding);
        // The holder keeps this value for its whole life; later setTabType calls change only
        // holders created after them.
        vHolder.setItemType(tabType);
        return vHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull LpCommonPlayItemVHolder holder, int position) {
        // Picks the same list that getItemCount counted, so position is always in range for it.
        switch (tabType) {
            case 101:
            case 4:
                holder.bindData(playlistList.get(position), position);
                break;
            case 6:
                holder.bindData(mvList.get(position), position);
                // Each bind replaces the holder's copy of the MV list, so a click plays the list
                // as it stood at the last bind.
                holder.setMvList(mvList);
                break;
            case 2:
            case 5:
                holder.bindData(albumList.get(position), position);
                break;
        }
    }


    /**
     * One holder type serves all three kinds of item and tells them apart by the runtime class of
     * the bound object.
     */
    public static class LpCommonPlayItemVHolder extends BaseViewHolder<LpCommonPlayItemLayoutBinding,Object> {

        private int itemType;

        /**
         * True when the bound playlist is one of the user's self-built playlists; it switches
         * bindData to a fixed cover and hides the play icon on focus.
         */
        private boolean isCollected;

        /**
         * True when UserDefaultInfo reports the playlist as deletable; for a collected playlist it
         * decides focusability and whether the play icon appears.
         */
        private boolean isSpecialPlaylist;

        private ArrayList<Mv> mvList;

        public LpCommonPlayItemVHolder(LpCommonPlayItemLayoutBinding binding) {
            super(binding);
        }

        @Override
        public void bindData(Object obj, int position) {
            super.bindData(obj, position);
            // Holders are recycled across positions, so the flags and the selection or focus state
            // left by the previous item are cleared before this one is drawn.
            isCollected = false;
            isSpecialPlaylist = false;
            binding.lpCStillRl.setSelected(false);
            binding.lpCStillRl.clearFocus();

            binding.lpCStillRl.setOnFocusChangeListener(this);
            binding.lpCStillRl.setOnClickListener(this);
            binding.lpCStillRl.setNeedFocus(true);

            // MV cards use a fixed size. The pivot is moved to the card's center so that scaling
            // grows it from its middle.
            if (itemType == 6) {
                ViewGroup.LayoutParams layoutParams = binding.lpCStillRl.getLayoutParams();
                int width = ResourceCache.getDimenPixelSize(R.dimen.dimen_376px);
                int height = ResourceCache.getDimenPixelSize(R.dimen.dimen_212px);
                layoutParams.width = width;
                layoutParams.height = height;

                itemView.setPivotX(width / 2.0f);
                itemView.setPivotY(height / 2.0f);
            }

            if (obj instanceof Album) {
                Album album = (Album) obj;
                binding.lpCommonTvIntro.setVisibility(View.GONE);
                // On tab 5 albums show the singer line; on other album tabs it is hidden.
                if (itemType == 5) {
                    binding.lpCommonTvSinger.setVisibility(View.VISIBLE);
                    binding.lpCommonTvSinger.setText(album.getSingerName());
                } else {
                    binding.lpCommonTvSinger.setVisibility(View.GONE);
                }
                binding.lpCommonTvAlbum.setVisibility(View.VISIBLE);
                binding.lpCommonTvAlbum.setText(album.getAlbumName());
                ImageLoader.displayImageDefault(itemView.getContext(), binding.lpComItemStill, album.getAlbumImgMedium());
            } else if(obj instanceof Playlist){
                Playlist playlist= (Playlist) obj;
                // Both flags are looked up by playlist id (the second also by name), and
                // onFocusChange reads them later.
                isCollected= UserDefaultInfo.getInstance().containsSelfBuildPlaylist(playlist.getPlaylistId());
                isSpecialPlaylist = UserDefaultInfo.getInstance().isDeletablePlaylist(playlist.getPlaylistId(), playlist.getPlaylistName());
                binding.lpCommonTvSinger.setVisibility(View.GONE);
                binding.lpCommonTvAlbum.setVisibility(View.GONE);
                binding.lpCommonTvIntro.setVisibility(View.VISIBLE);
                // Falls back to the intro when the playlist name is empty.
                binding.lpCommonTvIntro.setText(TextUtils.isEmpty(playlist.getPlaylistName()) ? playlist.getIntro() : playlist.getPlaylistName());

                // A collected playlist gets a fixed cover chosen by getPlaylistCoverRes, and its
                // focusability is reset to isSpecialPlaylist, overriding the setNeedFocus(true)
                // above. The image is cleared so a picture from a previous bind does not remain.
                if (isCollected) {
                    binding.lpCStillRl.setBackgroundResource(getPlaylistCoverRes(playlist.getPlaylistName()));
                    binding.lpCStillRl.setNeedFocus(isSpecialPlaylist);
                    binding.lpComItemStill.setImageDrawable(null);
                } else {
                    ImageLoader.displayImageDefault(itemView.getContext(), binding.lpComItemStill, playlist.getPicImg());
                }
            }else if(obj instanceof Mv){
                Mv mv= (Mv) obj;
                binding.lpCommonTvIntro.setVisibility(View.GONE);
                binding.lpCommonTvSinger.setVisibility(View.VISIBLE);
                binding.lpCommonTvAlbum.setVisibility(View.GONE);
                binding.lpCommonTvSinger.setText(mv.getMvName());
                ImageLoader.displayImageDefault(itemView.getContext(), binding.lpComItemStill, mv.getMvImg());
            }
        }

        public int getItemType() {
            return itemType;
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            // data is cast according to itemType. If the two do not agree, the ClassCastException
            // is caught below and only printed.
            try {
                switch (itemType) {
                    case 101:
                    case 4:
                        Playlist playlist = (Playlist) data;
                        // The last argument is 1 on tab 4 and -1 on tab 101.
                        RouteNavigator.openAlbumPlaylist(context, playlist.getPlaylistId(), playlist.getPlaylistName(), playlist.getIntro(), playlist, playlist.getPicImg(), itemType == 4 ? 1 : -1);
                        StatReporter.getInstance().reportSpClick(context, "5", playlist.getPlaylistId(), position);
                        break;
                    case 6:
                        Mv mv = (Mv) data;
                        // Plays from the holder's copy of the MV list, starting at this item's
                        // position.
                        RouteNavigator.playMvListFromType(context, mvList, position, 1);
                        StatReporter.getInstance().reportSpClick(context, "2", mv.getMvId(), position);
                        break;
                    case 2:
                    case 5:
                        Album album = (Album) data;
                        // The last argument is 1 on tab 5 and -1 on tab 2.
                        RouteNavigator.openAlbumPlaylistByType(context, album.getAlbumId(), album.getAlbumName(), album.getIntro(), album, itemType == 5 ? 1 : -1);
                        StatReporter.getInstance().reportTypedClick(context, "6", album.getAlbumId(), position);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            super.onFocusChange(v, hasFocus);
            // The play icon shows only while focused and when the item is not a collected playlist
            // or is a deletable one. For example, a collected playlist that is not deletable never
            // shows it.
            binding.lpComItemPlayIcon.setVisibility(hasFocus && (!isCollected || isSpecialPlaylist) ? View.VISIBLE : View.GONE);
            binding.lpCommonTvSinger.setSelected(hasFocus);
            binding.lpCommonTvAlbum.setSelected(hasFocus);
            // Focused text is white. Unfocused text uses the alpha-50 color for the singer line
            // and alpha-70 for the album and intro lines.
            binding.lpCommonTvSinger.setTextColor(context.getResources().getColor(hasFocus ? R.color.white : R.color.font_color_alpha_50));
            binding.lpCommonTvAlbum.setTextColor(context.getResources().getColor(hasFocus ? R.color.white : R.color.font_color_alpha_70));
            binding.lpCommonTvIntro.setTextColor(context.getResources().getColor(hasFocus ? R.color.white : R.color.font_color_alpha_70));
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public void setMvList(List<Mv> mvList) {
            // A null list is ignored and the previous copy is kept; otherwise the list is copied,
            // so later changes to the adapter's list do not reach the holder.
            if(mvList==null)return;
            this.mvList = new ArrayList<>(mvList);
        }

        /**
         * 根据playlistName获取对应Playlist的封面资源ID
         */
        public static int getPlaylistCoverRes(String playlistName) {
            // An empty name, or any name other than the two matched below, gets the generic sheet
            // cover. The comparisons ignore case.
            if (TextUtils.isEmpty(playlistName)) {
                return R.drawable.lp_sheet_still_img;
            } else if (
                    "我喜欢".equalsIgnoreCase(playlistName)) {
                return R.drawable.collect_playlist_def_like;
            } else if (
                    "默认收藏".equalsIgnoreCase(playlistName)) {
                return R.drawable.collect_playlist_def_col;
            } else {
                return R.drawable.lp_sheet_still_img;
            }
        }
    }
}
