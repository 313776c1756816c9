/*
 * Binds one menu tab, R.layout.item_ktv_menu_tab, whose RelativeLayout root holds a container, an
 * underline image and a name label. The inflate overloads route the inflated root into bind. bind
 * checks the three ids in the order container, line, name and builds the binding only when all are
 * present.
 */
package tv.fun.orangemusic.kugouplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugouplay.R;

public final class ItemKtvMenuTabBinding implements ViewBinding {
    /**
     * Found with findViewById, which also matches the root itself, so if the root carries
     * ktv_menu_tab_container this field and getRoot return the same view.
     */
    @NonNull
    public final RelativeLayout ktvMenuTabContainer;
    @NonNull
    public final ImageView ktvMenuTabLine;
    @NonNull
    public final TextView ktvMenuTabName;
    @NonNull
    private final RelativeLayout rootView;

    private ItemKtvMenuTabBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout ktvMenuTabContainer, @NonNull ImageView ktvMenuTabLine, @NonNull TextView ktvMenuTabName) {
        this.rootView = rootView;
        this.ktvMenuTabContainer = ktvMenuTabContainer;
        this.ktvMenuTabLine = ktvMenuTabLine;
        this.ktvMenuTabName = ktvMenuTabName;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemKtvMenuTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemKtvMenuTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the tab root itself. Attachment, when
        // asked, happens next through addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_ktv_menu_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemKtvMenuTabBinding bind(@NonNull View rootView) {
        RelativeLayout ktv_menu_tab_container = (RelativeLayout) rootView.findViewById(R.id.ktv_menu_tab_container);
        // Kept as the first name when the container is missing, since the outer if has no else. A
        // tab layout lacking only ktv_menu_tab_line reports ktvMenuTabLine instead.
        String missingId = "ktvMenuTabContainer";
        if (ktv_menu_tab_container != null) {
            ImageView ktv_menu_tab_line = (ImageView) rootView.findViewById(R.id.ktv_menu_tab_line);
            if (ktv_menu_tab_line != null) {
                TextView ktv_menu_tab_name = (TextView) rootView.findViewById(R.id.ktv_menu_tab_name);
                if (ktv_menu_tab_name != null) {
                    return new ItemKtvMenuTabBinding((RelativeLayout) rootView, ktv_menu_tab_container, ktv_menu_tab_line, ktv_menu_tab_name);
                }
                missingId = "ktvMenuTabName";
            } else {
                missingId = "ktvMenuTabLine";
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
