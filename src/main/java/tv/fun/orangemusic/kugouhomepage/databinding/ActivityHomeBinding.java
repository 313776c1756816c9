/*
 * Binds the activity_home layout to typed fields. inflate builds the view tree from that layout
 * resource and hands its root to bind. bind looks up six child views by resource ID, in a fixed
 * order. It either wraps them with the root in a new instance or throws, naming the first one it
 * could not find. Callers then reach the navigation view, tab indicator, ViewPager2 and top-bar
 * views through the public final fields, and getRoot returns the FrameLayout that was passed to
 * bind.
 */
package tv.fun.orangemusic.kugouhomepage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import tv.fun.orange.commonres.widget.TvRelativeLayout;
import tv.fun.orangemusic.kugouhome.widgets.HomePageTvTabIndicator;
import tv.fun.orangemusic.kugouhome.widgets.NavigationView;
import tv.fun.orangemusic.kugouhomepage.R;

public final class ActivityHomeBinding implements ViewBinding {
  /**
   * The outer view of the layout, kept private and reachable only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NavigationView homTabNavigationView;

  @NonNull
  public final HomePageTvTabIndicator homeTabIndicator;

  @NonNull
  public final ViewPager2 rootViewpager;

  @NonNull
  public final TvRelativeLayout topBar;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final View topSurface;

  private ActivityHomeBinding(@NonNull FrameLayout rootView,
      @NonNull NavigationView homTabNavigationView,
      @NonNull HomePageTvTabIndicator homeTabIndicator, @NonNull ViewPager2 rootViewpager,
      @NonNull TvRelativeLayout topBar, @NonNull LinearLayout topContainer,
      @NonNull View topSurface) {
    this.rootView = rootView;
    this.homTabNavigationView = homTabNavigationView;
    this.homeTabIndicator = homeTabIndicator;
    this.rootViewpager = rootViewpager;
    this.topBar = topBar;
    this.topContainer = topContainer;
    this.topSurface = topSurface;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but false is always given, so the inflater uses it only for layout
    // params; attaching is done by addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each lookup either assigns its local or records the field name and breaks out of this
    // labelled block, so reaching the return means all six views were found.
    missingId: {
      id = R.id.hom_tab_navigationView;
      NavigationView homTabNavigationView = rootView.findViewById(id);
      if (homTabNavigationView == null) {
        missingId = "homTabNavigationView";
        break missingId;
      }

      id = R.id.home_tab_indicator;
      HomePageTvTabIndicator homeTabIndicator = rootView.findViewById(id);
      if (homeTabIndicator == null) {
        missingId = "homeTabIndicator";
        break missingId;
      }

      id = R.id.root_viewpager;
      ViewPager2 rootViewpager = rootView.findViewById(id);
      if (rootViewpager == null) {
        missingId = "rootViewpager";
        break missingId;
      }

      id = R.id.top_bar;
      TvRelativeLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        missingId = "topBar";
        break missingId;
      }

      id = R.id.top_container;
      LinearLayout topContainer = rootView.findViewById(id);
      if (topContainer == null) {
        missingId = "topContainer";
        break missingId;
      }

      id = R.id.top_surface;
      View topSurface = rootView.findViewById(id);
      if (topSurface == null) {
        missingId = "topSurface";
        break missingId;
      }

      // The cast fails with ClassCastException if the view handed to bind is not a FrameLayout.
      return new ActivityHomeBinding((FrameLayout) rootView, homTabNavigationView, homeTabIndicator,
          rootViewpager, topBar, topContainer, topSurface);
    }
    // Reached only through a break. If the tab indicator is absent, the message ends with
    // homeTabIndicator even when later views are also absent, because the checks stop at the first
    // failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
