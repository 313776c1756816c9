/*
 * Wraps the MV playback layout: a background view, a panel container and a RelativeLayout content
 * area under a FrameLayout root. inflate loads the layout, optionally adds it to a parent, and
 * passes the root to bind. bind looks up the three children by ID and returns them as public final
 * fields. getRoot returns the FrameLayout.
 */
package tv.fun.orangemusic.kugouplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugouplay.R;

public final class LayoutMvPlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View mvBg;

  @NonNull
  public final FrameLayout panelContainer;

  @NonNull
  public final RelativeLayout rlGlsvContent;

  private LayoutMvPlayBinding(@NonNull FrameLayout rootView, @NonNull View mvBg,
      @NonNull FrameLayout panelContainer, @NonNull RelativeLayout rlGlsvContent) {
    this.rootView = rootView;
    this.mvBg = mvBg;
    this.panelContainer = panelContainer;
    this.rlGlsvContent = rlGlsvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMvPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root has no container layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMvPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater build layout params while attaching is left to addView below,
    // so the same bind path serves both attached and detached roots.
    View root = inflater.inflate(R.layout.layout_mv_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMvPlayBinding bind(@NonNull View rootView) {
    // Throws naming the first required view that is missing.
    String missingId;
    // Lookups go in field order and stop at the first null; if mvBg and rlGlsvContent are both
    // absent, the error names mvBg.
    missingId: {
      missingId = "mvBg";
      // Typed as a plain View, so any view class with this ID satisfies the check.
      View mvBg = rootView.findViewById(R.id.mv_bg);
      if (mvBg == null) {
        break missingId;
      }

      missingId = "panelContainer";
      FrameLayout panelContainer = rootView.findViewById(R.id.panel_container);
      if (panelContainer == null) {
        break missingId;
      }

      missingId = "rlGlsvContent";
      RelativeLayout rlGlsvContent = rootView.findViewById(R.id.rl_glsv_content);
      if (rlGlsvContent == null) {
        break missingId;
      }

      // A non-FrameLayout root passed to bind fails this cast with ClassCastException, not the
      // missing-view error.
      return new LayoutMvPlayBinding((FrameLayout) rootView, mvBg, panelContainer, rlGlsvContent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
