/*
 * Wraps the lp_playlist_header_layout view tree, a LinearLayout root with one text view reached
 * through tvSongListHeadAlbum. inflate builds the tree and bind finds the single child by id,
 * throwing a NullPointerException with its name when it is absent.
 */
package tv.fun.orangemusic.kugoulistpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugoulistpage.R;

public final class LpPlaylistHeaderLayoutBinding implements ViewBinding {


    @NonNull
    private final LinearLayout rootView;


    @NonNull
    public final TextView tvSongListHeadAlbum;

    private LpPlaylistHeaderLayoutBinding(@NonNull LinearLayout rootView,
        @NonNull TextView tvSongListHeadAlbum) {
        this.rootView = rootView;
        this.tvSongListHeadAlbum = tvSongListHeadAlbum;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LpPlaylistHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given parent-based layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LpPlaylistHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflated unattached so bind gets the header root; the addView below attaches it, and
        // throws if attachToParent is true with a null parent.
        View root = inflater.inflate(R.layout.lp_playlist_header_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LpPlaylistHeaderLayoutBinding bind(@NonNull View rootView) {
        String missingId;
        // With only one lookup, a break here always reports tvSongListHeadAlbum.
        missingId:
        {
            missingId = "tvSongListHeadAlbum";
            TextView tvSongListHeadAlbum = rootView.findViewById(R.id.tv_song_list_head_album);
            if (tvSongListHeadAlbum == null) {
                break missingId;
            }

            // A root that is not a LinearLayout makes this cast throw ClassCastException.
            return new LpPlaylistHeaderLayoutBinding((LinearLayout) rootView, tvSongListHeadAlbum);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
