/*
 * Binds the horizontal tab strip, R.layout.layout_ktv_acc_tab_list, whose root is a
 * TvHorizontalScrollView holding a TvLinearLayout of tabs. The inflate overloads hand the inflated
 * root to bind. bind finds the list and the scroll view by id and fails with NullPointerException
 * naming the first one missing.
 */
package tv.fun.orangemusic.kugouplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.commonres.widget.TvHorizontalScrollView;
import tv.fun.orange.commonres.widget.TvLinearLayout;
import tv.fun.orangemusic.kugouplay.R;

public final class LayoutKtvAccTabListBinding implements ViewBinding {
    @NonNull
    public final TvLinearLayout ktvAccTabList;
    /**
     * Found with findViewById, which also matches the root itself, so if the root carries
     * ktv_acc_tab_scroll_view this field and getRoot refer to the same view.
     */
    @NonNull
    public final TvHorizontalScrollView ktvAccTabScrollView;
    @NonNull
    private final TvHorizontalScrollView rootView;

    private LayoutKtvAccTabListBinding(@NonNull TvHorizontalScrollView rootView, @NonNull TvLinearLayout ktvAccTabList, @NonNull TvHorizontalScrollView ktvAccTabScrollView) {
        this.rootView = rootView;
        this.ktvAccTabList = ktvAccTabList;
        this.ktvAccTabScrollView = ktvAccTabScrollView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public TvHorizontalScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutKtvAccTabListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutKtvAccTabListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflate, so the result is the scroll view root. The parent, if any,
        // still provides its LayoutParams, and attaching with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.layout_ktv_acc_tab_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutKtvAccTabListBinding bind(@NonNull View rootView) {
        TvLinearLayout ktv_acc_tab_list = (TvLinearLayout) rootView.findViewById(R.id.ktv_acc_tab_list);
        String missingId = "ktvAccTabList";
        if (ktv_acc_tab_list != null) {
            TvHorizontalScrollView ktv_acc_tab_scroll_view = (TvHorizontalScrollView) rootView.findViewById(R.id.ktv_acc_tab_scroll_view);
            if (ktv_acc_tab_scroll_view != null) {
                return new LayoutKtvAccTabListBinding((TvHorizontalScrollView) rootView, ktv_acc_tab_list, ktv_acc_tab_scroll_view);
            }
            missingId = "ktvAccTabScrollView";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
