/*
 * Gives typed access to the views of the item_two_line_mv_card layout: two posters, two titles and
 * two TvRelativeLayout containers under a ConstraintLayout root. Both inflate overloads build the
 * view tree and pass its root to bind. bind finds each child by ID in a fixed order and hands them
 * to the private constructor, so every field is non-null once an instance exists.
 */
package tv.fun.orangemusic.kugouhomepage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tv.fun.orange.commonres.widget.TvRelativeLayout;
import tv.fun.orangemusic.kugouhomepage.R;

public final class ItemTwoLineMvCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView mv1Title;

  @NonNull
  public final TextView mv2Title;

  @NonNull
  public final TvRelativeLayout mvContainer1;

  @NonNull
  public final TvRelativeLayout mvContainer2;

  @NonNull
  public final ImageView poster1;

  @NonNull
  public final ImageView poster2;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private ItemTwoLineMvCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView mv1Title,
      @NonNull TextView mv2Title, @NonNull TvRelativeLayout mvContainer1,
      @NonNull TvRelativeLayout mvContainer2, @NonNull ImageView poster1,
      @NonNull ImageView poster2) {
    this.rootView = rootView;
    this.mv1Title = mv1Title;
    this.mv2Title = mv2Title;
    this.mvContainer1 = mvContainer1;
    this.mvContainer2 = mvContainer2;
    this.poster1 = poster1;
    this.poster2 = poster2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTwoLineMvCardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the root detached, so the caller can add it
    // to a hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTwoLineMvCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root suitable layout params.
    // Attaching happens by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_two_line_mv_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTwoLineMvCardBinding bind(@NonNull View rootView) {
    // The error message names the binding field of the first missing view.
    String missingName;
    // Each step sets missingName before its lookup, so breaking out of this labeled block leaves
    // the name of the view that was not found. For example, if mv_container1 is absent, both
    // titles are found and the message ends in mvContainer1.
    missingId: {
      missingName = "mv1Title";
      TextView mv1Title = (TextView) rootView.findViewById(R.id.mv_1_title);
      if (mv1Title == null) {
        break missingId;
      }

      missingName = "mv2Title";
      TextView mv2Title = (TextView) rootView.findViewById(R.id.mv_2_title);
      if (mv2Title == null) {
        break missingId;
      }

      missingName = "mvContainer1";
      TvRelativeLayout mvContainer1 = (TvRelativeLayout) rootView.findViewById(R.id.mv_container1);
      if (mvContainer1 == null) {
        break missingId;
      }

      missingName = "mvContainer2";
      TvRelativeLayout mvContainer2 = (TvRelativeLayout) rootView.findViewById(R.id.mv_container2);
      if (mvContainer2 == null) {
        break missingId;
      }

      missingName = "poster1";
      ImageView poster1 = (ImageView) rootView.findViewById(R.id.poster1);
      if (poster1 == null) {
        break missingId;
      }

      missingName = "poster2";
      ImageView poster2 = (ImageView) rootView.findViewById(R.id.poster2);
      if (poster2 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails with a
      // ClassCastException instead of the missing-view error.
      return new ItemTwoLineMvCardBinding((ConstraintLayout) rootView, mv1Title, mv2Title,
          mvContainer1, mvContainer2, poster1, poster2);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
