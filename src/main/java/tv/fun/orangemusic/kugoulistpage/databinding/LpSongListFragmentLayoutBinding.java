/*
 * Wraps the lp_song_list_fragment_layout view tree: a recycler view, an LPRelativeLayout at
 * song_list_root, and two included layouts, one bound through LpFragmentEmptyLayoutBinding and one
 * through LpageSongLsHeaderLayoutBinding. inflate hands the root to bind, which checks the four
 * ids in a fixed order, binds each included view through its own class, and either builds the
 * instance or throws naming the first child it could not resolve. Nested bind calls can throw for
 * their own children, so a failure may name a field of an inner layout.
 */
package tv.fun.orangemusic.kugoulistpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugoulistpage.R;
import tv.fun.orangemusic.kugoulistpage.widget.LPRecyclerview;
import tv.fun.orangemusic.kugoulistpage.widget.LPRelativeLayout;

public final class LpSongListFragmentLayoutBinding implements ViewBinding {


    @NonNull
    private final LPRelativeLayout rootView;


    @NonNull
    public final LpFragmentEmptyLayoutBinding lpCommonEmptyLayout;

    @NonNull
    public final LPRecyclerview lpSongRecyclerview;

    @NonNull
    public final LPRelativeLayout songListRoot;

    @NonNull
    public final LpageSongLsHeaderLayoutBinding songLsHead;

    private LpSongListFragmentLayoutBinding(@NonNull LPRelativeLayout rootView,
        @NonNull LpFragmentEmptyLayoutBinding lpCommonEmptyLayout,
        @NonNull LPRecyclerview lpSongRecyclerview,
        @NonNull LPRelativeLayout songListRoot,
        @NonNull LpageSongLsHeaderLayoutBinding songLsHead) {
        this.rootView = rootView;
        this.lpCommonEmptyLayout = lpCommonEmptyLayout;
        this.lpSongRecyclerview = lpSongRecyclerview;
        this.songListRoot = songListRoot;
        this.songLsHead = songLsHead;
    }

    @Override
    @NonNull
    public LPRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LpSongListFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // The no-parent shortcut: nothing is attached and no parent layout parameters apply.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LpSongListFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflation is kept unattached so bind gets this layout's own root; the caller's
        // attachToParent is honoured by the addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.lp_song_list_fragment_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LpSongListFragmentLayoutBinding bind(@NonNull View rootView) {
        String missingId;
        // Four lookups run in order and the first miss ends the block; a layout missing both
        // song_list_root and song_ls_head reports only songListRoot.
        missingId:
        {
            missingId = "lpCommonEmptyLayout";
            View lpCommonEmptyLayout = rootView.findViewById(R.id.lp_common_empty_layout);
            if (lpCommonEmptyLayout == null) {
                break missingId;
            }
            // Binding the empty layout right after finding it means its own missing children are
            // reported before the recycler view is searched.
            LpFragmentEmptyLayoutBinding binding_lpCommonEmptyLayout = LpFragmentEmptyLayoutBinding
                .bind(lpCommonEmptyLayout);

            missingId = "lpSongRecyclerview";
            LPRecyclerview lpSongRecyclerview = rootView.findViewById(R.id.lp_song_recyclerview);
            if (lpSongRecyclerview == null) {
                break missingId;
            }

            missingId = "songListRoot";
            LPRelativeLayout songListRoot = rootView.findViewById(R.id.song_list_root);
            if (songListRoot == null) {
                break missingId;
            }

            missingId = "songLsHead";
            View songLsHead = rootView.findViewById(R.id.song_ls_head);
            if (songLsHead == null) {
                break missingId;
            }
            // This nested bind runs last, so any failure inside the header layout surfaces only
            // after the other three children were found.
            LpageSongLsHeaderLayoutBinding binding_songLsHead = LpageSongLsHeaderLayoutBinding
                .bind(songLsHead);

            // Throws ClassCastException if the root handed to bind is not an LPRelativeLayout,
            // even when every child lookup succeeded.
            return new LpSongListFragmentLayoutBinding((LPRelativeLayout) rootView,
                binding_lpCommonEmptyLayout, lpSongRecyclerview, songListRoot,
                binding_songLsHead);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
