/*
 * Holds typed references to the views of the panel_ktv_float layout, so callers can reach them
 * without doing their own lookups. An instance comes from inflate, which builds the layout and
 * hands its root to bind, or from bind called directly on a view that already holds that layout.
 * bind looks up all thirteen child views by id, in the order the fields are declared, and throws
 * on the first one that is absent. Only when every lookup succeeds does it call the private
 * constructor. The instance keeps no state beyond these final references, and getRoot returns the
 * root that was bound.
 */
package tv.fun.orangemusic.kugouplay.databinding;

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

import tv.fun.orange.common.ui.load.view.OrangeLoadingView;
import tv.fun.orangemusic.kugouplay.R;
import tv.fun.orangemusic.kugouplay.widget.KtvTextView;

public final class PanelKtvFloatBinding implements ViewBinding {
  /**
   * The bound layout root, reachable only through getRoot; its type is RelativeLayout because bind
   * casts the given view to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final OrangeLoadingView ktvAccLoading;

  @NonNull
  public final TextView ktvAccSkipTime;

  @NonNull
  public final RelativeLayout ktvAccSkipTipLayout;

  @NonNull
  public final TextView ktvCurPlayingTip;

  @NonNull
  public final KtvTextView ktvCurSongName;

  @NonNull
  public final TextView ktvNextSongName;

  @NonNull
  public final TextView ktvNextSongNamePrefix;

  @NonNull
  public final TextView ktvNextSongNameSuffix;

  @NonNull
  public final TextView ktvPlayDuration;

  @NonNull
  public final TextView ktvPlayPosition;

  @NonNull
  public final LinearLayout ktvSongInfoLayout;

  @NonNull
  public final LinearLayout ktvSongTimeLayout;

  @NonNull
  public final ImageView ktvTopFloatBg;

  private PanelKtvFloatBinding(@NonNull RelativeLayout rootView,
      @NonNull OrangeLoadingView ktvAccLoading, @NonNull TextView ktvAccSkipTime,
      @NonNull RelativeLayout ktvAccSkipTipLayout, @NonNull TextView ktvCurPlayingTip,
      @NonNull KtvTextView ktvCurSongName, @NonNull TextView ktvNextSongName,
      @NonNull TextView ktvNextSongNamePrefix, @NonNull TextView ktvNextSongNameSuffix,
      @NonNull TextView ktvPlayDuration, @NonNull TextView ktvPlayPosition,
      @NonNull LinearLayout ktvSongInfoLayout, @NonNull LinearLayout ktvSongTimeLayout,
      @NonNull ImageView ktvTopFloatBg) {
    this.rootView = rootView;
    this.ktvAccLoading = ktvAccLoading;
    this.ktvAccSkipTime = ktvAccSkipTime;
    this.ktvAccSkipTipLayout = ktvAccSkipTipLayout;
    this.ktvCurPlayingTip = ktvCurPlayingTip;
    this.ktvCurSongName = ktvCurSongName;
    this.ktvNextSongName = ktvNextSongName;
    this.ktvNextSongNamePrefix = ktvNextSongNamePrefix;
    this.ktvNextSongNameSuffix = ktvNextSongNameSuffix;
    this.ktvPlayDuration = ktvPlayDuration;
    this.ktvPlayPosition = ktvPlayPosition;
    this.ktvSongInfoLayout = ktvSongInfoLayout;
    this.ktvSongTimeLayout = ktvSongTimeLayout;
    this.ktvTopFloatBg = ktvTopFloatBg;
  }

  /**
   * Meets the ViewBinding contract with a narrower RelativeLayout return type, so callers can use
   * layout-specific methods without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout attributes on the layout's root element are not turned into layout
   * parameters, so whoever attaches the root must supply them.
   */
  @NonNull
  public static PanelKtvFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelKtvFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so inflate returns the layout root
    // rather than the parent; bind would otherwise search from the parent and cast it. The parent
    // still supplies matching layout parameters.
    View root = inflater.inflate(R.layout.panel_ktv_float, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: on a root where ktv_cur_song_name is absent, the first four lookups succeed and the
   * fifth fails. The call throws a message ending in ktvCurSongName, which is the field name and
   * not the resource name.
   */
  @NonNull
  public static PanelKtvFloatBinding bind(@NonNull View rootView) {
    // Each lookup that fails records the field name of the missing view and leaves the block.
    int id;
    String missingId;
    // The labeled block can only be left by the return at its end or by a break after missingId is
    // set, so missingId is always assigned when control reaches the throw.
    missingId: {
      id = R.id.ktv_acc_loading;
      OrangeLoadingView ktvAccLoading = rootView.findViewById(id);
      if (ktvAccLoading == null) {
        missingId = "ktvAccLoading";
        break missingId;
      }

      id = R.id.ktv_acc_skip_time;
      TextView ktvAccSkipTime = rootView.findViewById(id);
      if (ktvAccSkipTime == null) {
        missingId = "ktvAccSkipTime";
        break missingId;
      }

      id = R.id.ktv_acc_skip_tip_layout;
      RelativeLayout ktvAccSkipTipLayout = rootView.findViewById(id);
      if (ktvAccSkipTipLayout == null) {
        missingId = "ktvAccSkipTipLayout";
        break missingId;
      }

      id = R.id.ktv_cur_playing_tip;
      TextView ktvCurPlayingTip = rootView.findViewById(id);
      if (ktvCurPlayingTip == null) {
        missingId = "ktvCurPlayingTip";
        break missingId;
      }

      id = R.id.ktv_cur_song_name;
      KtvTextView ktvCurSongName = rootView.findViewById(id);
      if (ktvCurSongName == null) {
        missingId = "ktvCurSongName";
        break missingId;
      }

      id = R.id.ktv_next_song_name;
      TextView ktvNextSongName = rootView.findViewById(id);
      if (ktvNextSongName == null) {
        missingId = "ktvNextSongName";
        break missingId;
      }

      id = R.id.ktv_next_song_name_prefix;
      TextView ktvNextSongNamePrefix = rootView.findViewById(id);
      if (ktvNextSongNamePrefix == null) {
        missingId = "ktvNextSongNamePrefix";
        break missingId;
      }

      id = R.id.ktv_next_song_name_suffix;
      TextView ktvNextSongNameSuffix = rootView.findViewById(id);
      if (ktvNextSongNameSuffix == null) {
        missingId = "ktvNextSongNameSuffix";
        break missingId;
      }

      id = R.id.ktv_play_duration;
      TextView ktvPlayDuration = rootView.findViewById(id);
      if (ktvPlayDuration == null) {
        missingId = "ktvPlayDuration";
        break missingId;
      }

      id = R.id.ktv_play_position;
      TextView ktvPlayPosition = rootView.findViewById(id);
      if (ktvPlayPosition == null) {
        missingId = "ktvPlayPosition";
        break missingId;
      }

      id = R.id.ktv_song_info_layout;
      LinearLayout ktvSongInfoLayout = rootView.findViewById(id);
      if (ktvSongInfoLayout == null) {
        missingId = "ktvSongInfoLayout";
        break missingId;
      }

      id = R.id.ktv_song_time_layout;
      LinearLayout ktvSongTimeLayout = rootView.findViewById(id);
      if (ktvSongTimeLayout == null) {
        missingId = "ktvSongTimeLayout";
        break missingId;
      }

      id = R.id.ktv_top_float_bg;
      ImageView ktvTopFloatBg = rootView.findViewById(id);
      if (ktvTopFloatBg == null) {
        missingId = "ktvTopFloatBg";
        break missingId;
      }

      // The cast runs only after all lookups succeed; a root that is not a RelativeLayout fails
      // here with ClassCastException rather than the missing-view exception.
      return new PanelKtvFloatBinding((RelativeLayout) rootView, ktvAccLoading, ktvAccSkipTime,
          ktvAccSkipTipLayout, ktvCurPlayingTip, ktvCurSongName, ktvNextSongName,
          ktvNextSongNamePrefix, ktvNextSongNameSuffix, ktvPlayDuration, ktvPlayPosition,
          ktvSongInfoLayout, ktvSongTimeLayout, ktvTopFloatBg);
    }
    // The message names only the first missing view, even if later views are also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
