/*
 * Holds typed references to the views of the item_more_song layout, so callers do not repeat ID
 * lookups. Either inflate overload builds the layout and passes its root to bind. bind finds
 * mvName and posterContainer, or throws a NullPointerException naming the first one it could not
 * find.
 */
package tv.fun.orangemusic.kugouhomepage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugouhomepage.R;

public final class ItemMoreSongBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView mvName;

    @NonNull
    public final FrameLayout posterContainer;

    private ItemMoreSongBinding(@NonNull LinearLayout rootView, @NonNull TextView mvName,
            @NonNull FrameLayout posterContainer) {
        this.rootView = rootView;
        this.mvName = mvName;
        this.posterContainer = posterContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMoreSongBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMoreSongBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params; attaching
        // here would make inflate return the parent instead of the item root that bind needs.
        View root = inflater.inflate(R.layout.item_more_song, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMoreSongBinding bind(@NonNull View rootView) {
        String missingId;
        // missingId is set before each lookup, so a break leaves the name of the first absent
        // view; a layout without poster_container gives "Missing required view with ID:
        // posterContainer".
        missingId: {
            missingId = "mvName";
            TextView mvName = (TextView) rootView.findViewById(R.id.mv_name);
            if (mvName == null) {
                break missingId;
            }

            missingId = "posterContainer";
            FrameLayout posterContainer = (FrameLayout) rootView.findViewById(R.id.poster_container);
            if (posterContainer == null) {
                break missingId;
            }

            // The root itself must be a LinearLayout, or this cast throws ClassCastException.
            return new ItemMoreSongBinding((LinearLayout) rootView, mvName, posterContainer);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
