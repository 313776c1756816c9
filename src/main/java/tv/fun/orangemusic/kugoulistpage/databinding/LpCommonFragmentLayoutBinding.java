/*
 * Wraps the lp_common_fragment_layout view tree so callers reach its recycler view and its
 * included empty-state layout through typed fields instead of repeated id lookups. Both inflate
 * overloads end in bind, which resolves each child by id, wraps the included layout in
 * LpFragmentEmptyLayoutBinding and builds the instance once; every field is final after
 * construction.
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

public final class LpCommonFragmentLayoutBinding implements ViewBinding {


    @NonNull
    private final LPRelativeLayout rootView;


    @NonNull
    public final LpFragmentEmptyLayoutBinding lpCommonEmptyLayout;

    @NonNull
    public final LPRecyclerview lpSongRecyclerview;

    private LpCommonFragmentLayoutBinding(@NonNull LPRelativeLayout rootView,
        @NonNull LpFragmentEmptyLayoutBinding lpCommonEmptyLayout,
        @NonNull LPRecyclerview lpSongRecyclerview) {
        this.rootView = rootView;
        this.lpCommonEmptyLayout = lpCommonEmptyLayout;
        this.lpSongRecyclerview = lpSongRecyclerview;
    }

    @Override
    @NonNull
    public LPRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LpCommonFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout parameters are not resolved against any container
        // and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LpCommonFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the inflated root itself rather
        // than the parent; attaching is done by hand below. Passing attachToParent true with a
        // null parent makes parent.addView throw NullPointerException.
        View root = inflater.inflate(R.layout.lp_common_fragment_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LpCommonFragmentLayoutBinding bind(@NonNull View rootView) {
        String missingId;
        // The labelled block lets each failed lookup break straight to the throw below; missingId
        // is reassigned before every lookup, so the message names the first absent child, e.g. an
        // empty layout present but no recycler view gives "Missing required view with ID:
        // lpSongRecyclerview".
        missingId:
        {
            missingId = "lpCommonEmptyLayout";
            View lpCommonEmptyLayout = rootView.findViewById(R.id.lp_common_empty_layout);
            if (lpCommonEmptyLayout == null) {
                break missingId;
            }
            // The included view is handed to the nested binding's bind, which can throw for its
            // own missing children before the recycler view is ever looked up.
            LpFragmentEmptyLayoutBinding binding_lpCommonEmptyLayout = LpFragmentEmptyLayoutBinding
                .bind(lpCommonEmptyLayout);

            missingId = "lpSongRecyclerview";
            LPRecyclerview lpSongRecyclerview = rootView.findViewById(R.id.lp_song_recyclerview);
            if (lpSongRecyclerview == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view passed in is not an LPRelativeLayout.
            return new LpCommonFragmentLayoutBinding((LPRelativeLayout) rootView,
                binding_lpCommonEmptyLayout, lpSongRecyclerview);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
