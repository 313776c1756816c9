/*
 * Binds one menu item row, R.layout.item_ktv_menu, a RelativeLayout root holding an icon and a
 * name label. Both inflate overloads inflate the layout and pass its root to bind, which returns a
 * binding only when both children are found.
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

public final class ItemKtvMenuBinding implements ViewBinding {
    @NonNull
    public final ImageView ktvMenuItemIcon;
    @NonNull
    public final TextView ktvMenuItemName;
    @NonNull
    private final RelativeLayout rootView;

    private ItemKtvMenuBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ktvMenuItemIcon, @NonNull TextView ktvMenuItemName) {
        this.rootView = rootView;
        this.ktvMenuItemIcon = ktvMenuItemIcon;
        this.ktvMenuItemName = ktvMenuItemName;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemKtvMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the row is neither attached nor given LayoutParams from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemKtvMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_ktv_menu, parent, false);
        // A true attachToParent with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemKtvMenuBinding bind(@NonNull View rootView) {
        ImageView ktv_menu_item_icon = (ImageView) rootView.findViewById(R.id.ktv_menu_item_icon);
        // The outer check has no else branch, so when the icon is missing this initial value is
        // what the exception reports. It is overwritten only when the icon exists and the name
        // lookup fails.
        String missingId = "ktvMenuItemIcon";
        if (ktv_menu_item_icon != null) {
            TextView ktv_menu_item_name = (TextView) rootView.findViewById(R.id.ktv_menu_item_name);
            if (ktv_menu_item_name != null) {
                return new ItemKtvMenuBinding((RelativeLayout) rootView, ktv_menu_item_icon, ktv_menu_item_name);
            }
            missingId = "ktvMenuItemName";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
