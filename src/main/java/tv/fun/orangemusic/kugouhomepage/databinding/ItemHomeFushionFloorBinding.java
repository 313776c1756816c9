/*
 * Binds the item_home_fushion_floor layout, a TvRelativeLayout root with a TextView, a plain View
 * and an ImageView. The inflate overloads build the tree and delegate to bind, which resolves the
 * ids in order and throws on the first missing one. The holder it returns exposes the views as
 * final fields.
 */
package tv.fun.orangemusic.kugouhomepage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.commonres.widget.TvRelativeLayout;
import tv.fun.orangemusic.kugouhomepage.R;

public final class ItemHomeFushionFloorBinding implements ViewBinding {
  @NonNull
  private final TvRelativeLayout rootView;

  @NonNull
  public final TextView entryHindTxt;

  /**
   * Typed as View, so any widget class under play_btn satisfies bind.
   */
  @NonNull
  public final View playBtn;

  @NonNull
  public final ImageView recPoster;

  private ItemHomeFushionFloorBinding(@NonNull TvRelativeLayout rootView,
      @NonNull TextView entryHindTxt, @NonNull View playBtn, @NonNull ImageView recPoster) {
    this.rootView = rootView;
    this.entryHindTxt = entryHindTxt;
    this.playBtn = playBtn;
    this.recPoster = recPoster;
  }

  @Override
  @NonNull
  public TvRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeFushionFloorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeFushionFloorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching: parent only shapes layout params, and the addView below needs it
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_fushion_floor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeFushionFloorBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // A failed lookup breaks here with missingId set; for example, a missing rec_poster gives
    // "Missing required view with ID: recPoster".
    missingId: {
      id = R.id.entry_hind_txt;
      missingId = "entryHindTxt";
      TextView entryHindTxt = rootView.findViewById(id);
      if (entryHindTxt == null) {
        break missingId;
      }

      id = R.id.play_btn;
      missingId = "playBtn";
      View playBtn = rootView.findViewById(id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.rec_poster;
      missingId = "recPoster";
      ImageView recPoster = rootView.findViewById(id);
      if (recPoster == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast requires a TvRelativeLayout root.
      return new ItemHomeFushionFloorBinding((TvRelativeLayout) rootView, entryHindTxt, playBtn,
          recPoster);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
