/*
 * Holds typed references to the KTV player screen: the player view and its container, the lyric
 * and score views, a start prompt, a panel container and a bottom background image. inflate loads
 * the layout, optionally attaches it, and hands the root to bind. bind checks all seven children
 * by ID in field order and builds the instance only if every one is found. Callers then reach each
 * child through a public final field, and getRoot returns the top-level FrameLayout.
 */
package tv.fun.orangemusic.kugouplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaltatro.ultimatetv.widgets.lyric.MvLyricView;
import com.zaltatro.ultimatetv.widgets.pitch.SongPointView;

import tv.fun.orangemusic.kugouplay.R;
import tv.fun.orangemusic.kugouplay.ktv.KtvPlayView;
import tv.fun.orangemusic.kugouplay.widget.KtvStartPromptView;

public final class LayoutKtvPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ktvBottomFloatBg;

  @NonNull
  public final MvLyricView ktvLyricView;

  @NonNull
  public final FrameLayout ktvPanelContainer;

  @NonNull
  public final KtvPlayView ktvPlayer;

  @NonNull
  public final FrameLayout ktvPlayerContainer;

  @NonNull
  public final SongPointView ktvScoreView;

  @NonNull
  public final KtvStartPromptView ktvStartPrompt;

  private LayoutKtvPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ktvBottomFloatBg, @NonNull MvLyricView ktvLyricView,
      @NonNull FrameLayout ktvPanelContainer, @NonNull KtvPlayView ktvPlayer,
      @NonNull FrameLayout ktvPlayerContainer, @NonNull SongPointView ktvScoreView,
      @NonNull KtvStartPromptView ktvStartPrompt) {
    this.rootView = rootView;
    this.ktvBottomFloatBg = ktvBottomFloatBg;
    this.ktvLyricView = ktvLyricView;
    this.ktvPanelContainer = ktvPanelContainer;
    this.ktvPlayer = ktvPlayer;
    this.ktvPlayerContainer = ktvPlayerContainer;
    this.ktvScoreView = ktvScoreView;
    this.ktvStartPrompt = ktvStartPrompt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKtvPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root gets no parent-derived layout params and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKtvPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attaching is deferred lets the inflater size the root for that
    // container; addView then runs only when asked, and bind works on the same root in both cases.
    View root = inflater.inflate(R.layout.layout_ktv_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKtvPlayerBinding bind(@NonNull View rootView) {
    // Throws naming the first required view that is missing.
    String missingId;
    // The seven lookups run in field order and the first null stops the rest; for example, if both
    // ktvLyricView and ktvScoreView are missing, the message names ktvLyricView.
    missingId: {
      missingId = "ktvBottomFloatBg";
      ImageView ktvBottomFloatBg = rootView.findViewById(R.id.ktv_bottom_float_bg);
      if (ktvBottomFloatBg == null) {
        break missingId;
      }

      missingId = "ktvLyricView";
      MvLyricView ktvLyricView = rootView.findViewById(R.id.ktv_lyric_view);
      if (ktvLyricView == null) {
        break missingId;
      }

      missingId = "ktvPanelContainer";
      FrameLayout ktvPanelContainer = rootView.findViewById(R.id.ktv_panel_container);
      if (ktvPanelContainer == null) {
        break missingId;
      }

      missingId = "ktvPlayer";
      // The lookup is typed as the custom KtvPlayView, so the element with this ID in the layout
      // must be that class or a subclass.
      KtvPlayView ktvPlayer = rootView.findViewById(R.id.ktv_player);
      if (ktvPlayer == null) {
        break missingId;
      }

      missingId = "ktvPlayerContainer";
      FrameLayout ktvPlayerContainer = rootView.findViewById(R.id.ktv_player_container);
      if (ktvPlayerContainer == null) {
        break missingId;
      }

      missingId = "ktvScoreView";
      SongPointView ktvScoreView = rootView.findViewById(R.id.ktv_score_view);
      if (ktvScoreView == null) {
        break missingId;
      }

      missingId = "ktvStartPrompt";
      KtvStartPromptView ktvStartPrompt = rootView.findViewById(R.id.ktv_start_prompt);
      if (ktvStartPrompt == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a view of another type passed to bind throws
      // ClassCastException here rather than the missing-view error.
      return new LayoutKtvPlayerBinding((FrameLayout) rootView, ktvBottomFloatBg, ktvLyricView,
          ktvPanelContainer, ktvPlayer, ktvPlayerContainer, ktvScoreView, ktvStartPrompt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
