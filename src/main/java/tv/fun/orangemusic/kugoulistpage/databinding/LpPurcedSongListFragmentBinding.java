/*
 * Wraps the lp_purced_song_list_fragment view tree: a recycler view, an LPRelativeLayout found at
 * song_list_root, and an included empty-state layout bound through PurchaseEmptyLayoutBinding. The
 * inflate overloads pass the inflated root to bind, which resolves the three children by id in
 * order, binds the included one through its own class, and constructs the instance or throws a
 * NullPointerException naming the first child missing.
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

public final class LpPurcedSongListFragmentBinding implements ViewBinding {


    @NonNull
    private final LPRelativeLayout rootView;


    @NonNull
    public final PurchaseEmptyLayoutBinding lpCommonEmptyLayout;

    @NonNull
    public final LPRecyclerview lpSongRecyclerview;

    @NonNull
    public final LPRelativeLayout songListRoot;

    private LpPurcedSongListFragmentBinding(@NonNull LPRelativeLayout rootView,
        @NonNull PurchaseEmptyLayoutBinding lpCommonEmptyLayout,
        @NonNull LPRecyclerview lpSongRecyclerview,
        @NonNull LPRelativeLayout songListRoot) {
        this.rootView = rootView;
        this.lpCommonEmptyLayout = lpCommonEmptyLayout;
        this.lpSongRecyclerview = lpSongRecyclerview;
        this.songListRoot = songListRoot;
    }

    @Override
    @NonNull
    public LPRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LpPurcedSongListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no container and leaves attaching to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LpPurcedSongListFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The inflater never attaches here, so the returned view is this layout's root;
        // attachToParent true with a null parent then throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.lp_purced_song_list_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LpPurcedSongListFragmentBinding bind(@NonNull View rootView) {
        String missingId;
        // missingId tracks the lookup in progress, so a break reports it; e.g. empty layout and
        // recycler view present but no song_list_root gives "Missing required view with ID:
        // songListRoot".
        missingId:
        {
            missingId = "lpCommonEmptyLayout";
            View lpCommonEmptyLayout = rootView.findViewById(R.id.lp_common_empty_layout);
            if (lpCommonEmptyLayout == null) {
                break missingId;
            }
            // Any exception from the nested bind propagates before the recycler view and
            // songListRoot are checked.
            PurchaseEmptyLayoutBinding binding_lpCommonEmptyLayout = PurchaseEmptyLayoutBinding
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

            // Throws ClassCastException if the supplied root is not an LPRelativeLayout.
            return new LpPurcedSongListFragmentBinding((LPRelativeLayout) rootView,
                binding_lpCommonEmptyLayout, lpSongRecyclerview, songListRoot);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
