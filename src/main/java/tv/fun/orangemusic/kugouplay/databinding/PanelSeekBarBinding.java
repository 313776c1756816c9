/*
 * Turns the panel_seek_bar layout into one object that holds its root and six child views as typed
 * fields. inflate loads the layout without attaching it, adds it to the parent only when asked,
 * then passes the root to bind, which finds each child by ID in a fixed order. Because the
 * constructor is private and bind throws on the first absent view, every instance has all fields
 * set, and the fields never change.
 */
package tv.fun.orangemusic.kugouplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugouplay.R;

public final class PanelSeekBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout mvInfoContainer;

  @NonNull
  public final TextView mvSinger;

  @NonNull
  public final TextView mvTitle;

  @NonNull
  public final TextView playTime;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final RelativeLayout seekBarContainer;

  private PanelSeekBarBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout mvInfoContainer,
      @NonNull TextView mvSinger, @NonNull TextView mvTitle, @NonNull TextView playTime,
      @NonNull SeekBar seekBar, @NonNull RelativeLayout seekBarContainer) {
    this.rootView = rootView;
    this.mvInfoContainer = mvInfoContainer;
    this.mvSinger = mvSinger;
    this.mvTitle = mvTitle;
    this.playTime = playTime;
    this.seekBar = seekBar;
    this.seekBarContainer = seekBarContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelSeekBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent from which to build layout parameters for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root itself, which bind needs;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.panel_seek_bar, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelSeekBarBinding bind(@NonNull View rootView) {
    // Name of the first required view that could not be found.
    String missingId;
    // Each lookup records its field name before searching, so a break leaves missingId naming the
    // view that failed; for example, if no view has ID mv_singer the message ends in mvSinger and
    // the later views are not looked up.
    missingId: {
      missingId = "mvInfoContainer";
      LinearLayout mvInfoContainer = rootView.findViewById(R.id.mv_info_container);
      if (mvInfoContainer == null) {
        break missingId;
      }

      missingId = "mvSinger";
      TextView mvSinger = rootView.findViewById(R.id.mv_singer);
      if (mvSinger == null) {
        break missingId;
      }

      missingId = "mvTitle";
      TextView mvTitle = rootView.findViewById(R.id.mv_title);
      if (mvTitle == null) {
        break missingId;
      }

      missingId = "playTime";
      TextView playTime = rootView.findViewById(R.id.play_time);
      if (playTime == null) {
        break missingId;
      }

      missingId = "seekBar";
      SeekBar seekBar = rootView.findViewById(R.id.seek_bar);
      if (seekBar == null) {
        break missingId;
      }

      missingId = "seekBarContainer";
      RelativeLayout seekBarContainer = rootView.findViewById(R.id.seek_bar_container);
      if (seekBarContainer == null) {
        break missingId;
      }

      return new PanelSeekBarBinding((FrameLayout) rootView, mvInfoContainer, mvSinger, mvTitle,
          playTime, seekBar, seekBarContainer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
