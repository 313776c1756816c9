/*
 * Binds the settings screen's view tree: a RelativeLayout root from R.layout.activity_setting with
 * a TvScrollLayout, a SettingTvTabIndicator and a ViewPager. The inflate overloads build the tree
 * and pass it to bind. bind looks up the three ids in that order and builds the binding only when
 * all of them are present, so every public field is non-null afterwards.
 */
package tv.fun.orangemusic.kugoumy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import tv.fun.orange.commonres.widget.TvScrollLayout;
import tv.fun.orangemusic.kugoumy.R;
import tv.fun.orangemusic.kugoumy.widget.SettingTvTabIndicator;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TvScrollLayout settingScrollLayout;

  @NonNull
  public final SettingTvTabIndicator settingTab;

  @NonNull
  public final ViewPager settingViewPager;

  /**
   * Private, so only bind creates instances, and each argument has already passed its null check.
   */
  private ActivitySettingBinding(@NonNull RelativeLayout rootView,
      @NonNull TvScrollLayout settingScrollLayout, @NonNull SettingTvTabIndicator settingTab,
      @NonNull ViewPager settingViewPager) {
    this.rootView = rootView;
    this.settingScrollLayout = settingScrollLayout;
    this.settingTab = settingTab;
    this.settingViewPager = settingViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true the root is added afterwards, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its field name.
    int id;
    String name;
    missingId: {
      id = R.id.setting_scroll_layout;
      name = "settingScrollLayout";
      TvScrollLayout settingScrollLayout = rootView.findViewById(id);
      if (settingScrollLayout == null) {
        break missingId;
      }

      // Example: with R.id.setting_scroll_layout found but R.id.setting_tab absent, name is
      // "settingTab" at the break, and that name appears in the exception message.
      id = R.id.setting_tab;
      name = "settingTab";
      SettingTvTabIndicator settingTab = rootView.findViewById(id);
      if (settingTab == null) {
        break missingId;
      }

      id = R.id.setting_view_pager;
      name = "settingViewPager";
      ViewPager settingViewPager = rootView.findViewById(id);
      if (settingViewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout; this only happens after all
      // three lookups succeed.
      return new ActivitySettingBinding((RelativeLayout) rootView, settingScrollLayout, settingTab,
          settingViewPager);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
