/*
 * Binds the item_purchase_single_album layout, whose root is a LinearLayout, to four typed child
 * fields. inflate creates the layout without attaching it, optionally adds it to a parent and
 * passes it to bind, which checks each child in order and builds the binding only if all four are
 * present.
 */
package tv.fun.orangemusic.kugoulistpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.commonres.widget.TvRelativeLayout;
import tv.fun.orangemusic.kugoulistpage.R;

public final class ItemPurchaseSingleAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView albumName;

  @NonNull
  public final ImageView commonMvPoster;

  @NonNull
  public final TvRelativeLayout mvFocusContainer;

  @NonNull
  public final TextView nameMvSinger;

  /**
   * Private, so instances exist only after bind has found every child.
   */
  private ItemPurchaseSingleAlbumBinding(@NonNull LinearLayout rootView,
      @NonNull TextView albumName, @NonNull ImageView commonMvPoster,
      @NonNull TvRelativeLayout mvFocusContainer, @NonNull TextView nameMvSinger) {
    this.rootView = rootView;
    this.albumName = albumName;
    this.commonMvPoster = commonMvPoster;
    this.mvFocusContainer = mvFocusContainer;
    this.nameMvSinger = nameMvSinger;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchaseSingleAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchaseSingleAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attachment makes the inflater return this layout's root; a parent still
    // lends it layout params.
    View root = inflater.inflate(R.layout.item_purchase_single_album, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so a non-null parent is required whenever attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout or the final cast throws ClassCastException.
   */
  @NonNull
  public static ItemPurchaseSingleAlbumBinding bind(@NonNull View rootView) {
    // Each lookup records the field name so a missing view can be reported by name.
    int id;
    String missingName;
    missingId: {
      // If album_name is absent the search stops here with missingName "albumName"; later children
      // are not looked up.
      id = R.id.album_name;
      missingName = "albumName";
      TextView albumName = rootView.findViewById(id);
      if (albumName == null) {
        break missingId;
      }

      id = R.id.common_mv_poster;
      missingName = "commonMvPoster";
      ImageView commonMvPoster = rootView.findViewById(id);
      if (commonMvPoster == null) {
        break missingId;
      }

      id = R.id.mv_focus_container;
      missingName = "mvFocusContainer";
      TvRelativeLayout mvFocusContainer = rootView.findViewById(id);
      if (mvFocusContainer == null) {
        break missingId;
      }

      id = R.id.name_mv_singer;
      missingName = "nameMvSinger";
      TextView nameMvSinger = rootView.findViewById(id);
      if (nameMvSinger == null) {
        break missingId;
      }

      return new ItemPurchaseSingleAlbumBinding((LinearLayout) rootView, albumName, commonMvPoster,
          mvFocusContainer, nameMvSinger);
    }
    // Reached only through a break, with missingName naming the first absent child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
