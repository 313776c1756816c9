/*
 * Renders a recommendation card in one of three kinds, chosen by the song's album id: "personal",
 * "daily", or any other value. The kind picks the background, title, default icon, playlist page
 * code and report codes. bindData rewrites every view on each call. onClick opens the kind's
 * playlist when the card has a song. With no song, it sends a logged-out user to login and shows a
 * logged-in user a toast. Focus bolds the title and selects the song line.
 */
package tv.fun.orangemusic.kugouhome.waterfall.imlholder;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.common.utils.ToastHelper;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugouhome.waterfall.BaseReportViewHolder;
import tv.fun.orangemusic.kugouhome.waterfall.item.SongItem;
import tv.fun.orangemusic.kugouhomepage.R;
import tv.fun.orangemusic.kugouhomepage.databinding.ItemHomeKugouRecBinding;

public class HomeKugouRecHolder extends BaseReportViewHolder<ItemHomeKugouRecBinding, SongItem> {
    public HomeKugouRecHolder(ItemHomeKugouRecBinding binding) {
        super(binding);
        this.autoScroll = true;
    }

    @Override
    public Rect getItemOffset() {
        // The offset is cached after the first call, with the left dimension reused on the right.
        if (itemOffset == null) {
            int top = GlobalApplication.getDimen(R.dimen.dimen_36px);
            int left = GlobalApplication.getDimen(R.dimen.dimen_18px);
            itemOffset = new Rect(left, top, left, 0);
        }
        return itemOffset;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        String albumId = data.getData().getAlbumId();
        // A song id means the card has content. Each kind opens its playlist page with its own
        // fixed code, and only the personal kind passes the song along. The source and click type
        // are then written for reporting.
        if (!TextUtils.isEmpty(data.getData().getSongId())) {
            if ("personal".equals(albumId)) {
                RouteNavigator.openPlaylistWithData(v.getContext(), 115, "", data.getData());
                CommonReportEntry.getInstance().setP_source("9");
                StatReporter.getInstance().reportClickType("17");
            } else if ("daily".equals(albumId)) {
                RouteNavigator.openPlaylist(v.getContext(), 111, "");
                CommonReportEntry.getInstance().setP_source("8");
                StatReporter.getInstance().reportClickType("18");
            } else {
                RouteNavigator.openPlaylist(v.getContext(), 110, "");
                CommonReportEntry.getInstance().setP_source("10");
                StatReporter.getInstance().reportClickType("19");
            }
        } else {
            // No songs yet: ask the user to log in first
            if (!RouteNavigator.getKugouLoginService().isLoggedIn()) {
                // A logged-out click records the same source and click type as the matching kind
                // above, then opens the login page.
                if ("personal".equals(albumId)) {
                    CommonReportEntry.getInstance().setP_source("9");
                    StatReporter.getInstance().reportClickType("17");
                } else if ("daily".equals(albumId)) {
                    CommonReportEntry.getInstance().setP_source("8");
                    StatReporter.getInstance().reportClickType("18");
                } else {
                    CommonReportEntry.getInstance().setP_source("10");
                    StatReporter.getInstance().reportClickType("19");
                }
                RouteNavigator.openLoginPage(v.getContext());
            } else {
                ToastHelper.show("");
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
        if (hasFocus) {
            // Focus switches the title to bold and selects the song name, and losing focus undoes
            // both.
            binding.title.setTypeface(Typeface.DEFAULT_BOLD);
            binding.songName.setSelected(true);
        } else {
            binding.title.setTypeface(Typeface.DEFAULT);
            binding.songName.setSelected(false);
        }
    }

    @Override
    public void bindData(SongItem data, int position) {
        // There is no early return here, unlike the poster holders. Every bind resets the title,
        // background, icon and text, so a reused view keeps nothing from its previous item.
        super.bindData(data, position);
        String albumId = data.getData().getAlbumId();
        int background = R.drawable.surface_home_kugou_rec_new;
        if ("personal".equals(albumId)) {
            background = R.drawable.surface_home_kugou_rec_personal;
            binding.title.setText(GlobalApplication.getApplication().getResources().getString(R.string.fragment_home_item_kugou_rec_guess));
        } else if ("daily".equals(albumId)) {
            background = R.drawable.surface_home_kugou_rec_daily;
            binding.title.setText(GlobalApplication.getApplication().getResources().getString(R.string.fragment_home_item_kugou_rec_daily));
        } else {
            binding.title.setText(GlobalApplication.getApplication().getResources().getString(R.string.fragment_home_item_kugou_rec_new));
        }
        binding.headSurface.setImageResource(background);
        // With a small album image, the decorative surface is shown and the image loads into the
        // icon. Without one, the surface is hidden and a default icon for the kind is used.
        if (!TextUtils.isEmpty(data.getData().getAlbumImgSmall())) {
            binding.headSurface.setVisibility(View.VISIBLE);
            ImageLoader.displayImageView(data.getData().getAlbumImgSmall(), binding.iconHead);
        } else {
            binding.headSurface.setVisibility(View.GONE);
            if ("personal".equals(albumId)) {
                binding.iconHead.setImageResource(R.drawable.icon_guess_recommend_default);
            } else if ("daily".equals(albumId)) {
                binding.iconHead.setImageResource(R.drawable.icon_daily_recommend_default);
            } else {
                binding.iconHead.setImageResource(R.drawable.icon_new_publish_default);
            }
        }
        // Each branch sets both text and visibility. For example, song "A" by singer "B" shows
        // "A-B", while an empty song name clears and hides the line.
        if (TextUtils.isEmpty(data.getData().getSongName())) {
            binding.songName.setText("");
            binding.songName.setVisibility(View.GONE);
        } else {
            String name = data.getData().getSongName() + "-" + data.getData().getSingerName();
            binding.songName.setText(name);
            binding.songName.setVisibility(View.VISIBLE);
        }
    }
}
