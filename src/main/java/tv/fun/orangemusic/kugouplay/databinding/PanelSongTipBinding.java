/*
 * Binds the panel_song_tip layout, a FrameLayout root holding two LinearLayout children, to a
 * final object. inflate produces the view tree and forwards its root to bind, which checks for
 * both children by ID and throws, naming the first one that is absent.
 */
package tv.fun.orangemusic.kugouplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugouplay.R;

public final class PanelSongTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout menuTip;

  @NonNull
  public final LinearLayout switchTip;

  private PanelSongTipBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout menuTip,
      @NonNull LinearLayout switchTip) {
    this.rootView = rootView;
    this.menuTip = menuTip;
    this.switchTip = switchTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelSongTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelSongTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root; when attachToParent
    // is true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.panel_song_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelSongTipBinding bind(@NonNull View rootView) {
    // Name of the first required view that could not be found.
    String missingId;
    // menuTip is checked before switchTip, so if both are absent only menuTip is reported.
    missingId: {
      missingId = "menuTip";
      LinearLayout menuTip = rootView.findViewById(R.id.menu_tip);
      if (menuTip == null) {
        break missingId;
      }

      missingId = "switchTip";
      LinearLayout switchTip = rootView.findViewById(R.id.switch_tip);
      if (switchTip == null) {
        break missingId;
      }

      return new PanelSongTipBinding((FrameLayout) rootView, menuTip, switchTip);
    }
    // Reached only through a break, so missingId is either "menuTip" or "switchTip", whichever
    // lookup first returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
