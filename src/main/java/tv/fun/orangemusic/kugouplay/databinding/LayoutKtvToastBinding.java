/*
 * Wraps the KTV toast layout, a LinearLayout root holding one text view. inflate loads the layout
 * and optionally attaches it, then bind finds the text view by ID and keeps a reference to it in
 * ktvToastTxt. getRoot gives the LinearLayout.
 */
package tv.fun.orangemusic.kugouplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugouplay.R;

public final class LayoutKtvToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ktvToastTxt;

  private LayoutKtvToastBinding(@NonNull LinearLayout rootView, @NonNull TextView ktvToastTxt) {
    this.rootView = rootView;
    this.ktvToastTxt = ktvToastTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKtvToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKtvToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; it is added to separately so bind always receives
    // the freshly inflated root.
    View root = inflater.inflate(R.layout.layout_ktv_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKtvToastBinding bind(@NonNull View rootView) {
    // Throws naming the first required view that is missing.
    String missingId;
    missingId: {
      // With a single required view, this name is the only one the error message can carry.
      missingId = "ktvToastTxt";
      TextView ktvToastTxt = rootView.findViewById(R.id.ktv_toast_txt);
      if (ktvToastTxt == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; otherwise ClassCastException is thrown here.
      return new LayoutKtvToastBinding((LinearLayout) rootView, ktvToastTxt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
