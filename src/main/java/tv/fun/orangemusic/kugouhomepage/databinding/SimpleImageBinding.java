/*
 * Wraps the simple_image layout, a FrameLayout root holding one ImageView with the ID rec_poster.
 * inflate builds the tree and passes it to bind, which checks for that one view before creating
 * the instance.
 */
package tv.fun.orangemusic.kugouhomepage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugouhomepage.R;

public final class SimpleImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView recPoster;

  private SimpleImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView recPoster) {
    this.rootView = rootView;
    this.recPoster = recPoster;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root joins parent only through the addView below, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.simple_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleImageBinding bind(@NonNull View rootView) {
    // The error message names the binding field of the missing view.
    String missingName;
    // With a single lookup, the block either returns a binding or falls through to the throw with
    // missingName set to recPoster.
    missingId: {
      missingName = "recPoster";
      ImageView recPoster = (ImageView) rootView.findViewById(R.id.rec_poster);
      if (recPoster == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with a ClassCastException.
      return new SimpleImageBinding((FrameLayout) rootView, recPoster);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
