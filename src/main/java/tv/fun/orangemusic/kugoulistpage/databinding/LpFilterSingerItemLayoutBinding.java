/*
 * Wraps the lp_filter_singer_item_layout view tree, giving typed access to an image container, a
 * text view and an image view under a RelativeLayout root. The inflate overloads build the tree
 * and pass its root to bind, which looks the three children up by id and constructs the binding,
 * or throws a NullPointerException naming the first one missing.
 */
package tv.fun.orangemusic.kugoulistpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugoulistpage.R;

public final class LpFilterSingerItemLayoutBinding implements ViewBinding {


    @NonNull
    private final RelativeLayout rootView;


    @NonNull
    public final RelativeLayout imgContainer;

    @NonNull
    public final TextView nameOfSinger;

    @NonNull
    public final ImageView singerPoster;

    private LpFilterSingerItemLayoutBinding(@NonNull RelativeLayout rootView,
        @NonNull RelativeLayout imgContainer, @NonNull TextView nameOfSinger,
        @NonNull ImageView singerPoster) {
        this.rootView = rootView;
        this.imgContainer = imgContainer;
        this.nameOfSinger = nameOfSinger;
        this.singerPoster = singerPoster;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LpFilterSingerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, leaving the caller to place the returned
        // root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LpFilterSingerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Attachment is always false at this call, so inflate returns the item root; the manual
        // addView below then attaches it when asked, and fails with NullPointerException if parent
        // is null.
        View root = inflater.inflate(R.layout.lp_filter_singer_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LpFilterSingerItemLayoutBinding bind(@NonNull View rootView) {
        String missingId;
        // missingId is set just before each lookup, so breaking out of the block lets the throw
        // report exactly which child was absent; e.g. a layout lacking singer_poster yields
        // "Missing required view with ID: singerPoster".
        missingId:
        {
            missingId = "imgContainer";
            RelativeLayout imgContainer = rootView.findViewById(R.id.img_container);
            if (imgContainer == null) {
                break missingId;
            }

            missingId = "nameOfSinger";
            TextView nameOfSinger = rootView.findViewById(R.id.name_of_singer);
            if (nameOfSinger == null) {
                break missingId;
            }

            missingId = "singerPoster";
            ImageView singerPoster = rootView.findViewById(R.id.singer_poster);
            if (singerPoster == null) {
                break missingId;
            }

            // Requires the root to be a RelativeLayout; any other root type throws
            // ClassCastException here.
            return new LpFilterSingerItemLayoutBinding((RelativeLayout) rootView, imgContainer,
                nameOfSinger, singerPoster);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
