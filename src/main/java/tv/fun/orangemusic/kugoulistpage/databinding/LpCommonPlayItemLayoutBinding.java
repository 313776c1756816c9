/*
 * Wraps the lp_common_play_item_layout view tree: a TvRelativeLayout root holding a nested
 * TvRelativeLayout, two image views and three text views, all exposed as final public fields.
 * inflate creates the tree and hands its root to bind, which finds the six children by id in a
 * fixed order and either returns a fully populated instance or throws naming the first child it
 * could not find. No field is ever null once construction succeeds.
 */
package tv.fun.orangemusic.kugoulistpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.commonres.widget.TvRelativeLayout;
import tv.fun.orangemusic.kugoulistpage.R;

public final class LpCommonPlayItemLayoutBinding implements ViewBinding {


    @NonNull
    private final TvRelativeLayout rootView;


    @NonNull
    public final TvRelativeLayout lpCStillRl;

    @NonNull
    public final ImageView lpComItemPlayIcon;

    @NonNull
    public final ImageView lpComItemStill;

    @NonNull
    public final TextView lpCommonTvAlbum;

    @NonNull
    public final TextView lpCommonTvIntro;

    @NonNull
    public final TextView lpCommonTvSinger;

    private LpCommonPlayItemLayoutBinding(@NonNull TvRelativeLayout rootView,
        @NonNull TvRelativeLayout lpCStillRl,
        @NonNull ImageView lpComItemPlayIcon,
        @NonNull ImageView lpComItemStill,
        @NonNull TextView lpCommonTvAlbum,
        @NonNull TextView lpCommonTvIntro,
        @NonNull TextView lpCommonTvSinger) {
        this.rootView = rootView;
        this.lpCStillRl = lpCStillRl;
        this.lpComItemPlayIcon = lpComItemPlayIcon;
        this.lpComItemStill = lpComItemStill;
        this.lpCommonTvAlbum = lpCommonTvAlbum;
        this.lpCommonTvIntro = lpCommonTvIntro;
        this.lpCommonTvSinger = lpCommonTvSinger;
    }

    @Override
    @NonNull
    public TvRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LpCommonPlayItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating without a container; the result is not attached and its root has
        // no parent-derived layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LpCommonPlayItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The parent, when given, is passed only so the root's layout parameters fit it;
        // attachment stays false here and is done below, so bind always receives the item's own
        // root.
        View root = inflater.inflate(R.layout.lp_common_play_item_layout, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here with NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LpCommonPlayItemLayoutBinding bind(@NonNull View rootView) {
        String missingId;
        // Lookups run in the order listed and stop at the first miss, so later children are never
        // checked; if both lpComItemStill and lpCommonTvSinger were absent, the message would name
        // only lpComItemStill.
        missingId:
        {
            missingId = "lpCStillRl";
            // findViewById searches rootView and its descendants, so an id on the root itself
            // would also match.
            TvRelativeLayout lpCStillRl = rootView.findViewById(R.id.lp_c_still_rl);
            if (lpCStillRl == null) {
                break missingId;
            }

            missingId = "lpComItemPlayIcon";
            ImageView lpComItemPlayIcon = rootView.findViewById(R.id.lp_com_item_play_icon);
            if (lpComItemPlayIcon == null) {
                break missingId;
            }

            missingId = "lpComItemStill";
            ImageView lpComItemStill = rootView.findViewById(R.id.lp_com_item_still);
            if (lpComItemStill == null) {
                break missingId;
            }

            missingId = "lpCommonTvAlbum";
            TextView lpCommonTvAlbum = rootView.findViewById(R.id.lp_common_tv_album);
            if (lpCommonTvAlbum == null) {
                break missingId;
            }

            missingId = "lpCommonTvIntro";
            TextView lpCommonTvIntro = rootView.findViewById(R.id.lp_common_tv_intro);
            if (lpCommonTvIntro == null) {
                break missingId;
            }

            missingId = "lpCommonTvSinger";
            TextView lpCommonTvSinger = rootView.findViewById(R.id.lp_common_tv_singer);
            if (lpCommonTvSinger == null) {
                break missingId;
            }

            // The cast throws ClassCastException when bind is given a root that is not a
            // TvRelativeLayout, even if all six children were found.
            return new LpCommonPlayItemLayoutBinding((TvRelativeLayout) rootView, lpCStillRl,
                lpComItemPlayIcon, lpComItemStill, lpCommonTvAlbum, lpCommonTvIntro,
                lpCommonTvSinger);
        }
        // Reached only through a break, so missingId always holds the name set just before the
        // failed lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
