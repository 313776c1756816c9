/*
 * Provides typed fields for the views of the item_setting_entry layout, whose root is a
 * TvRelativeLayout. The inflate overloads produce the layout and pass its root to bind. bind
 * resolves the seven children by ID in a fixed order and constructs the binding only when all of
 * them exist; otherwise it throws a NullPointerException naming the first child not found.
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

public final class ItemSettingEntryBinding implements ViewBinding {
    @NonNull
    private final TvRelativeLayout rootView;

    @NonNull
    public final ImageView cardIcon;

    /**
     * Declared as plain View, so whatever widget carries login_divider is accepted without a cast.
     */
    @NonNull
    public final View loginDivider;

    @NonNull
    public final TextView loginHint;

    @NonNull
    public final LinearLayout loginNameContainer;

    @NonNull
    public final LinearLayout loginStateContainer;

    @NonNull
    public final TextView loginTitle;

    @NonNull
    public final TextView unLoginTitle;

    /**
     * The seven child arguments are positional, and four are TextViews and two are LinearLayouts,
     * so misordered arguments of the same type would compile and bind the wrong views.
     */
    private ItemSettingEntryBinding(@NonNull TvRelativeLayout rootView,
            @NonNull ImageView cardIcon, @NonNull View loginDivider,
            @NonNull TextView loginHint, @NonNull LinearLayout loginNameContainer,
            @NonNull LinearLayout loginStateContainer, @NonNull TextView loginTitle,
            @NonNull TextView unLoginTitle) {
        this.rootView = rootView;
        this.cardIcon = cardIcon;
        this.loginDivider = loginDivider;
        this.loginHint = loginHint;
        this.loginNameContainer = loginNameContainer;
        this.loginStateContainer = loginStateContainer;
        this.loginTitle = loginTitle;
        this.unLoginTitle = unLoginTitle;
    }

    @Override
    @NonNull
    public TvRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSettingEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSettingEntryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching here keeps the return value the item root, which bind requires, while the
        // parent still provides its layout params.
        View root = inflater.inflate(R.layout.item_setting_entry, parent, false);
        // A true flag assumes parent is non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSettingEntryBinding bind(@NonNull View rootView) {
        String missingId;
        // The name is stored before each search, so a break carries it to the exception; if
        // login_hint is missing, the message ends in loginHint.
        missingId: {
            missingId = "cardIcon";
            ImageView cardIcon = (ImageView) rootView.findViewById(R.id.card_icon);
            if (cardIcon == null) {
                break missingId;
            }

            missingId = "loginDivider";
            // No cast is applied, matching the View type of the loginDivider field.
            View loginDivider = rootView.findViewById(R.id.login_divider);
            if (loginDivider == null) {
                break missingId;
            }

            missingId = "loginHint";
            TextView loginHint = (TextView) rootView.findViewById(R.id.login_hint);
            if (loginHint == null) {
                break missingId;
            }

            missingId = "loginNameContainer";
            LinearLayout loginNameContainer = (LinearLayout) rootView.findViewById(R.id.login_name_container);
            if (loginNameContainer == null) {
                break missingId;
            }

            missingId = "loginStateContainer";
            LinearLayout loginStateContainer = (LinearLayout) rootView.findViewById(R.id.login_state_container);
            if (loginStateContainer == null) {
                break missingId;
            }

            missingId = "loginTitle";
            TextView loginTitle = (TextView) rootView.findViewById(R.id.login_title);
            if (loginTitle == null) {
                break missingId;
            }

            missingId = "unLoginTitle";
            TextView unLoginTitle = (TextView) rootView.findViewById(R.id.un_login_title);
            if (unLoginTitle == null) {
                break missingId;
            }

            // The root must be a TvRelativeLayout, or this cast throws ClassCastException even
            // after every child was found.
            return new ItemSettingEntryBinding((TvRelativeLayout) rootView, cardIcon, loginDivider,
                    loginHint, loginNameContainer, loginStateContainer, loginTitle, unLoginTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
