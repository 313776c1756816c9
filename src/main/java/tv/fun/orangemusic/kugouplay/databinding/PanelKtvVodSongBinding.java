/*
 * Binds the panel_ktv_vod_song layout: one FrameLayout and two LinearLayout children, held in
 * final fields. inflate creates the view tree and passes its root to bind, which resolves the
 * three ids in order and builds the instance only when all are found. A missing view ends the call
 * with a NullPointerException that names the field. A successful instance holds only these
 * references, and getRoot returns the RelativeLayout root.
 */
package tv.fun.orangemusic.kugouplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugouplay.R;

public final class PanelKtvVodSongBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout ktvAccVodFrame;

  @NonNull
  public final LinearLayout ktvAccVodPhoneBtn;

  @NonNull
  public final LinearLayout ktvAccVodSearchBtn;

  private PanelKtvVodSongBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout ktvAccVodFrame, @NonNull LinearLayout ktvAccVodPhoneBtn,
      @NonNull LinearLayout ktvAccVodSearchBtn) {
    this.rootView = rootView;
    this.ktvAccVodFrame = ktvAccVodFrame;
    this.ktvAccVodPhoneBtn = ktvAccVodPhoneBtn;
    this.ktvAccVodSearchBtn = ktvAccVodSearchBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelKtvVodSongBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a container; the caller then owns attaching the root and
    // giving it layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelKtvVodSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.panel_ktv_vod_song, parent, false);
    // Calling addView separately, rather than inflating with attachToRoot set, keeps the root that
    // reaches bind equal to the layout root. A null parent with true here fails at this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelKtvVodSongBinding bind(@NonNull View rootView) {
    // Each lookup that fails records the field name of the missing view and leaves the block.
    int id;
    String missingId;
    missingId: {
      id = R.id.ktv_acc_vod_frame;
      FrameLayout ktvAccVodFrame = rootView.findViewById(id);
      if (ktvAccVodFrame == null) {
        missingId = "ktvAccVodFrame";
        break missingId;
      }

      id = R.id.ktv_acc_vod_phone_btn;
      LinearLayout ktvAccVodPhoneBtn = rootView.findViewById(id);
      if (ktvAccVodPhoneBtn == null) {
        missingId = "ktvAccVodPhoneBtn";
        break missingId;
      }

      id = R.id.ktv_acc_vod_search_btn;
      LinearLayout ktvAccVodSearchBtn = rootView.findViewById(id);
      if (ktvAccVodSearchBtn == null) {
        missingId = "ktvAccVodSearchBtn";
        break missingId;
      }

      // The RelativeLayout cast means bind works only on a root of that type; other roots throw
      // ClassCastException here, after the lookups.
      return new PanelKtvVodSongBinding((RelativeLayout) rootView, ktvAccVodFrame, ktvAccVodPhoneBtn,
          ktvAccVodSearchBtn);
    }
    // Only the first absent view is reported; for example, with both buttons missing, the message
    // names ktvAccVodPhoneBtn, because it is looked up first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
