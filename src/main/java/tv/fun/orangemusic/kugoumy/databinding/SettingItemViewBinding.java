/*
 * Binds R.layout.setting_item_view, a LinearLayout root holding three option groups named first,
 * second and third. Each group has the same four views: a RelativeLayout, a SelectedIcon
 * ImageView, a Text TextView and a VipIcon ImageView, giving twelve bound children. The inflate
 * overloads inflate the layout and pass its root to bind. bind looks up the views by id, group by
 * group and in that four-view order, and constructs the binding only when every one is found.
 */
package tv.fun.orangemusic.kugoumy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugoumy.R;

/**
 * All twelve child fields are final and are set once by the private constructor, so each reference
 * stays fixed after bind returns.
 */
public final class SettingItemViewBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, the root is a LinearLayout, and getRoot returns it with that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The first, second and third groups each repeat the same four field types in the same order:
   * layout, selected icon, text, vip icon.
   */
  @NonNull
  public final RelativeLayout firstLayout;

  @NonNull
  public final ImageView firstSelectedIcon;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final ImageView firstVipIcon;

  @NonNull
  public final RelativeLayout secondLayout;

  @NonNull
  public final ImageView secondSelectedIcon;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final ImageView secondVipIcon;

  @NonNull
  public final RelativeLayout thirdLayout;

  @NonNull
  public final ImageView thirdSelectedIcon;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final ImageView thirdVipIcon;

  private SettingItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout firstLayout, @NonNull ImageView firstSelectedIcon,
      @NonNull TextView firstText, @NonNull ImageView firstVipIcon,
      @NonNull RelativeLayout secondLayout, @NonNull ImageView secondSelectedIcon,
      @NonNull TextView secondText, @NonNull ImageView secondVipIcon,
      @NonNull RelativeLayout thirdLayout, @NonNull ImageView thirdSelectedIcon,
      @NonNull TextView thirdText, @NonNull ImageView thirdVipIcon) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.firstSelectedIcon = firstSelectedIcon;
    this.firstText = firstText;
    this.firstVipIcon = firstVipIcon;
    this.secondLayout = secondLayout;
    this.secondSelectedIcon = secondSelectedIcon;
    this.secondText = secondText;
    this.secondVipIcon = secondVipIcon;
    this.thirdLayout = thirdLayout;
    this.thirdSelectedIcon = thirdSelectedIcon;
    this.thirdText = thirdText;
    this.thirdVipIcon = thirdVipIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the inflater returns the LinearLayout root itself; when
    // attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.setting_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingItemViewBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its field name.
    int id;
    String name;
    missingId: {
      // Lookups go in field order, so the reported name is the first missing id in the first
      // group, then in the second, then in the third.
      id = R.id.first_layout;
      name = "firstLayout";
      RelativeLayout firstLayout = rootView.findViewById(id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.first_selected_icon;
      name = "firstSelectedIcon";
      ImageView firstSelectedIcon = rootView.findViewById(id);
      if (firstSelectedIcon == null) {
        break missingId;
      }

      id = R.id.first_text;
      name = "firstText";
      TextView firstText = rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.first_vip_icon;
      name = "firstVipIcon";
      ImageView firstVipIcon = rootView.findViewById(id);
      if (firstVipIcon == null) {
        break missingId;
      }

      // Example: if all four first-group views exist but R.id.second_layout does not, name is
      // "secondLayout" at the break, and no third-group id is ever looked up.
      id = R.id.second_layout;
      name = "secondLayout";
      RelativeLayout secondLayout = rootView.findViewById(id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.second_selected_icon;
      name = "secondSelectedIcon";
      ImageView secondSelectedIcon = rootView.findViewById(id);
      if (secondSelectedIcon == null) {
        break missingId;
      }

      id = R.id.second_text;
      name = "secondText";
      TextView secondText = rootView.findViewById(id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.second_vip_icon;
      name = "secondVipIcon";
      ImageView secondVipIcon = rootView.findViewById(id);
      if (secondVipIcon == null) {
        break missingId;
      }

      id = R.id.third_layout;
      name = "thirdLayout";
      RelativeLayout thirdLayout = rootView.findViewById(id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.third_selected_icon;
      name = "thirdSelectedIcon";
      ImageView thirdSelectedIcon = rootView.findViewById(id);
      if (thirdSelectedIcon == null) {
        break missingId;
      }

      id = R.id.third_text;
      name = "thirdText";
      TextView thirdText = rootView.findViewById(id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.third_vip_icon;
      name = "thirdVipIcon";
      ImageView thirdVipIcon = rootView.findViewById(id);
      if (thirdVipIcon == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout, and it runs only after all twelve lookups
      // succeed; any other root type throws ClassCastException.
      return new SettingItemViewBinding((LinearLayout) rootView, firstLayout, firstSelectedIcon,
          firstText, firstVipIcon, secondLayout, secondSelectedIcon, secondText, secondVipIcon,
          thirdLayout, thirdSelectedIcon, thirdText, thirdVipIcon);
    }
    // Reached only by a break, so no binding with a null field is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
