/*
 * Binds the item_common_singer layout, a LinearLayout root holding a RelativeLayout container, a
 * TextView and an ImageView. The inflate overloads inflate the tree and delegate to bind, which
 * resolves the three ids in declaration order and throws on the first missing one, so a tree
 * lacking several views reports only the earliest.
 */
package tv.fun.orangemusic.kugouhomepage.databinding;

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

import tv.fun.orangemusic.kugouhomepage.R;

public final class ItemCommonSingerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout imgContainer;

  @NonNull
  public final TextView nameOfSinger;

  @NonNull
  public final ImageView singerPoster;

  /**
   * Only bind calls this, after confirming each argument is non-null, so the public final fields
   * can be read without null checks.
   */
  private ItemCommonSingerBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout imgContainer, @NonNull TextView nameOfSinger,
      @NonNull ImageView singerPoster) {
    this.rootView = rootView;
    this.imgContainer = imgContainer;
    this.nameOfSinger = nameOfSinger;
    this.singerPoster = singerPoster;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonSingerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonSingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_common_singer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonSingerBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // id and missingId are overwritten before each lookup, so at the break they describe the view
    // that failed; for example, a missing name_of_singer gives "Missing required view with ID:
    // nameOfSinger".
    missingId: {
      id = R.id.img_container;
      missingId = "imgContainer";
      RelativeLayout imgContainer = rootView.findViewById(id);
      if (imgContainer == null) {
        break missingId;
      }

      id = R.id.name_of_singer;
      missingId = "nameOfSinger";
      TextView nameOfSinger = rootView.findViewById(id);
      if (nameOfSinger == null) {
        break missingId;
      }

      id = R.id.singer_poster;
      missingId = "singerPoster";
      ImageView singerPoster = rootView.findViewById(id);
      if (singerPoster == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views; the root cast can still throw if the
      // passed view is not a LinearLayout.
      return new ItemCommonSingerBinding((LinearLayout) rootView, imgContainer, nameOfSinger,
          singerPoster);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
