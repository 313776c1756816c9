/*
 * Gives typed access to the thirteen child views of the item_ktv_acc_sung_list layout: five
 * ImageViews, three TextViews, four nested RelativeLayouts and a SongPlayingAnimView. Callers
 * either inflate a fresh row, optionally under a parent, or call bind on a row view inflated
 * elsewhere. bind resolves every view by id in field order and returns a binding only when all
 * thirteen exist, so each public field is non-null once construction succeeds.
 */
package tv.fun.orangemusic.kugouplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.commonres.widget.SongPlayingAnimView;
import tv.fun.orangemusic.kugouplay.R;

public final class ItemKtvAccSungListBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as RelativeLayout because bind casts the
   * root to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ktvAccAddIcon;

  @NonNull
  public final RelativeLayout ktvAccAddLayout;

  @NonNull
  public final RelativeLayout ktvAccIconLayout;

  @NonNull
  public final ImageView ktvAccMvIcon;

  @NonNull
  public final TextView ktvAccSingerName;

  @NonNull
  public final TextView ktvAccSongName;

  @NonNull
  public final RelativeLayout ktvAccSungLeftLayout;

  @NonNull
  public final ImageView ktvAccSungMicrophone;

  @NonNull
  public final TextView ktvAccSungNum;

  @NonNull
  public final SongPlayingAnimView ktvAccSungPlaying;

  @NonNull
  public final ImageView ktvAccTopIcon;

  @NonNull
  public final RelativeLayout ktvAccTopLayout;

  @NonNull
  public final ImageView ktvAccVipIcon;

  /**
   * Stores the looked-up views as they are; only bind calls this, after every lookup has
   * succeeded.
   */
  private ItemKtvAccSungListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ktvAccAddIcon, @NonNull RelativeLayout ktvAccAddLayout,
      @NonNull RelativeLayout ktvAccIconLayout, @NonNull ImageView ktvAccMvIcon,
      @NonNull TextView ktvAccSingerName, @NonNull TextView ktvAccSongName,
      @NonNull RelativeLayout ktvAccSungLeftLayout, @NonNull ImageView ktvAccSungMicrophone,
      @NonNull TextView ktvAccSungNum, @NonNull SongPlayingAnimView ktvAccSungPlaying,
      @NonNull ImageView ktvAccTopIcon, @NonNull RelativeLayout ktvAccTopLayout,
      @NonNull ImageView ktvAccVipIcon) {
    this.rootView = rootView;
    this.ktvAccAddIcon = ktvAccAddIcon;
    this.ktvAccAddLayout = ktvAccAddLayout;
    this.ktvAccIconLayout = ktvAccIconLayout;
    this.ktvAccMvIcon = ktvAccMvIcon;
    this.ktvAccSingerName = ktvAccSingerName;
    this.ktvAccSongName = ktvAccSongName;
    this.ktvAccSungLeftLayout = ktvAccSungLeftLayout;
    this.ktvAccSungMicrophone = ktvAccSungMicrophone;
    this.ktvAccSungNum = ktvAccSungNum;
    this.ktvAccSungPlaying = ktvAccSungPlaying;
    this.ktvAccTopIcon = ktvAccTopIcon;
    this.ktvAccTopLayout = ktvAccTopLayout;
    this.ktvAccVipIcon = ktvAccVipIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKtvAccSungListBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvAccSungListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Asking the inflater not to attach keeps the row root as the return value, which bind
    // requires. The parent still supplies layout params, and attaching via addView needs it to be
    // non-null.
    View root = inflater.inflate(R.layout.item_ktv_acc_sung_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKtvAccSungListBinding bind(@NonNull View rootView) {
    // Leaves the block with the field name of the first missing view.
    String id;
    // Each lookup searches the whole row tree, and a failed one breaks out at once, so later views
    // are never looked up. With both ktv_acc_mv_icon and ktv_acc_vip_icon absent, the message
    // names only ktvAccMvIcon.
    missingId: {
      ImageView ktvAccAddIcon = rootView.findViewById(R.id.ktv_acc_add_icon);
      if (ktvAccAddIcon == null) {
        id = "ktvAccAddIcon";
        break missingId;
      }

      RelativeLayout ktvAccAddLayout = rootView.findViewById(R.id.ktv_acc_add_layout);
      if (ktvAccAddLayout == null) {
        id = "ktvAccAddLayout";
        break missingId;
      }

      RelativeLayout ktvAccIconLayout = rootView.findViewById(R.id.ktv_acc_icon_layout);
      if (ktvAccIconLayout == null) {
        id = "ktvAccIconLayout";
        break missingId;
      }

      ImageView ktvAccMvIcon = rootView.findViewById(R.id.ktv_acc_mv_icon);
      if (ktvAccMvIcon == null) {
        id = "ktvAccMvIcon";
        break missingId;
      }

      TextView ktvAccSingerName = rootView.findViewById(R.id.ktv_acc_singer_name);
      if (ktvAccSingerName == null) {
        id = "ktvAccSingerName";
        break missingId;
      }

      TextView ktvAccSongName = rootView.findViewById(R.id.ktv_acc_song_name);
      if (ktvAccSongName == null) {
        id = "ktvAccSongName";
        break missingId;
      }

      RelativeLayout ktvAccSungLeftLayout = rootView.findViewById(R.id.ktv_acc_sung_left_layout);
      if (ktvAccSungLeftLayout == null) {
        id = "ktvAccSungLeftLayout";
        break missingId;
      }

      ImageView ktvAccSungMicrophone = rootView.findViewById(R.id.ktv_acc_sung_microphone);
      if (ktvAccSungMicrophone == null) {
        id = "ktvAccSungMicrophone";
        break missingId;
      }

      TextView ktvAccSungNum = rootView.findViewById(R.id.ktv_acc_sung_num);
      if (ktvAccSungNum == null) {
        id = "ktvAccSungNum";
        break missingId;
      }

      // The found view is assigned to SongPlayingAnimView without a check, so a view of another
      // type under this id throws ClassCastException.
      SongPlayingAnimView ktvAccSungPlaying = rootView.findViewById(R.id.ktv_acc_sung_playing);
      if (ktvAccSungPlaying == null) {
        id = "ktvAccSungPlaying";
        break missingId;
      }

      ImageView ktvAccTopIcon = rootView.findViewById(R.id.ktv_acc_top_icon);
      if (ktvAccTopIcon == null) {
        id = "ktvAccTopIcon";
        break missingId;
      }

      RelativeLayout ktvAccTopLayout = rootView.findViewById(R.id.ktv_acc_top_layout);
      if (ktvAccTopLayout == null) {
        id = "ktvAccTopLayout";
        break missingId;
      }

      // This is the last lookup; reaching the return below means all thirteen views were found.
      ImageView ktvAccVipIcon = rootView.findViewById(R.id.ktv_acc_vip_icon);
      if (ktvAccVipIcon == null) {
        id = "ktvAccVipIcon";
        break missingId;
      }

      // The root itself is cast to RelativeLayout, so a row layout with another root type fails
      // here with ClassCastException.
      return new ItemKtvAccSungListBinding((RelativeLayout) rootView, ktvAccAddIcon, ktvAccAddLayout,
          ktvAccIconLayout, ktvAccMvIcon, ktvAccSingerName, ktvAccSongName, ktvAccSungLeftLayout,
          ktvAccSungMicrophone, ktvAccSungNum, ktvAccSungPlaying, ktvAccTopIcon, ktvAccTopLayout,
          ktvAccVipIcon);
    }
    // Reached only after a break, so id always holds a field name; for example, a missing
    // ktv_acc_sung_num gives "Missing required view with ID: ktvAccSungNum".
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
