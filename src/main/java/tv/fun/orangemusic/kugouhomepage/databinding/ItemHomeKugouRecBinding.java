/*
 * Binds the item_home_kugou_rec layout, a LinearLayout root with two ImageViews and two TextViews.
 * The inflate overloads create the tree and pass it to bind, which looks up the four ids in field
 * order and throws on the first absent one. Once one lookup fails, the later views are not
 * checked.
 */
package tv.fun.orangemusic.kugouhomepage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugouhomepage.R;

public final class ItemHomeKugouRecBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView headSurface;

  @NonNull
  public final ImageView iconHead;

  @NonNull
  public final TextView songName;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes from bind with all four views already verified non-null.
   */
  private ItemHomeKugouRecBinding(@NonNull LinearLayout rootView, @NonNull ImageView headSurface,
      @NonNull ImageView iconHead, @NonNull TextView songName, @NonNull TextView title) {
    this.rootView = rootView;
    this.headSurface = headSurface;
    this.iconHead = iconHead;
    this.songName = songName;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeKugouRecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeKugouRecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens at addView below, which fails when
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_home_kugou_rec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeKugouRecBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each step overwrites id and missingId before its lookup, so the break reports the failing
    // view; for example, a missing song_name gives "Missing required view with ID: songName".
    missingId: {
      id = R.id.head_surface;
      missingId = "headSurface";
      ImageView headSurface = rootView.findViewById(id);
      if (headSurface == null) {
        break missingId;
      }

      id = R.id.icon_head;
      missingId = "iconHead";
      ImageView iconHead = rootView.findViewById(id);
      if (iconHead == null) {
        break missingId;
      }

      id = R.id.song_name;
      missingId = "songName";
      TextView songName = rootView.findViewById(id);
      if (songName == null) {
        break missingId;
      }

      id = R.id.title;
      missingId = "title";
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root cast happens last, so a non-LinearLayout root throws ClassCastException here.
      return new ItemHomeKugouRecBinding((LinearLayout) rootView, headSurface, iconHead, songName,
          title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
