/*
 * Gives typed access to the five child views of the activity_mv_play layout: the MVPlayer and the
 * text and container views around it. The inflate overloads create the tree and delegate to bind.
 * bind resolves every view by id and either returns a complete binding or throws, so no field is
 * ever null once an instance exists.
 */
package tv.fun.orangemusic.kugouplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugouplay.R;
import tv.fun.orangemusic.kugouplay.player.MVPlayer;

public final class ActivityMvPlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView mvAuthor;

  @NonNull
  public final LinearLayout mvBottomTips;

  @NonNull
  public final TextView mvName;

  @NonNull
  public final MVPlayer mvPlayer;

  @NonNull
  public final LinearLayout mvTopInfoContainer;

  private ActivityMvPlayBinding(@NonNull FrameLayout rootView, @NonNull TextView mvAuthor,
      @NonNull LinearLayout mvBottomTips, @NonNull TextView mvName, @NonNull MVPlayer mvPlayer,
      @NonNull LinearLayout mvTopInfoContainer) {
    this.rootView = rootView;
    this.mvAuthor = mvAuthor;
    this.mvBottomTips = mvBottomTips;
    this.mvName = mvName;
    this.mvPlayer = mvPlayer;
    this.mvTopInfoContainer = mvTopInfoContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMvPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMvPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the root rather than the parent, which bind needs. The
    // manual addView then depends on parent being non-null.
    View root = inflater.inflate(R.layout.activity_mv_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMvPlayBinding bind(@NonNull View rootView) {
    // Leaves the block with the field name of the first missing view.
    String id;
    // Lookups run in field order and stop at the first miss. If both mv_name and mv_player are
    // absent, the message names only mvName.
    missingId: {
      TextView mvAuthor = rootView.findViewById(R.id.mv_author);
      if (mvAuthor == null) {
        id = "mvAuthor";
        break missingId;
      }

      LinearLayout mvBottomTips = rootView.findViewById(R.id.mv_bottom_tips);
      if (mvBottomTips == null) {
        id = "mvBottomTips";
        break missingId;
      }

      TextView mvName = rootView.findViewById(R.id.mv_name);
      if (mvName == null) {
        id = "mvName";
        break missingId;
      }

      MVPlayer mvPlayer = rootView.findViewById(R.id.mv_player);
      if (mvPlayer == null) {
        id = "mvPlayer";
        break missingId;
      }

      LinearLayout mvTopInfoContainer = rootView.findViewById(R.id.mv_top_info_container);
      if (mvTopInfoContainer == null) {
        id = "mvTopInfoContainer";
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new ActivityMvPlayBinding((FrameLayout) rootView, mvAuthor, mvBottomTips, mvName,
          mvPlayer, mvTopInfoContainer);
    }
    // Reached only through a break, so id always holds a field name such as "mvAuthor".
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
