/*
 * Binds the views of the activity dialog layout. `inflate` builds the view tree from the layout
 * resource, and `bind` looks up the image, background and loading text by id and wraps them
 * together with the `RelativeLayout` root. The fields are final and set only in the private
 * constructor, so every instance comes from `bind`, which throws if a required view is absent.
 */
package tv.fun.orangemusic.kugouactivities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.fun.orangemusic.kugouactivities.R;

public final class ActivityDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView activityImg;

  @NonNull
  public final View dialogBg;

  @NonNull
  public final TextView txtLoading;

  private ActivityDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView activityImg, @NonNull View dialogBg, @NonNull TextView txtLoading) {
    this.rootView = rootView;
    this.activityImg = activityImg;
    this.dialogBg = dialogBg;
    this.txtLoading = txtLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater itself. When requested, it is added to the parent
    // below, so the parent only supplies layout parameters here.
    View root = inflater.inflate(R.layout.activity_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialogLayoutBinding bind(@NonNull View rootView) {
    String missingId;
    // Each failed lookup stores the field name and breaks to the throw, so only the first missing
    // view is reported, checked in the order `activityImg`, `dialogBg`, `txtLoading`.
    missingId: {
      ImageView activityImg = (ImageView) rootView.findViewById(R.id.activity_img);
      if (activityImg == null) {
        missingId = "activityImg";
        break missingId;
      }

      View dialogBg = rootView.findViewById(R.id.dialog_bg);
      if (dialogBg == null) {
        missingId = "dialogBg";
        break missingId;
      }

      TextView txtLoading = (TextView) rootView.findViewById(R.id.txt_loading);
      if (txtLoading == null) {
        missingId = "txtLoading";
        break missingId;
      }

      // The cast requires the layout root to be a `RelativeLayout`; any other root type throws
      // `ClassCastException`.
      return new ActivityDialogLayoutBinding((RelativeLayout) rootView, activityImg, dialogBg,
          txtLoading);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
