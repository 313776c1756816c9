/*
 * Gives typed access to the item_mv_player layout: a TvRelativeLayout root holding an MVPlayer, an
 * ImageView, and a count-down LinearLayout with its TextView. The inflate overloads build the
 * layout and hand its root to bind. bind looks up the four views in a fixed order and either
 * returns a binding that holds all of them or throws a NullPointerException naming the first one
 * missing. getRoot returns the same root view that the lookups searched.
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
import tv.fun.orangemusic.kugouplay.player.MVPlayer;

public final class ItemMvPlayerBinding implements ViewBinding {
    @NonNull
    private final TvRelativeLayout rootView;

    @NonNull
    public final LinearLayout countDownContainer;

    @NonNull
    public final TextView countDownTxt;

    @NonNull
    public final MVPlayer mvPlayer;

    @NonNull
    public final ImageView mvSurface;

    private ItemMvPlayerBinding(@NonNull TvRelativeLayout rootView,
            @NonNull LinearLayout countDownContainer, @NonNull TextView countDownTxt,
            @NonNull MVPlayer mvPlayer, @NonNull ImageView mvSurface) {
        this.rootView = rootView;
        this.countDownContainer = countDownContainer;
        this.countDownTxt = countDownTxt;
        this.mvPlayer = mvPlayer;
        this.mvSurface = mvSurface;
    }

    @Override
    @NonNull
    public TvRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMvPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMvPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The item is inflated unattached so that the returned view is the item root and not the
        // parent; the parent still supplies its layout params.
        View root = inflater.inflate(R.layout.item_mv_player, parent, false);
        // Callers that pass true must also pass a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMvPlayerBinding bind(@NonNull View rootView) {
        String missingId;
        // Lookups run in field order and stop at the first miss; if both count_down_txt and
        // mv_player are absent, the message names only countDownTxt.
        missingId: {
            missingId = "countDownContainer";
            LinearLayout countDownContainer = (LinearLayout) rootView.findViewById(R.id.count_down_container);
            if (countDownContainer == null) {
                break missingId;
            }

            missingId = "countDownTxt";
            TextView countDownTxt = (TextView) rootView.findViewById(R.id.count_down_txt);
            if (countDownTxt == null) {
                break missingId;
            }

            missingId = "mvPlayer";
            // The view found under mv_player must be an MVPlayer, or this cast throws
            // ClassCastException before the null check runs.
            MVPlayer mvPlayer = (MVPlayer) rootView.findViewById(R.id.mv_player);
            if (mvPlayer == null) {
                break missingId;
            }

            missingId = "mvSurface";
            ImageView mvSurface = (ImageView) rootView.findViewById(R.id.mv_surface);
            if (mvSurface == null) {
                break missingId;
            }

            // The layout's top element must be a TvRelativeLayout for this cast to succeed.
            return new ItemMvPlayerBinding((TvRelativeLayout) rootView, countDownContainer,
                    countDownTxt, mvPlayer, mvSurface);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
