/*
 * Binds the player setting fragment layout, R.layout.fragment_setting_player_setting: a
 * RelativeLayout root with a SettingItemView and a TextView. Both inflate overloads end in bind.
 * bind finds settingVideoItemLayout and then videoTitle by id, and returns a binding only when
 * both are present.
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

public final class FragmentSettingPlayerSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SettingItemView settingVideoItemLayout;

  @NonNull
  public final TextView videoTitle;

  /**
   * Private, so bind is the only caller, and each view passed in has already been checked for
   * null.
   */
  private FragmentSettingPlayerSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull SettingItemView settingVideoItemLayout, @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.settingVideoItemLayout = settingVideoItemLayout;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingPlayerSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingPlayerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout's own root, which bind
    // requires; attaching follows only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_setting_player_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingPlayerSettingBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its field name.
    int id;
    String name;
    missingId: {
      id = R.id.setting_video_item_layout;
      name = "settingVideoItemLayout";
      SettingItemView settingVideoItemLayout = rootView.findViewById(id);
      if (settingVideoItemLayout == null) {
        break missingId;
      }

      // If only this id is missing, the exception message ends with "videoTitle"; if
      // settingVideoItemLayout is missing too, the message ends with that name instead, because it
      // is checked first.
      id = R.id.video_title;
      name = "videoTitle";
      TextView videoTitle = rootView.findViewById(id);
      if (videoTitle == null) {
        break missingId;
      }

      return new FragmentSettingPlayerSettingBinding((RelativeLayout) rootView,
          settingVideoItemLayout, videoTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
