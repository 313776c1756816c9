/*
 * Wraps the item_rank_with_songs layout, a TvRelativeLayout root, in an object that holds fourteen
 * typed child views: a title, an inner rank container, and three numbered groups of icon, name,
 * singer and item container. The inflate overloads build the layout and pass the root to bind.
 * bind resolves each child by ID in alphabetical field order and throws a NullPointerException
 * naming the first one absent. A binding therefore exists only when every child was found, and its
 * fields keep pointing at that one view tree.
 */
package tv.fun.orangemusic.kugouhomepage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.commonres.widget.TvRelativeLayout;
import tv.fun.orangemusic.kugouhomepage.R;

public final class ItemRankWithSongsBinding implements ViewBinding {
    @NonNull
    private final TvRelativeLayout rootView;

    /**
     * The digit suffix of each numbered field matches the digit in its resource ID; for example,
     * icon2 comes from R.id.icon_2 and singerRank3 from R.id.singer_rank_3.
     */
    @NonNull
    public final ImageView icon1;

    @NonNull
    public final ImageView icon2;

    @NonNull
    public final ImageView icon3;

    @NonNull
    public final TextView nameRank1;

    @NonNull
    public final TextView nameRank2;

    @NonNull
    public final TextView nameRank3;

    /**
     * A child view found under R.id.rank_container, held apart from rootView even though both have
     * the same type.
     */
    @NonNull
    public final TvRelativeLayout rankContainer;

    @NonNull
    public final LinearLayout rankItemContainer1;

    @NonNull
    public final LinearLayout rankItemContainer2;

    @NonNull
    public final LinearLayout rankItemContainer3;

    @NonNull
    public final TextView rankTitle;

    @NonNull
    public final TextView singerRank1;

    @NonNull
    public final TextView singerRank2;

    @NonNull
    public final TextView singerRank3;

    /**
     * Parameters are positional and come in same-type runs (seven TextViews, three ImageViews,
     * three LinearLayouts), so a reordering mistake compiles but puts rank 1 data in a rank 2
     * field, for instance.
     */
    private ItemRankWithSongsBinding(@NonNull TvRelativeLayout rootView, @NonNull ImageView icon1,
            @NonNull ImageView icon2, @NonNull ImageView icon3, @NonNull TextView nameRank1,
            @NonNull TextView nameRank2, @NonNull TextView nameRank3,
            @NonNull TvRelativeLayout rankContainer, @NonNull LinearLayout rankItemContainer1,
            @NonNull LinearLayout rankItemContainer2, @NonNull LinearLayout rankItemContainer3,
            @NonNull TextView rankTitle, @NonNull TextView singerRank1,
            @NonNull TextView singerRank2, @NonNull TextView singerRank3) {
        this.rootView = rootView;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.nameRank1 = nameRank1;
        this.nameRank2 = nameRank2;
        this.nameRank3 = nameRank3;
        this.rankContainer = rankContainer;
        this.rankItemContainer1 = rankItemContainer1;
        this.rankItemContainer2 = rankItemContainer2;
        this.rankItemContainer3 = rankItemContainer3;
        this.rankTitle = rankTitle;
        this.singerRank1 = singerRank1;
        this.singerRank2 = singerRank2;
        this.singerRank3 = singerRank3;
    }

    @Override
    @NonNull
    public TvRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRankWithSongsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRankWithSongsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the item root rather than the parent, while the
        // parent still shapes the root's layout params.
        View root = inflater.inflate(R.layout.item_rank_with_songs, parent, false);
        // Requires a non-null parent when true, since addView is invoked on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRankWithSongsBinding bind(@NonNull View rootView) {
        String missingId;
        // missingId is overwritten before every lookup and read only after a break; if both icon_3
        // and rank_title are missing, only icon3 is reported, because icon3 is searched first.
        missingId: {
            missingId = "icon1";
            ImageView icon1 = (ImageView) rootView.findViewById(R.id.icon_1);
            if (icon1 == null) {
                break missingId;
            }

            missingId = "icon2";
            ImageView icon2 = (ImageView) rootView.findViewById(R.id.icon_2);
            if (icon2 == null) {
                break missingId;
            }

            missingId = "icon3";
            ImageView icon3 = (ImageView) rootView.findViewById(R.id.icon_3);
            if (icon3 == null) {
                break missingId;
            }

            missingId = "nameRank1";
            TextView nameRank1 = (TextView) rootView.findViewById(R.id.name_rank_1);
            if (nameRank1 == null) {
                break missingId;
            }

            missingId = "nameRank2";
            TextView nameRank2 = (TextView) rootView.findViewById(R.id.name_rank_2);
            if (nameRank2 == null) {
                break missingId;
            }

            missingId = "nameRank3";
            TextView nameRank3 = (TextView) rootView.findViewById(R.id.name_rank_3);
            if (nameRank3 == null) {
                break missingId;
            }

            missingId = "rankContainer";
            // Must resolve to a TvRelativeLayout; another widget type under this ID throws
            // ClassCastException here.
            TvRelativeLayout rankContainer = (TvRelativeLayout) rootView.findViewById(R.id.rank_container);
            if (rankContainer == null) {
                break missingId;
            }

            missingId = "rankItemContainer1";
            LinearLayout rankItemContainer1 = (LinearLayout) rootView.findViewById(R.id.rank_item_container_1);
            if (rankItemContainer1 == null) {
                break missingId;
            }

            missingId = "rankItemContainer2";
            LinearLayout rankItemContainer2 = (LinearLayout) rootView.findViewById(R.id.rank_item_container_2);
            if (rankItemContainer2 == null) {
                break missingId;
            }

            missingId = "rankItemContainer3";
            LinearLayout rankItemContainer3 = (LinearLayout) rootView.findViewById(R.id.rank_item_container_3);
            if (rankItemContainer3 == null) {
                break missingId;
            }

            missingId = "rankTitle";
            TextView rankTitle = (TextView) rootView.findViewById(R.id.rank_title);
            if (rankTitle == null) {
                break missingId;
            }

            missingId = "singerRank1";
            TextView singerRank1 = (TextView) rootView.findViewById(R.id.singer_rank_1);
            if (singerRank1 == null) {
                break missingId;
            }

            missingId = "singerRank2";
            TextView singerRank2 = (TextView) rootView.findViewById(R.id.singer_rank_2);
            if (singerRank2 == null) {
                break missingId;
            }

            missingId = "singerRank3";
            TextView singerRank3 = (TextView) rootView.findViewById(R.id.singer_rank_3);
            if (singerRank3 == null) {
                break missingId;
            }

            // Reached only after all fourteen lookups return non-null. The root must be a
            // TvRelativeLayout for this cast to succeed.
            return new ItemRankWithSongsBinding((TvRelativeLayout) rootView, icon1, icon2, icon3,
                    nameRank1, nameRank2, nameRank3, rankContainer, rankItemContainer1,
                    rankItemContainer2, rankItemContainer3, rankTitle, singerRank1, singerRank2,
                    singerRank3);
        }
        // The one failure exit for every lookup, so callers never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
