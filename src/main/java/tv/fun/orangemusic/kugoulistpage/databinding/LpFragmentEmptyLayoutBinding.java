/*
 * Wraps the lp_fragment_empty_layout view tree: an image, a button-like text view and two text
 * views under a TvRelativeLayout root. It can be inflated on its own, but the fragment bindings in
 * this package also call its bind with the view they find at lp_common_empty_layout, so that view
 * must itself be a TvRelativeLayout containing these four children. bind checks the children in
 * order and throws at the first missing one.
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

public final class LpFragmentEmptyLayoutBinding implements ViewBinding {


    @NonNull
    private final TvRelativeLayout rootView;


    @NonNull
    public final ImageView imgEmptyCollect;

    @NonNull
    public final TextView lpEmptyBtn;

    @NonNull
    public final TextView tvEmptyLeft;

    @NonNull
    public final TextView tvEmptyRight;

    private LpFragmentEmptyLayoutBinding(@NonNull TvRelativeLayout rootView,
        @NonNull ImageView imgEmptyCollect, @NonNull TextView lpEmptyBtn,
        @NonNull TextView tvEmptyLeft, @NonNull TextView tvEmptyRight) {
        this.rootView = rootView;
        this.imgEmptyCollect = imgEmptyCollect;
        this.lpEmptyBtn = lpEmptyBtn;
        this.tvEmptyLeft = tvEmptyLeft;
        this.tvEmptyRight = tvEmptyRight;
    }

    @Override
    @NonNull
    public TvRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LpFragmentEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LpFragmentEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflation never attaches by itself; the root is added to parent below only when
        // attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.lp_fragment_empty_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LpFragmentEmptyLayoutBinding bind(@NonNull View rootView) {
        String missingId;
        // Each break skips the remaining lookups and lands on the throw, carrying the name
        // assigned last; with img_empty_collect missing, the other three ids are never searched.
        missingId:
        {
            missingId = "imgEmptyCollect";
            ImageView imgEmptyCollect = rootView.findViewById(R.id.img_empty_collect);
            if (imgEmptyCollect == null) {
                break missingId;
            }

            missingId = "lpEmptyBtn";
            TextView lpEmptyBtn = rootView.findViewById(R.id.lp_empty_btn);
            if (lpEmptyBtn == null) {
                break missingId;
            }

            missingId = "tvEmptyLeft";
            TextView tvEmptyLeft = rootView.findViewById(R.id.tv_empty_left);
            if (tvEmptyLeft == null) {
                break missingId;
            }

            missingId = "tvEmptyRight";
            TextView tvEmptyRight = rootView.findViewById(R.id.tv_empty_right);
            if (tvEmptyRight == null) {
                break missingId;
            }

            // Callers that pass an included view of another type get ClassCastException here, and
            // that exception propagates out of their own bind.
            return new LpFragmentEmptyLayoutBinding((TvRelativeLayout) rootView, imgEmptyCollect,
                lpEmptyBtn, tvEmptyLeft, tvEmptyRight);
        }
        // This NullPointerException is raised inside the outer binding's bind when the empty
        // layout is bound as part of a fragment, so the message names a child of this layout, not
        // the outer field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
