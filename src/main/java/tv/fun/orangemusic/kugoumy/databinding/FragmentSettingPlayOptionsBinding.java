/*
 * Binds the play options fragment layout, R.layout.fragment_setting_play_options: a RelativeLayout
 * root holding a SettingItemView and a title TextView. inflate builds the tree, and bind resolves
 * both children by id. bind builds the binding only if both children exist, so its fields are
 * never null.
 */
package tv.fun.orangemusic.kugoumy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugoumy.R;
import tv.fun.orangemusic.kugoumy.widget.SettingItemView;

public final class FragmentSettingPlayOptionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SettingItemView optionsItemLayout;

  @NonNull
  public final TextView title;

  private FragmentSettingPlayOptionsBinding(@NonNull RelativeLayout rootView,
      @NonNull SettingItemView optionsItemLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.optionsItemLayout = optionsItemLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingPlayOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingPlayOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; adding the root to it happens in
    // the next step, and attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_setting_play_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingPlayOptionsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its field name.
    int id;
    String name;
    missingId: {
      id = R.id.options_item_layout;
      name = "optionsItemLayout";
      SettingItemView optionsItemLayout = rootView.findViewById(id);
      if (optionsItemLayout == null) {
        break missingId;
      }

      // Checked after optionsItemLayout, so if both ids are missing the exception names
      // "optionsItemLayout", not "title".
      id = R.id.title;
      name = "title";
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new FragmentSettingPlayOptionsBinding((RelativeLayout) rootView, optionsItemLayout,
          title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
