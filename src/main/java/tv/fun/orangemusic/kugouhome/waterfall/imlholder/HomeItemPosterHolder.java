/*
 * Shows one song as a poster card in a home waterfall floor and plays it, or its whole floor, on
 * click. bindData fills in the album cover and the song name and attaches the focus and click
 * listeners. onClick picks between floor playback and single-song playback. When the floor songs
 * lack details, it first fetches them in one batch call and plays from the callback. onItemClicked
 * reports the pay type and the click. onRecycle clears the cover, so a later bind of the same item
 * loads it again.
 */
package tv.fun.orangemusic.kugouhome.waterfall.imlholder;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.entity.SongList;

import java.util.ArrayList;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugoucommon.play.GlobalPlayManager;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugouhome.waterfall.BaseReportViewHolder;
import tv.fun.orangemusic.kugouhome.waterfall.item.SongItem;
import tv.fun.orangemusic.kugouhomepage.R;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemHomeSongPosterBinding;

public class HomeItemPosterHolder extends BaseReportViewHolder<ItemHomeSongPosterBinding, SongItem> {
    public HomeItemPosterHolder(ItemHomeSongPosterBinding binding) {
        super(binding);
        this.autoScroll = true;
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        binding.commonMvPoster.setImageDrawable(null);
    }

    @Override
    public Rect getItemOffset() {
        // The offset is cached after the first call. The left dimension pads both sides and the
        // bottom is zero.
        if (itemOffset == null) {
            int top = GlobalApplication.getDimen(R.dimen.dimen_48px);
            int left = GlobalApplication.getDimen(R.dimen.dimen_18px);
            itemOffset = new Rect(left, top, left, 0);
        }
        return itemOffset;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (this.data.getFloorData() != null) {
            // The floor list is copied so that the ids are read from a separate list.
            ArrayList<Song> songs = new ArrayList<>(this.data.getFloorData());
            final String[] songIds;
            // Songs without singer info are fetched in full before playing
            if (TextUtils.isEmpty(songs.get(0).getSingerId())) {
                // The first song decides for the whole floor: if its singer id is empty, every
                // song id is collected in floor order. For example, a three-song floor gives a
                // three-element id array.
                songIds = new String[songs.size()];
                for (int index = 0; index < songs.size(); index++) {
                    songIds[index] = songs.get(index).getSongId();
                }
                KugouApiClient.fetchSongInfosBatch(songIds, new KugouApiClient.ResultCallback<SongList>() {
                    @Override
                    public void onResult(SongList songLists) {
                        // A non-empty result replaces the item's floor data, so a later click
                        // finds a singer id and plays directly. A null or empty result falls back
                        // to playing only this song.
                        if (songLists != null && songLists.getListSize() > 0) {
                            HomeItemPosterHolder.this.data.setFloorData(songLists.getList());
                            GlobalPlayManager.getInstance().playSongList(songLists.getList(), HomeItemPosterHolder.this.data.getPositionInFloor());
                        } else {
                            GlobalPlayManager.getInstance().playSingleSong(HomeItemPosterHolder.this.data.getData());
                        }
                    }
                });
            } else {
                GlobalPlayManager.getInstance().playSongList(songs, this.data.getPositionInFloor());
            }
        } else {
            // An item outside a floor plays as a single song.
            GlobalPlayManager.getInstance().playSingleSong(this.data.getData());
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
        if (hasFocus) {
            binding.mvName.setTextColor(itemView.getContext().getResources().getColor(R.color.white_alpha_100));
            binding.mvName.setSelected(true);
        } else {
            // When focus leaves, the name dims to the 70 alpha color instead of the 50 used by the
            // MV card.
            binding.mvName.setTextColor(itemView.getContext().getResources().getColor(R.color.white_alpha_70));
            binding.mvName.setSelected(false);
        }
    }

    @Override
    public void bindData(SongItem data, int position) {
        // A repeat bind of the same item skips reloading while its cover is still set.
        if (data == this.data && binding.commonMvPoster.getDrawable() != null) {
            return;
        }
        super.bindData(data, position);
        ImageLoader.displayImageView(data.getData().getAlbumImgMedium(), binding.commonMvPoster);
        binding.mvName.setText(data.getData().getSongName());
        binding.mvFocusContainer.setOnFocusChangeListener(this);
        binding.mvFocusContainer.setOnClickListener(this);
    }

    public HomeItemPosterHolder(View view) {
        super(view);
    }

    @Override
    public void onItemClicked() {
        super.onItemClicked();
        Song song = this.data.getData();
        if (song == null) {
            return;
        }
        CommonReportEntry reportEntry = CommonReportEntry.getInstance();
        // The pay type comes from the song's playable code and goes onto the shared report entry
        // before the exposure value is built. The exposure click is sent only for enabled floors.
        reportEntry.setPay_type(song.getPlayableCode());
        if (isFloorEnabled()) {
            StatReporter.getInstance().reportExposureClick(reportEntry.toExposureContentValue(), "1", song.getSongId(),this.data.getContentTypeByTemplate());
        }
        StatReporter.getInstance().reportClickWithPay(context, song.getSongId(), position, this.data.getFloorName());
    }
}
